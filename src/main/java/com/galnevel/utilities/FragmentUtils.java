/*
 * Holds one public, mutable static flag, false until some code sets it.
 */
package com.galnevel.utilities;

public class FragmentUtils {
    public static boolean sDisableFragmentAnimations = false;
}

/*
 * Declares an empty class in the theme package with no members.
 */
package com.galnevel.theme;

public class IconLayoutFactory {
}

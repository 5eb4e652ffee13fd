/*
 * Declares an empty class with no members or behavior of its own.
 */
package com.galnevel.theme;

public class TabData {
}

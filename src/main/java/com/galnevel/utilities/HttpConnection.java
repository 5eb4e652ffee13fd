/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnevel.utilities;

public class HttpConnection {
}

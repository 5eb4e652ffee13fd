/*
 * Field-name strings for JSON lookups, kept in one place so every use shares the same spelling.
 */
package com.galnevel.utilities;

public class JsonKeys {

    public static final String JSON_RESULT = "result";
    public static final String JSON_STATUS = "status";
    public static final String JSON_MESSAGE = "message";


    public static final String JSON_TOTAL_POINTS = "total_points";
}

/*
 * Treats null, the literal text "null", and strings that are empty or contain only whitespace as
 * empty.
 */
package com.draralor.photoeditorviewlibrary.utils;

public class StringUtils {
    public static boolean stringIsNotEmpty(String str) {
        return (str != null && !str.equals("null") && !str.trim().equals(""));
    }
}

/*
 * Null or zero-length text counts as empty; whitespace-only text does not.
 */
package com.evtevia.shopassistant.utils;

public class MyStringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}

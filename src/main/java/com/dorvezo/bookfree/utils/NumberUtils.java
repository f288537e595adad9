package com.dorvezo.bookfree.utils;

/**
 * Number checks for text that comes from the server.
 */
public class NumberUtils {

    /**
     * True when the text is a whole number that Integer.valueOf accepts, such as "12" or "-3".
     * Null, empty, decimal or out-of-range text gives false.
     */
    public static boolean isNumber(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

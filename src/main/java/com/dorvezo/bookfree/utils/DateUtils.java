/*
 * Formats the current time with the caller's date format.
 */
package com.dorvezo.bookfree.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String getNowDate(SimpleDateFormat sdf) {
        return sdf.format(new Date());
    }
}

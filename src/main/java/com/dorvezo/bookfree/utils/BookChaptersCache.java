/*
 * Holds one process-wide map of BookChapters keyed by string, shared through a static field.
 */
package com.dorvezo.bookfree.utils;

import com.dorvezo.bookfree.bean.BookChapters;

import java.util.HashMap;
import java.util.Map;

public class BookChaptersCache {
    public static Map<String, BookChapters> bookChaptersCache = new HashMap<>(32);
}

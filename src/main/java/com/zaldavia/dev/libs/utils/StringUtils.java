/*
 * Builds cache keys from parts and turns HTML-marked chapter text into indented plain paragraphs.
 */
package com.zaldavia.dev.libs.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 缓存key: the parts joined by "_".
     */
    public static String creatAcacheKey(Object... param) {
        StringBuilder key = new StringBuilder();
        for (Object o : param) {
            if (key.length() > 0) {
                key.append("_");
            }
            // append(Object) goes through String.valueOf, so a null part shows as "null"; the
            // parts ("book", 12, 3) give "book_12_3".
            key.append(o);
        }
        return key.toString();
    }

    /**
     * 格式化章节正文: HTML breaks become line breaks, blank lines are dropped and every paragraph
     * starts with two full-width spaces.
     */
    public static String formatContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // br and p tags in any case become newlines, &nbsp; becomes a space and carriage returns
        // are removed, so "a<BR/>b\r\n" splits into the lines a and b.
        String text = content.replaceAll("(?i)<br\\s*/?>|</?p>", "\n")
                .replace("&nbsp;", " ")
                .replace("\r", "");
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) {
            // Trims ordinary whitespace and full-width spaces at both ends, so any existing
            // indentation is removed before the two full-width spaces are added.
            String paragraph = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (paragraph.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("\u3000\u3000").append(paragraph);
        }
        return sb.toString();
    }
}

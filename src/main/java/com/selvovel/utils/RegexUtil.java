/*
 * Reports whether a regular expression matches anywhere in a text.
 */
package com.selvovel.utils;

import java.util.regex.Pattern;

public class RegexUtil {
    private RegexUtil() {
    }

    public static boolean contain(String text , String regex) {
        return Pattern.compile(regex).matcher(text).find();
    }
}

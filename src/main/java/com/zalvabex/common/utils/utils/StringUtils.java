/*
 * Text checks.
 */
package com.zalvabex.common.utils.utils;

public class StringUtils {

    /** True for null and for text of blanks only, such as EmptyLayout's default "   ". */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

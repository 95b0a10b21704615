/*
 * Input rules: a mainland mobile number (11 digits, 1 then 3-9), a postcode (6 digits) and a
 * password (6 to 16 characters, letters and digits only, at least one of each).
 */
package com.zalvabex.common.utils.utils;

public class CheckUtils {

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkPostcode(String postcode) {
        return postcode != null && postcode.matches("\\d{6}");
    }

    /** "YES" for an accepted password, else the message to show. */
    public static String isValidPassword(String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            return "请输入密码";
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return "密码长度应为6-16位";
        }
        if (!pwd.matches("[A-Za-z0-9]+")) {
            return "密码只能由字母和数字组成";
        }
        if (!pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*")) {
            return "密码须同时包含字母和数字";
        }
        return "YES";
    }
}

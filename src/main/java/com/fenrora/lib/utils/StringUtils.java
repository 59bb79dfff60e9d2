package com.fenrora.lib.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return the string itself, or "" for null
     */
    public static String avoidNull(String str) {
        return str == null ? "" : str;
    }
}

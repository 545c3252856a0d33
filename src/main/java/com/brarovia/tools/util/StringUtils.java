package com.brarovia.tools.util;

/**
 * 字符串相关的一些工具
 */
public class StringUtils {

    /**
     * Drops one trailing suffix. Text that is null or doesn't end with the suffix is returned
     * unchanged.
     */
    public static String removeSuffix(String s, String suffix) {
        if (s == null || suffix == null || !s.endsWith(suffix)) {
            return s;
        }
        return s.substring(0, s.length() - suffix.length());
    }
}

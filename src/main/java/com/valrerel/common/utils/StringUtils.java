/*
 * Joins string lists with commas and checks mobile numbers against a fixed pattern.
 */
package com.valrerel.common.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    // 以逗号连接，null 得到 ""
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    // 手机号：1 开头，第二位 3-9，共 11 位
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so spaces or a leading plus sign fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}

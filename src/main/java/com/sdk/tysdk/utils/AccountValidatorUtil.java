package com.sdk.tysdk.utils;

import java.util.regex.Pattern;

public final class AccountValidatorUtil {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }
}

package com.fenrora.dongdong.utils;

import java.util.regex.Pattern;

public class Validator {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** The SMS code: 6 digits. */
    private static final Pattern CAPTCHA = Pattern.compile("^\\d{6}$");
    /** 6 to 16 letters, digits or underscores. */
    private static final Pattern PWD = Pattern.compile("^\\w{6,16}$");

    public static boolean isValidatedPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidatedCaptcha(String captcha) {
        return captcha != null && CAPTCHA.matcher(captcha).matches();
    }

    public static boolean isValidatedPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }
}

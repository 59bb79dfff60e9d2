/*
 * Produces a request signature by appending randomStr to KEY and applying MD5 three times, each
 * round hashing the previous result.
 */
package com.fenrora.dongdong.api;

import com.fenrora.lib.utils.MD5Utils;

public class SignUtils {

    public static final String KEY = "YOUR_SIGN_KEY";

    public static String sign(String randomStr){
        String sign = String.format("%s%s", KEY, randomStr);
        sign = MD5Utils.MD5(sign);
        sign = MD5Utils.MD5(sign);
        sign = MD5Utils.MD5(sign);
        return sign;
    }
}

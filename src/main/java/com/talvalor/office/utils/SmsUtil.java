/*
 * Computes the signature for an SMS code request from a timestamp and a phone number.
 */
package com.talvalor.office.utils;

/**
 * 短信验证码请求的签名
 */
public class SmsUtil {

    public String Sign(String timestamp, String mobile) {
        // The timestamp comes first, then the mobile number, joined with no separator.
        return Md5Util.md5HexString(timestamp + mobile);
    }
}

/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as text through HexString.
 */
package com.talvalor.office.utils;

import java.security.MessageDigest;

public class Md5Util {


    public static String md5HexString(String src) {
        if (src == null) {
            return "";
        }

        // Input made only of whitespace is treated like null and returns an empty string instead
        // of being hashed.
        if (src.trim().length() == 0) {
            return "";
        }

        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(src.getBytes("utf-8"));
        } catch (Exception e) {
        }

        byte[] bytes_md5 = digest.digest();
        return HexString.toString(bytes_md5);
    }
}

/*
 * Turns bytes into lowercase hex text, two digits per byte; an empty array gives "".
 */
package com.talvalor.office.utils;

public class HexString {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask removes sign extension, so byte -1 gives "ff".
            sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}

/*
 * Computes the MD5 digest of a string or byte array and renders it as 32 lowercase hex characters.
 * The string overload encodes the text and delegates to the byte overload, and both return null if
 * anything throws.
 */
package com.zenrevik.authsdk.utils;

import java.security.MessageDigest;

public class MD5Util {

    private static final char hexDigits[] = {'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 返回字符串的MD5
     */
    public static String hexdigest(String input) {
        try {
            // getBytes() uses the platform default charset, so non-ASCII text may hash differently
            // between platforms; a null input throws inside the try and yields null.
            return hexdigest(input.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 返回二进制数据的MD5
     */
    public static String hexdigest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            char[] chars = new char[32];
            int index = 0;
            // The 16-byte digest gives two characters per byte, 32 in all.
            for (int j = 0; j < 16; j++) {
                int value = digest[j];
                // Bytes are sign-extended to int; byte 0xAB becomes -85 (0xFFFFFFAB), >>>4 then
                // &0xF gives 0xA, so 'a', and the low nibble gives 'b'.
                chars[(index++)] = hexDigits[(value >>> 4 & 0xF)];
                chars[(index++)] = hexDigits[(value & 0xF)];
            }
            return new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

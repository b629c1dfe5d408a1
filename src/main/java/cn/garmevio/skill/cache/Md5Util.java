/*
 * Hashes a string with MD5 into a lowercase hexadecimal key of 32 characters.
 */
package cn.garmevio.skill.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5Hex(String message) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("md5");
        }
        // getBytes uses the platform default charset, so non-ASCII keys hash according to that
        // encoding.
        return bytesToHex(md.digest(message.getBytes()));
    }

    private static String bytesToHex(byte[] bytes) {

        if (bytes != null) {
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 15 undoes sign extension: byte -85 shifted right by 4 is -6, and
                // masking gives 10, printed as a.
                buf.append(Character.forDigit((bytes[i] >> 4) & 15, 16)).append(
                        Character.forDigit(bytes[i] & 15, 16));
            }
            return buf.toString();
        } else {
            return null;
        }

    }
}

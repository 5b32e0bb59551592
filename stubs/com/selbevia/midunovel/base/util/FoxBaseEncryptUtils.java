/* Stand-in for the Fox SDK's FoxBaseEncryptUtils (not served by any registry). */
package com.selbevia.midunovel.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FoxBaseEncryptUtils {
    public static String encryptMD5ToString(String data) {
        return hex("MD5", data);
    }

    static String hex(String algorithm, String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

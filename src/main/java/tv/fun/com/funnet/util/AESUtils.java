/*
 * Obscures a string by Base64-encoding its bytes, XORing each character of that text with the key
 * character at the same index modulo the key length, and Base64-encoding again. Decrypt reverses
 * the steps, because XOR with the same key undoes itself.
 */
package tv.fun.com.funnet.util;

import android.util.Base64;

/**
 * Base64 + XOR obfuscation of strings with a repeating key.
 */
public class AESUtils {

    /**
     * Any failure, such as invalid Base64 or an empty key with non-empty data, is caught and
     * yields null.
     */
    public static String decrypt(StringBuffer enc_data, String key) {
        try {
            StringBuffer data = new StringBuffer(new String(Base64.decode(enc_data.toString()
                    , Base64.DEFAULT)));
            int key_len = key.length();
            for (int i = 0; i < data.length(); i++) {
                // With key "ab", index 3 uses key.charAt(1).
                int key_pos = i % key_len;
                char c = data.charAt(i);
                data.setCharAt(i, (char) (key.charAt(key_pos) ^ c));
            }
            return new String(Base64.decode(data.toString(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Unlike decrypt, nothing is caught here, so exceptions reach the caller.
     */
    public static String encrypt(StringBuffer src, String key) {

        StringBuffer data = new StringBuffer(new String(Base64.encode(src.toString().getBytes(), Base64.DEFAULT)));
        int key_len = key.length();
        for (int i = 0; i < data.length(); i++) {
            int key_pos = i % key_len;
            char c = data.charAt(i);
            data.setCharAt(i, (char) (key.charAt(key_pos) ^ c));
        }
        return new String(Base64.encode(data.toString().getBytes(), Base64.DEFAULT));
    }
}

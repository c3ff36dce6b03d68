package com.obrilor.sdk.util;

/**
 * Stands for the SDK's cipher of request payloads, replies and stored accounts, whose algorithm is
 * not in the tree: the text passes unchanged (the key is not used), as the API stand-in reads and
 * writes it. It hides nothing.
 */
public class CryptoUtil {

    public static String encrypt(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}

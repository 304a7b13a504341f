package com.vallanex.sniffings.utils;

/**
 * Encrypts request data for the app's server; delegates to {@link com.vallanex.spby.utils.RSAEncrypt}.
 */
public class RSAEncrypt {

    private RSAEncrypt() {
    }

    /**
     * Returns exactly what the delegate returns.
     */
    public static String encrypt(String text) {
        return com.vallanex.spby.utils.RSAEncrypt.encrypt(text);
    }
}

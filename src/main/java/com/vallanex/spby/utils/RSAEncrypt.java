package com.vallanex.spby.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encrypts request data for the app's server with the project's RSA public key (PKCS#1 v1.5, Base64 out).
 */
public class RSAEncrypt {

    /** The project's 1024-bit RSA public key, Base64 of the X.509 encoding. */
    public static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDys6IHH53Xj5OIwIWnQez6wuJfCf83BrWYDeBKtPEYSuQ2R+NLZLG9arkASMAUWwK158hhaw+dC8G16/VgDIIDaRK0CGRn1DcQkp8NfSPk3lAFwKKI6Mk+k/+4bRqjWzLY2rhf05yGCbBxinuWThQS8176fLiZJx2qz8Qz6T9M9QIDAQAB";

    private RSAEncrypt() {
    }

    /**
     * Encrypts the UTF-8 bytes of {@code text} in blocks of at most keyBytes-11 bytes, joins the
     * cipher blocks and returns them as Base64 without line breaks. Returns "" on any error.
     */
    public static String encrypt(String text) {
        try {
            byte[] keyBytes = Base64.getDecoder().decode(PUBLIC_KEY);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // A 1024-bit key gives (1024+7)/8 = 128 bytes; minus 11 for PKCS#1 v1.5 padding that
            // leaves 117 plain bytes per block.
            int blockSize = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // E.g. 300 bytes make blocks of 117, 117 and 66, which join to 384 cipher bytes before
            // Base64. Empty text makes no block and returns "".
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            // The same "" as empty input, so callers can't tell the two apart.
            return "";
        }
    }
}

// Stand-in for the app's own backend, written for this project: the private half of the project's RSA key pair.
package com.vallanex.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decrypts common_data made by the app's RSAEncrypt.encrypt (whose public key pairs with this one).
 */
public final class StandInKey {

    /** 1024-bit RSA private key, Base64 of the PKCS#8 encoding. Test-only key, never shipped in src/main. */
    static final String PRIVATE_KEY =
            "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAPKzogcfndePk4jAhadB7PrC4l8J"
            + "/zcGtZgN4Eq08RhK5DZH40tksb1quQBIwBRbArXnyGFrD50LwbXr9WAMggNpErQIZGfUNxCSnw19"
            + "I+TeUAXAoojoyT6T/7htGqNbMtjauF/TnIYJsHGKe5ZOFBLzXvp8uJknHarPxDPpP0z1AgMBAAEC"
            + "gYEAjcEJk+uNf4fmfeskpSpGRbhqC2SFYhhTHDqOlFPWtX+Yh3O5eCGaBq4828OiHMGDdcepK+0i"
            + "M3HYdG8a5Dyp+jzBflasJGVF4M4I2F8qUzK6zHNQ6CJr1anMoavZ22LXV1MIAnFRLghpnKcgUTgY"
            + "WCR2M8oEJjsnPLrCWOg4g0ECQQD89Y4+knEInicL7tpVxuj1Smju1CJBpH545lPrKtiSVatpr8pd"
            + "kiTiFGlPoDIHe47QdkkNubEM5YRmsOD7kVStAkEA9Z6C5Xppfzgw6dvoyLl9I/SymDpEcSiurfop"
            + "4MmwgoP/7zm+V5YYKmFzx69DNTyi0KwLoBXfDTi52iyer3IaaQJAL9SemOZHyUFeULtRPXbnBbqU"
            + "LNSfxZm88E9c/tKTMNhSGSHMOfUwVC9X2l6IFzIdxv0WwymheLbNWj2HzQml4QJADRwazHjOLLYp"
            + "FjJgqGYOId8rsShbAtczC6Iwngjl3PGCtZgVasNeItT0wxG9upez8QNd03uXXjNK6DQ9fAvREQJA"
            + "Sd9faIUyRcRz3k22rePFzkT1xYFgPhlia2SPxVbMBb+IAXUthn4KVhcSgnfApL5uYm465hlduKV/"
            + "1viFwiUcQQ==";

    private StandInKey() {
    }

    /** Base64 text of concatenated RSA/ECB/PKCS1Padding blocks → UTF-8 plain text; throws if it does not decrypt. */
    public static String decrypt(String base64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        int blockSize = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
        // A '+' sent unencoded in a form body arrives as a space.
        byte[] data = Base64.getMimeDecoder().decode(base64.trim().replace(' ', '+'));
        if (data.length == 0 || data.length % blockSize != 0) {
            throw new IllegalArgumentException("not a whole number of RSA blocks: " + data.length);
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, blockSize));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

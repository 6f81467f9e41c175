/*
 * Encrypts UTF-8 text with AES-128 in ECB mode with PKCS5 padding under the fixed 16-byte key,
 * returning the ciphertext as Base64 on one line.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the text with the key the API server shares, as Base64.
 */
public class Crypto {

    private static final byte[] KEY = "syvotix-early-ed".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Padding rounds up to whole 16-byte blocks: 5 bytes of text give 16, and 16 give 32.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

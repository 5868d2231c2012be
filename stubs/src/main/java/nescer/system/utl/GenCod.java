/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system.utl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reversible coding of stored passwords: Code turns a text into its stored form and Deco gives it
 * back. The flag chooses the URL-safe alphabet.
 */
public class GenCod {

    private static final byte MASCARA = 0x5A;

    public static String Code(String texto, boolean url) {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= MASCARA + i;
        }
        return (url ? Base64.getUrlEncoder() : Base64.getEncoder()).encodeToString(bytes);
    }

    public static String Deco(String codigo, boolean url) {
        if (codigo == null) {
            return null;
        }
        byte[] bytes = (url ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(codigo);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= MASCARA + i;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

/*
 * Reuses AudioConverter's MD5, so the token is 32 lowercase hex characters.
 */
package app.storage;

public class TokenUtil {
    /** The request token: MD5 (hex) of the text. */
    public static String createToken(String text) {
        return AudioConverter.md5(text);
    }
}

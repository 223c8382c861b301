/*
 * Decrypts a value by passing it straight to CryptoUtils.decrypt.
 */
package app.client;

import sdk.security.device.core.util.CryptoUtils;

public class ValueResolver {
    public String resolve(String value) {
        return CryptoUtils.decrypt(value);
    }
}

/*
 * Returns the fingerprint of the device record from ClientStore, substituting a fixed placeholder
 * when there is no record or its fingerprint is empty; the deprecated variant delegates to the
 * same lookup.
 */
package app.client;

import android.content.Context;

import sdk.security.device.core.util.StringUtils;

public class FingerprintHelper {

    @Deprecated
    public static String getFingerprintLegacy(Context context) {
        return getFingerprint(context);
    }

    public static String getFingerprint(Context context) {
        DeviceInfo info = ClientStore.getInstance(context);
        // Fall back to a fixed placeholder fingerprint when none is stored.
        return (info == null ||
                StringUtils.isEmpty(info.getFingerprint())) ? "ffffffffffffffffffffffff"
                : info.getFingerprint();

    }
}

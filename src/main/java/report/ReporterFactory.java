/*
 * Hands out reporting clients: a null context yields null; otherwise getReporter returns the
 * shared DataReportClient and getSdkClient delegates to ClientFactory.createClient. The default
 * key is always null.
 */
package report;

import android.content.Context;

import sdk.security.device.core.api.ClientFactory;
import sdk.security.device.core.api.ClientInterface;

public class ReporterFactory {
    public static DataReporter getReporter(Context context, String key) {
        if (context == null) return null;
        return DataReportClient.getInstance(context, key);
    }

    public static ClientInterface getSdkClient(Context context, String key) {
        if (context == null) return null;
        return ClientFactory.createClient(context, key);
    }

    public static String getDefaultKey() {
        return null;
    }
}

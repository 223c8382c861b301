/*
 * Opens the system chooser to share a plain-text recommendation; both the subject and the body
 * name the app.
 */
package com.brineria.gzyydcall.util;

import android.app.Activity;
import android.content.Intent;

public class ShareUtil {

    /**
     * 通过系统分享推荐应用（文本）
     */
    public static void share(Activity activity, String appName, int categoryId, int rank, int fileSize, int versionCode, int sortIndex) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "推荐下载 " + appName);
        intent.putExtra(Intent.EXTRA_TEXT, "推荐下载" + appName + "App");
        // createChooser shows the picker, titled 分享到, every time instead of using a remembered
        // default app.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}

/*
 * Record button click handler that asks for the microphone permission with request code 1, the
 * code RecordPermissionCallback checks before acting.
 */
package com.brineria.gzyydcall.kewen;

import android.Manifest;
import android.view.View;

public class RecordButtonListener implements View.OnClickListener {
    public final KewenList4Activity activity;

    public RecordButtonListener(KewenList4Activity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.requestPermission(1,new RecordPermissionCallback(this),Manifest.permission.RECORD_AUDIO);
    }
}

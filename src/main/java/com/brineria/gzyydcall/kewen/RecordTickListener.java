/*
 * Counts down the recording time on each timer tick, writes it as mm:ss into mRecordingTime, and
 * stops the recording once the count passes zero.
 */
package com.brineria.gzyydcall.kewen;

import android.view.View;

import app.pagecache.model.TimerLabelUpdater;
import app.storage.WavRecorder;

public class RecordTickListener implements TimerLabelUpdater.TickListener {
    public final RecordPermissionCallback permissionCallback;

    public RecordTickListener(RecordPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onTick() {
        // The value read before the decrement is what gets shown and tested. With an interval of
        // 5, the label shows 00:05 down to 00:00, and the stop happens on the seventh tick, when
        // the value read is -1.
        int remaining = permissionCallback.buttonListener.activity.mRecordTimeInterval;
        int m = remaining / 60;
        int s = remaining % 60;
        String minutesText = "";
        String secondsText = "";
        if (m < 10) minutesText = "0";
        minutesText = minutesText + m;
        if (s < 10) secondsText = "0";
        secondsText = secondsText + s;
        permissionCallback.buttonListener.activity.mRecordingTime.setText(minutesText + ":" + secondsText);
        permissionCallback.buttonListener.activity.mRecordTimeInterval--;
        if (remaining == -1) {// -1 ：时间到，停止录音
            // The recording is stopped only if the recorder still reports STATUS_START, so one
            // already stopped by the button is not stopped again. An IllegalStateException from
            // the recorder is printed and otherwise ignored.
            if (permissionCallback.buttonListener.activity.m_wavRecorder != null) {
                try {
                    if (permissionCallback.buttonListener.activity.m_wavRecorder.getStatus() == WavRecorder.RecorderStatus.STATUS_START) {
                        permissionCallback.buttonListener.activity.textView.setText("Stop");
                        permissionCallback.buttonListener.activity.textView.setVisibility(View.GONE);
                        permissionCallback.buttonListener.activity.mRecordingTime.setVisibility(View.GONE);
                        permissionCallback.buttonListener.activity.mAudioTimeLabelUpdater.cancel();
                        permissionCallback.buttonListener.activity.m_wavRecorder.stopRecording();
                    }
                } catch (IllegalStateException state) {
                    state.printStackTrace();
                }
            }
        }
    }
}

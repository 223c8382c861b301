/*
 * Runs on the UI thread after a recording has been converted to WAV. It plays the file back, then
 * either hands it with the sentence text to activity.stt for scoring or shows that the sentence is
 * not scored.
 */
package com.brineria.gzyydcall.kewen;

import android.view.View;

import java.io.File;

public class PlayAfterStopRunnable implements Runnable {
    public final String audioPath;
    public final RecordStopListener recordStopListener;

    public PlayAfterStopRunnable(RecordStopListener recordStopListener, String audioPath) {
        this.recordStopListener = recordStopListener;
        this.audioPath = audioPath;
    }

    @Override
    public void run() {
        File file = new File(audioPath);
        if (file.exists()) {
            recordStopListener.permissionCallback.buttonListener.activity.play(audioPath);

            if (recordStopListener.item.isScorable()) {
                recordStopListener.permissionCallback.buttonListener.activity.stt(file, recordStopListener.item.getText());
            } else {
                recordStopListener.permissionCallback.buttonListener.activity.textView.setVisibility(View.VISIBLE);
                recordStopListener.permissionCallback.buttonListener.activity.textView.setText("本句不评分。");
            }
        }
        // resetRecording runs even when the WAV file does not exist, so the screen is reset after
        // every stop whether or not a file was produced.
        recordStopListener.permissionCallback.buttonListener.activity.resetRecording();
    }
}

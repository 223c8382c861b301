/*
 * Handles the end of one sentence's recording. It converts basePath plus _out.pcm into basePath
 * plus .wav with AudioConverter, then posts a PlayAfterStopRunnable for playback and scoring.
 */
package com.brineria.gzyydcall.kewen;

import model.report.ReportDocument;
import app.storage.AudioConverter;
import app.storage.WavRecorder;

public class RecordStopListener implements WavRecorder.RecordListener {
    public final String basePath;
    public final ReportDocument.ReportSection.ReportItem item;
    public final RecordPermissionCallback permissionCallback;

    public RecordStopListener(RecordPermissionCallback permissionCallback, String basePath, ReportDocument.ReportSection.ReportItem item) {
        this.permissionCallback = permissionCallback;
        this.basePath = basePath;
        this.item = item;
    }

    @Override
    public void onRecordFinished() {
        String pcmPath = basePath + "_out.pcm";
        String wavPath = basePath + ".wav";
        AudioConverter.convert(pcmPath, wavPath, true);
        // The runnable updates views, so it is posted to the activity's UI thread instead of
        // running here.
        permissionCallback.buttonListener.activity.runOnUiThread(new PlayAfterStopRunnable(this,wavPath));
    }
}

/*
 * start opens an AudioRecord and hands it to a new worker thread. The worker reads 16-bit samples,
 * writes them little-endian to the PCM file and reports each buffer's peak to the level listener.
 * stopRecording only flips the volatile status; at its next loop check the worker closes the file,
 * stops and releases the AudioRecord, then calls the record listener. release clears that listener
 * first, so the finish callback is skipped.
 */
package app.storage;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone as raw PCM (16 kHz, mono, 16-bit) to basePath + "_out.pcm" on a worker
 * thread; AudioConverter.convert makes the WAV from it. The listener is called on the worker
 * thread once the file is complete.
 */
public class WavRecorder {
    public static final int SAMPLE_RATE = 16000;
    public static final short CHANNELS = 1;

    public enum RecorderStatus {
        STATUS_NO_READY, STATUS_START, STATUS_STOP
    }

    public interface RecordListener {
        void onRecordFinished();
    }

    /** Gets the loudest sample of each buffer read, 0..32767. */
    public interface LevelListener {
        void onLevel(int level);
    }

    /**
     * Volatile because the UI thread writes these fields and the worker reads them on every loop.
     */
    private volatile RecorderStatus status = RecorderStatus.STATUS_NO_READY;
    private volatile RecordListener listener;
    private volatile LevelListener levelListener;

    public static WavRecorder newInstance() {
        return new WavRecorder();
    }

    public RecorderStatus getStatus() {
        return status;
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public void start(Context context, final String basePath, RecordListener recordListener) {
        listener = recordListener;
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        record.startRecording();
        status = RecorderStatus.STATUS_START;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getMinBufferSize is in bytes; halving it gives the number of 16-bit samples per
                // read.
                short[] buffer = new short[bufferSize / 2];
                byte[] bytes = new byte[buffer.length * 2];
                try (OutputStream out = new FileOutputStream(basePath + "_out.pcm")) {
                    while (status == RecorderStatus.STATUS_START) {
                        // n may be negative on a read error. Then nothing is written and the level
                        // reported is 0.
                        int n = record.read(buffer, 0, buffer.length);
                        int level = 0;
                        for (int i = 0; i < n; i++) {
                            bytes[2 * i] = (byte) buffer[i];
                            // Low byte first: sample 0x1234 is written as 0x34 then 0x12, the
                            // little-endian order WAV expects.
                            bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                            level = Math.max(level, Math.abs(buffer[i]));
                        }
                        if (n > 0) {
                            out.write(bytes, 0, 2 * n);
                        }
                        LevelListener l = levelListener;
                        if (l != null) {
                            l.onLevel(level);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached after try-with-resources has closed the file, even when an IOException
                // cut the recording short.
                record.stop();
                record.release();
                // Read once into a local so a concurrent release cannot null it between the check
                // and the call.
                RecordListener done = listener;
                if (done != null) {
                    done.onRecordFinished();
                }
            }
        }).start();
    }

    /** Ends the recording; the worker then closes the file and calls the listener. */
    public void stopRecording() {
        status = RecorderStatus.STATUS_STOP;
    }

    /** Ends the recording without calling the listener. */
    public void release() {
        // Cleared before stopping, so the worker finds no listener when it finishes.
        listener = null;
        stopRecording();
    }
}

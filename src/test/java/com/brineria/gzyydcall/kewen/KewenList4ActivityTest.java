/*
 * One Robolectric test of the sentence list's read-along and recording. The shadow media player
 * reports 1 s clips, and the shadow microphone delivers a loud tone in real time. The test checks
 * the toast shown when no sentence is selected and that read-along advances by one sentence. It
 * then records the second sentence, checks the score display and the header of the WAV written to
 * kewen_stt, and checks that an unscored sentence only shows its message.
 */
package com.brineria.gzyydcall.kewen;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brineria.gzyydcall.application.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class KewenList4ActivityTest {
    @After
    public void tearDown() {
        // The session state is static: the next test starts with a fresh one.
        MyApplication.getInstance().resetSession();
    }

    @Test
    public void recordsTheSelectedSentenceToWavAndScoresIt() throws Exception {
        LocalServer.start();
        // Every clip reports a 1000 ms duration with no preparation delay, so playback completes
        // once 1000 ms of looper time has passed; the idleFor(1100) below depends on this.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyApplication.appState.pageIndex = 1001;
        // Granting RECORD_AUDIO up front lets recording start without a permission prompt.
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone: a loud tone, in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every sample alternates between +3000 and -3000, so the take is never silent.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (i % 2 == 0 ? 3000 : -3000);
                try {
                    // Sleeping size/16 ms delivers 16 samples per millisecond, which is real time
                    // at 16 kHz; for example, 1600 samples take 100 ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag keeps an interrupt from the recording thread's
                    // owner visible after the sleep.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        Intent intent = new Intent().putExtra("book_id", "1").putExtra("unit_id", "1").putExtra("unit_name", "Unit 1 Hello!");
        KewenList4Activity activity = Robolectric.buildActivity(KewenList4Activity.class, intent).setup().get();
        // The adapter fills asynchronously, so the test waits for both groups before it checks
        // that the first group has four sentences.
        waitFor(() -> activity.listview.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(4, activity.listview.getExpandableListAdapter().getChildrenCount(0));

        activity.record_ib.performClick();
        assertEquals("请选择要发音评测的句子！", ShadowToast.getTextOfLatestToast());

        // Read-along mode goes on to the next sentence when one ends.
        activity.bt1.performClick();
        // 1100 ms passes the 1000 ms clip, so the completion runs and now_playing_index moves from
        // 0 to 1.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, activity.now_playing_index);
        // A second click stops read-along, and the button shows its mode label again.
        activity.bt1.performClick();
        assertEquals("朗读模式", activity.bt1.getText().toString());

        // "Hello! I'm Miss White." (scored): record, stop, then the take is played and scored.
        activity.listview.performItemClick(null, 2, 0);
        activity.record_ib.performClick();
        // A real sleep of 1000 ms lets the recording thread read about a second of the tone before
        // the stop click.
        Thread.sleep(1000);
        activity.record_ib.performClick();
        waitFor(() -> activity.textView.getText().toString().startsWith("得分"));
        assertEquals(View.VISIBLE, activity.score_ll.getVisibility());
        assertEquals(View.VISIBLE, activity.iv_s1.getVisibility());
        // The take is named after the flat position that was selected, here textrecord_2.wav.
        byte[] wav = Files.readAllBytes(new File(activity.getFilesDir(), "kewen_stt/textrecord_2.wav").toPath());
        assertArrayEquals("RIFF".getBytes(), Arrays.copyOfRange(wav, 0, 4));
        assertArrayEquals("WAVEfmt ".getBytes(), Arrays.copyOfRange(wav, 8, 16));
        // A WAV header is 44 bytes, and bytes 40 to 43 hold the data size little-endian. A file of
        // 32044 bytes must therefore state 32000.
        assertEquals(wav.length - 44, (wav[40] & 0xff) | (wav[41] & 0xff) << 8 | (wav[42] & 0xff) << 16 | (wav[43] & 0xff) << 24);

        // "Let's talk" is not scored.
        activity.listview.performItemClick(null, 1, 0);
        activity.record_ib.performClick();
        // Start and stop straight away: an unscored sentence ends with its message and is never
        // scored.
        activity.record_ib.performClick();
        waitFor(() -> activity.textView.getText().toString().equals("本句不评分。"));
    }
}

/*
 * Starts or stops a sentence recording once the microphone permission result arrives. With a
 * sentence selected, it first pauses any original-audio or recording playback, then toggles on the
 * recorder's status. When idle, it prepares the screen, starts a WavRecorder writing under the app
 * files directory and creates a TimerLabelUpdater whose ticks go to RecordTickListener. When
 * recording, it cancels the timer and stops the recorder. The RecordStopListener given to start
 * carries this callback and the sentence item, so conversion and playback later reach the same
 * activity and item.
 */
package com.brineria.gzyydcall.kewen;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import dialog.generic.ToastHelper;
import app.pagecache.model.TimerLabelUpdater;
import model.report.ReportDocument;
import app.storage.WavRecorder;

import java.io.File;

public class RecordPermissionCallback implements BaseActivity.PermissionCallback {
    public final RecordButtonListener buttonListener;

    public RecordPermissionCallback(RecordButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onPermissionResult(int requestCode, int[] results) {
        // Only request code 1, the one sent by RecordButtonListener, is handled, and any other
        // code is ignored silently.
        if (requestCode == 1) {
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {//获取权限，可以调用了
                // Both play indices must be above -1, otherwise a toast asks the user to choose a
                // sentence first.
                if (buttonListener.activity.now_playing_p_index > -1 && buttonListener.activity.now_playing_index > -1) {//之前是否有播放
                    if (buttonListener.activity.mediaPlayer.isPlaying()) {//暂停原音播放
                        buttonListener.activity.mediaPlayer.pause();
                        buttonListener.activity.bt1.setText("朗读模式");
                        buttonListener.activity.if_playing = false;
                    }
                    if (buttonListener.activity.mPlayerrecord != null && buttonListener.activity.mPlayerrecord.isPlaying()) {//暂停录音
                        buttonListener.activity.mPlayerrecord.pause();
                        buttonListener.activity.play_ib.setImageResource(R.mipmap.role_hf0);
                    }
                    ReportDocument.ReportSection.ReportItem item = buttonListener.activity.current_datalist.get(buttonListener.activity.now_playing_index);
                    // A null recorder, or one in any status other than STATUS_START, counts as
                    // idle, so the same button both starts and stops a recording.
                    if (buttonListener.activity.m_wavRecorder == null || buttonListener.activity.m_wavRecorder.getStatus() != WavRecorder.RecorderStatus.STATUS_START) {//开始录音
                        buttonListener.activity.resetRecording();
                        buttonListener.activity.play_ib.setVisibility(View.VISIBLE);
                        buttonListener.activity.textView.setVisibility(View.VISIBLE);
                        buttonListener.activity.textView.setText("Recording");
                        buttonListener.activity.mRecordingTime.setVisibility(View.VISIBLE);
                        buttonListener.activity.score_ll.setVisibility(View.GONE);
                        buttonListener.activity.iv_s1.setVisibility(View.GONE);
                        buttonListener.activity.iv_s2.setVisibility(View.GONE);
                        buttonListener.activity.iv_s3.setVisibility(View.GONE);
                        buttonListener.activity.iv_s4.setVisibility(View.GONE);
                        buttonListener.activity.iv_s5.setVisibility(View.GONE);
                        buttonListener.activity.iv_s6.setVisibility(View.GONE);
                        // Sets the countdown value that RecordTickListener lowers by one per tick:
                        // the text length divided by five (integer division), plus one. A
                        // 23-character sentence gets 23/5+1 = 5.
                        buttonListener.activity.mRecordTimeInterval = item.getText().length() / 5 + 1;
                        buttonListener.activity.m_wavRecorder = WavRecorder.newInstance();
                        // The file name depends only on the item id, so recording the same
                        // sentence again reuses the same path.
                        String record_file = "textrecord_" + item.getId();//录音文件名称
                        String record_path = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + "kewen_stt" + "/";//指定的目录地址
                        File parentFile = new File(record_path);
                        // The directory is created before start so the recorder has somewhere to
                        // write.
                        if (!parentFile.exists()) {//创建目录
                            parentFile.mkdirs();
                        }
                        // The path has no extension, because RecordStopListener appends _out.pcm
                        // and .wav to it.
                        record_path = parentFile.getAbsolutePath() + "/" + record_file;
                        buttonListener.activity.m_wavRecorder.start(buttonListener.activity, record_path, new RecordStopListener(this,record_path,item));
                        buttonListener.activity.m_wavRecorder.setLevelListener(null);
                        buttonListener.activity.record_ib.setImageResource(R.mipmap.icon_play);
                        // The updater is created after start and stored on the activity, where
                        // both the stop branch and RecordTickListener cancel it.
                        buttonListener.activity.mAudioTimeLabelUpdater = new TimerLabelUpdater(1000L, new RecordTickListener(this));
                    } else {//录音结束
                        buttonListener.activity.textView.setText("Stop");
                        buttonListener.activity.textView.setVisibility(View.GONE);
                        buttonListener.activity.mRecordingTime.setVisibility(View.GONE);
                        // Cancelling the timer before stopRecording ensures no further countdown
                        // ticks run against a stopped recorder.
                        buttonListener.activity.mAudioTimeLabelUpdater.cancel();
                        buttonListener.activity.m_wavRecorder.stopRecording();
                    }
                } else {
                    ToastHelper.show("请选择要发音评测的句子！");
                }
            } else {
                Toast.makeText(buttonListener.activity, "没有录音权限，无法录音。", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

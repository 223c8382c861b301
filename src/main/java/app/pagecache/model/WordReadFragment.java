/*
 * Shows one word's text, pronunciation clips and star score as a reading page, lets the user
 * record themselves saying the word, and sends that recording for scoring. The host calls load to
 * pick the word from a shared list; initView and initData then fill the views, and setListener
 * wires the clicks for the two pronunciation players, the recorder, replay, the favorite toggle
 * and back. A recording is converted to WAV, replayed and passed to stt. The result arrives in
 * sttHandler, which raises the word's read count and notifies the host activity. When the page
 * stops being visible, a read count that has risen is stored back as oldStar and submitted.
 */
package app.pagecache.model;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.ui.course.UiUtil;
import app.api.remote.ApiClient;
import app.common.json.JsonHelper;
import app.storage.AppPrefs;
import app.storage.AudioConverter;
import app.storage.WavRecorder;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.course.BaseFragment;
import dialog.generic.ToastHelper;

/**
 * Views are injected by xUtils from the layout named in ContentView; the host must call load
 * before the lifecycle methods that read nowword and wordArrayList.
 */
@ContentView(R.layout.fragment_word_read)
public class WordReadFragment extends BaseFragment {
   /**
    * The three star images are filled left to right by refreshStar; nothing in this class sets
    * them back to empty.
    */
   @ViewInject(R.id.stiv1)
   public ImageView stiv1;
   @ViewInject(R.id.stiv2)
   public ImageView stiv2;
   @ViewInject(R.id.stiv3)
   public ImageView stiv3;
   @ViewInject(R.id.tv1)
   public TextView tv1;
   @ViewInject(R.id.tv2)
   public TextView tv2;
   @ViewInject(R.id.tv3)
   public TextView tv3;
   @ViewInject(R.id.title_tv)
   public TextView title_tv;
   /**
    * The whole list is kept, not just the current word, so the title can show the total and the
    * host listener and the saved JSON receive every word's updated state.
    */
   public List<PageRecord> wordArrayList;


   /**
    * Handles the result of adding a favorite. Code 43 carries an ApiResponse: a null response or a
    * nonzero code shows an error toast and returns, while a zero code falls through into the 142
    * branch. That branch marks nowword's favorite as "1" and swaps the icon. A message that
    * arrives directly with 142 skips the response check.
    */
   public Handler favHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         if (msg != null) {
            switch (msg.what) {
               case 43: {
                  ApiResponse response = (ApiResponse) msg.obj;
                  if (response == null || response.getCode() != 0) {
                     ToastHelper.show("添加收藏异常！");
                     return;
                  }
               }
               case 142:
                  nowword.setFavorite("1");
                  sc_iv.setImageResource(R.mipmap.shoucang3);
                  ToastHelper.show("已添加收藏！");
                  break;
            }
         }
      }
   };
   /**
    * Mirrors favHandler for removal: code 44 is checked the same way and, on success, falls
    * through to set favorite to "0" and show the other icon.
    */
   public Handler removefavHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         if (msg != null) {
            switch (msg.what) {
               case 44: {
                  ApiResponse response = (ApiResponse) msg.obj;
                  if (response == null || response.getCode() != 0) {
                     ToastHelper.show("取消收藏异常！");
                     return;
                  }
               }
               case 142:
                  nowword.setFavorite("0");
                  sc_iv.setImageResource(R.mipmap.shoucang4);
                  ToastHelper.show("已取消收藏！");
                  break;
            }
         }
      }
   };
   /**
    * Receives the score for the last recording and first dismisses the wait dialog opened by stt.
    * Both result forms apply the same thresholds to the floored score: 80 or more sets readCount
    * to 3, 60 to 79 raises it to at least 2, 30 to 59 raises it to at least 1, and below 30 leaves
    * it unchanged. Only the 80 branch assigns without comparing.
    */
   public Handler sttHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         dialog.dismiss();
         int score;
         switch (msg.what) {
            case 48:
               SpeechScore response = (SpeechScore) msg.obj;
               // Example: a score of 72.6 floors to 72, so a word at count 1 goes to 2, and a word
               // already at 3 stays at 3.
               score = (int) Math.floor(response.getScore());

               score_tv.setText("得分" + score);

               if (score < 80) {
                  if (score >= 60) {
                     if (nowword.getReadCount() < 2) {
                        nowword.setReadCount(2);
                     }
                  }
                  else if (score >= 30) {
                     if (nowword.getReadCount() < 1) {
                        nowword.setReadCount(1);
                     }
                  }
               } else {
                  nowword.setReadCount(3);
               }
               break;
            case 129:
               JSONArray jsonArray = (JSONArray) msg.obj;
               // The score is the first array element as text; when that element is absent, the
               // default "-1" parses to -1, which is displayed and changes no count.
               score = (int) Math.floor(Float.parseFloat(jsonArray.optString(0, "-1")));

               score_tv.setText("得分" + score);

               if (score < 80) {
                  if (score >= 60) {
                     if (nowword.getReadCount() < 2) {
                        nowword.setReadCount(2);
                     }
                  }
                  else if (score >= 30) {
                     if (nowword.getReadCount() < 1) {
                        nowword.setReadCount(1);
                     }
                  }
               } else {
                  nowword.setReadCount(3);
               }
               break;
            // Any other message code shows a fixed score and returns early, so neither the stars
            // nor the host listener are updated.
            default:
               score = 19;
               score_tv.setText("得分" + score);
               return;
         }

         // Runs only after case 48 or 129; the listener receives the whole list, which holds the
         // changed nowword.
         refreshStar();
         onReadBundleDataChangeListener.OnReadDataChanged(wordArrayList);
      }
   };
   @ViewInject(R.id.audio_iv_1)
   private ImageView audio_iv_1;
   @ViewInject(R.id.audio_iv_2)
   private ImageView audio_iv_2;
   @ViewInject(R.id.play_ib)
   private ImageView play_ib;
   @ViewInject(R.id.sc_iv)
   private ImageView sc_iv;
   @ViewInject(R.id.rt_ll)
   private LinearLayout rt_ll;
   @ViewInject(R.id.score_tv)
   private TextView score_tv;
   @ViewInject(R.id.lf_ll)
   private LinearLayout lf_ll;
   @ViewInject(R.id.record_ib)
   private ImageView record_ib;
   @ViewInject(R.id.recordingTime)
   private TextView mRecordingTime;
   @ViewInject(R.id.textView)
   private TextView textView;
   /**
    * Host activity, cast in initData; it gets the full word list after each scored recording.
    */
   private OnReadDataChangedListener onReadBundleDataChangeListener;
   /**
    * Word at _index in wordArrayList, set by load; every handler and click listener reads or
    * writes this object.
    */
   private PageRecord nowword;
   private int _index;
   private String record_path;
   /**
    * Path of the last converted WAV recording; replay through play_ib and the automatic play after
    * recording both use it. It stays null until a first recording finishes.
    */
   private String audio_path;
   private WavRecorder m_wavRecorder;
   /**
    * Count of timer ticks since recording began; it is shown as mm:ss and used to stop recording
    * automatically.
    */
   private int mRecordTimeInterval;
   private TimerLabelUpdater mAudioTimeLabelUpdater;
   /**
    * Static, so the two word players are shared by every instance of this fragment; onDestroy
    * releases and nulls them so the next play0 or play1 builds fresh ones.
    */
   private static MediaPlayer mediaPlayer;
   private static MediaPlayer mediaPlayer2;
   private MediaPlayer mPlayer;

   /**
    * Each call builds a new player for the local recording and releases the one before; it is
    * separate from the two static word players.
    */
   private void play(String filePath) {
      if (mPlayer != null) mPlayer.release();
      mPlayer = new MediaPlayer();

      try {
         // prepare runs synchronously, so start can be called right after it without waiting for a
         // callback.
         mPlayer.setDataSource(filePath);
         mPlayer.prepare();


         mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
               play_ib.setImageResource(R.mipmap.icon_play);
            }
         });
         mPlayer.start();

         // When playback ends, the replay button returns to its idle icon; an exception during
         // setup is printed and leaves the icon as it was.
         mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
               play_ib.setImageResource(R.mipmap.role_hf0);
            }
         });

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Cancels the timer and releases the recorder, then zeroes the tick count and restores the
    * 00:00 label and the record icon. It is called before each new recording, after each finished
    * one and when the page is hidden. Each object is null-checked, so repeated calls do nothing
    * extra.
    */
   private void resetRecording() {
      if (mAudioTimeLabelUpdater != null) {
         mAudioTimeLabelUpdater.cancel();
         mAudioTimeLabelUpdater = null;
      }

      if (m_wavRecorder != null) {
         m_wavRecorder.release();
         m_wavRecorder = null;
      }

      mRecordTimeInterval = 0;

      mRecordingTime.setText("00:00");

      record_ib.setImageResource(R.mipmap.role_record0);
   }

   @Override
   public void initData() {
      // The host activity must implement OnReadDataChangedListener; otherwise this cast throws
      // ClassCastException.
      onReadBundleDataChangeListener = (OnReadDataChangedListener) getActivity();
      tv1.setText(nowword.getWord());
      tv2.setText(nowword.getPhonetic());
      tv3.setText(nowword.getMeaning());
      // The button for a clip whose file name is null or empty is hidden, so play0 and play1 are
      // only reachable when there is a name to build a path from.
      if (nowword.getAudio1() == null || nowword.getAudio1().equals("")) {
         audio_iv_1.setVisibility(View.GONE);
      }
      if (nowword.getAudio2() == null || nowword.getAudio2().equals("")) {
         audio_iv_2.setVisibility(View.GONE);
      }
      // The favorite toggle starts invisible, though its click listener is still set in
      // setListener.
      rt_ll.setVisibility(View.INVISIBLE);
   }

   @Override
   public void initImmersionBar() {
      ImmersionBar bar = ImmersionBar.with(this);
      bar.statusBarDarkFont(false);
      bar.navigationBarDarkIcon(false);
      bar.init();
   }

   @Override
   public void initView() {
      // _index is zero-based, so index 0 in a list of 10 shows "单词发音1/10".
      title_tv.setText("单词发音" + (_index + 1) + "/" + wordArrayList.size());
      refreshStar();
   }

   /**
    * Must run before initView and initData, which dereference wordArrayList and nowword; index
    * must lie within the list, or get throws IndexOutOfBoundsException.
    */
   public void load(List<PageRecord> wordArrayList, int index) {
      this.wordArrayList = wordArrayList;
      _index = index;
      nowword = wordArrayList.get(index);

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (m_wavRecorder != null) {
         m_wavRecorder.release();
         m_wavRecorder = null;
      }
      if (mAudioTimeLabelUpdater != null) mAudioTimeLabelUpdater.cancel();
      if (mPlayer != null) mPlayer.release();
      if (mediaPlayer != null) mediaPlayer.release();
      if (mediaPlayer2 != null) mediaPlayer2.release();
      // Nulling the static fields matters because a released MediaPlayer cannot be reset or
      // reused; play0 and play1 then create new players instead.
      mediaPlayer = mediaPlayer2 = null;
   }

   /**
    * Plays the first pronunciation clip through the shared static player. The player is reused
    * after reset, or created with the music stream on first use.
    */
   public void play0() {
      boolean created = mediaPlayer == null;
      if (created) {
         mediaPlayer = new MediaPlayer();
         mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      } else mediaPlayer.reset();
      try {
         // When myuser.isLoaded is set and a local audio object exists, playback is handed to its
         // playFirst and the player reset above stays idle; without that object, the remote path
         // is built from getAudio1.
         if (myuser.isLoaded) {
            if (nowword.getLocalAudio() == null)
               mediaPlayer.setDataSource("http://media.service.example/upload/word/mp3/" + nowword.getAudio1());
            else { nowword.getLocalAudio().playFirst(); return; }

         } else {
            // When not loaded, a cached copy is tried first, named from the cache directory,
            // pageIndex and the clip name: pageIndex 3 and clip "a.mp3" give cacheDir + "3_a.mp3".
            // If that file is missing, the clip's audioUrl plus a filename parameter is routed
            // through the application's proxy.
            String localpath = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getAudio1();
            if (new File(localpath).exists()) {
               mediaPlayer.setDataSource(localpath);
            } else {
               //代理访问
               String proxyPath = MyApplication.getProxy().getProxyUrl(nowword.audioUrl + "&filename=" + nowword.getAudio1());
               mediaPlayer.setDataSource(proxyPath);
            }
         }
      } catch (IOException e) {
         // A data-source failure is printed and the method returns before prepareAsync, so the
         // icon stays unchanged.
         e.printStackTrace();
         return;
      }
      // Preparation is asynchronous; the prepared callback starts playback and shows the animated
      // icon, and completion restores the still icon.
      mediaPlayer.prepareAsync();
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
         @Override
         public void onPrepared(MediaPlayer preparedMediaPlayer) {
            preparedMediaPlayer.start();
            audio_iv_1.setImageResource(R.mipmap.nan_gif);

         }
      });
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mediaPlayer) {
            audio_iv_1.setImageResource(R.mipmap.nan);
         }
      });
   }

   /**
    * Same flow as play0 for the second clip, using mediaPlayer2, getAudio2, audioUrl2, playSecond
    * and audio_iv_2.
    */
   public void play1() {

      boolean created = mediaPlayer2 == null;
      if (created) {
         mediaPlayer2 = new MediaPlayer();
         mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
      } else mediaPlayer2.reset();
      try {
         if (myuser.isLoaded) {
            if (nowword.getLocalAudio() == null)
               mediaPlayer2.setDataSource("http://media.service.example/upload/word/mp3/" + nowword.getAudio2());
            else { nowword.getLocalAudio().playSecond(); return; }

         } else {
            String localpath = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getAudio2();
            if (new File(localpath).exists()) {
               mediaPlayer2.setDataSource(localpath);
            } else {
               //代理访问
               String proxyPath = MyApplication.getProxy().getProxyUrl(nowword.audioUrl2 + "&filename=" + nowword.getAudio2());
               mediaPlayer2.setDataSource(proxyPath);
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
         return;
      }
      mediaPlayer2.prepareAsync();
      mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
         @Override
         public void onPrepared(MediaPlayer preparedMediaPlayer) {
            preparedMediaPlayer.start();
            audio_iv_2.setImageResource(R.mipmap.nv_gif);

         }
      });
      mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mediaPlayer) {
            audio_iv_2.setImageResource(R.mipmap.nv);
         }
      });
   }

   /**
    * Only ever sets stars to the filled image, cumulatively: a count of 2 fills the first two.
    * Counts of 0, below 0 or above 3 change nothing, and a lower count leaves stars that are
    * already filled as they are.
    */
   public void refreshStar() {
      switch (nowword.getReadCount()) {
         case 1:
            stiv1.setImageResource(R.mipmap.star_1);
            break;
         case 2:
            stiv1.setImageResource(R.mipmap.star_1);
            stiv2.setImageResource(R.mipmap.star_1);
            break;
         case 3:
            stiv1.setImageResource(R.mipmap.star_1);
            stiv2.setImageResource(R.mipmap.star_1);
            stiv3.setImageResource(R.mipmap.star_1);
            break;
         default:
            break;
      }
   }

   @Override
   public void setListener() {

      audio_iv_1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            play0();
         }
      });
      audio_iv_2.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            play1();
         }
      });
      // Each tap first requests RECORD_AUDIO with request code 1; the callback ignores other
      // request codes and shows a toast when permission is denied.
      record_ib.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            final BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) return;
            activity.requestPermission(1, new BaseActivity.PermissionCallback() {
               @Override
               public void onPermissionResult(int requestCode, int[] grantResults) {
                  if (requestCode == 1) {
                     if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (getContext() == null) return;
                        // A tap while the recorder is in STATUS_START acts as stop; the timer is
                        // cancelled first, so no further tick tries to stop the recorder again.
                        if (m_wavRecorder != null && m_wavRecorder.getStatus() == WavRecorder.RecorderStatus.STATUS_START) {
                           textView.setText("Stop");
                           mAudioTimeLabelUpdater.cancel();
                           m_wavRecorder.stopRecording();
                        } else {
                           // Otherwise any leftover timer or recorder is cleared and a new
                           // recorder is created; the replay button stays hidden until stt shows
                           // it again.
                           resetRecording();
                           m_wavRecorder = WavRecorder.newInstance();

                           play_ib.setVisibility(View.GONE);

                           textView.setText("Recording");
                           score_tv.setText("得分？");

                           // The current time in milliseconds names the recording, so each take
                           // gets its own base path under the wtrecorder folder in the app's files
                           // directory, which is created on first use.
                           final String baseName = String.valueOf(new Date().getTime());

                           String wavRecordPath = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + "/wtrecorder/";
                           File f = new File(wavRecordPath);
                           if (!f.exists()) f.mkdirs();

                           final String recordPath = f.getAbsolutePath() + "/" + baseName;
                           m_wavRecorder.start(getContext(), recordPath, new WavRecorder.RecordListener() {
                              @Override
                              public void onRecordFinished() {
                                 // The recording can finish after the fragment has left its
                                 // activity; in that case nothing is done, here or on the UI
                                 // thread.
                                 if (getActivity() == null) return;
                                 // The recorder's raw output is read from the base path plus
                                 // "_out.pcm" and written to the base path plus ".wav"; a base
                                 // path B gives B_out.pcm and B.wav.
                                 String pathIn = recordPath + "_out" + ".pcm";
                                 String pathOut = recordPath + ".wav";
                                 audio_path = pathOut;
                                 // Conversion runs on whatever thread calls onRecordFinished; only
                                 // the view work below is posted to the UI thread.
                                 AudioConverter.convert(pathIn, pathOut, true);
                                 activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                       if (getActivity() == null) return;
                                       File wavRecord = new File(pathOut);
                                       // Play and scoring happen only if the WAV file exists;
                                       // resetRecording runs in either case and frees the
                                       // recorder.
                                       if (wavRecord.exists()) {

                                          play(audio_path);
                                          stt(wavRecord, nowword.getWord());
                                       }

                                       resetRecording();
                                    }
                                 });
                              }
                           });
                           m_wavRecorder.setLevelListener(null);

                           // While recording, the record button shows the play icon;
                           // resetRecording restores the record icon.
                           record_ib.setImageResource(R.mipmap.icon_play);
                           //开启计时
                           mAudioTimeLabelUpdater = new TimerLabelUpdater(1000, new TimerLabelUpdater.TickListener() {
                              @Override
                              public void onTick() {
                                 // Each tick shows the current count before incrementing it, so
                                 // the first tick shows 00:00, and a count of 75 would show 01:15.
                                 int elapsed = mRecordTimeInterval;
                                 int min = elapsed / 60;
                                 int sec = elapsed % 60;

                                 String minStr = min < 10 ? "0" + min : "" + min;
                                 String secStr = sec < 10 ? "0" + sec : "" + sec;

                                 mRecordingTime.setText(minStr + ":" + secStr);
                                 mRecordTimeInterval++;
                                 // On the sixth tick, which shows 00:05, the recording is stopped
                                 // automatically if it is still running; an IllegalStateException
                                 // from the recorder is printed and ignored.
                                 if (elapsed == 5) {
                                    if (getContext() == null) return;
                                    if (m_wavRecorder != null) {
                                       try {
                                          if (m_wavRecorder.getStatus() == WavRecorder.RecorderStatus.STATUS_START) {
                                             textView.setText("Stop");
                                             mAudioTimeLabelUpdater.cancel();
                                             m_wavRecorder.stopRecording();
                                          }
                                       } catch (IllegalStateException e) {
                                          e.printStackTrace();
                                       }
                                    }
                                 }
                              }
                           });
                        }
                     } else {
                        Toast.makeText(activity, "没有录音权限，无法录音。", Toast.LENGTH_SHORT).show();
                     }
                  }
               }
            }, Manifest.permission.RECORD_AUDIO);
         }
      });
      // Replays the last converted recording from audio_path.
      play_ib.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            play(audio_path);
         }
      });
      // Toggles the favorite based on nowword.getFavorite(): "1" removes it, any other non-null
      // value adds it, and null does nothing. The results arrive in removefavHandler or
      // favHandler.
      rt_ll.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (nowword.getFavorite() != null) {
               if (nowword.getFavorite().equals("1")) {
                  if (myuser.isLoaded) {
                     ApiClient.getInstance(removefavHandler).removeFavorite(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(), nowword.getWordId());
                  } else {
                     // When not loaded, both removal and adding go through addWord, with -1 for
                     // removal and the word's type parsed as an int for adding; a non-numeric type
                     // throws NumberFormatException.
                     ApiClient.getInstance(removefavHandler).addWord(myuser.pageIndex, nowword.getWordId(), -1);

                  }
               } else {
                  if (myuser.isLoaded) {
                     ApiClient.getInstance(favHandler).addFavorite(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(), nowword.getWordId());
                  } else {
                     ApiClient.getInstance(favHandler).addWord(myuser.pageIndex, nowword.getWordId(), Integer.parseInt(nowword.getType()));

                  }
               }
            }
         }
      });
      // Back closes the host activity if the fragment is still attached.
      lf_ll.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (getActivity() != null) getActivity().finish();
         }
      });
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      // Acts only when the page becomes hidden. A live timer means a recording is under way, so
      // the timer is cancelled and resetRecording releases the recorder.
      if (!getUserVisibleHint()) {
         if (mAudioTimeLabelUpdater != null) {
            //停止录音
            textView.setText("Stop");
            record_ib.setImageResource(R.mipmap.role_record0);
            mAudioTimeLabelUpdater.cancel();

            resetRecording();
         }
         // oldStar holds the last submitted count as a string, and null counts as "0". Only a rise
         // is saved: readCount 2 against oldStar "1" stores "2", refreshes UiUtil.wordListJson
         // from the whole list and submits the new count. An equal or lower count sends nothing.
         if (nowword.getOldStar() == null) nowword.setOldStar("0");
         if (nowword.getReadCount() != Integer.parseInt(nowword.getOldStar())) {
            if (nowword.getReadCount() > Integer.parseInt(nowword.getOldStar())) {
               nowword.setOldStar("" + nowword.getReadCount());
               UiUtil.wordListJson = JsonHelper.toJson(wordArrayList);
               // When loaded, submitTask2 sends the book id and the count; otherwise
               // submitReadScore sends the type, word id, meaning and the new oldStar. Both calls
               // pass a null handler, so no reply is processed here.
               if (myuser.isLoaded) ApiClient.getInstance(null).submitTask2(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(), nowword.getType(),
                       nowword.getWordId(), nowword.getReadCount() + "");
               else
                  ApiClient.getInstance(null).submitReadScore(nowword.getType(), nowword.getWordId(), String.valueOf(nowword.meaning), nowword.getOldStar());

            }
         }
      }
   }

   /**
    * Opens the wait dialog that sttHandler dismisses, then uploads the audio file with the
    * expected text. When loaded, it sends a multipart request with audio, text and format fields;
    * otherwise it uses uploadAudioScore with "pcm". Either way, the reply goes to sttHandler.
    */
   public void stt(File audio, String text) {
      dialog = showWaitDialog("评分中...", true, null);
      if (myuser.isLoaded) {
         RequestParams params = new RequestParams();
         params.setMultipart(true);
         params.setUri("http://api.service.example/index.php/api/stt");
         params.addBodyParameter("audio", audio);
         params.addBodyParameter("text", text);
         params.addBodyParameter("format", "amr");
         ApiClient.getInstance(sttHandler).postWithParams(getActivity(), params);
      } else ApiClient.getInstance(sttHandler).uploadAudioScore(audio, text, "pcm");

      // The replay button is shown as soon as the upload starts, not when the score returns.
      play_ib.setVisibility(View.VISIBLE);

   }

   //回调数据
   public interface OnReadDataChangedListener {
      /**
       * Called with the full word list after each scored recording has changed nowword's count.
       */
      void OnReadDataChanged(List<PageRecord> listinfo);
   }
}

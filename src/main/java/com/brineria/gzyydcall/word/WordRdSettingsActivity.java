/*
 * Settings screen with two single-choice groups whose choices are stored through AppPrefs: a "jg"
 * value of 2000, 4000, 6000 or 8000, and a "cs" count from 1 to 5. In onCreate each stored value
 * is read and the icon in the matching row is switched to R.mipmap.radio2. Each row's click
 * handler reads the stored value again and, only when it differs, writes the row's own value and
 * repaints that group so that exactly one icon shows radio2. The fields time_jg and read_times
 * hold the last value read, but nothing decides anything from them without first reloading from
 * AppPrefs.
 */
package com.brineria.gzyydcall.word;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;

import com.gyf.immersionbar.ImmersionBar;
import app.storage.AppPrefs;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_word_rd_settings)
public class WordRdSettingsActivity extends BaseActivity {


    /**
     * The jg rows pair in order: jg1_ll with iv1 (2000), jg2_ll with iv2 (4000), jg3_ll with iv3
     * (6000) and jg4_ll with iv4 (8000).
     */
    @ViewInject(R.id.iv1)
    private ImageView iv1;

    @ViewInject(R.id.jg1_ll)
    private LinearLayout jg1_ll;

    @ViewInject(R.id.iv2)
    private ImageView iv2;

    @ViewInject(R.id.jg2_ll)
    private LinearLayout jg2_ll;

    @ViewInject(R.id.iv3)
    private ImageView iv3;

    @ViewInject(R.id.jg3_ll)
    private LinearLayout jg3_ll;

    @ViewInject(R.id.iv4)
    private ImageView iv4;

    @ViewInject(R.id.jg4_ll)
    private LinearLayout jg4_ll;

    /**
     * Last jg value read from AppPrefs; this initializer is overwritten in onCreate before any
     * use.
     */
    private int time_jg = 2000;


    /**
     * The cs rows do not pair by index: cs0_ll goes with iv0 (count 1), and cs1_ll to cs4_ll go
     * with iv5 to iv8 (counts 2 to 5).
     */
    @ViewInject(R.id.iv0)
    private ImageView iv0;

    @ViewInject(R.id.cs0_ll)
    private LinearLayout cs0_ll;

    @ViewInject(R.id.iv5)
    private ImageView iv5;

    @ViewInject(R.id.cs1_ll)
    private LinearLayout cs1_ll;

    @ViewInject(R.id.iv6)
    private ImageView iv6;

    @ViewInject(R.id.cs2_ll)
    private LinearLayout cs2_ll;

    @ViewInject(R.id.iv7)
    private ImageView iv7;

    @ViewInject(R.id.cs3_ll)
    private LinearLayout cs3_ll;

    @ViewInject(R.id.iv8)
    private ImageView iv8;

    @ViewInject(R.id.cs4_ll)
    private LinearLayout cs4_ll;

    /**
     * Last cs count read from AppPrefs; like time_jg, it is reloaded before each comparison.
     */
    private int read_times = 2;


    @ViewInject(R.id.left_ll)
    public LinearLayout left_ll;


    @ViewInject(R.id.title_tv)
    private TextView title_tv;


    @Override
    public void initImmersionBar() {

        // titleBar makes room for the status bar on the toolbar view, and statusBarDarkFont
        // switches status-bar icons to dark; init() applies both settings, so it has to be called
        // after them.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injected views are used only after super.onCreate returns.
        super.onCreate(savedInstanceState);

        title_tv.setText("单词跟读设置");

        // onCreate only sets the matching icon to radio2 and never sets any icon to radio, so the
        // other icons keep whatever image the layout gives them.
        time_jg = AppPrefs.getWordRdJg(this);

        // A stored value other than these four matches no branch, and then no jg icon is marked.
        if (time_jg == 2000) {
            iv1.setImageResource(R.mipmap.radio2);
        } else if (time_jg == 4000) {
            iv2.setImageResource(R.mipmap.radio2);

        } else if (time_jg == 6000) {
            iv3.setImageResource(R.mipmap.radio2);
        } else if (time_jg == 8000) {
            iv4.setImageResource(R.mipmap.radio2);

        }

        // Same scheme for the count, for example a stored 3 marks iv6. A count outside 1 to 5
        // marks none.
        read_times = AppPrefs.getWordRdCs(this);

        if (read_times == 1) {
            iv0.setImageResource(R.mipmap.radio2);
        } else if (read_times == 2) {
            iv5.setImageResource(R.mipmap.radio2);

        } else if (read_times == 3) {
            iv6.setImageResource(R.mipmap.radio2);
        } else if (read_times == 4) {
            iv7.setImageResource(R.mipmap.radio2);

        } else if (read_times == 5) {
            iv8.setImageResource(R.mipmap.radio2);

        }

    }

    @Override
    public void setListener() {
        super.setListener();


        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        jg1_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check uses the stored value, not the field, so it compares against what
                // AppPrefs currently holds.
                time_jg = AppPrefs.getWordRdJg(WordRdSettingsActivity.this);

                // Tapping the row that is already selected writes nothing and repaints nothing.
                // For example, with 4000 stored, a tap here fails nothing in the check: 4000 !=
                // 2000, so 2000 is saved, iv1 becomes radio2 and iv2 to iv4 become radio.
                if (time_jg != 2000) {

                    AppPrefs.setWordRdJg(WordRdSettingsActivity.this, 2000);

                    // All four icons are set, not only the new one, so the previously marked icon
                    // is cleared whichever row it was.
                    iv1.setImageResource(R.mipmap.radio2);
                    iv2.setImageResource(R.mipmap.radio);
                    iv3.setImageResource(R.mipmap.radio);
                    iv4.setImageResource(R.mipmap.radio);

                }


            }


        });


        jg2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern as jg1_ll, for the value 4000 and icon iv2.
                time_jg = AppPrefs.getWordRdJg(WordRdSettingsActivity.this);

                if (time_jg != 4000) {

                    AppPrefs.setWordRdJg(WordRdSettingsActivity.this, 4000);

                    iv1.setImageResource(R.mipmap.radio);
                    iv2.setImageResource(R.mipmap.radio2);
                    iv3.setImageResource(R.mipmap.radio);
                    iv4.setImageResource(R.mipmap.radio);

                }


            }


        });


        jg3_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern, for the value 6000 and icon iv3.
                time_jg = AppPrefs.getWordRdJg(WordRdSettingsActivity.this);

                if (time_jg != 6000) {

                    AppPrefs.setWordRdJg(WordRdSettingsActivity.this, 6000);

                    iv1.setImageResource(R.mipmap.radio);
                    iv2.setImageResource(R.mipmap.radio);
                    iv3.setImageResource(R.mipmap.radio2);
                    iv4.setImageResource(R.mipmap.radio);

                }


            }


        });


        jg4_ll.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Same pattern, for the value 8000 and icon iv4.
                time_jg = AppPrefs.getWordRdJg(WordRdSettingsActivity.this);

                if (time_jg != 8000) {

                    AppPrefs.setWordRdJg(WordRdSettingsActivity.this, 8000);

                    iv1.setImageResource(R.mipmap.radio);
                    iv2.setImageResource(R.mipmap.radio);
                    iv3.setImageResource(R.mipmap.radio);
                    iv4.setImageResource(R.mipmap.radio2);

                }


            }


        });


        cs0_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count group works the same way as the jg group but repaints five icons, iv0
                // and iv5 to iv8.
                read_times = AppPrefs.getWordRdCs(WordRdSettingsActivity.this);

                if (read_times != 1) {

                    // This row stores 1 and marks iv0. For example, with 5 stored, the check 5 !=
                    // 1 passes, 1 is saved and iv8 goes back to radio.
                    AppPrefs.setWordRdCs(WordRdSettingsActivity.this, 1);

                    iv0.setImageResource(R.mipmap.radio2);
                    iv5.setImageResource(R.mipmap.radio);
                    iv6.setImageResource(R.mipmap.radio);
                    iv7.setImageResource(R.mipmap.radio);
                    iv8.setImageResource(R.mipmap.radio);

                }


            }


        });




        cs1_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // cs1_ll stores 2 and marks iv5, even though the row and icon numbers differ.
                read_times = AppPrefs.getWordRdCs(WordRdSettingsActivity.this);

                if (read_times != 2) {

                    AppPrefs.setWordRdCs(WordRdSettingsActivity.this, 2);

                    iv0.setImageResource(R.mipmap.radio);
                    iv5.setImageResource(R.mipmap.radio2);
                    iv6.setImageResource(R.mipmap.radio);
                    iv7.setImageResource(R.mipmap.radio);
                    iv8.setImageResource(R.mipmap.radio);

                }


            }


        });


        cs2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // cs2_ll stores 3 and marks iv6.
                read_times = AppPrefs.getWordRdCs(WordRdSettingsActivity.this);

                if (read_times != 3) {

                    AppPrefs.setWordRdCs(WordRdSettingsActivity.this, 3);

                    iv0.setImageResource(R.mipmap.radio);
                    iv5.setImageResource(R.mipmap.radio);
                    iv6.setImageResource(R.mipmap.radio2);
                    iv7.setImageResource(R.mipmap.radio);
                    iv8.setImageResource(R.mipmap.radio);

                }


            }


        });


        cs3_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // cs3_ll stores 4 and marks iv7.
                read_times = AppPrefs.getWordRdCs(WordRdSettingsActivity.this);

                if (read_times != 4) {

                    AppPrefs.setWordRdCs(WordRdSettingsActivity.this, 4);

                    iv0.setImageResource(R.mipmap.radio);
                    iv5.setImageResource(R.mipmap.radio);
                    iv6.setImageResource(R.mipmap.radio);
                    iv7.setImageResource(R.mipmap.radio2);
                    iv8.setImageResource(R.mipmap.radio);

                }


            }


        });


        cs4_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // cs4_ll stores 5 and marks iv8, the highest count offered.
                read_times = AppPrefs.getWordRdCs(WordRdSettingsActivity.this);

                if (read_times != 5) {

                    AppPrefs.setWordRdCs(WordRdSettingsActivity.this, 5);

                    iv0.setImageResource(R.mipmap.radio);
                    iv5.setImageResource(R.mipmap.radio);
                    iv6.setImageResource(R.mipmap.radio);
                    iv7.setImageResource(R.mipmap.radio);
                    iv8.setImageResource(R.mipmap.radio2);

                }


            }


        });


    }
}

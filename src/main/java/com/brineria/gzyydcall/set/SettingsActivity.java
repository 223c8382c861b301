/*
 * Shows one checkbox for the exercises' right/wrong sounds, stored through AppPrefs as "0" (on) or
 * "1" (off). It is read once when the screen opens and written on every toggle.
 */
package com.brineria.gzyydcall.set;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;

import app.storage.AppPrefs;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 用户练习音频设置: the right/wrong sounds of the exercises ("app_shengyin" "1" mutes them). */
@ContentView(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.shengyin_cb)
    public CheckBox shengyin_cb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("用户练习音频设置");
        // Checked means sounds on, so only a stored "1" leaves it unchecked.
        shengyin_cb.setChecked(!AppPrefs.getAppShengyin(this).equals("1"));
        // The listener is attached after the initial setChecked, so opening the screen does not
        // write the setting.
        shengyin_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked writes "0", unchecked writes "1".
                AppPrefs.setAppShengyin(SettingsActivity.this, isChecked ? "0" : "1");
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

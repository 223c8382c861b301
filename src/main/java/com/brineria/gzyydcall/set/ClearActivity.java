/*
 * Shows the total size of the internal and external cache folders and empties both on request.
 * size and delete walk the folder trees recursively, and showSize runs again after clearing so the
 * label shows what is left.
 */
package com.brineria.gzyydcall.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;

import dialog.generic.ToastHelper;

import java.io.File;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 清除缓存: shows the size of the app's cache files and deletes them. */
@ContentView(R.layout.activity_clear)
public class ClearActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.size_tv)
    public TextView size_tv;
    @ViewInject(R.id.clear_bt)
    public Button clear_bt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("清除缓存");
        showSize();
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
        clear_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both folders are emptied, then measured again. Any file that could not be
                // deleted still counts toward the new size.
                delete(getCacheDir());
                delete(getExternalCacheDir());
                showSize();
                ToastHelper.show("缓存已清除");
            }
        });
    }

    public void showSize() {
        // getExternalCacheDir can return null; size then counts it as 0 bytes.
        long size = size(getCacheDir()) + size(getExternalCacheDir());
        // Shown in KB with one decimal; for example 1536 bytes prints as "1.5KB".
        size_tv.setText(String.format(Locale.getDefault(), "缓存大小：%.1fKB", size / 1024.0));
    }

    /** The bytes of the files under the folder. */
    public static long size(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are added up recursively; a folder whose listing fails counts as 0.
                size += f.isDirectory() ? size(f) : f.length();
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    public static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // A folder is emptied first, because File.delete does not remove a folder that
                // still holds files.
                if (f.isDirectory()) {
                    delete(f);
                }
                f.delete();
            }
        }
    }
}

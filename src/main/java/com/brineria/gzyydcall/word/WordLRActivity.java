/*
 * Builds one pager page for each exercise of the words passed in through UiUtil. initData parses
 * the JSON into PageRecords, turns each exercise of type 1 to 6 into the matching fragment, and
 * records its word index and exercise index. The adapter then gives each fragment the whole word
 * list and its two indices. If there is no JSON, no exercise count or no usable exercise, the
 * screen shows a toast and the pager gets no adapter.
 */
package com.brineria.gzyydcall.word;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.view.CustomViewPager;
import com.gyf.immersionbar.ImmersionBar;

import app.common.json.JsonHelper;
import app.module.core.word.WordType1Fragment;
import app.module.core.word.WordType2Fragment;
import app.module.core.word.WordType3Fragment;
import app.module.core.word.WordType4Fragment;
import app.module.core.word.WordType5Fragment;
import app.module.core.word.WordType6Fragment;
import app.module.core.word.WordTypeFragment;
import app.pagecache.model.PageRecord;
import app.ui.course.UiUtil;
import dialog.generic.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The exercises of the words the list screen hands over in UiUtil.wordListJson (the chosen words,
 * or the current tab): one page per exercise, word after word, on the exercise pages of the word
 * pager. UiUtil.exerciseCount is "" when the unit has no exercises.
 */
@ContentView(R.layout.activity_word_lr)
public class WordLRActivity extends BaseActivity {
    @ViewInject(R.id.viewPager)
    public CustomViewPager viewPager;
    private List<PageRecord> wordArrayList;
    private final List<WordTypeFragment> mFragments = new ArrayList<>();
    /** Word index and exercise index of each page. */
    private final List<int[]> positionlist = new ArrayList<>();

    @Override
    public void initImmersionBar() {
        // Fits R.id.toolbar below the status bar and uses dark status-bar text.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        String wordJson = UiUtil.wordListJson;
        if (wordJson == null || wordJson.equals("") || TextUtils.isEmpty(UiUtil.exerciseCount)) {
            ToastHelper.show("没有练习题！");
            return;
        }
        wordArrayList = JsonHelper.parseArray(wordJson, PageRecord.class);
        for (int i = 0; i < wordArrayList.size(); i++) {
            List<PageRecord.PageRef> exercises = wordArrayList.get(i).getExercises();
            // A word whose exercise list is null adds no pages.
            for (int j = 0; exercises != null && j < exercises.size(); j++) {
                WordTypeFragment fragment = newPage(exercises.get(j).getType());
                // Unknown types are skipped, but j still counts them. Types "1", "9", "3" on word
                // 0 give pages {0,0} and {0,2}, so each index still points at the right exercise.
                if (fragment != null) {
                    // Both lists grow together, so the indices for page n sit at index n of both.
                    positionlist.add(new int[]{i, j});
                    mFragments.add(fragment);
                }
            }
        }
        if (mFragments.isEmpty()) {
            ToastHelper.show("没有练习题！");
            return;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                WordTypeFragment fragment = mFragments.get(position);
                // load runs every time the pager asks for the page, always with the full list and
                // that page's two indices.
                fragment.load(wordArrayList, positionlist.get(position)[0], positionlist.get(position)[1]);
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    private WordTypeFragment newPage(String type) {
        // String.valueOf turns a null type into "null", which falls to the default case instead of
        // throwing in the switch.
        switch (String.valueOf(type)) {
            case "1":
                return new WordType1Fragment();
            case "2":
                return new WordType2Fragment();
            case "3":
                return new WordType3Fragment();
            case "4":
                return new WordType4Fragment();
            case "5":
                return new WordType5Fragment();
            case "6":
                return new WordType6Fragment();
            default:
                return null;
        }
    }
}

/*
 * Builds a word-study pager from the JSON word list in UiUtil.wordListJson, starting at the word
 * index given by the "_position" intent extra. Each word gets exactly three pages: detail, read
 * and spell, with WordSpellFragment2 as the spell page. initData parses the list, initFragmentData
 * creates the fragments and their keys in positionlist at matching indexes, and the inner adapter
 * casts and loads the fragment for each key. Fragment callbacks replace the list used for later
 * loads, and Back on a detail page goes to that fragment.
 */
package com.brineria.gzyydcall.word;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.view.CustomViewPager;

import app.common.json.JsonHelper;
import app.ui.course.UiUtil;
import dialog.generic.ToastHelper;
import app.pagecache.model.PageRecord;
import app.pagecache.model.WordDetailFragment;
import app.pagecache.model.WordReadFragment;
import app.pagecache.model.WordSpellFragment2;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

@ContentView(R.layout.activity_word_detail)
public class WordActivity3 extends BaseActivity implements WordDetailFragment.OnDetailDataChangeListener, WordReadFragment.OnReadDataChangedListener, WordSpellFragment2.SpellDataChangeListener {
    private List<PageRecord> wordArrayList;
    public Bundle bundle;
    @ViewInject(R.id.viewPager)
    public CustomViewPager viewPager;
    private ArrayList<Fragment> mFragments;
    private WordPagerAdapter3 myFragmentAdapter;
    private int fragment_length = 0;
    private List<String> positionlist = new ArrayList<>();
    /**
     * Start index read from the intent, kept as a field; initFragmentData receives it again as its
     * parameter.
     */
    private int _position;

    /**
     * Each callback stores the fragment's list and hands it to the adapter, where only getItem
     * calls made afterwards pass it on.
     */
    @Override
    public void OnDetailDataChanged(List<PageRecord> word) {
        wordArrayList = word;
        myFragmentAdapter.setWordList(word);
    }

    public void OnReadDataChanged(List<PageRecord> word) {
        wordArrayList = word;
        myFragmentAdapter.setWordList(word);

    }

    public void OnSpellDataChanged(List<PageRecord> word) {
        wordArrayList = word;
        myFragmentAdapter.setWordList(word);
    }


    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        _position = bundle.getInt("_position", 0);
        String wordJson = UiUtil.wordListJson;
        // A null or empty JSON string shows an error toast, and no adapter is set.
        if (wordJson != null && !wordJson.equals("")) {
            wordArrayList = JsonHelper.parseArray(wordJson, PageRecord.class);
            mFragments = new ArrayList<>();
            initFragmentData(_position, wordArrayList);
        }else {
            ToastHelper.show("数据错误！");
        }
    }

    /**
     * Example: a 5-word list started at index 2 gives keys 2_detail through 4_spell, nine
     * fragments and a fragment_length of 9.
     */
    public void initFragmentData(int _position, List<PageRecord> list) {
        for (int i = _position; i < list.size(); i++) {
            positionlist.add(i + "_detail");
            positionlist.add(i + "_read");
            positionlist.add(i + "_spell");
            WordDetailFragment wordDetailFragment = new WordDetailFragment();
            mFragments.add(wordDetailFragment);
            WordReadFragment wordReadFragment = new WordReadFragment();
            mFragments.add(wordReadFragment);
            WordSpellFragment2 wordSpellFragment = new WordSpellFragment2();
            mFragments.add(wordSpellFragment);
            // Each word adds exactly three pages, so the count is 3 × (list size − start index),
            // and it is 0 when the start index is at or past the end of the list.
            fragment_length = fragment_length + 3;
        }
        myFragmentAdapter = new WordPagerAdapter3(list,getSupportFragmentManager(), mFragments, fragment_length);
        viewPager.setAdapter(myFragmentAdapter);
    }


    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Hands out the prebuilt fragments, loading each from the activity's positionlist key at the
     * same position before returning it.
     */
    public class WordPagerAdapter3 extends FragmentPagerAdapter {
        public List<PageRecord> words;
        public List<Fragment> fragments;
        public int fragmentCount;

        public WordPagerAdapter3(List<PageRecord> words, FragmentManager fm, List<Fragment> fragments, int size) {
            super(fm);
            this.fragmentCount = size;
            this.fragments = fragments;
            this.words = words;
        }


        @Override
        public Fragment getItem(int position) {

            if (positionlist.get(position).contains("detail")) {
                WordDetailFragment fragment = (WordDetailFragment) fragments.get(position);
                // The word index comes from the key and is absolute in the word list; detail pages
                // also receive their pager position and the pager.
                fragment.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), position, viewPager);
                return fragment;
            } else if (positionlist.get(position).contains("read")) {
                WordReadFragment read = (WordReadFragment) fragments.get(position);
                read.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]));
                return read;
            } else if (positionlist.get(position).contains("spell")) {
                WordSpellFragment2 spell = (WordSpellFragment2) fragments.get(position);
                spell.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]));
                return spell;
            }

            return null;
        }

        @Override
        public int getCount() {
            return fragmentCount;
        }

        /**
         * Only changes the list used by later getItem calls; fragments already created are not
         * reloaded here.
         */
        public void setWordList(List<PageRecord> words) {
            this.words = words;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int currentItem = viewPager.getCurrentItem();
            // Back on a detail page is handed to that fragment and consumed. Read and spell pages,
            // and a pager with no pages, fall through to the default handling.
            if (!positionlist.isEmpty() && positionlist.get(currentItem).contains("detail")) {
                // Positions 0, 3, 6 and so on are the detail pages, so mFragments holds a
                // WordDetailFragment at the same index as this key.
                WordDetailFragment fragment = (WordDetailFragment) mFragments.get(currentItem);
                fragment.BackKeydown();
                return true;
            }

            return super.onKeyDown(keyCode, event); //返回键
        }

        return super.onKeyDown(keyCode, event);
    }


}

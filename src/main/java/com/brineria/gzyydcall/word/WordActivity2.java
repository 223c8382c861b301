/*
 * Builds a swipeable word-study sequence from the word list stored as JSON in UiUtil.wordListJson,
 * starting at the word index given by the intent extra "_position". initData parses the list, and
 * initFragmentData gives each word from that index on a detail, a read and a spell page, then one
 * page per exercise type. Each page's string key goes into positionlist at the same index as its
 * fragment in mFragments. The inner adapter reads that key in getItem to cast and load the
 * prebuilt fragment. Three listener callbacks swap in lists edited by fragments, and onKeyDown
 * forwards Back to detail pages.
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
import app.ui.course.BaseFragment;
import dialog.generic.ToastHelper;
import app.pagecache.model.PageRecord;
import app.pagecache.model.WordDetailFragment;
import app.pagecache.model.WordReadFragment;
import app.pagecache.model.WordSpellFragment;
import app.module.core.word.WordType1Fragment;
import app.module.core.word.WordType2Fragment;
import app.module.core.word.WordType3Fragment;
import app.module.core.word.WordType4Fragment;
import app.module.core.word.WordType5Fragment;
import app.module.core.word.WordType6Fragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

@ContentView(R.layout.activity_word_detail)
public class WordActivity2 extends BaseActivity implements WordDetailFragment.OnDetailDataChangeListener, WordReadFragment.OnReadDataChangedListener, WordSpellFragment.OnSpellDataChangeListener {
    /**
     * Latest word list, either parsed in initData or handed back by a fragment callback, and kept
     * in step with the adapter's list.
     */
    private List<PageRecord> wordArrayList;
    public Bundle bundle;
    @ViewInject(R.id.viewPager)
    public CustomViewPager viewPager;
    /**
     * Prebuilt fragment for each pager position; entry n pairs with key n in positionlist, and
     * both getItem and onKeyDown rely on that pairing.
     */
    private ArrayList<Fragment> mFragments;
    private WordPagerAdapter2 myFragmentAdapter;
    /**
     * Page count reported by the adapter, summed in initFragmentData as 3 per word plus the word's
     * exercise count after duplicate types are removed.
     */
    private int fragment_length = 0;
    /**
     * Page keys such as "0_detail" or "0_type2_1": the word index, the page kind and, for exercise
     * pages, the exercise index within that word.
     */
    private final List<String> positionlist = new ArrayList<>();

    /**
     * Each of the three callbacks stores the fragment's list and passes it to the adapter.
     * FragmentPagerAdapter calls getItem only for fragments it has to create, so only fragments
     * loaded after the swap receive the new list.
     */
    @Override
    public void OnDetailDataChanged(List<PageRecord> word) {
        wordArrayList = word;
        myFragmentAdapter.setWordList(word);
    }

    @Override
    public void OnReadDataChanged(List<PageRecord> word) {
        wordArrayList = word;
        myFragmentAdapter.setWordList(word);

    }

    @Override
    public void OnSpellDataChanged(List<PageRecord> word) {
        wordArrayList = word;
        myFragmentAdapter.setWordList(word);
    }


    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        // Words before this index get no pages; without the extra the sequence starts at word 0.
        int _position = bundle.getInt("_position", 0);
        String wordJson = UiUtil.wordListJson;
        // A null or empty JSON string shows an error toast and leaves the pager without an
        // adapter.
        if (wordJson != null && !wordJson.equals("")) {
            wordArrayList = JsonHelper.parseArray(wordJson, PageRecord.class);
             mFragments = new ArrayList<>();
            initFragmentData(_position, wordArrayList);
        }else {
            ToastHelper.show("数据错误！");
        }
    }

    /**
     * Edits the exercise lists of the passed records in place, so the same records later loaded by
     * the adapter hold only the de-duplicated exercises.
     */
    public void initFragmentData(int _position, List<PageRecord> list) {
        // keep only the first exercise of each type for every word
        for (int i = _position; i < list.size(); i++) {
            if (list.get(i).getExercises() != null && list.get(i).getExercises().size() > 0) {
                List<String> strings = new ArrayList<>();
                for (int j = 0; j < list.get(i).getExercises().size(); j++) {
                    if (strings.contains(list.get(i).getExercises().get(j).getType())) {
                        list.get(i).getExercises().remove(j);
                        // Removing at j shifts the next exercise into slot j, so j steps back to
                        // examine it; for example types [1,3,1,3] end as [1,3].
                        j--;
                    }else {
                        strings.add(list.get(i).getExercises().get(j).getType());
                    }
                }
            }
        }
        // Example: starting at word 2 of a 4-word list, where word 2 keeps exercises [1,3] and
        // word 3 has none, the keys are 2_detail, 2_read, 2_spell, 2_type1_0, 2_type3_1, 3_detail,
        // 3_read, 3_spell, and fragment_length becomes 8.
        for (int i = _position; i < list.size(); i++) {
            positionlist.add(i + "_detail");
            positionlist.add(i + "_read");
            positionlist.add(i + "_spell");
            WordDetailFragment wordDetailFragment = new WordDetailFragment();
            mFragments.add(wordDetailFragment);
            WordReadFragment wordReadFragment = new WordReadFragment();
            mFragments.add(wordReadFragment);
            WordSpellFragment wordSpellFragment = new WordSpellFragment();
            mFragments.add(wordSpellFragment);
            if (list.get(i).getExercises() != null && list.get(i).getExercises().size() > 0) {
                fragment_length = fragment_length + 3 + list.get(i).getExercises().size();
                for (int j = 0; j < list.get(i).getExercises().size(); j++) {
                    String s = list.get(i).getExercises().get(j).getType();
                    // j is the index in the de-duplicated exercise list and is parsed back out of
                    // the key as its third segment.
                    positionlist.add(i  + "_type" + s + "_" + j);
                    BaseFragment fragment;
                    if (s.equals("1")) {
                        fragment = new WordType1Fragment();
                        mFragments.add(fragment);
                    } else if (s.equals("2")) {
                        fragment = new WordType2Fragment();
                        mFragments.add(fragment);
                    } else if (s.equals("3")) {
                        fragment = new WordType3Fragment();
                        mFragments.add(fragment);
                    } else if (s.equals("4")) {
                        fragment = new WordType4Fragment();
                        mFragments.add(fragment);
                    } else if (s.equals("5")) {
                        fragment = new WordType5Fragment();
                        mFragments.add(fragment);
                    } else if (s.equals("6")) {
                        fragment = new WordType6Fragment();
                        mFragments.add(fragment);
                    }
                }
            }else {
                fragment_length = fragment_length+3;
            }
        }
        // The adapter is built only once every key and fragment exists, because getCount reports
        // fragment_length and getItem indexes both lists by pager position.
        myFragmentAdapter = new WordPagerAdapter2(list,getSupportFragmentManager(), mFragments, fragment_length);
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
     * Hands out the fragments prebuilt by the activity, loading each one from the activity's
     * positionlist key at the same position before returning it.
     */
    public class WordPagerAdapter2 extends FragmentPagerAdapter {
        public List<PageRecord> words;
        public final List<Fragment> fragments;
        public final int fragmentCount;

        public WordPagerAdapter2(List<PageRecord> words, FragmentManager fm, List<Fragment> fragments, int size) {
            super(fm);
            this.fragmentCount = size;
            this.fragments = fragments;
            this.words = words;
        }


        @Override
        public Fragment getItem(int position) {

            // The word index is the text before the first underscore, e.g. "4_read" gives 4.
            // Checks run in this order, and only an exact match on the keys built in
            // initFragmentData selects the fragment cast below.
            if (positionlist.get(position).contains("detail")) {
                WordDetailFragment fragment = (WordDetailFragment) fragments.get(position);
                // Detail pages also receive their pager position and the pager itself. The word
                // index is absolute in the word list, not relative to the start index.
                fragment.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), position, viewPager);
                return fragment;
            } else if (positionlist.get(position).contains("read")) {
                WordReadFragment read = (WordReadFragment) fragments.get(position);
                read.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]));
                return read;
            } else if (positionlist.get(position).contains("spell")) {
                WordSpellFragment spell = (WordSpellFragment) fragments.get(position);
                spell.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]));
                return spell;
            } else if (positionlist.get(position).contains("type1")) {
                WordType1Fragment type1 = (WordType1Fragment) fragments.get(position);
                // The third key segment is the exercise index, so "2_type3_1" loads exercise 1 of
                // word 2.
                type1.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), Integer.parseInt(positionlist.get(position).split("_")[2]));
                return type1;
            } else if (positionlist.get(position).contains("type2")) {
                WordType2Fragment type2 = (WordType2Fragment) fragments.get(position);
                type2.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), Integer.parseInt(positionlist.get(position).split("_")[2]));
                return type2;
            } else if (positionlist.get(position).contains("type3")) {
                WordType3Fragment type3 = (WordType3Fragment) fragments.get(position);
                type3.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), Integer.parseInt(positionlist.get(position).split("_")[2]));
                return type3;
            } else if (positionlist.get(position).contains("type4")) {
                WordType4Fragment type4 = (WordType4Fragment) fragments.get(position);
                type4.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), Integer.parseInt(positionlist.get(position).split("_")[2]));
                return type4;
            } else if (positionlist.get(position).contains("type5")) {
                WordType5Fragment type5 = (WordType5Fragment) fragments.get(position);
                type5.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), Integer.parseInt(positionlist.get(position).split("_")[2]));
                return type5;
            } else if (positionlist.get(position).contains("type6")) {
                WordType6Fragment type6 = (WordType6Fragment) fragments.get(position);
                type6.load(words, Integer.parseInt(positionlist.get(position).split("_")[0]), Integer.parseInt(positionlist.get(position).split("_")[2]));
                return type6;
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
            // Back on a detail page is handed to that fragment and consumed. On any other page, or
            // with no pages at all, the default back handling runs.
            if (!positionlist.isEmpty() && positionlist.get(currentItem).contains("detail")) {
                // Indexes mFragments with the pager position, relying on its pairing with the key
                // checked just above.
                WordDetailFragment fragment = (WordDetailFragment) mFragments.get(currentItem);
                fragment.BackKeydown();
                return true;
            }

            return super.onKeyDown(keyCode, event); //返回键
        }

        return super.onKeyDown(keyCode, event);
    }


}

/*
 * Hosts four bottom tabs that each show one fragment inside main_flyt_content. A tab click opens a
 * fresh FragmentTransaction in ft. When the index changes, tabBgChange recolors all four tabs,
 * creates the tab's fragment on first use, and either adds it or lets switchContent hide the
 * current one and add or show the target before committing. mfragment and chooseIndex track the
 * visible fragment and tab. chooseIndex survives recreation, and onResume re-applies it against
 * the fragments that onCreate recovered. Exiting takes two back presses within one second.
 */
package com.brineria.gzyydcall;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brineria.gzyydcall.application.MyApplication;

import app.ui.course.FavWordFragment;
import app.ui.course.GameHomeFragment;
import app.ui.course.UserCenterFragment;
import app.ui.course.WordHomeFragment2;
import dialog.generic.ToastHelper;

import com.gyf.immersionbar.ImmersionBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main4)
public class Main4Activity extends BaseActivity {
    /**
     * Fragment currently visible in main_flyt_content; null until the first tab is committed,
     * which is how tabBgChange tells a first display from a switch.
     */
    private Fragment mfragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means the first
     * press always shows it.
     */
    private long firstTime = 0;

    /**
     * Transaction for the next tab change; every path commits it at most once, so a new one must
     * be begun before each change.
     */
    private FragmentTransaction ft;
    /**
     * -1 means no tab selected yet, so the first click on any tab, including tab 0, always passes
     * the inequality check; 0 to 3 are word, game, favorites and my.
     */
    private int chooseIndex = -1;//选中第几个位置

    private TouchEventListener fragmentOnTouchListener;

    /**
     * Receives every touch the activity dispatches, before its views do; the boolean it returns is
     * ignored, so it cannot consume an event.
     */
    public interface TouchEventListener {
        public boolean handleTouch(MotionEvent ev);
    }


    /*----------home----------*/
    @ViewInject(R.id.kyu_word)
    public LinearLayout kyu_word;
    @ViewInject(R.id.kyu_word_iv)
    public ImageView kyu_word_iv;
    @ViewInject(R.id.kyu_word_tv)
    public TextView kyu_word_tv;
    private WordHomeFragment2 homeWordFragment;

    /*----------game----------*/
    @ViewInject(R.id.kyu_game)
    public LinearLayout kyu_game;
    @ViewInject(R.id.kyu_game_iv)
    public ImageView kyu_game_iv;
    @ViewInject(R.id.kyu_game_tv)
    public TextView kyu_game_tv;
    private GameHomeFragment homeGameFragment;

    /*----------favorites----------*/
    @ViewInject(R.id.kyu_scj)
    public LinearLayout kyu_scj;
    @ViewInject(R.id.kyu_scj_iv)
    public ImageView kyu_scj_iv;
    @ViewInject(R.id.kyu_scj_tv)
    public TextView kyu_scj_tv;
    private FavWordFragment homeScjFragment;

    /*----------my----------*/
    @ViewInject(R.id.kyu_my)
    public LinearLayout kyu_my;
    @ViewInject(R.id.kyu_my_iv)
    public ImageView kyu_my_iv;
    @ViewInject(R.id.kyu_my_tv)
    public TextView kyu_my_tv;
    private UserCenterFragment homeMyFragment;


    /**
     * True only in an instance rebuilt from a saved bundle, since onSaveInstanceState always
     * stores true.
     */
    private boolean isRecycle = false;

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Light status bar icons, and content is not inset, so the layout draws beneath the status
        // bar.
        immersionBar.statusBarDarkFont(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (fragmentOnTouchListener != null) {
            // The listener only observes; dispatch always continues to the normal view hierarchy
            // below.
            fragmentOnTouchListener.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Requires ft to be begun and uncommitted. When to is already shown nothing is queued or
     * committed. Hiding rather than removing keeps each fragment's view and state, so returning to
     * a tab does not rebuild it.
     */
    public void switchContent(Fragment from, Fragment to) {

        if (mfragment != to) {
            mfragment = to;
            // Adding a fragment that is already added makes the manager throw, so only a first
            // visit adds it and later visits just show it.
            if (!to.isAdded()) {
                //先判断是否被add过
                //隐藏当前的fragment，add下一个到Activity中
                ft.hide(from);
                ft.add(R.id.main_flyt_content, to);
            } else {
                //隐藏当前的fragment，显示下一个
                ft.hide(from);
                ft.show(to);
            }
            ft.commit();
        }
    }

    /**
     * Indexes outside 0 to 3, such as the initial -1, match no case and change nothing.
     */
    private void tabBgChange(int index) {
        switch (index) {
            case 0:

                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_1);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);

                // Each tab fragment is created once and reused for the life of the activity.
                if (homeWordFragment == null) {
                    homeWordFragment = new WordHomeFragment2();
                }
                // On the first display nothing is shown yet, so there is nothing to hide and the
                // fragment is added directly.
                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeWordFragment);
                    ft.commit();
                    mfragment = homeWordFragment;
                } else {
                    switchContent(mfragment, homeWordFragment);
                }
                break;

            case 1:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_1);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);

                if (homeGameFragment == null) {
                    homeGameFragment = new GameHomeFragment();
                }
                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeGameFragment);
                    ft.commit();
                    mfragment = homeGameFragment;
                } else {
                    switchContent(mfragment, homeGameFragment);
                }
                break;

            case 2:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_1);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);

                if (homeScjFragment == null) {
                    homeScjFragment = new FavWordFragment();
                }
                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeScjFragment);
                    ft.commit();
                    mfragment = homeScjFragment;
                } else {
                    switchContent(mfragment, homeScjFragment);
                }
                break;

            case 3:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_1);

                if (homeMyFragment == null) {
                    homeMyFragment = new UserCenterFragment();
                }
                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeMyFragment);
                    ft.commit();
                    mfragment = homeMyFragment;
                } else {
                    switchContent(mfragment, homeMyFragment);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start selects the word tab here. After recreation the tab fragments the
        // framework restored are reused, the shown one as mfragment, and onResume re-applies the
        // saved chooseIndex.
        if (savedInstanceState == null) {//起始化单词首页
            // Invokes the click handler directly so a transaction is begun and chooseIndex moves
            // from -1 to 0.
            kyu_word(kyu_word);
        } else for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof WordHomeFragment2) homeWordFragment = (WordHomeFragment2) f;
            else if (f instanceof GameHomeFragment) homeGameFragment = (GameHomeFragment) f;
            else if (f instanceof FavWordFragment) homeScjFragment = (FavWordFragment) f;
            else if (f instanceof UserCenterFragment) homeMyFragment = (UserCenterFragment) f;
            else continue;
            // Non-tab fragments were skipped by the continue, so only a visible tab fragment can
            // become mfragment.
            if (!f.isHidden()) mfragment = f;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always true here because the saved value is always true.
        isRecycle = savedInstanceState.getBoolean("isRecycle");
        // Bundle.getInt returns 0 when the key is absent, which would select the word tab.
        chooseIndex = savedInstanceState.getInt("chooseIndex");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as true regardless of the current value, so the next instance knows it was
        // recreated.
        outState.putBoolean("isRecycle", true);
        outState.putInt("chooseIndex", chooseIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

        //页面被回收时
        if (isRecycle) {
            // A recreated instance starts with ft null, so a transaction is opened before
            // tabBgChange uses it. Example: with chooseIndex 2 saved and the favorites fragment
            // restored visible, mfragment already equals homeScjFragment, so only the tab colors
            // and icons are reapplied.
            if (ft == null) {
                ft = getSupportFragmentManager().beginTransaction();
            }
            tabBgChange(chooseIndex);
        }
        Log.e("activty", ">>>>>>>>>>onResume");
    }

    @Override
    public void onBackPressed() {

        long secondTime = System.currentTimeMillis();
        // Example: firstTime 0 and a press at 5000 gives 5000 > 1000, so the toast shows and
        // firstTime becomes 5000. A press at 5600 gives 600 and exits. A gap of exactly 1000 also
        // exits, since the test is strictly greater.
        if (secondTime - firstTime > 1000) {                                         //如果两次按键时间间隔大于1秒，则不退出
            ToastHelper.show("再按一次退出" + getString(R.string.app_name));
            firstTime = secondTime;//更新firstTime
        } else {
            MyApplication.getInstance().exit();
        }
    }

    @Event(R.id.kyu_word)
    private void kyu_word(View view) {
        // 开启Fragment事务
        ft = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 0) {
            chooseIndex = 0;
            tabBgChange(chooseIndex);
        }
    }

    /**
     * Same flow as the word tab, selecting index 1.
     */
    @Event(R.id.kyu_game)
    private void kyu_game(View view) {
        ft = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 1) {
            chooseIndex = 1;
            tabBgChange(chooseIndex);
        }
    }

    /**
     * Same flow, selecting index 2.
     */
    @Event(R.id.kyu_scj)
    private void kyu_scj(View view) {
        ft = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 2) {
            chooseIndex = 2;
            tabBgChange(chooseIndex);
        }
    }

    /**
     * Same flow, selecting index 3.
     */
    @Event(R.id.kyu_my)
    private void kyu_my(View view) {
        ft = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 3) {
            chooseIndex = 3;
            tabBgChange(chooseIndex);
        }
    }
}

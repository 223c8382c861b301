/*
 * Runs the app's main screen, where five bottom tabs, each a clickable row with an icon and a
 * label, switch one content container among five fragments that are created on first use. A tab
 * click begins a new transaction in the shared fragmentTransaction field. Only if that tab is not
 * already chosen does it record chooseIndex and call tabBgChange, which recolors every tab and
 * then either adds the first fragment or lets switchContent hide the current one and show the
 * target; that commit ends the transaction. mfragment tracks the fragment on screen, and the saved
 * chooseIndex with the isRecycle flag let onResume restore the selected tab after the system
 * recreates the activity. Two back presses within one second exit the app.
 */
package com.brineria.gzyydcall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brineria.gzyydcall.application.MyApplication;

import app.ui.course.CourseHomeFragment;
import app.ui.course.FavWordFragment;
import app.ui.course.GameHomeFragment;
import app.ui.course.UserCenterFragment;
import app.ui.course.WordHomeFragment2;

import com.gyf.immersionbar.ImmersionBar;

import dialog.generic.ToastHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main) public class Main2Activity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long firstTime = 0;

    @ViewInject(R.id.kyu_word) public LinearLayout kyu_word;
    @ViewInject(R.id.kyu_kewen) public LinearLayout kyu_kewen;
    @ViewInject(R.id.kyu_game) public LinearLayout kyu_game;
    @ViewInject(R.id.kyu_scj) public LinearLayout kyu_scj;
    @ViewInject(R.id.kyu_my) public LinearLayout kyu_my;

    @ViewInject(R.id.kyu_word_iv) public ImageView kyu_word_iv;
    @ViewInject(R.id.kyu_kewen_iv) public ImageView kyu_kewen_iv;
    @ViewInject(R.id.kyu_game_iv) public ImageView kyu_game_iv;
    @ViewInject(R.id.kyu_scj_iv) public ImageView kyu_scj_iv;
    @ViewInject(R.id.kyu_my_iv) public ImageView kyu_my_iv;

    @ViewInject(R.id.kyu_word_tv) public TextView kyu_word_tv;
    @ViewInject(R.id.kyu_kewen_tv) public TextView kyu_kewen_tv;
    @ViewInject(R.id.kyu_game_tv) public TextView kyu_game_tv;
    @ViewInject(R.id.kyu_scj_tv) public TextView kyu_scj_tv;
    @ViewInject(R.id.kyu_my_tv) public TextView kyu_my_tv;


    // 我的课程
    private CourseHomeFragment homeKewenFragment;
    // 游戏
    private GameHomeFragment homeGameFragment;
    // 收藏
    private FavWordFragment homeScjFragment;
    // 我的
    private UserCenterFragment homeMyFragment;

    // 词典
    private WordHomeFragment2 homeWordFragment;
    /**
     * Shared by a tab click and tabBgChange/switchContent: the click begins it, and the switch
     * code adds, hides or shows fragments on it and commits it, so every switch needs a freshly
     * begun, uncommitted transaction.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Set only from the restored bundle, where onSaveInstanceState always stores true, so it stays
     * false on a fresh start and tells onResume to re-apply the tab only after recreation.
     */
    private boolean isRecycle = false;//是否是系统回收的
    /**
     * Tab order is 0 word, 1 kewen, 2 game, 3 scj, 4 my; -1 means no tab yet, so the first click
     * on any tab passes the not-equal check.
     */
    private int chooseIndex = -1;//保存当前选中的按钮
    /**
     * Clicking the tab that is already chosen begins a transaction that is never committed, so the
     * screen does not change; onCreate also calls this directly to open tab 0 on a fresh start.
     */
    @Event(value = R.id.kyu_word) private void kyu_word(View view) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 0) {
            chooseIndex = 0;
            tabBgChange(0);
        }
    }

    /**
     * Same pattern as kyu_word for tab 1; onCreate may set this row to GONE, and then it receives
     * no clicks.
     */
    @Event(value = R.id.kyu_kewen) private void kyu_kewen(View view) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 1) {
            chooseIndex = 1;
            tabBgChange(1);
        }

    }

    @Event(value = R.id.kyu_game) private void kyu_game(View view) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 2) {
            chooseIndex = 2;
            tabBgChange(2);
        }

    }

    @Event(value = R.id.kyu_scj) private void kyu_scj(View view) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 3) {
            chooseIndex = 3;
            tabBgChange(3);
        }

    }

    @Event(value = R.id.kyu_my) private void kyu_my(View view) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 4) {
            chooseIndex = 4;
            tabBgChange(4);
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before onResume, so onResume sees both restored values.
        isRecycle = savedInstanceState.getBoolean("isRecycle");
        chooseIndex = savedInstanceState.getInt("chooseIndex");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true because any saved bundle comes back only to a recreated instance, which is
        // exactly the case the flag marks.
        outState.putBoolean("isRecycle", true);
        outState.putInt("chooseIndex", chooseIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After recreation onCreate has taken the restored fragments into the fields and mfragment,
        // so tabBgChange switches among them and adds none twice.
        if (isRecycle) {
            //重置
            if (null == fragmentTransaction)
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
            //恢复选中状态
            tabBgChange(chooseIndex);
        }
    }

    /**
     * Each case gives one tab the choose color and its _1 icon and resets the other four, then
     * creates that tab's fragment if needed. With nothing shown yet it adds and commits directly;
     * otherwise switchContent does the swap. An index outside 0 to 4, such as -1, changes nothing
     * and leaves the transaction uncommitted.
     */
    private void tabBgChange(int index) {
        switch (index) {
            case 0:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_1);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                if (null == homeWordFragment)
                    homeWordFragment = new WordHomeFragment2();
                // mfragment is null only before any tab fragment is shown, or after a recreation
                // that restored none, so the fragment is added without hiding anything and the
                // return skips switchContent.
                if (null == mfragment) {
                    fragmentTransaction.add(R.id.main_flyt_content, homeWordFragment);
                    fragmentTransaction.commit();
                    mfragment = homeWordFragment;
                    return;
                }
                switchContent(mfragment, homeWordFragment);

                break;
            case 1:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_1);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                if (null == homeKewenFragment)
                    homeKewenFragment = new CourseHomeFragment();
                if (null == mfragment) {
                    fragmentTransaction.add(R.id.main_flyt_content, homeKewenFragment);
                    fragmentTransaction.commit();
                    mfragment = homeKewenFragment;
                    return;
                }
                switchContent(mfragment, homeKewenFragment);

                break;
            case 2:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_1);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                if (null == homeGameFragment)
                    homeGameFragment = new GameHomeFragment();
                if (null == mfragment) {
                    fragmentTransaction.add(R.id.main_flyt_content, homeGameFragment);
                    fragmentTransaction.commit();
                    mfragment = homeGameFragment;
                    return;
                }
                // Example: going from the word tab to the game tab the first time hides
                // homeWordFragment and adds homeGameFragment; going back to words later hides the
                // game fragment and shows the word fragment already added.
                switchContent(mfragment, homeGameFragment);
                break;
            case 3:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_1);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                if (null == homeScjFragment)
                    homeScjFragment = new FavWordFragment();
                if (null == mfragment) {
                    fragmentTransaction.add(R.id.main_flyt_content, homeScjFragment);
                    fragmentTransaction.commit();
                    mfragment = homeScjFragment;
                    return;
                }
                switchContent(mfragment, homeScjFragment);
                break;
            case 4:
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_scj_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_scj_iv.setImageResource(R.mipmap.tb_scj_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_1);
                if (null == homeMyFragment)
                    homeMyFragment = new UserCenterFragment();
                if (null == mfragment) {
                    fragmentTransaction.add(R.id.main_flyt_content, homeMyFragment);
                    fragmentTransaction.commit();
                    mfragment = homeMyFragment;
                    return;
                }
                switchContent(mfragment, homeMyFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Configures the status bar through ImmersionBar with non-dark status-bar text and no
        // system-window fitting, applied by the init() call.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);//状态栏深色状态栏
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start opens the word tab here; on recreation the tab fragments the framework
        // restored are reused, the shown one as mfragment, and onResume re-applies chooseIndex.
        if (null == savedInstanceState) kyu_word(kyu_word);
        else for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Restored fragments are matched by type to their tab fields, and continue skips any
            // other fragment type so it can never become mfragment.
            if (f instanceof WordHomeFragment2) homeWordFragment = (WordHomeFragment2) f;
            else if (f instanceof CourseHomeFragment) homeKewenFragment = (CourseHomeFragment) f;
            else if (f instanceof GameHomeFragment) homeGameFragment = (GameHomeFragment) f;
            else if (f instanceof FavWordFragment) homeScjFragment = (FavWordFragment) f;
            else if (f instanceof UserCenterFragment) homeMyFragment = (UserCenterFragment) f;
            else continue;
            // switchContent hides every fragment it leaves, so a restored tab fragment that is not
            // hidden is the one on screen; mfragment must point at it or the next switch would
            // hide the wrong fragment.
            if (!f.isHidden()) mfragment = f;
        }
        // Unless skipKewenCheck is set on myuser, the kewen tab is shown only when the haskewen
        // intent extra holds a positive count.
        if (!myuser.skipKewenCheck) {
            String haskw = getIntent().getStringExtra("haskewen");
            // Example: an extra of "3" shows the tab, while a missing extra, an empty string or
            // "0" hides it.
            if (TextUtils.isEmpty(haskw) || Integer.parseInt(haskw) <= 0)
                kyu_kewen.setVisibility(View.GONE);
            else kyu_kewen.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a press at 5000 ms with firstTime 0 gives 5000 > 1000 and only shows the hint;
        // a second press at 5600 gives 600 and exits, while one at 6200 gives 1200, shows the hint
        // again and resets firstTime.
        if (secondTime - firstTime > 1000) {
            ToastHelper.show("再按一次退出" + getString(R.string.app_name));
            firstTime = secondTime;// 更新firstTime
        } else {
            // Exit goes through the application object's exit method instead of finishing only
            // this activity.
            MyApplication.getInstance().exit();
        }
    }

    /**
     * Fragment currently shown in main_flyt_content, or null before the first one is added;
     * tabBgChange and switchContent update it with each commit.
     */
    private Fragment mfragment;

    /**
     * Every caller passes mfragment as from. It needs an uncommitted fragmentTransaction and
     * commits it only when the target differs from the shown fragment.
     */
    public void switchContent(Fragment from, Fragment to) {
        // Re-selecting the shown fragment, as onResume does after recreation, returns without
        // touching the transaction.
        if (mfragment != to) {
            mfragment = to;
            // A fragment added earlier is shown again instead of being added a second time, so
            // each tab keeps one instance in the container.
            if (!to.isAdded()) {
                // 先隐藏当前的Fragment
                fragmentTransaction.hide(from);
                //然后添加下一个fragment
                fragmentTransaction.add(R.id.main_flyt_content, to);
            } else {
                fragmentTransaction.hide(from);
                //显示下一个fragment
                fragmentTransaction.show(to);
            }
            // One commit applies the hide and the add or show together, so the old and new
            // fragments change in a single step.
            fragmentTransaction.commit();
        }
    }
}

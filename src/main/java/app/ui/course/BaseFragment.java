/*
 * Base class for the course screens, built on the immersion-bar fragment. It keeps the host
 * Activity from onAttach, injects the layout and the fields annotated with ViewInject through
 * xUtils, and sets the toolbar as the title bar. It then calls the initData, initView and
 * setListener hooks, in that order, for subclasses to fill in. One dialog field is shared by the
 * wait and alert helpers. One MediaPlayer lives from onAttach to onDetach and plays short feedback
 * sounds unless the sound preference is "1".
 */
package app.ui.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import dialog.generic.DialogHelper;
import app.storage.AppPrefs;
import app.state.AppState;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseFragment extends SimpleImmersionFragment {

	public Activity mActivity;
	public View mRootView;
	/**
	 * The reference is taken when the fragment is constructed, so subclasses read the flags of
	 * that shared state object.
	 */
	public final AppState myuser = MyApplication.appState;
	/**
	 * Set in onCreateView so that onViewCreated does not inject a second time; it stays false if a
	 * subclass overrides onCreateView without calling this one.
	 */
	private boolean injected = false;

	@ViewInject(R.id.toolbar)
	public Toolbar toolbar;

	public Dialog dialog;

	public BaseFragment() {

	}

	/**
	 * While a dialog is showing, that dialog is returned and the title is ignored; mActivity must
	 * already be set by onAttach.
	 */
	public Dialog showWaitDialog(String title, boolean canCancel, Object cancelType) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogHelper.createWait(mActivity, title, null, canCancel, cancelType);
		}
		return dialog;
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Shares the dialog slot with showWaitDialog, so while a wait dialog is showing this returns
	 * it instead of an alert.
	 */
	public Dialog showAlertDialog(String title, String msg, String[] buttons, DialogHelper.DialogCallback callback, boolean isShowInput, boolean canCancel, Object cancelType) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogHelper.create(mActivity, title, msg, buttons, callback, isShowInput, canCancel, cancelType);
		}
		return dialog;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
		// A new player is created on each attach and released in onDetach, so the play methods
		// only work between the two.
		mp = new MediaPlayer();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		injected = true;
		// Inflates the layout named by the subclass's ContentView annotation and binds its
		// ViewInject fields, including toolbar.
		return x.view().inject(this, inflater, container);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (!injected) {
			x.view().inject(this, this.getView());
		}
		/*
		 * 初始化布局里面的控件
		 */
		ImmersionBar.setTitleBar(mActivity, toolbar);
		// The hooks run after injection so that subclasses can use the bound views.
		initData();
		initView();
		setListener();


	}

	/**
	 * 初始化状态栏
	 */
	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this)
				// 状态栏字体设为深色
				.statusBarDarkFont(true).init();
	}

	/**
	 * 初始化View
	 */
	public void initView() {
	}

	/**
	 * 设置监听
	 */
	public void setListener() {
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	private MediaPlayer mp;

	@Override
	public void onDetach() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
		super.onDetach();
	}


	public void playErrorAudio() {
		if (!AppPrefs.getAppShengyin(mActivity).equals("1")) {
			AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.error);
			try {
				// The same player is reused for every sound, so it is reset before a new data
				// source is set.
				mp.reset();
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
				mp.prepare();
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mp.start();
		}
	}



	public void playRightAudio() {
		if (!AppPrefs.getAppShengyin(mActivity).equals("1")) {
			AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.correct);
			try {
				mp.reset();
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
				mp.prepare();
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mp.start();
		}
	}

	public static boolean isChinese(String str) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

}

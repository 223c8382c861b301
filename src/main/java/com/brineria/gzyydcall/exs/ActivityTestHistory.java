package com.brineria.gzyydcall.exs;

import common.IdRes;
import common.LayoutRes;
import common.TestSession;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.http.AsyncHttpPost;

import model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import statusbar.ImmersiveBarHelper;

import databinding.ActivityTestHistoryBinding;

import adapter.BaseListAdapter;

import util.ToastUtils;

import org.json.JSONArray;

public class ActivityTestHistory extends BaseActivity {

	public ArrayList records;
	public LinearLayout backLayout;
	public TextView titleView;
	public ListView listView;
	public ActivityTestHistoryBinding binding;
	public String userCode;
	/**
	 * Bound to the main looper, so list, toast and finish calls run on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
					// The payload is an array of positional rows: [id, name, score, count, time].
					// Missing cells become 0 or "".
					case 137:
						JSONArray ret = (JSONArray) msg.obj;
						if (ret != null) {
							// Records are replaced only for a non-null payload. A null payload
							// falls through to the check below.
							records = new ArrayList<HistoryItem>();
							for (int i = 0; i < ret.length(); i++) {
								JSONArray ret_row = ret.optJSONArray(i);
								int tid = ret_row.optInt(0, 0);
								String dt = ret_row.optString(1, "");
								int score = ret_row.optInt(2, 0);
								int count = ret_row.optInt(3, 0);
								String exam_time = ret_row.optString(4, "");
								HistoryItem item = new HistoryItem();
								item.setId(tid + "");
								item.setUserName(user.name + "");
								item.setUserCode(userCode);
								item.setTotal(count + "");
								item.setScore(score + "");
								item.setTime(exam_time);
								item.setName(dt);

								records.add(item);

							}
						}
						// An absent or empty result shows a toast and closes the screen.
						if (records != null && records.size() > 0) {
							HistoryAdapter adapter = new HistoryAdapter(ActivityTestHistory.this, records);
							listView.setAdapter(adapter);
						} else {
							ToastUtils.show("暂无记录！");
							finish();
						}
						break;
					// Any other message code is treated as no records.
					default:
						ToastUtils.show("暂无记录！");
						finish();
						break;
				}


			}

		}
	};

	@Override
	public void initListeners() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		titleView.setText("测验结果");

		userCode = TestSession.loginUser.getCode();
		// With no user code, no request is sent and the screen stays open.
		if (userCode == null || userCode.equals("")) {
			ToastUtils.showError("数据错误！");
			return;
		}
		// The result comes back through handler.
		AsyncHttpPost.getInstance(handler).testhistory(userCode);

	}

	@Override
	public void initStatusBar() {
		super.initStatusBar();
		ImmersiveBarHelper.applyImmersive(this, binding.content.statusBarView);
	}

	@Override
	public void initViews() {
		super.initViews();
		// This assigns binding and the view fields that initStatusBar and initListeners
		// dereference.
		binding = ActivityTestHistoryBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		backLayout = binding.content.backLayout;
		titleView = binding.content.titleView;
		listView = binding.listView;
	}

	public class HistoryAdapter extends BaseListAdapter {

		public HistoryAdapter(Context context, List items) {
			super(context, items);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, so ids change when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(LayoutRes.item_test_history, parent, false);
				TextView time = convertView.findViewById(IdRes.text_time);
				TextView score = convertView.findViewById(IdRes.text_score);

				holder = new ViewHolder(time, score);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HistoryItem item = (HistoryItem) items.get(position);

			// Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
			holder.time.setText(item.getTime().substring(0, 16));
			// Drops the fraction without rounding, so "87.5" becomes "87".
			if (item.getScore().contains(".")) {
				holder.score.setText(item.getScore().split("\\.")[0]);
			} else {
				holder.score.setText(item.getScore());
			}


			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The item is handed over through TestSession.selectedItem, not through Intent
					// extras.
					TestSession.selectedItem = item;
					Intent intent = new Intent(ActivityTestHistory.this, ActivityExercise2.class);
					startActivity(intent);
				}
			});


			return convertView;
		}
	}

	public static class ViewHolder {
		public TextView time, score;

		public ViewHolder(TextView time, TextView score) {
			this.time = time;
			this.score = score;
		}
	}
}

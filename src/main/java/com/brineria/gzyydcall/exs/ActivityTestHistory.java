/*
 * Shows the current user's past test results as a list and opens one result when it is tapped.
 * initViews inflates the binding and assigns the view fields, so it must run before initData and
 * initListeners, which use them. initData requests the history over HTTP, and the reply comes back
 * as a message to the main-thread handler. The handler either fills the list through
 * HistoryAdapter or shows a toast and closes the activity. A tapped row is handed to
 * ActivityExercise2 through the shared ExerciseData.history field.
 */
package com.brineria.gzyydcall.exs;

import common.ExerciseData;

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
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.http.AsyncHttpPost;

import question.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

import databinding.ActivityTestHistoryBinding;

import app.ui.course.adapter.BaseAdapter2;

import dialog.generic.ToastHelper;

import org.json.JSONArray;

public class ActivityTestHistory extends BaseActivity {

	/**
	 * Raw list of HistoryItem, null until the first 137 message with rows arrives.
	 */
	public ArrayList records;
	public LinearLayout backLayout;
	public TextView titleView;
	public ListView listView;
	public ActivityTestHistoryBinding binding;
	public String userCode;
	/**
	 * Bound to the main looper, so the adapter, toast and finish calls below run on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
					// The payload is an array of positional rows: [id, book name, score, time span (s), time].
					// Missing cells become 0 or "".
					case 137:
						JSONArray rows = (JSONArray) msg.obj;
						if (rows != null) {
							// Each reply replaces the list rather than appending to it.
							records = new ArrayList<HistoryItem>();
							for (int i = 0; i < rows.length(); i++) {
								JSONArray row = rows.optJSONArray(i);
								int id = row.optInt(0, 0);
								String bookName = row.optString(1, "");
								int score = row.optInt(2, 0);
								int timeSpan = row.optInt(3, 0);
								String exam_time = row.optString(4, "");
								HistoryItem item = new HistoryItem();
								item.setId(id + "");
								// The account id is taken from myuser.pageIndex, not from the row.
								item.setAccountId(myuser.pageIndex + "");
								item.setUserCode(userCode);
								item.setTimeSpan(timeSpan + "");
								item.setScore(score + "");
								item.setAddTime(exam_time);
								item.setBookName(bookName);

								records.add(item);

							}
						}
						// A null or empty result is treated like any failure: toast, then close.
						if (records != null && records.size() > 0) {
							HistoryAdapter adapter = new HistoryAdapter(ActivityTestHistory.this, records);
							listView.setAdapter(adapter);
						} else {
							ToastHelper.show("暂无记录！");
							finish();
						}
						break;
					// Any message code other than 137 closes the activity with the same toast.
					default:
						ToastHelper.show("暂无记录！");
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

		userCode = ExerciseData.currentUser.getUserCode();
		// With no user code, no request is sent, so the activity stays open with an empty list.
		if (userCode == null || userCode.equals("")) {
			ToastHelper.show("数据错误！");
			return;
		}
		// The result is delivered later as a message to handler.
		AsyncHttpPost.getInstance(handler).testhistory(userCode);

	}

	@Override
	public void initStatusBar() {
		super.initStatusBar();
		ImmersionBar.setTitleBar(this, binding.content.statusBarView);
	}

	@Override
	public void initViews() {
		super.initViews();
		binding = ActivityTestHistoryBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		backLayout = binding.content.backLayout;
		titleView = binding.content.titleView;
		listView = binding.listView;
	}

	public class HistoryAdapter extends BaseAdapter2 {

		public HistoryAdapter(Context context, ArrayList items) {
			super(context, items);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, since items carry no stable numeric key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view stores its two TextViews in a ViewHolder tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_test_history, parent, false);
				TextView time = convertView.findViewById(R.id.text_time);
				TextView score = convertView.findViewById(R.id.text_score);

				holder = new ViewHolder(time, score);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HistoryItem item = (HistoryItem) list.get(position);

			// Keeps up to 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
			holder.time.setText(String.format("%.16s", item.getAddTime()));
			// Cuts off rather than rounds, so a score of "85.9" shows as "85".
			if (item.getScore().contains(".")) {
				holder.score.setText(item.getScore().split("\\.")[0]);
			} else {
				holder.score.setText(item.getScore());
			}


			// The listener is reset on every bind, so a recycled row opens the item it currently
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The item is handed over through ExerciseData.history, not through Intent
					// extras.
					ExerciseData.history = item;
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

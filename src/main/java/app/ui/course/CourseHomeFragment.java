/*
 * Shows the units of the current book in a grid and opens the one that is tapped. initData
 * requests the unit list from ApiClient and picks the request by whether the shared state is
 * loaded. The reply reaches unitsHandler on the main thread, which builds ValueHolder items and
 * sets a UnitAdapter on the grid. Each cell splits the unit name into a title and a subtitle.
 * Unless the book status preference is "1" or night mode is on, every cell after the first is
 * locked, and a tap there opens PayDemoActivity instead of KewenList4Activity.
 */
package app.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.alipay.PayDemoActivity;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.kewen.KewenList4Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.ui.course.adapter.BaseAdapter2;
import app.api.remote.ApiClient;
import dialog.generic.ToastHelper;
import model.report.ValueHolder;
import app.storage.AppPrefs;

@ContentView(R.layout.fragment_kewen_home2)
public class CourseHomeFragment extends BaseFragment {


	@ViewInject(R.id.title_tv)
	public TextView title_tv;


	@ViewInject(R.id.gridView)
	private GridView gridView;



	@Override
	public void initView() {
		title_tv.setText("课文");



	}
	@Override
	public void setListener() {


	}

	@Override
	public void initData() {

		// Both requests report to unitsHandler; the message code tells which shape of data came
		// back.
		if(myuser.isLoaded){
			ApiClient.getInstance(unitsHandler)
					.getDianduSections(
							AppPrefs.getUserId(MyApplication.getAppContext()),
							AppPrefs.getBookId(MyApplication.getAppContext()));

		}else{
			ApiClient.getInstance(unitsHandler)
					.getTextbookUnits(
							String.valueOf(myuser.curBook));
		}

	}



	/**
	 * Bound to the main looper so that this callback can set the adapter on the grid.
	 */
	public Handler unitsHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String messages = "";
			if (msg != null) {
				switch (msg.what) {
					// 单元数据以 JSON 数组返回
					case 133:
						JSONArray jsonArray = (JSONArray) msg.obj;
						ArrayList<ValueHolder> unitSecs = new ArrayList<ValueHolder>();
						if (jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								ValueHolder unit = new ValueHolder();
								JSONArray jsonArray2 = jsonArray.optJSONArray(i);
								// Each row is an array: index 0 is the unit id, and indexes 1 and
								// 2 are joined with a space to form the name, e.g. "Unit 1" and
								// "Hello" become "Unit 1 Hello".
								int uid = jsonArray2.optInt(0, 0);
								String uname = jsonArray2.optString(1, "");
								String name = jsonArray2.optString(2, "");
								String subInx = jsonArray2.optString(3, "");
								int vCount = jsonArray2.optInt(4, 0);
								String img = jsonArray2.optString(5, "");
								String teacherId = jsonArray2.optString(6, "");
								unit.setBookId(myuser.curBook);
								unit.setUnitId(uid);
								unit.setName(uname + " " + name);

								unitSecs.add(unit);
							}

							if (unitSecs.size() > 0) {
								UnitAdapter adapter = new UnitAdapter(getContext(), unitSecs);
								gridView.setAdapter(adapter);
								// Returns before the toast, so a message shows only when the array
								// is missing or yields no units.
								return;
							} else {
								messages = "数据整理中...";
							}
						} else {
							messages = "数据整理中....";
						}
						ToastHelper.show(messages);
						break;
					// 单元数据已是列表
					case 40:
						// This code brings a list that is already built, and it is used as it is.
						ArrayList<ValueHolder> units = (ArrayList<ValueHolder>) msg.obj;


						UnitAdapter adapter = new UnitAdapter(getContext(), units);
						gridView.setAdapter(adapter);


						break;
					default:
						messages = "读取单元数据出错。";
						ToastHelper.show(messages);
						break;
				}

			}
		}
	};


	public class UnitAdapter extends BaseAdapter2<ValueHolder> {
		public UnitAdapter(Context c, ArrayList<ValueHolder> list) {
			super(c, list);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			UnitViewHolder viewHolder;
			// Views are recycled: the holder made on the first inflation is kept in the tag and
			// reused afterwards.
			if (v == null) {
				v = inflater.inflate(R.layout.unit_grid_item2, parent, false);

				TextView tv = v.findViewById(R.id.tv);
				TextView tv2 = v.findViewById(R.id.tv2);
				LinearLayout lock_ll = v.findViewById(R.id.lock_ll);
				viewHolder = new UnitViewHolder(tv, tv2, lock_ll);
				v.setTag(viewHolder);

			} else {
				viewHolder = (UnitViewHolder) v.getTag();
			}
			final ValueHolder unit = list.get(position);
			String unitTitle = unit.getName();
			// For example, "Unit 1 Hello" splits into three parts, giving the title "Unit 1" and
			// the subtitle "Hello", which is the rest after the title and one space. With two
			// parts or fewer, the whole name is the title and the subtitle is hidden.
			String[] splits = unitTitle.split(" ");
			if (splits.length > 2) {
				unitTitle = splits[0] + " " + splits[1];
				viewHolder.title.setText(unitTitle);
				viewHolder.subtitle.setText(
						unit.getName().substring(unitTitle.length() + 1));
				viewHolder.subtitle.setVisibility(View.VISIBLE);
			} else {
				viewHolder.title.setText(unit.getName());
				viewHolder.subtitle.setVisibility(View.GONE);
			}

			// Uses the same condition as the click listener below; both must change together, or
			// the lock icon and the screen that opens would disagree.
			if (!AppPrefs.getBookStatus(MyApplication.getAppContext()).equals("1") && position >
					0 && !myuser.isNightMode)
				viewHolder.lockLayout.setVisibility(View.VISIBLE);
			else
				viewHolder.lockLayout.setVisibility(View.GONE);

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent intent = null;
					// 进入相应单元的句子
					if (!AppPrefs.getBookStatus(MyApplication.getAppContext()).equals("1") && position > 0
							&& !myuser.isNightMode) {
						intent = new Intent(getContext(), PayDemoActivity.class);
					} else {
						intent = new Intent(getContext(), KewenList4Activity.class);
						// The IDs are sent as strings, so the receiving screen reads them as
						// strings.
						intent.putExtra("book_id", String.valueOf(unit.getBookId()));
						intent.putExtra("unit_id", String.valueOf(unit.getUnitId()));
						intent.putExtra("unit_name", unit.getName());
					}
					startActivity(intent);

				}
			});

			return v;
		}
	}


	public static class UnitViewHolder {
		public TextView title;
		public TextView subtitle;
		public LinearLayout lockLayout;


		public UnitViewHolder(TextView tv, TextView tv2, LinearLayout lockLayout) {
			this.title = tv;
			this.subtitle = tv2;
			this.lockLayout = lockLayout;

		}
	}

}

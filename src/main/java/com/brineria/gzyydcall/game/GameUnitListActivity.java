/*
 * Shows a grid of game units for the current book. Tapping a unit opens either the game screen or
 * the payment screen. onCreate asks ApiClient for the unit list and names unitsHandler as the
 * receiver. The handler turns the reply into PageAttributes items, shortens their names and
 * installs a UnitGridAdapter on gridView. The adapter lays each name over one or two lines and
 * applies one per-position lock rule to both the lock overlay and the click target, while
 * UnitViewHolder caches the three views of a recycled cell.
 */
package com.brineria.gzyydcall.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.alipay.PayDemoActivity;
import com.brineria.gzyydcall.book.Book;

import app.ui.course.adapter.BaseAdapter2;
import dialog.generic.ToastHelper;
import app.pagecache.model.PageAttributes;
import app.api.remote.ApiClient;
import app.storage.AppPrefs;
import app.common.json.JsonHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_game_unit_list)
public class GameUnitListActivity extends BaseActivity {
	@ViewInject(R.id.title_tv)
	public TextView title_tv;
	@ViewInject(R.id.left_ll)
	public LinearLayout left_ll;
	@ViewInject(R.id.gridView)
	public GridView gridView;

	@Override
	public void initImmersionBar() {
		ImmersionBar mImmersionBar = ImmersionBar.with(this);
		// The settings are only collected on the builder until init applies them, so init must
		// stay the last call.
		mImmersionBar.titleBar(R.id.toolbar);
		mImmersionBar.statusBarDarkFont(true);
		mImmersionBar.init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title_tv.setText("游戏");
		// The portal flag picks the source. The book-unit call answers with what=2 (a list
		// of PageAttributes); the game-unit call can also answer with what=153 (a JSON array).
		if (myuser.isLoaded) {
			// User id and book id come from AppPrefs, while getGameUnits sends myuser.curBook as a
			// string with a fixed 0.
			ApiClient.getInstance(unitsHandler).getUnits(AppPrefs.getUserId(this),
					AppPrefs.getBookId(getBaseContext()));
		} else {
			ApiClient.getInstance(unitsHandler).getGameUnits(String.valueOf(myuser.curBook), 0);
		}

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
	}
	// 接收单元列表，2 为单元对象列表，153 为 JSON 数组
	public Handler unitsHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);


			// The handler is built on the main looper, so the grid can be changed directly here. A
			// null message does nothing, and any what other than 2 or 153 shows an error toast.
			if (null != msg) {
				ArrayList<PageAttributes> units = null;
				if (2 == msg.what) {
					units = (ArrayList<PageAttributes>) msg.obj;
					// An empty list or an empty stored book string skips both the name shortening
					// and setAdapter, so the grid stays empty with no toast.
					if (units.size() > 0) {
						// The stored book JSON is parsed into Book only to read its grade, and
						// names stay as received for any grade without 初.
						if (!AppPrefs.getBook(GameUnitListActivity.this).equals("")) {
							//初中教材的单元名进行截取
							if (JsonHelper.fromJson(AppPrefs.getBook(GameUnitListActivity.this), Book.class).getGrade().contains("初")) {
								//初中
								for (int u = 0; u < units.size(); u++) {
									PageAttributes unitItem = units.get(u);
									String unitName = unitItem.getName();
									// Only the first rule that matches applies. A name is cut to
									// its first 17, 15, 9 or 7 characters, and one exactly 16, 14,
									// 8 or 6 long is kept whole. For example, "Module 3 Heroes"
									// (15 characters) becomes "Module 3 ", and a name below a
									// rule's minimum length falls through to the next rule.
									if (unitName.contains("Starter") && unitName.contains("Module")&& unitName.length()>=16) {
										if (unitName.length() == 16) {
											unitName = unitName.substring(0, 16);
										} else {
											unitName = unitName.substring(0, 17);
										}
									} else if (unitName.contains("Starter") && (unitName.contains("unit") || unitName.contains("Unit"))&& unitName.length()>=14) {
										if (unitName.length() == 14) {
											unitName = unitName.substring(0, 14);
										} else {
											unitName = unitName.substring(0, 15);
										}
									} else if (unitName.contains("Module")&& unitName.length()>=8) {
										if (unitName.length() == 8) {
											unitName = unitName.substring(0, 8);
										} else {
											unitName = unitName.substring(0, 9);
										}
									} else if (unitName.contains("Unit")&& unitName.length()>=6) {
										if (unitName.length() == 6) {
											unitName = unitName.substring(0, 6);
										} else {
											unitName = unitName.substring(0, 7);
										}
									}
									// The shortened name is written back into the same item object
									// that the adapter later displays.
									unitItem.setName(unitName);
								}
							}
							gridView.setAdapter(new UnitGridAdapter(GameUnitListActivity.this.getBaseContext(), units));
						}
					}
				} else if (153 == msg.what) {
					// A null array leaves the grid unchanged and shows no toast.
					JSONArray jsonArray=(JSONArray) msg.obj;
					if(jsonArray!=null){
						units=new ArrayList<>();
						for(int u=0;u<jsonArray.length();u++){
							PageAttributes unitItem=new PageAttributes();
							JSONArray row=jsonArray.optJSONArray(u);
							// Each entry is itself an array. Positions 0 (unit id), 1 (book id) and 2
							// (name) are stored on the item. Missing positions fall back to 0 or
							// "".
							int unitId=row.optInt(0,0);
							int bookId=row.optInt(1,0);
							String unitName=row.optString(2,"");
							int grade=row.optInt(3,0);
							int unitIndex=row.optInt(4,0);
							int isLocal=row.optInt(5,0);
							// This is the same first-match trimming as the what=2 branch, but here
							// it applies to every book regardless of grade.
							if (unitName.contains("Starter") && unitName.contains("Module")&& unitName.length()>=16) {
								if (unitName.length() == 16) {
									unitName = unitName.substring(0, 16);
								} else {
									unitName = unitName.substring(0, 17);
								}
							} else if (unitName.contains("Starter") && (unitName.contains("unit") || unitName.contains("Unit"))&& unitName.length()>=14) {
								if (unitName.length() == 14) {
									unitName = unitName.substring(0, 14);
								} else {
									unitName = unitName.substring(0, 15);
								}
							} else if (unitName.contains("Module")&& unitName.length()>=8) {
								if (unitName.length() == 8) {
									unitName = unitName.substring(0, 8);
								} else {
									unitName = unitName.substring(0, 9);
								}
							} else if (unitName.contains("Unit")&& unitName.length()>=6) {
								if (unitName.length() == 6) {
									unitName = unitName.substring(0, 6);
								} else {
									unitName = unitName.substring(0, 7);
								}
							}
							unitItem.setUnitId(String.valueOf(unitId));
							unitItem.setBookId( String.valueOf(bookId));
							unitItem.setUserId(String.valueOf( myuser.pageIndex));
							unitItem.setName(unitName);
							units.add(unitItem);
						}
						// Unlike the what=2 branch, the adapter is set even for an empty array,
						// which clears the grid.
						gridView.setAdapter(new UnitGridAdapter(GameUnitListActivity.this.getBaseContext(), units));
					}
				} else {
					ToastHelper.show("获取游戏单元信息出错！");
				}
			}
		}
	};

	/**
	 * Reads items from the list and inflater fields of BaseAdapter2, and each item id is just its
	 * position.
	 */
	public class UnitGridAdapter extends BaseAdapter2<PageAttributes> {
		public UnitGridAdapter(Context context, ArrayList<PageAttributes> pageList) {
			super(context, pageList);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UnitViewHolder holder;
			// A recycled cell reuses the holder kept in its tag, so the three findViewById calls
			// happen only once per cell.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.game_unit_grid_item, parent, false);

				TextView tv = convertView.findViewById(R.id.tv);
				TextView tv2 = convertView.findViewById(R.id.tv2);
				LinearLayout lockLayout = convertView.findViewById(R.id.lock_ll);
				holder = new UnitViewHolder(tv, tv2, lockLayout);
				convertView.setTag(holder);
			} else {
				holder = (UnitViewHolder) convertView.getTag();
			}

			final PageAttributes item = list.get(position);
			String unitName = item.getName();
			// 名称多于两段时分两行显示
			String nameArray[] = unitName.split(" ");
			// With three or more space-separated parts, the first two go on line one and the rest
			// on line two, so "Unit 1 My school" gives "Unit 1" and "My school". A trimmed "Module
			// 3 " splits into only two parts because split drops trailing empty strings, so it
			// stays on one line.
			if (nameArray.length > 2) {
				String firstLineName = nameArray[0] + " " + nameArray[1];
				holder.firstLine.setText(firstLineName);
				holder.secondLine.setText(unitName.substring(firstLineName.length() + 1));
				holder.secondLine.setVisibility(View.VISIBLE);
			} else {
				holder.firstLine.setText(unitName);
				holder.secondLine.setVisibility(View.GONE);
			}
			//收费判断
			if (!AppPrefs.getBookStatus(GameUnitListActivity.this).equals("1") && position > 0 && !myuser.isNightMode) {
				// The first cell is never locked. Later cells lock unless the book status is "1"
				// or myuser.isNightMode is set, and the click handler repeats this exact test, so
				// the two must change together.
				holder.lockLayout.setVisibility(View.VISIBLE);
			} else {
				holder.lockLayout.setVisibility(View.GONE);
			}

			// The listener is replaced on every bind because cells are recycled, and it captures
			// the item and position of this binding.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					if (!AppPrefs.getBookStatus(GameUnitListActivity.this).equals("1") && position > 0 && !myuser.isNightMode) {
						intent = new Intent(getApplicationContext(), PayDemoActivity.class);
					} else {
						intent = new Intent(getApplicationContext(), GameLianActivity.class);
						// Book id, unit id and the possibly shortened name are passed as extras to
						// the game screen.
						intent.putExtra("book_id", item.getBookId());
						intent.putExtra("unit_id", item.getUnitId());
						intent.putExtra("unit_name", item.getName());
					}
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * Being static, the holder keeps no reference to the enclosing activity.
	 */
	public static class UnitViewHolder {
		public TextView firstLine;
		public TextView secondLine;
		public LinearLayout lockLayout;

		public UnitViewHolder(TextView firstLine, TextView secondLine, LinearLayout lockLayout) {
			this.firstLine = firstLine;
			this.secondLine = secondLine;
			this.lockLayout = lockLayout;
		}
	}


}

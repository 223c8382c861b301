/*
 * Builds a modal dialog that lists paid records parsed from a JSON array of arrays and lets the
 * user pick one to log in with. The constructor turns each row into a PayRecord and wires the
 * login and cancel buttons. When any record survives parsing, it also sets up a list with a header
 * row, a PayRecordAdapter and an ItemClickListener. A row click goes through ItemClickListener,
 * which refuses rows of level 2 or higher bound to another device and otherwise marks one record
 * selected. The login button copies that record's user and book ids into AppPrefs, shared
 * preferences and the app state, then resets the session and starts LoginActivity. show() must be
 * called after construction to size and display the dialog.
 */
package app.ui.payselect;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brineria.gzyydcall.LoginActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.book.Book;
import com.brineria.gzyydcall.user.UserInfo;

import app.state.AppState;
import app.storage.AppPrefs;
import app.common.json.JsonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

@SuppressLint("InflateParams")
public class SelectUserDialog {

    /**
     * Only assigned by the login button, where it holds just the chosen book id before being
     * serialized into AppPrefs.
     */
    public Book currentBook;
    /**
     * Read once from the static application state when the dialog is created; the login button
     * writes the chosen user and book into it.
     */
    public final AppState session = MyApplication.appState;
    /**
     * Context used for preferences, toasts, the window service and starting LoginActivity.
     */
    public Context attrIdsSetA;
    public Dialog dialog;
    public LayoutInflater inflater;
    public View rootView;

    /**
     * Holds only rows that passed the id checks during parsing; the same list instance is handed
     * to the adapter, so list index i is ListView position i + 1 because of the header.
     */
    public ArrayList<PayRecord> records;
    public PayRecordAdapter adapter;
    /**
     * Stays null until a row click succeeds, and the login button refuses to proceed while it is
     * null.
     */
    public PayRecord selectedRecord;
    /**
     * False when parsing kept no rows; the login button then always shows the failure toast.
     */
    public boolean hasRecords;

    public SelectUserDialog(Context context, JSONArray result) {
        attrIdsSetA = context;
        this.dialog = new Dialog(context, R.style.DialogTools);
        this.inflater = LayoutInflater.from(context);
        // Inflated without a parent, which is why InflateParams is suppressed; the window size is
        // set later in show().
        this.rootView = this.inflater.inflate(R.layout.dialog_selectuser, null);
        this.selectedRecord = null;
        this.rootView.findViewById(R.id.btLogin).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login needs records, a picked record and a positive user id; parsing
                        // already drops rows with user id 0 or less, so the last check is a second
                        // guard.
                        if (hasRecords && selectedRecord != null && PayRecord.getUserId(selectedRecord) > 0) {
                            UserInfo user;
                            // A stored non-empty user JSON is updated in place so its other fields
                            // are kept; otherwise a blank UserInfo is filled.
                            String userJson = AppPrefs.getUser(attrIdsSetA);
                            if (!userJson.equals(""))
                                user = JsonHelper.fromJson(userJson, UserInfo.class);
                            else user = new UserInfo();
                            // Ids are stored as strings: a record with user id 1052 and book id 3
                            // yields user id "1052" and book id "3".
                            user.setId(String.valueOf(PayRecord.getUserId(selectedRecord)));
                            user.setBook_id(String.valueOf(PayRecord.getBookId(selectedRecord)));
                            AppPrefs.setUser(attrIdsSetA, JsonHelper.toJson(user));
                            AppPrefs.setUserId(attrIdsSetA, user.getId());

                            currentBook = new Book();
                            currentBook.setId(String.valueOf(PayRecord.getBookId(selectedRecord)));
                            AppPrefs.setBookId(attrIdsSetA, String.valueOf(PayRecord.getBookId(selectedRecord)));
                            AppPrefs.setBook(attrIdsSetA, JsonHelper.toJson(currentBook));

                            // Clearing isLoaded marks the app state as needing a reload after the
                            // account switch.
                            session.isLoaded = false;
                            session.pageIndex = PayRecord.getUserId(selectedRecord);
                            // The user id is also written as an int under "UserID" in this private
                            // preferences file; commit writes synchronously, so the value is saved
                            // before LoginActivity starts.
                            SharedPreferences prefs = attrIdsSetA.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("UserID", session.pageIndex);
                            editor.commit();

                            // setCurBook is only called when the chosen book differs from the
                            // current one.
                            if (session.curBook != PayRecord.getBookId(selectedRecord)) {
                                session.setCurBook(PayRecord.getBookId(selectedRecord));
                            }

                            // The dialog is dismissed before the ads value is cleared, the session
                            // reset and LoginActivity started.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            AppPrefs.setAppAds(attrIdsSetA, "");
                            MyApplication.getInstance().resetSession();
                            Intent go = new Intent(attrIdsSetA, LoginActivity.class);
                            attrIdsSetA.startActivity(go);
                        } else {
                            // Any failed condition shows a long toast and leaves the dialog open,
                            // so the user can still pick a row or cancel.
                            Toast toast = Toast.makeText(context, "您没有选择付费记录，登录失败。", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                }
        );
        this.rootView.findViewById(R.id.btCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only acts while the dialog is showing; it resets the session and
                        // opens LoginActivity without writing any user or book data.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            AppPrefs.setAppAds(attrIdsSetA, "");
                            MyApplication.getInstance().resetSession();
                            Intent go = new Intent(attrIdsSetA, LoginActivity.class);
                            attrIdsSetA.startActivity(go);
                        }
                    }
                }
        );

        // Each element of result is read as an array of eight fields: id, user id, book id, book
        // name, grade, date-time, device id and level; opt calls fall back to 0 or "" for missing
        // fields.
        this.records = new ArrayList<>();
        if (result != null) {
            for (int i = 0; i < result.length(); i++) {
                JSONArray record = result.optJSONArray(i);
                int id = record.optInt(0, 0);
                int uid = record.optInt(1, 0);
                int bid = record.optInt(2, 0);
                String name = record.optString(3, "");
                String grade = record.optString(4, "");
                String day = record.optString(5, "");
                String deviceId = record.optString(6, "");
                int level = record.optInt(7, 0);
                // Rows whose id or user id is 0 or less are dropped; the id itself is not kept in
                // the PayRecord.
                if (id > 0 && uid > 0) {
                    Date date;
                    String da = "";
                    // A day in the full date-time pattern is cut down to its date part; if parsing
                    // fails, da stays empty and the raw text is used below.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        date = format.parse(day);
                        if (date != null) {
                            format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            da = format.format(date);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    PayRecord pay = new PayRecord();
                    PayRecord.setUserId(pay, uid);
                    PayRecord.setBookId(pay, bid);
                    PayRecord.setBookName(pay, name);
                    PayRecord.setGrade(pay, grade);
                    if (TextUtils.isEmpty(da)) {
                        PayRecord.setDay(pay, day);
                    } else {
                        PayRecord.setDay(pay, da);
                    }
                    PayRecord.setLevel(pay, level);
                    PayRecord.setDeviceId(pay, deviceId);
                    this.records.add(pay);
                }
            }
        }

        // An empty list swaps the title text and skips the list setup, so the adapter stays null.
        this.hasRecords = true;
        if (this.records.size() <= 0) {
            TextView tip = this.rootView.findViewById(R.id.tvTitle);
            tip.setText("您没有付费记录，无需重新登录。");
            this.hasRecords = false;
        }

        if (this.hasRecords) {
            ListView pays = this.rootView.findViewById(R.id.lvPayBook);
            // The header is added as non-selectable, which shifts every record's position by one
            // in ItemClickListener.
            pays.addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_paydata_head, null), null, false);
            this.adapter = new PayRecordAdapter(this.records);
            pays.setAdapter(this.adapter);
            pays.setOnItemClickListener(new ItemClickListener());
        }
    }

    /**
     * Static accessor the inner adapter uses to inflate row views with the dialog's inflater.
     */
    public static LayoutInflater getInflater(SelectUserDialog selectUserDialog) {
        return selectUserDialog.inflater;
    }

    public void show() {
        // Without a dialog or window there is nothing to size, so the method returns before
        // showing anything.
        if (this.dialog == null || this.dialog.getWindow() == null) return;
        WindowManager wm = (WindowManager) this.attrIdsSetA.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Fallback size used only when the window service is unavailable.
        int screenWidth = 720;
        int screenHeight = 1280;
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        this.dialog.getWindow().setContentView(this.rootView);
        // The dialog takes 90% of the width and 60% of the height: on a 1080 by 1920 screen that
        // is 972 by 1152 pixels.
        this.dialog.getWindow().setLayout((int) (screenWidth * 0.9), (int) (screenHeight * 0.6));
        // Not cancelable, so the back key and outside taps do not close it; only the two buttons
        // do.
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setDimAmount(0.7f);
        this.dialog.show();
    }

    /**
     * Plain data holder for one parsed row; its static accessors take the record as the first
     * argument, and each setter returns the value it assigned.
     */
    public static class PayRecord {
        /**
         * Drives the radio button's checked state; ItemClickListener keeps at most one record
         * true.
         */
        public boolean selected;
        public int userId;
        public int bookId;
        public String bookName;
        public String grade;
        public String day;
        public String deviceId;
        /**
         * Together with deviceId, decides whether a row can be chosen: level 2 or higher is only
         * selectable on the matching device.
         */
        public int level;

        public PayRecord() {
            this.selected = false;
            this.userId = 0;
            this.bookId = 0;
            this.bookName = "";
            this.grade = "";
            this.day = "";
            this.deviceId = "";
            this.level = 0;
        }

        public static int getBookId(PayRecord payRecord) {
            return payRecord.bookId;
        }

        public static int setBookId(PayRecord payRecord, int bookId) {
            payRecord.bookId = bookId;
            return bookId;
        }

        public static int getUserId(PayRecord payRecord) {
            return payRecord.userId;
        }

        public static int getLevel(PayRecord payRecord) {
            return payRecord.level;
        }

        public static String getDay(PayRecord payRecord) {
            return payRecord.day;
        }

        public static boolean setSelected(PayRecord payRecord, boolean selected) {
            payRecord.selected = selected;
            return selected;
        }

        public static String setDeviceId(PayRecord payRecord, String deviceId) {
            payRecord.deviceId = deviceId;
            return deviceId;
        }

        public static String setBookName(PayRecord payRecord, String bookName) {
            payRecord.bookName = bookName;
            return bookName;
        }

        public static int setUserId(PayRecord payRecord, int userId) {
            payRecord.userId = userId;
            return userId;
        }

        public static int setLevel(PayRecord payRecord, int level) {
            payRecord.level = level;
            return level;
        }

        public static String setDay(PayRecord payRecord, String day) {
            payRecord.day = day;
            return day;
        }

        public static String getDeviceId(PayRecord payRecord) {
            return payRecord.deviceId;
        }

        public static String getBookName(PayRecord payRecord) {
            return payRecord.bookName;
        }

        public static String setGrade(PayRecord payRecord, String grade) {
            payRecord.grade = grade;
            return grade;
        }

        public static String getGrade(PayRecord payRecord) {
            return payRecord.grade;
        }

        public static boolean isSelected(PayRecord payRecord) {
            return payRecord.selected;
        }
    }

    public class PayRecordAdapter extends BaseAdapter {
        /**
         * Index into records of the highlighted row, compared against getView's index; -1 means no
         * row is highlighted.
         */
        public int selectedPosition;
        /**
         * The outer dialog's list, so selection flags set by ItemClickListener show up here on the
         * next redraw.
         */
        public final ArrayList<PayRecord> records;

        public PayRecordAdapter(ArrayList<PayRecord> records) {
            super();
            selectedPosition = -1;
            this.records = records;
        }

        @Override
        public int getCount() {
            return this.records.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the index into records.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and their child views cached in a ViewHolder tag; recycled
            // rows reuse the cached views.
            if (view == null) {
                view = SelectUserDialog.getInflater(SelectUserDialog.this).inflate(R.layout.item_paydata, parent, false);
                holder = new ViewHolder();
                holder.selectBox = view.findViewById(R.id.rbSelect);
                holder.bookName = view.findViewById(R.id.tvBookName);
                holder.day = view.findViewById(R.id.tvDay);
                holder.grade = view.findViewById(R.id.tvGrade);
                holder.userId = view.findViewById(R.id.tvUserID);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The background is reset to 0 on other rows, so a recycled view does not keep a
            // highlight from its previous position.
            if (this.selectedPosition == i) {
                view.setBackgroundResource(R.drawable.bt_shape7);
            } else {
                view.setBackgroundResource(0);
            }
            PayRecord record = records.get(i);
            holder.selectBox.setChecked(PayRecord.isSelected(record));
            // A record of level 2 or higher bound to another device gets a disabled radio button,
            // any other an enabled one (a recycled row may have been disabled). This matches the
            // check in ItemClickListener.
            if (PayRecord.getLevel(record) >= 2 && !MyApplication.getInstance().deviceId.equals(PayRecord.getDeviceId(record))) {
                holder.selectBox.setEnabled(false);
            } else {
                holder.selectBox.setEnabled(true);
            }
            holder.userId.setText(String.valueOf(PayRecord.getUserId(record)));
            holder.grade.setText(PayRecord.getGrade(record));
            holder.day.setText(PayRecord.getDay(record));
            holder.bookName.setText(PayRecord.getBookName(record));
            return view;
        }

        /**
         * Caches the row's child views so getView does not look them up on every bind.
         */
        public class ViewHolder {
            public TextView bookName;
            public TextView day;
            public TextView grade;
            public RadioButton selectBox;
            public TextView userId;
        }
    }

    /**
     * Handles row clicks on the list, enforcing the device rule and single selection.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
            // Position 0 is the list header.
            int index = position - 1;
            // The bounds check also rejects the header click, which maps to index -1.
            if (index < records.size() && index >= 0) {
                PayRecord record = records.get(index);
                // Rows with a user id of 0 or less are ignored without feedback.
                if (PayRecord.getUserId(record) <= 0) return;
                // A blocked row shows a long toast and leaves the current selection unchanged.
                if (PayRecord.getLevel(record) >= 2 && !MyApplication.getInstance().deviceId.equals(PayRecord.getDeviceId(record))) {
                    Toast toast = Toast.makeText(attrIdsSetA, "本应用按设备授权，您已经在太多设备上重新登录此账号，请使用您购买本应用的设备登录。", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // Only one record is selected at a time: every flag is cleared first, then the
                // clicked one is set, highlighted, and the list is redrawn.
                for (int j = 0; j < records.size(); j++) {
                    PayRecord.setSelected(records.get(j), false);
                }
                PayRecord.setSelected(record, true);
                selectedRecord = record;
                // Storing the records index, not the ListView position, keeps the highlight in
                // line with getView's index.
                adapter.selectedPosition = index;
                adapter.notifyDataSetChanged();
            }
        }
    }
}

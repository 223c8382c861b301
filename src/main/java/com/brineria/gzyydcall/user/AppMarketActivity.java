/*
 * Shows a list of apps fetched from a server and lets the user download, share or open the
 * homepage of each one. onCreate shows a loading dialog, asks HttpConcurrentFetcher for the list
 * under REQ_MARKET, records the screen size and creates the icon directory. The answer arrives
 * through onFetchComplete or onFetchError, and both end the loading dialog. onFetchComplete turns
 * each positional JSON array into an AppInfo, keeps only entries whose icon name stays inside
 * appDir, starts their icon downloads and hands the list to AppListAdapter. Row buttons call back
 * into the activity: download goes through downloadUpdate, which holds one UpdateAppManager at a
 * time and drives the progress overlay, and onDestroy cancels that download.
 */
package com.brineria.gzyydcall.user;

import app.lib.qrcode.QrCodeGenerator;
import app.storage.DimenUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.http.HttpConcurrentFetcher;
import com.brineria.gzyydcall.util.FileDownloader;
import com.brineria.gzyydcall.util.ShareUtil;
import com.brineria.gzyydcall.util.UpdateAppManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AppMarketActivity extends BaseActivity
        implements HttpConcurrentFetcher.FetchCallback {

    /**
     * Request id sent as a string to marketapp and compared again in onFetchComplete; responses
     * carrying any other id are ignored there.
     */
    private static final int REQ_MARKET   = 123;

    public Toolbar toolbar;
    /**
     * Overlay of the row download, shown by downloadUpdate and hidden by its callback; progressBar
     * and progressText show the percentage.
     */
    public FrameLayout progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Loading dialog from onCreate; each path that dismisses it also sets it to null, so a later
     * path skips the dismiss.
     */
    public Dialog progressDialog;

    /**
     * Download currently running; downloadUpdate replaces it and onDestroy cancels it.
     */
    public UpdateAppManager updateManager;
    public String appDir;
    /**
     * Filled in onCreate, with 720 x 1280 as fallback when no WindowManager is returned; only
     * screenWidth is read later, to size the QR dialog.
     */
    public int screenWidth;
    public int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isActivityValid reports false, nothing below runs: no layout, no fetch and no
        // directory.
        if (!isActivityValid()) return;
        setContentView(R.layout.activity_app_market);

        progressLayout = findViewById(R.id.progress_layout);
        progressBar    = findViewById(R.id.progress_bar);
        progressText   = findViewById(R.id.progress_text);

        toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        LinearLayout backBtn = toolbar.findViewById(R.id.toolbar_back);
        // Must come after toolbar is assigned, because the initStatusBar override passes toolbar
        // to ImmersionBar.setTitleBar.
        initStatusBar();

        title.setText("蓝鲸应用商店");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });

        // Stays open until the runnable posted in onFetchComplete or until onFetchError.
        progressDialog = showLoadingDialog("加载中...", true, null);

        // 调用 HttpConcurrentFetcher 拉取商店清单
        HttpConcurrentFetcher hcf = HttpConcurrentFetcher.getInstance();
        hcf.checkExecutor();
        // onFetchComplete and getView read appDir, which is only set further down in this method.
        hcf.marketapp(String.valueOf(REQ_MARKET), this);

        // 获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth  = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            screenWidth  = 720;
            screenHeight = 1280;
        }

        // appDir ends with "/" because getView builds icon paths as appDir + iconFileName with no
        // separator in between.
        appDir = getFilesDir() + "/app/";
        File dir = new File(appDir);
        // The directory is created once; an existing one is left as it is.
        if (!dir.exists()) dir.mkdirs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; the dialog and the download are only released when the
        // activity still reports valid.
        if (!isActivityValid()) return;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (updateManager != null) {
            // Stops the running download of updateManager and drops the reference, so its callback
            // holds no manager after this point.
            updateManager.cancelDownload();
            updateManager = null;
        }
    }

    @Override
    public void onFetchComplete(int requestId, String url, JSONArray arrayResp, String strResp, byte[] byteResp) {
        // A response for another id, or one without a JSON array, is ignored and the loading
        // dialog stays open.
        if (requestId == REQ_MARKET && arrayResp != null) {
            ArrayList<AppInfo> list = new ArrayList<>();
            FileDownloader fd = FileDownloader.getInstance();
            // init runs on the shared FileDownloader before download is called; getView does the
            // same before loadImage.
            fd.init();
            for (int i = 0; i < arrayResp.length(); i++) {
                AppInfo info = new AppInfo();
                JSONArray item = arrayResp.optJSONArray(i);
                // Each entry is a positional JSON array: 0 name, 1 label, 4 file name, 5 download
                // URL, 6 icon file names, 7 icon URLs, 8 homepage, and 9 to 13 integers. Positions 2 and 3
                // are not read. Missing or mistyped positions fall back to "" or 0.
                AppInfo.setAppName(info, item.optString(0, ""));
                AppInfo.setLabel(info, item.optString(1, ""));
                AppInfo.setFileName(info, item.optString(4, ""));
                AppInfo.setDownloadUrl(info, item.optString(5, ""));
                String iconFileNamesField = item.optString(6, "");
                String iconsField = item.optString(7, "");
                AppInfo.setHomepageUrl(info, item.optString(8, ""));
                AppInfo.setCategoryId(info, item.optInt(9, 0));
                AppInfo.setRank(info, item.optInt(10, 0));
                AppInfo.setFileSize(info, item.optInt(11, 0));
                AppInfo.setVersionCode(info, item.optInt(12, 0));
                AppInfo.setSortIndex(info, item.optInt(13, 0));
                // Only the first "##"-separated name is used, so "a.png##b.png" gives "a.png". A
                // field of "##" splits into zero parts and falls back to "", and an empty field
                // gives "". Either way the entry is dropped below.
                AppInfo.setIconFileName(info, iconFileNamesField.split("##").length > 0 ? iconFileNamesField.split("##")[0] : "");
                // Same rule as the icon file name: the first "##"-separated URL is kept, or ""
                // when there is none.
                AppInfo.setIconUrl(info, iconsField.split("##").length > 0 ? iconsField.split("##")[0] : "");
                // Only entries with a non-empty icon URL and an icon file name that resolves inside
                // appDir are kept. Every other entry is left out of the list. The icon download
                // starts here, before the list is shown.
                if (!TextUtils.isEmpty(AppInfo.getIconUrl(info)) && !TextUtils.isEmpty(AppInfo.getIconFileName(info))
                        && isInsideAppDir(AppInfo.getIconFileName(info))) {
                    fd.download(AppInfo.getIconUrl(info), appDir, AppInfo.getIconFileName(info));
                    list.add(info);
                }
            }

            // With at least one entry left the list is shown; with none the loading ends as on an
            // error, with a toast.
            if (!list.isEmpty()) {
                ListView lv = findViewById(R.id.app_list);
                lv.setAdapter(new AppListAdapter(this, list));
                lv.setOnItemClickListener(new EmptyItemClickListener());
                // Dismissal is queued on the list view, so it runs after the adapter is set and
                // not inside this callback.
                lv.post(new Runnable() {
                    @Override public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            } else {
                // Goes through onFetchError with SERVER, so an empty result behaves like a
                // failure: the dialog closes and a toast shows the message.
                onFetchError(HttpConcurrentFetcher.HttpFetcherError.SERVER, "暂无可下载的应用");
            }
        }
    }

    @Override
    public void onFetchError(HttpConcurrentFetcher.HttpFetcherError result, String errorMessage) {
        // The dialog may already be gone, for example after a second error, so it is checked
        // before dismissing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both paths are made canonical, which resolves ".." and links, before comparing. With base
     * .../files/app, "a.png" gives .../files/app/a.png and passes, while "../x.png" gives
     * .../files/x.png and fails. "" resolves to the base itself and fails, because the prefix
     * check needs the trailing separator. Any IOException also fails.
     */
    private boolean isInsideAppDir(String name) {
        try {
            File base = new File(appDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final void downloadUpdate(String url, String fileName) {
        // An empty URL only shows a toast and leaves any running download untouched.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "更新地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != updateManager) {
            // The old download is cancelled before a new manager is made, so at most one runs at a
            // time.
            updateManager.cancelDownload();
            updateManager = null;
        }
        updateManager = new UpdateAppManager(this, url, fileName);
        updateManager.setCallback(new UpdateAppManager.UpdateCallback() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                // Progress 42 shows as "42%".
                progressText.setText(progress + "%");
                // At 100 the overlay hides here and again in onComplete; hiding twice has no
                // further effect.
                if (progress >= 100) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
            @Override public void onError(Throwable e) {
                // Any error hides the overlay and shows the throwable's message as a toast.
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(AppMarketActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onComplete() {
                progressBar.setProgress(100);
                progressText.setText("100%");
                progressLayout.setVisibility(View.GONE);
            }
        });
        // The progress layout is shown before the download starts. It is hidden again when
        // progress reaches 100, on completion or on an error.
        progressLayout.setVisibility(View.VISIBLE);
        updateManager.startDownload(false);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Marks the toolbar as the title bar; toolbar must already be assigned when this runs.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    /**
     * iconFileName is used both as the download target of the icon and for the path
     * lookup in getView. iconFileName and iconUrl have no default value until the setters run.
     */
    public static class AppInfo {
        /**
         * String fields read from the list response start as "", so a missing position still
         * leaves a non-null value.
         */
        public String appName = "";
        public String label = "";
        public String fileName = "";
        public String downloadUrl = "";
        // 用作图标的本地文件名
        public String iconFileName;
        /**
         * Holds only the first "##"-separated icon URL of the entry.
         */
        public String iconUrl;
        public String homepageUrl = "";
        /**
         * These five ints come from positions 9 to 13 and stay 0 when a position is missing or not
         * a number; ShareClickListener reads them through the instance getters.
         */
        public int categoryId;
        public int rank;
        public int fileSize;
        public int versionCode;
        public int sortIndex;

        public String getAppName() { return appName; }
        public int getCategoryId() { return categoryId; }
        public int getRank() { return rank; }
        public int getFileSize() { return fileSize; }
        public int getVersionCode() { return versionCode; }
        public int getSortIndex() { return sortIndex; }

        /**
         * Static accessors take the instance as an argument; onFetchComplete and getView use these
         * forms.
         */
        public static String getIconFileName(AppInfo appInfo) { return appInfo.iconFileName; }
        public static String getIconUrl(AppInfo appInfo) { return appInfo.iconUrl; }
        public static String getLabel(AppInfo appInfo) { return appInfo.label; }
        public static String getDownloadUrl(AppInfo appInfo) { return appInfo.downloadUrl; }
        public static String getFileName(AppInfo appInfo) { return appInfo.fileName; }
        public static String getHomepageUrl(AppInfo appInfo) {
            return appInfo.homepageUrl;
        }

        /**
         * Static setters used by onFetchComplete to fill each field from the response.
         */
        public static void setAppName(AppInfo appInfo, String appName) { appInfo.appName = appName; }
        public static void setLabel(AppInfo appInfo, String label) { appInfo.label = label; }
        public static void setFileName(AppInfo appInfo, String fileName) { appInfo.fileName = fileName; }
        public static void setDownloadUrl(AppInfo appInfo, String downloadUrl) {
            appInfo.downloadUrl = downloadUrl;
        }
        public static void setIconFileName(AppInfo appInfo, String iconFileName) { appInfo.iconFileName = iconFileName; }
        public static void setIconUrl(AppInfo appInfo, String iconUrl) { appInfo.iconUrl = iconUrl; }
        public static void setHomepageUrl(AppInfo appInfo, String homepageUrl) {
            appInfo.homepageUrl = homepageUrl;
        }
        public static void setCategoryId(AppInfo appInfo, int categoryId) {
            appInfo.categoryId = categoryId;
        }
        public static void setRank(AppInfo appInfo, int rank) {
            appInfo.rank = rank;
        }
        public static void setFileSize(AppInfo appInfo, int fileSize) {
            appInfo.fileSize = fileSize;
        }
        public static void setVersionCode(AppInfo appInfo, int versionCode) {
            appInfo.versionCode = versionCode;
        }
        public static void setSortIndex(AppInfo appInfo, int sortIndex) {
            appInfo.sortIndex = sortIndex;
        }
    }

    /**
     * Binds each AppInfo to a row with its icon, title, three buttons and a QR code.
     */
    public class AppListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        /**
         * Keeps the list passed in by reference; onFetchComplete builds it and does not touch it
         * afterwards.
         */
        public final ArrayList<AppInfo> items;

        public AppListAdapter(Context context, ArrayList<AppInfo> data) {
            inflater = LayoutInflater.from(context);
            items = data;
        }

        @Override public int getCount() { return items.size(); }
        /**
         * Returns null for every position, so row data is taken from items or from view tags,
         * never from getItem.
         */
        @Override public Object getItem(int position) { return null; }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so findViewById only runs when a
            // row is first inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_app_market, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.app_title);
                holder.iconView  = convertView.findViewById(R.id.app_icon);
                holder.homepageButton = convertView.findViewById(R.id.homepage_button);
                holder.downloadButton = convertView.findViewById(R.id.download_button);
                holder.shareButton    = convertView.findViewById(R.id.share_button);
                holder.qrView    = convertView.findViewById(R.id.qr_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ViewHolder holderRef = holder;
            // Runs after layout, when the width is known, and sets the height to 1.5 times the
            // width: 200 px wide gives 300 px high. New LinearLayout.LayoutParams replace the ones
            // from the layout file.
            holder.iconView.post(new Runnable() {
                @Override public void run() {
                    int width = holderRef.iconView.getWidth();
                    int height = (int) (width * 1.5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    holderRef.iconView.setLayoutParams(lp);
                }
            });

            final AppInfo item = items.get(position);
            // An icon already on disk under appDir + iconFileName is decoded directly. Otherwise it is
            // loaded from iconUrl into the same file name. The icon view carries its item as tag, so
            // a load that ends after the row was reused for another item is not shown.
            holder.iconView.setTag(item);
            // The name was checked with isInsideAppDir in onFetchComplete before the entry was
            // added, so this path stays under appDir.
            File iconFile = new File(appDir + AppInfo.getIconFileName(item));
            if (iconFile.exists() && iconFile.isFile()) {
                holder.iconView.setImageBitmap(BitmapFactory.decodeFile(iconFile.getAbsolutePath()));
            } else {
                // Used when the icon started in onFetchComplete has not reached disk yet.
                FileDownloader fd = FileDownloader.getInstance();
                fd.init();
                fd.loadImage(AppInfo.getIconUrl(item), appDir, AppInfo.getIconFileName(item), new FileDownloader.ImageCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap, final int position) {
                        // No bitmap is set once the activity is no longer alive or the row shows
                        // another item.
                        if (!AppMarketActivity.this.isActivityValid() || holderRef.iconView.getTag() != item) return;

                        // Runs only if the tag check above passes, so a row reused for another
                        // item keeps that item's icon.
                        holderRef.iconView.setImageBitmap(bitmap);
                    }
                });
            }

            holder.titleView.setText(AppInfo.getLabel(item));
            // Tags carry the row's data, so the shared listener classes below can find the item
            // for the clicked row; each bind sets a new listener.
            holder.downloadButton.setTag(item);
            holder.downloadButton.setOnClickListener(new DownloadClickListener());
        holder.shareButton.setTag(item);
        holder.shareButton.setOnClickListener(new ShareClickListener());
            // The tag here is the homepage string, not the item; BrowserClickListener casts it
            // back to String.
            holder.homepageButton.setTag(AppInfo.getHomepageUrl(item));
            holder.homepageButton.setOnClickListener(new BrowserClickListener());
            // Built after layout so the width is known. The size is the view width minus 24 dp in
            // pixels: if 24 dp is 48 px, a 300 px wide view gives 252. The same fixed link is
            // encoded for every row, with R.drawable.ic_logo passed to the generator, and the
            // result is drawn below the text.
            holder.qrView.post(new Runnable() {
                @Override public void run() {
                    holderRef.qrView.setText("扫码下载（点击放大）");
                    int qrSize = holderRef.qrView.getWidth() - DimenUtil.dp2px(AppMarketActivity.this, 24.0F);
                    final Bitmap qr = QrCodeGenerator.createQrCode("https://app.market.example/Ufiles/wxlink?appid=com.brineria.gzyydcall&source=com.brineria.gzyydcall", qrSize, Color.BLACK, BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));
                    final Drawable drawable = new BitmapDrawable(getResources(), qr);
                    drawable.setBounds(0, 0, qrSize, qrSize);
                    holderRef.qrView.setCompoundDrawables(null, null, null, drawable);
                    holderRef.qrView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Shows the same drawable in a square dialog 0.9 of screenWidth on
                            // each side, for example 648 x 648 on a 720 px wide screen, which a
                            // touch outside closes.
                            final Dialog dialog = new Dialog(AppMarketActivity.this, R.style.dialog_theme);
                            dialog.setContentView(R.layout.dialog_qr_code);
                            Window dw = dialog.getWindow();
                            if (dw != null) {
                                dw.setLayout((int) (screenWidth * 0.9), (int) (screenWidth * 0.9));
                                dw.setGravity(Gravity.CENTER);
                                dw.setDimAmount(0.7f);
                            }
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            ((ImageView) dialog.findViewById(R.id.qr_image)).setImageDrawable(drawable);
                            dialog.show();
                        }
                    });
                }
            });
            return convertView;
        }
        /**
         * Cached views of one row, stored in the row's tag by getView.
         */
        public class ViewHolder {
            public TextView titleView;
            public ImageView iconView;
            public Button downloadButton, homepageButton;
        public Button shareButton;
            public TextView qrView;
        }
        /**
         * Starts the download of the row's item with its URL and file name through downloadUpdate;
         * an empty URL only gives a toast there.
         */
        public class DownloadClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                AppInfo item = (AppInfo) view.getTag();
                AppMarketActivity.this.downloadUpdate(AppInfo.getDownloadUrl(item), AppInfo.getFileName(item));
            }
        }

        /**
         * Passes the item's app name and its five integer fields to ShareUtil.share.
         */
        public class ShareClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                AppInfo item = (AppInfo) view.getTag();
                ShareUtil.share(AppMarketActivity.this,
                        item.getAppName(),
                        item.getCategoryId(),
                        item.getRank(),
                        item.getFileSize(),
                        item.getVersionCode(),
                        item.getSortIndex());
            }
        }
        /**
         * Builds a VIEW intent for the homepage tag and opens it only if queryIntentActivities
         * finds a default activity for it.
         */
        public class BrowserClickListener implements View.OnClickListener {
            @Override public void onClick(View view) {
                final Uri uri = Uri.parse((String) view.getTag());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                List<ResolveInfo> resolveInfos = MyApplication.getInstance().getPackageManager().queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // With no matching activity a toast is shown instead, so startActivity is never
                // called for an intent nothing can handle.
                if (resolveInfos.isEmpty()) {
                    Toast.makeText(AppMarketActivity.this, "您的系统没有可用浏览器。", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppMarketActivity.this.startActivity(browserIntent);
            }
        }
    }
    /**
     * Clicks on a row itself do nothing; every action comes from the buttons and the QR text
     * inside the row.
     */
    public static class EmptyItemClickListener implements AdapterView.OnItemClickListener {
        @Override public void onItemClick(AdapterView parent, View view, int position, long id) { }
    }
}

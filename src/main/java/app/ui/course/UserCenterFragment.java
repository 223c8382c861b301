/*
 * Builds the user-center screen: a menu list of actions, a share list, and buttons to remove the
 * account or exit. initData reads the stored book and user JSON from AppPrefs and fills the header
 * views. It then assembles MenuItem entries, whose set depends on myuser.isNightMode, and binds
 * them to listview through MenuItemAdapter. The share list either comes from ApiClient, which is
 * handed appShareHandler, or from a QR-code image generated into the files dir that ShareAdapter
 * decodes later. Both adapters share ViewHolder and read myuser.isLoaded to choose remote or local
 * images, so they depend on the same fragment state that initData saw.
 */
package app.ui.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.book.Book;
import com.brineria.gzyydcall.user.UserInfo;
import com.brineria.gzyydcall.view.ListViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.common.json.JsonHelper;
import app.lib.qrcode.QrCodeGenerator;
import app.ui.course.UiUtil;
import app.ui.course.adapter.BaseAdapter2;
import app.api.remote.ApiClient;
import dialog.generic.GenericDialog;
import app.model.KeyValue;
import app.ui.course.payselect.MenuItem;
import app.storage.AppPrefs;
import app.storage.AudioConverter;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The layout comes from the ContentView annotation and the ViewInject fields are filled by xUtils
 * view injection. Those views must be in place before initData and setListener touch them.
 */
@ContentView(R.layout.fragment_user_center)
public class UserCenterFragment extends BaseFragment {
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.listview)
    public ListViewForScrollView listview;
    @ViewInject(R.id.listview2)
    public ListViewForScrollView listview2;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.logo_iv)
    private ImageView logo_iv;
    @ViewInject(R.id.useroff_bt)
    private Button useroff_bt;
    @ViewInject(R.id.logout_bt)
    private Button logout_bt;
    @ViewInject(R.id.version_tv)
    private TextView version_tv;
    /**
     * Holds the menu adapter built in initData; it is replaced whenever initData runs again.
     */
    private MenuItemAdapter listViewAdapter;
    /**
     * Built in initData and read by ShareAdapter when it binds remote images, so ShareAdapter
     * relies on initData having run first.
     */
    private ImageOptions shareImageOptions;
    /**
     * Bound to the main looper so the adapter swap in handleMessage runs on the UI thread,
     * whichever thread sends the message.
     */
    public Handler appShareHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Ignores null messages and any message whose what is not 38.
            if (message == null || message.what != 38) {
                return;
            }
            // Raw, unchecked cast; ShareAdapter later treats each element as a KeyValue.
            ArrayList arrayList = (ArrayList) message.obj;
            // A null or empty list leaves both the stored shares and the current listview2 adapter
            // untouched.
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            // The list is saved as JSON before display, so the last non-empty share list stays in
            // prefs.
            AppPrefs.setAppShares(UserCenterFragment.this.getActivity(), JsonHelper.toJson(arrayList));
            ShareAdapter shareAdapter = new ShareAdapter(getActivity(), arrayList);
            UserCenterFragment.this.listview2.setAdapter(shareAdapter);
        }
    };

    @Override // app.ui.course.BaseFragment
    public void initData() {
        super.initData();
        this.title_tv.setText("个人中心");
        // An 80dp square with a 40dp corner radius, which is half the side, so the avatar draws as
        // a circle. At density 2.0 that is 160px with an 80px radius. A failed load falls back to
        // the launcher icon.
        ImageOptions avatarOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(80.0f), DensityUtil.dip2px(80.0f)).setRadius(DensityUtil.dip2px(40.0f)).setImageScaleType(ImageView.ScaleType.FIT_XY).setFailureDrawableId(R.mipmap.ic_launcher).build();
        this.shareImageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).setFailureDrawableId(R.mipmap.ic_launcher).build();
        this.version_tv.setText(String.format(Locale.getDefault(), "版本：%s  V%s", "com.example.lessonapp", "1.6.13"));
        String bookJson = AppPrefs.getBook(MyApplication.getInstance());
        // The parsed book is used only for the subtitle of the book-change item.
        Book book = JsonHelper.fromJson(bookJson, Book.class);
        String jsonStr = AppPrefs.getUser(MyApplication.getInstance());
        // An empty stored user string skips all menu and share setup, leaving both lists without
        // adapters.
        if (!jsonStr.equals("")) {
            UserInfo userInfo = JsonHelper.fromJson(jsonStr, UserInfo.class);
            // The remote avatar is loaded only when myuser.isLoaded is set; otherwise the launcher
            // icon is shown.
            if (this.myuser.isLoaded) {
                x.image().bind(this.logo_iv, userInfo.getHeadimgurl(), avatarOptions, null);
            } else {
                this.logo_iv.setImageResource(R.mipmap.ic_launcher);
            }
            // Combines two counters, e.g. pageIndex 12 and curBook 3 give "C12-B3".
            this.name_tv.setText("C" + this.myuser.pageIndex + "-B" + this.myuser.curBook);
            // Insertion order is display order. With isNightMode set, the activation, orders,
            // relogin, download and recommend items are skipped, leaving 6 rows instead of 11.
            ArrayList<MenuItem> arrayList = new ArrayList<>();
            if (!this.myuser.isNightMode) {
                MenuItem menuItem = new MenuItem();
                menuItem.setTitle("APP激活");
                menuItem.setSubtitle("");
                // Class names are resolved by reflection in MenuItemAdapter's click handler, so
                // each must be a fully qualified activity class.
                menuItem.setClassName("com.brineria.gzyydcall.alipay.PayDemoActivity");
                arrayList.add(menuItem);
            }
            MenuItem menuItem2 = new MenuItem();
            menuItem2.setTitle("更换课本");
            // When loaded, only the book name is shown; otherwise the name and grade are joined by
            // a space.
            menuItem2.setSubtitle(this.myuser.isLoaded ? book.getName() : book.getName() + " " + book.getGrade());
            menuItem2.setClassName("com.brineria.gzyydcall.book.BookActivity");
            arrayList.add(menuItem2);
            if (!this.myuser.isNightMode) {
                MenuItem menuItem3 = new MenuItem();
                menuItem3.setTitle("我的订单");
                menuItem3.setSubtitle("");
                menuItem3.setClassName("com.brineria.gzyydcall.user.UserOrderActivity");
                arrayList.add(menuItem3);
                MenuItem menuItem4 = new MenuItem();
                menuItem4.setTitle("重新登录");
                menuItem4.setSubtitle("");
                menuItem4.setClassName("com.brineria.gzyydcall.user.ReloginActivity");
                arrayList.add(menuItem4);
            }
            MenuItem menuItem5 = new MenuItem();
            menuItem5.setTitle("用户练习音频设置");
            menuItem5.setSubtitle("");
            menuItem5.setClassName("com.brineria.gzyydcall.set.SettingsActivity");
            arrayList.add(menuItem5);
            MenuItem menuItem6 = new MenuItem();
            menuItem6.setTitle("用户服务协议");
            menuItem6.setSubtitle("");
            menuItem6.setClassName("com.brineria.gzyydcall.user.UserXieyiActivity");
            arrayList.add(menuItem6);
            MenuItem menuItem7 = new MenuItem();
            menuItem7.setTitle("用户隐私政策");
            menuItem7.setSubtitle("");
            menuItem7.setClassName("com.brineria.gzyydcall.user.UserYinsiActivity");
            arrayList.add(menuItem7);
            MenuItem menuItem8 = new MenuItem();
            menuItem8.setTitle("联系我们");
            menuItem8.setSubtitle("");
            menuItem8.setClassName("com.brineria.gzyydcall.user.ContactUsActivity");
            arrayList.add(menuItem8);
            MenuItem menuItem9 = new MenuItem();
            menuItem9.setTitle("清除缓存");
            menuItem9.setSubtitle("");
            menuItem9.setClassName("com.brineria.gzyydcall.set.ClearActivity");
            arrayList.add(menuItem9);
            if (!this.myuser.isNightMode) {
                MenuItem menuItem10 = new MenuItem();
                menuItem10.setTitle("下载更新");
                menuItem10.setSubtitle("");
                // A six-character nonce and a timestamp go into the map that AudioConverter.sign
                // turns into the string appended to the download URL.
                String nonce = AudioConverter.randomString(6);
                Map<String, String> map = new HashMap<>();
                map.put("innerversion", String.valueOf(10601300));
                map.put("appid", "com.example.lessonapp");
                map.put("userid", String.valueOf(this.myuser.pageIndex));
                map.put("appversion", String.valueOf(106013));
                map.put("api", "3");
                // Unix time in seconds, narrowed to int.
                map.put("time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
                map.put("funcid", String.valueOf(99));
                map.put("nonce", nonce);
                String signature = "";
                // If signing throws, signature stays empty and the URL is the bare path.
                try {
                    signature = AudioConverter.sign(map, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This item sets no class name, so a tap falls through to the URL branch and opens
                // the link with ACTION_VIEW.
                menuItem10.setUrl("https://app.lessonapp.example/v3/Ufiles/downloadmax" + signature);
                arrayList.add(menuItem10);
            }
            if (!this.myuser.isNightMode) {
                // Sets neither a class name nor a URL, so the click handler reaches its title
                // check and sends the share request.
                MenuItem menuItem11 = new MenuItem();
                menuItem11.setTitle("推荐给朋友");
                menuItem11.setSubtitle("");
                arrayList.add(menuItem11);
            }
            MenuItemAdapter menuItemAdapter = new MenuItemAdapter(getActivity(), arrayList);
            this.listViewAdapter = menuItemAdapter;
            this.listview.setAdapter(menuItemAdapter);
            // When loaded, the share list is fetched remotely and appShareHandler later sets the
            // adapter. Otherwise a single local entry is built.
            if (this.myuser.isLoaded) {
                ApiClient.getInstance(this.appShareHandler).getAppShare();
            } else {
                // Night mode without a loaded user shows no share list at all.
                if (this.myuser.isNightMode) {
                    return;
                }
                ArrayList arrayList2 = new ArrayList();
                // The value stays empty because, in this mode, ShareAdapter reads its image from
                // the cached file rather than from the value.
                KeyValue keyValue = new KeyValue();
                keyValue.setKey(getString(R.string.app_name) + "App");
                keyValue.setValue("");
                try {
                    // The share QR code is generated once and cached in the files dir
                    String str = MyApplication.getInstance().getFilesDir() + "/img_appqcode.jpg";
                    File file = new File(str);
                    // The file is created empty first; the QR code, 300 in size with the launcher
                    // icon passed in, is written only when that creation succeeds.
                    if (!file.exists() && file.createNewFile()) {
                        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        Bitmap bitmapCreateQrCode = QrCodeGenerator.createQrCode(
                                "https://app.lessonapp.example/Ufiles/wxlink?appid=com.example.lessonapp&source=com.example.lessonapp",
                                300, Color.BLACK, iconBitmap);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // JPEG at quality 100; the result is checked below to decide whether the
                        // file is kept.
                        boolean written = bitmapCreateQrCode.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // A file left unwritten is deleted, so the next opening builds it again.
                        if (!written) {
                            file.delete();
                        }
                    }
                } catch (IOException unused) {
                }
                // The entry is added even when the image could not be written. The row then shows
                // no picture because decodeFile yields null.
                arrayList2.add(keyValue);
                ShareAdapter shareAdapter = new ShareAdapter(getActivity(), arrayList2);
                this.listview2.setAdapter(shareAdapter);
            }
        }
    }

    /**
     * Light status-bar icons without fitsSystemWindows; init applies the settings.
     */
    @Override // app.ui.course.BaseFragment
    public void initImmersionBar() {
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarDarkFont(false);
        statusBarHelper.fitsSystemWindows(false);
        statusBarHelper.init();
    }

    /**
     * Adds nothing to the base view setup.
     */
    @Override // app.ui.course.BaseFragment
    public void initView() {
        super.initView();
    }

    /**
     * Both buttons open a two-button dialog whose cancel choice only dismisses it.
     */
    @Override // app.ui.course.BaseFragment
    public void setListener() {
        super.setListener();
        this.useroff_bt.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Confirming wipes stored prefs and exits the app.
                GenericDialog.createSimple(UserCenterFragment.this.getActivity(), "注销账号", "将删除用户所有信息及学习激活记录等，并退出应用，确定要注销账号吗", null, "确定", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Prefs are cleared at once, while exit waits one second on a Handler
                        // bound to the dialog callback's thread.
                        AppPrefs.clearPrefs(MyApplication.getInstance());
                        new Handler().postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                MyApplication.getInstance().exit();
                            }
                        }, 1000L);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });
        this.logout_bt.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Unlike account removal, confirming here exits at once and keeps the stored
                // prefs.
                GenericDialog.createSimple(UserCenterFragment.this.getActivity(), "退出App", "确定要退出吗", null, "确定", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        MyApplication.getInstance().exit();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Inner rather than static, because its click handler uses the fragment's activity, resources
     * and myuser.
     */
    public class MenuItemAdapter extends BaseAdapter2<MenuItem> {
        public MenuItemAdapter(Context context, ArrayList<MenuItem> arrayList) {
            super(context, arrayList);
        }

        @Override // android.widget.Adapter
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override // app.ui.course.adapter.BaseAdapter2, android.widget.Adapter
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // The extra line shows only for a non-empty description.
            int extraVisibility = View.GONE;
            // Inflates only when there is no row to recycle; the holder is kept in the view tag so
            // reused rows skip findViewById.
            if (view == null) {
                view = this.inflater.inflate(R.layout.userceter_list_item, viewGroup, false);
                viewHolder = new ViewHolder(view.findViewById(R.id.tv), view.findViewById(R.id.tv2), view.findViewById(R.id.tv3), view.findViewById(R.id.icon_iv));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Final so the listener set below captures this binding's item. The listener is
            // replaced on every bind, so a recycled row follows its current item.
            final MenuItem menuItem = this.list.get(i);
            viewHolder.titleTv.setText(menuItem.getTitle());
            viewHolder.subtitleTv.setText(menuItem.getSubtitle());
            if (menuItem.getDescription() == null || menuItem.getDescription().equals("")) {
                // Clearing the text as well keeps a recycled row from showing an earlier
                // description.
                viewHolder.extraTv.setText("");
            } else {
                viewHolder.extraTv.setText(menuItem.getDescription());
                extraVisibility = View.VISIBLE;
            }
            // Visibility is set on every bind, which resets recycled rows.
            viewHolder.extraTv.setVisibility(extraVisibility);
            // Icons are picked by exact title match against the strings set in initData. Any other
            // title, such as the recommend item, gets user_app.
            if (menuItem.getTitle().equals("APP激活")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_active);
            } else if (menuItem.getTitle().equals("更换课本")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_kb);
            } else if (menuItem.getTitle().equals("重新登录")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_login);
            } else if (menuItem.getTitle().equals("我的订单")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_order);
            } else if (menuItem.getTitle().equals("联系我们")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_lx);
            } else if (menuItem.getTitle().equals("用户服务协议")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_xy);
            } else if (menuItem.getTitle().equals("用户隐私政策")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_yinsi);
            } else if (menuItem.getTitle().equals("用户练习音频设置")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_lx_audio);
            } else if (menuItem.getTitle().equals("清除缓存")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_clear);
            } else if (menuItem.getTitle().equals("下载更新")) {
                viewHolder.iconIv.setImageResource(R.mipmap.user_download);
            } else {
                viewHolder.iconIv.setImageResource(R.mipmap.user_app);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    try {
                        // A tap checks the class name first, then the URL, then the title. A class
                        // name that cannot be found is only logged, so the tap does nothing.
                        if (menuItem.getClassName() != null && !menuItem.getClassName().equals("")) {
                            Class<?> cls = Class.forName(menuItem.getClassName());
                            Intent intent = new Intent(UserCenterFragment.this.getActivity(), cls);
                            UserCenterFragment.this.startActivity(intent);
                            return;
                        }
                        if (menuItem.getUrl() != null && !menuItem.getUrl().equals("")) {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.getUrl()));
                            UserCenterFragment.this.startActivity(intent2);
                            return;
                        }
                        if (menuItem.getTitle().equals("推荐给朋友")) {
                            // The API object is created and registered on every tap, using
                            // UiUtil.wxAppId.
                            IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), UiUtil.wxAppId, true);
                            api.registerApp(UiUtil.wxAppId);
                            WXWebpageObject wXWebpageObject = new WXWebpageObject();
                            wXWebpageObject.webpageUrl = "https://mp.weixin.qq.com/s/iDegx4qD0RnkEhnX43Kkow";
                            WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
                            wXMediaMessage.title = "推荐下载 ";
                            wXMediaMessage.description = "推荐下载" + UserCenterFragment.this.getString(R.string.app_name) + "App";
                            // The launcher icon is scaled to 96x96 and PNG-encoded. The scaled
                            // copy is recycled once it is encoded.
                            wXMediaMessage.thumbData = compressToBytes(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(UserCenterFragment.this.getResources(), R.mipmap.ic_launcher), 96, 96, true), true);
                            // Before sending, myuser.bookUrl on the shared user state is
                            // overwritten with "Share" plus 8 random characters.
                            UserCenterFragment.this.myuser.bookUrl = "Share" + AudioConverter.randomString(8);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction is "webpage" followed by the current milliseconds,
                            // so each request gets a distinct tag.
                            req.transaction = appendTimestamp("webpage");
                            // WXSceneSession sends the page to a chat session.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            req.message = wXMediaMessage;
                            api.sendReq(req);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }

        /**
         * PNG is lossless, so the quality of 100 has no effect. Recycling happens only after
         * compress has written the bytes, and the caller must not use the bitmap afterwards when
         * recycle is true.
         */
        public final byte[] compressToBytes(Bitmap bitmap, boolean recycle) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            if (recycle) {
                bitmap.recycle();
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                // Closing a ByteArrayOutputStream has no effect; any failure is only logged and
                // the bytes are still returned.
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return byteArray;
        }

        /**
         * A null prefix yields only the millisecond digits; otherwise the digits are appended,
         * e.g. "webpage" plus the time.
         */
        public final String appendTimestamp(String prefix) {
            return prefix == null ? String.valueOf(System.currentTimeMillis())
                    : (prefix + System.currentTimeMillis());
        }
    }

    /**
     * Inner so getView can read myuser and shareImageOptions from the fragment.
     */
    public class ShareAdapter extends BaseAdapter2<KeyValue> {
        public ShareAdapter(Context context, ArrayList<KeyValue> arrayList) {
            super(context, arrayList);
        }

        @Override // android.widget.Adapter
        public long getItemId(int i) {
            return i;
        }

        @Override // app.ui.course.adapter.BaseAdapter2, android.widget.Adapter
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // Uses a second layout with the same view ids, so one ViewHolder type serves both
                // adapters.
                view = this.inflater.inflate(R.layout.userceter_list_item2, viewGroup, false);
                viewHolder = new ViewHolder(view.findViewById(R.id.tv), view.findViewById(R.id.tv2), view.findViewById(R.id.tv3), view.findViewById(R.id.icon_iv));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            KeyValue keyValue = this.list.get(i);
            viewHolder.titleTv.setText(keyValue.getKey());
            // When loaded, the value is treated as an image URL for xUtils. Otherwise the cached
            // QR file is decoded again on every bind.
            if (UserCenterFragment.this.myuser.isLoaded) {
                x.image().bind(viewHolder.iconIv, keyValue.getValue(), UserCenterFragment.this.shareImageOptions, null);
            } else {
                String str = MyApplication.getInstance().getFilesDir() + "/img_appqcode.jpg";
                Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(str);
                viewHolder.iconIv.setImageBitmap(bitmapDecodeFile);
            }
            return view;
        }
    }

    /**
     * Both row layouts must put TextViews at tv, tv2 and tv3 and an ImageView at icon_iv to match
     * these typed fields.
     */
    public static class ViewHolder {
        public TextView extraTv;
        public ImageView iconIv;
        public TextView subtitleTv;
        public TextView titleTv;

        public ViewHolder(TextView titleTv, TextView subtitleTv, TextView extraTv, ImageView iconIv) {
            this.titleTv = titleTv;
            this.subtitleTv = subtitleTv;
            this.extraTv = extraTv;
            this.iconIv = iconIv;
        }
    }
}

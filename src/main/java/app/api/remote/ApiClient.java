/*
 * Sends the app's network requests through the xUtils x.http() client and reports every result
 * back to the UI as an android.os.Message posted to a Handler, never as a return value. One shared
 * ApiClient, reached through getInstance, holds that Handler, the fixed app id and version, and
 * the user id read from AppState; getInstance must run before any request so that h and userId are
 * set. Most methods post plain form fields to one API host, parse the body with JsonHelper, and
 * send a fixed positive what code on success or its negative on failure. The rest go through
 * post2, which signs every field into a single JsonData parameter, checks the reply's status,
 * reply id and nonce, and forwards the payload array. Failures mostly end in a Toast, and
 * cancellation only shows "cancelled".
 */
package app.api.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brineria.gzyydcall.application.BaseApplication;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.book.Book;

import app.pagecache.model.SpeechScore;
import app.pagecache.model.ApiResponse;
import app.pagecache.model.UserWordList;
import app.pagecache.model.PageRecord;
import app.pagecache.model.BaiduToken;
import app.pagecache.model.PageAttributes;
import app.storage.AudioConverter;
import app.storage.TokenUtil;
import app.storage.AppPrefs;
import app.model.Placeholder;
import app.model.KeyValue;
import app.state.AppState;
import app.ui.payselect.AdInfo;
import app.ui.payselect.UserOrder;
import app.ui.payselect.VersionInfo;
import app.api.core.payselect.BookStatus;
import model.report.ValueHolder;
import dialog.generic.ToastHelper;
import app.common.json.JsonHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every public request method returns as soon as the request is queued. Each one builds its own
 * anonymous CacheCallback, so requests in flight share no callback state with each other, only the
 * static client and its fields.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call and reused after that. Every later getInstance rebinds
     * its handler and recomputes userId on this same object.
     */
    public static ApiClient client;

    // The handler of the latest getInstance; each request's callback keeps the one set when it was sent.
    public Handler h;
    /**
     * Fixed in the constructor and read only by post2, which sends it as "appid". The form-post
     * methods send their own literal app id fields instead.
     */
    public String appId;
    public String appVersion;
    /**
     * Holds the decimal text of AppState.pageIndex as of the last initClientHandler call. post2
     * refuses any msgId above 100 while this is "0".
     */
    public String userId;

    /**
     * Only the constant identity fields are set here. h and userId stay null until
     * initClientHandler runs, so a request made on an instance built directly with new and never
     * given a handler fails when it sends its message.
     */
    public ApiClient() {
        appId = "com.example.studyapp";
        // Stores the decimal text of the int literal, i.e. "106013", which post2 sends as
        // "appversion".
        appVersion = String.valueOf(106013);
    }

    /**
     * Reuses the single instance but always rebinds it, so the most recent caller's Handler
     * receives the replies of every request sent after this call. Example: screen A calls
     * getInstance(hA), then screen B calls getInstance(hB); a request A sends afterwards through
     * the returned client reports to hB.
     */
    public static ApiClient getInstance(Handler handler) {
        if (client == null) {
            client = new ApiClient();
        }
        client.initClientHandler(handler);
        return client;
    }

    /**
     * Stores the handler, then fills AppState.pageIndex from preferences only when it is 0 or
     * negative, and caches it as userId. Example: pageIndex 0 with a stored "UserID" of 1234 gives
     * pageIndex 1234 and userId "1234"; with nothing stored, the default 0 gives userId "0".
     */
    public void initClientHandler(Handler h) {
        this.h = h;
        AppState state = MyApplication.appState;
        // A positive pageIndex already in memory wins over the stored value, so the preferences
        // are read at most until a positive id has been set.
        if (state.pageIndex <= 0) {
            SharedPreferences settings = MyApplication.getInstance().getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
            state.pageIndex = settings.getInt("UserID", 0);
        }
        // Refreshed on every getInstance call, so a user id set in AppState after the first call
        // is picked up the next time any screen asks for the client.
        userId = String.valueOf(state.pageIndex);
    }

    // 发送POST请求
    public void getUserWordList(String userId, String bookId, String page, String pageSize) {
        // Posts the four arguments as form fields exactly as given; the userId argument is used
        // here, not this.userId. A non-null body is parsed into a UserWordList and sent as what
        // 45, and a null body is sent as -45.
        String url = "https://api.portal.example/index.php/api/user_word_list";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("page_size", pageSize);
        x.http().post(params, new Callback.CacheCallback<String>() {
            // hasError and result below are only read in onFinished; they live on this callback
            // object, so each request keeps its own copies.
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                // A null body is the only failure case checked. An empty or malformed body still
                // takes the success path, with whatever parseObject yields as obj.
                if (result1 != null) {
                    result = result1;
                    // The "" passed to obtainMessage becomes msg.obj and is overwritten on the
                    // next line. On the negative branch it stays "", so handlers should not expect
                    // a parsed object with a negative code.
                    Message msg = h.obtainMessage(45, "");
                    msg.obj = JsonHelper.parseObject(result, UserWordList.class);
                    h.sendMessage(msg);
                } else {
                    Message msg = h.obtainMessage(-45, "");
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No Message is sent to the handler on a network or HTTP failure here. The caller
                // learns of the failure only through the Toast, and a screen waiting for 45 or -45
                // gets neither.
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                // Returning false tells xUtils not to accept a cached body in place of the network
                // reply, so onSuccess always sees a fresh response when the request succeeds.
                return false;
            }
        });
    }

    // 发送POST请求
    public void getAppShare(){
        // Posts only app_id "99". A non-null body goes out as what 38 with a list of KeyValue, and
        // a null body as -38.
        String url = "http://api.portal.example/index.php/api/app_share";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("app_id", "99");
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {

                if (result1 != null) {
                    result = result1;
                    Message msg = h.obtainMessage(38, "");
                    msg.obj = JsonHelper.parseArray(result, KeyValue.class);
                    h.sendMessage(msg);
                } else {
                    Message msg = h.obtainMessage(-38, "");
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false;
            }
        });
    }

    /**
     * Posts a fixed appid. It sends 15 with an AdInfo list only when the body is non-null, is not
     * exactly "[]" and has no "error" substring; every other outcome is -15. Example: body "[]"
     * gives -15, and a body containing {"error":1} also gives -15.
     */
    public void getAds() {
        String url = "http://api.portal.example/index.php/api//ads";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("appid", "99");
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                // This is an exact string match, so "[ ]" or "" passes the test and goes on to the
                // error check and parseArray.
                if (result1 != null && !result1.equals("[]")) {
                    result = result1;
                    // This is a plain substring test on the raw body, so the word "error"
                    // anywhere, even inside an ad's own text, turns the reply into -15.
                    if (!result.contains("error")) {
                        msg = h.obtainMessage(15, "");
                        msg.obj = JsonHelper.parseArray(result, AdInfo.class);
                    } else {
                        msg = h.obtainMessage(-15, "");
                    }
                } else {
                    msg = h.obtainMessage(-15, "");
                }
                // The only send point; every branch above assigns msg, so exactly one message
                // leaves onSuccess.
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false;
            }
        });
    }

    // 发送POST请求
    public void getAppInfo() {
        // Goes through post2 with only the common fields post2 adds. A reply id from 121 to 126 is
        // forwarded; that window also covers 126, the id requestServiceCode uses, and only the
        // nonce keeps the two replies apart.
        post2("https://app.service.example/v3/Serve/appinfo", new HashMap<String, String>(), 121, null, "");
    }

    // 发送GET请求
    public void getBaiduAccessToken() {
        // A GET with no parameters. A non-null body without an "error" substring is sent as 47
        // with a BaiduToken object; anything else is sent as -47.
        String url = "https://api.portal.example/index.php/api/get_baidu_access_token";
        RequestParams params = new RequestParams();
        params.setUri(url);
        x.http().get(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                // The error test runs on the raw text before parsing, so any body mentioning
                // "error" is treated as a failure even if it would parse.
                if (result1 != null && !result1.contains("error")) {
                    result = result1;
                    msg = h.obtainMessage(47, "");
                    msg.obj = JsonHelper.parseObject(result, BaiduToken.class);

                } else {
                    msg = h.obtainMessage(-47, "");
                }
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void requestServiceCode() {
        // Collects the current book and the resource and data version ids from AppState, plus the
        // device id, the platform SDK level and the mobile info string, and sends them through
        // post2 under id 126. Because 126 is above 100, this call is dropped with a Toast while
        // userId is "0".
        AppState state = MyApplication.appState;
        String deviceId = MyApplication.getInstance().deviceId;
        String mobileInfo = AudioConverter.getMobileInfo();
        // A fresh random code is drawn for every call, in the range that AudioConverter.randomInt
        // defines for these bounds. It is only sent, never stored, so the caller cannot read back
        // the value that went out.
        int servCode = AudioConverter.randomInt(100000, 999999);
        Map<String, String> map = new HashMap<>();
        map.put("marketid", "C");
        map.put("bookid", String.valueOf(state.curBook));
        map.put("versdk", String.valueOf(Build.VERSION.SDK_INT));
        map.put("verres", String.valueOf(state.ResVerID));
        map.put("verdata", String.valueOf(state.DataVerID));
        map.put("mobileinfo", mobileInfo);
        map.put("deviceid", deviceId);
        map.put("servcode", String.valueOf(servCode));
        map.put("innerversion", "10601300");
        post2("https://app.service.example/v3/Serve/servicecode", map, 126, null, "");
    }

    // 发送POST请求
    public void userLogin() {
        // Uses id 97. That is not above 100, so post2's user-id guard lets this through even while
        // userId is "0", which means it can run before any user id exists.
        String deviceId = MyApplication.getInstance().deviceId;
        Map<String, String> map = new HashMap<>();
        map.put("deviceid", deviceId);
        map.put("mobileinfo", AudioConverter.getMobileInfo());
        map.put("marketid", "C");
        map.put("advs", "1");
        map.put("innerversion", "10601300");
        post2("https://app.service.example/v3/Serve/userlogin2", map, 97, null, "");
    }

    // 发送POST请求
    public void createUser() {
        String deviceId = MyApplication.getInstance().deviceId;
        // Reads the stored user id through AppPrefs and parses it. A non-numeric stored value
        // makes parseInt throw before any request is built.
        int oldUserId = Integer.parseInt(AppPrefs.getUserId(BaseApplication.context));
        // Ids of 1 or below are sent as -1. Example: a stored "0" goes out as olduserid "-1",
        // while "57" goes out as "57".
        if (oldUserId <= 1) {
            oldUserId = -1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("oldappid", "99");
        map.put("olduserid", String.valueOf(oldUserId));
        map.put("oldbookid", AppPrefs.getBookId(BaseApplication.context));
        map.put("wx_bookid", "99");
        map.put("booktype", "1");
        map.put("deviceid", deviceId);
        map.put("marketid", "C");
        map.put("mobileinfo", AudioConverter.getMobileInfo());
        map.put("innerversion", "10601300");
        // Id 98 also passes post2's guard while userId is "0", so the user can be created from
        // stored values alone.
        post2("https://app.service.example/v3/Transform/createuser", map, 98, null, "");
    }

    // 发送POST请求
    public void getUnits(String userId, String bookId) {
        // Posts the user, the book and a token derived from the same userId argument. A non-null
        // body is sent as 2 with a PageAttributes list. A null body sends no message at all,
        // unlike most methods here, which send a negative code.
        String url = "https://api.portal.example/index.php/api/units";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        // The token input is the literal prefix joined to the userId argument, so changing either
        // one changes the token sent with this request.
        params.addBodyParameter("token", TokenUtil.createToken("uyu" + userId));
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
                    Message msg = h.obtainMessage(2, "");
                    msg.obj = JsonHelper.parseArray(result, PageAttributes.class);
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getExercise(String userId, String bookId, String unitId) {
        // Posts user, book and unit without a token. A non-null body is sent as 5 with a
        // PageRecord.PageRef list, and a null body as -5.
        String url = "https://api.portal.example/index.php/api/exercise";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("unit_id", unitId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
                    Message msg = h.obtainMessage(5, "");
                    msg.obj = JsonHelper.parseArray(result, PageRecord.PageRef.class);
                    h.sendMessage(msg);
                } else {
                    Message msg = h.obtainMessage(-5, "");
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getQnWords(String userId, String bookId, String unitId) {
        // Like getUnits, but it adds unit_id and the fixed is_qn "1". A non-null body is sent as 3
        // with a PageRecord list, and a null body as -3.
        String url = "https://api.portal.example/index.php/api/qn_words";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("unit_id", unitId);
        params.addBodyParameter("token", TokenUtil.createToken("uyu" + userId));
        params.addBodyParameter("is_qn", "1");
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {

                if (result1 != null) {
                    result = result1;
                    Message msg = h.obtainMessage(3, "");
                    msg.obj = JsonHelper.parseArray(result, PageRecord.class);
                    h.sendMessage(msg);
                } else {
                    Message msg = h.obtainMessage(-3, "");
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getQnWord(String userId, String word) {
        // Looks up a single word with the same token scheme. It sends 92 with a PageRecord list
        // unless the body is null or contains "error", in which case it sends -92.
        String url = "https://api.portal.example/index.php/api/qn_word";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("word", word);
        params.addBodyParameter("token", TokenUtil.createToken("uyu" + userId));
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                if (result1 != null && !result1.contains("error")) {
                    result = result1;
                    msg = h.obtainMessage(92, "");
                    msg.obj = JsonHelper.parseArray(result, PageRecord.class);
                } else {
                    msg = h.obtainMessage(-92, "");
                }
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getWordGroup(int groupId) {
        // Sent through post2 under id 141. Replies numbered 141 to 146 are accepted, which
        // includes 142 (addWord) and 146 (getWordBook), so the nonce is what ties each reply to
        // its request.
        Map<String, String> map = new HashMap<>();
        map.put("groupid", String.valueOf(groupId));
        post2("https://app.service.example/v3/bookdata/wordgroup", map, 141, null, "");
    }

    // 发送POST请求
    public void queryWord(String word, String bookId) {
        // Sent through post2 under id 139, with the word and the book id as given.
        Map<String, String> map = new HashMap<>();
        map.put("word", word);
        map.put("bookid", bookId);
        post2("https://app.service.example/v3/bookdata/query1word", map, 139, null, "");
    }

    // 发送POST请求
    public void getWordSimilar(int similarId) {
        // Sent through post2 under id 140; the int id is sent as its decimal text.
        Map<String, String> map = new HashMap<>();
        map.put("similarid", String.valueOf(similarId));
        post2("https://app.service.example/v3/bookdata/wordsimilar", map, 140, null, "");
    }

    // 发送POST请求
    public void getHtml(String filename) {
        // Id 96 is not above 100, so this runs even while userId is "0".
        Map<String, String> map = new HashMap<>();
        map.put("filename", filename);
        post2("https://app.service.example/v3/Ufiles/gethtml", map, 96, null, "");
    }

    // 发送POST请求
    public void getDownloadUrl(String filename) {
        // Sent through post2 under id 156; replies numbered 156 to 161 are accepted.
        Map<String, String> map = new HashMap<>();
        map.put("filename", filename);
        post2("https://app.service.example/v3/Ufiles/getdownloadurl", map, 156, null, "");
    }

    // 发送POST请求
    public void getQrCode() {
        // The map starts empty but must still be mutable, because post2 adds the common fields to
        // it.
        Map<String, String> map = new HashMap<>();
        post2("https://app.service.example/v3/Ufiles/getqcode", map, 155, null, "");
    }

    // 发送POST请求
    public void getBookInfo(int bookId) {
        // Sent through post2 under id 102, with the fixed marketid "C".
        Map<String, String> map = new HashMap<>();
        map.put("marketid", "C");
        map.put("bookid", String.valueOf(bookId));
        post2("https://app.service.example/v3/bookdata/bookinfo2", map, 102, null, "");
    }

    // 发送POST请求
    public void getBooks(String userId, String grade, String semester, String bookId) {
        // Posts the user id always, and the book, grade and semester only when they are not empty
        // strings. A null argument throws on equals before the request is sent.
        String url = "https://api.portal.example/index.php/api/books";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        // Example: getBooks("7", "3", "", "") sends user_id "7", grade "3" and app_id "99", and
        // nothing else.
        if(!bookId.equals("")) params.addBodyParameter("book_id", bookId);
        if(!grade.equals(""))    params.addBodyParameter("grade", grade);
        if(!semester.equals("")) params.addBodyParameter("semester", semester);

        params.addBodyParameter("app_id", "99");
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
                    Message msg;
                    // An empty body or exactly "[]" is reported as -1, a non-empty body as 1 with
                    // a Book list, and a null body sends nothing.
                    if (!result.equals("") && !result.equals("[]")) {
                        msg = h.obtainMessage(1, "");
                        msg.obj = JsonHelper.parseArray(result, Book.class);
                    } else {
                        msg = h.obtainMessage(-1, "");
                    }
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getBookDetail(String bookId) {
        // Sent through post2 under id 106, with the book id as given.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookId);
        post2("https://app.service.example/v3/bookdata/bookdetail", map, 106, null, "");
    }

    // 发送POST请求
    public void getBookTypes() {
        // Sent through post2 under id 104; only marketid is added before the common fields.
        Map<String, String> map = new HashMap<>();
        map.put("marketid", "C");
        post2("https://app.service.example/v3/bookdata/getbooktype", map, 104, null, "");
    }

    // 发送POST请求
    public void getBookList(String bookname) {
        // Sent through post2 under id 105; bookname is passed through unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("marketid", "C");
        map.put("bookname", bookname);
        post2("https://app.service.example/v3/bookdata/getbooklist", map, 105, null, "");
    }

    // 发送POST请求
    public void requestPay(int paytype, String bookid, String saleprice) {
        // Builds the order fields shared by both payment paths. The saleprice argument is already
        // a String, so String.valueOf leaves it unchanged except that null becomes the text
        // "null".
        String deviceId = MyApplication.getInstance().deviceId;
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookid);
        map.put("marketid", "C");
        map.put("deviceid", deviceId);
        map.put("mobileinfo", AudioConverter.getMobileInfo());
        map.put("saleprice", String.valueOf(saleprice));
        int msgId;
        String url;
        // Only 0 selects the WXpay path with id 109; any other paytype, including negative values,
        // selects the ALIpay path with id 110.
        if (paytype == 0) {
            url = "https://app.service.example/v3/WXpay/wxreqpay";
            msgId = 109;
        } else {
            url = "https://app.service.example/v3/ALIpay/alireqpay";
            msgId = 110;
        }
        post2(url, map, msgId, null, "");
    }

    // 发送POST请求
    public void requestWxPayCode(int bookid, String saleprice) {
        // Sent through post2 under id 112; the int book id goes out as decimal text.
        String deviceId = MyApplication.getInstance().deviceId;
        Map<String, String> map = new HashMap<>();
        map.put("bookid", String.valueOf(bookid));
        map.put("marketid", "C");
        map.put("saleprice", saleprice);
        map.put("deviceid", deviceId);
        map.put("mobileinfo", AudioConverter.getMobileInfo());
        post2("https://app.service.example/v3/WXpay/getpaycode", map, 112, null, "");
    }

    // 发送POST请求
    public void queryWxPay(int bookId) {
        // Sent through post2 under id 107. It uses the same endpoint as queryWxPayByTrade, but a
        // different id and fewer fields.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", String.valueOf(bookId));
        post2("https://app.service.example/v3/WXpay/querypay", map, 107, null, "");
    }

    // 发送POST请求
    public void findWxPay(String code) {
        // The device id is added here, not by post2, so a code lookup is always paired with this
        // device.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("deviceid", MyApplication.getInstance().deviceId);
        post2("https://app.service.example/v3/WXpay/findpay", map, 122, null, "");
    }

    // 发送POST请求
    public void getWxQrCode() {
        // Sent through post2 under id 123 with only the common fields.
        Map<String, String> map = new HashMap<>();
        post2("https://app.service.example/v3/WXpay/qrcode", map, 123, null, "");
    }

    // 发送POST请求
    public void requestAliPayCode(int bookid, String saleprice) {
        // Mirrors requestWxPayCode field for field, but under id 113 on the ALIpay path.
        String deviceId = MyApplication.getInstance().deviceId;
        Map<String, String> map = new HashMap<>();
        map.put("bookid", String.valueOf(bookid));
        map.put("marketid", "C");
        map.put("saleprice", saleprice);
        map.put("deviceid", deviceId);
        map.put("mobileinfo", AudioConverter.getMobileInfo());
        post2("https://app.service.example/v3/ALIpay/getpaycode", map, 113, null, "");
    }

    // 发送POST请求
    public void queryAliPay(int bookid) {
        // Sent through post2 under id 108, with only the book id.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", String.valueOf(bookid));
        post2("https://app.service.example/v3/ALIpay/querypay", map, 108, null, "");
    }

    /**
     * Uses the same endpoint as queryAliPay but adds marketid and tradeno and uses id 115. Its
     * accepted replies (115 to 120) therefore differ from queryAliPay's (108 to 113), so the
     * handler can tell which query answered.
     */
    public void queryAliPayByTrade(int bookid, String tradeNo) {
        Map<String, String> map = new HashMap<>();
        map.put("bookid", String.valueOf(bookid));
        map.put("marketid", "C");
        map.put("tradeno", tradeNo);
        post2("https://app.service.example/v3/ALIpay/querypay", map, 115, null, "");
    }

    /**
     * Uses the same endpoint as queryWxPay, with id 114 and the trade number, so its accepted
     * replies are 114 to 119 instead of 107 to 112.
     */
    public void queryWxPayByTrade(int bookid, String tradeno) {
        Map<String, String> map = new HashMap<>();
        map.put("bookid", String.valueOf(bookid));
        map.put("marketid", "C");
        map.put("tradeno", tradeno);
        post2("https://app.service.example/v3/WXpay/querypay", map, 114, null, "");
    }

    /**
     * Sends both ALIpay identifiers together with the device id, under id 125.
     */
    public void findAliPay(String aliUserId, String aliAuthCode) {
        Map<String, String> map = new HashMap<>();
        map.put("aliuserid", aliUserId);
        map.put("authcode", aliAuthCode);
        map.put("deviceid", MyApplication.getInstance().deviceId);
        post2("https://app.service.example/v3/ALIpay/findpay", map, 125, null, "");
    }

    // 发送POST请求
    public void getAliAuth() {
        // Sent through post2 under id 124 with only the common fields.
        Map<String, String> map = new HashMap<>();
        post2("https://app.service.example/v3/ALIpay/findaliauth", map, 124, null, "");
    }

    // 发送POST请求
    public void postWithParams(Context context, RequestParams params) {
        // Posts params as the caller built them, URI included; nothing from this client is added.
        // A body that JsonHelper.parseJson accepts is sent as 48 with a SpeechScore, and a body it
        // rejects as -48.
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                // A null or empty body sends no message, so the caller only hears back when there
                // is text to judge.
                if (result1 != null && !result1.equals("")) {
                    result = result1;

                    // The body is first checked with parseJson and only then parsed into
                    // SpeechScore, so text that is not JSON reaches the handler as -48 instead of
                    // as a broken object.
                    if (JsonHelper.parseJson(result1) != null) {
                        SpeechScore entity = JsonHelper.parseObject(result, SpeechScore.class);
                        msg = h.obtainMessage(48, "");
                        msg.obj = entity;
                    } else {
                        msg = h.obtainMessage(-48, "");

                    }
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                } else { // 其他错误
                    // Only failures that are not an HttpException reach the handler here, as -48.
                    // HTTP failures show only the Toast.
                    Message msg = h.obtainMessage(-48, "");
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                // The cached text is kept in result, but the callback still returns false, so the
                // network reply is still requested.
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getSentenceList(String unitId) {
        // Sent through post2 under id 134, with the unit id as given.
        Map<String, String> map = new HashMap<>();
        map.put("unitid", unitId);
        post2("https://app.service.example/v3/bookdata/sentancelist", map, 134, null, "");
    }

    // 发送POST请求
    public void getWordList(String unitId, int isExercise) {
        // When isExercise is 0 or negative, only unitid is sent. A positive value adds four
        // exercise fields. Example: getWordList("12", 1) sends exercise "1", type "(1,2,3,4,5,6)",
        // count "2" and random "1".
        Map<String, String> map = new HashMap<>();
        map.put("unitid", unitId);
        if (isExercise > 0) {
            map.put("exercise", String.valueOf(isExercise));
            map.put("type", "(1,2,3,4,5,6)");
            map.put("count", "2");
            map.put("random", "1");
        }
        post2("https://app.service.example/v3/bookdata/wordlist3", map, 131, null, "");
    }

    // 发送POST请求
    public void submitReadScore(String unitid, String wordid, String excount, String readScore) {
        // The three submit methods share this endpoint and id 132 and differ only in which score
        // key they send. A reply is accepted anywhere from 132 to 137, a window that covers 133
        // (getTextbookUnits) and 134 (getSentenceList).
        Map<String, String> map = new HashMap<>();
        map.put("unitid", unitid);
        map.put("wordid", wordid);
        map.put("excount", excount);
        map.put("readscore", readScore);
        post2("https://app.service.example/v3/Transform/word_task", map, 132, null, "");
    }

    // 发送POST请求
    public void submitExampleScore(String unitid, String wordid, String excount, String exampleScore) {
        // Same as submitReadScore, but the score goes under "examplescore".
        Map<String, String> map = new HashMap<>();
        map.put("unitid", unitid);
        map.put("wordid", wordid);
        map.put("excount", excount);
        map.put("examplescore", exampleScore);
        post2("https://app.service.example/v3/Transform/word_task", map, 132, null, "");
    }

    // 发送POST请求
    public void submitWriteScore(String unitid, String wordid, String excount, String writeScore) {
        // Same as submitReadScore, but the score goes under "writescore".
        Map<String, String> map = new HashMap<>();
        map.put("unitid", unitid);
        map.put("wordid", wordid);
        map.put("excount", excount);
        map.put("writescore", writeScore);
        post2("https://app.service.example/v3/Transform/word_task", map, 132, null, "");
    }

    // 发送POST请求
    public void uploadAudioScore(File file, String filetext, String format) {
        // The only caller of post2 that passes a file. That switches the request to multipart with
        // AudioScore and FileText parts beside the signed JsonData field; format is the only extra
        // signed field.
        Map<String, String> map = new HashMap<>();
        map.put("format", format);
        post2("https://app.service.example/v3/Ufiles/audioscore", map, 129, file, filetext);
    }

    // 发送POST请求
    public void getWordStudied(String unitid) {
        // Sent through post2 under id 149.
        Map<String, String> map = new HashMap<>();
        map.put("unitid", unitid);
        post2("https://app.service.example/v3/bookdata/wordstudied", map, 149, null, "");
    }

    // 发送POST请求
    public void getGameWords(String unitid) {
        // Sent through post2 under id 154; replies 154 to 159 are accepted, a window that covers
        // 155 and 156 (getQrCode and getDownloadUrl).
        Map<String, String> map = new HashMap<>();
        map.put("unitid", unitid);
        post2("https://app.service.example/v3/game/gameword", map, 154, null, "");
    }

    // 发送POST请求
    public void getPays() {
        // Sent through post2 under id 120 with only the common fields.
        Map<String, String> map = new HashMap<>();
        post2("https://app.service.example/v3/userdata/getpays", map, 120, null, "");
    }

    // 发送POST请求
    public void getGameUnits(String bookid, int gameType) {
        // The game type int is sent as decimal text; id 153.
        Map<String, String> map = new HashMap<>();
        map.put("marketid", "C");
        map.put("bookid", bookid);
        map.put("gametype", String.valueOf(gameType));
        post2("https://app.service.example/v3/game/gameunit", map, 153, null, "");
    }

    // 发送POST请求
    public void getTextbookUnits(String bookid) {
        // Sent through post2 under id 133, with the fixed marketid.
        Map<String, String> map = new HashMap<>();
        map.put("marketid", "C");
        map.put("bookid", bookid);
        post2("https://app.service.example/v3/bookdata/textbookunit", map, 133, null, "");
    }

    // 发送POST请求
    public void getWordUnits(String bookid) {
        // Sent through post2 under id 130, with the fixed marketid.
        Map<String, String> map = new HashMap<>();
        map.put("marketid", "C");
        map.put("bookid", bookid);
        post2("https://app.service.example/v3/bookdata/wordunit2", map, 130, null, "");
    }

    // 发送POST请求
    public void addWord(int bookid, String wordId, int unitId) {
        // The ints are sent as decimal text and the word id as given; id 142.
        Map<String, String> map = new HashMap<>();
        map.put("wordid", wordId);
        map.put("unitid", String.valueOf(unitId));
        map.put("bookid", String.valueOf(bookid));
        post2("https://app.service.example/v3/wordbook/addword", map, 142, null, "");
    }

    // 发送POST请求
    public void getWordBook(int pageindex, int pagesize) {
        // Sends page index and page size as decimal text under id 146. No range check is done
        // here, so zero or negative values are sent as they are.
        Map<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        post2("https://app.service.example/v3/wordbook/getwordbook", map, 146, null, "");
    }

    // 发送POST请求: 参数签名后以 JsonData 提交, 返回的消息号须在 msgId..msgId+5 之内且 nonce 一致
    public final void post2(String url, Map<String, String> map, final int msgId, File file, String fileText) {
        // Ids above 100 need a non-zero user id; ids up to 100 pass even before one exists.
        // Example: userId "0" with msgId 102 shows a Toast ending in "0:102" and returns without
        // sending. parseInt runs only when msgId is above 100, and throws on a userId that is not
        // numeric.
        if (msgId > 100 && Integer.parseInt(this.userId) == 0) {
            ToastHelper.show("用户信息无效，请退出App后重试。" + this.userId + ":" + msgId);
            return;
        }
        // The common fields are written into the caller's map, so the map must be mutable, and
        // after the call it also holds "signal". Reusing the same map for a second call would
        // re-sign these old values together with the new ones.
        map.put("userid", this.userId);
        map.put("appid", appId);
        map.put("appversion", appVersion);
        map.put("api", "3");
        // Whole seconds since the epoch, cast to int.
        map.put("time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
        // funcid carries the same number that the reply's id is checked against below.
        map.put("funcid", String.valueOf(msgId));
        // A new 8-character nonce per call. It is kept in this final local so the callback can
        // compare it with element 3 of the reply.
        final String nonce = AudioConverter.randomString(8);
        map.put("nonce", nonce);
        String signal = "";
        try {
            // The signature is computed before "signal" is put into the map, so it covers every
            // other field but not itself. Putting "signal" in first would change the signed input.
            // If sign throws, the stack trace is printed and the request still goes out with an
            // empty signal.
            signal = AudioConverter.sign(map, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        if (file != null) {
            // Multipart is switched on only when a file is given. Otherwise the body is a plain
            // form post whose only field is JsonData. The file and its text are sent outside the
            // signed JSON.
            params.setMultipart(true);
            params.addBodyParameter("AudioScore", file);
            params.addBodyParameter("FileText", fileText);
        }
        map.put("signal", signal);
        // The whole map, signal included, is serialized into one JSON string. The server side
        // therefore sees every field inside JsonData, not as separate form fields.
        params.addBodyParameter("JsonData", JsonHelper.toJson(map));
        params.setUri(url);
        // These 30-second read and connect timeouts apply only to post2 requests; the form-post
        // methods keep the xUtils defaults.
        params.setReadTimeout(30000);
        params.setConnectTimeout(30000);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                // A null or empty body is reported as the negated id. Example: msgId 131 gives
                // what -131 with obj "", and only when a handler is set.
                if (!TextUtils.isEmpty(result1)) {
                    result = result1;
                    JSONArray resMap = null;
                    try {
                        // The reply must be a JSON array. An object or plain text only shows a
                        // Toast and returns, with nothing sent to the handler.
                        resMap = new JSONArray(result);
                    } catch (JSONException e) {
                        Toast.makeText(x.app(), "解析数据错误。", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        return;
                    }
                    // The expected reply layout is [status, message, replyId, nonce, payload]. A
                    // missing status reads as -1 and is treated as a failure.
                    int status = resMap.optInt(0, -1);
                    String msg = resMap.optString(1, "");
                    if (status == 0) {
                        int msgId1 = resMap.optInt(2, 0);
                        String nonce1 = resMap.optString(3, "");
                        // A reply id below the requested one is taken as a server notice, and its
                        // message text is shown as a Toast.
                        if (msgId1 < msgId) {
                            Toast.makeText(x.app(), msg, Toast.LENGTH_LONG).show();
                        } else {
                            // The reply is forwarded only when msgId ≤ replyId ≤ msgId+5 and the
                            // nonce matches. Example: a request with id 131 accepts reply ids 131
                            // to 136, so [0,"",133,nonce,[...]] is sent as what 133, while a reply
                            // id of 137 or a different nonce only shows the message.
                            if (msgId1 <= (msgId + 5) && nonce1.equals(nonce)) {
                                if (h != null) {
                                    Message msg1 = h.obtainMessage(msgId1, "");
                                    // obj is the JSONArray at index 4, or null when that element
                                    // is missing or is not an array, since optJSONArray returns
                                    // null in those cases. Handlers must cast to JSONArray and
                                    // allow for null.
                                    msg1.obj = resMap.optJSONArray(4);
                                    h.sendMessage(msg1);
                                }
                            } else {
                                Toast.makeText(x.app(), msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Any non-zero status shows only the server's message; the handler gets no
                        // code at all in this case.
                        Toast.makeText(x.app(), msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (h != null) {
                        Message msg = h.obtainMessage(-msgId, "");
                        h.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (h != null) {
                    // Unlike the empty-body case, the negative id here carries the Throwable as
                    // obj, so a handler can tell the two failures apart by the type of obj.
                    h.sendMessage(h.obtainMessage(-msgId, ex));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void addFavorite(final String userId, String bookId, String wordId) {
        // Posts action "favorite" with user, book and word. A non-null body is sent as 43 with an
        // ApiResponse, and a null body as -43.
        String url = "https://api.portal.example/index.php/api/word_operate";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("action", "favorite");
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("word_id", wordId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
                    Message msg = h.obtainMessage(43, "");
                    msg.obj = JsonHelper.parseObject(result, ApiResponse.class);
                    h.sendMessage(msg);
                } else {
                    Message msg = h.obtainMessage(-43, "");
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                }
            }

            @Override
            public boolean onCache(String result1) {
                // The cached text is kept in result only; returning false still sends the network
                // request.
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void removeFavorite(final String userId, String bookId, String wordId) {
        // Uses the same endpoint as addFavorite with action "remove_favorite". The reply goes out
        // as 44 or -44, which the handler must tell apart from addFavorite's 43.
        String url = "https://api.portal.example/index.php/api/word_operate";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("action", "remove_favorite");
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("word_id", wordId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {

                Message msg;
                if (result1 != null) {
                    result = result1;
                    msg = h.obtainMessage(44, "");
                    msg.obj = JsonHelper.parseObject(result, ApiResponse.class);
                } else {
                    msg = h.obtainMessage(-44, "");
                }
                // Both branches reach this one send, so every non-null or null body produces
                // exactly one message.
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void submitTask1(String userId, String bookId, String unitId, String wordId, String task1) {
        // Posts the completion flag for the first task. The callback has no Handler field and
        // onSuccess is empty, so no message is sent either way; only errors and cancellation
        // surface, as Toasts.
        String url = "https://api.portal.example/index.php/api/user_completed_task";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("unit_id", unitId);
        params.addBodyParameter("word_id", wordId);
        params.addBodyParameter("task1", task1);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void submitTask2(String userId, String bookId, String unitId, String wordId, String task2) {
        // Same request as submitTask1, but the value goes under "task2"; it also reports nothing
        // to any handler.
        String url = "https://api.portal.example/index.php/api/user_completed_task";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("unit_id", unitId);
        params.addBodyParameter("word_id", wordId);
        params.addBodyParameter("task2", task2);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void submitTask3(String userId, String bookId, String unitId, String wordId, String task3) {
        // Same request as submitTask1, but the value goes under "task3"; the callback ignores the
        // body in the same way.
        String url = "https://api.portal.example/index.php/api/user_completed_task";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("unit_id", unitId);
        params.addBodyParameter("word_id", wordId);
        params.addBodyParameter("task3", task3);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void checkVersion() {
        // Posts a fixed platform "Android" and book_id "472". The reply follows the same rules as
        // getAds: 16 with a VersionInfo only for a non-null body that is not "[]" and has no
        // "error" substring, and -16 otherwise.
        String url = "http://update.portal.example/index.php/api//version";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("platform", "Android");
        params.addBodyParameter("book_id", "472");
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                // "[]" is checked before the error substring, so an empty list reply never reaches
                // parseObject.
                if (result1 != null && !result1.equals("[]")) {
                    result = result1;
                    if (!result.contains("error")) {
                        msg = h.obtainMessage(16, "");
                        msg.obj = JsonHelper.parseObject(result, VersionInfo.class);
                    } else {
                        msg = h.obtainMessage(-16, "");
                    }
                } else {
                    msg = h.obtainMessage(-16, "");
                }
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getMyOrders(String userId) {
        // Sends 18 with a UserOrder list under the same three-way test as getAds, and -18 for a
        // null body, "[]", or a body containing "error".
        String url = "https://api.portal.example/index.php/api//myorder";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                if (result1 != null && !result1.equals("[]")) {
                    result = result1;
                    if (!result.contains("error")) {
                        msg = h.obtainMessage(18, "");
                        msg.obj = JsonHelper.parseArray(result, UserOrder.class);
                    } else {
                        msg = h.obtainMessage(-18, "");
                    }
                } else {
                    msg = h.obtainMessage(-18, "");
                }
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getBookStatus(String userId, String bookId) {
        // A body without "error" is sent as 14 with a BookStatus, and one containing it as -14. A
        // null body sends no message.
        String url = "https://api.portal.example/index.php/api//book_status";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {

                Message msg;
                if (result1 != null) {
                    result = result1;
                    if (!result.contains("error")) {
                        msg = h.obtainMessage(14, "");
                        msg.obj = JsonHelper.parseObject(result, BookStatus.class);
                    } else {
                        msg = h.obtainMessage(-14, "");
                    }
                    h.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void getDianduSections(String userId, String bookId) {
        // The reply type is decided by body length alone: more than 100 characters sends 40 with a
        // ValueHolder list, and anything shorter or null sends -40. Example: "[]" (2 characters)
        // gives -40, and a 101-character body gives 40.
        String url = "https://api.portal.example/index.php/get_nce/get_diandu_sections";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {

                Message msg;
                if (result1 != null) {
                    result = result1;
                    // Short bodies such as an empty list or a brief error object are treated as
                    // failures without any parsing.
                    if (result.length() > 100) {
                        msg = h.obtainMessage(40, "");
                        msg.obj = JsonHelper.parseArray( result, ValueHolder.class );
                    } else {
                        msg = h.obtainMessage(-40, "");
                    }
                } else {
                    msg = h.obtainMessage(-40, "");
                }
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据

                }
            }

            @Override
            public boolean onCache(String result1) {
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void queryOrder3(String userId, String bookId, String wxpayBookId, String outTradeNo) {
        // A body containing "error" returns with no message at all. Any other non-null body is
        // sent as 10 with obj left as "", and a null body as -10.
        String url = "https://api.portal.example/index.php/api/queryorder3";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("wxpay_book_id", wxpayBookId);
        params.addBodyParameter("out_trade_no", outTradeNo);

        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                if (result1 != null) {
                    result = result1;
                    // This early return skips the send below, so the handler sees neither 10 nor
                    // -10 for an error reply.
                    if (result.contains("error")) return;
                    msg = h.obtainMessage(10, "");
                } else {
                    msg = h.obtainMessage(-10, "");
                }
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

    // 发送POST请求
    public void queryOrder(String userId, String bookId, String wxpayBookId, String outTradeNo) {
        // Only a body containing the exact, case-sensitive text "SUCCESS" produces what 37, with
        // obj left as "". Other non-null bodies send nothing, and a null body sends -37.
        String url = "https://api.portal.example/index.php/api/queryorder";
        RequestParams params = new RequestParams();
        params.setUri(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("book_id", bookId);
        params.addBodyParameter("wxpay_book_id", wxpayBookId);
        params.addBodyParameter("out_trade_no", outTradeNo);

        x.http().post(params, new Callback.CacheCallback<String>() {
            public Handler h = ApiClient.this.h;
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String result1) {
                Message msg;
                if (result1 != null) {
                    result = result1;
                    // A reply such as {"trade_state":"NOTPAY"} has no "SUCCESS" substring, so it
                    // returns here without notifying the handler; callers that poll must treat
                    // silence as not yet paid.
                    if (!result.contains("SUCCESS")) return;
                    msg = h.obtainMessage(37, "");
                } else {
                    msg = h.obtainMessage(-37, "");
                    msg.obj = JsonHelper.parseObject(result, Placeholder.class);
                }
                h.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 成功获取数据
                }
            }

            @Override
            public boolean onCache(String result1) {
                result = result1;
                return false; // true: 信任缓存数据, 不在发起网络请求;
            }
        });
    }

}

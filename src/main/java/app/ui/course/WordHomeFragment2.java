/*
 * Shows the selected book's units in a grid with learned and total word counts, a one-word search
 * box, and, when enabled, a rotating ad pager. initView reads the stored book, requests its units
 * through one of two ApiClient calls chosen by myuser.isLoaded, and builds one ad page per kept
 * ad. unitsHandler fills unitArrayList, wordSum, learned and the grid; a grid click stores the
 * unit in UiUtil.currentUnitId, and onResume later asks for that unit's studied count, which
 * unitsHandler writes back into the same list. A search reply reaches wordsHandler, which hands a
 * PageRecord list to WordActivity3 through UiUtil.wordListJson. The handler/task pair turns the ad
 * pager until onDestroyView, and now_ad_num is shared between that task and the delayed start-up
 * runnable in initView.
 */
package app.ui.course;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.alipay.PayDemoActivity;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.book.Book;
import com.brineria.gzyydcall.book.BookActivity;
import com.brineria.gzyydcall.view.MyGridView;
import com.brineria.gzyydcall.word.WordActivity3;
import com.brineria.gzyydcall.word.WordList2Activity;
import com.brineria.gzyydcall.word.WordListActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.ui.course.adapter.BaseAdapter2;
import app.api.remote.ApiClient;
import dialog.generic.ToastHelper;
import app.pagecache.model.PageAttributes;
import app.pagecache.model.PageRecord;
import app.ui.payselect.AdInfo;
import app.storage.AppPrefs;
import app.common.json.JsonHelper;

/**
 * The layout comes from the xUtils ContentView annotation, and every ViewInject field below stays
 * null until xUtils injection has run, so initView and setListener can only use those views after
 * it.
 */
@ContentView(R.layout.fragment_word_home2)
public class WordHomeFragment2 extends BaseFragment {

    /**
     * Built at the start of initView and used by AdPagerAdapter for each ad image: 5dp corner
     * radius, FIT_XY scaling, and the launcher icon while loading and on failure.
     */
    private ImageOptions imageOptions2;
    /**
     * Created only when ads are enabled. The adapter and the rotation task both read it by index,
     * and the task is posted only after this list has at least one entry.
     */
    private List<AdInfo> adsList;
    /**
     * Holds one inflated page per ad, kept index-aligned with adsList by createPageItems, so page
     * i shows adsList.get(i).
     */
    private final List<View> viewList = new ArrayList<>();
    /**
     * Sum of every unit's word count. Cases 130 and 2 of unitsHandler reset it to zero and rebuild
     * it.
     */
    private int wordSum;
    /**
     * Sum of every unit's learned count, rebuilt together with wordSum.
     */
    private int learned;
    /**
     * Parsed from the stored book JSON in initView. unitsHandler reads its semester and name, and
     * grid clicks read its booktype bits.
     */
    private Book thisbook;
    /**
     * Set by unitsHandler and passed to UnitGridAdapter as the same list instance, so the in-place
     * change in case 149 shows after notifyDataSetChanged. onResume only asks for a studied count
     * while it holds at least one unit.
     */
    private ArrayList<PageAttributes> unitArrayList;

    @ViewInject(R.id.left_iv)
    public ImageView left_iv;
    @ViewInject(R.id.left_tv)
    public TextView left_tv;
    @ViewInject(R.id.back_ll)
    private LinearLayout back_ll;
    @ViewInject(R.id.right_ll)
    private LinearLayout right_ll;

    @ViewInject(R.id.et_tv)
    private EditText et_tv;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.gridView)
    public MyGridView gridView;
    @ViewInject(R.id.summary_tv)
    private TextView summary_tv;

    /**
     * Caches the five views of one grid cell. It is stored as the cell's tag so that a recycled
     * cell skips its findViewById calls.
     */
    public static class UnitViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView countView;
        public LinearLayout lockLayout;
        public LinearLayout contentLayout;

        public UnitViewHolder(TextView titleView, TextView subtitleView, TextView countView, LinearLayout lockLayout, LinearLayout contentLayout) {
            this.titleView = titleView;
            this.subtitleView = subtitleView;
            this.countView = countView;
            this.lockLayout = lockLayout;
            this.contentLayout = contentLayout;
        }

    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        // statusBarDarkFont(false) keeps light status-bar text, and fitsSystemWindows(false) lets
        // the layout draw under the status bar with no padding added.
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
    }

    /**
     * Index of the ad page the rotation treats as current. The delayed runnable in initView sets
     * it from the stored home-ad index, and task advances and wraps it.
     */
    private int now_ad_num = 0;

    @Override
    public void initView() {

        // The left side of the title bar shows a text label in place of the icon, and back_ll,
        // made visible here, opens book selection in setListener.
        left_iv.setVisibility(View.GONE);
        left_tv.setVisibility(View.VISIBLE);
        left_tv.setText("换课本");
        back_ll.setVisibility(View.VISIBLE);

        // Focus moves onto the left label, so the search field does not hold the initial focus.
        left_tv.setFocusable(true);
        left_tv.setFocusableInTouchMode(true);
        left_tv.requestFocus();
        left_tv.requestFocusFromTouch();

        // DensityUtil converts 5dp to pixels, which keeps the ad corner radius the same across
        // screen densities.
        imageOptions2 = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)  //设置图片缩放方式
                .setLoadingDrawableId(R.mipmap.ic_launcher)   //加载中默认显示图片
                .setFailureDrawableId(R.mipmap.ic_launcher)  //加载失败后默认显示图片
                .build();

        // A null or empty stored book stops initView after a toast, before any unit request or ad
        // setup. thisbook is then left null.
        String bookJson = AppPrefs.getBook(MyApplication.getAppContext());
        if (bookJson != null && !bookJson.equals("")) {
            thisbook = JsonHelper.fromJson(bookJson, Book.class);
        } else {
            ToastHelper.show("没有正确的课本！");
            return;
        }
        // An empty stored book id sends the user to BookActivity instead of loading units.
        if (AppPrefs.getBookId(MyApplication.getAppContext()).length() > 0) {

            // Resetting to "0" means onResume asks for no studied count until a grid click stores
            // a real unit id, because onResume needs a value above zero.
            UiUtil.currentUnitId = "0";

            // The two requests differ only in their parameters: the user id plus the stored book
            // id, or myuser.curBook. unitsHandler accepts both a raw JSONArray reply (what 130)
            // and a ready PageAttributes list (what 2).
            if (myuser.isLoaded) {
                ApiClient.getInstance(unitsHandler)
                        .getUnits(AppPrefs.getUserId(MyApplication.getAppContext()), AppPrefs.getBookId(MyApplication.getAppContext()));
            } else {
                ApiClient.getInstance(unitsHandler)
                        .getWordUnits(String.valueOf(myuser.curBook));
            }

            String adsJson = AppPrefs.getAppAds(MyApplication.getAppContext());
            String bookStatus = AppPrefs.getBookStatus(MyApplication.getAppContext());
            boolean haveAds = false;
            // Ads are used only when the stored ad JSON is longer than 10 characters, the book
            // status is "1" and night mode is off. An empty array "[]" has length 2, so it never
            // passes.
            if (adsJson.length() > 10 && "1".equals(bookStatus) && !myuser.isNightMode) {
                haveAds = true;
            }
            if (haveAds) {
                adsList = new ArrayList<>();
                // On this path the ad JSON is parsed into AdInfo objects, and only entries whose
                // type is exactly "b" are kept. Entries with a null type are skipped.
                if (myuser.isLoaded) {
                    List<AdInfo> jsonToBeanList = JsonHelper.parseArray(adsJson, AdInfo.class);
                    if (jsonToBeanList != null && jsonToBeanList.size() > 0) {
                        for (int i = 0; i < jsonToBeanList.size(); i++) {
                            if (jsonToBeanList.get(i).getType() != null && jsonToBeanList.get(i).getType().equals("b")) {
                                adsList.add(jsonToBeanList.get(i));
                            }
                        }
                    }
                } else {
                    // On this path each element is read as an array: file name, link, type
                    // (default 1), order (default -1), url. A parse failure leaves jsonArray null,
                    // so no ad is added.
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(adsJson);
                    } catch (JSONException e) {

                    }
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray2 = jsonArray.optJSONArray(i);
                            String fileName = jsonArray2.optString(0, "");
                            String link = jsonArray2.optString(1, "");
                            int adType = jsonArray2.optInt(2, 1);
                            int adOrder = jsonArray2.optInt(3, -1);
                            String adUrl = jsonArray2.optString(4, "");

                            // An ad is kept only if its type is in 100..199 and its order is 0.
                            // For example, a row with type 150 and order 0 is kept, type 150 with
                            // order 1 is dropped, and type 1 is dropped. Kept rows become AdInfo
                            // of type "b", which matches the other path.
                            if (adType >= 100 && adType < 200) {
                                if (adOrder == 0) {
                                    AdInfo ad = new AdInfo();
                                    ad.setImageName(fileName);
                                    ad.setLink(link);
                                    ad.setType("b");
                                    ad.url = adUrl;
                                    adsList.add(ad);
                                }
                            }
                        }
                    }
                }
                // Pages are built before the adapter is set, because AdPagerAdapter takes its
                // count from viewList.
                if (adsList.size() > 0) {
                    createPageItems(adsList);
                    viewPager.setAdapter(new AdPagerAdapter(viewList, adsList));
                    // The pager stays invisible for 500ms and is then shown on a start page that
                    // rotates across visits. With a stored value n and 3 ads: n=0 stores 1 and
                    // shows page 1, n=1 stores 2 and shows page 2, and n=2 gives 3-2=1, which is
                    // not above 1, so it stores 0 and shows page 0.
                    viewPager.setVisibility(View.INVISIBLE);
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            viewPager.setVisibility(View.VISIBLE);
                            // now_ad_num is overwritten with the stored value, so the rotation
                            // task continues counting from there.
                            now_ad_num = AppPrefs.getHomeAd(MyApplication.getAppContext());
                            if (adsList.size() - now_ad_num > 1) {
                                AppPrefs.setHomeAd(MyApplication.getAppContext(), now_ad_num + 1);
                                viewPager.setCurrentItem(now_ad_num + 1, false);
                            } else {
                                AppPrefs.setHomeAd(MyApplication.getAppContext(), 0);
                                viewPager.setCurrentItem(0, false);
                            }
                        }
                    }, 500);
                    // The first argument asks ViewPager to draw pages in reverse order while the
                    // transformer runs.
                    viewPager.setPageTransformer(true, new DepthPageTransformer());

                    // The rotation starts right away: task runs once now and then reposts itself
                    // every 5 seconds.
                    handler.post(task);
                } else {
                    // If every ad was filtered out, haveAds is cleared so the pager is hidden
                    // below.
                    haveAds = false;
                }

            }
            // Night mode hides the pager even if ads were set up above.
            if (myuser.isNightMode) {
                haveAds = false;
            }
            if (!haveAds) {
                viewPager.setVisibility(View.GONE);
            }

        } else {
            // No book id is stored, so book selection opens instead of the unit grid.
            Intent intent = new Intent(getContext(), BookActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Inflates one page per ad with no parent. The pages are attached later by
     * AdPagerAdapter.instantiateItem, so the layout's root params are not applied here.
     */
    public void createPageItems(List<AdInfo> list) {
        // 一个ViewPager页面
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (int i = 0; i < list.size(); i++) {
            View pageItem = inflater.inflate(R.layout.viewpage_item, null);
            viewList.add(pageItem);
        }

    }

    /**
     * Hides the soft keyboard on every change of hidden state, both hiding and showing, using the
     * search field's window token.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(et_tv.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        // The ad rotation ends with the pager it turns.
        handler.removeCallbacks(task);
        // The callbacks are removed before super.onDestroyView, so no pending run reaches the
        // pager once its view is torn down.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Refreshes the learned count of the unit opened last. currentUnitId must be a decimal
        // string for parseInt, and "0" skips the request. For example, after a click on unit "3"
        // and a return to this screen, unit 3 is queried and case 149 updates its cell.
        super.onResume();
        if (unitArrayList != null && unitArrayList.size() > 0 && Integer.parseInt(UiUtil.currentUnitId) > 0) {
            ApiClient.getInstance(unitsHandler)
                    .getWordStudied(UiUtil.currentUnitId);

        }

    }

    @Override
    public void setListener() {

        // Opens BookActivity to change the book. The new choice is read from AppPrefs when
        // initView next runs.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                intent = new Intent(getContext(), BookActivity.class);
                startActivity(intent);
            }
        });

        // Sends the typed word to one of two lookups chosen by myuser.isLoaded. The reply goes to
        // wordsHandler, and the keyboard is hidden only after a request has been sent.
        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_tv != null) {
                    if (et_tv.getText() == null) {
                        return;
                    }
                    String word = et_tv.getText().toString();
                    // Any non-empty text is sent as typed. Only an empty field shows the input
                    // toast.
                    if (word.length() > 0) {

                        boolean isTeacher = myuser.isLoaded;

                        ApiClient api = ApiClient.getInstance(wordsHandler);
                        if (isTeacher) {
                            api.getQnWord(AppPrefs.getUserId(MyApplication.getAppContext()),
                                    word);

                        } else {
                            api.queryWord(word, String.valueOf(myuser.curBook));

                        }

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(et_tv.getWindowToken(), 0);
                    } else {
                        ToastHelper.show("请输入正确的英文单词");
                    }
                }
            }
        });
    }

    //单词查询响应
    public Handler wordsHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main thread because the handler is bound to the main looper, so it can start
        // activities directly. Only codes 139 and 92 open the word screen; any other code shows
        // the not-found toast.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                switch (message.what) {
                    // Reads the first row as a positional word record of 32 fields. If the array
                    // or its first row is missing, control falls through into default and shows
                    // the not-found toast.
                    case 139:
                        JSONArray jsonArray = (JSONArray) message.obj;

                        if (jsonArray != null) {
                            JSONArray jsonArray1 = jsonArray.optJSONArray(0);
                            if (jsonArray1 != null) {
                                int flag, rank;
                                int id = jsonArray1.optInt(0, 0);
                                String word = jsonArray1.optString(1, "");
                                String text = jsonArray1.optString(2, "");
                                String mark = jsonArray1.optString(3, "");
                                String phonetic = jsonArray1.optString(4, "");
                                String example = jsonArray1.optString(5, "");
                                String meaning = jsonArray1.optString(6, "");
                                String audio = jsonArray1.optString(7, "");
                                String audioUrl = jsonArray1.optString(8, "");
                                String imgUrl = jsonArray1.optString(9, "");
                                String videoUrl = jsonArray1.optString(10, "");
                                String note = jsonArray1.optString(11, "");
                                String tip = jsonArray1.optString(12, "");
                                String sound = jsonArray1.optString(13, "");
                                String sentence = jsonArray1.optString(14, "");
                                String syllable = jsonArray1.optString(15, "");
                                String exampleAudio = jsonArray1.optString(16, "");
                                String hint = jsonArray1.optString(17, "");
                                String root = jsonArray1.optString(18, "");
                                String source = jsonArray1.optString(19, "");
                                String translation = jsonArray1.optString(20, "");
                                String pattern = jsonArray1.optString(21, "");
                                String extra = jsonArray1.optString(22, "");
                                flag = jsonArray1.optInt(23, 0);
                                rank = jsonArray1.optInt(24, 0);
                                // Field 25 is read but its value is not kept. The index order of
                                // the following reads still matches the row layout.
                                jsonArray1.optString(25, "");
                                int count = jsonArray1.optInt(26, 0);
                                int studentId = jsonArray1.optInt(27, 0);
                                String exampleCn = jsonArray1.optString(28, "");
                                String exampleEn = jsonArray1.optString(29, "");
                                String explanation = jsonArray1.optString(30, "");
                                // Any positive studied value becomes 1, so setDone receives "1"
                                // for values above zero and the raw value otherwise.
                                int hasStudied = jsonArray1.optInt(31, 0);
                                if (hasStudied > 0) {
                                    hasStudied = 1;
                                }

                                PageRecord pageRecord = new PageRecord();

                                // The word's id is used as both unit id and record id of the
                                // single record.
                                pageRecord.setUnitId(String.valueOf(id));
                                pageRecord.setRecordId(String.valueOf(id));

                                pageRecord.setWord(word);
                                pageRecord.setPhonetic(phonetic);
                                pageRecord.setMeaning(meaning);
                                pageRecord.example = example;
                                pageRecord.audioName = audio;
                                pageRecord.setAudioUrl(audioUrl);
                                pageRecord.imageUrl = imgUrl;
                                pageRecord.setVideoUrl(videoUrl);
                                pageRecord.note = note;

                                pageRecord.setMark(mark);
                                pageRecord.setSentence(sentence);
                                pageRecord.setPattern(pattern);
                                pageRecord.setTranslation(translation);
                                pageRecord.setSound(sound);
                                pageRecord.flag = flag;
                                pageRecord.rank = rank;
                                pageRecord.setExtra(extra);
                                pageRecord.setTip(tip);

                                // The course id and count are kept only when the row's student id
                                // equals myuser.pageIndex; otherwise both are "0".
                                if (studentId == myuser.pageIndex) {
                                    pageRecord.setCourseId(String.valueOf(studentId));
                                    pageRecord.setCount(String.valueOf(count));
                                } else {
                                    pageRecord.setCourseId("0");
                                    pageRecord.setCount("0");
                                }
                                pageRecord.setDone(String.valueOf(hasStudied));

                                // In the text, "|" separators become CRLF line breaks.
                                pageRecord.setText(text.replace("|", "\r\n"));
                                // The order of replacements matters. Pipes and existing <br> tags
                                // are removed, CRLF becomes <br>, and only then does ## become
                                // CRLF, so the new breaks are not turned into <br>. For example,
                                // "a##b|c" becomes "a" CRLF "bc".
                                pageRecord.setExampleCn(exampleCn.replace("|", "").replace("<br>", "").replace("\r\n", "<br>").replace("##", "\r\n"));
                                pageRecord.setExampleEn(exampleEn.replace("##", "\r\n"));
                                pageRecord.explanation = explanation.replace("##", "\r\n");
                                pageRecord.setSyllable(syllable.replace("|", "").replace("<br>", "").replace("\r\n", "<br>").replace("##", "\r\n"));
                                pageRecord.setExampleAudio(exampleAudio.replace("##", "\r\n"));
                                pageRecord.hint = hint.replace("##", "\r\n");
                                pageRecord.setRoot(root);
                                pageRecord.source = source;


                                // Marked checked and selected, the same as each entry in case 92.
                                pageRecord.setChecked(true);
                                pageRecord.setSelected(true);

                                ArrayList<PageRecord> wordList = new ArrayList<>();
                                wordList.add(pageRecord);

                                Intent intent = new Intent(getActivity(), WordActivity3.class);
                                Bundle bundle = new Bundle();
                                // The list goes to WordActivity3 through the static
                                // UiUtil.wordListJson, not through the intent. The position 0 is
                                // sent both in UiUtil.wordPosition and in the "_position" extra.
                                UiUtil.wordListJson = JsonHelper.toJson(wordList);
                                UiUtil.wordPosition = "0";
                                bundle.putInt("_position", 0);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                // This return keeps a successful lookup from falling through into
                                // default and its toast.
                                return;

                            }
                        }
                    // Reached for unknown codes and, by fall-through, from case 139 when its data
                    // is missing.
                    default:
                        ToastHelper.show("没有查询到您的单词！");
                        break;
                    case 92:
                        // The reply is already a PageRecord list. A null or empty list does
                        // nothing, and no toast is shown.
                        ArrayList<PageRecord> myWordList = (ArrayList<PageRecord>) message.obj;

                        if (myWordList != null && myWordList.size() > 0) {

                            for (int i = 0; i < myWordList.size(); i++) {
                                myWordList.get(i).setChecked(true);
                                myWordList.get(i).setSelected(true);
                                // '#' characters are removed and <br> becomes two spaces. A
                                // non-empty mark is wrapped in brackets, so "n." becomes "[n.]".
                                myWordList.get(i).setText(myWordList.get(i).getText().replaceAll("#", "").replaceAll("<br>", "  "));
                                if (myWordList.get(i).getMark() != null && !myWordList.get(i).getMark().equals("")) {
                                    myWordList.get(i).setMark("[" + myWordList.get(i).getMark() + "]");
                                }
                            }
                            Intent intent = new Intent(getActivity(), WordActivity3.class);
                            Bundle bundle = new Bundle();
                            UiUtil.wordListJson = JsonHelper.toJson(myWordList);
                            UiUtil.wordPosition = "0";
                            bundle.putInt("_position", 0);

                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        break;

                }
            }
        }
    };

    //获取单元列表的响应
    public Handler unitsHandler = new Handler(Looper.getMainLooper()) {

        // Bound to the main looper, so it can update the grid and summary directly. Cases 130 and
        // 2 replace the whole unit list, while case 149 patches a single unit.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                switch (message.what) {
                    // Each row has 14 positional fields. The unit id is taken from field 1
                    // (number), not field 0, and the index is 1-based. For example, two rows with
                    // 20 words (5 learned) and 30 words (0 learned) give a summary of 50 words
                    // with 5 learned.
                    case 130: {
                        JSONArray jsonArray = (JSONArray) message.obj;

                        // A null reply returns before the list and totals are reset, so the
                        // previous grid stays as it was.
                        if (jsonArray == null) {
                            return;
                        }
                        unitArrayList = new ArrayList<>();
                        wordSum = 0;
                        learned = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PageAttributes pageAttributes = new PageAttributes();
                            JSONArray arr = jsonArray.optJSONArray(i);
                            int id = arr.optInt(0, 0);
                            int number = arr.optInt(1, 0);
                            String name = arr.optString(2, "");
                            String courseName = arr.optString(3, "");
                            String title = arr.optString(4, "");
                            int learnedCount = arr.optInt(5, 0);
                            int wordCount = arr.optInt(6, 0);
                            int courseId = arr.optInt(7, 0);
                            int remarkCount = arr.optInt(8, 0);
                            int role = arr.optInt(9, 0);
                            int targetId = arr.optInt(10, 0);
                            int targetType = arr.optInt(11, 0);
                            String filter = arr.optString(12, "");
                            String cover = arr.optString(13, "");

                            pageAttributes.setUnitId(String.valueOf(number));
                            pageAttributes.setUserId(String.valueOf(myuser.pageIndex));
                            pageAttributes.setUnitName(name);
                            pageAttributes.setTitle(title);
                            pageAttributes.setExtra(filter);
                            pageAttributes.setIndex(String.valueOf(i + 1));
                            pageAttributes.setTotalCount(String.valueOf(wordCount));
                            pageAttributes.setLearnedCount(String.valueOf(learnedCount));
                            unitArrayList.add(pageAttributes);

                            wordSum += wordCount;
                            learned += learnedCount;
                        }
                        // Normalises a null semester to an empty string on the shared book object
                        // before the summary is set.
                        if (thisbook.getSemester() == null) {
                            thisbook.setSemester("");
                        }
                        summary_tv.setText("本册共" + wordSum + "个词，已学" + learned + "个。");

                        // A new adapter is built on each reply, and it shares unitArrayList with
                        // this fragment.
                        UnitGridAdapter adapter = new UnitGridAdapter(getContext(), unitArrayList);
                        gridView.setAdapter(adapter);
                        break;
                    }
                    // The reply is already a PageAttributes list. Its total and learned counts
                    // must be decimal strings for parseInt. An empty list returns before the
                    // summary and grid are touched, but unitArrayList is now empty, so onResume
                    // stops asking for studied counts.
                    case 2: {
                        ArrayList<PageAttributes> wordUnitsList = (ArrayList<PageAttributes>) message.obj;

                        unitArrayList = wordUnitsList;
                        wordSum = 0;
                        learned = 0;

                        if (unitArrayList.size() <= 0) {
                            return;
                        }
                        UnitGridAdapter adapter;

                        for (int i = 0; i < unitArrayList.size(); i++) {
                            PageAttributes pageAttributes = unitArrayList.get(i);
                            wordSum += Integer.parseInt(pageAttributes.getTotalCount());
                            learned += Integer.parseInt(pageAttributes.getLearnedCount());
                        }

                        // This summary starts with the book's name, unlike the summary text in
                        // cases 130 and 149.
                        summary_tv.setText(thisbook.getName() + "共有" + wordSum + "个词，已学" + learned + "个。");

                        adapter = new UnitGridAdapter(getContext(), unitArrayList);
                        gridView.setAdapter(adapter);
                        break;
                    }
                    // Element 0 is the new learned count of the unit in UiUtil.currentUnitId. Only
                    // a positive count is applied. For example, with units 20/5 and 30/0, a count
                    // of 12 for unit 2 gives a summary of 50 words with 17 learned.
                    case 149: {
                        JSONArray jsonArray = (JSONArray) message.obj;
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            return;
                        }
                        int total = jsonArray.optInt(0, 0);
                        if (total > 0) {
                            if (unitArrayList != null && unitArrayList.size() > 0) {
                                int allCount = 0;
                                int studiedCount = 0;
                                for (int i = 0; i < unitArrayList.size(); i++) {
                                    PageAttributes pageAttributes = unitArrayList.get(i);

                                    // Units are matched by string equality with currentUnitId. The
                                    // cast holds because cases 130 and 2 both set a
                                    // UnitGridAdapter on the grid.
                                    if (pageAttributes.getUnitId().equals(UiUtil.currentUnitId)) {
                                        pageAttributes.setLearnedCount(String.valueOf(total));
                                        UnitGridAdapter adapter1 = (UnitGridAdapter) gridView.getAdapter();
                                        adapter1.notifyDataSetChanged();
                                    }
                                    // The totals are recomputed from every unit after the change,
                                    // and wordSum and learned are left as they were.
                                    allCount += Integer.parseInt(pageAttributes.getTotalCount());
                                    studiedCount += Integer.parseInt(pageAttributes.getLearnedCount());
                                }
                                summary_tv.setText("本册共" + allCount + "个词，已学" + studiedCount + "个。");
                            }

                        }
                    }
                    // This break ends case 149. An empty reply or a count of zero returns or
                    // breaks without a toast; only unknown codes reach the error toast.
                    break;
                    default:
                        ToastHelper.show("获取单词单元信息出错！");
                }
            }

        }
    };

    /**
     * ViewHolder 方式加载列表
     */
    public class UnitGridAdapter extends BaseAdapter2<PageAttributes> {

        /**
         * The list and inflater that getView uses come from BaseAdapter2.
         */
        public UnitGridAdapter(Context context, ArrayList<PageAttributes> data) {
            super(context, data);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, because units have no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when the grid passes one back, and its tagged holder saves the
            // view lookups.
            UnitViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.unit_grid_item3, parent, false);
                TextView titleView = convertView.findViewById(R.id.tv);
                TextView subtitleView = convertView.findViewById(R.id.tv2);
                TextView countView = convertView.findViewById(R.id.tv3);
                LinearLayout lockLayout = convertView.findViewById(R.id.lock_ll);
                LinearLayout contentLayout = convertView.findViewById(R.id.content_ll);

                holder = new UnitViewHolder(titleView, subtitleView, countView, lockLayout, contentLayout);
                convertView.setTag(holder);
            } else {
                holder = (UnitViewHolder) convertView.getTag();
            }

            PageAttributes unit = list.get(position);

            String subStr = "";

                // Splits the unit name on single spaces into a title and a subtitle. For example,
                // "Unit 第一课 Hello World", when isChinese is true for "第一课", gives the subtitle
                // "Unit 第一课" and the title "Hello World". "Unit 1 Hello" gives the title "Unit"
                // and the subtitle "1", and the rest is not shown.
                String title2 = unit.getUnitName();
                String[] titleList = title2.split(" ");
                // split returns an empty array only when the name is made of spaces alone, for
                // example " ". Such a name falls to the else branch below and is shown unsplit.
                if (titleList.length > 0) {

                    // Names starting with "Starter" keep two words as a prefix. For example,
                    // "Starter Unit 1 Hello" has 4 words and "1" is not Chinese, so the subtitle
                    // is "Starter Unit" and the title is "1 Hello".
                    if ("Starter".equals(titleList[0])) {
                        String startStr = titleList[0];
                        if (titleList.length > 3) {
                            if (isChinese(titleList[2])) {
                                subStr = startStr + " " + titleList[1];
                                holder.titleView.setText(subStr);
                                holder.subtitleView.setText(titleList[2]);
                            } else {
                                subStr = startStr + " " + titleList[1];
                                holder.subtitleView.setText(subStr);
                                // The skip length is the prefix plus its joining space. Because
                                // the split was on single spaces, the name really does start with
                                // subStr followed by a space.
                                int length = subStr.length() + 1;
                                holder.titleView.setText(title2.substring(length));
                            }
                        } else if (titleList.length > 2) {
                            subStr = startStr + " " + titleList[1];
                            holder.titleView.setText(subStr);
                            holder.subtitleView.setText(titleList[2]);
                        } else if (titleList.length > 1) {
                            holder.titleView.setText(startStr);
                            holder.subtitleView.setText(titleList[1]);
                        } else {
                            holder.titleView.setText(titleList[0]);
                            holder.subtitleView.setText("");
                        }

                    } else if (titleList.length > 2) {
                        if (isChinese(titleList[1])) {
                            subStr = titleList[0] + " " + titleList[1];
                            holder.subtitleView.setText(subStr);
                            int length = subStr.length() + 1;
                            holder.titleView.setText(title2.substring(length));

                        } else {
                            holder.titleView.setText(titleList[0]);
                            holder.subtitleView.setText(titleList[1]);
                        }
                    } else {
                        holder.titleView.setText(titleList[0]);
                        if (titleList.length > 1) {
                            holder.subtitleView.setText(titleList[1]);

                        } else {
                            holder.subtitleView.setText("");
                        }
                    }
                } else {
                    holder.titleView.setText(unit.getUnitName());
                    holder.subtitleView.setText("");
                }

            // Shows learned over total, for example "5/20".
            holder.countView.setText(unit.getLearnedCount() + "/" + unit.getTotalCount());
            // The background depends on whether any word of the unit is learned. An empty or null
            // learned count leaves the cell's current background.
            if (unit.getLearnedCount() != null && !unit.getLearnedCount().equals("")) {
                if (Integer.parseInt(unit.getLearnedCount()) > 0) {
                    holder.contentLayout.setBackgroundResource(R.drawable.book_detail_selector2);
                } else {
                    holder.contentLayout.setBackgroundResource(R.drawable.book_detail_selector3);
                }
            }
            // When the book status is not "1", every unit after the first shows the lock overlay,
            // except in night mode. The click handler below applies the same rule.
            if (!AppPrefs.getBookStatus(MyApplication.getAppContext()).equals("1")) {
                if (position > 0) {
                    if (!myuser.isNightMode) {
                        holder.lockLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockLayout.setVisibility(View.GONE);
                }
            } else {
                holder.lockLayout.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;

                    // The same condition as the lock overlay sends the click to PayDemoActivity
                    // instead of the word list.
                    if (!AppPrefs.getBookStatus(MyApplication.getAppContext()).equals("1")) {
                        if (position > 0) {
                            if (!myuser.isNightMode) {
                                intent = new Intent(getContext(), PayDemoActivity.class);
                                startActivity(intent);
                                return;
                            }
                        }
                    }
                    // Storing the unit here is what lets onResume refresh its learned count
                    // afterwards. The shared word list JSON is cleared before the list screen
                    // opens.
                    UiUtil.currentUnitId = unit.getUnitId();
                    UiUtil.wordListJson = "";

                    // Bit 4 of booktype picks the list screen. Booktype 6 gives 6&4=4 and opens
                    // WordList2Activity, while 3 gives 0 and opens WordListActivity.
                    if ((thisbook.booktype & 4) > 0) {
                        intent = new Intent(getContext(), WordList2Activity.class);

                    } else {
                        intent = new Intent(getContext(), WordListActivity.class);
                    }

                    intent.putExtra("book_id", unit.getBookId());
                    intent.putExtra("unit_id", unit.getUnitId());
                    intent.putExtra("unit_name", unit.getUnitName());

                    startActivity(intent);
                }
            });

            return convertView;
        }

    }

    //加载响应加载图片的回调函数
    public class ImageLoadCallback implements org.xutils.common.Callback.ProgressCallback<Drawable> {

        /**
         * The view that plays the animation once its image has loaded.
         */
        public ImageView imageView;

        public ImageLoadCallback(ImageView imageView) {
            super();
            this.imageView = imageView;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        /**
         * Each successful load plays the small_to_big2 animator on the bound image view.
         */
        @Override
        public void onSuccess(Drawable result) {
            Animator ani = AnimatorInflater.loadAnimator(getContext(), R.animator.small_to_big2);
            imageView.invalidate();
            ani.setTarget(imageView);
            ani.start();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Serves the pages already inflated in createPageItems. views and ads are index-aligned, and
     * the page count comes from views alone.
     */
    public class AdPagerAdapter extends PagerAdapter {

        public final List<View> views;

        public final List<AdInfo> ads;

        public AdPagerAdapter(List<View> views, List<AdInfo> ads) {
            this.views = views;
            this.ads = ads;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works by identity because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        /**
         * Binds the ad image each time ViewPager instantiates the page, then attaches the view
         * that already exists.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = views.get(position);
            ImageView imageView = view.findViewById(R.id.image_view);

            if (myuser.isLoaded) {
                // On this path the image is loaded from a fixed remote folder plus the ad's image
                // name.
                x.image().bind(imageView, "http://ads.example/upload/ad/" + ads.get(position).getImageName(), imageOptions2, new ImageLoadCallback(imageView));
            } else {
                // Looks for a cached file named cacheDir + pageIndex + "_" + image name, so
                // pageIndex 7 and "a.png" give cacheDir + "7_a.png". If that file is absent, the
                // proxy URL built from the ad url plus a filename parameter is used.
                String imgUrl = MyApplication.cacheDir + myuser.pageIndex + "_" + ads.get(position).getImageName();
                File imgFile = new File(imgUrl);
                if (!imgFile.exists()) {

                    imgUrl = MyApplication.getProxy().getProxyUrl(ads.get(position).url + "&filename=" + ads.get(position).getImageName());

                }
                x.image().bind(imageView, imgUrl, imageOptions2, new ImageLoadCallback(imageView));

            }

            TextView textView = view.findViewById(R.id.text_view);
            // A 1-based page label, so position 1 of 3 ads reads "2/3".
            textView.setText((position + 1) + "/" + ads.size());

            // The same view object is added here and removed in destroyItem. That keeps each page
            // attached to the container at most once at a time.
            container.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the ad's link with ACTION_VIEW, letting the system pick the handling
                    // app.
                    Uri uri = Uri.parse(ads.get(position).getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored for this position, which is the same object that
            // instantiateItem returned.
            container.removeView(views.get(position));
        }

    }

    //广告轮播用的handler
    private final Handler handler = new Handler();
    //广告自动轮播任务
    private final Runnable task = new Runnable() {
        // Reschedules itself before switching, so the rotation repeats every 5 seconds on the
        // thread that created the handler, until onDestroyView removes it. now_ad_num steps
        // through 0..size-1 and wraps, e.g. with 3 ads: 0, 1, 2, 0.
        @Override
        public void run() {
            //5秒后继续执行此任务
            handler.postDelayed(this, 5000);
            //切换到下一张广告
            if (now_ad_num < adsList.size() - 1) {
                // Advances through 0..size-1; the last index wraps back to 0 below.
                now_ad_num = now_ad_num + 1;
            } else {
                now_ad_num = 0;

            }
            // Passing false jumps without the scroll animation. adsList is non-null here because
            // the task is posted only after the list has been filled.
            viewPager.setCurrentItem(now_ad_num, false);
        }
    };

}

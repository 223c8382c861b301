/*
 * Shows the home screen for the chosen textbook: a grid of its units with word and learned counts,
 * a word search box, and a rotating ad pager. initView reads the saved book and ids from AppPrefs
 * and sends a units request. Its reply lands in unitsHandler, which fills the summary line and the
 * UnitAdapter grid; with no saved book id the fragment opens BookActivity instead. Ads of type "b"
 * are filtered into adsList, given one page each by createPageItems, shown through AdPagerAdapter
 * and turned by the self-posting task, with now_ad_num shared between the start-up callback and
 * the task. A search sends the query to ApiClient, and wordsHandler opens WordActivity3 with the
 * records found.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.alipay.PayDemoActivity;
import com.brineria.gzyydcall.book.Book;
import com.brineria.gzyydcall.book.BookActivity;
import com.brineria.gzyydcall.view.MyGridView;
import com.brineria.gzyydcall.word.WordActivity3;
import com.brineria.gzyydcall.word.WordList2Activity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.common.json.JsonHelper;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.course.adapter.BaseAdapter2;
import app.api.remote.ApiClient;
import dialog.generic.ToastHelper;
import app.pagecache.model.PageAttributes;
import app.pagecache.model.PageRecord;
import app.ui.payselect.AdInfo;
import app.storage.AppPrefs;
import app.pager.PagerAdapter;

/**
 * The layout and the view fields below are bound through these xUtils annotations rather than by
 * findViewById.
 */
@ContentView(R.layout.fragment_word_home)
public class WordHomeFragment extends BaseFragment {

    @ViewInject(R.id.left_iv) public ImageView left_iv;
    @ViewInject(R.id.left_tv) public TextView left_tv;

    @ViewInject(R.id.back_ll) private LinearLayout back_ll;
    @ViewInject(R.id.et_tv) private EditText et_tv;
    @ViewInject(R.id.right_ll) private LinearLayout right_ll;
    @ViewInject(R.id.gridView) public MyGridView gridView;
    @ViewInject(R.id.summary_tv) private TextView summary_tv;
    @ViewInject(R.id.viewPager) private ViewPager viewPager;

    /**
     * Running totals that unitsHandler adds up over the unit list and shows in summary_tv.
     */
    private int wordSum;
    private int learned;
    /**
     * Parsed from the saved book JSON in initView; unitsHandler reads its name and semester for
     * the summary.
     */
    private Book book;
    /**
     * imageOptions, with FIT_CENTER, serves the unit icons and imageOptions2, with FIT_XY, the ad
     * images; both are 120dp square with 5dp corners and show the launcher icon while loading and
     * on failure.
     */
    public ImageOptions imageOptions, imageOptions2;

    private List<View> viewList = new ArrayList<>();//ViewPager 利用的数据源
    /**
     * Holds only ads of type "b", in stored order, and is index-aligned with viewList.
     */
    private List<AdInfo> adsList;
    /**
     * Index of the ad page on display; both the delayed start-up callback and task read and move
     * it.
     */
    private int now_ad_num = 0;

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
    }
    @Override
    public void initView() {
        left_iv.setVisibility(View.GONE);
        left_tv.setVisibility(View.VISIBLE);
        left_tv.setText("换课本");

        back_ll.setVisibility(View.VISIBLE);

        // Focus is moved onto left_tv so that the search field does not hold it, and the keyboard
        // is then hidden.
        left_tv.setFocusable(true);
        left_tv.setFocusableInTouchMode(true);
        left_tv.requestFocus();
        left_tv.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_tv.getWindowToken(), 0); //隐藏键盘

        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))//图片大小
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.ic_launcher)//加载中默认显示图片
                .setFailureDrawableId(R.mipmap.ic_launcher)//加载失败后默认显示图片
                .build();

        imageOptions2 = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))//图片大小
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.ic_launcher)//加载中默认显示图片
                .setFailureDrawableId(R.mipmap.ic_launcher)//加载失败后默认显示图片
                .build();

        // The book is parsed only when the stored string is non-empty; otherwise book keeps its
        // current value.
        String bookJson = AppPrefs.getBook(getActivity());
        if(bookJson!=null&&!bookJson.equals("")){
            book=JsonHelper.fromJson(bookJson,Book.class);
        }


        // With no saved book id, the units request and the whole ad setup are skipped, and
        // BookActivity opens instead.
        if(AppPrefs.getBookId(getActivity()).length()>0){

            ApiClient.getInstance(unitsHandler).getUnits(AppPrefs.getUserId(getActivity()),AppPrefs.getBookId(getActivity()));

            // A stored ads string of 10 characters or fewer is treated like no ads at all and
            // hides the pager.
            if(AppPrefs.getAppAds(getActivity()).length()>10){
                List<AdInfo> mAdInfos=JsonHelper.parseArray(AppPrefs.getAppAds(getActivity()),AdInfo.class);

                adsList=new ArrayList<>();
                if(mAdInfos!=null&&mAdInfos.size()>0){
                    for (int i=0;i<mAdInfos.size();i++){
                        if(mAdInfos.get(i).getType()!=null&&mAdInfos.get(i).getType().equals("b")){
                            adsList.add(mAdInfos.get(i));
                        }
                    }
                    if(adsList.size()>0){
                        createPageItems(adsList);//设置ViewPager 的显示数据
                        viewPager.setAdapter(new AdPagerAdapter(viewList, adsList));
                        // The pager stays invisible for 500 ms. The callback then shows the ad
                        // after the one stored last time, so each visit starts one ad further on.
                        // With 3 ads, a stored 0 gives 3-0=3, which is above 1, so it stores and
                        // shows 1. A stored 2 gives 1, which is not above 1, so it wraps, stores 0
                        // and shows page 0.
                        viewPager.setVisibility(View.INVISIBLE);
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setVisibility(View.VISIBLE);
                                now_ad_num=AppPrefs.getHomeAd(getActivity());
                                if(adsList.size()-now_ad_num>1){
                                    AppPrefs.setHomeAd(getActivity(),now_ad_num+1);
                                    viewPager.setCurrentItem(now_ad_num+1,false);
                                }else{
                                    AppPrefs.setHomeAd(getActivity(),0);
                                    viewPager.setCurrentItem(0,false);
                                }
                            }
                        },500);
                        viewPager.setPageTransformer(true,new AdPageTransformer());
                        // task runs at once, before the 500 ms callback, and then every 5 seconds;
                        // the callback later replaces now_ad_num with the stored index.
                        handler.post(task);
                    }else{
                        viewPager.setVisibility(View.GONE);
                    }
                }else{
                    viewPager.setVisibility(View.GONE);
                }
            }else{
                viewPager.setVisibility(View.GONE);
            }
        }else{
            Intent intent1 = new Intent(getContext(), BookActivity.class);
            startActivity(intent1);
        }
    }

    //初始化 viewPager
    public void createPageItems(List<AdInfo> adsList){
        // Adds one inflated page per ad to viewList; AdPagerAdapter fills each page with its ad
        // when the pager asks for it.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for(int i=0;i<adsList.size();i++){
            View view = inflater.inflate(R.layout.viewpage_item, null);
            viewList.add(view);
        }
    }
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler=new Handler();
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself before it changes the page, so it keeps firing every 5
            // seconds until onDestroyView removes it.
            handler.postDelayed(this, 5000);
            // Wraps to the first page after the last one: with 3 ads the index runs 0, 1, 2, 0.
            if(now_ad_num<adsList.size()-1){
                now_ad_num=now_ad_num+1;
            }else{
                now_ad_num=0;
            }
            viewPager.setCurrentItem(now_ad_num,false);
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides the keyboard each time the fragment is shown or hidden, so the keyboard does not
        // stay open from the search field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_tv.getWindowToken(), 0); //隐藏键盘
    }
    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onDestroyView(){
        // The ad rotation ends with the pager it turns.
        handler.removeCallbacks(task);
        super.onDestroyView();
    }
    @Override
    public void setListener() {

        // Opens the book picker, matching the "换课本" label set in initView.
        back_ll.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),BookActivity.class);
                startActivity(intent);
            }
        }));
        //搜索
        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only non-empty text is sent, so text made only of spaces still goes out as a
                // query. The reply arrives in wordsHandler.
                if(et_tv!=null&&et_tv.getText()!=null){
                    String word=et_tv.getText().toString();
                    if(word.length()>0){
                        ApiClient.getInstance(wordsHandler).getQnWord(AppPrefs.getUserId(getActivity()),word);
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_tv.getWindowToken(), 0); //隐藏键盘
                    }else{
                        ToastHelper.show("请输入正确的英文单词");
                    }
                }
            }
        });

    }

    /**
     * Receives the getUnits reply. Only what == 2 is handled, and its obj carries the unit list;
     * other codes are ignored.
     */
    public Handler unitsHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 2) {
                ArrayList<PageAttributes> ms_list = (ArrayList<PageAttributes>) msg.obj;
                if (ms_list.size()>0) {
                    // The order of the tests matters. Because "Starter" with "Module" is tested
                    // before plain "Module", "Starter Module 1 ..." keeps 17 characters rather
                    // than 9.
                    for(int i=0;i<ms_list.size();i++){
                        PageAttributes ms_item=ms_list.get(i);
                        if(ms_list.get(i).getName().indexOf("Starter")>=0&&ms_list.get(i).getName().indexOf("Module")>=0){
                            // A name shorter than its cut length is kept whole; the plain "Unit"
                            // branch instead leaves one shorter than 7 alone. A name that matches no
                            // branch keeps whatever short name it already had.
                            ms_item.setShortName(ms_list.get(i).getName().substring(0,Math.min(17,ms_list.get(i).getName().length())));
                        }else if(ms_list.get(i).getName().indexOf("Starter")>=0&&(ms_list.get(i).getName().indexOf("unit")>=0||ms_list.get(i).getName().indexOf("Unit")>=0)){
                            ms_item.setShortName(ms_list.get(i).getName().substring(0,Math.min(15,ms_list.get(i).getName().length())));
                        }else if(ms_list.get(i).getName().indexOf("Revision")>=0){
                            ms_item.setShortName(ms_list.get(i).getName());
                        }else if(ms_list.get(i).getName().indexOf("Module")>=0){
                            // For example, "Module 10 Food" becomes "Module 10", and under the
                            // next branch "Unit 10 Food" becomes "Unit 10".
                            ms_item.setShortName(ms_list.get(i).getName().substring(0,Math.min(9,ms_list.get(i).getName().length())));
                        }else if(ms_list.get(i).getName().indexOf("Unit")>=0){
                            if(ms_list.get(i).getName().length()>=7){
                                ms_item.setShortName(ms_list.get(i).getName().substring(0,7));
                            }
                        }
                        // Counts arrive as strings, and parseInt throws NumberFormatException on
                        // one that is not numeric.
                        wordSum=wordSum+Integer.parseInt(ms_item.getWordCount());
                        learned=learned+Integer.parseInt(ms_item.getLearnedCount());
                    }
                    // A null semester is replaced with an empty string so that the summary does
                    // not print "null". The line then reads the book name and semester, then, for
                    // example, " 120个词，已学30个。".
                    if(book.getSemester()==null){
                        book.setSemester("");
                    }
                    summary_tv.setText(book.getName()+book.getSemester()+" "+wordSum+"个词，已学"+learned+"个。");
                    // Stores the unit list, with its new short names, as JSON in AppPrefs before
                    // it is handed to the grid.
                    AppPrefs.setCommonUnit(getContext(), JsonHelper.toJson(ms_list));
                    gridView.setAdapter(new UnitAdapter(getContext(), ms_list));
                }

            }

        }
    };

    /**
     * Bound to the main looper, so the toast and the activity start run on the UI thread.
     */
    public Handler wordsHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {

                // -92 is "no match". 92 carries the list of matching records.
                if(msg.what==-92){

                    ToastHelper.show("没有查询到您的单词！");
                }else if(msg.what==92){
                    ArrayList<PageRecord> records=(ArrayList<PageRecord>)msg.obj;
                    if(records!=null&&records.size()>0){
                        for(int i=0;i<records.size();i++){
                            records.get(i).setChecked(true);
                            records.get(i).setFlagged(true);
                            // "#" is stripped and each "<br>" becomes two spaces, so
                            // "n.#apple<br>fruit" turns into "n.apple  fruit". A non-empty tag is
                            // then wrapped in brackets, as in "[tag]".
                            records.get(i).setMeaning(records.get(i).getMeaning().replaceAll("#","").replaceAll("<br>","  "));
                            if(records.get(i).getTag()!=null&&!records.get(i).getTag().equals("")){
                                records.get(i).setTag("["+records.get(i).getTag()+"]");
                            }
                        }

                        Intent wordIntent = new Intent(getActivity(), WordActivity3.class);
                        Bundle bundle = new Bundle();
                        // The records travel through the static UiUtil.wordListJson field rather
                        // than through the intent; the bundle carries only the start position 0.
                        UiUtil.wordListJson = JsonHelper.toJson(records);
                        UiUtil.mode = "0";
                        bundle.putInt("_position", 0);
                        wordIntent.putExtras(bundle);
                        startActivity(wordIntent);
                    }
                }
            }
        }
    };

    /**
     * Grid adapter for the units; list and inflater come from BaseAdapter2.
     */
    public class UnitAdapter extends BaseAdapter2<PageAttributes> {

        public UnitAdapter(Context context, ArrayList<PageAttributes> myattrs) {
            super(context, myattrs);
        }

        @Override
        public long getItemId(int position) {
            // Each row's position serves as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so the child views are looked up
            // only when a row is first inflated.
            ViewHolder holder=null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.unit_grid_item4, null);
                ImageView iconIv = convertView.findViewById(R.id.iv);
                TextView titleTv = convertView.findViewById(R.id.tv);
                TextView countTv = convertView.findViewById(R.id.tv2);
                LinearLayout lockLayout = convertView.findViewById(R.id.lock_ll);
                holder = new ViewHolder(titleTv, countTv, iconIv,lockLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Loads the unit icon from the server folder plus the icon file name, using
            // imageOptions.
            x.image().bind(holder.icon, "http://files.example/upload/unit/"+list.get(position).getIcon(),imageOptions,new UnitImageCallback(holder));
            holder.title.setText(list.get(position).getName());
            holder.count.setText(list.get(position).getLearnedCount()+"/"+list.get(position).getWordCount());

            //付费后可见
            if(!AppPrefs.getBookStatus(getActivity()).equals("1")){

                if(position>0 && !myuser.isNightMode){
                    holder.lockLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.lockLayout.setVisibility(View.GONE);
                }
            }else{
                holder.lockLayout.setVisibility(View.GONE);
            }

            // The click repeats the lock rule: a locked unit opens PayDemoActivity, and an open
            // one opens WordList2Activity with book_id, unit_id and unit_name. The listener is set
            // again on each call because a recycled row can now stand for a different position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=null;
                    if(!AppPrefs.getBookStatus(getActivity()).equals("1")){
                        if(position>0 && !myuser.isNightMode){
                            intent = new Intent(getContext(), PayDemoActivity.class);
                        }else{
                            intent = new Intent(getContext(), WordList2Activity.class);
                            intent.putExtra("book_id", list.get(position).getBookId());
                            intent.putExtra("unit_id", list.get(position).getUnitId());
                            intent.putExtra("unit_name", list.get(position).getName());
                        }
                    }else{
                        intent = new Intent(getContext(), WordList2Activity.class);
                        intent.putExtra("book_id", list.get(position).getBookId());
                        intent.putExtra("unit_id", list.get(position).getUnitId());
                        intent.putExtra("unit_name", list.get(position).getName());
                    }
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Every callback is empty and the holder argument is not kept, so the result of a unit icon
     * load shows only through the loading and failure drawables of imageOptions.
     */
    public class UnitImageCallback implements Callback.ProgressCallback<Drawable> {

        public UnitImageCallback(ViewHolder holder){

        }
        @Override
        public void onSuccess(Drawable result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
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

    };

    /**
     * Caches a grid row's title, count, icon and lock views in the row's tag.
     */
    public class ViewHolder{
        public TextView title,count;
        public ImageView icon;
        public LinearLayout lockLayout;
        public ViewHolder(TextView title, TextView count,ImageView icon,LinearLayout lockLayout) {
            this.title = title;
            this.count = count;
            this.icon=icon;
            this.lockLayout=lockLayout;
        }
    }
    //ViewPager装载器
    public class AdPagerAdapter extends PagerAdapter {

        /**
         * views and ads are index-aligned, and the page count comes from views, so page n shows
         * ads.get(n).
         */
        public List<View> views;
        public List<AdInfo> ads;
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
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Fills the page built for this position. The counter reads position+1 over the total,
            // so the first of 3 ads shows "1/3".
            View v = views.get(position);

            ImageView imageView = v.findViewById(R.id.image_view);
            x.image().bind(imageView,"http://files.example/upload/ad/"+ads.get(position).getImageName(),imageOptions2,new AdImageCallback(imageView));

            TextView textView = v.findViewById(R.id.text_view);
            textView.setText(String.valueOf(position + 1) + "/" + ads.size());

            container.addView(v);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the ad's link with ACTION_VIEW, so any app that handles that URI may
                    // take it.
                    Uri uri = Uri.parse(ads.get(position).getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            return v;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Takes the page out of the container but keeps it in views, so the same view can be
            // added again later.
            container.removeView(views.get(position));
        }
    }

    /**
     * After an ad image loads, plays the small_to_big2 animator on it; every other event is
     * ignored.
     */
    public class AdImageCallback implements Callback.ProgressCallback<Drawable> {

        public ImageView image;

        public AdImageCallback(ImageView image){
            this.image=image;
        }
        @Override
        public void onSuccess(Drawable result) {
            Animator anim = AnimatorInflater.loadAnimator(getContext(), R.animator.small_to_big2);
            image.invalidate();
            anim.setTarget(image);
            anim.start();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {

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

    };
}

/*
 * Shows the user's saved words in a paged list, asking for 20 words per request and appending each
 * accepted page. Loading takes one of two paths, chosen by myuser.isLoaded: a user word list reply
 * reaches wordsHandler as message 45 carrying a UserWordList, or a word book reply arrives as
 * message 146 carrying a positional JSONArray. The click listeners and the handlers share page,
 * clicked, now_total and wordArrayList, and all of these are reset to page 1 each time the
 * fragment is shown again. Removing a word sends a request whose reply goes to removefavHandler,
 * which drops the row only on a success code. Tapping a row opens WordActivity3 with the whole
 * list.
 */
package app.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.view.ListViewForScrollView;
import com.brineria.gzyydcall.word.WordActivity3;

import app.common.json.JsonHelper;
import app.ui.course.adapter.BaseAdapter2;
import app.api.remote.ApiClient;
import app.pagecache.model.ApiResponse;
import app.pagecache.model.PageRecord;
import app.pagecache.model.UserWordList;
import app.storage.AppPrefs;
import dialog.generic.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound through the xUtils ContentView annotation, and each ViewInject field below
 * is filled from that layout by id, so the views can be used only after injection has run.
 */
@ContentView(R.layout.fragment_scj_home)
public class FavWordFragment extends BaseFragment {


    /**
     * When true, every row shows its selectLayout; lf_ll flips it, and getView reads it for each
     * row it binds.
     */
    private Boolean if_show_select = false;
    /**
     * The page last requested, starting at 1; each more_tv tap raises it by one, and a reply for
     * any other page is not appended.
     */
    private int page = 1;
    private int replyPage = 1;
    /**
     * Set while a next-page request is pending so that repeated taps on more_tv send only one; a
     * handled reply clears it.
     */
    private boolean clicked = false;
    /**
     * The total word count reported by the server; each confirmed removal lowers it by one, and it
     * is compared with the list size to decide whether more_tv stays visible.
     */
    private int now_total = 0;

    @ViewInject(R.id.tish_tv)
    public TextView tish_tv;

    @ViewInject(R.id.more_tv)
    public TextView more_tv;

    /**
     * The rows loaded so far, across all pages; the handlers append to it and remove from it, then
     * notify listViewAdapter.
     */
    public ArrayList<PageRecord> wordArrayList;

    @ViewInject(R.id.lf_ll)
    public LinearLayout lf_ll;

    @ViewInject(R.id.right_tv)
    public TextView right_tv;

    @ViewInject(R.id.listview)
    public ListViewForScrollView listview;

    /**
     * Created only when a page-1 reply holds words; later pages and removals only notify it.
     */
    private WordAdapter listViewAdapter;

    // The row whose removal reply removefavHandler is handling.
    private PageRecord removing;

    @ViewInject(R.id.title_tv)
    public TextView title_tv;

    @Override
    public void initData() {
        // A fresh list, so nothing carries over before the page-1 request below fills it.
        wordArrayList = new ArrayList<>();
        // Signed-in state picks the request: the user word list sends page and size as strings,
        // while the word book sends them as ints; both reply to wordsHandler.
        if (this.myuser.isLoaded) {
            ApiClient.getInstance(this.wordsHandler).getUserWordList(AppPrefs.getUserId(MyApplication.getAppContext()), AppPrefs.getBookId(MyApplication.getAppContext()), page + "", "20");
        } else {
            ApiClient.getInstance(this.wordsHandler).getWordBook(page, 20);
        }
    }

    @Override
    public void initView() {
        // The title is set here and later rewritten with a loaded/total counter by the word book
        // path.
        title_tv.setText("单词本");
    }

    /**
     * 切换fragment时调用此方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Coming back to the fragment starts over from page 1 with all paging state cleared,
            // so the first reply takes the page == 1 path and builds a new adapter over the new
            // list.
            page = 1;
            replyPage = 1;
            clicked = false;
            now_total = 0;
            if_show_select = false;
            wordArrayList = new ArrayList<>();
            if (this.myuser.isLoaded) {
                ApiClient.getInstance(this.wordsHandler).getUserWordList(AppPrefs.getUserId(MyApplication.getAppContext()), AppPrefs.getBookId(MyApplication.getAppContext()), page + "", "20");
            } else {
                ApiClient.getInstance(this.wordsHandler).getWordBook(page, 20);
            }
        }
    }

    @Override
    public void setListener() {
        lf_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is ignored while the list is empty; listViewAdapter exists only once
                // a page with words has arrived.
                if (wordArrayList.size() > 0) {
                    if_show_select = !if_show_select;
                    listViewAdapter.notifyDataSetChanged();
                }
            }
        });
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取单词本
                if (!clicked) {
                    // page is raised before the request, so the reply is checked against the new
                    // page; after page 1, for example, a tap asks for page 2 and only a reply for
                    // page 2 is appended.
                    clicked = true;
                    page = page + 1;
                    if (myuser.isLoaded) {
                        ApiClient.getInstance(wordsHandler).getUserWordList(AppPrefs.getUserId(MyApplication.getAppContext()), AppPrefs.getBookId(MyApplication.getAppContext()), page + "", "20");
                    } else {
                        ApiClient.getInstance(wordsHandler).getWordBook(page, 20);
                    }
                }
            }
        });
    }

    /**
     * Bound to the main looper, so the view updates below run on the UI thread; any message code
     * other than 45 or 146 falls through to default.
     */
    public Handler wordsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Object obj;
                switch (msg.what) {
                    case 45:
                        obj = msg.obj;
                        UserWordList words_list = (UserWordList) obj;
                        if (words_list != null && words_list.getWords() != null && words_list.getWords().size() > 0) {
                            // replyPage takes the page number sent back by the server and is compared
                            // with the page requested.
                            replyPage = Integer.parseInt(words_list.getPage());
                            // Two guards run before appending: the reply must be for the page last
                            // asked, and the list must still be shorter than the earlier pages
                            // plus this one, so a repeated reply is not added twice. Example: on
                            // page 2 with 20 loaded and 20 returned, 20 < 40 and the page is
                            // appended; the same reply again gives 40 < 40 and is ignored.
                            if (page == replyPage && wordArrayList.size() < (page - 1) * 20 + words_list.getWords().size()) {
                                ArrayList<PageRecord> pageRecordList = (ArrayList<PageRecord>) words_list.getWords();
                                for (int i = 0; i < pageRecordList.size(); i++) {
                                    // Every row of an accepted page starts out both selected and
                                    // checked.
                                    pageRecordList.get(i).setSelected(true);
                                    pageRecordList.get(i).setChecked(true);
                                    // The translation loses every '#', and each "<br>" becomes two
                                    // spaces, so the text shows on one line in the row.
                                    pageRecordList.get(i).setTranslation(pageRecordList.get(i).getTranslation().replaceAll("#", "").replaceAll("<br>", "  "));
                                    if (pageRecordList.get(i).getPhonetic() != null && !pageRecordList.get(i).getPhonetic().equals("")) {
                                        // A non-empty phonetic is wrapped in brackets, so "ˈæpəl"
                                        // becomes "[ˈæpəl]"; a null or empty phonetic is left
                                        // unchanged.
                                        pageRecordList.get(i).setPhonetic("[" + pageRecordList.get(i).getPhonetic() + "]");
                                    }
                                }
                                wordArrayList.addAll(pageRecordList);
                                // The total is read from each accepted reply, so the counter
                                // follows the server if words were added or removed meanwhile.
                                now_total = Integer.parseInt(words_list.getTotal());
                                right_tv.setText(wordArrayList.size() + "/" + now_total);
                                // more_tv stays only while fewer words are loaded than the total:
                                // 40/55 shows it, 55/55 hides it.
                                if (wordArrayList.size() < now_total) {
                                    more_tv.setVisibility(View.VISIBLE);
                                } else {
                                    more_tv.setVisibility(View.GONE);
                                }
                                // Page 1 builds a new adapter over wordArrayList; later pages only
                                // notify the adapter that already exists.
                                if (wordArrayList.size() > 0 && page == 1)
                                {
                                    listViewAdapter = new WordAdapter(getContext(),
                                            wordArrayList);
                                    listview.setAdapter(listViewAdapter);
                                    tish_tv.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                } else if (wordArrayList.size() > 0 && page >= 1) {
                                    listViewAdapter.notifyDataSetChanged();
                                } else {
                                    tish_tv.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                    right_tv.setText("0/0");
                                }
                                // clicked is cleared only inside the accepted branch, after the
                                // rows and counter are updated.
                                clicked = false;
                            }
                        } else if (page > 1) {
                            // A later page came back empty (words were removed since the first):
                            // the loaded words stay, and there is no more to ask for.
                            more_tv.setVisibility(View.GONE);
                            clicked = false;
                        } else {
                            // The first page came back with no words, so the empty hint replaces
                            // the list and the counter reads 0/0.
                            tish_tv.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                            right_tv.setText("0/0");
                        }
                        break;
                    case 146:
                        obj = msg.obj;
                        if (null != obj) {
                            JSONArray mJsonArray = (JSONArray) obj;
                            if (mJsonArray != null) {

                                // The word book reply is read by position: current page, page size
                                // (default 20), total count, returned count, then the array of
                                // rows.
                                int currentPage = mJsonArray.optInt( 0, 0);
                                int pageSize = mJsonArray.optInt( 1, 20);
                                int totalCount = mJsonArray.optInt( 2, 0);
                                int returnedCount = mJsonArray.optInt( 3, 0);
                                JSONArray rows = mJsonArray.optJSONArray( 4);
                                // Uses the same stale-page and duplicate guards as message 45, but
                                // takes the page size from the reply and requires both counts to
                                // be above zero. Example: page 1 with 0 loaded and 20 returned
                                // gives 0 < 20, so the rows are appended.
                                if (totalCount > 0 && returnedCount > 0 && page == currentPage && wordArrayList.size() < (page - 1) * pageSize + returnedCount) {
                                    for (int i = 0; i < rows.length(); i++) {
                                        PageRecord pageRecord=new PageRecord();

                                        // each row holds the word's fields by position
                                        JSONArray row = rows.optJSONArray( i);
                                        // Each field is read by index with a default, 0 for
                                        // numbers and "" for text, so an index missing from a row
                                        // gives a blank value instead of an exception.
                                        int wordId = row.optInt( 0, 0);
                                        int level = row.optInt( 1, 0);
                                        String word = row.optString( 2, "");
                                        String translation = row.optString( 3, "");
                                        String phonetic = row.optString( 4, "");
                                        String pos = row.optString( 5, "");
                                        String audioUrl = row.optString( 6, "");
                                        String audioUs = row.optString( 7, "");
                                        String audioUk = row.optString( 8, "");
                                        String exampleCn = row.optString( 9, "");
                                        String exampleEn = row.optString( 10, "");
                                        String exampleTrans = row.optString( 11, "");
                                        String tag = row.optString( 12, "");
                                        row.optString( 13, "");
                                        row.optString( 14, "");
                                        String synonym = row.optString( 15, "");
                                        String antonym = row.optString( 16, "");
                                        row.optString( 17, "");
                                        String rootWord = row.optString( 18, "");
                                        String note = row.optString( 19, "");
                                        String example = row.optString( 20, "");
                                        String sourceCn = row.optString( 21, "");
                                        String collocation = row.optString( 22, "");
                                        String sentenceCn = row.optString( 23, "");
                                        String sentenceEn = row.optString( 24, "");
                                        String remark = row.optString( 25, "");
                                        String updateTime = row.optString( 26, "");
                                        String memoryTip = row.optString( 27, "");
                                        String forms = row.optString( 28, "");
                                        String source = row.optString( 29, "");
                                        int pageNo = row.optInt( 30, 0);
                                        int sortNo = row.optInt( 31, 0);
                                        row.optString( 32, "");
                                        int studyCount = row.optInt( 33, 0);
                                        int reviewCount = row.optInt( 34, 0);
                                        // The numeric fields are stored on the record as strings.
                                        pageRecord.setWordId(String.valueOf(wordId));
                                        pageRecord.setStudyCount(String.valueOf(studyCount));
                                        pageRecord.setReviewCount(String.valueOf(reviewCount));
                                        pageRecord.setLevel(String.valueOf(level));
                                        pageRecord.setWord(word);
                                        pageRecord.setPhonetic(phonetic);
                                        pageRecord.setPos(pos);
                                        pageRecord.audioUrl = audioUrl;

                                        pageRecord.setAudioUs(audioUs);
                                        pageRecord.audioUk = audioUk;

                                        pageRecord.setExampleCn(exampleCn);
                                        pageRecord.exampleEn = exampleEn;
                                        pageRecord.setExampleTrans(exampleTrans);

                                        pageRecord.tag = tag;

                                        pageRecord.setSynonym(synonym);
                                        pageRecord.setAntonym(antonym);
                                        pageRecord.setRootWord(rootWord);
                                        pageRecord.setForms(forms);
                                        pageRecord.setCollocation(collocation);
                                        pageRecord.setMemoryTip(memoryTip);
                                        pageRecord.pageNo = pageNo;
                                        pageRecord.sortNo = sortNo;
                                        pageRecord.setSource(source);
                                        pageRecord.updateTime = updateTime;
                                        // Every row from this path is marked as a favourite with
                                        // flag "1".
                                        pageRecord.setFavFlag("1");

                                        // The order of steps matters: existing '|' and "<br>" are
                                        // stripped first, then "\r\n" becomes "<br>", and "##"
                                        // becomes "\r\n" last. Example: "A|B\r\nC##D" becomes
                                        // "AB<br>C\r\nD". Backslashes are removed only when the
                                        // text contains "repeat".
                                        String cleanSentenceCn = sentenceCn.replace("|", "").replace("<br>", "");
                                        if(cleanSentenceCn.contains("repeat")){
                                            cleanSentenceCn = cleanSentenceCn.replace("\\","");
                                        }
                                        cleanSentenceCn = cleanSentenceCn.replace("\r\n", "<br>").replace("##","\r\n");
                                        pageRecord.setSentenceCn(cleanSentenceCn);
                                        pageRecord.setSentenceEn(sentenceEn.replace("##","\r\n"));
                                        pageRecord.remark = remark.replace("##","\r\n");
                                        // The note gets the same strip-then-convert cleanup as
                                        // sentenceCn, without the backslash step.
                                        pageRecord.setNote(note.replace("|", "").replace("<br>", "").replace("\r\n", "<br>").replace("##","\r\n"));
                                        pageRecord.setExample(example.replace("##","\r\n"));
                                        pageRecord.sourceCn = sourceCn.replace("##","\r\n");
                                        // In the translation, each '|' becomes a line break.
                                        pageRecord.setTranslation(translation.replace("|","\r\n"));
                                        wordArrayList.add(pageRecord);
                                    }
                                }
                                // The total and the title counter are refreshed whether or not the
                                // rows passed the guards above.
                                now_total = totalCount;
                                title_tv.setText("单词本 " + wordArrayList.size() + "/" + now_total);
                                if (wordArrayList.size() < now_total) {
                                    more_tv.setVisibility(View.VISIBLE);
                                } else {
                                    more_tv.setVisibility(View.GONE);
                                }
                                // This branch mirrors message 45, but the counter is kept in
                                // title_tv instead of right_tv.
                                if (wordArrayList.size() > 0 && page == 1)
                                {
                                    listViewAdapter = new WordAdapter(getContext(),
                                            wordArrayList);
                                    listview.setAdapter(listViewAdapter);
                                    tish_tv.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                } else if (wordArrayList.size() > 0 && page >= 1) {
                                    listViewAdapter.notifyDataSetChanged();
                                } else {
                                    tish_tv.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                    title_tv.setText("单词本 0/0");
                                }
                                // Here clicked is cleared for any non-null array reply, including
                                // one whose rows were rejected.
                                clicked = false;
                            }
                        }
                        break;
                    default:
                        // Any other message code shows a "no words" toast and resets the title
                        // counter to 0/0.
                        ToastHelper.show("未获取到单词！");
                        title_tv.setText("单词本 0/0");
                        break;

                }
            }
        }
    };


    /**
     * Holds the five views of a row, found once when the row is inflated and stored as its tag, so
     * a recycled row skips the findViewById calls.
     */
    public static class WordViewHolder {
        public TextView wordView;
        public TextView phoneticView;
        public TextView translationView;
        public ImageView deleteButton;
        public LinearLayout selectLayout;

        public WordViewHolder(TextView wordView, TextView phoneticView, TextView translationView, ImageView deleteButton, LinearLayout selectLayout) {
            this.wordView = wordView;
            this.phoneticView = phoneticView;
            this.translationView = translationView;
            this.deleteButton = deleteButton;
            this.selectLayout = selectLayout;
        }
    }

    public class WordAdapter extends BaseAdapter2<PageRecord> {

        public WordAdapter(Context ctx, ArrayList<PageRecord> listData) {
            super(ctx, listData);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final WordViewHolder mholder;
            // convertView is null only for a new row; a recycled row brings its holder back
            // through getTag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fav_word_list, parent, false);
                TextView wordView = convertView.findViewById(R.id.tv);
                TextView phoneticView = convertView.findViewById(R.id.tv2);
                TextView translationView = convertView.findViewById(R.id.tv3);
                ImageView deleteButton = convertView.findViewById(R.id.select_iv);
                LinearLayout selectLayout = convertView.findViewById(R.id.select_ll);
                mholder = new WordViewHolder(wordView, phoneticView, translationView, deleteButton, selectLayout);
                convertView.setTag(mholder);
            } else {
                mholder = (WordViewHolder) convertView.getTag();
            }
            final PageRecord record = list.get(position);

            mholder.wordView.setText(record.getWord());
            mholder.phoneticView.setText(record.getPhonetic());
            mholder.translationView.setText(record.getTranslation());
            // Visibility is set both ways on every bind, because a recycled row may still carry
            // the other state.
            if (if_show_select) {
                mholder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                mholder.selectLayout.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so that it refers to this row's record, not the
            // record a recycled view showed before.
            mholder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row leaves the list only when the server confirms, in removefavHandler;
                    // this request's reply is handled for this row, whatever else is removed meanwhile.
                    Handler replyHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // removing is set when the reply arrives, not at the click, so each
                            // reply removes the record of the request it answers.
                            removing = record;
                            removefavHandler.handleMessage(msg);
                        }
                    };
                    // When signed in, the request is removeFavorite with the user id and the
                    // record's book and word ids; otherwise it is addWord with myuser.pageIndex,
                    // the word id and -1.
                    if (myuser.isLoaded) {
                        ApiClient.getInstance(replyHandler).removeFavorite(AppPrefs.getUserId(MyApplication.getAppContext()), record.getBookId(), record.getWordId());
                    } else {
                        ApiClient.getInstance(replyHandler).addWord(myuser.pageIndex, record.getWordId(), -1);
                    }
                }
            });
            // Tapping anywhere on the row, outside the delete button, opens the word screen at
            // this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WordActivity3.class);
                    Bundle bundle = new Bundle();
                    // The whole list, not only the tapped row, is serialized to JSON into the
                    // static UiUtil.wordListJson, with sourceType "1"; only the position goes in
                    // the intent's bundle, as "_position".
                    UiUtil.wordListJson = JsonHelper.toJson(list);
                    UiUtil.sourceType = "1";
                    bundle.putInt("_position", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return convertView;
        }

    }

    /**
     * Besides its own queue, each per-request replyHandler calls this handler directly, after
     * setting removing.
     */
    public Handler removefavHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // Message 44 counts as success only when the ApiResponse code is 0; a null
                    // body or any other code shows the failure toast and keeps the row.
                    case 44:
                        Object obj = msg.obj;
                        if (null != obj) {
                            ApiResponse response = (ApiResponse) obj;
                            if (response != null && response.getCode() == 0) {
                                // The server confirmed: the row leaves the list and the total
                                // drops with it, keeping the "loaded/total" pair in step.
                                wordArrayList.remove(removing);
                                now_total = now_total - 1;
                                right_tv.setText(wordArrayList.size() + "/" + now_total);
                                ToastHelper.show("已取消收藏！");
                                listViewAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.show("取消收藏异常！");
                            }
                        } else {
                            ToastHelper.show("取消收藏异常！");
                        }
                        break;
                    case 142:
                        // Message 142 removes the row without checking the reply body, and it
                        // updates the counter in title_tv, as the word book path does.
                        wordArrayList.remove(removing);
                        now_total = now_total - 1;
                        title_tv.setText("单词本 " + wordArrayList.size() + "/" + now_total);
                        ToastHelper.show("已取消收藏！");
                        listViewAdapter.notifyDataSetChanged();
                        break;
                    // Both failure codes only show a toast, and the row stays; codes not listed
                    // here are ignored without a message.
                    case -44:
                    case -142:
                        ToastHelper.show("取消收藏异常！");
                        break;
                }
            }
        }
    };

}

/*
 * Runs a word-matching game for one book unit. onCreate requests the unit's words through
 * ApiClient with wordsHandler, and the handler turns either message form into a filtered
 * PageRecord list and calls makegame. makegame draws eight distinct words, makes a word card and a
 * meaning card for each, and shuffles the sixteen into the grid. CardAdapter's click listener
 * keeps the first pick in pre_index and compares the second against it, then a delayed runnable on
 * cardHandler hides a matched pair or clears a wrong one. The restart button drops pending
 * runnables and deals a fresh round from the same loaded list.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;

import app.api.remote.ApiClient;
import app.pagecache.model.PageRecord;
import app.storage.AppPrefs;
import dialog.generic.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.course.adapter.BaseAdapter2;
import app.core.common.game.GameCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_game_lian)
public class GameLianActivity extends BaseActivity {
    /**
     * Taken from the launching intent and copied into every record built from the row-based reply.
     */
    private String book_id;
    private String unit_id;
    @ViewInject(R.id.title_tv)
    public TextView title_tv;

    @ViewInject(R.id.gridView)
    public GridView gridView;

    @ViewInject(R.id.left_ll)
    public LinearLayout left_ll;
    @ViewInject(R.id.main_ll)
    public LinearLayout main_ll;
    @ViewInject(R.id.bt1)
    private Button bt1;

    /**
     * Words kept for the game after filtering; replaced on each reply and reused by the restart
     * button.
     */
    private ArrayList<PageRecord> wordArrayList2 = new ArrayList<>();
    /**
     * Grid positions picked in the current attempt; it holds at most two, and clicks are ignored
     * once it does, until a delayed step clears it.
     */
    private ArrayList<Integer> selectList;
    /**
     * Set true by makegame and false on the first mismatch, so the finishing sound plays only for
     * a round with no wrong pair.
     */
    private Boolean if_all_right;
    /**
     * Runs the delayed hide and reset steps on the main thread, which lets them change the
     * adapter's cards and call notifyDataSetChanged directly.
     */
    private final Handler cardHandler = new Handler(Looper.getMainLooper());
    /**
     * Passed to ApiClient in onCreate. A message with what 3 carries PageRecord objects and what
     * 154 carries a JSONArray of rows; any other code shows a toast and builds no game. Null or
     * empty payloads return quietly.
     */
    public Handler wordsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 3) {
                    ArrayList<PageRecord> pageRecords = (ArrayList<PageRecord>) msg.obj;
                    if (pageRecords == null) {
                        return;
                    }
                    if (pageRecords.size() <= 0) {
                        return;
                    }
                    // A new list rather than clearing the old one, so records dropped by the
                    // filter do not linger from a previous reply.
                    wordArrayList2 = new ArrayList<>();
                    for (int i = 0; i < pageRecords.size(); i++) {
                        // Records whose meaning contains either excluded substring are skipped,
                        // the same in both message forms.
                        if(!pageRecords.get(i).getMeaning().contains("男名")&&!pageRecords.get(i).getMeaning().contains("女名")){
                            wordArrayList2.add(pageRecords.get(i));
                        }
                    }
                } else if (msg.what==154){
                    JSONArray rows = (JSONArray) msg.obj;
                    if(rows==null){
                        return;
                    }
                    wordArrayList2 = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        // Each row is read by position: index 0 the numeric id (0 if absent), 1
                        // the word, 2 the meaning, with empty strings as defaults.
                        JSONArray row=rows.optJSONArray(i);
                        int id=row.optInt(0,0);
                        String word=row.optString(1,"");
                        String meaning=row.optString(2,"");
                        if(!meaning.contains("男名")&&!meaning.contains("女名")){
                            PageRecord pageRecord=new PageRecord();
                            pageRecord.setBookId(book_id);
                            pageRecord.setUnitId(unit_id);
                            pageRecord.setWordId(String.valueOf(id));
                            pageRecord.setWord(word);
                            // Vertical bars between senses are shown as full-width semicolons on
                            // the meaning card.
                            pageRecord.setMeaning(meaning.replace("|","；"));
                            wordArrayList2.add(pageRecord);
                        }
                    }
                } else {
                    ToastHelper.show("未获取到单词！");
                    return;
                }
                // Reached for both accepted message forms; makegame itself returns without
                // building anything if fewer than eight words survived the filter.
                makegame(wordArrayList2);

            }
        }
    };

    /**
     * Configures the status bar through ImmersionBar: R.id.toolbar is set as the title bar, the
     * status bar text is dark, and init applies both settings.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unit name is shown first, but the title is replaced by the fixed game title a few
        // lines below.
        Intent intent = getIntent();
        book_id = intent.getStringExtra("book_id");
        unit_id = intent.getStringExtra("unit_id");
        String unit_name = intent.getStringExtra("unit_name");
        if (unit_name != null && !unit_name.equals("")) {
            title_tv.setText(unit_name);
        }
        // With a loaded user the words are requested by user id, book and unit; otherwise only the
        // unit id is sent. Either way the reply arrives later on wordsHandler, so the grid stays
        // empty until then.
        if (myuser.isLoaded) {
            ApiClient.getInstance(wordsHandler).getQnWords(AppPrefs.getUserId(GameLianActivity.this), book_id, unit_id);
        } else {
            ApiClient.getInstance(wordsHandler).getGameWords(unit_id);
        }
        title_tv.setText("单词连连看");
        // Math.random() is in [0, 1), so j falls in 1..10; for example 0.37 gives (int) 4.7 = 4
        // and background a4. Each value picks one of ten backgrounds.
        int j = (int) (Math.random() * 10 + 1);
        if (j == 0 || j == 11 || j == 1) {
            main_ll.setBackgroundResource(R.mipmap.a1);
        } else if (j == 2) {
            main_ll.setBackgroundResource(R.mipmap.a2);
        } else if (j == 3) {
            main_ll.setBackgroundResource(R.mipmap.a3);
        }else if (j == 4) {
            main_ll.setBackgroundResource(R.mipmap.a4);
        }else if (j == 5) {
            main_ll.setBackgroundResource(R.mipmap.a5);
        }else if (j == 6) {
            main_ll.setBackgroundResource(R.mipmap.a6);
        }else if (j == 7) {
            main_ll.setBackgroundResource(R.mipmap.a7);
        }else if (j == 8) {
            main_ll.setBackgroundResource(R.mipmap.a8);
        }else if (j == 9) {
            main_ll.setBackgroundResource(R.mipmap.a9);
        }else if (j == 10) {
            main_ll.setBackgroundResource(R.mipmap.a10);
        }

    }

    // Adds a random value below max to the list unless it is already there
    private void generateRandom(int max, ArrayList<Integer> numberList) {
        // A duplicate draw adds nothing, so the caller must keep calling until the list is long
        // enough.
        Random random = new Random();
        int tempNum = random.nextInt(max);
        boolean exists = false;
        for (int i = 0; i < numberList.size(); i++) {
            if (numberList.get(i) == tempNum) {
                exists = true;
            }
        }
        if (!exists) {
            numberList.add(tempNum);
        }
    }

    /**
     * Returns min(num, maxnum) distinct indices in [0, maxnum). With maxnum 0 the loop never runs
     * and an empty list comes back, so nextInt is never called with 0.
     */
    private ArrayList<Integer> make_num_max_random(int num, int maxnum) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // never ask for more distinct values than the range can hold
        while (arrayList.size() < Math.min(num, maxnum)) {
            generateRandom(maxnum, arrayList);
        }
        return arrayList;
    }

    /**
     * Grid position of the first card of the current attempt, or -1 when none is pending.
     */
    private int pre_index = -1;

    /**
     * Resets the round state and deals a new grid; with 8 words the adapter gets 16 cards.
     */
    private void makegame(ArrayList<PageRecord> words) {
        if_all_right=true;
        // Indices are drawn from 0 up to size - 1, so a round needs at least 8 records. With
        // fewer, the list comes back short and no game is built.
        ArrayList<Integer> ints = make_num_max_random(8, words.size());
        if(ints.size()!=8)return;
        ArrayList<GameCard> gameCards=new ArrayList<>();


        // each picked word gives two cards: the word and its meaning
        for (int i = 0; i < ints.size(); i++) {
            // Strips line-break, italic and hash markup from the meaning and writes it back into
            // the shared record, so later rounds see the cleaned text too.
            words.get(ints.get(i)).setMeaning(words.get(ints.get(i)).getMeaning().replaceAll("<br>","").replaceAll("#","").replaceAll("<i>","").replaceAll("</i>",""));
            GameCard gameCard1=new GameCard();
            gameCard1.setText(words.get(ints.get(i)).getWord());
            gameCard1.setPairText(words.get(ints.get(i)).getMeaning());
            // Type "0" marks the word card and "1" the meaning card; the matching below uses only
            // the text fields.
            gameCard1.setType("0");
            gameCard1.setVisible(true);
            gameCard1.setSelected(false);
            gameCard1.setCorrect(null);

            GameCard gameCard2=new GameCard();
            gameCard2.setText(words.get(ints.get(i)).getMeaning());
            gameCard2.setPairText(words.get(ints.get(i)).getWord());
            gameCard2.setType("1");
            gameCard2.setVisible(true);
            gameCard2.setSelected(false);
            gameCard2.setCorrect(null);
            gameCards.add(gameCard1);
            gameCards.add(gameCard2);
        }
        // Shuffling places word and meaning cards at random grid positions.
        Collections.shuffle(gameCards);
        // A new list, so picks left from a previous round cannot block clicks in the new one.
        selectList = new ArrayList<>();
        CardAdapter cardAdapter=new CardAdapter(this,gameCards);
        gridView.setAdapter(cardAdapter);
    }

    /**
     * Binds GameCard objects to grid cells and holds the click logic; it relies on the list and
     * inflater fields provided by BaseAdapter2.
     */
    public class CardAdapter extends BaseAdapter2<GameCard> {

        public CardAdapter(Context cxt, ArrayList<GameCard> cards) {
            super(cxt, cards);
        }

        /**
         * The position itself is the id; cards carry no id of their own.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // Cells are recycled: a new one is inflated only when none is passed in, and its
            // TextView is kept in a ViewHolder tag.
            if (view == null) {
                view = inflater.inflate(R.layout.game_lian_item, viewGroup, false);
                TextView t1 = view.findViewById(R.id.tv);
                vh = new ViewHolder(t1);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            final GameCard card = list.get(position);
            vh.textView.setText(card.getText());
            // Hidden cards use INVISIBLE rather than GONE, so the cell stays in place but shows
            // nothing.
            if (card.isVisible()) {
                vh.textView.setVisibility(View.VISIBLE);
                // A selected card starts with the plain selected background, which is replaced by
                // the right or wrong background once the pair is judged; a null result means not
                // judged yet.
                if (card.isSelected()) {
                    vh.textView.setBackgroundResource(R.drawable.game_word_bg);
                    if (card.getCorrect() !=null) {
                        if (card.getCorrect()) {
                            vh.textView.setBackgroundResource(R.drawable.game_word_bg2);
                        } else {
                            vh.textView.setBackgroundResource(R.drawable.game_word_bg3);
                        }
                    }
                } else {
                    vh.textView.setBackgroundResource(R.drawable.game_word_bg_);
                }

            } else {
                vh.textView.setVisibility(View.INVISIBLE);
            }

            // The listener is set again on every bind because a recycled cell may now show a
            // different card and position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking an already selected card, or any card while two wait for their
                    // delayed step, does nothing.
                    if (card.isSelected()) return;
                    if (selectList.size() == 2) return;
                    selectList.add(position);
                    card.setSelected(true);
                    // First pick of an attempt: remember it and redraw so it shows as selected.
                    if (pre_index == -1) {
                        pre_index = position;
                        notifyDataSetChanged();
                    } else {
                        // A match means the first card's text equals this card's pair text; for
                        // example the word card "apple" matches the meaning card whose pair text
                        // is "apple". Order does not matter, since each card of a pair stores the
                        // other's text.
                        if (list.get(pre_index).getText().equals(card.getPairText())) {
                            list.get(pre_index).setCorrect(true);
                            card.setCorrect(true);
                            notifyDataSetChanged();
                            playRightAudio();
                            // After 2000 ms both cards are hidden and the attempt is reset; the
                            // finishing sound plays once every card is hidden and if_all_right is
                            // still true.
                            cardHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The restart button removes a delayed step left over from the
                                    // previous round.
                                    if (pre_index < list.size()&&pre_index != -1) {
                                        list.get(pre_index).setVisible(false);
                                        card.setVisible(false);
                                        notifyDataSetChanged();
                                        pre_index = -1;
                                        selectList.clear();
                                        // For example, after eight correct pairs all sixteen cards
                                        // are hidden and playWellAudio runs; one earlier mismatch
                                        // suppresses it for the rest of the round.
                                        if (if_all_right) {
                                            boolean allHidden = true;
                                            for (int i = 0; i < list.size(); i++) {
                                                if(list.get(i).isVisible()){
                                                    allHidden=false;
                                                    break;
                                                }
                                            }
                                            if (allHidden){
                                                playWellAudio();
                                            }
                                        }
                                    }
                                }
                            }, 2000);
                        } else {
                            // Both cards show the wrong background for 1000 ms before being
                            // deselected, and the round is marked as not perfect.
                            list.get(pre_index).setCorrect(false);
                            card.setCorrect(false);
                            notifyDataSetChanged();
                            playErrorAudio();
                            if_all_right=false;
                            cardHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears the result and selection on both cards so they can be
                                    // picked again, then frees the attempt.
                                    if (pre_index < list.size()&&pre_index != -1) {
                                        list.get(pre_index).setCorrect(null);
                                        card.setCorrect(null);
                                        list.get(pre_index).setSelected(false);
                                        card.setSelected(false);
                                        pre_index = -1;
                                        selectList.clear();
                                        notifyDataSetChanged();
                                    }
                                }
                            }, 1000);
                        }
                    }
                }
            });
            return view;
        }

    }

    /**
     * Wires the restart button and the back area after super.setListener runs.
     */
    @Override
    public void setListener() {
        super.setListener();
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pre_index=-1;
                // Dropping every pending runnable keeps a hide or reset step from the old round
                // from acting on the new cards.
                cardHandler.removeCallbacksAndMessages(null);
                // The restart reuses the words already loaded (none until they arrive) and draws a
                // new set of eight.
                makegame(wordArrayList2);
            }
        });
        // The back area just closes the activity.
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Caches the cell's TextView so recycled cells skip findViewById.
     */
    public static class ViewHolder {
        public TextView textView;

        public ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}

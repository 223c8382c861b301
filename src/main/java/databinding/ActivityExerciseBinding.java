/*
 * Inflates activity_exercise and looks up each view once, in the constructor, so callers reach the
 * views as final fields instead of calling findViewById again. inflate is the only way to create
 * the binding. TitleBar groups the five title-bar views, which are found the same way from the
 * same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.view.CustomViewPager;
import com.brineria.gzyydcall.view.ListViewForScrollView;
import com.brineria.gzyydcall.view.MyGridView;

/** The view binding of layout activity_exercise (Android's build would generate it): its views by id. */
public final class ActivityExerciseBinding {
    private final View rootView;
    public final TitleBar titleBar;
    public final RelativeLayout bottomBar;
    public final TextView bookNameText;
    public final Button bottomButton;
    public final ListViewForScrollView historyList;
    public final TextView usedTimeText;
    public final TextView completedTimeText;
    public final Button submitButton;
    public final LinearLayout resultLayout;
    public final LinearLayout recordsLayout;
    public final MyGridView numberGrid;
    public final TextView scoreText;
    public final CustomViewPager viewPager;

    /** The title bar of the layout. */
    public static final class TitleBar {
        public final View titleBarLayout;
        public final TextView titleText;
        public final LinearLayout rightLayout;
        public final TextView rightText;
        public final LinearLayout backLayout;

        /**
         * The ids are looked up from the whole layout root, not from a title-bar subtree, so they
         * must not repeat elsewhere in the layout.
         */
        TitleBar(View root) {
            titleBarLayout = root.findViewById(R.id.title_bar_layout);
            titleText = root.findViewById(R.id.title_text);
            rightLayout = root.findViewById(R.id.right_layout);
            rightText = root.findViewById(R.id.right_text);
            backLayout = root.findViewById(R.id.back_layout);
        }
    }

    /**
     * Any id missing from the layout leaves its field null, because findViewById returns null and
     * nothing here checks for it.
     */
    private ActivityExerciseBinding(View root) {
        rootView = root;
        titleBar = new TitleBar(root);
        bottomBar = root.findViewById(R.id.bottom_bar);
        bookNameText = root.findViewById(R.id.book_name_text);
        bottomButton = root.findViewById(R.id.bottom_button);
        historyList = root.findViewById(R.id.history_list);
        usedTimeText = root.findViewById(R.id.used_time_text);
        completedTimeText = root.findViewById(R.id.completed_time_text);
        submitButton = root.findViewById(R.id.submit_button);
        resultLayout = root.findViewById(R.id.result_layout);
        recordsLayout = root.findViewById(R.id.records_layout);
        numberGrid = root.findViewById(R.id.number_grid);
        scoreText = root.findViewById(R.id.score_text);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static ActivityExerciseBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the root stays outside the view tree
        // until a caller adds getRoot() to it.
        return new ActivityExerciseBinding(inflater.inflate(R.layout.activity_exercise, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}

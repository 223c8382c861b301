/*
 * Inflates activity_test_history and finds the back area, title, status-bar view and list once,
 * keeping them as final fields; Content holds the title views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brineria.gzyydcall.R;

/** The view binding of layout activity_test_history (Android's build would generate it): its views by id. */
public final class ActivityTestHistoryBinding {
    private final View rootView;
    public final Content content;
    public final ListView listView;

    /** The title part of the layout. */
    public static final class Content {
        public final LinearLayout backLayout;
        public final TextView titleView;
        public final View statusBarView;

        Content(View root) {
            backLayout = root.findViewById(R.id.back_layout);
            titleView = root.findViewById(R.id.title_view);
            statusBarView = root.findViewById(R.id.status_bar_view);
        }
    }

    /**
     * Content is built first, from the same root. A missing id leaves its field null.
     */
    private ActivityTestHistoryBinding(View root) {
        rootView = root;
        content = new Content(root);
        listView = root.findViewById(R.id.list_view);
    }

    public static ActivityTestHistoryBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays detached until a caller adds it.
        return new ActivityTestHistoryBinding(inflater.inflate(R.layout.activity_test_history, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}

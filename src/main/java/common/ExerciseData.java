/*
 * Static state shared between the test screens. It lasts as long as the class stays loaded, and
 * nothing in this class clears it.
 */
package common;

import java.util.ArrayList;

import com.brineria.gzyydcall.application.MyApplication;
import question.HistoryItem;

/**
 * The current test: its questions (the test screen takes them, the review screen fills them), the
 * user taking it and the past test picked in the history, which the review screen opens.
 */
public class ExerciseData {
    /**
     * An untyped list; whatever code fills it decides the element type.
     */
    public static ArrayList questionList;
    /**
     * Created together with the class and never replaced in this class, so every caller shares
     * this one instance.
     */
    public static User currentUser = new User();
    public static HistoryItem history;

    /** The logged-in user; the exercise calls name the user by the code of its id. */
    public static class User {
        public String getUserCode() {
            return String.valueOf(MyApplication.appState.pageIndex);
        }
    }
}

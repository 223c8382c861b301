/*
 * Holds one process-wide set of mutable reading and display settings, created lazily by
 * getInstance and read or written directly through public fields. Only the current book index is
 * persisted, under "CurBook" in the private "kaouyu" SharedPreferences file, and only when
 * setCurBook changes it.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.brineria.gzyydcall.application.MyApplication;

public class AppState {
    public static AppState instance;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }

        return instance;
    }

    public boolean isLoaded;
    public int fontSize;
    public int pageCount;
    public int pageIndex;
    public int curBook;
    public boolean isNightMode;
    public int lineSpacing;
    public int brightness;
    public int textColor;
    public String chapterName;
    public String chapterTitle;
    public String bookTitle;
    public String bookAuthor;
    public String bookDescription;
    public String bookUrl;
    public Bitmap bookCover;
    public Bitmap qrCode;
    public long lastReadTime;
    public boolean skipKewenCheck;
    public boolean isGuest;
    public int ResVerID;
    public int DataVerID;

    /**
     * Starts unloaded on page 0 of book 0, with night mode off and brightness 100; every other
     * field keeps its Java default of 0, false or null.
     */
    public AppState() {
        this.isLoaded = false;
        this.pageIndex = 0;
        this.pageCount = 0;
        this.curBook = 0;
        this.isNightMode = false;
        this.brightness = 100;
    }

    @Override
    public void finalize() {
    }

    public void setCurBook(int val) {
        // An unchanged value returns before any disk write, so setting 3 twice writes once.
        if (curBook == val) {
            return;
        }
        this.curBook = val;
        SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("CurBook", this.curBook);
        // commit writes synchronously on the calling thread, so the value is on disk before the
        // method returns.
        editor.commit();
    }


}

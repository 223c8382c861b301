/*
 * Lets the user pick a textbook along one of two request chains, both answered through
 * booksHandler on the main thread. For a loaded user, getBooks lists the user's books, and a tap
 * asks getBooks again with that book's id. For other users, getBookTypes fills the left list, a
 * type tap calls getBookList, and a book tap calls getBookInfo. Every chain ends in choose, which
 * stores the book and asks for its status. The status reply (what 14) saves it, clears the stored
 * ads, resets the session and restarts at LoginActivity.
 */
package com.brineria.gzyydcall.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.LoginActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import app.api.core.payselect.BookStatus;
import app.api.remote.ApiClient;
import app.common.json.JsonHelper;
import app.storage.AppPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Change of textbook: the book types (left) and the books of the chosen type (right); a tap on a
 * book keeps it as the current book, with its pay status, and logs in again on it.
 */
@ContentView(R.layout.activity_book)
public class BookActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.type_lv)
    public ListView type_lv;
    @ViewInject(R.id.book_lv)
    public ListView book_lv;

    /**
     * The books currently shown in book_lv, position for position; showBooks replaces it, and the
     * book_lv tap handler indexes into it.
     */
    public ArrayList<Book> books = new ArrayList<>();

    /**
     * Every ApiClient call in this activity is bound to this handler, so what tells the replies
     * apart: 104 types, 105 books of a type, 1 the user's books, 102 one book's row, 14 its
     * status, and negative codes for failures.
     */
    public Handler booksHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 104: {
                    // [[type name], ...]
                    JSONArray rows = (JSONArray) msg.obj;
                    ArrayList<String> types = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        // Only the first column of each row is kept; a row that is not an array
                        // reads as null and throws here.
                        types.add(rows.optJSONArray(i).optString(0, ""));
                    }
                    // The adapter holds the type names as strings, so the type_lv tap reads them
                    // back with getItemAtPosition.
                    type_lv.setAdapter(new ArrayAdapter<>(BookActivity.this, android.R.layout.simple_list_item_1, types));
                    break;
                }
                case 105: {
                    // [[id, name, grade, semester, booktype], ...]
                    JSONArray rows = (JSONArray) msg.obj;
                    ArrayList<Book> list = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        list.add(toBook(rows.optJSONArray(i)));
                    }
                    showBooks(list);
                    break;
                }
                case 1:
                    // The portal's books; a list of one answers the choice.
                    ArrayList<Book> list = (ArrayList<Book>) msg.obj;
                    // The books list is empty on the first reply, so even a one-book first list is
                    // shown rather than chosen. The answer to a tap is a list of one while books
                    // is already filled, and that book is chosen.
                    if (list.size() == 1 && books.size() > 0) {
                        choose(list.get(0));
                    } else {
                        showBooks(list);
                    }
                    break;
                case 102:
                    // Reply to getBookInfo: a single row in the toBook layout, not a list of rows.
                    choose(toBook((JSONArray) msg.obj));
                    break;
                case 14:
                    // The server now keeps the book as the user's: a new login opens the home on it.
                    AppPrefs.setBookStatus(BookActivity.this, ((BookStatus) msg.obj).status);
                    // The stored ads are cleared and the session reset before LoginActivity
                    // starts, so the new login reads the new book and status.
                    AppPrefs.setAppAds(BookActivity.this, "");
                    MyApplication.getInstance().resetSession();
                    startActivity(new Intent(BookActivity.this, LoginActivity.class));
                    finish();
                    break;
                case -1:
                case -104:
                case -105:
                    // Failure of the user's list (-1), the types (-104) or a type's books (-105)
                    // only changes the title; the lists keep what they showed.
                    title_tv.setText("没有课本");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("选择课本");
        // A loaded user skips the types: type_lv is hidden and the user's own books are asked for
        // at once, with all three filters empty.
        if (myuser.isLoaded) {
            type_lv.setVisibility(View.GONE);
            ApiClient.getInstance(booksHandler).getBooks(AppPrefs.getUserId(this), "", "", "");
        } else {
            ApiClient.getInstance(booksHandler).getBookTypes();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is the type name placed by the 104 case.
                ApiClient.getInstance(booksHandler).getBookList((String) parent.getItemAtPosition(position));
            }
        });
        book_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = books.get(position);
                if (myuser.isLoaded) {
                    // The same getBooks call, now filtered by the tapped book's id; the one-row
                    // reply reaches case 1 and is chosen there.
                    ApiClient.getInstance(booksHandler).getBooks(AppPrefs.getUserId(BookActivity.this), "", "", book.getId());
                } else {
                    // Parses the string id; the reply comes back as what 102.
                    ApiClient.getInstance(booksHandler).getBookInfo(Integer.parseInt(book.getId()));
                }
            }
        });
    }

    public void showBooks(ArrayList<Book> list) {
        // The list is taken as is, not copied, so position n in book_lv is always books.get(n).
        books = list;
        ArrayList<String> names = new ArrayList<>();
        for (Book book : list) {
            // Name, a space, then grade and semester run together; for example name "英语", grade
            // "三年级", semester "上" gives "英语 三年级上".
            names.add(book.getName() + " " + book.getGrade() + book.getSemester());
        }
        book_lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** [id, name, grade, semester, booktype] */
    public static Book toBook(JSONArray row) {
        Book book = new Book();
        // Missing cells fall back to "" (or 0 for booktype), so a short row still yields a Book;
        // an empty id then fails later in Integer.parseInt.
        book.setId(row.optString(0, ""));
        book.setName(row.optString(1, ""));
        book.setGrade(row.optString(2, ""));
        book.setSemester(row.optString(3, ""));
        book.booktype = row.optInt(4, 0);
        return book;
    }

    /** Keeps the book where the app reads it, then asks whether it is paid for this user. */
    public void choose(Book book) {
        // The book is stored as JSON and as a bare id before the status request, so both are in
        // place when the what 14 reply restarts the login.
        AppPrefs.setBook(this, JsonHelper.toJson(book));
        AppPrefs.setBookId(this, book.getId());
        // Throws NumberFormatException for a non-numeric id, and the status request below is then
        // never sent.
        myuser.setCurBook(Integer.parseInt(book.getId()));
        ApiClient.getInstance(booksHandler).getBookStatus(AppPrefs.getUserId(this), book.getId());
    }
}

/*
 * Base for list adapters that read their rows straight from an ArrayList: the count and the items
 * come from the list, and a subclass supplies ids and row views, using the shared inflater.
 */
package app.ui.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList; subclasses give getItemId and getView.
 */
public abstract class BaseAdapter2<T> extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<T> list;

    public BaseAdapter2(Context context, ArrayList<T> list) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list itself is kept, not a copy, so its changes show after
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }
}

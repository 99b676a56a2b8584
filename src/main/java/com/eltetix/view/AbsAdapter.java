/*
 * Base list adapter that reads its rows straight from the shared static list. Rows change only by
 * changing that list and then calling notifyDataSetChanged. Subclasses only build row views, in
 * GetView.
 */
package com.eltetix.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltetix.lib.Data;

// Shows the rows of Data.FilteredList
public abstract class AbsAdapter extends BaseAdapter {
    protected AbsActivity activity;
    protected LayoutInflater inflater;

    public AbsAdapter(AbsActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    protected abstract View GetView(int position, View convertView, ViewGroup parent);

    public int getCount() {
        return Data.FilteredList.size();
    }
    public Object getItem(int position) {
        return Data.FilteredList.get(position);
    }
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a row across a new filter.
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // All view building is passed to the subclass, which may reuse convertView.
        return GetView(position, convertView, parent);
    }
}

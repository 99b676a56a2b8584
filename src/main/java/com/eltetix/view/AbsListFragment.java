/*
 * Base list fragment whose subclass builds the view and sets adapter, listView, DataLimit,
 * CanSearch and, when searching, inputSearch. Once the activity exists, it filters with empty
 * text, attaches the adapter, and refilters on every edit of the search box. Filtering rewrites
 * the shared Data.FilteredList that the adapter reads.
 */
package com.eltetix.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.eltetix.lib.Data;
import com.eltetix.model.AbsObject;

public abstract class AbsListFragment extends Fragment {
    protected int DataLimit;
    protected boolean CanSearch;
    protected AbsAdapter adapter;
    protected ListView listView;
    protected EditText inputSearch;

    protected abstract void Init();
    protected abstract View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return OnCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Init must set adapter and listView before Filter and setAdapter use them, and
        // inputSearch too when CanSearch is true.
        Init();
        // Empty text matches every Name, so this shows the first DataLimit rows; a DataLimit left
        // at 0 shows none.
        Filter("");
        listView.setAdapter(adapter);
        if (CanSearch) {
            // Filtering runs after every edit, on the main thread, over the whole ObjectList.
            inputSearch.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    Filter(s.toString());
                }
            });
        }
    }
    // Shows at most DataLimit rows of Data.ObjectList whose Name holds the text, ignoring case
    void Filter(String text) {
        text = text.toLowerCase();
        Data.FilteredList.clear();
        for (AbsObject object : Data.ObjectList) {
            // The limit is checked before matching, so with DataLimit 2 and matches A, B and C,
            // only A and B are kept.
            if (Data.FilteredList.size() >= DataLimit)
                break;
            if (object.Name.toLowerCase().contains(text))
                Data.FilteredList.add(object);
        }
        // FilteredList is changed in place, so the adapter must be told to redraw after each pass.
        adapter.notifyDataSetChanged();
    }
    public boolean isFragmentUIActive() {
        return isVisible();
    }
}

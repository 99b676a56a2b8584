/*
 * Shows the current map list as a searchable list whose rows are bound from the shared
 * Data.FilteredList. Init gives the base list fragment its list view, search box, adapter and a
 * limit of 1000. The adapter then inflates or recycles each row, loads its icon with Picasso and
 * wires its tap. Tapping an ad row opens its link, while tapping a map row swaps in a ViewFragment
 * for that map on the back stack, so Back returns to this list.
 */
package com.eltetix.myapplication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;
import com.eltetix.view.AbsActivity;
import com.eltetix.view.AbsAdapter;
import com.eltetix.view.AbsListFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ListMapsFragment extends AbsListFragment {
    @Override
    protected void Init() {
        DataLimit = 1000;
        CanSearch = true;
        adapter = new ListAdapter((AbsActivity) getActivity());
        listView = getActivity().findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        inputSearch = getActivity().findViewById(R.id.input_search);
    }
    @Override
    protected View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class ListAdapter extends AbsAdapter {
        public ListAdapter(AbsActivity activity) {
            super(activity);
        }
        protected View GetView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its child views are cached in a
            // ViewHolder tag once, and reused rows just read the holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                holder.Name = convertView.findViewById(R.id.list_item_title);
                holder.Creator = convertView.findViewById(R.id.list_item_creator);
                holder.Image = convertView.findViewById(R.id.list_item_image);
                holder.Progress = convertView.findViewById(R.id.progressbarLoading);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MyObject object = (MyObject) Data.FilteredList.get(position);
            // Both colors are set on every bind because a recycled row may last have shown an ad,
            // and it would otherwise stay red.
            holder.Name.setTextColor((object.IsAds) ? Color.RED : Color.BLACK);
            holder.Name.setText(object.Name);
            holder.Creator.setText(object.Creator);
            // The icon box is a fifth of the screen width at a 3:2 ratio, and Picasso resizes and
            // center-crops the image to the same size; on a 1080-pixel-wide screen that is 216 by
            // 144.
            final int Width = Utils.GetScreenSize(ListMapsFragment.this.getContext()).x / 5;
            final int Height = Width * 2 / 3;
            holder.Image.getLayoutParams().width   = Width;
            holder.Image.getLayoutParams().height  = Height;
            // The spinner is shown before each load and hidden by either callback, so a failed
            // icon does not leave it spinning.
            holder.Progress.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(object.Icon).resize(Width, Height).centerCrop().into(holder.Image, new Callback() {
                @Override
                public void onSuccess() {
                    holder.Progress.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError() {
                    Debug.Log("Error Icon " + object.Icon);
                    holder.Progress.setVisibility(View.INVISIBLE);
                }
            });
            // The listener is replaced on every bind so it captures this position's object rather
            // than one from the row's previous use.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Animation animation = new AlphaAnimation(0.3f, 1.0f);
                    animation.setDuration(400);
                    v.startAnimation(animation);
                    // For ad rows, Path holds the app link that MainActivity passed in, so it is
                    // opened as a URL instead of showing map details.
                    if(object.IsAds)
                    {
                        Utils.OpenUrl(ListMapsFragment.this.getActivity(), object.Path);
                    }
                    else
                    {
                        activity.getSupportActionBar().setTitle(object.Name);
                        FragmentTransaction fragTrans = activity.getSupportFragmentManager().beginTransaction();
                        // Replacing into the same R.id.fragment container that holds the list, and
                        // adding to the back stack, lets Back pop the detail view and return to
                        // the list.
                        fragTrans.replace(R.id.fragment, new ViewFragment(activity, object), "DetailFragment");
                        fragTrans.addToBackStack(null);
                        fragTrans.commitAllowingStateLoss();
                        activity.ShowAds();
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView Name, Creator;
            ImageView Image;
            ProgressBar Progress;
        }
    }
}

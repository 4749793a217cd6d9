/*
 * Backs a grid of icons: each item view is inflated from item_optimize and is itself the ImageView
 * showing one drawable from the list. The list is held, not copied, so each removeItem call also
 * takes one icon off the front of the caller's list.
 */
package com.fenlevan.Adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlevan.R;

import java.util.List;

public class OptimizeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Drawable> mRunningAppsList;

    public OptimizeViewAdapter(List<Drawable> runningAppsList) {
        mRunningAppsList = runningAppsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optimize, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(mRunningAppsList.get(position));
    }

    @Override
    public int getItemCount() {
        return mRunningAppsList.size();
    }

    /** Takes the first icon out of the list, if any is left. */
    public void removeItem() {
        if (mRunningAppsList.isEmpty())
            return;
        mRunningAppsList.remove(0);
        // Removing before notifying keeps getItemCount in step with what the RecyclerView is told.
        notifyItemRemoved(0);
    }
}

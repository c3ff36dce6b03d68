package com.priterel.music.leanback.mode;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items of a GeneralAdapter: their count, types, views and binding. The attach,
 * detach and recycle hooks do nothing unless a presenter overrides them.
 */
public abstract class OpenPresenter {

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public void onViewAttachedToWindow(ViewHolder viewHolder) {
    }

    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
    }

    public void onViewRecycled(ViewHolder viewHolder) {
    }

    /** Holds the item view that a presenter created. */
    public static class ViewHolder {

        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}

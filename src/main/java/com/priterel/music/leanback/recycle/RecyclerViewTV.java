package com.priterel.music.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView for D-pad use: when focus moves onto an item (or into a view inside it), the
 * listener is told that item's holder and adapter position, so the screens can set focus
 * routes and page in more items by position.
 */
public class RecyclerViewTV extends RecyclerView {

    public interface OnChildViewHolderSelectedListener {
        void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position);
    }

    private OnChildViewHolderSelectedListener onChildViewHolderSelectedListener;

    public RecyclerViewTV(Context context) {
        super(context);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        this.onChildViewHolderSelectedListener = listener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (onChildViewHolderSelectedListener != null) {
            RecyclerView.ViewHolder holder = getChildViewHolder(child);
            onChildViewHolderSelectedListener.onChildViewHolderSelected(this, holder, holder.getAdapterPosition());
        }
    }

    /** The adapter position of the last item laid out on screen, or NO_POSITION when there is none. */
    public int getLastVisiblePosition() {
        int count = getChildCount();
        if (count == 0) {
            return NO_POSITION;
        }
        return getChildAdapterPosition(getChildAt(count - 1));
    }
}

/*
 * RecyclerView adapter that forwards every callback to an OpenPresenter. Item count and view types
 * come from the presenter, and each created holder wraps the presenter's own holder together with
 * the presenter that made it. Binding, attach, detach and recycle calls unwrap that pair and pass
 * the inner holder back to the stored presenter.
 */
package com.priterel.music.leanback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priterel.music.leanback.mode.OpenPresenter;

public class GeneralAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before the RecyclerView queries the adapter, because the count and view-type
     * methods dereference it directly.
     */
    public OpenPresenter presenter;

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The presenter is captured per holder, so later callbacks on this holder still reach the
        // presenter that created it even if the field is reassigned.
        OpenPresenter presenter = this.presenter;
        OpenPresenter.ViewHolder openHolder = presenter.onCreateViewHolder(parent, viewType);
        View view = openHolder.view;
        return new ViewHolder(view, presenter, openHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpenPresenter.ViewHolder viewHolder = ((ViewHolder) holder).getHolder();
        OpenPresenter presenter = ((ViewHolder) holder).presenter;
        presenter.onBindViewHolder(viewHolder, position);
    }

    /**
     * Pairs the RecyclerView holder with the presenter holder; every cast in this adapter expects
     * holders of this type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final OpenPresenter presenter;
        public final OpenPresenter.ViewHolder holder;

        public ViewHolder(View itemView, OpenPresenter presenter, OpenPresenter.ViewHolder holder) {
            super(itemView);
            this.presenter = presenter;
            this.holder = holder;
        }

        public OpenPresenter.ViewHolder getHolder(){
            return holder;
        }

    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        OpenPresenter presenter = ((ViewHolder) holder).presenter;
        OpenPresenter.ViewHolder openHolder = ((ViewHolder) holder).holder;
        presenter.onViewAttachedToWindow(openHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        OpenPresenter presenter = ((ViewHolder) holder).presenter;
        OpenPresenter.ViewHolder openHolder = ((ViewHolder) holder).holder;
        presenter.onViewDetachedFromWindow(openHolder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        OpenPresenter presenter = ((ViewHolder) holder).presenter;
        OpenPresenter.ViewHolder openHolder = ((ViewHolder) holder).holder;
        presenter.onViewRecycled(openHolder);
    }

}

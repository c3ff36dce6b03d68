/*
 * RecyclerView adapter that shows one poster image per entry in its list, inflating poster_item
 * and loading each picture URL into the tile with Glide.
 */
package com.priterel.music.leanback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.music.R;
import com.priterel.music.model.PosterModel;

import java.util.ArrayList;

public class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount reports 0 until entries are added.
     */
    private ArrayList<PosterModel.Poster> posters = new ArrayList<>();

    @Override
    public int getItemCount() {
        return posters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.poster_item,parent,false);
        ViewHolder_Equi viewHolder = new ViewHolder_Equi(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips the memory cache and keeps the original downloaded data in the disk cache, so each
        // rebind decodes the image again instead of reusing a decoded copy.
        Glide.with(context)
                .load(posters.get(position).pic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)

                .into(((ViewHolder_Equi)holder).image);
    }


    public class ViewHolder_Equi extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder_Equi(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.poster_img);
        }
    }
}

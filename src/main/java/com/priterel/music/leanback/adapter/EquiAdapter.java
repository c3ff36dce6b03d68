/*
 * RecyclerView adapter that shows one image tile per entry in its EquipInfoData list and loads
 * each icon with Glide. Each bound tile swaps its background on focus changes. It also sets where
 * focus goes on an up key, based on mode and the app's VIP status, and opens an EquipInfoDialog
 * for its position on click. focusItem lets callers highlight and focus a tile from outside, but
 * only a tile that is currently laid out.
 */
package com.priterel.music.leanback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.RecordAlbumInfoModel;
import com.priterel.music.view.EquipInfoDialog;
import com.priterel.music.view.MyEquipRelativeLayout;

import java.util.ArrayList;

public class EquiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RecyclerViewTV recyclerView;
    private ArrayList<RecordAlbumInfoModel.EquipInfoData> equipInfos;
    /**
     * The focus listeners read this field when they fire, so a setMode call changes up-navigation
     * for tiles that are already bound, starting from their next focus change.
     */
    private int mode;

    public void setMode(int mode){
        this.mode = mode;
    }

    public EquiAdapter(Context context, RecyclerViewTV recyclerView, ArrayList<RecordAlbumInfoModel.EquipInfoData> equipInfos) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.equipInfos = equipInfos;
    }

    @Override
    public int getItemCount() {
        return equipInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.equi_item,parent,false);
        ViewHolder_Equi viewHolder = new ViewHolder_Equi(view);
        return viewHolder;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
     * off-screen positions are silently ignored; nothing here scrolls to them.
     */
    public void focusItem(int position){
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null&&viewHolder instanceof ViewHolder_Equi){
            ViewHolder_Equi holder_equi = (ViewHolder_Equi) viewHolder;
            holder_equi.root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
            holder_equi.root.requestFocus();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Skips the memory cache and keeps the original downloaded data in the disk cache, so each
        // rebind decodes the icon again.
        DrawableRequestBuilder<String> builder = Glide.with(context)
                .load(equipInfos.get(position).icon300)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);
        ViewHolder_Equi holderEqui = (ViewHolder_Equi) holder;
        builder.into(holderEqui.image);
        // The listener captures position from this bind, so its checks use the index the tile had
        // when it was bound.
        holderEqui.root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tells the root whether it is the first tile, on every focus change, gained or
                // lost.
                if (position==0){
                    ((ViewHolder_Equi)holder).root.setposition(true);
                }else{
                    ((ViewHolder_Equi)holder).root.setposition(false);
                }
                if (hasFocus){
                    ((ViewHolder_Equi)holder).root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                }else{
                    ((ViewHolder_Equi)holder).root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                }
                // Modes 0 and 3 send up-navigation to main_view4. Other modes send it to
                // fl_needlehelp only when VIP status is 1 and otherwise leave the target
                // unchanged; for example, mode 1 with status 0 sets nothing.
                if (mode==0||mode==3){
                    ((ViewHolder_Equi)holder).root.setNextFocusUpId(R.id.main_view4);
                }else if (MyApplication.getInstance().getVipStatus()==1){
                    ((ViewHolder_Equi)holder).root.setNextFocusUpId(R.id.fl_needlehelp);
                }
            }
        });
        holderEqui.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the dialog the whole list plus this tile's index.
                EquipInfoDialog dialog = new EquipInfoDialog(context,equipInfos,position);
                dialog.show();
            }
        });
    }


    public class ViewHolder_Equi extends RecyclerView.ViewHolder {
        MyEquipRelativeLayout root;
        ImageView image;

        public ViewHolder_Equi(View itemView) {
            super(itemView);
            root = (MyEquipRelativeLayout) itemView.findViewById(R.id.equi_item_root);
            image = (ImageView) itemView.findViewById(R.id.equi_img);
        }
    }
}

/*
 * RecyclerView adapter that lists style entries by name as text tiles and tracks one marked index
 * in the position field. Item 0 is drawn in the playing colour at bind time, and focusItem,
 * highlightItem and resetItem restyle tiles that are on screen. When item 0 gains focus, it first
 * resets whichever tile was last marked. Clicking any tile opens VinyChoiceActivity with that
 * tile's index.
 */
package com.priterel.music.leanback.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priterel.music.R;
import com.priterel.music.activity.VinyChoiceActivity;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.RecordNewStyleModel;

import java.util.ArrayList;

public class newStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private RecyclerViewTV recyclerView;
    private ArrayList<RecordNewStyleModel.NewStyle> styles;
    /**
     * Holds the last index passed to focusItem or highlightItem; resetItem and the focus listener
     * read it but never change it.
     */
    private int position;

    public newStyleAdapter(Context context, RecyclerViewTV recyclerView, ArrayList<RecordNewStyleModel.NewStyle> styles) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.styles = styles;
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newstyle_item,parent,false);
        ViewHolder_NewStyle viewHolder = new ViewHolder_NewStyle(view);
        return viewHolder;
    }

    /**
     * Records the index, then styles and focuses the tile only if it is laid out. requestFocus
     * comes last, so if focus actually moves, the focus listener's recordfocus background and
     * hometext colour replace the colours set just before.
     */
    public void focusItem(int position){
        this.position = position;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null&&viewHolder instanceof ViewHolder_NewStyle){
            ViewHolder_NewStyle holder_newStyle = (ViewHolder_NewStyle) viewHolder;
            holder_newStyle.root.setBackgroundColor(context.getResources().getColor(R.color.fragmvlist));
            holder_newStyle.title.setTextColor(context.getResources().getColor(R.color.playing));
            holder_newStyle.root.requestFocus();
        }
    }
    /**
     * Clears the background and restores the normal text colour, leaving position as it was.
     */
    public void resetItem(int position){
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null&&viewHolder instanceof ViewHolder_NewStyle){
            ViewHolder_NewStyle holder_newStyle = (ViewHolder_NewStyle) viewHolder;
            holder_newStyle.root.setBackgroundDrawable(null);
            holder_newStyle.title.setTextColor(context.getResources().getColor(R.color.hometext));
        }
    }
    /**
     * Marks the index and recolours only the title, without moving focus or touching the
     * background.
     */
    public void highlightItem(int position){
        this.position = position;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null&&viewHolder instanceof ViewHolder_NewStyle){
            ViewHolder_NewStyle holder_newStyle = (ViewHolder_NewStyle) viewHolder;
            holder_newStyle.title.setTextColor(context.getResources().getColor(R.color.playing));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
         // One exact style name is shown on two lines, split after its first two characters; every
         // other name is used as it is.
         if (styles.get(position).name.equals("节奏布鲁斯")){
             ((ViewHolder_NewStyle)holder).title.setText("节奏\n布鲁斯");
         }else{
             ((ViewHolder_NewStyle)holder).title.setText(styles.get(position).name);
         }
        // At bind time only the first tile starts in the playing colour, matching the marked
        // index, which is 0 until another index is set.
        if (position==0){
            ((ViewHolder_NewStyle)holder).title.setTextColor(context.getResources().getColor(R.color.playing));
        }else{
            ((ViewHolder_NewStyle)holder).title.setTextColor(context.getResources().getColor(R.color.hometext));
        }
        ((ViewHolder_NewStyle)holder).root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is sent as a string extra under newStyleIndex; for example, position 2
                // becomes "2".
                Intent it = new Intent(context,VinyChoiceActivity.class);
                it.putExtra("newStyleIndex",position+"");
                context.startActivity(it);
            }
        });
        ((ViewHolder_NewStyle)holder).root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus sets the focus background and the normal text colour. Losing focus
                // only clears the background, so the text keeps whatever colour it had.
                if (hasFocus){
                    if (position == 0){
                        // clear the previously marked item
                        resetItem(newStyleAdapter.this.position);
                    }
                    ((ViewHolder_NewStyle)holder).root.setBackgroundColor(context.getResources().getColor(R.color.recordfocus));
                    ((ViewHolder_NewStyle)holder).title.setTextColor(context.getResources().getColor(R.color.hometext));
                }else{
                    ((ViewHolder_NewStyle)holder).root.setBackgroundDrawable(null);
                }
            }
        });
    }


    public class ViewHolder_NewStyle extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView title;

        public ViewHolder_NewStyle(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.newstyle_item_root);
            title = (TextView) itemView.findViewById(R.id.tv_style_title);
        }
    }
}

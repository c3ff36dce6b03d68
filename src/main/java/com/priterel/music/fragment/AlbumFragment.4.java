package com.priterel.music.fragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.music.R;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.model.HomeAlbumModel;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment whose adapter binds rows from getFilteredList(this), an ordered list of
 * HomeAlbumModel.MRecome blocks, to one of many holder layouts. Each holder type reads a fixed
 * number of entries from a block's item list, and the bind code counts on each block carrying at
 * least that many.
 */
public class AlbumFragment extends Fragment implements IFragmentBase {

    /**
     * Public and written from outside this class. It is read only inside the return-row click
     * listener, so it can be set after the adapter exists, as long as that happens before that row
     * can be clicked.
     */
    public TabMainActivity mainActivity;

    /**
     * SimpleHotAdapter is a non-static inner class so that it can reach AlbumFragment.this. It
     * needs the fragment for Glide.with, getFilteredList, getRecyclerView, setFocusView and the
     * analytics context. Positions index the filtered list returned by getFilteredList, not any
     * other list.
     */
    public class SimpleHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holder for a single-tile row whose views carry the recee ids. The six views are looked
         * up once here, so each bind works only with these fields. This holder must be built from
         * a layout that contains all six ids.
         */
        public class ViewHolder_E extends RecyclerView.ViewHolder {

            /**
             * coverImage is filled from item entry 0. titleLeftIcon is hidden or shown with
             * titleText according to block_name.
             */
            public ImageView coverImage, titleLeftIcon;
            public TextView text,titleText;
            public FrameLayout frame;
            public RelativeLayout rootLayout;

            /**
             * findViewById returns null for an id the inflated layout lacks, and the field then
             * stays null. A view whose type differs from its cast throws ClassCastException here,
             * at creation rather than at bind time.
             */
            public ViewHolder_E(View view2){
                super(view2);
                // coverImage is the only image in this row, and the bind code loads item entry 0
                // into it.
                coverImage = (ImageView)view2.findViewById(R.id.recee_iv_1);
                text = (TextView)view2.findViewById(R.id.recee_tv);
                frame = (FrameLayout)view2.findViewById(R.id.recee_fl);
                // titleLeftIcon and titleText are hidden or shown together by the block_name check
                // in onBindViewHolder, so both ids need to be present in the layout.
                titleLeftIcon = (ImageView)view2.findViewById(R.id.ivee_titeleft);
                titleText= (TextView)view2.findViewById(R.id.recee_tv_title);
                // rootLayout is passed to setFocusEffect together with frame and text, so these
                // three are treated as one tile.
                rootLayout = (RelativeLayout)view2.findViewById(R.id.rl_recee_root);
            }
        }

        /**
         * Holder for a single-tile row whose views carry the recx ids. It has the same six roles
         * as ViewHolder_E under different field names: image, leftIcon, text, titleText, frame and
         * rootLayout.
         */
        public class ViewHolder_X extends RecyclerView.ViewHolder {

            /**
             * image and leftIcon match coverImage and titleLeftIcon in ViewHolder_E. The bind code
             * treats both holders the same way, under these names.
             */
            public ImageView image, leftIcon;
            public TextView text, titleText;
            public FrameLayout frame;
            public RelativeLayout rootLayout;

            /**
             * Lookups run once per created holder. A wrong id or view type here shows up when the
             * holder is created, not when a row is first bound.
             */
            public ViewHolder_X(View view2){
                super(view2);
                // image receives item entry 0 through Glide in onBindViewHolder.
                image = (ImageView)view2.findViewById(R.id.recx_iv_1);

                text = (TextView)view2.findViewById(R.id.recx_tv);
                leftIcon = (ImageView)view2.findViewById(R.id.ivx_titeleft);
                titleText = (TextView)view2.findViewById(R.id.recx_tv_title);
                // frame is both the focus target and the click target for this tile, so this view
                // must be able to take focus.
                frame = (FrameLayout)view2.findViewById(R.id.recx_fl);
                rootLayout = (RelativeLayout)view2.findViewById(R.id.rl_recx_root);
            }
        }

        /**
         * Holder for the return row. It shows no block data: binding reads nothing from
         * getFilteredList and only wires focus and click listeners.
         */
        public class ViewHolder_Return extends RecyclerView.ViewHolder {

            public ImageView returnIcon;
            public TextView returnText;
            /**
             * Only two views are looked up. returnText takes the focus and click listeners, and
             * returnIcon shows the focus state.
             */
            public ViewHolder_Return(View view2){
                super(view2);

                // returnIcon's background is replaced on every focus change, so any background set
                // in the layout is lost the first time the row gains or loses focus.
                returnIcon = (ImageView)view2.findViewById(R.id.iv_return_top);
                returnText = (TextView)view2.findViewById(R.id.tv_return_top);
            }
        }

        /**
         * Binds whichever holder type the row uses from the MRecome at position. Every branch
         * casts that entry to HomeAlbumModel.MRecome, so an element of another type at that index
         * throws ClassCastException. The checks are separate ifs rather than else-ifs, so a holder
         * class that extends another holder class runs both branches. Every read in this method
         * assumes getFilteredList returns the same list and the same entry at position for the
         * whole call.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

            // Two-tile block that reads item entries 0 and 1 and nothing beyond. frame1, image1
            // and text1 follow entry 0; frame2, image2 and text2 follow entry 1. A third entry is
            // ignored.
            if(holder instanceof ViewHolder_A){

                // Every cover goes through Glide with the same two options. skipMemoryCache(true)
                // keeps decoded bitmaps out of Glide's memory cache. DiskCacheStrategy.SOURCE
                // keeps only the original download on disk, not resized copies. After the first
                // download, every rebind decodes again from the disk file.
                // Glide.with(AlbumFragment.this) ties the request to the fragment's lifecycle, so
                // binding needs the fragment to be attached. into() on a reused ImageView cancels
                // whatever load that view had, so an old block's cover cannot arrive late in a
                // recycled tile.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_A) holder).image1);

                // image2 receives entry 1. The block needs at least two entries; with only one
                // there is nothing at index 1 to load.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_A) holder).image2);

                // An empty block_name hides both the title and its left icon. Any other value
                // shows both and sets the title text. block_name must be non-null, because isEmpty
                // is called on it. Both branches set visibility, because the recycled holder may
                // have been left hidden by an earlier block.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_A) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_A) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_A) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_A) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_A) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Only the exact string "0" hides the captions. Any other value, including the
                // empty string, fills and shows them. visible_name has to be non-null, because
                // equals is called on it. The value is read once per block and applies to every
                // caption in it.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_A) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_A) holder).text2.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_A) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_A) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    // Gravity is applied after the text is set, and only in the shown branch. A
                    // hidden caption keeps whatever gravity it had from its previous bind.
                    setTextGravity(((ViewHolder_A) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_A) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    ((ViewHolder_A) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_A) holder).text2.setVisibility(View.VISIBLE);
                }

                // Each tile's frame, root layout and caption go in as one set. Mixing frame1 with
                // rootLayout2 would tie focus on one tile to the views of another.
                setFocusEffect(((ViewHolder_A) holder).frame1, ((ViewHolder_A) holder).rootLayout1, ((ViewHolder_A) holder).text1);
                setFocusEffect(((ViewHolder_A) holder).frame2, ((ViewHolder_A) holder).rootLayout2, ((ViewHolder_A) holder).text2);

                // setItemClick takes, in order, v_id, v_intent_type, v_intent_value, v_name,
                // v_pos, v_pic_url, v_islogin and v_isvip, all from one item entry. The order has
                // to match the method's parameters. Two neighbouring arguments of the same type
                // can be swapped without a compile error. frame1 always gets entry 0.
                setItemClick(((ViewHolder_A) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                // frame2 gets every value from entry 1. Each argument here has to use index 1; one
                // stray 0 would open entry 1 with part of entry 0's data.
                setItemClick(((ViewHolder_A) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

            }

            // Two-tile block with the same fields and rules as ViewHolder_A. It reads entries 0
            // and 1, hides titleLeftIcon and titleText on an empty block_name, and hides text1 and
            // text2 when visible_name is "0".
            if(holder instanceof ViewHolder_B){

                // Entry 0 goes to image1 with the same memory-cache and disk-cache settings used
                // for every cover in this adapter.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_B) holder).image1);

                // Entry 1 goes to image2, so a B block needs at least two entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_B) holder).image2);


                // An empty block_name hides titleLeftIcon and titleText together. The else branch
                // shows both again, which a recycled holder needs if its last block had no name.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_B) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_B) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_B) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_B) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_B) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // When visible_name is "0", both captions are only hidden. Their old text stays in
                // the views but is not drawn.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_B) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_B) holder).text2.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_B) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_B) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    // setTextGravity takes each entry's own v_gravity, so the two captions in one
                    // block can differ. This runs only when the captions are shown.
                    setTextGravity(((ViewHolder_B) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_B) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    ((ViewHolder_B) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_B) holder).text2.setVisibility(View.VISIBLE);
                }

                // As in ViewHolder_A, each frame goes with its own root layout and caption.
                setFocusEffect(((ViewHolder_B) holder).frame1, ((ViewHolder_B) holder).rootLayout1, ((ViewHolder_B) holder).text1);
                setFocusEffect(((ViewHolder_B) holder).frame2, ((ViewHolder_B) holder).rootLayout2, ((ViewHolder_B) holder).text2);

                // frame1 is wired to entry 0 with the same eight fields, in the same order, as
                // every other setItemClick call here.
                setItemClick(((ViewHolder_B) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                // frame2 is wired to entry 1. Its image and caption above also use index 1, so a
                // tile's picture, caption and click always come from the same entry.
                setItemClick(((ViewHolder_B) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

            }

            // Three-tile block that reads entries 0, 1 and 2. Here the caption check runs before
            // the title check, the reverse of A and B. The two checks touch different views, so
            // the order changes nothing.
            if(holder instanceof ViewHolder_C) {

                // Covers 1 to 3 map to entries 0 to 2 in order. Adding a fourth image to this
                // layout would also need a get(3) and a block with four entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_C) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_C) holder).image2);

                // image3 reads entry 2, the highest index this branch uses. A C block needs at
                // least three entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_C) holder).image3);

                // One visible_name value controls all three captions: "0" hides text1, text2 and
                // text3 together, and they cannot be hidden one by one.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_C) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_C) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_C) holder).text3.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_C) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_C) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_C) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    // Gravity follows setText, entry for entry: text1 uses entry 0's v_gravity,
                    // text3 uses entry 2's.
                    setTextGravity(((ViewHolder_C) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_C) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_C) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    ((ViewHolder_C) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).text3.setVisibility(View.VISIBLE);
                }

                // The title and left icon follow block_name exactly as in the other holders. An
                // empty name hides both views, not just the text.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_C) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_C) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_C) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // All three tiles get their focus wiring on every bind, whether or not the
                // captions are visible, so a hidden caption is still passed in.
                setFocusEffect(((ViewHolder_C) holder).frame1, ((ViewHolder_C) holder).rootLayout1, ((ViewHolder_C) holder).text1);
                setFocusEffect(((ViewHolder_C) holder).frame2, ((ViewHolder_C) holder).rootLayout2, ((ViewHolder_C) holder).text2);
                setFocusEffect(((ViewHolder_C) holder).frame3, ((ViewHolder_C) holder).rootLayout3, ((ViewHolder_C) holder).text3);

                // frame1 opens entry 0. Because the values are passed at bind time, the click uses
                // the block now at this position, not the block the recycled holder showed before.
                setItemClick(((ViewHolder_C) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_C) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                // frame3 opens entry 2, matching image3 and text3 above.
                setItemClick(((ViewHolder_C) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

            }

            // Four-tile block that reads entries 0 to 3. frameN, imageN and textN all use entry
            // N-1; frame4 uses entry 3, for example.
            if(holder instanceof ViewHolder_D){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image3);

                // image4 reads entry 3, so a D block needs at least four entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image4);


                // "0" hides all four captions. Any other visible_name fills, aligns and then shows
                // them, in that order.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_D) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).text4.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_D) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_D) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_D) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_D) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);

                    // The four gravity calls use entries 0 to 3 in the same order as the setText
                    // calls above them.
                    setTextGravity(((ViewHolder_D) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_D) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_D) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_D) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);

                    ((ViewHolder_D) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).text4.setVisibility(View.VISIBLE);

                }

                // This title check comes after the captions and before the focus wiring. It
                // touches only titleLeftIcon and titleText.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_D) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_D) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }
                // Four focus sets, one per tile. Each is wired on every bind, as with the click
                // handlers below.
                setFocusEffect(((ViewHolder_D) holder).frame1, ((ViewHolder_D) holder).rootLayout1, ((ViewHolder_D) holder).text1);
                setFocusEffect(((ViewHolder_D) holder).frame2, ((ViewHolder_D) holder).rootLayout2, ((ViewHolder_D) holder).text2);
                setFocusEffect(((ViewHolder_D) holder).frame3, ((ViewHolder_D) holder).rootLayout3, ((ViewHolder_D) holder).text3);
                setFocusEffect(((ViewHolder_D) holder).frame4, ((ViewHolder_D) holder).rootLayout4, ((ViewHolder_D) holder).text4);

                // frame1 opens entry 0 with all eight fields taken from that one entry.
                setItemClick(((ViewHolder_D) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_D) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_D) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                // frame4 opens entry 3, the last index this branch reads. A fifth entry in the
                // block is ignored.
                setItemClick(((ViewHolder_D) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

            }

            // Single-tile block that reads only entry 0 of item. The caption is filled before the
            // visible_name check and filled again in the shown branch below. When visible_name is
            // "0", the text is still assigned but hidden. Unlike the multi-tile holders, this one
            // uses coverImage and frame/rootLayout without numbers.
            if(holder instanceof ViewHolder_E){

                // Only entry 0 is loaded. Other entries in an E block are never shown.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_E) holder).coverImage);

                ((ViewHolder_E) holder).text.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);

                // Same title rule as the multi-tile holders: an empty block_name hides
                // titleLeftIcon and titleText, and anything else shows and fills them.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_E) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_E) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_E) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_E) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_E) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // "0" hides the single caption. Otherwise gravity, visibility and text are applied
                // in that order.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {
                    ((ViewHolder_E) holder).text.setVisibility(View.GONE);
                } else {
                    // Gravity comes from entry 0's v_gravity, the same entry as the caption text.
                    setTextGravity(((ViewHolder_E) holder).text,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    ((ViewHolder_E) holder).text.setVisibility(View.VISIBLE);
                    ((ViewHolder_E) holder).text.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                }

                // frame, rootLayout and text are one tile; there is only one per E holder.
                setFocusEffect(((ViewHolder_E) holder).frame, ((ViewHolder_E) holder).rootLayout, ((ViewHolder_E) holder).text);

                // The single frame opens entry 0, the same entry shown in coverImage.
                setItemClick(((ViewHolder_E) holder).frame, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

            }

            // Six-tile block that reads entries 0 to 5. For example, image6, text6 and frame6 all
            // use entry 5. A block with five entries cannot fill image6.
            if(holder instanceof ViewHolder_O){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image5);

                // image6 reads entry 5, the highest index in this branch.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image6);


                // "0" hides all six captions at once. Any other value fills, aligns and shows all
                // six.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_O) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text5.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text6.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_O) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_O) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_O) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_O) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);
                    ((ViewHolder_O) holder).text5.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name);
                    ((ViewHolder_O) holder).text6.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_name);

                    // The six gravity calls run after all six setText calls, each on the caption
                    // whose text came from the same entry.
                    setTextGravity(((ViewHolder_O) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text5,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text6,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_gravity);

                    ((ViewHolder_O) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text5.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text6.setVisibility(View.VISIBLE);

                }

                // Title handling does not depend on visible_name: a block can show its title while
                // its captions are hidden, and the reverse.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_O) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_O) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Six focus sets, frameN with rootLayoutN and textN for N from 1 to 6.
                setFocusEffect(((ViewHolder_O) holder).frame1, ((ViewHolder_O) holder).rootLayout1, ((ViewHolder_O) holder).text1);
                setFocusEffect(((ViewHolder_O) holder).frame2, ((ViewHolder_O) holder).rootLayout2, ((ViewHolder_O) holder).text2);
                setFocusEffect(((ViewHolder_O) holder).frame3, ((ViewHolder_O) holder).rootLayout3, ((ViewHolder_O) holder).text3);
                setFocusEffect(((ViewHolder_O) holder).frame4, ((ViewHolder_O) holder).rootLayout4, ((ViewHolder_O) holder).text4);
                setFocusEffect(((ViewHolder_O) holder).frame5, ((ViewHolder_O) holder).rootLayout5, ((ViewHolder_O) holder).text5);
                setFocusEffect(((ViewHolder_O) holder).frame6, ((ViewHolder_O) holder).rootLayout6, ((ViewHolder_O) holder).text6);

                // frame1 opens entry 0. Each of the six calls passes the same eight fields in the
                // same order.
                setItemClick(((ViewHolder_O) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame5, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_isvip);

                // frame6 opens entry 5. It is the last call in this branch and matches image6 and
                // text6.
                setItemClick(((ViewHolder_O) holder).frame6, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_isvip);

            }

            // Five-tile block that reads entries 0 to 4. frameN, imageN and textN use entry N-1,
            // so frame5 uses entry 4.
            if(holder instanceof ViewHolder_P) {

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image4);

                // image5 reads entry 4, so a P block needs at least five entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image5);


                // "0" hides text1 to text5 together. Any other visible_name fills, aligns and
                // shows all five.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_P) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text5.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_P) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_P) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_P) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_P) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);
                    ((ViewHolder_P) holder).text5.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name);

                    // Gravity for text1 to text5 comes from entries 0 to 4 in order, after their
                    // text is set.
                    setTextGravity(((ViewHolder_P) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text5,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_gravity);

                    ((ViewHolder_P) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text5.setVisibility(View.VISIBLE);

                }

                // P uses titleLeftIcon and titleText like A to D and O. The holders from Q onward
                // use leftIcon and title for the same roles.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_P) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_P) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Five focus sets. P names its root layouts rootLayout1 to rootLayout5.
                setFocusEffect(((ViewHolder_P) holder).frame1, ((ViewHolder_P) holder).rootLayout1, ((ViewHolder_P) holder).text1);
                setFocusEffect(((ViewHolder_P) holder).frame2, ((ViewHolder_P) holder).rootLayout2, ((ViewHolder_P) holder).text2);
                setFocusEffect(((ViewHolder_P) holder).frame3, ((ViewHolder_P) holder).rootLayout3, ((ViewHolder_P) holder).text3);
                setFocusEffect(((ViewHolder_P) holder).frame4, ((ViewHolder_P) holder).rootLayout4, ((ViewHolder_P) holder).text4);
                setFocusEffect(((ViewHolder_P) holder).frame5, ((ViewHolder_P) holder).rootLayout5, ((ViewHolder_P) holder).text5);

                // frame1 opens entry 0, the entry shown in image1 and text1.
                setItemClick(((ViewHolder_P) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_P) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_P) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_P) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

                // frame5 opens entry 4, the last index this branch reads.
                setItemClick(((ViewHolder_P) holder).frame5, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_isvip);


            }

            // Five-tile block with the same entry use as ViewHolder_P, entries 0 to 4. The title
            // views are named leftIcon and title, and the root layouts root1 to root5.
            if(holder instanceof ViewHolder_Q){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image4);

                // image5 reads entry 4, so a Q block needs five entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image5);


                // Only the exact string "0" hides the five captions. An empty or any other value
                // shows them.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_Q) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text5.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_Q) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_Q) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_Q) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_Q) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);
                    ((ViewHolder_Q) holder).text5.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name);

                    // Each caption's gravity comes from its own entry, indices 0 to 4.
                    setTextGravity(((ViewHolder_Q) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text5,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_gravity);

                    ((ViewHolder_Q) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text5.setVisibility(View.VISIBLE);

                }

                // leftIcon and title are hidden together on an empty block_name and shown together
                // otherwise.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_Q) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_Q) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // root1 to root5 pair with frame1 to frame5 and text1 to text5 by number.
                setFocusEffect(((ViewHolder_Q) holder).frame1, ((ViewHolder_Q) holder).root1, ((ViewHolder_Q) holder).text1);
                setFocusEffect(((ViewHolder_Q) holder).frame2, ((ViewHolder_Q) holder).root2, ((ViewHolder_Q) holder).text2);
                setFocusEffect(((ViewHolder_Q) holder).frame3, ((ViewHolder_Q) holder).root3, ((ViewHolder_Q) holder).text3);
                setFocusEffect(((ViewHolder_Q) holder).frame4, ((ViewHolder_Q) holder).root4, ((ViewHolder_Q) holder).text4);
                setFocusEffect(((ViewHolder_Q) holder).frame5, ((ViewHolder_Q) holder).root5, ((ViewHolder_Q) holder).text5);

                // frame1 opens entry 0, and the five calls follow the same pattern up to entry 4.
                setItemClick(((ViewHolder_Q) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame5, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_isvip);
            }

            // Three-tile block that reads entries 0 to 2, like ViewHolder_C, but with the
            // leftIcon/title/root field names.
            if(holder instanceof ViewHolder_R){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_R) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_R) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_R) holder).image3);


                // "0" hides text1 to text3. Otherwise all three are filled, aligned and shown.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_R) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_R) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_R) holder).text3.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_R) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_R) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_R) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);

                    // Gravity for the three captions comes from entries 0, 1 and 2 in order.
                    setTextGravity(((ViewHolder_R) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_R) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_R) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);

                    ((ViewHolder_R) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).text3.setVisibility(View.VISIBLE);

                }

                // An empty block_name hides leftIcon and title; any other value shows both and
                // sets the title text.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_R) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_R) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_R) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Three focus sets, frameN with rootN and textN.
                setFocusEffect(((ViewHolder_R) holder).frame1, ((ViewHolder_R) holder).root1, ((ViewHolder_R) holder).text1);
                setFocusEffect(((ViewHolder_R) holder).frame2, ((ViewHolder_R) holder).root2, ((ViewHolder_R) holder).text2);
                setFocusEffect(((ViewHolder_R) holder).frame3, ((ViewHolder_R) holder).root3, ((ViewHolder_R) holder).text3);

                setItemClick(((ViewHolder_R) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_R) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_R) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);
            }

            // Four-tile block that reads entries 0 to 3, like ViewHolder_D, but with the
            // leftIcon/title/root field names.
            if(holder instanceof ViewHolder_S){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image3);

                // image4 reads entry 3, so an S block needs four entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image4);


                // "0" hides text1 to text4. Any other value fills, aligns and shows them.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_S) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).text4.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_S) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_S) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_S) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_S) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);

                    setTextGravity(((ViewHolder_S) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_S) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_S) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_S) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);

                    ((ViewHolder_S) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).text4.setVisibility(View.VISIBLE);

                }

                // Same title rule: the title and icon are shown only for a non-empty block_name.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_S) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_S) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Four focus sets; root1 to root4 pair with frame1 to frame4.
                setFocusEffect(((ViewHolder_S) holder).frame1, ((ViewHolder_S) holder).root1, ((ViewHolder_S) holder).text1);
                setFocusEffect(((ViewHolder_S) holder).frame2, ((ViewHolder_S) holder).root2, ((ViewHolder_S) holder).text2);
                setFocusEffect(((ViewHolder_S) holder).frame3, ((ViewHolder_S) holder).root3, ((ViewHolder_S) holder).text3);
                setFocusEffect(((ViewHolder_S) holder).frame4, ((ViewHolder_S) holder).root4, ((ViewHolder_S) holder).text4);

                setItemClick(((ViewHolder_S) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_S) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_S) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_S) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);
            }

            // Six-tile block that reads entries 0 to 5, like ViewHolder_O, but with the
            // leftIcon/title/root field names.
            if(holder instanceof ViewHolder_T){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image5);

                // image6 reads entry 5, so a T block needs six entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image6);


                // "0" hides text1 to text6 together.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_T) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text5.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text6.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_T) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_T) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_T) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_T) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);
                    ((ViewHolder_T) holder).text5.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name);
                    ((ViewHolder_T) holder).text6.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_name);

                    setTextGravity(((ViewHolder_T) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text5,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text6,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_gravity);

                    ((ViewHolder_T) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text5.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text6.setVisibility(View.VISIBLE);

                }

                // The title check runs after the captions and does not read visible_name.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_T) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_T) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Six focus sets; frameN, rootN and textN share the same N.
                setFocusEffect(((ViewHolder_T) holder).frame1, ((ViewHolder_T) holder).root1, ((ViewHolder_T) holder).text1);
                setFocusEffect(((ViewHolder_T) holder).frame2, ((ViewHolder_T) holder).root2, ((ViewHolder_T) holder).text2);
                setFocusEffect(((ViewHolder_T) holder).frame3, ((ViewHolder_T) holder).root3, ((ViewHolder_T) holder).text3);
                setFocusEffect(((ViewHolder_T) holder).frame4, ((ViewHolder_T) holder).root4, ((ViewHolder_T) holder).text4);
                setFocusEffect(((ViewHolder_T) holder).frame5, ((ViewHolder_T) holder).root5, ((ViewHolder_T) holder).text5);
                setFocusEffect(((ViewHolder_T) holder).frame6, ((ViewHolder_T) holder).root6, ((ViewHolder_T) holder).text6);

                setItemClick(((ViewHolder_T) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame5, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_isvip);

                // frame6 opens entry 5, the last index this branch reads.
                setItemClick(((ViewHolder_T) holder).frame6, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_isvip);

            }

            // Six-tile block that reads entries 0 to 5. Unlike the other six-tile holders, its
            // shown-caption branch depends on text1 being non-null.
            if(holder instanceof ViewHolder_U){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image5);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image6);

                // "0" hides all six captions, and this branch does not test text1 for null.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_U) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text5.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text6.setVisibility(View.GONE);

                } else {

                    // Only text1 is tested for null. When text1 is null, all six captions keep
                    // their previous text, gravity and visibility. When text1 is set, text2 to
                    // text6 are used directly with no test of their own. The GONE branch above
                    // makes no such test either. Unlike the other holder types, this branch shows
                    // the captions before it fills them.
                    if (((ViewHolder_U) holder).text1 != null) {
                        ((ViewHolder_U) holder).text1.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text2.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text3.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text4.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text5.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text6.setVisibility(View.VISIBLE);

                        ((ViewHolder_U) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                        ((ViewHolder_U) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                        ((ViewHolder_U) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                        ((ViewHolder_U) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);
                        ((ViewHolder_U) holder).text5.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name);
                        ((ViewHolder_U) holder).text6.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_name);

                        // These gravity calls run only when text1 is non-null, like the setText
                        // calls above them.
                        setTextGravity(((ViewHolder_U) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text5,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text6,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_gravity);
                    }
                }

                // The title logic does not depend on the text1 test: leftIcon and title follow
                // block_name whether or not the captions were filled.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_U) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_U) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_U) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_U) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // The focus wiring runs even when the text1 test skipped the captions, and text1
                // to text6 are passed in whatever their state.
                setFocusEffect(((ViewHolder_U) holder).frame1, ((ViewHolder_U) holder).root1, ((ViewHolder_U) holder).text1);
                setFocusEffect(((ViewHolder_U) holder).frame2, ((ViewHolder_U) holder).root2, ((ViewHolder_U) holder).text2);
                setFocusEffect(((ViewHolder_U) holder).frame3, ((ViewHolder_U) holder).root3, ((ViewHolder_U) holder).text3);
                setFocusEffect(((ViewHolder_U) holder).frame4, ((ViewHolder_U) holder).root4, ((ViewHolder_U) holder).text4);
                setFocusEffect(((ViewHolder_U) holder).frame5, ((ViewHolder_U) holder).root5, ((ViewHolder_U) holder).text5);
                setFocusEffect(((ViewHolder_U) holder).frame6, ((ViewHolder_U) holder).root6, ((ViewHolder_U) holder).text6);

                setItemClick(((ViewHolder_U) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame5, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_isvip);

                // frame6 opens entry 5. The click wiring is independent of the text1 test above.
                setItemClick(((ViewHolder_U) holder).frame6, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_isvip);

            }

            // Four-tile block that reads entries 0 to 3 with the leftIcon/title/root field names.
            if(holder instanceof ViewHolder_V){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image4);


                // "0" hides text1 to text4. Any other value fills, aligns and shows them.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_V) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).text4.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_V) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_V) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_V) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_V) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);

                    setTextGravity(((ViewHolder_V) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_V) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_V) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_V) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);

                    ((ViewHolder_V) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).text4.setVisibility(View.VISIBLE);

                }

                // An empty block_name hides leftIcon and title; otherwise both are shown.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_V) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_V) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Four focus sets, matched by number.
                setFocusEffect(((ViewHolder_V) holder).frame1, ((ViewHolder_V) holder).root1, ((ViewHolder_V) holder).text1);
                setFocusEffect(((ViewHolder_V) holder).frame2, ((ViewHolder_V) holder).root2, ((ViewHolder_V) holder).text2);
                setFocusEffect(((ViewHolder_V) holder).frame3, ((ViewHolder_V) holder).root3, ((ViewHolder_V) holder).text3);
                setFocusEffect(((ViewHolder_V) holder).frame4, ((ViewHolder_V) holder).root4, ((ViewHolder_V) holder).text4);

                setItemClick(((ViewHolder_V) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_V) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_V) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_V) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);
            }

            // Five-tile block that reads entries 0 to 4 with the leftIcon/title/root field names.
            if(holder instanceof ViewHolder_W){

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image5);


                // "0" hides text1 to text5 together.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {

                    ((ViewHolder_W) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text5.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_W) holder).text1.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                    ((ViewHolder_W) holder).text2.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name);
                    ((ViewHolder_W) holder).text3.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name);
                    ((ViewHolder_W) holder).text4.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name);
                    ((ViewHolder_W) holder).text5.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name);

                    setTextGravity(((ViewHolder_W) holder).text1,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text2,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text3,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text4,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text5,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_gravity);

                    ((ViewHolder_W) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text5.setVisibility(View.VISIBLE);

                }

                // Same title rule as every other holder type here.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_W) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_W) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Five focus sets, frameN with rootN and textN.
                setFocusEffect(((ViewHolder_W) holder).frame1, ((ViewHolder_W) holder).root1, ((ViewHolder_W) holder).text1);
                setFocusEffect(((ViewHolder_W) holder).frame2, ((ViewHolder_W) holder).root2, ((ViewHolder_W) holder).text2);
                setFocusEffect(((ViewHolder_W) holder).frame3, ((ViewHolder_W) holder).root3, ((ViewHolder_W) holder).text3);
                setFocusEffect(((ViewHolder_W) holder).frame4, ((ViewHolder_W) holder).root4, ((ViewHolder_W) holder).text4);
                setFocusEffect(((ViewHolder_W) holder).frame5, ((ViewHolder_W) holder).root5, ((ViewHolder_W) holder).text5);

                setItemClick(((ViewHolder_W) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame5, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_isvip);
            }

            // Single-tile block like ViewHolder_E, but it binds the recx views through image,
            // leftIcon and titleText. It reads only entry 0. The caption is assigned before the
            // visible_name check as well as inside the shown branch, so a hidden caption still
            // carries this block's name.
            if(holder instanceof ViewHolder_X){

                // Only entry 0 is loaded, into image.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_X) holder).image);

                ((ViewHolder_X) holder).text.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);

                // leftIcon and titleText follow block_name: hidden together when it is empty,
                // shown together otherwise.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_X) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_X) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_X) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_X) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_X) holder).titleText.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // "0" hides the single caption; any other value applies gravity and shows it.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).visible_name.equals("0")) {
                    ((ViewHolder_X) holder).text.setVisibility(View.GONE);
                } else {
                    // Gravity comes from entry 0, the same entry as the caption text.
                    setTextGravity(((ViewHolder_X) holder).text,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_gravity);
                    ((ViewHolder_X) holder).text.setVisibility(View.VISIBLE);
                    ((ViewHolder_X) holder).text.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name);
                }
                // frame, rootLayout and text form the single tile of this holder.
                setFocusEffect(((ViewHolder_X) holder).frame, ((ViewHolder_X) holder).rootLayout, ((ViewHolder_X) holder).text);

                // The single frame opens entry 0, matching the cover in image.
                setItemClick(((ViewHolder_X) holder).frame, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

            }

            // Six-tile block without captions: visible_name is never read here, and no text view
            // is touched. It reads entries 0 to 5; frame1 opens entry 0 and frame6 opens entry 5.
            // The title check comes first here, before the covers are loaded. The checks touch
            // separate views, so the order has no effect on the result.
            if(holder instanceof ViewHolder_H){

                // In this holder the title check comes before the covers are loaded. The title
                // views have no effect on the image loads.
                if (((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name.isEmpty()){
                    ((ViewHolder_H) holder).title.setVisibility(View.GONE);
                    ((ViewHolder_H) holder).leftIcon.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_H) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_H) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_H) holder).title.setText(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).block_name);
                }

                // Covers 1 to 6 map to entries 0 to 5; image1 gets entry 0.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image5);

                // image6 reads entry 5, so an H block needs six entries.
                Glide.with(AlbumFragment.this)
                        .load(((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image6);

                // These frames use setViewFocusEffect, which takes only the frame, unlike the
                // setFocusEffect calls in the other branches that also take a root and a caption.
                setViewFocusEffect(((ViewHolder_H) holder).frame1);
                setViewFocusEffect(((ViewHolder_H) holder).frame2);
                setViewFocusEffect(((ViewHolder_H) holder).frame3);
                setViewFocusEffect(((ViewHolder_H) holder).frame4);
                setViewFocusEffect(((ViewHolder_H) holder).frame5);
                setViewFocusEffect(((ViewHolder_H) holder).frame6);

                // frame1 is paired with entry 0, the same entry whose cover went into image1. A
                // tile's click and picture both come from index N-1 for frameN and imageN.
                setItemClick(((ViewHolder_H) holder).frame1, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(0).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame2, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(1).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame3, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(2).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame4, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(3).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame5, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(4).v_isvip);

                // frame6 opens entry 5, the last one this holder reads. A block with exactly six
                // entries uses every one; a seventh is never read.
                setItemClick(((ViewHolder_H) holder).frame6, ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_id,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_type,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_intent_value,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_name,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pos,
                        ((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_pic_url,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_islogin,((HomeAlbumModel.MRecome) getFilteredList(AlbumFragment.this).get(position)).item.get(5).v_isvip);

            }
            // These listeners are created anew on every bind. A View keeps only one focus-change
            // listener and one click listener, so each call replaces the one left by the previous
            // bind of this holder. The anonymous classes capture holder, so holder must not be
            // assigned anywhere in this method.
            if(holder instanceof ViewHolder_Return){

                ((ViewHolder_Return) holder).returnText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    // Focus is tracked on returnText, but the visible change is made on
                    // returnIcon. The text view is the part that takes focus and clicks, and the
                    // icon only mirrors its state.
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // b is the hasFocus flag from onFocusChange. Both branches set the icon
                        // background, so a recycled return row never keeps the focused look after
                        // it loses focus.
                        if(b)
                        {
                            // While returnText has focus, the icon is registered as the focus view
                            // and gets the album_return_focus background. setBackgroundResource
                            // changes only the background, so any src drawable on the ImageView is
                            // still drawn over it.
                            setFocusView(AlbumFragment.this,((ViewHolder_Return) holder).returnIcon);
                            ((ViewHolder_Return) holder).returnIcon.setBackgroundResource(R.drawable.album_return_focus);
                        }else
                        {
                            // When focus leaves, setFocusView receives null. The (View) cast gives
                            // that null a static type, which decides which setFocusView signature
                            // is chosen if more than one takes a reference. The icon then goes
                            // back to album_return_normal.
                            setFocusView(AlbumFragment.this,(View) null);
                            ((ViewHolder_Return) holder).returnIcon.setBackgroundResource(R.drawable.album_return_normal);
                        }
                    }
                });

                ((ViewHolder_Return) holder).returnText.setOnClickListener(new View.OnClickListener() {
                    // The click is handled on returnText, the same view whose focus drives the
                    // icon. A key press on the focused row reaches this listener.
                    @Override
                    public void onClick(View view) {
                        // The event is logged before the two calls below. BTN_BACK_TOP is
                        // therefore recorded even if focusMainView3 or the call after it throws.
                        // The id is a fixed string, and analytics keep counts per id, so a renamed
                        // id starts a separate count.
                        MobclickAgent.onEvent(AlbumFragment.this.n(), "BTN_BACK_TOP");

                        // mainActivity is read when the click happens, not when the row is bound.
                        // It has to be non-null by the time the user can press this row. A null
                        // here throws NullPointerException, and the call below then never runs.
                        mainActivity.focusMainView3();
                        // This runs last, after the event is logged and focusMainView3 has
                        // returned, and it always passes the literal 0. getRecyclerView is given
                        // this fragment rather than anything from the holder, so the call does not
                        // depend on which row the return holder was bound to.
                        getRecyclerView(AlbumFragment.this).h(0);
                    }
                });
            }
        }

    }

}

/*
 * Shows the user's collected vinyl albums in a focus-driven grid, fetched page by page from a
 * remote endpoint. onResume resets the paging counters and calls loadPage for page 1, which
 * replaces the list; selecting a position past the loaded range requests the next page, which is
 * appended. The loadPage callback updates page, totalPage and records, toggles the empty-state
 * views and notifies the adapter, which reads records directly. Clicking an item hands it to the
 * hosting MyCollectActivity when its v_a_pub is "1" and shows a toast otherwise. Records whose
 * v_a_pub is not "1" are drawn in grayscale with a different title colour.
 */
package com.priterel.music.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.MyCollectActivity;
import com.priterel.music.model.CollectRecordListModel;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.view.TvFocusGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectVinylFragment extends Fragment {
    public TvFocusGridView gridView;
    public Gson gson;
    public View contentView;
    public View rootView;
    public CollectRecordAdapter adapter;
    public ProgressBar progressBar;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * Shared by the loadPage callback and the adapter; a replacing load swaps in a new list
     * object, and the adapter reads the field on every call, so it sees the swap.
     */
    public ArrayList<CollectRecordListModel.CollectRecords> records = new ArrayList<>();
    /**
     * Copied from the server's totalpage on each successful reply; compared with page to decide
     * whether another page exists.
     */
    public int totalPage = 0;
    /**
     * Set just before an appending request and cleared when that request's callback runs, so
     * repeated selections cannot start overlapping appends.
     */
    private boolean loadingMore = false;
    /**
     * Counts successful replies since the last reset, so after the first page arrives it is 1.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectVinylFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counters go back to zero first so that the callback's page++ for page 1 leaves page
        // at 1.
        totalPage = 0;
        page = 0;
        loadPage(1, false);
        MobclickAgent.onPageStart("CollectVinylFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_collect_record, null);
        progressBar = rootView.findViewById(R.id.pb_collect);
        gridView = (TvFocusGridView) rootView.findViewById(R.id.collect_record_gv_id);
        emptyText = rootView.findViewById(R.id.tv_nocollect);
        emptyImage = rootView.findViewById(R.id.iv_nocollect);
        gridView.setSelector(R.color.trans);
        adapter = new CollectRecordAdapter();
        gridView.setAdapter(adapter);
        // Fires when the grid as a whole gains or loses focus; it restyles contentView, the last
        // selected item view recorded by onItemSelected.
        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (contentView != null) {
                        contentView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                    }
                } else if (contentView != null) {
                    contentView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                }
            }
        });
        gridView.setOnItemFocusSelectListener(new TvFocusGridView.onItemFocusSelectedListener() {
            @Override
            public void onItemFocused(View view, int i) {
                view.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
            }

            @Override
            public void onItemUnfocused(View view, int i) {
                view.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            }
        });
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                gridView.handleItemSelected(adapterView, view, i, l);
                contentView = view;
                // Positions 0, 3, 6 and 9 send left focus to the view fl_4.
                if (i == 0 || i == 3 || i == 6 || i == 9) {
                    adapterView.setNextFocusLeftId(R.id.fl_4);
                }

                // Load the next page once the selection moves past the loaded pages
                if (i > page * 10) {
                    // Ten records per page are assumed here: with page 1 loaded, selecting
                    // position 11 (11 > 10) requests page 2, but only if totalPage is at least 2
                    // and no append is in flight.
                    int nextPage = page + 1;
                    if (totalPage > page && !loadingMore) {
                        loadingMore = true;
                        loadPage(nextPage, true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the host activity to be MyCollectActivity.
                MyCollectActivity activity = (MyCollectActivity) getActivity();
                // Only records with v_a_pub "1" are opened; any other value shows the toast
                // instead.
                if (records.get(position).v_a_pub.equals("1")) {
                    activity.openContent(records.get(position).v_a_id, "11", "", "", position + "", "");
                } else {
                    Toast.makeText(getContext(), "歌曲已下架", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Sends userid and the page number to the endpoint; append selects whether the reply extends
     * or replaces records. Any exception while building or sending the request is printed and
     * swallowed, so no callback runs in that case.
     */
    public void loadPage(final int curPage, final boolean append) {
        try {
            RequestParams params = new RequestParams(getContext());
            params.getParams().addProperty("userid", MyApplication.getInstance().userId);
            params.getParams().addProperty("page", curPage + "");
            OKUtils.getInstance().sendRequest("http://api.music.example/getvinylalbumcollects", params, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    // The spinner is hidden for every reply, successful or not.
                    progressBar.setVisibility(View.GONE);
                    if (append) {
                        loadingMore = false;
                    }
                    if (result.getCode() == 200) {
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        CollectRecordListModel recordsModel = gson.fromJson(result.getData().toString(), CollectRecordListModel.class);
                        // page advances per successful reply, independent of the curPage that was
                        // requested.
                        page++;
                        totalPage = recordsModel.totalpage;
                        if (!append) {
                            // A replacing load adopts the parsed list object itself rather than
                            // copying it.
                            records = recordsModel.data.vinylalbumlist;
                        } else {
                            records.addAll(recordsModel.data.vinylalbumlist);
                        }
                    } else if (!append) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyImage.setImageBitmap(FileUtils.readBitmap(CollectVinylFragment.this.getContext(), R.drawable.nocollects));
                        // A non-200 reply to a replacing load empties the grid; a failed append
                        // keeps the pages already loaded.
                        records.clear();
                    }
                    // Runs for every reply, so the grid always reflects records after a callback.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CollectRecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the record; callers index records themselves.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            View v;
            // A fresh view builds and attaches a ViewHolder; a recycled one reuses the holder
            // stored in its tag.
            if (convertView == null) {
                v = View.inflate(getContext(), R.layout.collect_mp3_item, null);
                holder = new ViewHolder();
                FrameLayout c = v.findViewById(R.id.collect_mp3_root);
                holder.title = v.findViewById(R.id.collect_mp3_title);
                holder.picture = v.findViewById(R.id.iv_collect_mp3_pic);
                holder.freeBadge = v.findViewById(R.id.iv_freealum);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
                // The colour state is refreshed before the early return below, so a recycled view
                // always matches the record's v_a_pub even when the rest of the binding is
                // skipped.
                if (records.get(i).v_a_pub.equals("1")) {
                    holder.picture.setColorFilter(null);
                    holder.title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                    holder.picture.setColorFilter(f);
                    holder.title.setTextColor(getResources().getColor(R.color.recordsinger));
                }
                // The recycled view already shows this record
                if (holder.title.getTag().equals(records.get(i).v_a_name)) {
                    return v;
                }
            }
            String recordName = records.get(i).v_a_name;
            // The image bypasses Glide's memory cache but caches the source on disk, with
            // collect_defult shown until it loads.
            Glide.with(CollectVinylFragment.this).load(records.get(i).v_a_pic).skipMemoryCache(true).placeholder(R.drawable.collect_defult).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picture);
            // The badge's visibility is decided by StringUtils.isFreeAlbum on the album id.
            if (StringUtils.isFreeAlbum(records.get(i).v_a_id)) {
                holder.freeBadge.setVisibility(View.VISIBLE);
            } else {
                holder.freeBadge.setVisibility(View.GONE);
            }
            if (records.get(i).v_a_pub.equals("1")) {
                holder.picture.setColorFilter(null);
                holder.title.setTextColor(getResources().getColor(R.color.white));
            } else {
                ColorMatrix cm = new ColorMatrix();
                // A saturation of 0 turns the cover grayscale for records that are not "1".
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                holder.picture.setColorFilter(f);
                holder.title.setTextColor(getResources().getColor(R.color.recordsinger));
            }
            holder.title.setText(recordName);
            // Stores the bound name for the recycled-view check in getView.
            holder.title.setTag(records.get(i).v_a_name);
            return v;
        }

        /**
         * Caches the child views of one grid cell so that a recycled view skips the findViewById
         * lookups.
         */
        public class ViewHolder {
            public TextView title;
            public ImageView picture;
            public ImageView freeBadge;
        }
    }
}

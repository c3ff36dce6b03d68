/*
 * Shows the user's collected mp3 topics in a TV focus grid, fetched page by page from a
 * collections endpoint. Each resume resets the paging counters and reloads page 1, which replaces
 * the list, while moving the selection past the loaded range requests the next page and appends
 * it. The adapter reads the shared topics list directly and grays out unpublished entries;
 * clicking a published entry opens it through the hosting MyCollectActivity. The selection
 * listener and the response callback share currentPage, totalPages and loadingMore.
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
import com.priterel.music.model.CollectMp3TopicModel;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.LogRecorder;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.view.TvFocusGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Collectmp3TopicFragment extends Fragment {

    /**
     * Replaced wholesale by a first-page load and appended to by a more-load; the adapter reads it
     * directly, so every change must be followed by notifyDataSetChanged.
     */
    public ArrayList<CollectMp3TopicModel.CollectMp3Topic> topics = new ArrayList<>();
    public Gson gson;
    public View rootView;
    public CollectMp3TopicAdapter adapter;
    public TvFocusGridView gridView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public ImageView emptyImage;
    public String tag = "Collectmp3TopicFragment";
    /**
     * Page count reported by the server in the last successful response.
     */
    public int totalPages = 0;
    /**
     * Counts successful responses since the last resume, not the page number requested.
     */
    public int currentPage = 0;
    public View selectedView;
    /**
     * Set before a more-load request and cleared in its callback, so the repeated selection events
     * fired while scrolling cannot start duplicate requests for the same page.
     */
    private boolean loadingMore = false;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Collectmp3TopicFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback increments currentPage, so without this reset a revisit would resume
        // counting from the old value; after two pages currentPage is 2, and the reset plus the
        // page-1 response bring it back to 1.
        totalPages = 0;
        currentPage = 0;
        loadTopics(1, false);
        MobclickAgent.onPageStart("Collectmp3TopicFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_collectmp3_topic, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_collect);
        gridView = (TvFocusGridView) rootView.findViewById(R.id.collectmp3topic_gv_id);
        emptyText = (TextView) rootView.findViewById(R.id.tv_nocollect);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_nocollect);
        gridView.setSelector(R.color.trans);
        adapter = new CollectMp3TopicAdapter();
        gridView.setAdapter(adapter);
        // Whole-grid focus: regaining it restores the highlight on the last selected item, losing
        // it returns that item to the normal background, so the highlight follows grid focus.
        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedView != null) {
                        selectedView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));

                    }
                } else if (selectedView != null) {
                    selectedView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                }
            }
        });
        gridView.setOnItemFocusSelectListener(new TvFocusGridView.onItemFocusSelectedListener() {
            @Override
            public void onItemFocused(View rootView, int selectedPosition) {
                rootView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
            }

            @Override
            public void onItemUnfocused(View rootView, int selectedPosition) {
                rootView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            }
        });
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gridView.handleItemSelected(parent, view, position, id);
                selectedView = view;
                // leftmost column
                if (position == 0 || position == 3 || position == 6 || position == 9) {
                    // With three columns these are the first cells of the first four rows; from
                    // them, pressing left moves focus to the view with id fl_3.
                    parent.setNextFocusLeftId(R.id.fl_3);
                }
                // load the next page once the selection passes the loaded pages
                if (position > (currentPage * 10)) {
                    // Pages are assumed to hold 10 topics; after page 1 currentPage is 1, so
                    // selecting position 11 asks for page 2, but only when totalPages is above 1
                    // and no more-load is pending.
                    int loadPage = currentPage + 1;
                    if (totalPages > currentPage && !loadingMore) {
                        loadingMore = true;
                        loadTopics(loadPage, true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyCollectActivity myCollectActivity = (MyCollectActivity) getActivity();
                // Only topics whose s_t_pub is "1" can be opened; any other value shows a short
                // toast instead. The cast requires the host activity to be MyCollectActivity.
                if (topics.get(position).s_t_pub.equals("1")) {
                    myCollectActivity.openContent(topics.get(position).s_t_id, topics.get(position).s_t_type, topics.get(position).s_t_id, topics.get(position).s_t_name, position + "", "");
                } else {
                    Toast.makeText(getContext(), "歌曲已下架", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * With isMoreLoad false the response replaces topics and a failure shows the empty state; with
     * true it appends, and a failure leaves the current list untouched. Exceptions thrown while
     * building the request are printed and swallowed.
     */
    public void loadTopics(final int loadpage, final boolean isMoreLoad) {
        try {
            RequestParams requestParams = new RequestParams(getContext());
            //获取用户的id
            requestParams.getParams().addProperty("userid", MyApplication.getInstance().userId);
            requestParams.getParams().addProperty("page", loadpage + "");
            LogRecorder.getInstance().log(tag, "http://api.example/getmp3topiccollects  getCollectMp3Topic requestParams-->" + requestParams.getParams().toString());
            OKUtils.getInstance().request("http://api.example/getmp3topiccollects", requestParams, new OKUtils.Func1() {
                @Override
                public void call(HttpResult httpResult) {
                    // Hidden on every response, successful or not.
                    progressBar.setVisibility(View.GONE);
                    if (isMoreLoad) {
                        // Cleared whatever the outcome, so a later selection can retry a failed
                        // page.
                        loadingMore = false;
                    }
                    if (httpResult.getCode() == 200) {
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        CollectMp3TopicModel collectMp3TopicModel = gson.fromJson(httpResult.getData().toString(), CollectMp3TopicModel.class);
                        // Incremented rather than set to loadpage, which keeps it equal to the
                        // number of pages held only while responses arrive once each and in order.
                        currentPage+=1;
                        totalPages = collectMp3TopicModel.totalpage;
                        if (!isMoreLoad) {
                            topics = collectMp3TopicModel.data.mp3topiclist;
                        } else {
                            topics.addAll(collectMp3TopicModel.data.mp3topiclist);
                        }
                    } else if (!isMoreLoad) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyImage.setImageBitmap(FileUtils.readBitmap(getContext(), R.drawable.nocollects));
                        // Emptying the list makes the grid show no items behind the empty-state
                        // image.
                        topics.clear();

                    }
                    // Runs on every response so the grid matches topics after a replace, an append
                    // or a clear.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CollectMp3TopicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the topic; the listeners index topics themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.collect_mp3_item, null);
                FrameLayout rootView = (FrameLayout) convertView.findViewById(R.id.collect_mp3_root);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.collect_mp3_title);
                viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_collect_mp3_pic);
                convertView.setTag(viewHolder);
            } else {
                // Recycled view: the published or grayed styling is reapplied before the early
                // return, so a reused row still reflects the current s_t_pub.
                viewHolder = (ViewHolder) convertView.getTag();
                if (topics.get(position).s_t_pub.equals("1")) {
                    viewHolder.picView.setColorFilter(null);
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                    viewHolder.picView.setColorFilter(filter);
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.recordsinger));
                }
                // the recycled view already shows this topic
                if (((String) viewHolder.titleView.getTag()).equals(topics.get(position).s_t_name)) {
                    return convertView;
                }
            }
            String title = topics.get(position).s_t_name;
            // The memory cache is bypassed and the source image is kept on disk; the placeholder
            // shows until the picture arrives.
            Glide.with(Collectmp3TopicFragment.this)
                    .load(topics.get(position).s_t_pic)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.collect_defult)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.picView);
            if (topics.get(position).s_t_pub.equals("1")) {
                viewHolder.picView.setColorFilter(null);
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.white));
            } else {
                ColorMatrix colorMatrix = new ColorMatrix();
                // Zero saturation renders the picture in grayscale, marking the topic as
                // unpublished alongside the dimmer title color.
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                viewHolder.picView.setColorFilter(filter);
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.recordsinger));
            }
            viewHolder.titleView.setText(title);
            // Records which topic this row shows, for the reuse check above.
            viewHolder.titleView.setTag(topics.get(position).s_t_name);
            return convertView;
        }

        /**
         * Caches the row's title and picture views in the row's tag so recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            public TextView titleView;
            public ImageView picView;
        }
    }
}

/*
 * Shows the user's collected MVs in a TV grid driven by focus, fetching them page by page from a
 * remote service. onResume resets the paging counters and asks loadPage for page 1 in replace
 * mode; when the selection moves past the loaded rows, loadPage is asked for the next page in
 * append mode. loadPage's callback updates mvList, currentPage and totalPage and then notifies
 * CollectMVAdapter, which binds covers and titles from mvList. Focus listeners swap the item frame
 * background, and clicks hand published items to the hosting MyCollectActivity.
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
import com.priterel.music.model.CollectMVModel;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.LogRecorder;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.view.TvFocusGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectmvFragment extends Fragment {
    public TvFocusGridView gridView;
    /**
     * Backing list read by the adapter by position; a first-page load replaces the reference with
     * the parsed list, and later pages are appended to it.
     */
    public ArrayList<CollectMVModel.CollectMV> mvList = new ArrayList();
    public CollectMVAdapter adapter;
    public Gson gson;
    public String tag = "CollectmvFragment";
    public ProgressBar progressBar;
    /**
     * Page count from the last successful response; while it is 0 the selection listener sends no
     * append request, since 0 > currentPage never holds.
     */
    public int totalPage = 0;
    /**
     * Counts successful loads since the last reset, so after page 1 succeeds it is 1 and after
     * page 2 it is 2.
     */
    public int currentPage = 0;
    /**
     * Highest page the selection listener has asked for, so repeated selections do not resend a
     * page whose response is still pending; a failed append lowers it back to currentPage.
     */
    private int requestedPage = 0;

    public TextView noCollectText;
    public ImageView noCollectImage;
    public View rootView;

    /**
     * Last selected item view, kept so the grid-level focus listener can restyle it when focus
     * enters or leaves the grid.
     */
    public View selectedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared by every response callback to parse the page JSON into CollectMVModel.
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_collectmv, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_collect);
        gridView = (TvFocusGridView) rootView.findViewById(R.id.collectmv_gv_id);
        noCollectText = (TextView) rootView.findViewById(R.id.tv_nocollect);
        noCollectImage = (ImageView) rootView.findViewById(R.id.iv_nocollect);
        // A transparent selector leaves the background swaps done by the focus listeners as the
        // only mark on the current item.
        gridView.setSelector(R.color.trans);
        adapter = new CollectMVAdapter();
        gridView.setAdapter(adapter);

        // When the whole grid gains focus, the remembered item gets the highlighted frame back;
        // when the grid loses focus, it gets the normal frame, so no highlight stays behind.
        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedView != null)
                        selectedView.findViewById(R.id.fl_collect_mv)
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                } else if (selectedView != null) {
                    selectedView.findViewById(R.id.fl_collect_mv)
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                }
            }
        });

        gridView.setOnItemFocusSelectListener(new TvFocusGridView.onItemFocusSelectedListener() {
            @Override
            public void onItemFocused(View view, int position) {
                view.findViewById(R.id.fl_collect_mv).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
            }

            @Override
            public void onItemUnfocused(View view, int position) {
                view.findViewById(R.id.fl_collect_mv).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            }

        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The grid handles the selection first, then the fragment records the view and
                // checks paging.
                gridView.handleItemSelected(parent, view, position, id);
                selectedView = view;
                // While position 0, 3, 6 and so on is selected, the grid's left focus target is
                // set to fl_2; other positions do not clear it.
                if (position % 3 == 0 || position == 0) {
                    parent.setNextFocusLeftId(R.id.fl_2);
                }
                // load the next page once the selection moves past the loaded pages
                if (position > currentPage * 10) {
                    int page = currentPage + 1;
                    // Example: with currentPage 1 and totalPage 3, selecting position 11 asks for
                    // page 2 and sets requestedPage to 2, so selecting 12 before the reply sends
                    // nothing; after success currentPage is 2, and position 21 asks for page 3.
                    if (totalPage > currentPage && page > requestedPage) {
                        requestedPage = page;
                        loadPage(page, true);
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
                // The cast requires the host activity to be MyCollectActivity; any other host
                // throws ClassCastException here.
                MyCollectActivity activity = (MyCollectActivity) getActivity();
                // Only items whose v_pub is "1" open, and v_pub must be non-null for equals; the
                // call passes type "1", the MV url, name, position as a string and cover. Other
                // items show a short toast.
                if (mvList.get(position).v_pub.equals("1")) {
                    activity.openContent(
                            mvList.get(position).v_id, "1", mvList.get(position).v_url, mvList.get(position).v_name, position + "", mvList.get(position).v_pic);
                } else {
                    Toast.makeText(getContext(), "歌曲已下架", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counters reset on every resume so that the replacing page-1 load counts from zero;
        // otherwise currentPage would keep growing and the next-page threshold of currentPage * 10
        // would drift.
        currentPage=0;
        totalPage=0;
        requestedPage=0;

        loadPage(1, false);

        // Analytics page timing starts here and ends in onPause.
        MobclickAgent.onPageStart("CollectmvFragment");

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("CollectmvFragment");
    }

    /**
     * Binds mvList entries to grid cells; getItem and getItemId both return the position, so
     * callers index mvList directly, as the click listener does.
     */
    public class CollectMVAdapter extends BaseAdapter {
        public class ViewHolder {
            public ImageView cover;
            public TextView title;
        }

        @Override
        public int getCount() {
            return mvList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.collect_mv_item, null);
                holder.cover = (ImageView) convertView.findViewById(R.id.iv_collect_mv);
                holder.title = (TextView) convertView.findViewById(R.id.tv_collect_title);
                convertView.setTag(holder);
            } else {
                // A recycled cell reuses its holder from the view tag; the published or greyed
                // styling is reapplied before the title check, so it matches the current item even
                // when the bind stops early.
                holder = (ViewHolder) convertView.getTag();
                if (mvList.get(position).v_pub.equals("1")) {
                    holder.cover.setColorFilter(null);
                    holder.title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);

                    holder.cover.setColorFilter(colorMatrixFilter);
                    holder.title.setTextColor(getResources().getColor(R.color.recordsinger));
                }
                // Every full bind below sets this tag, so a recycled cell carries the name it last
                // showed; an equal name skips the cover reload.
                String t = (String) holder.title.getTag();
                String curTitle = mvList.get(position).v_name;
                if (t.equals(curTitle)){
                    //不需要刷新
                    return convertView;
                }
            }
            String url = mvList.get(position).v_name;
            // The cover is loaded through Glide, bypassing the memory cache and keeping the source
            // download in the disk cache.
            Glide.with(CollectmvFragment.this).load(mvList.get(position).v_pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.cover);
            if (mvList.get(position).v_pub.equals("1")) {
                holder.cover.setColorFilter(null);
                holder.title.setTextColor(getResources().getColor(R.color.white));
            } else {
                // Unpublished items get a colour matrix with saturation 0, which turns the cover
                // grayscale, and the recordsinger title colour.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);

                holder.cover.setColorFilter(colorMatrixFilter);
                holder.title.setTextColor(getResources().getColor(R.color.recordsinger));
            }
            holder.title.setText(url);
            // Stores the bound name for the early-return check the next time this cell is
            // recycled.
            holder.title.setTag(mvList.get(position).v_name);
            return convertView;
        }
    }

    /**
     * @param page   page to load
     * @param append whether the page is added to the current list instead of replacing it
     */
    public void loadPage(final int page, final boolean append) {
        try {
            // The request carries userid from the application singleton and the page number as a
            // string.
            RequestParams requestParams = new RequestParams(getContext());
            requestParams.getParams().addProperty("userid", MyApplication.getInstance().userId);
            requestParams.getParams().addProperty("page", page + "");
            LogRecorder.getInstance().log(tag, "http://api.music-app.example/getmvcollects  getCollectMV requestParams-->" + requestParams.getParams().toString());
            // The callback hides the progress bar whatever the response code.
            OKUtils.getInstance().request("http://api.music-app.example/getmvcollects", requestParams, new OKUtils.Func1() {
                @Override
                public void call(HttpResult httpResult) {
                    progressBar.setVisibility(View.GONE);
                    // Only code 200 counts as success. When an append fails, requestedPage falls
                    // back, for example from 3 to 2 when page 3 fails with currentPage 2, so the
                    // next selection past row 20 asks for page 3 again.
                    if (httpResult.getCode() == 200) {
                        noCollectText.setVisibility(View.GONE);
                        noCollectImage.setVisibility(View.GONE);
                        CollectMVModel collectMVModel = gson.fromJson(httpResult.getData().toString(), CollectMVModel.class);
                        // Incremented rather than set from page, so currentPage equals the number
                        // of pages loaded since the last reset.
                        currentPage++;
                        totalPage = collectMVModel.totalpage;
                        if (!append) {
                            // Replace mode swaps in the parsed list object itself, and later
                            // appends extend that object.
                            mvList = collectMVModel.data.mvlist;
                        } else {
                            mvList.addAll(collectMVModel.data.mvlist);
                        }
                    } else if (append) {
                        // A failed append keeps the loaded pages; the page can be asked for again.
                        requestedPage = currentPage;
                    } else {
                        // A non-200 code for the first page shows the empty state and clears the
                        // list.
                        noCollectText.setVisibility(View.VISIBLE);
                        noCollectImage.setVisibility(View.VISIBLE);
                        // The empty-state image is set as a bitmap read through FileUtils each
                        // time the first page fails.
                        noCollectImage.setImageBitmap(FileUtils.readBitmap(getContext(), R.drawable.nocollects));
                        mvList.clear();

                    }
                    // The refresh runs after every response, including failures, so the grid shows
                    // the replaced, extended or cleared list.
                    adapter.notifyDataSetChanged();

                }

            });

        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed; nothing is shown
            // to the user, and requestedPage keeps its value.
            e.printStackTrace();
        }
    }


}

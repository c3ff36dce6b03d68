/*
 * Shows the user's collected MV topics as a TV grid that has titles only, with paging from a
 * remote service. onCreateView builds the grid and asks loadPage for page 1 in replace mode; when
 * the selection moves past the loaded rows, loadPage is asked for the next page in append mode,
 * guarded by a loadingMore flag. loadPage's callback sets currentPage to the loaded page, stores
 * totalPage, updates topicList and notifies CollectMVTopciAdapter. Focus listeners swap the
 * collect_mp3_root background, and clicks hand published topics to the hosting MyCollectActivity.
 */
package com.priterel.music.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.MyCollectActivity;
import com.priterel.music.model.CollectMVTopicModel;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.LogRecorder;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.view.TvFocusGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectmvTopicFragment extends Fragment {
    public TvFocusGridView gridView;
    /**
     * Backing list read by the adapter by position; replace mode swaps in the parsed list, and
     * append mode extends it.
     */
    public ArrayList<CollectMVTopicModel.CollectMVTopic> topicList = new ArrayList();
    public CollectMVTopciAdapter adapter;
    public Gson gson;
    public String tag = "CollectmvTopicFragment";
    public ProgressBar progressBar;
    /**
     * Page count from the last successful response; while it is 0 no append request is sent.
     */
    public int totalPage = 0;
    /**
     * Page number of the last successful response, not a count of loads.
     */
    public int currentPage = 0;
    /**
     * True while an append request is outstanding; it is cleared at the start of every callback
     * and when building the request throws, so a new append waits for the previous one's outcome.
     */
    private boolean loadingMore = false;

    public View rootView;

    public View selectedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_collectmv_topic, null);
        progressBar=(ProgressBar) rootView.findViewById(R.id.pb_collect);
        gridView = (TvFocusGridView) rootView.findViewById(R.id.collectmvtopic_gv_id);

        gridView.setSelector(R.color.trans);
        adapter = new CollectMVTopciAdapter();
        gridView.setAdapter(adapter);

        // The first page is requested when the view is built. onResume() does not reload or reset the
        // counters, unlike the MV grid.
        loadPage(1, false);

        // The grid-level focus handling restores or clears the highlight on the remembered item's
        // collect_mp3_root when focus enters or leaves the whole grid.
        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedView != null)
                        selectedView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));
                } else if (selectedView != null) {
                    selectedView.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                }
            }
        });

        gridView.setOnItemFocusSelectListener(new TvFocusGridView.onItemFocusSelectedListener() {
            @Override
            public void onItemFocused(View view, int position) {
                view.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_mvlist_bg));

            }

            @Override
            public void onItemUnfocused(View view, int position) {
                view.findViewById(R.id.collect_mp3_root).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
            }

        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gridView.handleItemSelected(parent, view, position, id);
                selectedView = view;
                // load the next page once the selection moves past the loaded pages
                if (position > currentPage * 10) {
                    // Example: after page 1 with totalPage 2, selecting position 11 sets
                    // loadingMore and asks for page 2; other selections are ignored until the
                    // response clears the flag, and once currentPage is 2 the totalPage check
                    // stops further requests.
                    int page = currentPage + 1;
                    if (totalPage > currentPage && !loadingMore) {
                        loadingMore = true;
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
                // The cast requires the host to be MyCollectActivity; any other activity throws
                // ClassCastException here.
                MyCollectActivity activity = (MyCollectActivity) getActivity();
                // Only topics whose v_t_pub is "1" open, with type "2"; v_t_id is passed both as
                // the id and in the slot where the MV grid passes its url. Other topics show a
                // short toast.
                if (topicList.get(position).v_t_pub.equals("1")){
                    activity.openContent(topicList.get(position).v_t_id, "2",
                            topicList.get(position).v_t_id, topicList.get(position).v_t_name,
                            position + "", topicList.get(position).v_t_pic);

                }else {
                    Toast.makeText(getContext(), "歌曲已下架", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Unlike the MV grid, resume only starts analytics page timing; the list stays as last loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("CollectmvTopicFragment");

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("CollectmvTopicFragment");
    }

    /**
     * Binds each topic's name to a cell; getItem and getItemId both return the position, so the
     * click listener indexes topicList directly.
     */
    public class CollectMVTopciAdapter extends BaseAdapter {
        public class ViewHolder {
            public TextView title;
        }

        @Override
        public int getCount() {
            return topicList.size();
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
                convertView = View.inflate(getContext(), R.layout.collect_mp3_item, null);
                RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.collect_mp3_root);
                holder.title = (TextView) convertView.findViewById(R.id.collect_mp3_title);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
                // Every full bind sets this tag, so a recycled cell carries the name it last
                // showed; an equal name returns the cell unchanged.
                String t = (String) holder.title.getTag();
                String curTitle = topicList.get(position).v_t_name;

                if (t.equals(curTitle)){
                    //不需要刷新
                    return convertView;
                }

            }

            String url = topicList.get(position).v_t_name;
            // Text and tag both get the topic name, and the recycle check compares against this
            // tag next time.
            holder.title.setText(url);
            holder.title.setTag(topicList.get(position).v_t_name);
            return convertView;
        }
    }

    /*
     page :第几页 加载更多的时候使用
     append :是否追加到已有列表
     */
    public void loadPage(final int page, final boolean append) {
        try {
            // The request carries userid from the application singleton and the page number as a
            // string.
            RequestParams requestParams = new RequestParams(getContext());
            requestParams.getParams().addProperty("userid", MyApplication.getInstance().userId);
            requestParams.getParams().addProperty("page", page + "");
            LogRecorder.getInstance().log(tag,"http://api.music-app.example/getmvtopiccollects  getCollectMVTopic requestParams-->" + requestParams.getParams().toString());
            OKUtils.getInstance().request("http://api.music-app.example/getmvtopiccollects", requestParams, new OKUtils.Func1() {
                @Override
                public void call(HttpResult httpResult) {
                    // The flag is cleared first, for every outcome, so a failed append can be
                    // retried on the next qualifying selection.
                    loadingMore = false;
                    progressBar.setVisibility(View.GONE);
                    String message = tag + " getCollectMVTopic getDatas--->" + httpResult.getData().toString();
                    // Only code 200 counts as success, and its body is parsed with the shared Gson
                    // into CollectMVTopicModel.
                    if (httpResult.getCode() == 200) {
                        CollectMVTopicModel collectMVModel = gson.fromJson(httpResult.getData().toString(), CollectMVTopicModel.class);
                        // currentPage is set to the page this successful response belongs to.
                        currentPage = page;
                        totalPage = collectMVModel.totalpage;
                        if (!append) {
                            // Replace mode swaps in the parsed list object, which later appends
                            // extend.
                            topicList = collectMVModel.data.mvtopiclist;
                        } else {
                            topicList.addAll(collectMVModel.data.mvtopiclist);
                            LogRecorder.getInstance().log(tag, "getCollectMVTopic getDatas --more--->" + httpResult.getData().toString());
                        }
                    } else {
                        // A non-200 code clears the list, except in append mode. No empty-state view
                        // is shown here.
                        if (!append) topicList.clear();

                    }
                    // The refresh runs after every response, so the grid shows the replaced,
                    // extended or cleared list.
                    adapter.notifyDataSetChanged();

                }

            });

        } catch (Exception e) {
            // Clears the flag when building or sending the request throws, so later selections can
            // try again; the error is only printed.
            loadingMore = false;
            e.printStackTrace();
        }
    }



}

/*
 * Shows the play history as a three-column grid with three tabs (vinyl, MV, MP3), and reloads
 * every list from shared preferences on each resume. The currentType string decides which list the
 * one adapter counts, binds and acts on, and only a tab's help view gaining focus sets it, so the
 * grid stays empty until a tab is focused. A selection listener records whether the first row is
 * selected, and onKeyDown uses that to send focus back up to the active tab. Clicking an entry
 * opens a song or video player, or, for vinyl, posts a track event on the EventBus and closes the
 * screen.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priterel.music.R;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.SongListModel;
import com.priterel.music.model.VinyHistoryModel;
import com.priterel.music.model.WatchHistoryModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchHistoryActivity extends AppCompatActivity {

    private RecyclerViewTV historyList;
    private TextView vinyResultView;
    private TextView artistResultView;
    private TextView musicResultView;
    private MVHistoryAdapter adapter;
    private View mp3HelpView;
    private View mvHelpView;
    private View vinyHelpView;
    private ImageView emptyImage;
    private List<SongListModel.SongListItem> songHistory = new ArrayList<>();
    /**
     * Holds "viny", "mv" or "mp3" once a tab has been focused; while it is still empty,
     * getItemCount returns 0 and no click or bind branch runs.
     */
    private String currentType = "";
    private List<WatchHistoryModel> mvHistory= new ArrayList<>();
    private List<VinyHistoryModel> vinyHistory= new ArrayList<>();
    /**
     * True while the selected grid child is in the first row (positions 0 to 2); onKeyDown reads
     * it to decide whether the up key returns focus to a tab.
     */
    private boolean isTopRowSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar while the history is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registration here is paired with unregister in onDestroy; EventBus rejects a subscriber
        // class with no @Subscribe method, which is why the empty handler below exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_watch_history);
        emptyImage = (ImageView)findViewById(R.id.watch_none);

        // The activity is added to this shared list here and removed from it in onDestroy.
        BaseActivity.getInstance().addActivity(this);
        historyList = (RecyclerViewTV)this.findViewById(R.id.history_recylist);
        vinyResultView = (TextView)this.findViewById(R.id.tv_resultviny);
        artistResultView = (TextView)this.findViewById(R.id.tv_resultartist);
        musicResultView = (TextView)this.findViewById(R.id.tv_resultmusic);
        mp3HelpView = this.findViewById(R.id.v_mp3help);
        mvHelpView = this.findViewById(R.id.v_mvhelp);
        vinyHelpView = this.findViewById(R.id.v_vinyhelp);

        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3); // 3 columns
        historyList.setLayoutManager(manager);
        // The list itself does not take focus, so D-pad focus lands on its item views instead.
        historyList.setFocusable(false);
        // The adapter is only created here; onResume attaches it after loading the lists it reads.
        adapter = new MVHistoryAdapter();

        // On gaining focus, this tab's box gets the focus shape and the other two get the normal
        // shape, the type switches to vinyl and the grid is redrawn. On losing focus, the box
        // reverts and its label takes the playing colour, so the tab last left stays marked while
        // focus is in the grid.
        vinyHelpView.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View view, boolean b) {
                if(b) {
                    vinyResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_focus));
                    musicResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                    artistResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));

                    currentType = "viny";
                    adapter.notifyDataSetChanged();
                    // The empty image is rechecked against the newly active list, because the grid
                    // alone shows nothing for an empty list.
                    if(vinyHistory !=null && vinyHistory.size() ==0){
                        emptyImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.watch_none));
                        emptyImage.setVisibility(android.view.View.VISIBLE);
                    }else{
                        emptyImage.setVisibility(android.view.View.GONE);
                    }
                    // While a tab holds focus, all three labels are white; the coloured label
                    // appears only after focus leaves a tab.
                    artistResultView.setTextColor(getResources().getColor(R.color.white));
                    musicResultView.setTextColor(getResources().getColor(R.color.white));
                    vinyResultView.setTextColor(getResources().getColor(R.color.white));
                }else {
                    vinyResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                    vinyResultView.setTextColor(getResources().getColor(R.color.playing));
                    musicResultView.setTextColor(getResources().getColor(R.color.white));
                    artistResultView.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        // Same pattern as the vinyl tab, applied to the MV list; the MV tab's label and box are
        // artistResultView.
        mvHelpView.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View view, boolean b) {
                if(b) {
                    artistResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_focus));
                    musicResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                    vinyResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));

                    // Switching the type before notifyDataSetChanged matters, because getItemCount
                    // and onBindViewHolder read currentType during the redraw.
                    currentType = "mv";
                    adapter.notifyDataSetChanged();
                    if(mvHistory !=null && mvHistory.size() ==0){
                        emptyImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.watch_none));
                        emptyImage.setVisibility(android.view.View.VISIBLE);
                    }else{
                        emptyImage.setVisibility(android.view.View.GONE);
                    }
                    artistResultView.setTextColor(getResources().getColor(R.color.white));
                    musicResultView.setTextColor(getResources().getColor(R.color.white));
                    vinyResultView.setTextColor(getResources().getColor(R.color.white));

                }else {
                    artistResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                    artistResultView.setTextColor(getResources().getColor(R.color.playing));
                    musicResultView.setTextColor(getResources().getColor(R.color.white));
                    vinyResultView.setTextColor(getResources().getColor(R.color.white));

                }
            }
        });
        // Same pattern again, applied to the MP3 list, whose label and box are musicResultView.
        mp3HelpView.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View view, boolean b) {
                if(b) {
                    musicResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_focus));
                    artistResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                    vinyResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));

                    currentType = "mp3";
                    adapter.notifyDataSetChanged();
                    if(songHistory !=null && songHistory.size() ==0){
                        emptyImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.watch_none));
                        emptyImage.setVisibility(android.view.View.VISIBLE);
                    }else{
                        emptyImage.setVisibility(android.view.View.GONE);
                    }
                    artistResultView.setTextColor(getResources().getColor(R.color.white));
                    musicResultView.setTextColor(getResources().getColor(R.color.white));
                    vinyResultView.setTextColor(getResources().getColor(R.color.white));

                }else {
                    musicResultView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                    musicResultView.setTextColor(getResources().getColor(R.color.playing));
                    artistResultView.setTextColor(getResources().getColor(R.color.white));
                    vinyResultView.setTextColor(getResources().getColor(R.color.white));

                }
            }
        });
        historyList.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                // With three columns, positions 0, 1 and 2 form the first row; for example,
                // position 4 sits in row two, column two, so the flag becomes false.
                if (position < 3) {
                    isTopRowSelected = true;
                } else {
                    isTopRowSelected = false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // HOME asks the application to release and exit, and consumes the key; DPAD_UP acts only
        // on the first press (repeat count 0), not on auto-repeat while the key is held.
        if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
            MyApplication.getInstance().releaseAndExit();
            return true;
        }else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
            // From the first grid row, move focus back up to the active tab
            if (isTopRowSelected) {
                // Only the tab matching currentType is focused; with currentType still empty, none
                // is, and default focus search handles the key.
                if(currentType.equals("viny")){
                    vinyHelpView.requestFocus();
                }
                if(currentType.equals("mv")){
                    mvHelpView.requestFocus();
                }
                if(currentType.equals("mp3")){
                    mp3HelpView.requestFocus();
                }
            }
        }
        // Even after moving focus to a tab, the key still goes to the default handling, and its
        // result is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts it with, so each
        // visible period is counted once.
        MobclickAgent.onPageEnd("WatchHistoryActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WatchHistoryActivity");

        // When MP3 is the active tab, focus is requested on the MP3 label view itself rather than
        // on mp3HelpView.
        if(currentType.equals("mp3")){
            musicResultView.requestFocus();
        }
        // Each list is reloaded from its own preferences key on every resume and reversed in
        // place, so the entry stored last is shown first; for example, stored [A, B, C] shows as
        // C, B, A.
        vinyHistory = SharedPreferencesUtil.getList("vinyhistory", VinyHistoryModel.class);
        Collections.reverse(vinyHistory);
            // Setting the adapter again makes the grid rebind against the freshly loaded lists,
            // since the fields now point to new list objects.
            historyList.setAdapter(adapter);

            mvHistory = SharedPreferencesUtil.getList("history", WatchHistoryModel.class);
            Collections.reverse(mvHistory);

        songHistory = SharedPreferencesUtil.getList("songhistory", SongListModel.SongListItem.class);
        Collections.reverse(songHistory);

            // The empty image shown on resume follows the active tab's list, or the MV list when no
            // tab is active yet; the tab focus listeners redo this check for their own list.
            List<?> activeHistory = currentType.equals("mp3") ? songHistory
                    : currentType.equals("viny") ? vinyHistory : mvHistory;
            if(activeHistory !=null && activeHistory.size() ==0){
                emptyImage.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.watch_none));
                emptyImage.setVisibility(android.view.View.VISIBLE);
            }else{
                emptyImage.setVisibility(android.view.View.GONE);
            }
    }

    /**
     * The handler does nothing; it lets this activity be registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
    }

    /**
     * One adapter serves all three tabs; each call branches on currentType, so changing the type
     * must be followed by notifyDataSetChanged.
     */
    public class MVHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The count comes from the list of the active type, and 0 is returned for any other
            // value, including the initial empty type.
            if(currentType.equals("mp3")){
                return songHistory.size();
            }
            if(currentType.equals("mv")){
                return mvHistory.size();
            }
            if(currentType.equals("viny")){
                return vinyHistory.size();
            }

            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // All three types share one item layout; only the text and the free-album icon differ.
            android.view.View rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_history_item, viewGroup, false);
            return new ViewHolder_History(rootView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            // Titles are prefixed with three spaces in every type; MP3 and MV rows always hide the
            // free-album icon.
            if(currentType.equals("mp3")){
                ((ViewHolder_History)viewHolder).titleView.setText("   "+songHistory.get(position).s_name);
                ((ViewHolder_History)viewHolder).freeAlbumIcon.setVisibility(android.view.View.GONE);
            }
            if(currentType.equals("mv")){
                ((ViewHolder_History)viewHolder).titleView.setText("   "+mvHistory.get(position).v_name);
                ((ViewHolder_History)viewHolder).freeAlbumIcon.setVisibility(android.view.View.GONE);
            }
            if(currentType.equals("viny")){
                ((ViewHolder_History)viewHolder).titleView.setText("   "+vinyHistory.get(position).songname);
                // For vinyl rows, the free-album icon is shown only when the entry's aid is empty;
                // the rows are recycled, so both branches must set visibility.
                if(StringUtils.isEmpty(vinyHistory.get(position).aid)){
                    ((ViewHolder_History)viewHolder).freeAlbumIcon.setVisibility(android.view.View.VISIBLE);
                }else{
                    ((ViewHolder_History)viewHolder).freeAlbumIcon.setVisibility(android.view.View.GONE);
                }
            }


            ((ViewHolder_History)viewHolder).rootView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // The click uses the position captured when the row was bound and the type
                    // current at click time, then reads that position from the matching list.
                    if(currentType.equals("mp3")){
                        // Posts event 903, resets the stored playing position to "0", and starts
                        // the song player with the song id, from set to 1 and sposition set to 0.
                        MsgEvent event = new MsgEvent(903);
                        EventBus.getDefault().post(event);
                        SharedPreferencesUtil.put("currplayingpos", "0");
                        Intent intent = new Intent();
                        intent.setClass(WatchHistoryActivity.this, SongPlayActivity.class);
                        intent.putExtra( "sid", songHistory.get(position).s_id);
                        intent.putExtra( "from", 1);
                        intent.putExtra( "sposition", 0);
                        startActivity(intent);

                    }
                    if(currentType.equals("mv")){
                        // Audio playback is paused before the video player starts; event 903 is
                        // posted here as in the MP3 branch.
                        AudioPlayer.getInstance().pause();

                        MsgEvent event = new MsgEvent(903);
                        EventBus.getDefault().post(event);

                        Intent intent = new Intent();
                        intent.setClass(WatchHistoryActivity.this, VideoPlayActivity.class);
                        // The video player gets the entry's id, name and URL under the vid, title
                        // and playpath keys.
                        intent.putExtra( "vid", mvHistory.get(position).v_id);
                        intent.putExtra("title", mvHistory.get(position).v_name);
                        intent.putExtra("playpath", mvHistory.get(position).v_url);
                        startActivity(intent);
                    }
                    if(currentType.equals("viny")){
                        // Audio is paused, then the fields are joined with '#' in this order: mid,
                        // songname, filesize, samplerate, aid, albumname, the literal text null,
                        // artist; for example, mid 5 and songname Rain start the string "5#Rain#".
                        AudioPlayer.getInstance().pause();

                        // '#'-separated track description handed to the vinyl player
                        String vinylp =vinyHistory.get(position).mid+"#"+vinyHistory.get(position).songname+"#"+vinyHistory.get(position).filesize+"#"+
                                vinyHistory.get(position).samplerate+"#"+vinyHistory.get(position).aid+"#"+vinyHistory.get(position).albumname+"#"+"null"+"#"+vinyHistory.get(position).artist;
                        // Event 700 carries the joined string to subscribers; unlike the other two
                        // branches, no activity is started here, and finish() closes the history
                        // screen right after posting.
                        MsgEvent event1 = new MsgEvent(700, vinylp);
                        EventBus.getDefault().post(event1);
                        finish();
                    }
                }
            });

            ((ViewHolder_History)viewHolder).rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {
                    // A focused row gets the collect background colour and puts its title in the
                    // selected state; on losing focus, it reverts to the other background colour
                    // and leaves that state.
                    if(hasFocus){
                        ((ViewHolder_History)viewHolder).rootView.setBackgroundColor(getResources().getColor(R.color.collect));
                        ((ViewHolder_History)viewHolder).titleView.setSelected(true);
                    }else{
                        ((ViewHolder_History)viewHolder).rootView.setBackgroundColor(getResources().getColor(R.color.vinychoiabkg));
                        ((ViewHolder_History)viewHolder).titleView.setSelected(false);
                    }
                }
            });
        }

        /**
         * The holder looks up the root layout, title and free-album icon once per inflated row;
         * onBindViewHolder casts every holder to this type.
         */
        public class ViewHolder_History extends RecyclerView.ViewHolder{
            public RelativeLayout rootView;
            public TextView titleView;
            public ImageView freeAlbumIcon;

            public ViewHolder_History(android.view.View itemView) {
                super(itemView);
                // The root is cast to RelativeLayout, so the item layout's root view must be one
                // for this cast to succeed.
                rootView = (RelativeLayout) itemView.findViewById(R.id.history_item_root);
                titleView = (TextView) itemView.findViewById(R.id.history_item_title);
                freeAlbumIcon = (ImageView) itemView.findViewById(R.id.iv_freeAlum);
            }
        }
    }
}

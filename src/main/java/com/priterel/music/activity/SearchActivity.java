/*
 * Drives a TV search screen where a 36-key on-screen keypad builds a keyword. Each key press or
 * deletion reloads the active result tab (songs, artists or albums), first from a cache keyed by
 * page and keyword and otherwise from the network. Focusing one of the three tab labels switches
 * the active search type. The type fields searchType and lastSearchType and the per-tab page
 * counters are shared by the loaders, the list selection listeners that fetch further pages, and
 * the back and clear handling. An empty keyword shows a recommendation panel loaded in onCreate,
 * and every chosen result or recommendation goes through openSearchResult, which dispatches on a
 * type code to another screen or an EventBus message.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.SearchAllAlbumModel;
import com.priterel.music.model.SearchAllArtistModel;
import com.priterel.music.model.SearchAllMusicModel;
import com.priterel.music.model.SearchRecModel;
import com.priterel.music.model.SongListModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.TvFocusGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One focus listener and one click listener serve the keypad, the clear and back buttons, the
 * three tab labels and the three recommendation tiles, each switching on the view id. All of these
 * views are wired to this activity in onCreate.
 */
public class SearchActivity extends AppCompatActivity implements View.OnFocusChangeListener,View.OnClickListener{
    public TvFocusGridView keyGrid;
    public SearchKeyAdapter keyAdapter;
    public RecyclerViewTV recListView;
    public ImageView clearIcon,backIcon;
    public RelativeLayout clearButton,backButton;
    public TextView musicTab,artistTab,albumTab,searchText,resultNotice;
    /**
     * Keypad labels in grid order. The grid adapter displays them by index and the click handler
     * appends keyChars[position], so the grid position maps directly to the appended character;
     * for example, position 26 appends "0".
     */
    public String [] keyChars={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","0","1","2","3","4","5","6","7","8","9"};
    /**
     * The keyword being typed, capped at 20 characters by the keypad click handler. Its text is
     * the query every keyword loader sends or looks up in the cache.
     */
    public StringBuilder searchKeyword;
    public RecyclerViewTV musicListView,artistListView,albumListView;
    public String logTag="SearchActivity";
    public Gson gson;
    /**
     * searchType selects which tab a key press reloads and which tab label arrow-key focus moves
     * to. The value "artistmusic" marks one chosen artist's songs shown in the music list.
     * lastSearchType decides how the music list's selection listener sets focus targets and pages.
     * artistId is the artist whose songs are paged.
     */
    public String searchType="music",lastSearchType="music",artistId="0";//music 歌曲 artist 歌手 album 专辑
    public SearchMusicAdapter musicAdapter;
    public SearchArtistAdapter artistAdapter;
    public SearchAlbumAdapter albumAdapter;
    public SearchRecAdapter recAdapter;
    public LinearLayout musicResultTitle;
    /**
     * Makes the global-layout listener try to highlight the first song row only once per artist
     * click. The artist card click handler resets it to false before loading that artist's songs.
     */
    public boolean artistMusicLoaded=false;

    /**
     * The panel holding the three image tiles and the list of remaining recommendations. It is
     * shown or hidden as a whole by updateResultView.
     */
    public FrameLayout searchRecLayout,searchRecFrame1,searchRecFrame2,searchRecFrame3;
    public ImageView searchRecImage1,searchRecImage2,searchRecImage3;

    /**
     * Recommendation entries. Indices 0 to 2 feed the three image tiles and the rest feed
     * recAdapter. The whole list is replaced each time recommendations are parsed.
     */
    public ArrayList<SearchRecModel.SearchRecResult> searchRecResults=new ArrayList<SearchRecModel.SearchRecResult>();
    /**
     * Fallback songs, artists and albums. The music, artist and album searches show these lists
     * when a request returns a code other than 200.
     */
    public ArrayList<SearchRecModel.SearchRecMusic> searchRecMusics=new ArrayList<SearchRecModel.SearchRecMusic>();
    public ArrayList<SearchRecModel.SearchRecArtist> searchRecArtists=new ArrayList<SearchRecModel.SearchRecArtist>();
    public ArrayList<SearchRecModel.SearchRecAlbum> searchRecAlbums=new ArrayList<SearchRecModel.SearchRecAlbum>();

    /**
     * Current rows of each tab. Loaders replace a list with the parsed page when eventFlag is
     * false and append to it when eventFlag is true. An artist's song list also lives in
     * musicResults.
     */
    public ArrayList<SearchAllMusicModel.SearchSongDetail> musicResults=new ArrayList<SearchAllMusicModel.SearchSongDetail>();
    public ArrayList<SearchAllArtistModel.SearchArtistDetail> artistResults=new ArrayList<SearchAllArtistModel.SearchArtistDetail>();
    public ArrayList<SearchAllAlbumModel.SearchAlbumDetail> albumResults=new ArrayList<SearchAllAlbumModel.SearchAlbumDetail>();

    /**
     * Paging per tab. Each *Page field is the next page to request and is incremented when a load
     * is served from cache or a request is sent. Each *TotalPage field is the page count from the
     * last response. Both are reset to 0 and 1 whenever the keyword changes.
     */
    public int musicTotalPage=0,musicPage=1,artistTotalPage=0,artistPage=1;
    /**
     * Keyword handed in by the launching intent. onResume uses it once and then sets it back to
     * null.
     */
    public String initialKeyword;
    public int artistMusicTotalPage=0,artistMusicPage=1,albumTotalPage=0,albumPage=1;
    /**
     * Artist name inserted into the result heading while that artist's songs are shown.
     */
    public String searchArtistName;
    /**
     * Adapter position of the last artist card clicked. Back uses it to refocus that card when
     * leaving the artist-song view.
     */
    public int clickedArtistIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tiles open their recommendation only if enough entries arrived. Clear empties the keyword
     * and all results. Back removes one character and re-runs the active tab's search, or resets
     * like clear once the keyword becomes empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.searchrec_f1:
                // Tile 1 needs at least one entry, and tiles 2 and 3 below check for two and
                // three. A short list therefore leaves the later tiles doing nothing on click.
                if(searchRecResults.size()<1){
                    return;
                }
                openSearchResult(searchRecResults.get(0).vid,searchRecResults.get(0).intenttype,searchRecResults.get(0).intentvalue,searchRecResults.get(0).title);
                break;
            case R.id.searchrec_f2:
                if(searchRecResults.size()<2){
                    return;
                }
                openSearchResult(searchRecResults.get(1).vid,searchRecResults.get(1).intenttype,searchRecResults.get(1).intentvalue,searchRecResults.get(1).title);
                break;
            case R.id.searchrec_f3:
                if(searchRecResults.size()<3){
                    return;
                }
                openSearchResult(searchRecResults.get(2).vid,searchRecResults.get(2).intenttype,searchRecResults.get(2).intentvalue,searchRecResults.get(2).title);
                break;
            case R.id.rl_clear_button:
                // Clear resets the keyword, every page counter and all three lists. It then
                // notifies each adapter so stale rows vanish before the recommendation panel
                // returns.
                searchKeyword.delete(0,searchKeyword.length());
                searchText.setText("输入拼音首字母或完整单词");
                initialKeyword=null;
                // All four pairs of counters are reset, including the artist-song counters, so the
                // next search of any tab starts at page 1.
                musicTotalPage=0;musicPage=1;artistTotalPage=0;artistPage=1;albumTotalPage=0;albumPage=1;artistMusicTotalPage=0;artistMusicPage=1;
                musicResults.clear();artistResults.clear();albumResults.clear();
                musicAdapter.notifyDataSetChanged();artistAdapter.notifyDataSetChanged();albumAdapter.notifyDataSetChanged();
                // Only the tab text colours follow the current type. searchType itself is kept, so
                // the next key press searches the same tab again.
                if(searchType.equals("music")){
                    musicTab.setTextColor(getResources().getColor(R.color.white));
                    artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                    albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                }
                if(searchType.equals("artist")||searchType.equals("artistmusic")){
                    musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                    artistTab.setTextColor(getResources().getColor(R.color.white));
                    albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                }
                if(searchType.equals("album")){
                    artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                    musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                    albumTab.setTextColor(getResources().getColor(R.color.white));
                }
                // Passing true shows the recommendation panel and hides the notice, the song
                // heading and all three result lists.
                updateResultView(true);
                keyGrid.requestFocus();

                break;
            case R.id.rl_back_button:
                if(searchKeyword.length()>0){
                    // Before the last character is removed, focus goes back to the keypad, because
                    // the result lists are about to be hidden.
                    if(searchKeyword.length()==1){keyGrid.requestFocus();}
                    searchKeyword.deleteCharAt(searchKeyword.length()-1);
                    if(searchKeyword.length()>0){
                        searchText.setText(searchKeyword.toString());
                        // These are separate ifs, but searchType holds a single value, so only one
                        // reload runs. "artistmusic" counts as the artist tab here: loadAllArtist
                        // sets the type back to "artist" and searches the shortened keyword.
                        if(searchType.equals("music")){
                            musicTotalPage=0;musicPage=1;
                            musicTab.setTextColor(getResources().getColor(R.color.white));
                            artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            loadAllMusic(searchKeyword.toString(),1,false);
                        }
                        if(searchType.equals("artist")||searchType.equals("artistmusic")){
                            artistTotalPage=0;artistPage=1;artistMusicTotalPage=0;artistMusicPage=1;
                            musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            artistTab.setTextColor(getResources().getColor(R.color.white));
                            albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            loadAllArtist(searchKeyword.toString(),1,false);
                        }
                        if(searchType.equals("album")){
                            albumTotalPage=0;albumPage=1;
                            artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            albumTab.setTextColor(getResources().getColor(R.color.white));
                            loadAllAlbum(searchKeyword.toString(),1,false);
                        }
                    }else{
                        // The keyword is now empty, so this does the same reset as the clear
                        // button, except that focus is not moved here.
                        musicTotalPage=0;musicPage=1;artistTotalPage=0;artistPage=1;albumTotalPage=0;albumPage=1;artistMusicTotalPage=0;artistMusicPage=1;
                        initialKeyword=null;
                        musicResults.clear();artistResults.clear();albumResults.clear();
                        musicAdapter.notifyDataSetChanged();artistAdapter.notifyDataSetChanged();albumAdapter.notifyDataSetChanged();
                        if(searchType.equals("music")){
                            musicTab.setTextColor(getResources().getColor(R.color.white));
                            artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                        }
                        if(searchType.equals("artist")||searchType.equals("artistmusic")){
                            musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            artistTab.setTextColor(getResources().getColor(R.color.white));
                            albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                        }
                        if(searchType.equals("album")){
                            musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            albumTab.setTextColor(getResources().getColor(R.color.white));
                        }
                        searchText.setText("输入拼音首字母或完整单词");
                        updateResultView(true);
                    }
                }
                break;
        }
    }

    /**
     * Handles message 77001: loads the first three recommendation images into the tiles and
     * refreshes the list of remaining entries. Both senders post 77001 only when more than two
     * entries exist, which keeps get(0), get(1) and get(2) in range. The handler is created with
     * the no-argument constructor, so it runs on the looper of the thread that constructs the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler recHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==77001){
                String imgUrl1=searchRecResults.get(0).imgurl;
                String imgUrl2=searchRecResults.get(1).imgurl;
                String imgUrl3=searchRecResults.get(2).imgurl;
                // Each image skips Glide's memory cache and keeps the source image on disk, so a
                // repeat load reads from disk or the network rather than from memory.
                Glide.with(SearchActivity.this)
                        .load(imgUrl1)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(searchRecImage1);
                Glide.with(SearchActivity.this)
                        .load(imgUrl2)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(searchRecImage2);
                Glide.with(SearchActivity.this)
                        .load(imgUrl3)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(searchRecImage3);


                // The tiles show entries 0 to 2, and this refresh lets recAdapter rebind the rest
                // now that the list has been replaced.
                recAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Restyles the control that gained or lost focus. For the tab labels, gaining focus also
     * switches the active search type and loads page 1 of that tab. The keypad and the back button
     * point their right-arrow focus at the label of the current tab.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.rl_clear_button:
                if(hasFocus){
                    // The clear button and its icon swap between focused and normal drawables. The
                    // back button keeps the same icon in both states and changes only its
                    // background.
                    clearButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_textcontent_focus));
                    clearIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.clear_focus));
                }else{
                    clearButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_textcontent));
                    clearIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.clear_icon));
                }
            break;
            case R.id.rl_back_button:
                if(hasFocus){
                    backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_textcontent_focus));
                    backIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
                    // Right from the back button goes to the label of the tab whose results are
                    // showing. Both "artist" and "artistmusic" lead to the artist label.
                    if(searchType.equals("music")){
                        backButton.setNextFocusRightId(R.id.tv_resultmusic);
                    }
                    if(searchType.equals("artist")||searchType.equals("artistmusic")){
                        backButton.setNextFocusRightId(R.id.tv_resultartist);
                    }
                    if(searchType.equals("album")){
                        backButton.setNextFocusRightId(R.id.tv_resultalbum);
                    }
                }else{
                    backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_textcontent));
                    backIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
                }
            break;
            case R.id.search_key_gv_id:
                if(hasFocus){
                    // The grid selector drawable changes with focus, so the highlighted key looks
                    // different when the keypad itself is not focused.
                    keyGrid.setSelector(R.drawable.shape_search_key_focus);
                    if(searchType.equals("music")){
                        keyGrid.setNextFocusRightId(R.id.tv_resultmusic);
                    }
                    if(searchType.equals("artist")||searchType.equals("artistmusic")){
                        keyGrid.setNextFocusRightId(R.id.tv_resultartist);
                    }
                    if(searchType.equals("album")){
                        keyGrid.setNextFocusRightId(R.id.tv_resultalbum);
                    }
                }else{
                    keyGrid.setSelector(R.drawable.shape_search_key);
                }
                break;
            case R.id.searchrec_f1:
                if(hasFocus){
                    // Left from tiles 1 and 2 goes to the label of the current type. For
                    // "artistmusic" no target is set here, and tile 3 sets none at all.
                    if(searchType.equals("music")){
                        searchRecFrame1.setNextFocusLeftId(R.id.tv_resultmusic);
                    }
                    if(searchType.equals("artist")){
                        searchRecFrame1.setNextFocusLeftId(R.id.tv_resultartist);
                    }
                    if(searchType.equals("album")){
                        searchRecFrame1.setNextFocusLeftId(R.id.tv_resultalbum);
                    }
                    searchRecFrame1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                }else{
                    // Setting resource id 0 removes the background, so only the focused tile shows
                    // the grey square.
                    searchRecFrame1.setBackgroundResource(0);
                }
                break;
            case R.id.searchrec_f2:
                if(hasFocus){
                    if(searchType.equals("music")){
                        searchRecFrame2.setNextFocusLeftId(R.id.tv_resultmusic);
                    }
                    if(searchType.equals("artist")){
                        searchRecFrame2.setNextFocusLeftId(R.id.tv_resultartist);
                    }
                    if(searchType.equals("album")){
                        searchRecFrame2.setNextFocusLeftId(R.id.tv_resultalbum);
                    }
                    searchRecFrame2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                }else{
                    searchRecFrame2.setBackgroundResource(0);
                }
                break;
            case R.id.searchrec_f3:
                if(hasFocus){
                    searchRecFrame3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                }else{
                    searchRecFrame3.setBackgroundResource(0);
                }
                break;
            // Focusing a tab label is what switches tabs. If the type differs, it is set, the page
            // reset to 1, page 1 loaded for the current keyword, and only that tab's list made
            // visible. If the tab was already active, only its styling changes. With an empty
            // keyword the loaders return immediately, so only the visibility changes.
            case R.id.tv_resultalbum:
                if(hasFocus){
                    if(!searchType.equals("album")){
                        searchType="album";albumPage=1;
                        loadAllAlbum(searchKeyword.toString(),1,false);
                        musicListView.setVisibility(View.INVISIBLE);
                        artistListView.setVisibility(View.INVISIBLE);
                        albumListView.setVisibility(View.VISIBLE);
                    }
                    albumTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_focus));
                    // Clearing the other two backgrounds leaves only one label drawn with the
                    // focus shape, even though labels that lose focus switch to the normal shape
                    // in the else branch.
                    artistTab.setBackgroundDrawable(null);
                    musicTab.setBackgroundDrawable(null);
                    albumTab.setTextColor(getResources().getColor(R.color.white));
                    artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                    musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                }else{
                    albumTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                }
                break;
            case R.id.tv_resultartist:
                if(hasFocus){
                    // contains("artist") also matches "artistmusic", so focusing the artist label
                    // while an artist's songs are shown does not reload the artist list.
                    if(!searchType.contains("artist")){
                        searchType="artist";artistPage=1;
                        loadAllArtist(searchKeyword.toString(),1,false);
                        musicListView.setVisibility(View.INVISIBLE);
                        artistListView.setVisibility(View.VISIBLE);
                        albumListView.setVisibility(View.INVISIBLE);
                    }
                    artistTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_focus));
                    musicTab.setBackgroundDrawable(null);
                    albumTab.setBackgroundDrawable(null);
                    artistTab.setTextColor(getResources().getColor(R.color.white));
                    musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                    albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                }else{
                    artistTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                }
                break;
            case R.id.tv_resultmusic:
                if(hasFocus){
                    if(!searchType.equals("music")){
                        searchType="music";musicPage=1;
                        loadAllMusic(searchKeyword.toString(),1,false);
                        musicListView.setVisibility(View.VISIBLE);
                        artistListView.setVisibility(View.INVISIBLE);
                        albumListView.setVisibility(View.INVISIBLE);
                    }
                    musicTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_focus));
                    artistTab.setBackgroundDrawable(null);
                    albumTab.setBackgroundDrawable(null);
                    musicTab.setTextColor(getResources().getColor(R.color.white));
                    artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                    albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                }else{
                    musicTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
                }
                break;
        }
    }

    /**
     * Binds views and listeners and starts the recommendation load. It then sets up the four
     * recycler lists with their column counts (3 for recommendations, 1 for songs, 5 for artists,
     * 2 for albums) and installs the keypad click and paging listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while searching, and the window is fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);
        // Adds this activity to the shared BaseActivity registry. onDestroy removes it again.
        BaseActivity.getInstance().addActivity(this);
        // One Gson instance parses every response body and every cached string on this screen.
        gson=new GsonBuilder().disableHtmlEscaping().create();
        searchKeyword=new StringBuilder();
        clearIcon=(ImageView)findViewById(R.id.iv_clear);
        backIcon=(ImageView)findViewById(R.id.iv_back);
        searchText=(TextView)findViewById(R.id.tv_search_content);
        clearButton=(RelativeLayout)findViewById(R.id.rl_clear_button);
        backButton=(RelativeLayout)findViewById(R.id.rl_back_button);
        artistTab=(TextView)findViewById(R.id.tv_resultartist);
        musicTab=(TextView)findViewById(R.id.tv_resultmusic);
        albumTab=(TextView)findViewById(R.id.tv_resultalbum);
        keyGrid=(TvFocusGridView)findViewById(R.id.search_key_gv_id);
        musicTab.setOnFocusChangeListener(this);
        artistTab.setOnFocusChangeListener(this);
        albumTab.setOnFocusChangeListener(this);
        keyGrid.setOnFocusChangeListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnFocusChangeListener(this);
        backButton.setOnFocusChangeListener(this);
        keyAdapter=new SearchKeyAdapter();keyGrid.setAdapter(keyAdapter);
        // Registering with EventBus here pairs with the unregister in onDestroy. Events arrive at
        // onEventBusEvent.
        EventBus.getDefault().register(this);resultNotice=(TextView)findViewById(R.id.search_result_notice);
        musicResultTitle=(LinearLayout)findViewById(R.id.search_musicresult_title);
        recListView=(RecyclerViewTV)findViewById(R.id.search_reclist);
        // The list itself is not focusable, so D-pad focus goes straight to its item views. The
        // same setting is repeated for the three result lists below.
        GridLayoutManager manager4=new GridLayoutManager(this,3);recListView.setLayoutManager(manager4);recListView.setFocusable(false);
        // Stable ids here are just positions, because each adapter's getItemId returns its
        // position.
        recAdapter=new SearchRecAdapter();recAdapter.setHasStableIds(true);recListView.setAdapter(recAdapter);
        searchRecLayout=(FrameLayout)findViewById(R.id.searchrec_fl);
        searchRecFrame1=(FrameLayout)findViewById(R.id.searchrec_f1);searchRecFrame2=(FrameLayout)findViewById(R.id.searchrec_f2);searchRecFrame3=(FrameLayout)findViewById(R.id.searchrec_f3);
        searchRecImage1=(ImageView)findViewById(R.id.iv_searchrec1);searchRecImage2=(ImageView)findViewById(R.id.iv_searchrec2); searchRecImage3=(ImageView)findViewById(R.id.iv_searchrec3);
        searchRecFrame1.setOnClickListener(this);searchRecFrame2.setOnClickListener(this);searchRecFrame3.setOnClickListener(this);
        searchRecFrame1.setOnFocusChangeListener(this);searchRecFrame2.setOnFocusChangeListener(this);searchRecFrame3.setOnFocusChangeListener(this);

        musicListView=(RecyclerViewTV)findViewById(R.id.search_recylistmusic);
        GridLayoutManager manager1 = new GridLayoutManager(this, 1);musicListView.setLayoutManager(manager1);musicListView.setFocusable(false);
        // The song list has no item animator, so page appends and full refreshes redraw without
        // animation.
        musicListView.setItemAnimator(null);
        // loadSearchRec runs before musicAdapter exists. Its work touches only the recommendation
        // lists, recHandler and recAdapter, and recAdapter is already set.
        loadSearchRec();
        musicAdapter=new SearchMusicAdapter();musicAdapter.setHasStableIds(true);musicListView.setAdapter(musicAdapter);
        artistListView=(RecyclerViewTV)findViewById(R.id.search_recylistartist);
        GridLayoutManager manager2 = new GridLayoutManager(this, 5);artistListView.setLayoutManager(manager2);artistListView.setFocusable(false);
        artistAdapter=new SearchArtistAdapter();artistAdapter.setHasStableIds(true);artistListView.setAdapter(artistAdapter);
        albumListView=(RecyclerViewTV)findViewById(R.id.search_recylistalbum);
        GridLayoutManager manager3 = new GridLayoutManager(this, 2);albumListView.setLayoutManager(manager3);albumListView.setFocusable(false);
        albumAdapter=new SearchAlbumAdapter();albumAdapter.setHasStableIds(true);albumListView.setAdapter(albumAdapter);
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The keyword is capped at 20 characters. A press at the cap shows a toast and
                    // leaves the keyword unchanged.
                    if(searchKeyword.length()<20){
                        searchKeyword.append(keyChars[position]);
                        searchText.setText(searchKeyword.toString());
                        // Each press restarts the active tab at page 1 with eventFlag false, so
                        // the new results replace the old list. contains("artist") also covers the
                        // artist-song view, which loadAllArtist turns back into the artist list.
                        if(searchType.equals("music")){
                            musicTotalPage=0;musicPage=1;
                            musicTab.setTextColor(getResources().getColor(R.color.white));
                            artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            loadAllMusic(searchKeyword.toString(),1,false);
                        }
                        if(searchType.contains("artist")){
                            artistTotalPage=0;artistPage=1;
                            artistTab.setTextColor(getResources().getColor(R.color.white));
                            musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            loadAllArtist(searchKeyword.toString(),1,false);
                        }
                        if(searchType.equals("album")){
                            albumTotalPage=0;albumPage=1;
                            albumTab.setTextColor(getResources().getColor(R.color.white));
                            artistTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
                            loadAllAlbum(searchKeyword.toString(),1,false);
                        }
                }else{
                    Toast.makeText(SearchActivity.this,"您输入的字数超限，请重新输入",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs on every layout pass of the song list. After an artist is clicked, the first pass
        // sets the flag and asks highlightItem for row 0. highlightItem does nothing if row 0 has
        // no view yet, and later passes leave focus alone until the next artist click.
        musicListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(lastSearchType.equals("artistmusic")&&!artistMusicLoaded){
                    artistMusicLoaded=true;
                    musicAdapter.highlightItem(0);
                }
            }
        });
        // Runs whenever selection moves within the song list. It points left and up focus back to
        // the matching tab label and requests the next page once selection gets deep enough.
        musicListView.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                if(lastSearchType.equals("music")){
                    child.itemView.setNextFocusLeftId(R.id.tv_resultmusic);
                    if(position==0){
                        child.itemView.setNextFocusUpId(R.id.tv_resultmusic);
                    }
                    // The next page is requested when the selected position reaches musicPage*10
                    // and pages remain. For example, after page 1 has loaded, musicPage is 2, so
                    // selecting position 20 with musicTotalPage at least 2 requests page 2 and
                    // appends it; musicPage then becomes 3.
                    if(position>=musicPage*10&&musicTotalPage>=musicPage){
                        loadAllMusic(searchKeyword.toString(),musicPage,true);
                    }
                }
                if(lastSearchType.equals("artistmusic")){
                    child.itemView.setNextFocusLeftId(R.id.tv_resultartist);
                    if(position==0){
                        child.itemView.setNextFocusUpId(R.id.tv_resultartist);
                    }
                    // Same paging rule as above, using the artist-song counters and the stored
                    // artistId.
                    if(position>=artistMusicPage*10&&artistMusicTotalPage>=artistMusicPage){
                        loadArtistMusic(artistId,artistMusicPage,true);
                    }
                }
            }
        });
        // The artist grid has 5 columns. position%5==0 is the first column, so left goes to the
        // artist label. Positions below 5 form the top row, so up goes to the label. Paging
        // follows the song list rule with the artist counters.
        artistListView.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                if(position%5==0){
                    child.itemView.setNextFocusLeftId(R.id.tv_resultartist);
                }
                if(position<5){
                    child.itemView.setNextFocusUpId(R.id.tv_resultartist);
                }
                if(position>=artistPage*10&&artistTotalPage>=artistPage){
                    loadAllArtist(searchKeyword.toString(),artistPage,true);
                }
            }
        });
        // The album grid has 2 columns, so even positions are the left column and positions 0 and
        // 1 are the top row. Paging follows the same musicPage*10 style rule with the album
        // counters.
        albumListView.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                if(position%2==0){
                    child.itemView.setNextFocusLeftId(R.id.tv_resultalbum);
                }
                if(position<2){
                    child.itemView.setNextFocusUpId(R.id.tv_resultalbum);
                }
                if(position>=albumPage*10&&albumTotalPage>=albumPage){
                    loadAllAlbum(searchKeyword.toString(),albumPage,true);
                }
            }
        });
        // A "searchkey" extra starts an artist search in the first onResume, which consumes it.
        initialKeyword=getIntent().getStringExtra("searchkey");
        // Focus starts on the keypad. onResume moves it to the artist label when the intent
        // supplied a keyword.
        keyGrid.requestFocus();

    }

    /**
     * Feeds the keypad grid from keyChars. Views are recycled, with their ViewHolder kept in the
     * view's tag.
     */
    public class SearchKeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return keyChars.length;
        }

        @Override
        public Object getItem(int position) {
            // Item and id are the position itself. The grid click handler indexes keyChars
            // directly rather than reading the item.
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
                // A recycled view reuses its stored holder, and only the label text is rebound.
                convertView = View.inflate(getApplicationContext(), R.layout.search_key_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.search_key_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(keyChars[position]);

            return convertView;
        }

        public class ViewHolder {
            public TextView textView;
        }
    }

    /**
     * Lists the recommendation entries after the first three, which are on the image tiles.
     * getDisplayCount returns size-3, or 0 for three entries or fewer, and binding offsets the
     * position by 3. For example, 7 entries give 4 rows showing entries 3 to 6.
     */
    public class SearchRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemCount() {
            return getDisplayCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.activity_searchrec_item, parent, false);
            return new ViewHolder_SearchRec(view);
        }

        public int getDisplayCount(){
            if(searchRecResults.size()>3){
                return searchRecResults.size()-3;
            }else{
                return 0;
            }
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder_SearchRec viewHolderSearchRec = (ViewHolder_SearchRec) holder;
            // position+3 skips the three entries already shown on the tiles.
            viewHolderSearchRec.titleView.setText(searchRecResults.get(position+3).title);

            // The click listener captures the bound position. Each rebind installs a new listener
            // with the new position.
            viewHolderSearchRec.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearchResult(searchRecResults.get(position+3).vid,searchRecResults.get(position+3).intenttype,searchRecResults.get(position+3).intentvalue,searchRecResults.get(position+3).title);
                }
            });
            viewHolderSearchRec.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // While the row has focus it gets the highlight colour and its title is marked
                    // selected. Losing focus restores the normal colour and clears the selection.
                    if(b){
                        ((ViewHolder_SearchRec) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.collect));
                        ((ViewHolder_SearchRec) holder).titleView.setSelected(true);
                    }else{
                        ((ViewHolder_SearchRec) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.vinychoiabkg));
                        ((ViewHolder_SearchRec) holder).titleView.setSelected(false);
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder_SearchRec extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;public TextView titleView;
            public ViewHolder_SearchRec(View itemView) {
                super(itemView);
                rootLayout=(RelativeLayout)itemView.findViewById(R.id.searchrec_item_root);
                titleView=(TextView)itemView.findViewById(R.id.searchrec_item_title);
                ImageView freeIcon=(ImageView)itemView.findViewById(R.id.searchrec_freeAlum);
            }
        }
    }

    /**
     * Rows for musicResults, used both for keyword song search and for one artist's songs. Icons
     * depend on each row's style, and a click routes by style: "mv" opens video playback, "mp3"
     * installs a one-song play queue and opens the song player, and "vinyl" builds a '#'-joined
     * parameter and sends it through type 12.
     */
    public class SearchMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemCount() {
            return musicResults.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.activity_searchallmusic_item, parent, false);
            return new ViewHolder_Search(view);
        }

        /**
         * Highlights and focuses a row by adapter position. It returns without effect if that
         * position has no view holder, for example when it is off screen or not yet laid out.
         */
        public void highlightItem(int position){
            RecyclerView.ViewHolder holder=musicListView.findViewHolderForAdapterPosition(position);
            if(holder==null){return;}
            if (!(holder instanceof ViewHolder_Search)) {return;}
            final ViewHolder_Search viewHolder = (ViewHolder_Search) holder;
            viewHolder.rootLayout.setBackgroundColor(getResources().getColor(R.color.collect));
            viewHolder.rootLayout.requestFocus();
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder_Search viewHolder = (ViewHolder_Search) holder;
            viewHolder.nameView.setText(musicResults.get(position).name);
            viewHolder.artistView.setText(musicResults.get(position).artist);
            viewHolder.albumView.setText(musicResults.get(position).albumname);
            // Icons are set per style. mv shows the video icon and hides the free badge. mp3 hides
            // both. vinyl shows the vinyl icon, plus the free badge when StringUtils.isFreeAlbum
            // accepts the row's album id.
            if(musicResults.get(position).style.equals("mv")){
                viewHolder.iconView.setVisibility(View.VISIBLE);viewHolder.freeIcon.setVisibility(View.GONE);viewHolder.iconView.setBackground(getResources().getDrawable(R.drawable.mvmusic));
            }
            if(musicResults.get(position).style.equals("mp3")){
                viewHolder.iconView.setVisibility(View.GONE);viewHolder.freeIcon.setVisibility(View.GONE);
            }
            if(musicResults.get(position).style.equals("vinyl")){
                viewHolder.iconView.setVisibility(View.VISIBLE);viewHolder.iconView.setBackground(getResources().getDrawable(R.drawable.vinymusic));
                if(StringUtils.isFreeAlbum(musicResults.get(position).aid)){
                    viewHolder.freeIcon.setVisibility(View.VISIBLE);viewHolder.freeIcon.setBackground(getResources().getDrawable(R.drawable.freesearch));
                }else{
                    viewHolder.freeIcon.setVisibility(View.GONE);
                }
            }
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For an mv row, playback is paused and event 903 posted, then
                    // openSearchResult with type "1" opens the video screen with the row's video
                    // URL as the play path.
                    if(musicResults.get(position).style.equals("mv")){
                        AudioPlayer.getInstance().pause();
                        MsgEvent msgEvent = new MsgEvent(903);
                        EventBus.getDefault().post(msgEvent);
                        openSearchResult(musicResults.get(position).mid,"1",musicResults.get(position).mvurl,musicResults.get(position).name);
                    }
                    if(musicResults.get(position).style.equals("mp3")){
                        MsgEvent msgEvent = new MsgEvent(903);
                        EventBus.getDefault().post(msgEvent);
                        AudioPlayer.getInstance().pause();
                        // The tapped song becomes a single-item queue, built from its id, name and
                        // artist.
                        List<SongListModel.SongListItem> songList = new ArrayList();
                        try {
                            SongListModel.SongListItem myAlbumItem = new SongListModel.SongListItem();
                            myAlbumItem.s_id = musicResults.get(position).mid;
                            myAlbumItem.s_name = musicResults.get(position).name;
                            myAlbumItem.s_singer = musicResults.get(position).artist;
                            songList.add(myAlbumItem);
                            // If a queue exists and is playing, the current item's id, name,
                            // position and duration are reported as a play record before the queue
                            // is replaced. Otherwise the empty branch reports nothing. Any
                            // exception here is logged, and the song still opens below.
                            if (AudioPlayer.getInstance() == null || AudioPlayer.getInstance().getMusicList()==null||!AudioPlayer.getInstance().isPlaying()) {
                            } else {
                                int i = AudioPlayer.getInstance().getCurrentIndex();
                                int play_pos=AudioPlayer.getInstance().getCurrentPosition();
                                int play_time=AudioPlayer.getInstance().getMediaPlayer().getDuration();
                                OKUtils.getInstance().reportPlayRecord(MyApplication.getInstance(),((SongListModel.SongListItem) AudioPlayer.getInstance().getMusicList().get(i)).s_id,play_pos+"",play_time+"",((SongListModel.SongListItem) AudioPlayer.getInstance().getMusicList().get(i)).s_name, "songplay");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Stores a play-position marker and a lyrics file name built from the song
                        // id, for example "searchlrc42.lrc" for id 42. It then installs the queue
                        // and opens the song player through type "6".
                        SharedPreferencesUtil.saveData("currplayingpos","s0");
                        MyApplication.getInstance().setUpdateUrl("searchlrc"+musicResults.get(position).mid+".lrc");
                        AudioPlayer.getInstance().setMusicList(songList);
                        openSearchResult(musicResults.get(position).mid,"6",musicResults.get(position).mid,musicResults.get(position).name);
                    }
                    if(musicResults.get(position).style.equals("vinyl")){
                        try {
                            AudioPlayer.getInstance().pause();
                            // Checks that the row still exists before reading its fields, since
                            // the list may have been replaced after the listener was bound.
                            if(musicResults.size()<=position){return;}
                            String mid=musicResults.get(position).mid+"";
                            String name=musicResults.get(position).name;
                            String aid=musicResults.get(position).aid;
                            String albumname=musicResults.get(position).albumname;
                            String artistname=musicResults.get(position).artist;
                            String intentValue = musicResults.get(position).filesize;
                            String samplerate =musicResults.get(position).samplerate;
                            // Joins the fields with '#' in a fixed order: id, name with '#'
                            // removed, file size, sample rate, album id, album name, the literal
                            // text null, and artist. Removing '#' from the name keeps the field
                            // count fixed; for example, the name "A#B" becomes "AB". The other
                            // fields are joined as they are.
                            String mparam=mid+"#"+ StringUtils.removeChar(name,'#')+"#"+intentValue+"#"+samplerate+"#"+aid+"#"+albumname+"#null#"+artistname;
                            openSearchResult(mid,"12",mparam,name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // While the row has focus it gets the highlight colour and the song name is marked
            // selected. Losing focus restores the normal colour.
            viewHolder.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        ((ViewHolder_Search) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.collect));
                        ((ViewHolder_Search) holder).nameView.setSelected(true);
                    }else{
                        ((ViewHolder_Search) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.vinychoiabkg));
                        ((ViewHolder_Search) holder).nameView.setSelected(false);
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder_Search extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;public TextView nameView,artistView,albumView;public ImageView iconView,freeIcon;
            public ViewHolder_Search(View itemView) {
                super(itemView);
                rootLayout=(RelativeLayout)itemView.findViewById(R.id.act_allmusic_item);
                nameView = (TextView) itemView.findViewById(R.id.allmusic_item_name);
                artistView = (TextView) itemView.findViewById(R.id.allmusic_item_artist);
                albumView=(TextView) itemView.findViewById(R.id.allmusic_item_album);
                iconView=(ImageView) itemView.findViewById(R.id.allmusic_item_icon);
                freeIcon=(ImageView) itemView.findViewById(R.id.allmusic_item_free);
            }
        }
    }

    /**
     * Artist cards with head images loaded through Glide. Clicking a card switches the music list
     * to that artist's songs through loadArtistMusic, remembering the card's index for the way
     * back.
     */
    public class SearchArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemCount() {
            return artistResults.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.activity_searchallartist_item, parent, false);
            return new ViewHolder_Artist(view);
        }

        /**
         * Used when back leaves an artist's songs. It gives the remembered card the focused
         * background and focus, or does nothing if that card has no view holder.
         */
        public void highlightItem(int position){
            RecyclerView.ViewHolder holder=artistListView.findViewHolderForAdapterPosition(position);
            if(holder==null){return;}
            if (!(holder instanceof ViewHolder_Artist)) {return;}
            final ViewHolder_Artist viewHolder = (ViewHolder_Artist) holder;
            viewHolder.rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
            viewHolder.rootLayout.requestFocus();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder_Artist viewHolder = (ViewHolder_Artist) holder;
            viewHolder.nameView.setText(artistResults.get(position).artist);

            Glide.with(SearchActivity.this)
                    .load(artistResults.get(position).artisthead)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.picView);

            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before loading: the index to refocus later, the id used by later page
                    // requests, the name for the heading, the artist-song page reset to 1, and the
                    // highlight flag cleared so the first song row is focused once the list lays
                    // out.
                    clickedArtistIndex=position;
                    artistId=artistResults.get(position).id;
                    searchArtistName=artistResults.get(position).artist;
                    artistMusicPage=1;
                    artistMusicLoaded=false;
                    loadArtistMusic(artistResults.get(position).id,1,false);
                }
            });
            viewHolder.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        ((ViewHolder_Artist) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    }else{
                        ((ViewHolder_Artist) holder).rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg_normal));
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder_Artist extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;public TextView nameView;public ImageView picView;
            public ViewHolder_Artist(View itemView) {
                super(itemView);
                rootLayout=(RelativeLayout)itemView.findViewById(R.id.act_allartist_item);
                nameView = (TextView) itemView.findViewById(R.id.allartist_item_artistname);
                picView=(ImageView) itemView.findViewById(R.id.allartist_item_artistpic);
            }
        }

    }

    /**
     * Album cards. An mp3 album opens the song list screen through type "8". A vinyl album goes
     * out through type "11", which posts an event and closes this screen.
     */
    public class SearchAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemCount() {
            return albumResults.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.activity_searchallalbum_item, parent, false);
            return new ViewHolder_Album(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder_Album viewHolder = (ViewHolder_Album) holder;
            viewHolder.nameView.setText(albumResults.get(position).name);
            viewHolder.countView.setText(albumResults.get(position).albumnum);
            // The heart icon is reset to its normal image on every bind, because a recycled holder
            // may still show the focused image.
            viewHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.search_album_normal));
            Glide.with(SearchActivity.this)
                    .load(albumResults.get(position).albumpic)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.picView);
            // The free badge shows only for vinyl albums that StringUtils.isFreeAlbum accepts. mp3
            // albums always hide it.
            if(albumResults.get(position).style.equals("mp3")){
                viewHolder.freeIcon.setVisibility(View.GONE);
            }
            if(albumResults.get(position).style.equals("vinyl")){
                if(StringUtils.isFreeAlbum(albumResults.get(position).aid)){
                    viewHolder.freeIcon.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.freeIcon.setVisibility(View.GONE);
                }
            }
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(albumResults.get(position).style.equals("mp3")){
                        openSearchResult(albumResults.get(position).aid,"8",albumResults.get(position).aid,albumResults.get(position).name);
                    }
                    if(albumResults.get(position).style.equals("vinyl")){
                        openSearchResult(albumResults.get(position).aid,"11",albumResults.get(position).aid,albumResults.get(position).name);
                    }
                }
            });
            viewHolder.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        ((ViewHolder_Album) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.collect));
                        ((ViewHolder_Album) holder).heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.search_album_focus));
                    }else{
                        ((ViewHolder_Album) holder).rootLayout.setBackgroundColor(getResources().getColor(R.color.vinychoiabkg));
                        ((ViewHolder_Album) holder).heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.search_album_normal));
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder_Album extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;public TextView nameView,countView;public ImageView picView,heartIcon,freeIcon;
            public ViewHolder_Album(View itemView) {
                super(itemView);
                rootLayout=(RelativeLayout)itemView.findViewById(R.id.act_allalbum_item);
                nameView = (TextView) itemView.findViewById(R.id.allalbum_item_name);
                countView = (TextView) itemView.findViewById(R.id.allalbum_item_num);
                picView=(ImageView) itemView.findViewById(R.id.allalbum_item_pic);
                heartIcon=(ImageView) itemView.findViewById(R.id.allalbum_item_heart);
                freeIcon=(ImageView) itemView.findViewById(R.id.allalbum_item_freealum);
            }
        }
    }

    /**
     * Requests recommendations from the server. On code 200 it replaces the four recommendation
     * lists, posts 77001 when more than two entries exist, and saves the expiry and raw body so
     * loadSearchRec can reuse them. On any other code, or when parsing gives null, the
     * recommendation panel is hidden.
     */
    public void fetchSearchRec(){
        try {
            RequestParams requestParams = new RequestParams(getApplicationContext());
            OKUtils.getInstance().request("http://api.music.example/searchrecommends", requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    if (result.getCode() == 200) {
                        SearchRecModel searchRecModel = gson.fromJson(result.getData().toString(), SearchRecModel.class);
                        if (searchRecModel != null) {
                            // A missing datalist becomes an empty list, so the size checks in
                            // onClick, getDisplayCount and below stay valid. The music, artist and
                            // album lists are taken exactly as parsed.
                            searchRecResults=searchRecModel.data.datalist!=null?searchRecModel.data.datalist:new ArrayList<SearchRecModel.SearchRecResult>();
                            searchRecMusics=searchRecModel.data.musiclist;
                            searchRecArtists=searchRecModel.data.artistlist;
                            searchRecAlbums=searchRecModel.data.albumlist;
                            if(searchRecResults!=null&&searchRecResults.size()>2){
                                // Images are not loaded here but through recHandler's 77001
                                // message.
                                recHandler.sendEmptyMessage(77001);
                            }
                            // The expiry and the raw body are saved together. loadSearchRec later
                            // passes that stored expiry back to UrlCache.getCache with the same
                            // endpoint key.
                            SharedPreferencesUtil.saveData("searchrecexpire",searchRecModel.expire);
                            UrlCache.saveCache(SearchActivity.this,result.getData().toString(),"http://api.music.example/searchrecommends");
                        }else{
                            searchRecLayout.setVisibility(View.GONE);
                        }
                    }else{
                        searchRecLayout.setVisibility(View.GONE);
                    }
                }
            });

        }catch (Exception e){
            // Exceptions from building or sending the request are printed and not passed on, so
            // the screen still opens without recommendations.
            e.printStackTrace();
        }
    }

    /**
     * A stored expiry of 0 means recommendations were never fetched. Otherwise the cache is asked
     * with that expiry, and a null or empty answer falls back to the network.
     */
    public void loadSearchRec(){
        int expire = (int) SharedPreferencesUtil.getData("searchrecexpire", 0);
        if (expire != 0){
            String cachedString = UrlCache.getCache(getApplicationContext(),"http://api.music.example/searchrecommends", expire);
            if (cachedString != null && !cachedString.isEmpty()) {
                if (!cachedString.isEmpty()) {
                    SearchRecModel searchRecModel = gson.fromJson(cachedString, SearchRecModel.class);
                    if (searchRecModel != null) {
                        searchRecResults=searchRecModel.data.datalist!=null?searchRecModel.data.datalist:new ArrayList<SearchRecModel.SearchRecResult>();
                        searchRecMusics=searchRecModel.data.musiclist;
                        searchRecArtists=searchRecModel.data.artistlist;
                        searchRecAlbums=searchRecModel.data.albumlist;
                        // More than two entries are needed to fill the three tiles. With fewer,
                        // nothing is posted and the tiles receive no images.
                        if(searchRecResults.size()>2){
                           recHandler.sendEmptyMessage(77001);
                        }
                    }
                }
            }else{
                fetchSearchRec();// the first fetch
            }
        }else{
            fetchSearchRec();// the first fetch
        }
    }

    /**
     * Network path of the artist search. artistPage advances before the request is sent. On code
     * 200 the parsed page replaces or extends artistResults. Otherwise the recommended artists are
     * shown under a notice.
     */
    public void searchAllArtist(final String key,final int page,final boolean eventFlag){
        artistPage++;
        searchType="artist";lastSearchType="artist";
        try {
            RequestParams requestParams = new RequestParams(getApplicationContext());
            // The request carries both the page number and the keyword as the query, and the
            // keyword is also appended to the request path.
            requestParams.getParams().addProperty("page", page);requestParams.getParams().addProperty("query", key);

            OKUtils.getInstance().request("http://api.music.example/searchallartist/"+key, requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    // The artist list is made visible on every response, success or not, and the
                    // other two lists are hidden.
                    artistListView.setVisibility(View.VISIBLE);musicListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.INVISIBLE);
                    if (result.getCode() == 200) {
                        SearchActivity.this.updateResultView(false);
                        SearchAllArtistModel searchAllArtistModel = gson.fromJson(result.getData().toString(), SearchAllArtistModel.class);
                        if (searchAllArtistModel != null) {
                            artistTotalPage = searchAllArtistModel.totalpage;
                            // eventFlag false means a fresh search (page 1 from a key press or a
                            // tab switch), so the list is replaced. true means a paging request
                            // from the selection listener, so the page is appended.
                            if(!eventFlag){
                                artistResults=searchAllArtistModel.data.datalist;
                            }else{
                                artistResults.addAll(searchAllArtistModel.data.datalist);
                            }
                            // The stored expiry gates the cache lookups in loadAllArtist. The body
                            // is cached under a key built from the page number, the search kind
                            // and the keyword, so each page of each keyword is stored separately.
                            SharedPreferencesUtil.saveData("searchallartist",searchAllArtistModel.expire);
                            UrlCache.saveCache(getApplicationContext(),result.getData().toString(),"http://api.music.examplepage"+page+"searchallartist"+key);
                            if(page==1){
                                artistAdapter.notifyDataSetChanged();
                            }else{
                                // Later pages pass the first index of the new page and the count
                                // of rows from there to the end, assuming 30 rows per page. For
                                // page 3 that is 60 and artistResults.size()-60.
                                artistAdapter.notifyItemRangeInserted((page-1)*30,artistResults.size()-(page-1)*30);
                            }
                        }
                    }else{
                        SearchActivity.this.updateResultView(false);
                        // On failure the music heading is hidden and artistResults is rebuilt from
                        // searchRecArtists. Each entry is converted to a SearchArtistDetail from
                        // its id, name and head image.
                        resultNotice.setText("哎呀,迷路了... 大家都在搜：");
                        musicResultTitle.setVisibility(View.GONE);
                        artistResults.clear();
                        if(searchRecArtists.size()>0){
                            for(SearchRecModel.SearchRecArtist bean:searchRecArtists){
                                SearchAllArtistModel.SearchArtistDetail detail=new SearchAllArtistModel.SearchArtistDetail(bean.id,bean.artist,bean.artisthead);
                                artistResults.add(detail);
                            }
                        }
                        artistAdapter.notifyDataSetChanged();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Album counterpart of searchAllArtist, with the same paging, caching and fallback steps. Here
     * the album list is made visible only on a 200 response.
     */
    public void searchAllAlbum(final String key,final int page,final boolean eventFlag){
        albumPage++;
        try {
            RequestParams requestParams = new RequestParams(getApplicationContext());
            requestParams.getParams().addProperty("page", page);requestParams.getParams().addProperty("query", key);
            OKUtils.getInstance().request("http://api.music.example/searchallalbum/"+key, requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    if (result.getCode() == 200) {
                        musicListView.setVisibility(View.INVISIBLE);artistListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.VISIBLE);
                        SearchActivity.this.updateResultView(false);
                        SearchAllAlbumModel searchAllAlbumModel = gson.fromJson(result.getData().toString(), SearchAllAlbumModel.class);
                        if (searchAllAlbumModel != null) {
                            albumTotalPage = searchAllAlbumModel.totalpage;
                            if(!eventFlag){
                                albumResults=searchAllAlbumModel.data.datalist;
                            }else{
                                albumResults.addAll(searchAllAlbumModel.data.datalist);
                            }
                            SharedPreferencesUtil.saveData("searchallalbum",searchAllAlbumModel.expire);
                            UrlCache.saveCache(getApplicationContext(),result.getData().toString(),"http://api.music.examplepage"+page+"searchallalbum"+key);
                            if(page==1){
                                albumAdapter.notifyDataSetChanged();
                            }else{
                                // Uses the same range arithmetic as the artist search, assuming 30
                                // rows per page: page 2 inserts from index 30 to the end of
                                // albumResults.
                                albumAdapter.notifyItemRangeInserted((page-1)*30,albumResults.size()-(page-1)*30);
                            }
                        }
                    }else{
                        SearchActivity.this.updateResultView(false);
                        resultNotice.setText("哎呀,迷路了... 大家都在搜：");
                        albumResults.clear();
                        if(searchRecAlbums.size()>0){
                            for(SearchRecModel.SearchRecAlbum bean:searchRecAlbums){
                                SearchAllAlbumModel.SearchAlbumDetail detail=new SearchAllAlbumModel.SearchAlbumDetail(bean.aid,bean.style,bean.name,bean.albumpic,bean.albumnum);
                                albumResults.add(detail);
                            }
                        }
                        albumAdapter.notifyDataSetChanged();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Song counterpart of searchAllArtist. It sets lastSearchType to "music" so the song list's
     * selection listener pages this search, but it leaves searchType unchanged.
     */
    public void searchAllMusic(final String key,final int page,final boolean eventFlag){
        lastSearchType="music";
        musicPage++;
        try {
            RequestParams requestParams = new RequestParams(getApplicationContext());
            requestParams.getParams().addProperty("page", page);requestParams.getParams().addProperty("query", key);
            OKUtils.getInstance().request("http://api.music.example/searchallmusic/"+key, requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    musicListView.setVisibility(View.VISIBLE);artistListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.INVISIBLE);
                    if (result.getCode() == 200) {
                        SearchActivity.this.updateResultView(false);
                        SearchAllMusicModel searchAllMusicModel = gson.fromJson(result.getData().toString(), SearchAllMusicModel.class);
                        if (searchAllMusicModel != null) {
                            musicTotalPage = searchAllMusicModel.totalpage;
                            if(!eventFlag){
                                musicResults=searchAllMusicModel.data.datalist;
                            }else{
                                musicResults.addAll(searchAllMusicModel.data.datalist);
                            }
                            SharedPreferencesUtil.saveData("searchallmusic",searchAllMusicModel.expire);
                            UrlCache.saveCache(SearchActivity.this,result.getData().toString(),"http://api.music.examplepage"+page+"searchallmusic"+key);
                            if(page==1){
                                musicAdapter.notifyDataSetChanged();
                            }else{
                                // Uses the same 30-rows-per-page range arithmetic as the artist
                                // search. For example, page 2 with 55 songs inserts 25 rows
                                // starting at index 30.
                                musicAdapter.notifyItemRangeInserted((page-1)*30,musicResults.size()-(page-1)*30);
                            }
                        }
                    }else{
                        SearchActivity.this.updateResultView(false);
                        // On failure the notice is changed and the recommended songs fill the
                        // list. Each one is converted field by field into a SearchSongDetail.
                        resultNotice.setText("哎呀,迷路了... 大家都在搜：");
                        musicResults.clear();
                        if(searchRecMusics.size()>0){
                            for(SearchRecModel.SearchRecMusic bean:searchRecMusics){
                                SearchAllMusicModel.SearchSongDetail detail=new SearchAllMusicModel.SearchSongDetail(bean.style,bean.mid,bean.mvurl,bean.name,bean.artist,bean.aid,bean.albumname,bean.filesize,bean.samplerate);
                                musicResults.add(detail);
                            }
                        }
                        musicAdapter.notifyDataSetChanged();
                    }
                }

            });

        }catch (Exception e){
            e.printStackTrace();
        }
     }

    /**
     * Cache-first loader for one artist's songs, shown in the music list. Both type fields are set
     * to "artistmusic" on entry, so key handling and focus targets treat the music list as that
     * artist's songs. A cached page is parsed here; an empty or missing cache entry, or no stored
     * expiry, goes to fetchArtistMusic.
     */
    public void loadArtistMusic(final String artistId, final int page, final boolean eventFlag){
        searchType="artistmusic";
        lastSearchType="artistmusic";
        int expire = (int) SharedPreferencesUtil.getData("searchartistmusic", 0);
        if (expire != 0) {
            // The cache key combines the page number with the artist id, so each page of each
            // artist is stored separately.
            String cachedString = UrlCache.getCache(getApplicationContext(), "http://api.music.examplepage"+page+"searchartistmusic"+artistId, expire);
            if (cachedString != null) {
                if(!cachedString.isEmpty()){
                    // The counter is advanced only on this cache path, because fetchArtistMusic
                    // advances it itself. Each load therefore moves it forward once.
                    artistMusicPage++;
                    updateResultView(false);
                    musicListView.setVisibility(View.VISIBLE);artistListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.INVISIBLE);
                    SearchAllMusicModel searchAllMusicModel = gson.fromJson(cachedString, SearchAllMusicModel.class);
                    if (searchAllMusicModel != null) {
                        artistMusicTotalPage = searchAllMusicModel.totalpage;
                        if(!eventFlag){
                            musicResults=searchAllMusicModel.data.datalist;
                        }else{
                            musicResults.addAll(searchAllMusicModel.data.datalist);
                        }
                        if(page==1){
                            // Page 1 scrolls to the top and tries to focus row 0. If that row is
                            // not laid out yet, highlightItem does nothing and the global-layout
                            // listener tries again.
                            musicAdapter.notifyDataSetChanged();musicListView.smoothScrollToPosition(0);musicAdapter.highlightItem(0);
                        }else{
                            musicAdapter.notifyItemRangeInserted((page-1)*30,musicResults.size()-(page-1)*30);
                        }
                        searchType="artistmusic";
                    }
                }else{
                    fetchArtistMusic(artistId,page,eventFlag);
                }
            }else{
                fetchArtistMusic(artistId,page,eventFlag);
            }
        }else{
            fetchArtistMusic(artistId,page,eventFlag);
        }
    }

    /**
     * Network path for one artist's songs. On code 200 it fills musicResults the same way as the
     * cache path and saves the expiry and body under the artist-music cache key. Otherwise it
     * shows the recommended songs.
     */
    public void fetchArtistMusic(final String artistId, final int page, final boolean eventFlag){
        artistMusicPage++;
        searchType="artistmusic";
        lastSearchType="artistmusic";
        try {
            RequestParams requestParams = new RequestParams(getApplicationContext());
            // Only the page number is sent as a parameter; the artist id goes in the request path.
            requestParams.getParams().addProperty("page", page);
            OKUtils.getInstance().request("http://api.music.example/searchartistmusic/"+artistId, requestParams, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    musicListView.setVisibility(View.VISIBLE);artistListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.INVISIBLE);
                    if (result.getCode() == 200) {
                        SearchActivity.this.updateResultView(false);
                        SearchAllMusicModel searchAllMusicModel = gson.fromJson(result.getData().toString(), SearchAllMusicModel.class);
                        if (searchAllMusicModel != null) {
                            artistMusicTotalPage = searchAllMusicModel.totalpage;
                            if(!eventFlag){
                                musicResults=searchAllMusicModel.data.datalist;
                            }else{
                                musicResults.addAll(searchAllMusicModel.data.datalist);
                            }
                            SharedPreferencesUtil.saveData("searchartistmusic",searchAllMusicModel.expire);
                            UrlCache.saveCache(SearchActivity.this,result.getData().toString(),"http://api.music.examplepage"+page+"searchartistmusic"+artistId);
                            if(page==1){
                                musicAdapter.notifyDataSetChanged();musicListView.smoothScrollToPosition(0);musicAdapter.highlightItem(0);
                            }else{
                                musicAdapter.notifyItemRangeInserted((page-1)*30,musicResults.size()-(page-1)*30);
                            }
                            searchType="artistmusic";
                        }
                    }else{
                        // On failure the list is filled with the recommended songs under the
                        // notice text, and the result panels are left as they are.
                        resultNotice.setText("哎呀,迷路了...大家都在搜：");
                        musicResults.clear();
                        if(searchRecMusics.size()>0){
                            for(SearchRecModel.SearchRecMusic bean:searchRecMusics){
                                SearchAllMusicModel.SearchSongDetail detail=new SearchAllMusicModel.SearchSongDetail(bean.style,bean.mid,bean.mvurl,bean.name,bean.artist,bean.aid,bean.albumname,bean.filesize,bean.samplerate);
                                musicResults.add(detail);
                            }
                        }
                        musicAdapter.notifyDataSetChanged();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Cache-first album loader. A null or empty keyword returns before anything changes. With a
     * stored expiry and a non-empty cached page, the page is used directly. A null cache entry or
     * no expiry goes to searchAllAlbum.
     */
    public void loadAllAlbum(final String key, final int page,final boolean eventFlag){
        if(key==null){return;}
        if(key.length()<1){return;}

        int expire = (int) SharedPreferencesUtil.getData("searchallalbum", 0);
        if (expire != 0) {
            String cachedString = UrlCache.getCache(getApplicationContext(), "http://api.music.examplepage"+page+"searchallalbum"+key, expire);
            if (cachedString != null) {
                if(!cachedString.isEmpty()){
                    // albumPage advances here for a cache hit, and in searchAllAlbum for a network
                    // request.
                    albumPage++;
                    musicListView.setVisibility(View.INVISIBLE);artistListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.VISIBLE);
                    updateResultView(false);
                    SearchAllAlbumModel searchAllAlbumModel = gson.fromJson(cachedString, SearchAllAlbumModel.class);
                    if (searchAllAlbumModel != null) {
                        albumTotalPage = searchAllAlbumModel.totalpage;
                        if(!eventFlag){
                            albumResults=searchAllAlbumModel.data.datalist;
                        }else{
                            albumResults.addAll(searchAllAlbumModel.data.datalist);
                        }
                        if(page==1){
                            albumAdapter.notifyDataSetChanged();
                        }else{
                            albumAdapter.notifyItemRangeInserted((page-1)*30,albumResults.size()-(page-1)*30);
                        }
                    }
                }
            }else{
                searchAllAlbum(key,page,eventFlag);
            }
        }else{
            searchAllAlbum(key,page,eventFlag);
        }
    }

    /**
     * Cache-first artist loader. Both type fields are set to "artist" before the keyword check, so
     * even an empty keyword switches the type. An empty or missing cache entry, or no stored
     * expiry, falls through to searchAllArtist.
     */
    public void loadAllArtist(final String key, final int page,final boolean eventFlag){
        searchType="artist";lastSearchType="artist";
        if(key==null){return;}
        if(key.length()<1){return;}

        int expire = (int) SharedPreferencesUtil.getData("searchallartist", 0);
        if (expire != 0) {
            String cachedString = UrlCache.getCache(getApplicationContext(), "http://api.music.examplepage"+page+"searchallartist"+key, expire);
            if (cachedString != null) {
                if(!cachedString.isEmpty()){
                    artistPage++;artistListView.setVisibility(View.VISIBLE);musicListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.INVISIBLE);
                    updateResultView(false);
                    SearchAllArtistModel searchAllArtistModel = gson.fromJson(cachedString, SearchAllArtistModel.class);
                    if (searchAllArtistModel != null) {
                        artistTotalPage = searchAllArtistModel.totalpage;
                        String cacheLog="getArtistCaches: totalPage_artist "+artistTotalPage;
                        if(!eventFlag){
                            artistResults=searchAllArtistModel.data.datalist;
                        }else{
                            artistResults.addAll(searchAllArtistModel.data.datalist);
                        }
                        if(page==1){
                            artistAdapter.notifyDataSetChanged();
                        }else{
                            // Same 30-rows-per-page insertion range as the network path.
                            artistAdapter.notifyItemRangeInserted((page-1)*30,artistResults.size()-(page-1)*30);
                        }
                    }
                }else{
                    searchAllArtist(key,page,eventFlag);
                }
            }else{
                searchAllArtist(key,page,eventFlag);
            }
        }else{
            searchAllArtist(key,page,eventFlag);
        }
    }

    /**
     * Cache-first song loader. It sets only lastSearchType, so the selection listener pages
     * keyword songs; searchType is left to its callers. Every path with a non-empty keyword
     * advances musicPage once, either here or in searchAllMusic.
     */
    public void loadAllMusic(final String key, final int page,final boolean eventFlag){
        lastSearchType="music";
        if(key==null){return;}
        if(key.length()<1){return;}

        int expire = (int) SharedPreferencesUtil.getData("searchallmusic", 0);
        if (expire != 0) {
            // The key combines the page and the keyword. For example, page 2 of keyword "AB" and
            // page 2 of keyword "ABC" are separate entries.
            String cachedString = UrlCache.getCache(getApplicationContext(), "http://api.music.examplepage"+page+"searchallmusic"+key, expire);
            if (cachedString != null) {
                if(!cachedString.isEmpty()) {
                    // After this increment, musicPage is one past the page being loaded, which is
                    // what the selection listener's musicPage*10 threshold compares against.
                    musicPage++;
                    updateResultView(false);
                    musicListView.setVisibility(View.VISIBLE);
                    artistListView.setVisibility(View.INVISIBLE);
                    albumListView.setVisibility(View.INVISIBLE);
                    SearchAllMusicModel searchAllMusicModel = gson.fromJson(cachedString, SearchAllMusicModel.class);
                    if (searchAllMusicModel != null) {
                        musicTotalPage = searchAllMusicModel.totalpage;
                        if (!eventFlag) {
                            musicResults = searchAllMusicModel.data.datalist;
                        } else {
                            musicResults.addAll(searchAllMusicModel.data.datalist);
                        }
                        if (page==1){
                            musicAdapter.notifyDataSetChanged();
                        } else {
                            musicAdapter.notifyItemRangeInserted((page-1)*30,musicResults.size()-(page-1)*30);
                        }
                    }
                }else{
                    searchAllMusic(key,page,eventFlag);
                }
            }else{
                searchAllMusic(key,page,eventFlag);
            }
        }else{
            searchAllMusic(key,page,eventFlag);
        }
    }

    /**
     * true shows the recommendation panel and hides everything else. false hides the panel, shows
     * the notice and chooses its text and the song heading by searchType. For "artistmusic" the
     * notice is HTML carrying the artist name in a coloured font, rendered through Html.fromHtml.
     */
    public void updateResultView(boolean searchRecFlag){
        if(searchRecFlag){
            searchRecLayout.setVisibility(View.VISIBLE);
            resultNotice.setText("");resultNotice.setVisibility(View.GONE);musicResultTitle.setVisibility(View.GONE);
            musicListView.setVisibility(View.GONE);artistListView.setVisibility(View.GONE);albumListView.setVisibility(View.GONE);
        }else{
            searchRecLayout.setVisibility(View.GONE);
            resultNotice.setVisibility(View.VISIBLE);
            if(searchType.equals("music")){
                resultNotice.setText("以下为搜索歌曲的结果：");
                musicResultTitle.setVisibility(View.VISIBLE);
            }
            if(searchType.equals("artist")){
                resultNotice.setText("以下为搜索歌手的结果：");
                musicResultTitle.setVisibility(View.GONE);
            }
            if(searchType.equals("album")){
                resultNotice.setText("以下为搜索专辑的结果：");
                musicResultTitle.setVisibility(View.GONE);
            }
            if(searchType.equals("artistmusic")){
                searchType="artistmusic";
                String notice="以下为    <font color=\"#ffd56f\">"+searchArtistName+"</font>     的歌曲：(按返回键，显示歌手列表)";
                resultNotice.setText(Html.fromHtml(notice));
                musicResultTitle.setVisibility(View.VISIBLE);
                resultNotice.setSelected(true);
            }

        }
    }

    /**
     * Entry point for every result and recommendation. It shows a toast instead when DeviceUtils
     * reports no usable network, then dispatches on the type code. An empty type string does
     * nothing.
     */
    public void openSearchResult(String vid,String type,String value,String titile){
        if(DeviceUtils.getNetworkType(SearchActivity.this).equals("ACCESS_TYPE_ERROR")){
            Toast.makeText(SearchActivity.this, "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        }else {
            String intentType = type;
            if(!intentType.isEmpty()) {
                switch (intentType) {
                    // Codes 1, 2 and 5 pause playback and post event 903 before opening the video,
                    // topic or web screen. Code 1 passes the value as the play path, code 2 as the
                    // topic id and code 5 as the URL.
                    case "1":
                        Intent intent0 = new Intent();
                        intent0.putExtra("vid", vid);
                        intent0.putExtra("title", titile);
                        intent0.putExtra("playpath", value);
                        intent0.putExtra("poster","searchrec");
                        intent0.putExtra("vposition", "search");
                        MsgEvent msgEvent = new MsgEvent(903);
                        AudioPlayer.getInstance().pause();
                        EventBus.getDefault().post(msgEvent);
                        intent0.setClass(this, VideoPlayActivity.class);
                        startActivity(intent0);
                        break;
                    case "2":
                        Intent intent1 =new Intent();
                        intent1.putExtra("title", titile);
                        intent1.putExtra("topicmvid", value);
                        intent1.putExtra("home", "2");
                        intent1.putExtra("poster","search");
                        MsgEvent msgEvent2 = new MsgEvent(903);
                        AudioPlayer.getInstance().pause();
                        EventBus.getDefault().post(msgEvent2);
                        intent1.setClass(this,TopicMVActivity.class);
                        startActivity(intent1);
                        break;
                    case "5":
                        Intent intent3 = new Intent();
                        intent3.putExtra("url",value);
                        MsgEvent msgEvent1 = new MsgEvent(903);
                        AudioPlayer.getInstance().pause();
                        EventBus.getDefault().post(msgEvent1);
                        intent3.setClass(this, WebActivity.class);
                        startActivity(intent3);
                        break;
                    case "6":
                        Intent intent34 = new Intent();
                        // The value is the song id. The song player opens at queue position 0, and
                        // the stored play position is set to "0" first.
                        intent34.putExtra("sid",value);intent34.putExtra("from",1);intent34.putExtra("sposition",0);
                        SharedPreferencesUtil.saveData("currplayingpos","0");
                        intent34.setClass(this, SongPlayActivity.class);
                        startActivity(intent34);
                        break;
                    case "10":
                        Intent intent8 = new Intent();
                        intent8.setClass(this, VipActivity.class);
                        startActivity(intent8);
                        break;
                    case "7":
                        Intent intent9 =new Intent();
                        // Codes 7, 8 and 9 all open SongListActivity, passing the code itself as
                        // s_type and the value as s_sid.
                        intent9.putExtra("poster","search");intent9.putExtra("s_type","7");intent9.putExtra("s_sid",value);
                        intent9.setClass(this,SongListActivity.class);
                        startActivity(intent9);
                        break;
                    case "8":
                        Intent intent = new Intent();
                        intent.putExtra("poster","search");intent.putExtra("s_type","8");intent.putExtra("s_sid",value);
                        intent.setClass(this,SongListActivity.class);
                        startActivity(intent);
                        break;
                    case "9":
                        Intent intent1_ = new Intent();
                        intent1_.putExtra("poster","search");intent1_.putExtra("s_type","9");intent1_.putExtra("s_sid",value);
                        intent1_.setClass(this,SongListActivity.class);
                        startActivity(intent1_);
                        break;
                    case "13":
                        Intent intent13 = new Intent();
                        // A null or empty value becomes "0" before VinyChoiceActivity opens.
                        intent13.putExtra("newStyleIndex",value == null||value.isEmpty()?"0":value); intent13.setClass(this,VinyChoiceActivity.class);
                        startActivity(intent13);
                        break;
                    case "11":
                        // Codes 11 and 12 open no screen. They post the value inside event 30002
                        // or 700 and finish this activity, so a subscriber elsewhere acts on it.
                        MsgEvent msgEvent4 = new MsgEvent(30002,value);
                        EventBus.getDefault().post(msgEvent4);
                        finish();
                        break;
                    case "12":
                        MsgEvent msgEvent5 = new MsgEvent(700,value);
                        EventBus.getDefault().post(msgEvent5);
                        finish();
                        break;
                    default:
                        // Any unrecognised code shows a toast and opens nothing.
                        Toast.makeText(SearchActivity.this, "您当前使用的版本过低，请到应用市场下载最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Event 800 finishes this screen; all other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
        switch (event.getEventType()) {
            case 800:
                this.finish();
                return;
        }
    }

    /**
     * With an intent keyword the screen opens on the artist tab and searches it. Without one, an
     * empty keyword shows the recommendations and a typed keyword keeps its result lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause.
        MobclickAgent.onPageStart(logTag);
        if(initialKeyword!=null&&!initialKeyword.isEmpty()){
            lastSearchType="artist";
            searchType="artist";
            searchKeyword.append(initialKeyword);
            initialKeyword=null;
            searchText.setText(searchKeyword.toString());
            artistListView.setVisibility(View.VISIBLE);musicListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.INVISIBLE);
            artistTotalPage=0;artistPage=1;
            musicTab.setTextColor(getResources().getColor(R.color.fivewhite));
            artistTab.setTextColor(getResources().getColor(R.color.white));
            albumTab.setTextColor(getResources().getColor(R.color.fivewhite));
            // The artist label gets the normal background before it requests focus. Because
            // searchType is already "artist", the label's focus handler only restyles it and does
            // not start a second load.
            artistTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_result_normal));
            musicTab.setBackgroundDrawable(null);
            albumTab.setBackgroundDrawable(null);
            loadAllArtist(searchKeyword.toString(),1,false);
            artistTab.requestFocus();
            // This runs after loadAllArtist, so the artist notice appears even before a network
            // response arrives.
            updateResultView(false);
        }else if(searchKeyword.length()==0){
            updateResultView(true);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    public long lastKeyTime = 0;

    /**
     * While any keyword text exists, back edits the search instead of leaving the screen. With no
     * keyword, back behaves normally. Other keys are throttled, and HOME exits the app through
     * MyApplication.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(searchKeyword.length()>0){
                // In the artist-song view no character is removed, so back first returns to the
                // artist results for the same keyword.
                if(!searchType.equals("artistmusic")){searchKeyword.deleteCharAt(searchKeyword.length()-1);}
                if(searchKeyword.length()>0){
                    searchText.setText(searchKeyword.toString());
                    if(searchType.equals("music")){
                        musicTotalPage=0;musicPage=1;
                        loadAllMusic(searchKeyword.toString(),1,false);
                    }
                    // Unlike the back button's handler, this checks "artist" exactly, because
                    // "artistmusic" is handled separately below.
                    if(searchType.equals("artist")){
                        artistTotalPage=0;artistPage=1;
                        loadAllArtist(searchKeyword.toString(),1,false);
                    }
                    if(searchType.equals("album")){
                        albumTotalPage=0;albumPage=1;
                        loadAllAlbum(searchKeyword.toString(),1,false);
                    }
                    // Back from an artist's songs shows the artist list again and refocuses the
                    // clicked card without reloading. artistResults still holds that list, because
                    // the artist's songs went into musicResults.
                    if(searchType.equals("artistmusic")){
                        resultNotice.setText("以下为搜索歌手的结果：");
                        searchType="artist";
                        artistListView.setVisibility(View.VISIBLE);musicListView.setVisibility(View.INVISIBLE);albumListView.setVisibility(View.INVISIBLE);
                        artistAdapter.highlightItem(clickedArtistIndex);
                        musicResultTitle.setVisibility(View.GONE);
                    }
                }else{
                    // The keyword is now empty, so every counter, list and adapter is reset as the
                    // clear button does. The recommendation panel is shown and focus returns to
                    // the keypad.
                    musicTotalPage=0;musicPage=1;artistTotalPage=0;artistPage=1;albumTotalPage=0;albumPage=1;artistMusicTotalPage=0;artistMusicPage=1;
                    initialKeyword=null;
                    musicResults.clear();artistResults.clear();albumResults.clear();
                    musicAdapter.notifyDataSetChanged();artistAdapter.notifyDataSetChanged();albumAdapter.notifyDataSetChanged();
                    searchText.setText("输入拼音首字母或完整单词");
                    musicListView.setVisibility(View.GONE);artistListView.setVisibility(View.GONE);albumListView.setVisibility(View.GONE);
                    updateResultView(true);
                    keyGrid.requestFocus();
                }
                // Returning true consumes back, so the activity stays open while the keyword is
                // being edited.
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        } else {
            // ignore key presses that follow each other within 180 ms
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastKeyTime < 180) {
                // A throttled press returns true, so it is consumed and never reaches the default
                // key handling.
                return true;
            }
            this.lastKeyTime = currentTimeMillis;
            if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                // HOME is handled here by releasing and exiting through MyApplication instead of
                // passing it on.
                MyApplication.getInstance().releaseAndExit();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters from EventBus and from the activity registry, matching the registrations in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);

    }
}

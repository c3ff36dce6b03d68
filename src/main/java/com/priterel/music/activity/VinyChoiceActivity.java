/*
 * Shows a horizontal list of styles above a three-column grid of the albums in the chosen style,
 * driven by D-pad keys. The style list comes from a cache or an HTTP request, and then the
 * main-thread handler builds the style adapter (4005), selects a style (4012) and loads that
 * style's first 50 albums (4002). Album pages are sorted by created_at, ascending or descending
 * according to the "albumsort" preference. When scrolling of the style list stops, albums load for
 * the newly focused style; when the grid comes to rest near its end, the next 50 load from offset
 * albumCount. Background threads and network callbacks leave grid refreshes to the handler.
 * Clicking an album posts event 800 with its aid and closes the screen, while the sort button
 * flips the preference and posts 901 or 902, which this activity also receives and answers by
 * reloading.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.common.utils.KwDecode;

import com.google.gson.Gson;
import com.priterel.music.R;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.RecordAlbumStyleModel;
import com.priterel.music.model.RecordNewStyleModel;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpUtils;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.StringUtils;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.AnimationHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VinyChoiceActivity extends AppCompatActivity {
    /**
     * Replaced by the model's data list on each style load. The style adapter reads it by
     * position, as do selectedStyle, focusedStylePos and indexOfStyle.
     */
    private ArrayList<RecordNewStyleModel.NewStyle> newStyles = new ArrayList<>();
    /**
     * Replaced on first-page loads and appended to on load-more. The grid adapter reads it
     * directly, and albumCount mirrors its size after each load.
     */
    private ArrayList<RecordAlbumStyleModel.AlbumStyleData> albums = new ArrayList<>();
    private newStyleAdapter styleAdapter;
    private albumStyleAdapter albumAdapter;
    private RecyclerViewTV styleList;
    private RecyclerViewTV albumList;
    private ImageView sortImage;

    /**
     * Kwencode turns this JSON into the q parameter of newStyleUrl when the style list is
     * requested.
     */
    public String accessParams = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\"}";
    public String newStyleUrl = "https://api_2496.zenrevik.cn/front/radio/newStyle?f=YOUR_ACCESS_KEY&q=%s";
    /**
     * Its %s receives the Kwencode output for an album request, URL-encoded as UTF-8 first.
     */
    public String albumStyleUrl = "https://api_2496.zenrevik.cn/front/album/albumstyle?f=YOUR_ACCESS_KEY&q=%s";
    /**
     * Set true by any focus change on a style item and false when an album gains focus, so after
     * moving from a style to an album it ends false. DPAD_DOWN uses it to jump to album 0.
     */
    public boolean styleFocused;
    /**
     * Set true when a load-more reply holds an empty list, and false after a non-empty page or a
     * first-page network load.
     */
    public boolean albumListEnd;
    /**
     * True while the selected grid child sits at position 0, 1 or 2, the first row of the
     * three-column grid. DPAD_UP then gives focus back to the selected style.
     */
    private boolean onTopRow;
    /**
     * Position in newStyles of the selected style. It is set from the intent extra, by style focus
     * and by message 4012, and reset to 0 in onStop.
     */
    private int selectedStyle;
    /**
     * Position of the style whose albums were last loaded, by scrolling or by a first-page
     * reload. Load-more requests use it.
     */
    private int focusedStylePos = 0;
    /**
     * Adapter position of the last album to gain focus. The key handling does its row and column
     * arithmetic on it, with three columns per row.
     */
    private int selectedAlbum;
    /**
     * Size of albums after the last load. It is the offset of the next page and the threshold that
     * triggers load-more.
     */
    private int albumCount = 0;
    /**
     * Album-style requests repeated in a row after a non-zero status; at most 3. A status-0 reply
     * resets it.
     */
    private int albumStyleRetries = 0;
    /**
     * 0 means ascending and 1 descending, and 1 is the default when the preference is unset. It is
     * re-read from preferences before each request is built.
     */
    private int sortOrder;
    /**
     * Time of the last key that passed the 180 ms throttle in onKeyDown. Keys that are swallowed
     * do not update it.
     */
    public long lastKeyTime = 0L;
    /**
     * focusAlbum ignores calls that come less than 2000 ms after the last call it accepted.
     */
    public long lastFocusTime = 0L;
    /**
     * Root view of the album that has focus, or null after blur. Edge shakes run only when it is
     * set.
     */
    private View focusedAlbumView;
    private Gson gson;
    /**
     * One shared scale animation from 1.0 to 1.05 about the centre over 150 ms, kept after it
     * ends. It starts when an album gains focus and is cleared when the album loses it.
     */
    private Animation focusAnimation;
    /**
     * On the normal path this extra is a position in the style list. On the "mv" path it is a
     * style sid that indexOfStyle resolves to a position.
     */
    public String newStyleIndex;
    public String mvTap;
    /**
     * Set true when a style item or the sort button gains focus, and false when a style item loses
     * it. The Back key decides from it whether to leave the screen.
     */
    public boolean focusInStyleList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮状态
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_viny_choice);
        gson = new Gson();
        // Adds this activity to the BaseActivity list; onDestroy removes it again.
        BaseActivity.getInstance().addActivity(this);
        styleList = findViewById(R.id.choice_newstyle);
        albumList = findViewById(R.id.choice_album);
        sortImage = findViewById(R.id.iv_setpos);
        focusAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 初始化动画对象
        focusAnimation.setDuration(150);
        focusAnimation.setFillAfter(true);
        focusAnimation.setFillBefore(false);
        // The registration is needed for the sort events 901 and 902 to reach onEventBusEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        newStyleIndex = getIntent().getStringExtra("newStyleIndex");
        mvTap = getIntent().getStringExtra("mvtap");
        // On the "mv" path selectedStyle starts at 0 and is replaced by
        // indexOfStyle(newStyleIndex) once the styles arrive.
        if (mvTap != null && mvTap.equals("mv")) {
            selectedStyle = 0;
        } else {
            // Outside the "mv" path the newStyleIndex extra is a position in the style list and
            // must be a decimal integer, or parsing throws here.
            selectedStyle = Integer.parseInt(newStyleIndex);
        }
        // With a cache hit, 4005 is queued before this call returns. Otherwise it is queued from
        // the HTTP callback.
        loadNewStyles();
        styleList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // Each time scrolling stops, focus returns to selectedStyle, and albums reload
                // only if the focused position differs from the one last loaded.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    View focusedChild = styleList.getFocusedChild();
                    final int focusedPos = styleList.getChildAdapterPosition(focusedChild);
                    styleAdapter.selectStyleItem(selectedStyle);

                    // 没有获得焦点的样式直接返回
                    if (newStyles.size() < 0 || focusedPos < 0) return;

                    // 焦点样式改变后加载该样式的专辑数据
                    else if (focusedStylePos != focusedPos) {
                        focusedStylePos = focusedPos;
                        // The request is built on a worker thread. Any exception, such as an index
                        // beyond newStyles, is only printed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String newStyleId;
                                try {
                                    sortOrder = (int) SharedPreferencesUtil.getParam("albumsort", 1);
                                    if (sortOrder == 0) {
                                        // First page: limit 50 at offset 0, "asc" when sortOrder
                                        // is 0 and "desc" otherwise.
                                        newStyleId = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyles.get(focusedPos).sid + "\",\"order\":\"created_at\",\"sort\":\"asc\",\"limit\":\"50\",\"offset\":\"0\"}";
                                        loadAlbumStyles(newStyleId, false, focusedPos);
                                    } else {
                                        newStyleId = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyles.get(focusedPos).sid + "\",\"order\":\"created_at\",\"sort\":\"desc\",\"limit\":\"50\",\"offset\":\"0\"}";
                                        loadAlbumStyles(newStyleId, false, focusedPos);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Item ids are positions (see getItemId), and they stay stable as pages are appended.
        albumAdapter = new albumStyleAdapter();
        albumAdapter.setHasStableIds(true);
        // Three columns. The key handling in onKeyDown and the position < 3 test below assume this
        // width.
        GridLayoutManager albumListManager = new GridLayoutManager(VinyChoiceActivity.this, 3);
        albumList.setLayoutManager(albumListManager);
        albumList.setAdapter(albumAdapter);
        albumList.setFocusable(false);
        albumList.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                if (position < 3) {
                    onTopRow = true;
                } else onTopRow = false;
            }
        });
        albumList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePos = albumList.getLastVisiblePosition();
                    // Load-more fires when fewer than 20 positions separate the last visible item
                    // from albumCount. With 50 albums, a last visible position of 31 gives 51 > 50
                    // and requests offset 50, while 29 gives 49 and does nothing. Each further
                    // stop past that point requests the same offset again.
                    if (lastVisiblePos + 20 > albumCount) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String newStyleId;
                                try {
                                    sortOrder = (int) SharedPreferencesUtil.getParam("albumsort", 1);
                                    if (sortOrder == 0) {
                                        // Same request as the first page but at offset albumCount,
                                        // and always for focusedStylePos.
                                        newStyleId = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyles.get(focusedStylePos).sid + "\",\"order\":\"created_at\",\"sort\":\"asc\",\"limit\":\"50\",\"offset\":\"" + albumCount + "\"}";
                                        loadAlbumStyles(newStyleId, true, focusedStylePos);
                                    } else {
                                        newStyleId = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyles.get(focusedStylePos).sid + "\",\"order\":\"created_at\",\"sort\":\"desc\",\"limit\":\"50\",\"offset\":\"" + albumCount + "\"}";
                                        loadAlbumStyles(newStyleId, true, focusedStylePos);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Picks the unfocused icon for the stored order. Only the values 0 and 1 have icons.
        sortOrder = (int) SharedPreferencesUtil.getParam("albumsort", 1);
        if (sortOrder == 0) {
            sortImage.setImageBitmap(FileUtils.readBitmap(this, R.drawable.vinynormal));
        } else if (sortOrder == 1) {
            sortImage.setImageBitmap(FileUtils.readBitmap(this, R.drawable.posvinynormal));
        }
        // Switches between the focused and unfocused icon for the current order. Gaining focus
        // also sets focusInStyleList, so Back from the button leaves the screen.
        sortImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocusable) {
                if (isFocusable) {
                    focusInStyleList = true;
                    if (sortOrder == 0) {
                        sortImage.setImageBitmap(FileUtils.readBitmap(VinyChoiceActivity.this, R.drawable.vinyfocus));
                    }
                    if (sortOrder == 1) {
                        sortImage.setImageBitmap(FileUtils.readBitmap(VinyChoiceActivity.this, R.drawable.posvinyfocus));
                    }
                } else {
                    if (sortOrder == 0) {
                        sortImage.setImageBitmap(FileUtils.readBitmap(VinyChoiceActivity.this, R.drawable.vinynormal));
                    }
                    if (sortOrder == 1) {
                        sortImage.setImageBitmap(FileUtils.readBitmap(VinyChoiceActivity.this, R.drawable.posvinynormal));
                    }
                }
            }
        });
        // The cache directory is cleared before the flip, since the cache key for an album page
        // carries only the style sid and not the order. The event posted names the new order: 902
        // for descending and 901 for ascending.
        sortImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCache();
                if (sortOrder == 0) {
                    SharedPreferencesUtil.setParam("albumsort", 1);
                    sortOrder = 1;
                    sortImage.setImageBitmap(FileUtils.readBitmap(VinyChoiceActivity.this, R.drawable.posvinyfocus));
                    MsgEvent event = new MsgEvent(902);
                    EventBus.getDefault().post(event);
                } else if (sortOrder == 1) {
                    SharedPreferencesUtil.setParam("albumsort", 0);
                    sortOrder = 0;
                    sortImage.setImageBitmap(FileUtils.readBitmap(VinyChoiceActivity.this, R.drawable.vinyfocus));
                    MsgEvent event = new MsgEvent(901);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 清除缓存目录
     */
    private void clearCache() {
        // Uses the external cache directory when storage is mounted and
        // FileUtils.canUseExternalCache allows it, and the internal one otherwise. Only
        // IOException is caught, and it is printed.
        String cachePath = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && FileUtils.canUseExternalCache(this)) {
                String command = "chmod 777 " + getExternalCacheDir();
                Process process = Runtime.getRuntime().exec(command);
                try {
                    // Waits for the spawned command before deleting. The finally block destroys
                    // the process even if the wait is interrupted.
                    process.waitFor();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    process.destroy();
                }
                //获取文件路径
                cachePath = getExternalCacheDir().getPath();
            } else {
                //否则使用内部缓存目录
                cachePath = getCacheDir().getPath();
            }
            FileUtils.deleteFiles(cachePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);
    }

    /**
     * Delivered on the main thread. Both events trigger the same reload, because 4002 reads the
     * new order from preferences itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent messageEvent) {
        int eventType = messageEvent.getEventType();
        if (eventType == 901) {
            handler.sendEmptyMessage(4002);
        }
        if (eventType == 902) {
            handler.sendEmptyMessage(4002);
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4011:
                    // Follows 4010 after 200 ms. focusAlbum drops it if another call was accepted
                    // in the last 2000 ms.
                    focusAlbum(selectedAlbum);
                    break;
                case 4005:
                    // A new adapter each time, bound to the newStyles already in place.
                    styleAdapter = new newStyleAdapter();
                    LinearLayoutManager styleListManager = new LinearLayoutManager(VinyChoiceActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    styleList.setLayoutManager(styleListManager);
                    styleList.setAdapter(styleAdapter);
                    styleList.setFocusable(false);
                    // selectStyleItem does nothing until a view holder exists at that position, so
                    // 4012 waits 200 ms for the new list, carrying the style to select: the list's
                    // first layout gives style 0 the focus meanwhile. The albums for the selected
                    // style follow at 300 ms.
                    handler.sendMessageDelayed(handler.obtainMessage(4012, selectedStyle, 0), 200);
                    handler.sendEmptyMessageDelayed(4002, 300);
                    break;
                case 4006:
                    // Senders remove any pending 4006 before queuing another 150 ms ahead, so
                    // first pages that arrive quickly one after another cause a single refresh.
                    albumAdapter.notifyDataSetChanged();
                    albumList.scrollToPosition(0);
                    break;
                //排序改变之后刷新列表
                case 4002:
                    sortOrder = (int) SharedPreferencesUtil.getParam("albumsort", 1);
                    // Does nothing until the styles are loaded, for example with an empty list and
                    // selectedStyle 0. Setting focusedStylePos keeps load-more on the same style.
                    if (newStyles.size() > selectedStyle) {
                        focusedStylePos = selectedStyle;
                        if (sortOrder == 0) {
                            String newStyleId = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyles.get(selectedStyle).sid + "\",\"order\":\"created_at\",\"sort\":\"asc\",\"limit\":\"50\",\"offset\":\"0\"}";
                            loadAlbumStyles(newStyleId, false, selectedStyle);
                        } else {
                            String newStyleId = "{\"plat\":\"tv\",\"accesskey\":\"YOUR_ACCESS_KEY\",\"styleid\":\"" + newStyles.get(selectedStyle).sid + "\",\"order\":\"created_at\",\"sort\":\"desc\",\"limit\":\"50\",\"offset\":\"0\"}";
                            loadAlbumStyles(newStyleId, false, selectedStyle);
                        }
                    }
                    break;
                //加载数据之后刷新样式列表
                case 4012:
                    // Takes the position from arg1, the value captured when 4005 ran, scrolls it
                    // into view and focuses it.
                    selectedStyle = msg.arg1;
                    styleList.scrollToPosition(selectedStyle);
                    styleAdapter.selectStyleItem(selectedStyle);
                    break;
                case 4010:
                    // After an append, the grid refreshes and the selected album gets focus 200 ms
                    // later.
                    albumAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(4011, 200);
                    break;

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home键处理
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        // 返回键：焦点不在样式列表时回到样式列表，否则退出当前页面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!focusInStyleList) {
                if (styleAdapter != null) {
                    styleAdapter.selectStyleItem(selectedStyle);
                    albumList.smoothScrollToPosition(0);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        long currentKeyTime = System.currentTimeMillis();
        // Throttle. With keys at 0 ms and 150 ms the second is consumed, and one at 200 ms passes.
        // A consumed key returns true, so focus does not move.
        if (currentKeyTime - lastKeyTime < 180) return true;
        lastKeyTime = currentKeyTime;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up from the first grid row refocuses the selected style before the default handling
            // runs.
            if (onTopRow) {
                if (styleAdapter != null) {
                    styleAdapter.selectStyleItem(selectedStyle);
                }
            }
        }

        int totalAlbumCount = albumAdapter.getItemCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left on album 0 shakes the focused view and is consumed. While a shake is running
            // the key is simply consumed, and with no focused album view it falls through.
            if (selectedAlbum == 0) {
                if (AnimationHelper.shakingHorizontal || AnimationHelper.shakingVertical) {
                    return true;
                } else if (focusedAlbumView != null) {
                    AnimationHelper.shakeHorizontal(focusedAlbumView);
                    return true;
                }
            }
            // Left from a row's first column, for example from 6, asks for album 5 at the end of
            // the row above. The request lands 150 ms later, and the default handling still runs
            // now.
            if (selectedAlbum % 3 == 0 && selectedAlbum - 1 >= 0) {
                albumAdapter.focusItem(selectedAlbum - 1);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right on the last album shakes, with the same rules as Left on album 0.
            if (selectedAlbum == totalAlbumCount - 1) {
                if (AnimationHelper.shakingHorizontal || AnimationHelper.shakingVertical) {
                    return true;
                } else if (focusedAlbumView != null) {
                    AnimationHelper.shakeHorizontal(focusedAlbumView);
                    return true;
                }
            }
            // Right from a row's third column, for example from 5, asks for album 6 when it
            // exists.
            if (selectedAlbum > 0 && (selectedAlbum + 1) % 3 == 0 && selectedAlbum + 1 < totalAlbumCount) {
                albumAdapter.focusItem(selectedAlbum + 1);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down while a style has focus jumps to album 0 and is consumed.
            if (styleFocused) {
                albumAdapter.focusItem(0);
                return true;
            } else {
                // True when no album lies three positions ahead, meaning nothing sits directly
                // below. With 10 albums, positions 7, 8 and 9 shake, while 6 does not because 9 is
                // below it.
                if ((3 >= totalAlbumCount - selectedAlbum) && (1 <= totalAlbumCount - selectedAlbum)) {
                    if (AnimationHelper.shakingHorizontal || AnimationHelper.shakingVertical) {
                        return true;
                    } else if (focusedAlbumView != null) {
                        AnimationHelper.shakeVertical(focusedAlbumView);
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started.
        MobclickAgent.onPageEnd("VinyChoiceActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VinyChoiceActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The selection falls back to the first style and the "mv" marker is dropped when the
        // screen is hidden. Focus on a style item sets selectedStyle again.
        mvTap = null;
        selectedStyle = 0;
    }

    /**
     * 加载全部专辑风格列表
     */
    private void loadNewStyles() {
        // Uses the "NewStyles" cache entry if it is younger than the limit 60*60*1000*5 =
        // 18,000,000 that is passed to getCache; otherwise it requests the list.
        String newStylesCache = UrlCache.getCache(this, "NewStyles", (int) (60 * 60 * 1000 * 5f));
        if (!TextUtils.isEmpty(newStylesCache)) {
            RecordNewStyleModel recordNewStyleModel = gson.fromJson(newStylesCache, RecordNewStyleModel.class);
            if (recordNewStyleModel != null) {
                newStyles = recordNewStyleModel.data;
                if (mvTap != null && mvTap.equals("mv")) {
                    selectedStyle = indexOfStyle(newStyleIndex);
                }
                // Queued only after newStyles and selectedStyle are set, because 4005 builds the
                // adapter over them.
                handler.sendEmptyMessage(4005);
            }
        } else {
            try {
                // Only replies that parse and carry status 0 are used and cached, as decoded text.
                // Any other reply leaves the style list empty and is not retried.
                String codeParams = KwDecode.Kwencode(accessParams);
                HttpUtils.request(String.format(newStyleUrl, codeParams), "utf-8", new HttpUtils.HCallBack() {
                    @Override
                    public void onResult(String result) {
                        String plaintext = KwDecode.Kwdecode(result);
                        RecordNewStyleModel recordNewStyleModel = gson.fromJson(plaintext, RecordNewStyleModel.class);
                        if (recordNewStyleModel != null) {
                            if (recordNewStyleModel.status == 0) {
                                newStyles = recordNewStyleModel.data;
                                if (mvTap != null && mvTap.equals("mv")) {
                                    selectedStyle = indexOfStyle(newStyleIndex);
                                }
                                handler.sendEmptyMessage(4005);
                                UrlCache.saveCache(VinyChoiceActivity.this, plaintext, "NewStyles");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search by sid. It returns 0 when the list is empty or nothing matches, so an unknown
     * sid selects the first style.
     */
    public int indexOfStyle(String newStyleIndex) {
        if (newStyles.size() == 0) {
            return 0;
        }
        for (int i = 0; i < newStyles.size(); i++) {
            if (newStyles.get(i).sid.equals(newStyleIndex)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Rate-limited to one accepted call per 2000 ms. It gives focus only if the view holder at
     * that position is laid out.
     */
    public void focusAlbum(int position) {
        long currentFocusTime = System.currentTimeMillis();
        if (currentFocusTime - lastFocusTime < 2000) {
            return;
        }
        lastFocusTime = currentFocusTime;
        RecyclerView.ViewHolder viewHolder = albumList.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof albumStyleAdapter.ViewHolder_AlbumStyle) {
            ((albumStyleAdapter.ViewHolder_AlbumStyle) viewHolder).root.requestFocus();
        }
    }

    /**
     * 加载单一风格下的专辑列表
     *
     * @param isLoadMore 是否是滑动加载
     */
    private void loadAlbumStyles(final String aid, final boolean isLoadMore, final int position) {
        // The cache is keyed by "AlbumStyles" plus the style's sid and is used only for first
        // pages, so load-more always goes to the network.
        String albumStylesCache = UrlCache.getCache(VinyChoiceActivity.this, "AlbumStyles" + newStyles.get(position).sid, (int) (60 * 60 * 1000 * 5f));
        if (!TextUtils.isEmpty(albumStylesCache) && !isLoadMore) {
            final RecordAlbumStyleModel recordAlbumStyleModel = gson.fromJson(albumStylesCache, RecordAlbumStyleModel.class);
            if (recordAlbumStyleModel != null) {
                // The cached page is applied on the handler's thread, which replaces the list and
                // schedules a single 150 ms refresh, like a network first page.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(4006);
                        albums.clear();
                        albums = recordAlbumStyleModel.data.list;
                        albumCount = albums.size();
                        handler.sendEmptyMessageDelayed(4006, 150);
                    }
                });
            }
        } else {
            try {
                // aid holds the JSON request body. It goes through Kwencode and then URL encoding
                // before filling the %s in albumStyleUrl.
                String codeParams = KwDecode.Kwencode(aid);
                String codeUrls = URLEncoder.encode(codeParams, "UTF-8");
                HttpUtils.request(String.format(albumStyleUrl, codeUrls), "utf-8", new HttpUtils.HCallBack() {
                    @Override
                    public void onResult(String result) {
                        String plaintext = KwDecode.Kwdecode(result);
                        RecordAlbumStyleModel recordAlbumStyleModel = gson.fromJson(plaintext, RecordAlbumStyleModel.class);
                        if (recordAlbumStyleModel != null) {
                            if (recordAlbumStyleModel.status == 0) {
                                // A successful reply resets the retry counter shared by all album
                                // requests.
                                albumStyleRetries = 0;
                                if (isLoadMore) {
                                    if (recordAlbumStyleModel.data.list.size() > 0) {
                                        albumListEnd = false;
                                        // Skips a page whose last aid equals the current last
                                        // album. For example, two stops both request offset 50;
                                        // the first reply grows the list from 50 to 100, and the
                                        // second matches the last album, so it is dropped.
                                        if (!albums.get(albums.size() - 1).aid.equals(recordAlbumStyleModel.data.list.get(recordAlbumStyleModel.data.list.size() - 1).aid)) {
                                            albums.addAll(recordAlbumStyleModel.data.list);
                                            albumCount = albums.size();
                                            handler.sendEmptyMessage(4010);
                                        }
                                    } else {
                                        albumListEnd = true;
                                    }
                                } else {
                                    // First page: any pending refresh is cancelled, the list is
                                    // replaced, and the page is cached under the sid key.
                                    handler.removeMessages(4006);
                                    albumListEnd = false;
                                    albums.clear();
                                    albums = recordAlbumStyleModel.data.list;
                                    albumCount = albums.size();
                                    handler.sendEmptyMessageDelayed(4006, 150);
                                    UrlCache.saveCache(VinyChoiceActivity.this, plaintext, "AlbumStyles" + newStyles.get(position).sid);
                                }
                            } else if (albumStyleRetries++ < 3) {
                                loadAlbumStyles(aid, isLoadMore, position);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Its item count is read straight from newStyles, and 4005 creates a fresh instance each time
     * the list loads.
     */
    public class newStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return newStyles.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VinyChoiceActivity.this).inflate(R.layout.vinychoice_style_item, parent, false);
            return new ViewHolder_NewStyle(view);
        }

        /**
         * Applies the focus background and requests focus, but only when a holder for that
         * position is laid out, so an off-screen position does nothing.
         */
        public void selectStyleItem(int position) {
            RecyclerView.ViewHolder viewholder = styleList.findViewHolderForAdapterPosition(position);
            if (viewholder != null && viewholder instanceof ViewHolder_NewStyle) {
                ViewHolder_NewStyle holder = (ViewHolder_NewStyle) viewholder;
                holder.styleText.setBackgroundDrawable(getResources().getDrawable(R.drawable.vinychoice_style_focus));
                holder.styleText.requestFocus();
            }
        }

        /**
         * Colours the style whose albums are being browsed while focus is in the grid. The item's
         * focus listener resets the colour to white.
         */
        public void focusStyleItem(int position) {
            RecyclerView.ViewHolder viewholder = styleList.findViewHolderForAdapterPosition(position);
            if (viewholder != null && viewholder instanceof ViewHolder_NewStyle) {
                ViewHolder_NewStyle holder = (ViewHolder_NewStyle) viewholder;
                holder.styleText.setTextColor(getResources().getColor(R.color.playing));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final ViewHolder_NewStyle localHolder = (ViewHolder_NewStyle) holder;
            localHolder.styleText.setText(newStyles.get(position).name);

            localHolder.styleText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocusable) {
                    // Runs on both gain and loss. Moving focus from a style to an album first sets
                    // this true, then the album's listener sets it false.
                    styleFocused = true;
                    localHolder.styleText.setTextColor(getResources().getColor(R.color.white));
                    if (isFocusable) {
                        focusInStyleList = true;
                        // Gaining focus makes this item the selected style, which 4002 and the
                        // Back key then use.
                        selectedStyle = position;
                        localHolder.styleText.setBackgroundDrawable(getResources().getDrawable(R.drawable.vinychoice_style_focus));
                    } else {
                        focusInStyleList = false;
                        localHolder.styleText.setBackgroundDrawable(null);
                    }
                }
            });
        }

        public class ViewHolder_NewStyle extends RecyclerView.ViewHolder {
            public TextView styleText;

            public ViewHolder_NewStyle(View view) {
                super(view);
                styleText = view.findViewById(R.id.vinychoice_style);
            }
        }
    }

    /**
     * Binds albums into the grid. Each view holder gets fresh focus and click listeners on every
     * bind.
     */
    public class albumStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return albums.size();
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, which matches an append-only list; a full replace goes
            // through notifyDataSetChanged and a scroll back to the top.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewHolder = LayoutInflater.from(VinyChoiceActivity.this).inflate(R.layout.vinychoice_reclist_item, parent, false);
            return new ViewHolder_AlbumStyle(viewHolder);
        }

        /**
         * The focus request is posted 150 ms ahead, so it runs after the current key event's
         * default handling. Nothing happens if the target holder is not laid out.
         */
        public void focusItem(int position) {
            RecyclerView.ViewHolder viewHolder = albumList.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder instanceof ViewHolder_AlbumStyle) {
                final ViewHolder_AlbumStyle item = (ViewHolder_AlbumStyle) viewHolder;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        item.root.requestFocus();
                    }
                }, 150);
            }
        }

        /**
         * 加载列表项
         *
         * @param holder   列表部件对象句柄
         * @param position 列表项在列表中的位置
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Returns early when the list is missing, and otherwise binds inside a try block that
            // only prints failures, which can leave a row partly bound.
            if (albums == null) {
                return;
            }
            if (albums != null && albums.size() < position) {
                return;
            }
            try {
                // The title uses the playing colour when this album's aid equals
                // getVinylAlbumId(); focus loss reapplies the same rule.
                if (MyApplication.getInstance().getVinylAlbumId().equals(albums.get(position).aid)) {
                    ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(getResources().getColor(R.color.playing));
                } else {
                    ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(getResources().getColor(R.color.recordtitle));
                }
                // Shows the badge when StringUtils.isFreeAlbum accepts the aid.
                if (StringUtils.isFreeAlbum(albums.get(position).aid)) {
                    ((ViewHolder_AlbumStyle) holder).freeImage.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder_AlbumStyle) holder).freeImage.setVisibility(View.GONE);
                }
                // Picasso fetches pic_204 into the poster view, while the record overlay is a
                // local drawable.
                Picasso.with(VinyChoiceActivity.this).load(albums.get(position).pic_204).into(((ViewHolder_AlbumStyle) holder).postImage);
                ((ViewHolder_AlbumStyle) holder).recordImage.setImageBitmap(FileUtils.readBitmap(VinyChoiceActivity.this, R.drawable.vinycho));
                ((ViewHolder_AlbumStyle) holder).titleText.setText(albums.get(position).name);
                ((ViewHolder_AlbumStyle) holder).singerText.setText(albums.get(position).artist);

                // 专辑列表焦点移动处理
                ((ViewHolder_AlbumStyle) holder).root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean isFocusable) {
                        // On focus the root is brought to the front so the 1.05 scale is not
                        // covered by its neighbours, the position is recorded, the current style
                        // is coloured, and the title is selected, which a marquee TextView needs
                        // in order to scroll.
                        if (isFocusable) {
                            focusedAlbumView = ((ViewHolder_AlbumStyle) holder).root;
                            styleFocused = false;
                            ((ViewHolder_AlbumStyle) holder).root.bringToFront();
                            ((ViewHolder_AlbumStyle) holder).root.startAnimation(focusAnimation);
                            selectedAlbum = position;
                            styleAdapter.focusStyleItem(selectedStyle);
                            ((ViewHolder_AlbumStyle) holder).infoLayout.setBackgroundColor(getResources().getColor(R.color.recordfocus));
                            ((ViewHolder_AlbumStyle) holder).singerText.setTextColor(getResources().getColor(R.color.white));
                            ((ViewHolder_AlbumStyle) holder).titleText.setSelected(true);
                        } else {
                            // Losing focus clears focusedAlbumView, so edge shakes stop until
                            // another album gains focus, and restores the unfocused colours and
                            // the playing-colour rule.
                            focusedAlbumView = null;
                            if (MyApplication.getInstance().getVinylAlbumId().equals(albums.get(position).aid)) {
                                ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(getResources().getColor(R.color.playing));
                            } else {
                                ((ViewHolder_AlbumStyle) holder).titleText.setTextColor(getResources().getColor(R.color.recordtitle));
                            }
                            ((ViewHolder_AlbumStyle) holder).titleText.setSelected(false);
                            ((ViewHolder_AlbumStyle) holder).root.clearAnimation();
                            ((ViewHolder_AlbumStyle) holder).infoLayout.setBackgroundColor(getResources().getColor(R.color.vinychoiabkg));
                            ((ViewHolder_AlbumStyle) holder).postImage.clearAnimation();
                            ((ViewHolder_AlbumStyle) holder).singerText.setTextColor(getResources().getColor(R.color.vinychoiartist));
                        }
                    }
                });

                // 专辑列表item点击处理
                ((ViewHolder_AlbumStyle) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts event 800 carrying this album's aid, then closes the screen.
                        MsgEvent msgEvent = new MsgEvent(800, albums.get(position).aid);
                        EventBus.getDefault().post(msgEvent);
                        VinyChoiceActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the views of one grid cell. root is the frame that takes focus and clicks.
         */
        public class ViewHolder_AlbumStyle extends RecyclerView.ViewHolder {
            public ImageView recordImage;
            public ImageView postImage;
            public ImageView freeImage;
            public TextView titleText;
            public TextView singerText;
            public LinearLayout infoLayout;
            public FrameLayout root;

            public ViewHolder_AlbumStyle(View view) {
                super(view);
                root = view.findViewById(R.id.vinychoice_root);
                titleText = view.findViewById(R.id.vinychoice_title);
                singerText = view.findViewById(R.id.vinychoice_singer);
                postImage = view.findViewById(R.id.vinychoice_post);
                recordImage = view.findViewById(R.id.vinychoice_Record);
                infoLayout = view.findViewById(R.id.ll_vinychoice);
                freeImage = view.findViewById(R.id.iv_freealum);
            }
        }
    }
}

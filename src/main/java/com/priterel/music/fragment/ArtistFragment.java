/*
 * Shows artists by initial letter on a TV screen: a horizontal strip of 27 letters above a grid of
 * artist heads laid out six to a row. Focusing a letter posts a 300 ms delayed message that calls
 * loadArtistPage. That method reads the page from UrlCache when a stored version exists, and
 * otherwise asks the server through requestArtistPage. Either path fills the shared artists list
 * and notifies the grid adapter, and selecting far enough down the grid loads and appends the next
 * page. EventBus messages and the back key move focus between grid and letters, trimming the list
 * back to its first page; letterIndex, page, artistIndex and totalPages are shared by the
 * adapters, handler and loaders.
 */
package com.priterel.music.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.AlbumInfoActivity;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.model.SearchAllArtistModel;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.ArtistAZRelativeLayout;
import com.priterel.music.view.ArtistHeadRelativeLayout;
import com.priterel.music.view.ArtistLayoutManager;
import com.priterel.music.view.MyArtistAZTextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistFragment extends Fragment implements IFragmentBase {
    /**
     * Built in onCreate(...) and used to parse both cached and freshly fetched page JSON into
     * SearchAllArtistModel.
     */
    public Gson gson;
    public RecyclerViewTV headRecyclerView;
    public RecyclerViewTV azRecyclerView;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public ArtistAZAdapter azAdapter;
    public ArtistHeaderAdapter headerAdapter;
    /**
     * Holds 27 entries, with "#" at index 26. Its length sets the letter strip's item count and
     * the upper bound of the clamp in loadArtistPage.
     */
    public final String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Static, so shared by every instance; reset each time onCreateView(...) inflates the view.
     */
    public static int normalTextSize, focusedTextSize;
    /**
     * One ScaleAnimation instance is shared by every focused letter and artist cell; it is created
     * in onCreateView(...).
     */
    public Animation focusAnimation;
    /**
     * Holds the artist cell that has focus, or null once that cell loses focus.
     */
    public View focusedView;
    /**
     * page is the last page requested for the current letter and starts at 0, so the first
     * loadArtistPage(0, 1, false) is not skipped. totalPages comes from the last parsed reply, and
     * artistIndex is the last focused grid position.
     */
    public int totalPages = 0, page = 0, letterIndex = 0, artistIndex = 0;
    /**
     * Page 1 replaces this list and later pages append to it. The header adapter reads this field
     * on every call, so a reassigned list is picked up without being handed over.
     */
    public ArrayList<SearchAllArtistModel.SearchArtistDetail> artists = new ArrayList<>();
    /**
     * Turns a delayed letter-focus message into a page-1, non-append load for the letter index
     * carried in msg.arg1.
     */
    public final Handler letterHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            loadArtistPage(msg.arg1, 1, false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        // Pairs with the EventBus call in onDestroy(); keep the two in step.
        EventBus.getDefault().register(ArtistFragment.this);
        TabMainActivity tabMainActivity = (TabMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy(), mirroring the call in onCreate(...).
        EventBus.getDefault().unregister(ArtistFragment.this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msg) {
        // Codes are matched as raw numbers. 80003 and 80004 show or hide the letter strip, 80005
        // and 80006 step focus one artist back or forward, and 80007 and 60003 focus the first
        // artist.
        switch (msg.getEventType()) {
            case 80003:
                if (azRecyclerView.getVisibility() != View.VISIBLE) {
                    azRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case 80004:
                if (azRecyclerView.getVisibility() != View.GONE) {
                    azRecyclerView.setVisibility(View.GONE);
                }
                break;
            case 80005:
                // Steps back only from index 6 onward, never from the first row. For example,
                // artistIndex 7 focuses 6, while artistIndex 5 does nothing.
                if (artistIndex > 5) {
                    headerAdapter.focusArtist(artistIndex - 1);
                }
                break;
            case 80006:
                // Steps forward only while a next item exists; with 30 artists, artistIndex 29
                // stays where it is.
                if ((artistIndex + 1) <= artists.size() - 1) {
                    headerAdapter.focusArtist(artistIndex + 1);
                }
                break;
            case 80007:
                headerAdapter.focusArtist(0);
                break;
            case 60002:
                break;
            case 60004:
                // Resetting page to 1 first makes the delayed load from the letter's focus see an
                // unchanged letter and page, so the grid is not reloaded; the rows past page 1's 30
                // go with it, so scrolling down again adds page 2 once.
                page = 1;
                dropRowsPastFirstPage();
                azAdapter.focusLetterItem(letterIndex);
                break;
            case 60003:
                headerAdapter.focusArtist(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                //判断是否在第二级页面
                View view = getView();
                // getView() may return null; then the key is not consumed.
                if (view != null) {
                    View focusView = view.findFocus();
                    // Acts only on the first back press and only while focus sits on an artist
                    // cell. It then returns to the letter strip the same way event 60004 does, and
                    // returns true to consume the key.
                    if (focusView instanceof ArtistHeadRelativeLayout) {
                        azRecyclerView.setVisibility(View.VISIBLE);
                        headRecyclerView.scrollToPosition(0);
                        page = 1;
                        dropRowsPastFirstPage();
                        azAdapter.focusLetterItem(letterIndex);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps only page 1's 30 rows, to match a page reset to 1.
     */
    private void dropRowsPastFirstPage() {
        // With 30 rows or fewer nothing is removed. Otherwise subList(...).clear() cuts the tail
        // in place and one full refresh follows.
        if (artists.size() > 30) {
            artists.subList(30, artists.size()).clear();
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadArtistPage skips this when the current letter's page 1 is already loaded. A pager may
        // mark the fragment visible before onCreateView(...); with no view yet nothing is done.
        if (isVisibleToUser && contentLayout != null) {
            // Turns clipping off so the enlarged focused cell is drawn beyond the content layout's
            // bounds while the grid is at the top.
            contentLayout.setClipChildren(false);
            scrollView.scrollTo(0, 0);
            loadArtistPage(letterIndex, 1, false);
        } else {
            // These fields are only set in onCreateView(...), so they may still be null here.
            if (azRecyclerView != null) {
                // When hidden, this restores the letter strip, jumps the grid to position 0 and
                // returns the current letter to white, normal-size text.
                azRecyclerView.setVisibility(View.VISIBLE);
            }
            if (headRecyclerView != null) {
                headRecyclerView.scrollToPosition(0);
            }
            if (azAdapter != null) {
                azAdapter.updateLetterStyle(letterIndex, R.color.white, false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_artist, container, false);
        azRecyclerView = (RecyclerViewTV) root.findViewById(R.id.artist_az);
        headRecyclerView = (RecyclerViewTV) root.findViewById(R.id.artist_headlist);
        scrollView = (ScrollView) root.findViewById(R.id.artist_sl);
        contentLayout = (LinearLayout) root.findViewById(R.id.artist_ll);
        normalTextSize = (int) getResources().getDimension(R.dimen.px32);
        focusedTextSize = (int) getResources().getDimension(R.dimen.px42);
        // Scales from 1.0 to 1.2 around the view's centre over 150 ms and keeps the end state. A
        // focused item therefore stays enlarged until clearAnimation() is called.
        focusAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(150);
        focusAnimation.setFillAfter(true);
        focusAnimation.setFillBefore(false);
        azAdapter = new ArtistAZAdapter();
        // A horizontal layout that reports it can never scroll vertically.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        azRecyclerView.setLayoutManager(layoutManager);
        azRecyclerView.setAdapter(azAdapter);
        azRecyclerView.setFocusable(false);
        // Built with 6, the same row width that the selection listener and isLastLine(...) use in
        // their arithmetic.
        ArtistLayoutManager headlayoutManager = new ArtistLayoutManager(getActivity(), 6);
        headRecyclerView.setLayoutManager(headlayoutManager);
        headRecyclerView.setFocusable(false);
        headerAdapter = new ArtistHeaderAdapter();
        // getItemId returns the position itself as each item's id.
        headerAdapter.setHasStableIds(true);
        headRecyclerView.setAdapter(headerAdapter);
        // Runs each time the grid's selected child changes. It sets the cell's navigation flags
        // from its position and may trigger loading of the next page.
        headRecyclerView.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                ArtistHeaderAdapter.ViewHolder_Artist viewHolder_artist = (ArtistHeaderAdapter.ViewHolder_Artist) child;
                // Positions 0 to 5 form the first row: the letter strip is shown, clipping is
                // turned off and the scroll view returns to the top. Any lower row turns clipping
                // back on.
                if (position < 6) {
                    if (azRecyclerView.getVisibility() != View.VISIBLE) {
                        azRecyclerView.setVisibility(View.VISIBLE);
                    }
                    contentLayout.setClipChildren(false);
                    viewHolder_artist.headLayout.setUp(true);
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    contentLayout.setClipChildren(true);
                    viewHolder_artist.headLayout.setUp(false);
                }
                // Past position 12 the cell is allowed to move up but not down; at 12 or below,
                // both directions are allowed.
                if (position > 12) {
                    viewHolder_artist.headLayout.setFocus_move_up(true);
                    viewHolder_artist.headLayout.setFocus_move_down(false);
                } else {
                    viewHolder_artist.headLayout.setFocus_move_up(true);
                    viewHolder_artist.headLayout.setFocus_move_down(true);
                }
                // Requests the next page as an append once the selected position reaches page * 10
                // and totalPages is at least page. For example, with page 1 and totalPages 3,
                // selecting position 10 loads page 2. loadArtistPage raises page at once, so later
                // selections compare against the new threshold.
                if (position >= page * 10) {
                    if (totalPages >= page) {
                        loadArtistPage(letterIndex, page + 1, true);
                    }
                }
                // position % 6 == 0 marks the left column and (position + 1) % 6 == 0 marks the
                // right column; for example, 6 is left and 11 is right.
                viewHolder_artist.headLayout.setLeft((position % 6) == 0);
                viewHolder_artist.headLayout.setRight(((position + 1) % 6) == 0);
                //set first item
                if (position == 0) {
                    viewHolder_artist.headLayout.setFirst(true);
                } else {
                    viewHolder_artist.headLayout.setFirst(false);
                }
                //set focus
                if (position == (artists.size() - 1)) {
                    viewHolder_artist.headLayout.setFocus_notright(true);
                } else {
                    viewHolder_artist.headLayout.setFocus_notright(false);
                }
                //set last
                if (isLastLine(position)) {
                    viewHolder_artist.headLayout.setLastline(true);
                } else {
                    viewHolder_artist.headLayout.setLastline(false);
                }
            }
        });
        azRecyclerView.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                ArtistAZAdapter.ViewHolder_ArtistAZType viewHolder_artistAZType = (ArtistAZAdapter.ViewHolder_ArtistAZType) child;
                // Only the first letter "A" and the last entry "#" get the edge flags.
                viewHolder_artistAZType.letterText.setLeft(position == 0);
                viewHolder_artistAZType.letterText.setRight(position == (letters.length - 1));
            }
        });
        return root;
    }

    public class ArtistAZAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return letters.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.artist_az_item, viewGroup, false);
            return new ViewHolder_ArtistAZType(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
            ViewHolder_ArtistAZType holder_artistAZType = (ViewHolder_ArtistAZType) viewHolder;
            holder_artistAZType.letterText.setText(letters[position]);
            // Every bind resets the letter to normal size; focus styling comes only from the
            // listener below.
            holder_artistAZType.letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            holder_artistAZType.letterText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Pressing up from any letter is pointed at the view with id
                        // main_tab_artist.
                        holder_artistAZType.letterText.setNextFocusUpId(R.id.main_tab_artist);
                        headRecyclerView.scrollToPosition(0);
                        holder_artistAZType.rootLayout.bringToFront();
                        holder_artistAZType.rootLayout.startAnimation(focusAnimation);
                        holder_artistAZType.letterText.setTextColor(getResources().getColor(R.color.white));
                        holder_artistAZType.letterText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_albuminfo_button_focus));
                        // Drops any pending load, so while focus moves quickly across letters only
                        // a letter that keeps focus for 300 ms is loaded. The position travels in
                        // arg1.
                        letterHandler.removeCallbacksAndMessages(null);
                        Message message = Message.obtain();
                        message.arg1 = position;
                        letterHandler.sendMessageDelayed(message, 300);
                    } else {
                        holder_artistAZType.rootLayout.clearAnimation();
                        holder_artistAZType.letterText.setTextColor(getResources().getColor(R.color.white));
                        holder_artistAZType.letterText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_albuminfo_button_normal));
                    }
                }
            });
        }

        public void focusLetterItem(int tempLetterIndex) {
            // findViewHolderForAdapterPosition gives null for a letter not laid out; the
            // instanceof check then skips the whole body.
            RecyclerView.ViewHolder viewHolder = azRecyclerView.findViewHolderForAdapterPosition(tempLetterIndex);
            if (viewHolder instanceof ViewHolder_ArtistAZType) {
                ViewHolder_ArtistAZType holder_artistAZType = (ViewHolder_ArtistAZType) viewHolder;
                holder_artistAZType.letterText.setTextColor(Color.WHITE);
                holder_artistAZType.letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                holder_artistAZType.letterText.requestFocus();
            }
        }

        /**
         * colorId is an R.color id passed to getResources().getColor, not a packed ARGB value.
         */
        public void updateLetterStyle(int tempLetterIndex, int colorId, boolean isLarge) {
            RecyclerView.ViewHolder viewHolder = azRecyclerView.findViewHolderForAdapterPosition(tempLetterIndex);
            if (viewHolder instanceof ViewHolder_ArtistAZType) {
                ViewHolder_ArtistAZType holder_artistAZType = (ViewHolder_ArtistAZType) viewHolder;
                // Called with R.color.collect and large text while an artist is focused, and with
                // white, normal-size text when the fragment is hidden.
                holder_artistAZType.letterText.setTextColor(getResources().getColor(colorId));
                holder_artistAZType.letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, isLarge ? focusedTextSize : normalTextSize);
            }
        }

        public class ViewHolder_ArtistAZType extends RecyclerView.ViewHolder {
            public ArtistAZRelativeLayout rootLayout;
            public MyArtistAZTextView letterText;

            public ViewHolder_ArtistAZType(View itemView) {
                super(itemView);
                rootLayout = (ArtistAZRelativeLayout) itemView.findViewById(R.id.artist_az_root);
                letterText = (MyArtistAZTextView) itemView.findViewById(R.id.artist_az_tv);
            }
        }
    }

    public class ArtistHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return artists.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.artistfrag_artist_item, viewGroup, false);
            return new ViewHolder_Artist(view);
        }

        @Override
        public long getItemId(int position) {
            // Using the position as the id gives each row a distinct id for setHasStableIds(true).
            return position;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
            ViewHolder_Artist holder_artist = (ViewHolder_Artist) viewHolder;
            holder_artist.nameText.setText(artists.get(position).artist);
            String headUrl = artists.get(position).artisthead;
            // skipMemoryCache(true) keeps head images out of Glide's memory cache, so each bind
            // loads the image again.
            Glide.with(getActivity()).load(headUrl).skipMemoryCache(true).into(holder_artist.headImage);
            holder_artist.headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AlbumInfoActivity.class);
                    // The artist is read at click time by the bound position, and its id, name and
                    // head URL are sent as extras to AlbumInfoActivity.
                    intent.putExtra("id", artists.get(position).id);
                    intent.putExtra("title", artists.get(position).artist);
                    intent.putExtra("head", artists.get(position).artisthead);
                    startActivity(intent);
                }
            });
            holder_artist.headLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        focusedView = holder_artist.headLayout;
                        // Records the position used by the 80005 and 80006 step events, and marks
                        // the current letter in the collect colour at the large size.
                        artistIndex = position;
                        azAdapter.updateLetterStyle(letterIndex, R.color.collect, true);
                        // The shape layer is brought forward, enlarged and given a bottom margin
                        // of scaleDimension(20), which is 20 on a 1920x1080 display and 13 on any
                        // other.
                        holder_artist.shapeLayout.bringToFront();
                        holder_artist.shapeLayout.startAnimation(focusAnimation);
                        ((RelativeLayout.LayoutParams) holder_artist.shapeLayout.getLayoutParams()).setMargins(0, 0, 0, scaleDimension(20));
                        holder_artist.shapeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_artisthead_focus));
                        holder_artist.nameText.setTextColor(getResources().getColor(R.color.white));
                        holder_artist.nameText.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        // Losing focus undoes each focus change: the margin, the animation, the
                        // background and the bold name.
                        focusedView = null;
                        ((RelativeLayout.LayoutParams) holder_artist.shapeLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                        holder_artist.shapeLayout.clearAnimation();
                        holder_artist.shapeLayout.setBackgroundDrawable(null);
                        holder_artist.nameText.setTextColor(getResources().getColor(R.color.white));
                        holder_artist.nameText.setTypeface(Typeface.DEFAULT);
                    }
                }
            });
        }

        public void focusArtist(int position) {
            // Does nothing when the position is not laid out; any exception is printed and
            // swallowed.
            try {
                RecyclerView.ViewHolder viewHolder = headRecyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder instanceof ViewHolder_Artist) {
                    ViewHolder_Artist vholder = (ViewHolder_Artist) viewHolder;
                    vholder.shapeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_artisthead_focus));
                    vholder.headLayout.requestFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class ViewHolder_Artist extends RecyclerView.ViewHolder {
            public TextView nameText;
            public FrameLayout shapeLayout;
            public ImageView headImage;
            public ArtistHeadRelativeLayout headLayout;

            public ViewHolder_Artist(View itemView) {
                super(itemView);
                headLayout = (ArtistHeadRelativeLayout) itemView.findViewById(R.id.artistfrag_item);
                nameText = (TextView) itemView.findViewById(R.id.artistfrag_name);
                headImage = (ImageView) itemView.findViewById(R.id.artistfrag_head);
                shapeLayout = (FrameLayout) itemView.findViewById(R.id.artistfrag_shape);
            }
        }
    }

    /**
     * Builds a "widthxheight" string from the display on every call. On any size other than
     * 1920x1080 it divides by 1.5 and truncates, so 20 becomes 13.
     */
    public int scaleDimension(int dimension) {
        DeviceUtils.getDisplayPixels pixels = new DeviceUtils.getDisplayPixels(getActivity());
        final String screen = pixels.widthPixels + "x" + pixels.height;
        if (!"1920x1080".equals(screen)) {
            return (int) (dimension / 1.5);
        }
        return dimension;
    }

    /**
     * When the count divides by 6, the last line is the final six positions; otherwise it starts
     * at the last multiple of 6. For example, 30 artists give 24 to 29, and 27 artists give 24
     * onward.
     */
    public boolean isLastLine(int pos) {
        int count = artists.size();
        if ((count % 6) == 0) {
            if (pos > (count - 1) || pos < (count - 6)) {
                return false;
            } else {
                return true;
            }
        } else {
            int lastLineNum = ((count / 6) * 6);
            if (pos < lastLineNum) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void focusCurrentLetter() {
        focusLetter(letterIndex);
    }

    public void focusLetter(int tempLetterIndex) {
        // Skips the call when onCreateView(...) has not yet built the adapter.
        if (azAdapter != null) {
            azAdapter.focusLetterItem(tempLetterIndex);
        }
    }

    public void loadArtistPage(int tempLetterIndex, int tempPage, boolean isLoadMore) {
        // A request for the letter and page already current returns without loading anything.
        if (tempLetterIndex == letterIndex && tempPage == page) {
            return;
        }
        // Clamps the letter index into 0 to 26, so 30 becomes 26 ("#"). The page number is used as
        // given.
        letterIndex = Math.max(0, Math.min(tempLetterIndex, letters.length - 1));
        page = tempPage;
        String letter = letters[letterIndex];
        /* artist by letter version*/
        int version = (int) SharedPreferencesUtil.getParam("searchazartist", 0);
        if (version != 0) {
            String url = "http://api.music.provider.examplepage" + page + "searchazartist" + letter;
            // The cache is looked up by URL string and version. A null or empty result falls back
            // to the network request.
            String json = UrlCache.getCache(getContext(), url, version);
            if (json != null) {
                if (!json.isEmpty()) {
                    SearchAllArtistModel searchAllArtistModel = gson.fromJson(json, SearchAllArtistModel.class);
                    if (searchAllArtistModel != null) {
                        totalPages = searchAllArtistModel.totalpage;
                        // isLoadMore decides whether the page replaces the list, as for page 1 of
                        // a new letter, or is appended to it.
                        if (!isLoadMore) {
                            artists = (ArrayList<SearchAllArtistModel.SearchArtistDetail>) searchAllArtistModel.data.datalist;
                        } else {
                            artists.addAll((ArrayList<SearchAllArtistModel.SearchArtistDetail>) searchAllArtistModel.data.datalist);
                        }
                        // Page 1 goes through notifyDataSetChanged(); later pages pass (tempPage - 1) * 30 and the
                        // number of artists the page added, e.g. page 3 with 15 artists gives 60 and 15.
                        if (tempPage == 1) {
                            headerAdapter.notifyDataSetChanged();
                        } else {
                            headerAdapter.notifyItemRangeInserted((tempPage - 1) * 30, searchAllArtistModel.data.datalist.size());
                        }
                    }
                } else {
                    requestArtistPage(letter, tempPage, isLoadMore);
                }
            } else {
                requestArtistPage(letter, tempPage, isLoadMore);
            }
        } else {
            requestArtistPage(letter, tempPage, isLoadMore);
        }
    }

    public void requestArtistPage(final String letter, final int tempPage, final boolean isLoadMore) {
        try {
            RequestParams params = new RequestParams(getContext());
            params.getParams().addProperty("page", tempPage);
            params.getParams().addProperty("query", URLEncoder.encode(letter, "UTF-8"));
            // The letter is URL-encoded in both the path and the query property, so "#" is sent as
            // %23.
            OKUtils.getInstance().request("http://api.music.provider.example/searchartist/byfirst/" + URLEncoder.encode(letter, "UTF-8"), params, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    // A reply for a letter no longer current is dropped. State changes only when
                    // getCode() equals 200; otherwise the list and cache are left as they are and
                    // page goes back, so the same page can be asked again.
                    if (!letter.equals(letters[letterIndex])) {
                        return;
                    }
                    if (result.getCode() == 200) {
                        SearchAllArtistModel searchAllArtistModel = gson.fromJson(result.getData().toString(), SearchAllArtistModel.class);
                        if (searchAllArtistModel != null) {
                            totalPages = searchAllArtistModel.totalpage;
                            if (!isLoadMore) {
                                artists = (ArrayList<SearchAllArtistModel.SearchArtistDetail>) searchAllArtistModel.data.datalist;
                            } else {
                                artists.addAll((ArrayList<SearchAllArtistModel.SearchArtistDetail>) searchAllArtistModel.data.datalist);
                            }
                            // Stores the reply's expire value as the version that loadArtistPage
                            // checks next time; one stored value is shared by every letter and
                            // page.
                            SharedPreferencesUtil.setParam("searchazartist", searchAllArtistModel.expire);
                            //cache json
                            UrlCache.saveCache(getActivity(), result.getData().toString(), "http://api.music.provider.examplepage" + tempPage + "searchazartist" + letter);
                            if (tempPage == 1) {
                                headerAdapter.notifyDataSetChanged();
                            } else {
                                headerAdapter.notifyItemRangeInserted((tempPage - 1) * 30, searchAllArtistModel.data.datalist.size());
                            }
                        }
                    } else {
                        page = tempPage - 1;
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is printed and swallowed, leaving
            // page at the value loadArtistPage set.
            e.printStackTrace();
        }
    }

}

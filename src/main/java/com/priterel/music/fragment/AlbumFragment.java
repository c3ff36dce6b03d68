/*
 * Loads album blocks, shows each accepted block as a row of tiles, and routes tile clicks to
 * player, list, web, login, VIP or host screens. loadAlbums picks the source: a nonzero stored
 * cache version selects cached JSON unless the host reports album source 1, otherwise fetchAlbums
 * requests the network. Each load path refills filteredList in place and, on success, posts
 * message 1000, whose handler shows the list and refreshes SimpleHotAdapter. Binding attaches
 * focus listeners that keep focusView current and click listeners that call openItem. onKeyDown
 * combines focusView with focusPosition, set by the row-selection listener, to move focus across
 * rows.
 */
package com.priterel.music.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.SongListActivity;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.activity.TopicMVActivity;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VideoPlayActivity;
import com.priterel.music.activity.VinyChoiceActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.activity.WebActivity;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.HomeAlbumModel;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.view.AnimationHelper;
import com.priterel.music.view.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑
 * Fragment whose adapter binds rows from getFilteredList(this), an ordered list of
 * HomeAlbumModel.MRecome blocks, to one of many holder layouts. Each holder type reads a fixed
 * number of entries from a block's item list, and the bind code counts on each block carrying at
 * least that many.
 * A support-library Fragment, so it has to be attached through a support FragmentManager rather
 * than the platform one.
 */
public class AlbumFragment extends Fragment implements IFragmentBase {
	/**
	 * Root of fragment_album, inflated anew in each onCreateView with no parent. Every
	 * findViewById in this class, including the one in initRecyclerView, searches under it, so it
	 * has to be assigned before those lookups run.
	 */
	public View rootView;

	/**
	 * Unfiltered blocks from the last parsed response or cache, in server order. Each load
	 * replaces the reference with the model's own list instead of copying it. Only the filter
	 * loops read it, so the adapter never sees blocks whose templates are not accepted.
	 */
	public ArrayList<HomeAlbumModel.MRecome> datalist = new ArrayList<>();

	/**
	 * Rows the adapter shows, one per accepted block, in server order; adapter positions index
	 * this list. It is the same ArrayList for the fragment's whole life. Each load clears and
	 * refills it in place, so SimpleHotAdapter, which reads it through getFilteredList on every
	 * call, needs no new reference, only a notifyDataSetChanged after the refill.
	 */
	public ArrayList<HomeAlbumModel.MRecome> filteredList = new ArrayList<>();

	/**
	 * Assigned in initRecyclerView from rootView. It stays null until the first onCreateView,
	 * which is why onEventBusEvent checks it, while the handler and onKeyDown expect the view to
	 * exist already.
	 */
	public RecyclerViewTV recyclerView;

	/**
	 * Path of the last type 11 or 12 click, read back in onActivityResult. openItem writes it
	 * before deciding whether login is needed, so it also changes for clicks that open directly.
	 * Only the most recent value survives, and it stays null until the first such click.
	 */
	public String albumTag;

	/**
	 * Retry control inside netErrorLayout. Its click runs refreshAlbums, its focus listener swaps
	 * the background, and pressing up from it moves to the view with id main_view3.
	 */
	public TextView retryView;

	/**
	 * Single adapter, created in initRecyclerView on each onCreateView. The handler calls
	 * notifyDataSetChanged on it, and onKeyDown calls getItemCount and moveFocus on it, so message
	 * 1000 and key handling both require onCreateView to have run.
	 */
	public SimpleHotAdapter adapter;

	/**
	 * Error screen that stands in for the list. fetchAlbums shows it when there is no connection,
	 * and message 4000 shows it when no load has completed. Message 1000 and a connected
	 * fetchAlbums hide it again. refreshAlbums does not hide it directly and relies on message
	 * 1000 for that.
	 */
	public FrameLayout netErrorLayout;

	/**
	 * Adapter position of the row last reported by the RecyclerViewTV selection listener, 0 at the
	 * start. onKeyDown compares it with getItemCount to find the first and last rows, and
	 * moveFocus reads it through getFocusPosition when it steps back.
	 */
	public int focusPosition;

	/**
	 * Tile that currently holds focus, or null. The focus listeners from setViewFocusEffect,
	 * setFocusEffect and the Return row set it, and reset it to null when that tile loses focus.
	 * onKeyDown skips all of its edge handling whenever it is null.
	 */
	public View focusView;

	/**
	 * Result of the latest focusSearch in onKeyDown. Only whether it is null is used: null means
	 * nothing focusable lies in that direction from focusView.
	 */
	public View nextFocusView;

	/**
	 * Host activity, cast in onCreateView, so attaching the fragment to any other activity throws
	 * ClassCastException there. It is given the album source through setAlbumSource, 1 after a
	 * network load and 0 after a cache load, which loadAlbums reads back. It also opens sub pages
	 * and sub lists for item types 11 and 12.
	 */
	public TabMainActivity mainActivity;

	/**
	 * Becomes true when message 1000 is handled, and is reset in onCreateView. While it is false,
	 * a 4000 message hides the list and shows the error layout. Once it is true, every later 4000
	 * is ignored, so a completed load is not replaced by the error screen.
	 */
	public boolean loaded = false;

	/**
	 * Shared parser for the network body and the cached text, both read into HomeAlbumModel. It is
	 * created in onCreate, so it exists before onCreateView starts the first load.
	 */
	public Gson gson;

	/**
	 * Single focus animation built in onCreate. setViewFocusEffect starts it on the focused frame,
	 * and setFocusEffect starts it on the view inside the frame.
	 */
	public Animation scaleAnimation;

	/**
	 * Runs on the Looper of the thread that creates the fragment. The load paths only refill
	 * filteredList and then post message 1000, so the visibility changes and the adapter refresh
	 * happen here. onEventBusEvent posts the delayed 4000.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what values 4000 and 1000 have cases; any other message falls through and is
			// dropped.
			switch (msg.what) {
			// Arrives 6 seconds after a type 200 event. If no load has finished by then, the list
			// is hidden and the error layout shown; otherwise nothing happens.
			case 4000:
				if (!loaded) {
					recyclerView.setVisibility(View.GONE);
					netErrorLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 1000:
				// Set before the views change, so any 4000 still queued behind this message finds
				// loaded true and leaves the list alone.
				loaded = true;
				// The views are switched only when the list is hidden or the error layout is
				// showing. A success reached through refreshAlbums normally takes this branch,
				// because the error layout holding the retry button is still visible then.
				if (recyclerView.getVisibility() == View.GONE
						|| netErrorLayout.getVisibility() == View.VISIBLE) {
					netErrorLayout.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
				}
				// Full refresh, since a load may change every row and every view type; the adapter
				// reads the refilled filteredList directly.
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Network-only load. Offline, it shows the error layout and returns without a request. Online,
	 * it shows the list and requests the album data. On code 200 with a parsed model it marks the
	 * host's source as 1, refilters, saves the expire version and the raw body, then posts 1000.
	 * Other codes or a null model change nothing, so the list keeps its old rows and only a
	 * pending 4000 can switch to the error layout.
	 */
	public void fetchAlbums() {
		// Only a getAccessType result equal to ACCESS_TYPE_ERROR counts as offline; any other
		// string is treated as connected.
		if (DeviceUtils.getAccessType(getContext()).equals("ACCESS_TYPE_ERROR")) {
			recyclerView.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.VISIBLE);
		} else {
			// Both views switch before the request is sent, so a screen that showed the error
			// layout shows the list, with its previous rows, while the response is awaited.
			recyclerView.setVisibility(View.VISIBLE);
			netErrorLayout.setVisibility(View.GONE);
			try {
				RequestParams requestParams = new RequestParams(getContext());
				OKUtils.getInstance().request("http://api.music.example/index/topic", requestParams,
						new OKUtils.Func1() {
							@Override
							public void onResult(HttpResult result) {
								// Only code 200 is processed. Nothing in this callback reacts to
								// any other code, so a failed request leaves the screen exactly as
								// it was.
								if (result.getCode() == 200) {
									// getData is turned into text with toString and parsed again.
									// The body has to be JSON that Gson can map onto
									// HomeAlbumModel, or fromJson throws inside this callback.
									HomeAlbumModel homeAlbumModel = gson
											.fromJson(result.getData().toString(),
													HomeAlbumModel.class);
									if (null != homeAlbumModel) {
										// loadAlbums treats source 1 as a reason to skip the
										// cache, so while the host keeps reporting 1, the next
										// view creation fetches again even if the cache is
										// current.
										mainActivity
												.setAlbumSource(1);
										// Requires data and its datalist to be present: both are
										// dereferenced here, before filteredList is cleared.
										datalist = homeAlbumModel.data.datalist;
										// Cleared in place rather than replaced, because the
										// adapter holds no copy and reads this same object through
										// getFilteredList.
										filteredList.clear();
										// Keeps server order and drops templates that are not
										// listed. For example, templates A, Z, Return and H give
										// three rows, A then Return then H, with view types 1, 6
										// and 17. Each template must be non-null, since equals is
										// called on it.
										for (HomeAlbumModel.MRecome album : datalist) {
											// The same seventeen accepted values appear in
											// refreshAlbums, loadAlbums and getItemViewType. A
											// template accepted here but missing from
											// getItemViewType reaches that method's default
											// branch, so a new template needs a case there, in
											// onCreateViewHolder, in onBindViewHolder and in
											// moveFocus as well.
											if (album.template.equals("A")
													|| album.template.equals("B")
													|| album.template
													.equals("C")
													|| album.template.equals("D")
													|| album.template.equals("E")
													|| album.template
													.equals("Return")
													|| album.template
													.equals("O")
													|| album.template.equals("P")
													|| album.template.equals("Q")
													|| album.template.equals("R")
													|| album.template.equals("S")
													|| album.template.equals("T")
													|| album.template.equals("U")
													|| album.template.equals("V")
													|| album.template.equals("W")
													|| album.template.equals("X")
													|| album.template.equals("H")) {
												filteredList.add(album);
											}
										}

										// The expire value becomes the cache version that
										// loadAlbums reads back with a cast to Integer, so it must
										// be stored as an int. A value of 0 makes later loads skip
										// the cache.
										SharedPreferencesUtil.put(
												"albumexpire",
												homeAlbumModel.expire);
										// The raw body is stored under the same key string that
										// loadAlbums passes to UrlCache.load. This runs only after
										// a successful parse, so the cache only receives bodies
										// that produced a model.
										UrlCache.save(getContext(), result.getData()
												.toString(), "http://api.music.example/index/topicvip");
										// View work is left to the handler. filteredList has
										// already been refilled when this is posted.
										handler.sendEmptyMessage(1000);
									}
								}
							}
						});
			} catch (Exception e) {
				// Only exceptions thrown while building or issuing the request reach this catch.
				// They are printed, and the views keep the state set just above.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Retry handler for the error screen. Offline it does nothing, so the error layout stays.
	 * Online it makes the same request and parsing as fetchAlbums but leaves the host's album
	 * source untouched, so a later loadAlbums follows whichever source was recorded last. On
	 * success it saves the version and body and posts 1000.
	 */
	public void refreshAlbums() {
		if (!DeviceUtils.getAccessType(getContext()).equals("ACCESS_TYPE_ERROR")) {
			// Focus is taken off the retry button and the list is made visible at once. The error
			// layout stays visible until message 1000 finds it showing and hides it.
			retryView.clearFocus();
			recyclerView.setVisibility(View.VISIBLE);
			try {
				RequestParams requestParams = new RequestParams(getContext());
				OKUtils.getInstance().request("http://api.music.example/index/topic", requestParams,
						new OKUtils.Func1() {
							@Override
							public void onResult(HttpResult result) {
								if (result.getCode() == 200) {
									HomeAlbumModel homeAlbumModel = gson
											.fromJson(result.getData().toString(),
													HomeAlbumModel.class);
									if (null != homeAlbumModel) {
										// Same unchecked access to data and datalist as in
										// fetchAlbums, made before the list is cleared.
										datalist = homeAlbumModel.data.datalist;
										filteredList.clear();
										// Same order-keeping filter over the same seventeen
										// templates as fetchAlbums.
										for (HomeAlbumModel.MRecome album : datalist) {
											if (album.template.equals("A")
													|| album.template.equals("B")
													|| album.template
													.equals("C")
													|| album.template.equals("D")
													|| album.template.equals("E")
													|| album.template
													.equals("Return")
													|| album.template
													.equals("O")
													|| album.template.equals("P")
													|| album.template.equals("Q")
													|| album.template.equals("R")
													|| album.template.equals("S")
													|| album.template.equals("T")
													|| album.template.equals("U")
													|| album.template.equals("V")
													|| album.template.equals("W")
													|| album.template.equals("X")
													|| album.template.equals("H")) {
												filteredList.add(album);
											}
										}
										// Unlike fetchAlbums, there is no setAlbumSource call
										// here, though the version and body are saved the same
										// way.
										SharedPreferencesUtil.put(
												"albumexpire",
												homeAlbumModel.expire);
										UrlCache.save(getContext(), result.getData()
												.toString(), "http://api.music.example/index/topicvip");
										// The handler's 1000 case then hides the error layout,
										// which is still visible, and refreshes the adapter.
										handler.sendEmptyMessage(1000);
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
	 * Sets up the list inside rootView, so rootView must be inflated first. onCreateView calls it
	 * once per view, each time with a new adapter. The layout manager, spacing decoration and
	 * adapter are all attached here, before any data exists.
	 */
	public final void initRecyclerView() {
		recyclerView = (RecyclerViewTV) rootView
				.findViewById(R.id.id_recyclerview_four);

		// Vertical and not reversed: position 0 is the top row and positions grow downward.
		// onKeyDown relies on this order when it treats position 0 as the first row and
		// getItemCount minus 1 as the last.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// 添加间距ItemDecoration
		recyclerView.addItemDecoration(new SpaceItemDecoration(0, 40));
		// Can be attached while filteredList is still empty: getItemCount reads its size on each
		// call and returns 0 until a load refills it.
		adapter = new SimpleHotAdapter();
		recyclerView.setAdapter(adapter);

		// The list container itself takes no focus, so D-pad focus lands on the tiles. onKeyDown
		// and the focus listeners track tiles, not the list.
		recyclerView.setFocusable(false);

		// Starts at the first row; with no items yet this has no visible effect.
		recyclerView.scrollToPosition(0);
	}

	/**
	 * Only forwards to super. The view fields keep their references until the next onCreateView
	 * assigns new ones.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Receives MsgEvent on the main thread between the register in onCreate and the unregister in
	 * onDestroy, so events can arrive while no view exists. Only type 200 is handled. All other
	 * types are ignored, including the 2000 and 2001 that this fragment posts itself.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusEvent(MsgEvent msgEvent) {
		int msgType = msgEvent.getEventType();
		switch (msgType) {
		case 200:
			// Every type 200 event schedules its own 4000, 6 seconds later. Several events give
			// several checks, and each check does nothing once loaded is true.
			handler.sendEmptyMessageDelayed(4000, 6000);
			// recyclerView is null until onCreateView runs, and an event can arrive after onCreate
			// but before that.
			if (recyclerView != null) {
				recyclerView.scrollToPosition(0);
			}
			break;
		}
	}

	/**
	 * Focus styling for H rows, which have no inner layout or caption. On focus the frame becomes
	 * focusView, gets a background chosen by device score, starts the shared scale and is marked
	 * selected. On focus loss each step is reversed and the background removed. A null view gets
	 * no listener, so a missing frame id only means that tile gets no styling.
	 */
	public void setViewFocusEffect(final View view) {
		if (view == null) {
			return;
		}
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Recorded so that onKeyDown can run focusSearch from this tile.
					focusView = view;

					// Scores above 450 get shape_travelb_bg and all others get
					// shape_gray_square_bg; for example 451 gives the first and exactly 450 gives
					// the second. The score is read again on every focus change.
					if (DeviceUtils.getDeviceScore(getContext()) > 450) {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.shape_travelb_bg));
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.shape_gray_square_bg));
					}
					// Scales the frame itself, unlike setFocusEffect, which scales the view inside
					// the frame.
					view.startAnimation(scaleAnimation);
					view.setSelected(true);
				} else {
					// clearAnimation removes the held 1.03 scale, so the frame returns to normal
					// size at once instead of animating back.
					view.clearAnimation();
					view.setSelected(false);
					// Cleared so onKeyDown treats the fragment as having no focused tile until
					// another tile's listener records one.
					focusView = null;
					// Resource 0 removes the background entirely; any background the layout gave
					// the frame is not restored.
					view.setBackgroundResource(0);
				}
			}
		});
	}

	/**
	 * Setup that outlives the view. EventBus registration, the Gson parser and the focus animation
	 * are created once here, while onCreateView rebuilds everything else. The registration is
	 * undone in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// disableHtmlEscaping only changes how Gson writes JSON, so it has no effect on the
		// fromJson calls this class makes.
		gson = new GsonBuilder().disableHtmlEscaping().create();
		int sdkInt = Build.VERSION.SDK_INT;
		// Scales X and Y from 1.0 to 1.03, with the pivot at half the view's own width and height,
		// so the view grows 3 percent around its center. A 300 px wide tile becomes 309 px, about
		// 4.5 px more on each side.
		scaleAnimation = new ScaleAnimation(
				1.0f, 1.03f,
				1.0f, 1.03f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The scale lasts 150 ms. fillAfter keeps the enlarged state once it ends, and with
		// fillBefore off nothing is applied before it starts. A focused tile therefore stays
		// enlarged until clearAnimation runs on focus loss.
		scaleAnimation.setDuration(150);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setFillBefore(false);
	}

	/**
	 * Only forwards the hint to super; visibility changes neither load nor refresh the list.
	 */
	@Override
	public void setUserVisibleHint(boolean isRefresh) {
		super.setUserVisibleHint(isRefresh);
	}

	/**
	 * Rebuilds all view state each time it runs: loaded is reset, the host activity cast, the
	 * layout inflated, the retry button wired, the list and adapter created, the row-selection
	 * listener installed and a load started. Because loadAlbums runs at the end, every view
	 * creation loads again, from the cache or from the network.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reset so that this new view can again fall back to the error layout if a 4000 arrives
		// before its first load completes.
		loaded = false;
		mainActivity = (TabMainActivity) getActivity();
		// Inflated with a null root, so the root element's layout attributes are not turned into
		// layout params from a container here.
		rootView = View.inflate(getActivity(), R.layout.fragment_album, null);

		netErrorLayout = (FrameLayout) rootView.findViewById(R.id.fl_neterror);
		retryView = (TextView) rootView.findViewById(R.id.tv_retry);
		// Pressing up from the retry button moves focus to the view with id main_view3, which is
		// looked up in the window when the focus moves.
		retryView.setNextFocusUpId(R.id.main_view3);
		// Only swaps between the focused and normal drawables. The retry button gets no scale
		// animation and does not set focusView, so onKeyDown's edge handling ignores it.
		retryView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							retryView
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.shape_main_user_focused));
						} else {
							retryView
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.shape_main_user));
						}
					}
				});
		// Retry goes through refreshAlbums, which does nothing while still offline, leaving this
		// button and the error layout in place.
		retryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshAlbums();
			}
		});

		// Must run after the inflate, because it searches rootView, and before the listener below,
		// which is set on the view it assigns.
		initRecyclerView();
		// Fires when a row gets a selected child; position is that row's adapter position. The
		// fragment records it and posts 2000 for the top row or 2001 for any other row, so moving
		// from row 0 to row 1 posts 2001 and moving back posts 2000.
		recyclerView
				.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
					@Override
					public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
											  int position) {
						String message = "AlbumFragment setOnChildViewHolderSelectedListener - position  ->" + position;
						// Stored before either post, so focusPosition already holds the new row
						// when a subscriber handles the event.
						focusPosition = position;
						if (position == 0) {
							MsgEvent msgEvent = new MsgEvent(2000);
							EventBus.getDefault().post(msgEvent);
						} else {
							MsgEvent msgEvent = new MsgEvent(2001);
							EventBus.getDefault().post(msgEvent);
						}
					}
				});
		// Runs last, after the adapter exists, because a cache hit posts 1000 and the handler then
		// calls notifyDataSetChanged on the adapter.
		loadAlbums();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregistering before super means no MsgEvent is delivered while the fragment is being
		// destroyed. It pairs with the register in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the AlbumFragment page timing started in onResume, so only the resumed period is
		// timed.
		MobclickAgent.onPageEnd("AlbumFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the AlbumFragment page timing; onPause ends it under the same name.
		MobclickAgent.onPageStart("AlbumFragment");
	}

	/**
	 * Key hook from IFragmentBase, called with the events the host passes on. Only the first
	 * ACTION_DOWN of a key is examined; key-ups and repeats return false. Returning true tells the
	 * caller the key was consumed, while false leaves it to normal D-pad handling. Left and right
	 * cross row edges through moveFocus, down shakes at the bottom, up is consumed only at the
	 * top, and back scrolls home.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The condition has no braces and guards only the switch, so any event it rejects goes
		// straight to return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0)
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// A running move animation or shake swallows the key, so a second move cannot
				// start while the first is still animating.
				if (AnimationHelper.isAnimating || AnimationHelper.isShaking) {
					return true;
				}
				if (focusView != null) {
					// focusSearch looks for the nearest focusable view to the right; null means
					// the focused tile is at the right edge.
					nextFocusView = focusView.focusSearch(View.FOCUS_RIGHT);
					if (nextFocusView == null) {
						// At the right edge focus jumps to the first tile of the next row. With 5
						// rows, focusPosition 2 calls moveFocus(3, true), while focusPosition 4
						// has no next row and the key is just consumed. If the next row is not
						// laid out, moveFocus finds no holder and focus stays where it is, though
						// the key is still consumed.
						if (focusPosition + 1 < adapter.getItemCount()) {
							return adapter.moveFocus(focusPosition + 1, true);
						} else {
							return true;
						}
					} else {
						// Something lies to the right, but this is the last row: the tile shakes
						// and the key is consumed, even when the target is another tile in the
						// same row. With 5 rows this happens at focusPosition 4.
						if (focusPosition == adapter.getItemCount() - 1) {
							AnimationHelper.shakeHorizontally(focusView);
							return true;
						}
					}
				}
				// Any other right press returns false, and normal focus search moves within the
				// row.
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Same animation guard as for right.
				if (AnimationHelper.isAnimating || AnimationHelper.isShaking) {
					return true;
				}
				if (focusView != null) {
					// Null here means the focused tile is at the left edge of what can be reached.
					nextFocusView = focusView.focusSearch(View.FOCUS_LEFT);
					if (nextFocusView == null) {
						// On the top row the tile shakes; the check below then finds no earlier
						// row and consumes the key.
						if (focusPosition == 0) {
							AnimationHelper.shakeHorizontally(focusView);
						}
						// At the left edge of a later row, focus goes to the last tile of the
						// previous row; for example focusPosition 3 calls moveFocus(2, false).
						if (focusPosition - 1 >= 0) {
							return adapter.moveFocus(focusPosition - 1, false);
						} else {
							return true;
						}
					} else {
						// Something lies to the left, but on the last row focus still jumps to the
						// previous row's last tile instead of moving left inside the row. With 5
						// rows, a left press at position 4 calls moveFocus(3, false). With a
						// single row, position 0 is also the last row, and the key is consumed
						// without moving.
						if (focusPosition == adapter.getItemCount() - 1) {
							if (focusPosition - 1 >= 0) {
								return adapter.moveFocus(focusPosition - 1, false);
							} else {
								return true;
							}
						}
					}
				}
				// Other left presses return false, and normal focus search handles them.
				break;

			case KeyEvent.KEYCODE_DPAD_UP:
				if (focusView != null) {
					// Up is consumed only when nothing focusable lies above the tile. Otherwise
					// false lets normal focus search move up, out of the list when the top row is
					// focused. Up has no animation guard and never shakes.
					nextFocusView = focusView.focusSearch(View.FOCUS_UP);
					if (nextFocusView == null) {
						return true;
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Same animation guard as for left and right.
				if (AnimationHelper.isAnimating || AnimationHelper.isShaking) {
					return true;
				}
				if (focusView != null) {
					nextFocusView = focusView.focusSearch(View.FOCUS_DOWN);
					// Something lies below: break leads to return false, and normal focus search
					// moves down.
					if (nextFocusView != null) {
						break;
					}
					// Nothing lies below: the tile shakes vertically and the key is consumed. When
					// focusView is null, the case breaks instead and returns false.
					AnimationHelper.shakeVertically(focusView);

					return true;
				}

				break;
			case KeyEvent.KEYCODE_BACK:
				// Back always returns the list to its first row, without animation, and is
				// reported as consumed whatever has focus.
				recyclerView.scrollToPosition(0);
				return true;
			}
		return false;
	}

	/**
	 * Picks the data source for a new view. The stored albumexpire version, default 0, is forced
	 * to 0 when the host reports source 1. Version 0 always fetches; otherwise the cached body for
	 * that version is parsed and shown. For example version 12 with source 0 and a non-empty cache
	 * renders without a request, while version 12 with source 1 fetches. It reads mainActivity, so
	 * it must run after the cast in onCreateView.
	 */
	public void loadAlbums() {
		// The stored value is cast to Integer, so anything stored under albumexpire as another
		// type throws ClassCastException here.
		int currentVersion = (Integer) SharedPreferencesUtil.get(
				"albumexpire", Integer.valueOf(0));
		if (mainActivity.getAlbumSource() == 1) {
			currentVersion = 0;
		}
		// 0 stands for no cache version, so an expire of 0 saved by a network load makes every
		// later load fetch.
		if (currentVersion != 0) {
			// Reads the body that fetchAlbums or refreshAlbums saved under the same key string,
			// selected by the stored version.
			String albumCache = UrlCache.load(getContext(),
					"http://api.music.example/index/topicvip", currentVersion);
			// A null or empty cache for this version means no usable copy, so the list is fetched
			// from the network.
			if (albumCache != null && !albumCache.isEmpty()) {
				if (!albumCache.isEmpty()) {
					HomeAlbumModel homeAlbumModel = gson.fromJson(albumCache,
							HomeAlbumModel.class);
					// A body that parses to null ends the method without a fetch, so the list
					// keeps whatever it showed and only a pending 4000 can change that.
					if (null != homeAlbumModel) {
						// Source 0 marks a cache load, so a later loadAlbums may use the cache
						// again.
						mainActivity.setAlbumSource(0);
						// Same unchecked access to data and datalist as in the network paths.
						datalist = homeAlbumModel.data.datalist;
						filteredList.clear();
						// Same order-keeping filter over the same seventeen templates as the
						// network paths.
						for (HomeAlbumModel.MRecome album : datalist) {
							if (album.template.equals("A")
									|| album.template.equals("B")
									|| album.template.equals("C")
									|| album.template.equals("D")
									|| album.template.equals("E")
									|| album.template.equals("Return")
									|| album.template.equals("O")
									|| album.template.equals("P")
									|| album.template.equals("Q")
									|| album.template.equals("R")
									|| album.template.equals("S")
									|| album.template.equals("T")
									|| album.template.equals("U")
									|| album.template.equals("V")
									|| album.template.equals("W")
									|| album.template.equals("X")
									|| album.template.equals("H")) {
								filteredList.add(album);
							}
						}
						// Nothing is saved on this path; the stored version and body stay as the
						// last network load left them.
						handler.sendEmptyMessage(1000);
					}
				}
			} else {
				fetchAlbums();
			}
		} else {
			// Version 0, whether stored or forced by source 1, always goes to the network.
			fetchAlbums();
		}
	}

    /******************** 2. 列表点击后统一跳转 ********************/
    public void openItem(
            String vid,
            String itemType,
            String playPath,
            String title,
            String vposition,
            String poster,
            String loginSet,
            String vipSet
    ) {
        // Routes a clicked tile by itemType: 1 video, 2 topic video, 5 web page, 6 song, 7 to 9
        // song lists, 10 VIP page, 11 and 12 host pages, 13 VinyChoice, and anything else a toast.
        // A null vipSet counts as "0". Where login is required and userId is "0",
        // UserLoginActivity opens with a from tag naming the type. A logged-in user on VIP content
        // without vipStatus 1 gets VipActivity, and every other case opens the target.
        String isvip = vipSet == null ? "0" : vipSet;
        /* 2.1 网络异常直接拦截 */
        if (DeviceUtils.getNetworkType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            // Connectivity here comes from getNetworkType, while the loaders use getAccessType;
            // both are compared with the same ACCESS_TYPE_ERROR string. An offline click shows a
            // toast and opens nothing.
            Toast.makeText(getActivity(), "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        /* 2.2 空类型直接拦截 */
        if (itemType.isEmpty()) {
            // itemType must be non-null; an empty one ends the click silently, after the
            // connectivity check.
            return;
        }

        /* 2.3 根据类型跳转 */
        String flogin = loginSet;
        // VIP content always counts as login-required, whatever loginSet says: loginSet "0" with
        // vipSet "1" still sends a user whose userId is "0" to login. loginSet must be non-null
        // whenever vipSet is not "1", because flogin.equals is called in every case except the
        // default.
        if (isvip.equals("1")) {
            flogin = "1"; // VIP内容需要登录
        }
        // A string switch compares with equals, so values such as "01" or " 1" match no case and
        // reach the default toast.
        switch (itemType) {
            // Types 1, 2 and 5 pause AudioPlayer and post event 903 before leaving, on every
            // branch including login and VIP; the song, list, VIP-page, host and VinyChoice types
            // do not.
            case "1": // MV
                AudioPlayer.getInstance().pause();
                MsgEvent pmsm = new MsgEvent(903);
                EventBus.getDefault().post(pmsm);
                // Extras go on the intent before the destination is chosen, so the login and VIP
                // screens receive the same vid, title, playpath, poster and vposition as the
                // player. The login branch adds from and isvip on top.
                Intent playIntent = new Intent();
                playIntent.putExtra("vid", vid);
                playIntent.putExtra("title", title);
                playIntent.putExtra("playpath", playPath);
                playIntent.putExtra("poster", poster);
                playIntent.putExtra("vposition", vposition);
                if (flogin.equals("1")) {//需要登录状态
                    // A userId of "0" sends the intent to UserLoginActivity, tagged from choice1
                    // and carrying the effective isvip.
                    if (MyApplication.getInstance().userId.equals("0")) {
                        playIntent.putExtra("from", "choice1");
                        playIntent.putExtra("isvip", isvip);
                        playIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            // VIP content reaches the player only for vipStatus 1; any other
                            // status gets VipActivity, still carrying the player extras.
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到播放页
                                playIntent.setClass(getActivity(), VideoPlayActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                playIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到播放页
                            playIntent.setClass(getActivity(), VideoPlayActivity.class);
                        }
                    }
                } else {//非登录可以直接播放
                    playIntent.setClass(getActivity(), VideoPlayActivity.class);
                }
                // Every branch above has set a class, so the intent always names a component.
                startActivity(playIntent);
                break;

            // Topic video sends playPath as topicmvid and a fixed home of "2"; vid and vposition
            // are not sent.
            case "2": // 话题 MV
                AudioPlayer.getInstance().pause();
                MsgEvent tmsm = new MsgEvent(903);
                EventBus.getDefault().post(tmsm);
                Intent topicIntent = new Intent();
                topicIntent.putExtra("title", title);
                topicIntent.putExtra("topicmvid", playPath);
                topicIntent.putExtra("home", "2");
                topicIntent.putExtra("poster", poster);
                if (flogin.equals("1")) {//需要登录状态
                    // Same login and VIP gate as type 1, with from choice2 and TopicMVActivity as
                    // the target.
                    if (MyApplication.getInstance().userId.equals("0")) {
                        topicIntent.putExtra("from", "choice2");
                        topicIntent.putExtra("isvip", isvip);
                        topicIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到目标页
                                topicIntent.setClass(getActivity(), TopicMVActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                topicIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到目标页
                            topicIntent.setClass(getActivity(), TopicMVActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    topicIntent.setClass(getActivity(), TopicMVActivity.class);
                }
                startActivity(topicIntent);
                break;

            // External page: playPath is sent as url to WebActivity, behind the same gate with
            // from choice5.
            case "5": // 外链
                AudioPlayer.getInstance().pause();
                MsgEvent wmsm = new MsgEvent(903);
                EventBus.getDefault().post(wmsm);
                Intent webIntent = new Intent();
                webIntent.putExtra("url", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        webIntent.putExtra("from", "choice5");
                        webIntent.putExtra("isvip", isvip);
                        webIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到目标页
                                webIntent.setClass(getActivity(), WebActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                webIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到目标页
                            webIntent.setClass(getActivity(), WebActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    webIntent.setClass(getActivity(), WebActivity.class);
                }
                startActivity(webIntent);
                break;

            // Song playback sends playPath as sid. The from extra is first the int 1; on the login
            // branch it is replaced under the same key by the String choice6, so the receiver
            // finds a String there instead.
            case "6": // 单曲
                Intent songIntent = new Intent();
                songIntent.putExtra("sid", playPath);
                songIntent.putExtra("from", 1);
                // sposition is always 0. currplayingpos is saved as "0" on each branch that opens
                // SongPlayActivity, but not when the login or VIP screen opens instead.
                songIntent.putExtra("sposition", 0);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        songIntent.putExtra("from", "choice6");
                        songIntent.putExtra("isvip", isvip);
                        songIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到播放页
                                SharedPreferencesUtil.putString("currplayingpos", "0");
                                songIntent.setClass(getActivity(), SongPlayActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                songIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到播放页
                            SharedPreferencesUtil.putString("currplayingpos", "0");
                            songIntent.setClass(getActivity(), SongPlayActivity.class);
                        }
                    }
                } else {//非登录可以直接播放
                    SharedPreferencesUtil.putString("currplayingpos", "0");
                    songIntent.setClass(getActivity(), SongPlayActivity.class);
                }
                startActivity(songIntent);
                break;

            // Types 7, 8 and 9 differ only in the s_type extra and the from tag. Each opens
            // SongListActivity with playPath as s_sid, together with the poster.
            case "7": // 歌曲列表（s_type 7）
                Intent abIntent = new Intent();
                abIntent.putExtra("poster", poster);
                abIntent.putExtra("s_type", "7");
                abIntent.putExtra("s_sid", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        abIntent.putExtra("from", "choice7");
                        abIntent.putExtra("isvip", isvip);
                        abIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到列表页
                                abIntent.setClass(getActivity(), SongListActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                abIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到列表页
                            abIntent.setClass(getActivity(), SongListActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    abIntent.setClass(getActivity(), SongListActivity.class);
                }
                startActivity(abIntent);
                break;

            // s_type 8 variant of type 7, with from choice8.
            case "8": // 歌曲列表（s_type 8）
                Intent ppIntent = new Intent();
                ppIntent.putExtra("poster", poster);
                ppIntent.putExtra("s_type", "8");
                ppIntent.putExtra("s_sid", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        ppIntent.putExtra("from", "choice8");
                        ppIntent.putExtra("isvip", isvip);
                        ppIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到列表页
                                ppIntent.setClass(getActivity(), SongListActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                ppIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到列表页
                            ppIntent.setClass(getActivity(), SongListActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    ppIntent.setClass(getActivity(), SongListActivity.class);
                }
                startActivity(ppIntent);
                break;

            // s_type 9 variant of type 7, with from choice9.
            case "9": // 歌曲列表（s_type 9）
                Intent bdIntent = new Intent();
                bdIntent.putExtra("poster", poster);
                bdIntent.putExtra("s_type", "9");
                bdIntent.putExtra("s_sid", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        bdIntent.putExtra("from", "choice9");
                        bdIntent.putExtra("isvip", isvip);
                        bdIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到列表页
                                bdIntent.setClass(getActivity(), SongListActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                bdIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到列表页
                            bdIntent.setClass(getActivity(), SongListActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    bdIntent.setClass(getActivity(), SongListActivity.class);
                }
                startActivity(bdIntent);
                break;

            // VIP page: only the login check applies, since every other branch ends at VipActivity
            // anyway. Unlike the other login branches, no isvip extra is sent.
            case "10": { // VIP页
                Intent vIntent = new Intent();
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        vIntent.putExtra("from", "choice10");
                        vIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        vIntent.setClass(getActivity(), VipActivity.class);
                    }
                } else {//无需登录，直接跳转
                    vIntent.setClass(getActivity(), VipActivity.class);
                }
                startActivity(vIntent);
                break;
            }

            // Opened by the host through openSubPage rather than by an intent. albumTag is saved
            // first so that, when login is needed, onActivityResult can finish the open after
            // UserLoginActivity returns to the startActivityForResult call with request code
            // 10011.
            case "11": // 交给宿主页面打开
                albumTag = playPath;
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent temIntent = new Intent();
                        temIntent.putExtra("from", "choice11");
                        temIntent.putExtra("isvip", isvip);
                        temIntent.setClass(getContext(), UserLoginActivity.class);
                        // Started for a result on the fragment, so the result is delivered to this
                        // fragment's onActivityResult.
                        startActivityForResult(temIntent, 10011);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            // A logged-in user without vipStatus 1 gets VipActivity, started by
                            // the host with no extras.
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，由宿主页面打开
                                mainActivity.openSubPage(playPath);
                            } else {
                                //普通用户，跳转到vip页面
                                mainActivity.startActivity(new Intent(getActivity(), VipActivity.class));
                            }
                        } else {
                            //非VIP，由宿主页面打开
                            mainActivity.openSubPage(playPath);
                        }
                    }
                } else {//无需登录，直接打开
                    mainActivity.openSubPage(playPath);
                }
                break;

            // Same flow as type 11, but through openSubList and with request code 10012.
            case "12": // 交给宿主页面打开
                albumTag = playPath;
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        Intent temIntent = new Intent();
                        temIntent.putExtra("from", "choice12");
                        temIntent.putExtra("isvip", isvip);
                        temIntent.setClass(getContext(), UserLoginActivity.class);
                        startActivityForResult(temIntent, 10012);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，由宿主页面打开
                                mainActivity.openSubList(playPath);
                            } else {
                                //普通用户，跳转到vip页面
                                mainActivity.startActivity(new Intent(getActivity(), VipActivity.class));
                            }
                        } else {
                            //非VIP，由宿主页面打开
                            mainActivity.openSubList(playPath);
                        }
                    }
                } else {//无需登录，直接打开
                    mainActivity.openSubList(playPath);
                }
                break;

            case "13": { // VinyChoice 页面
                Intent abListIntent = new Intent();
                // A null or empty playPath becomes "0": "" gives "0", while "4" stays "4". The
                // value is sent as newStyleIndex to VinyChoiceActivity and on the login branch,
                // but not to VipActivity.
                String playpth = (playPath == null || playPath.isEmpty()) ? "0" : playPath;
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().userId.equals("0")) {
                        abListIntent.putExtra("from", "choice13");
                        abListIntent.putExtra("newStyleIndex", playpth);
                        abListIntent.putExtra("isvip", isvip);
                        abListIntent.setClass(getContext(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到目标页
                                abListIntent.putExtra("newStyleIndex", playpth);
                                abListIntent.setClass(getActivity(), VinyChoiceActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                abListIntent.setClass(getActivity(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到目标页
                            abListIntent.putExtra("newStyleIndex", playpth);
                            abListIntent.setClass(getActivity(), VinyChoiceActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    abListIntent.putExtra("newStyleIndex", playpth);
                    abListIntent.setClass(getActivity(), VinyChoiceActivity.class);
                }
                startActivity(abListIntent);
                break;
            }

            default:
                // Reached by every unlisted type, for example "3" or "4". The toast asks the user
                // to get a newer version from the app market, and nothing opens.
                Toast.makeText(getActivity(), "您当前使用的版本过低，请到应用市场下载最新版本", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 根据传入的字符串设置TextView的文本位置
     */
    public void setTextGravity(TextView targetTextView, String positionValue) {
        // Maps "1", "2" and "3" to LEFT, CENTER and RIGHT. Any other value leaves the current
        // gravity, so a recycled caption keeps the gravity set for an earlier block. A null
        // positionValue throws NullPointerException from the string switch; the catch prints it
        // and binding continues.
        try {
            switch (positionValue) {
                case "1": // Left
                    targetTextView.setGravity(Gravity.LEFT);
                    break;
                case "2": // Center
                    targetTextView.setGravity(Gravity.CENTER);
                    break;
                case "3": // Right
                    targetTextView.setGravity(Gravity.RIGHT);
                    break;
                // 其他值不改变
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置焦点高亮
     *
     */
    public void setFocusEffect(
            final View cardLayout,
            final View glowImg,
            final View selectedOverlay
    ) {
        // 任一为空则不处理
        if (cardLayout == null) return;
        // All three views must be non-null, or the card gets no listener and no focus styling.
        // Callers pass a tile's frame, its inner RelativeLayout and its caption, so focus records
        // the frame as focusView, scales the inner layout with the shared animation and selects
        // the caption; focus loss reverses each step.
        if (glowImg == null) return;
        if (selectedOverlay == null) return;
        //  设置焦点变化监听器
        cardLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点：添加边框，播放动画，设为选中
                    AlbumFragment.setFocusView(AlbumFragment.this, cardLayout); // 记录当前焦点View
                    // Always shape_gray_square_bg, with no device-score check, unlike
                    // setViewFocusEffect.
                    cardLayout.setBackgroundDrawable(AlbumFragment.this.getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    // Scaling the inner view leaves the frame's own size unchanged; the held end
                    // state lasts until clearAnimation below.
                    glowImg.startAnimation(AlbumFragment.getScaleAnimation(AlbumFragment.this));
                    selectedOverlay.setSelected(true);
                } else {
                    // 失去焦点：停止动画，取消选中，清除边框
                    glowImg.clearAnimation();
                    selectedOverlay.setSelected(false);
                    AlbumFragment.setFocusView(AlbumFragment.this, (View) null);//更新焦点View为null
                    // Resource 0 removes the background set on focus, as well as any background
                    // the layout defined.
                    cardLayout.setBackgroundResource(0);
                }
            }
        });
    }

    /**
     * 绑定点击事件
     */
    public void setItemClick(
            View view,
            String vid,
            String itemType,
            String playPath,
            String title,
            String position,
            String poster,
            String loginSetValue,
            String vipSetValue
    ) {
        // Replaces any earlier click listener on the view, so a rebound recycled tile always opens
        // its current item. A click reports the item's position and type through
        // OKUtils.onItemClick, then calls openItem with the same eight values. The position here
        // is the item's v_pos as passed by the bind code, not the adapter position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported before openItem runs, so a click is counted even when openItem returns
                // early for no network or an empty type.
                OKUtils.getInstance().onItemClick(AlbumFragment.this.getActivity(), position, itemType);

                AlbumFragment.this.openItem(
                        vid,
                        itemType,
                        playPath,
                        title,
                        position,
                        poster,
                        loginSetValue,
                        vipSetValue
                );
            }
        });
    }

    /**
     * 登录返回后继续打开类型11/12的目标
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes a type 11 or 12 open after UserLoginActivity returns. It tests resultCode
        // against 10011 and 10012, so the login screen must finish with one of those codes. Any
        // other result, or a null albumTag, does nothing, and albumTag is not cleared afterwards.
        super.onActivityResult(requestCode, resultCode, data);
        String tag = albumTag;
        if(tag==null){
            // A null tag means no type 11 or 12 click has happened in this fragment, so there is
            // nothing to reopen.
            return;
        }

        if (resultCode == 10011) {
            // 10011 opens the saved path as a sub page, matching type 11.
            mainActivity.openSubPage(tag);
        }
        if (resultCode == 10012) {
            // 10012 opens it as a sub list, matching type 12; albumTag still equals tag at this
            // point.
            mainActivity.openSubList(albumTag);
        }
    }

	/**
	 * Static accessors that take the fragment explicitly, used by the adapter and the listeners.
	 * None of them checks f, so a null fragment throws NullPointerException. This one returns the
	 * live list, not a copy.
	 */
	public static ArrayList<HomeAlbumModel.MRecome> getFilteredList(AlbumFragment f) { return f.filteredList; }
	/**
	 * Writes focusView, which onKeyDown reads before each focusSearch; null means no tile is
	 * tracked.
	 */
	public static void setFocusView(AlbumFragment f, View v) { f.focusView = v; }
	/**
	 * Returns the animation built in onCreate, or null before onCreate.
	 */
	public static Animation getScaleAnimation(AlbumFragment f) { return f.scaleAnimation; }
	/**
	 * Returns null until onCreateView has run initRecyclerView.
	 */
	public static RecyclerViewTV getRecyclerView(AlbumFragment f) { return f.recyclerView; }
	/**
	 * Last row reported by the selection listener; moveFocus reads it when stepping back.
	 */
	public static int getFocusPosition(AlbumFragment f) { return f.focusPosition; }

    /**
     * 列表适配器
		 * Adapter mixing many row shapes. onCreateViewHolder maps viewType 1 to 17 to a holder class
		 * and layout. onViewDetachedFromWindow and moveFocus then branch on the holder class, so a new row type needs a case in each.
     * SimpleHotAdapter is a non-static inner class so that it can reach AlbumFragment.this. It
     * needs the fragment for Glide.with, getFilteredList, getRecyclerView, setFocusView and the
     * analytics context. Positions index the filtered list returned by getFilteredList, not any
     * other list.
     * Typed on the base RecyclerView.ViewHolder so one list can mix the row kinds defined below.
     * Code that receives a holder must cast it to the matching ViewHolder_ class before using its
     * fields. Pairing a view type with the wrong holder class fails that cast with
     * ClassCastException. The holders are non-static inner classes, so each one keeps a reference
     * to its SimpleHotAdapter, and through it to the AlbumFragment. A holder can therefore only be
     * created through an adapter instance.
     * The adapter is typed on the base RecyclerView.ViewHolder so that one adapter can hand out
     * all the holder classes below. Any binding code must cast each holder back to the concrete
     * class that matches its view type. Since this is a non-static inner class, every instance
     * keeps a reference to its AlbumFragment.
     */
    public class SimpleHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holders whose images were cleared on detach and that have not been bound since.
         * onViewAttachedToWindow rebinds any holder it removes from here, and onViewRecycled drops
         * recycled ones, which RecyclerView binds again before reuse. Membership uses identity,
         * since ViewHolder does not override equals or hashCode.
         */
        private final Set<RecyclerView.ViewHolder> clearedHolders = new HashSet<>();

        /**
         * Reads filteredList's size on each call, so it changes as soon as a load clears or
         * refills the list, even before notifyDataSetChanged.
         */
        @Override
        public int getItemCount() { return AlbumFragment.getFilteredList(AlbumFragment.this).size(); }

        /**
         * Turns a row's template into the view type that onCreateViewHolder switches on. Return is
         * 6 and H is 17, so the numbers follow no letter order. Only the seventeen accepted
         * templates reach filteredList, so loaded data never takes the default branch.
         */
        @Override
        public int getItemViewType(int position) {
            // template must be non-null, because a string switch calls hashCode on it. The lookup
            // reads filteredList at this position on every call.
            String templateType = AlbumFragment.getFilteredList(AlbumFragment.this).get(position).template;
            switch (templateType) {
                case "A": return 1;
                case "B": return 2;
                case "C": return 3;
                case "D": return 4;
                case "E": return 5;
                case "H": return 17;
                case "O": return 7;
                case "P": return 8;
                case "Q": return 9;
                case "R": return 10;
                case "S": return 11;
                case "T": return 12;
                case "U": return 13;
                case "V": return 14;
                case "W": return 15;
                case "X": return 16;
                case "Return": return 6;
                default: return position; // 未知模板返回传入的位置值
            }
        }


        /**
         * Holder for template E, view type 5: a single tile with cover, caption, frame, inner
         * layout and block title, all bound from item 0.
         */
        public class ViewHolder_E extends RecyclerView.ViewHolder {

            public ImageView coverImage, titleLeftIcon;
            public TextView text,titleText;
            public FrameLayout frame;
            public RelativeLayout rootLayout;

            /**
             * Each view is looked up once. Both E layouts must define every id, because the bind
             * code uses these fields without null checks; only the detach step checks coverImage.
             */
            public ViewHolder_E(View view2){
                super(view2);
                coverImage = (ImageView)view2.findViewById(R.id.recee_iv_1);
                text = (TextView)view2.findViewById(R.id.recee_tv);
                frame = (FrameLayout)view2.findViewById(R.id.recee_fl);
                titleLeftIcon = (ImageView)view2.findViewById(R.id.ivee_titeleft);
                titleText= (TextView)view2.findViewById(R.id.recee_tv_title);
                rootLayout = (RelativeLayout)view2.findViewById(R.id.rl_recee_root);
            }
        }

        /**
         * Holder for template X, view type 16: one tile laid out like E. moveFocus gives its frame
         * for either direction.
         */
        public class ViewHolder_X extends RecyclerView.ViewHolder {

            public ImageView image, leftIcon;
            public TextView text, titleText;
            public FrameLayout frame;
            public RelativeLayout rootLayout;

            /**
             * Both X layouts must define these ids, because bind uses the fields without null
             * checks; the image is not cleared on detach.
             */
            public ViewHolder_X(View view2){
                super(view2);
                image = (ImageView)view2.findViewById(R.id.recx_iv_1);

                text = (TextView)view2.findViewById(R.id.recx_tv);
                leftIcon = (ImageView)view2.findViewById(R.id.ivx_titeleft);
                titleText = (TextView)view2.findViewById(R.id.recx_tv_title);
                frame = (FrameLayout)view2.findViewById(R.id.recx_fl);
                rootLayout = (RelativeLayout)view2.findViewById(R.id.rl_recx_root);
            }
        }

        /**
         * Holder for the Return row, view type 6: an icon and a focusable text. It is built from
         * one layout only, with no right-angle variant.
         */
        public class ViewHolder_Return extends RecyclerView.ViewHolder {

            public ImageView returnIcon;
            public TextView returnText;
            /**
             * The icon only shows focus through its background; returnText takes the focus and the
             * clicks, and is what moveFocus targets.
             */
            public ViewHolder_Return(View view2){
                super(view2);

                returnIcon = (ImageView)view2.findViewById(R.id.iv_return_top);
                returnText = (TextView)view2.findViewById(R.id.tv_return_top);
            }
        }

			// rounded layouts when DeviceUtils reports more than 450, right-angle layouts otherwise
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// Each case inflates the layout for one view type with attachToRoot false, so
				// parent supplies only layout params, and wraps it in the matching holder. The
				// memory check is repeated on every call. For example, type 1 gets frag_r_itema
				// when getTotalMemory returns 451 and frag_r_itema_rightangle when it returns 450.
				View view;
				RecyclerView.ViewHolder holder = null;
				switch (viewType){
					// Template A: two tiles; both A layouts must define the rec8 ids that
					// ViewHolder_A looks up.
					case 1:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itema, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itema_rightangle, parent, false);
						}
						holder  = new ViewHolder_A(view);
						break;
					// Template B: two tiles; both B layouts must define the rec5 ids.
					case 2:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemb, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemb_rightangle, parent, false);
						}
						holder  = new ViewHolder_B(view);
						break;
					// Template C: three tiles; both C layouts must define the rec7 ids.
					case 3:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemc, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemc_rightangle, parent, false);
						}
						holder  = new ViewHolder_C(view);
						break;
					// Template D: four tiles; both D layouts must define the unsuffixed rec6 ids.
					case 4:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemd, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemd_rightangle, parent, false);
						}
						holder  = new ViewHolder_D(view);
						break;
					// Template E: one tile; both E layouts must define the recee ids.
					case 5:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_iteme, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_iteme_rightangle, parent, false);
						}
						holder  = new ViewHolder_E(view);
						break;
					// Return row: one layout for every device, so no memory check is made.
					case 6:
						view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemreturn, parent, false);

						holder  = new ViewHolder_Return(view);
						break;
					// Template O: six tiles with ids ending in _o.
					case 7:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemo, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemo_rightangle, parent, false);
						}
						holder  = new ViewHolder_O(view);
						break;
					// Template P: five tiles with ids ending in _p.
					case 8:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemp, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemp_rightangle, parent, false);
						}
						holder  = new ViewHolder_P(view);
						break;
					// Template Q: five tiles with ids ending in _q.
					case 9:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemq, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemq_rightangle, parent, false);
						}
						holder  = new ViewHolder_Q(view);
						break;
					// Template R: three tiles with recr ids.
					case 10:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemr, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemr_rightangle, parent, false);
						}
						holder  = new ViewHolder_R(view);
						break;
					// Template S: four tiles with recs ids.
					case 11:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_items, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_items_rightangle, parent, false);
						}
						holder  = new ViewHolder_S(view);
						break;
					// Template T: six tiles with ids ending in _t.
					case 12:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemt, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemt_rightangle, parent, false);
						}
						holder  = new ViewHolder_T(view);
						break;
					// Template U: six tiles with ids ending in _u.
					case 13:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemu, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemu_rightangle, parent, false);
						}
						holder  = new ViewHolder_U(view);
						break;
					// Template V: four tiles with recv ids.
					case 14:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemv, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemv_rightangle, parent, false);
						}
						holder  = new ViewHolder_V(view);
						break;
					// Template W: five tiles with ids ending in _w.
					case 15:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemw, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemw_rightangle, parent, false);
						}
						holder  = new ViewHolder_W(view);
						break;
					// Template X: one tile with recx ids.
					case 16:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemx, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemx_rightangle, parent, false);
						}
						holder  = new ViewHolder_X(view);
						break;
					// Template H: six tiles without captions, with travel_b ids.
					case 17:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.getContext()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemh, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.getContext()).inflate(R.layout.frag_r_itemh_rightangle, parent, false);
						}
						holder  = new ViewHolder_H(view);
						break;
					default:
						break;
				}

				// The holder's class is what onBindViewHolder, moveFocus and
				// onViewDetachedFromWindow test with instanceof, so each view type's case and
				// holder class must agree.
				return holder;
			}

			@Override
			public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
				super.onViewAttachedToWindow(holder);
				// A holder re-attached without a new bind gets its cleared covers loaded again.
				if (clearedHolders.remove(holder)) {
					// NO_POSITION comes back while the adapter has pending changes or the item has
					// been removed; such a holder has already been dropped from the set and is not
					// rebound here.
					int position = holder.getAdapterPosition();
					if (position != RecyclerView.NO_POSITION) {
						// The adapter's own onBindViewHolder reruns in full: images load again,
						// possibly from Glide's disk cache, and listeners are set again for the
						// data now at that position.
						onBindViewHolder(holder, position);
					}
				}
			}

			@Override
			public void onViewRecycled(RecyclerView.ViewHolder holder) {
				// A recycled holder is bound again before reuse, so it no longer needs the rebind
				// on reattach.
				super.onViewRecycled(holder);
				clearedHolders.remove(holder);
			}

			/**
			 * super.onViewDetachedFromWindow runs first, then every non-null image view of the listed holders is passed
			 * to Glide.clear. Return, X, H and R to W rows get only the super call.
			 */
			@Override
			public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
				super.onViewDetachedFromWindow(holder);
				// Every holder goes into the set, including rows whose images are not cleared
				// below, so all of them are rebound when they attach again.
				clearedHolders.add(holder);
                // Glide.clear cancels any pending load into the view and releases its image,
                // leaving it blank until the next bind. The null checks cover layouts that lack an
                // image id.
                if (holder instanceof ViewHolder_A){
                    if (((ViewHolder_A) holder).image1!=null){
                        Glide.clear(((ViewHolder_A) holder).image1);
                    }
                    if (((ViewHolder_A) holder).image2!=null){
                        Glide.clear(((ViewHolder_A) holder).image2);
                    }
                }else if (holder instanceof ViewHolder_B){
                    if (((ViewHolder_B) holder).image1!=null){
                        Glide.clear(((ViewHolder_B) holder).image1);
                    }
                    if (((ViewHolder_B) holder).image2!=null){
                        Glide.clear(((ViewHolder_B) holder).image2);
                    }
                }else if (holder instanceof ViewHolder_C){
                    if (((ViewHolder_C) holder).image1!=null){
                        Glide.clear(((ViewHolder_C) holder).image1);
                    }
                    if (((ViewHolder_C) holder).image2!=null){
                        Glide.clear(((ViewHolder_C) holder).image2);
                    }
                    if (((ViewHolder_C) holder).image3!=null){
                        Glide.clear(((ViewHolder_C) holder).image3);
                    }
                }else if (holder instanceof ViewHolder_D) {
                    if (((ViewHolder_D) holder).image1 != null) {
                        Glide.clear(((ViewHolder_D) holder).image1);
                    }
                    if (((ViewHolder_D) holder).image2 != null) {
                        Glide.clear(((ViewHolder_D) holder).image2);
                    }
                    if (((ViewHolder_D) holder).image3 != null) {
                        Glide.clear(((ViewHolder_D) holder).image3);
                    }
                    if (((ViewHolder_D) holder).image4 != null) {
                        Glide.clear(((ViewHolder_D) holder).image4);
                    }
                }else if (holder instanceof ViewHolder_E) {
                    if (((ViewHolder_E) holder).coverImage != null) {
                        Glide.clear(((ViewHolder_E) holder).coverImage);
                    }
                }else if (holder instanceof ViewHolder_O) {
                    if (((ViewHolder_O) holder).image1 != null) {
                        Glide.clear(((ViewHolder_O) holder).image1);
                    }
                    if (((ViewHolder_O) holder).image2 != null) {
                        Glide.clear(((ViewHolder_O) holder).image2);
                    }
                    if (((ViewHolder_O) holder).image3 != null) {
                        Glide.clear(((ViewHolder_O) holder).image3);
                    }
                    if (((ViewHolder_O) holder).image4 != null) {
                        Glide.clear(((ViewHolder_O) holder).image4);
                    }
                    if (((ViewHolder_O) holder).image5 != null) {
                        Glide.clear(((ViewHolder_O) holder).image5);
                    }
                    if (((ViewHolder_O) holder).image6 != null) {
                        Glide.clear(((ViewHolder_O) holder).image6);
                    }
                }else if (holder instanceof ViewHolder_P) {
                    if (((ViewHolder_P) holder).image1 != null) {
                        Glide.clear(((ViewHolder_P) holder).image1);
                    }
                    if (((ViewHolder_P) holder).image2 != null) {
                        Glide.clear(((ViewHolder_P) holder).image2);
                    }
                    if (((ViewHolder_P) holder).image3 != null) {
                        Glide.clear(((ViewHolder_P) holder).image3);
                    }
                    if (((ViewHolder_P) holder).image4 != null) {
                        Glide.clear(((ViewHolder_P) holder).image4);
                    }
                    if (((ViewHolder_P) holder).image5 != null) {
                        Glide.clear(((ViewHolder_P) holder).image5);
                    }
                }else if (holder instanceof ViewHolder_Q) {
                    if (((ViewHolder_Q) holder).image1 != null) {
                        Glide.clear(((ViewHolder_Q) holder).image1);
                    }
                    if (((ViewHolder_Q) holder).image2 != null) {
                        Glide.clear(((ViewHolder_Q) holder).image2);
                    }
                    if (((ViewHolder_Q) holder).image3 != null) {
                        Glide.clear(((ViewHolder_Q) holder).image3);
                    }
                    if (((ViewHolder_Q) holder).image4 != null) {
                        Glide.clear(((ViewHolder_Q) holder).image4);
                    }
                    if (((ViewHolder_Q) holder).image5 != null) {
                        Glide.clear(((ViewHolder_Q) holder).image5);
                    }
                }
			}

			// focuses the first (focusLeft) or last view of the row at position;
			// when focusing the last view and the row has none, steps back one row
			public boolean moveFocus(int position, boolean focusLeft){
				// Stays null unless the row is laid out and its holder type is listed below with a
				// non-null target view.
				View currentFocus = null;
				// findViewHolderForAdapterPosition returns null for a row that is not laid out,
				// such as one scrolled off screen; then no branch below matches.
				RecyclerView.ViewHolder viewHolder = getRecyclerView(AlbumFragment.this).findViewHolderForAdapterPosition(position);
				// The type tests are separate ifs, but a holder has only one class, so at most one
				// of them assigns currentFocus. A and B have two frames, so frame2 is their right
				// edge.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_A){
					currentFocus = focusLeft? ((ViewHolder_A) viewHolder).frame1 : ((ViewHolder_A) viewHolder).frame2;

				}

				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_B){
					currentFocus = focusLeft? ((ViewHolder_B) viewHolder).frame1 : ((ViewHolder_B) viewHolder).frame2;

				}
				// C's right edge is frame3.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_C){
					currentFocus = focusLeft? ((ViewHolder_C) viewHolder).frame1 : ((ViewHolder_C) viewHolder).frame3;

				}

				// D's right edge is frame4.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_D){
					currentFocus = focusLeft? ((ViewHolder_D) viewHolder).frame1 : ((ViewHolder_D) viewHolder).frame4;

				}

				// E has one frame, used for either direction.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_E){
					currentFocus = ((ViewHolder_E) viewHolder).frame;

				}


				// H's edges are frame1 and frame6, the same frames that setViewFocusEffect styles.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_H){
					currentFocus = focusLeft? ((ViewHolder_H) viewHolder).frame1 : ((ViewHolder_H) viewHolder).frame6;

				}
				// P's right edge is frame5, its fifth and last tile.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_P){
					currentFocus = focusLeft? ((ViewHolder_P) viewHolder).frame1 : ((ViewHolder_P) viewHolder).frame5;

				}
				// Q's right edge is frame5.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_Q){
					currentFocus = focusLeft? ((ViewHolder_Q) viewHolder).frame1 : ((ViewHolder_Q) viewHolder).frame5;

				}
				// R's right edge is frame3.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_R){
					currentFocus = focusLeft? ((ViewHolder_R) viewHolder).frame1 : ((ViewHolder_R) viewHolder).frame3;

				}

				// S's right edge is frame4.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_S){
					currentFocus = focusLeft? ((ViewHolder_S) viewHolder).frame1 : ((ViewHolder_S) viewHolder).frame4;

				}

				// T's right edge is frame6.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_T){
					currentFocus = focusLeft? ((ViewHolder_T) viewHolder).frame1 : ((ViewHolder_T) viewHolder).frame6;

				}
				// U's right edge is frame6.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_U){
					currentFocus = focusLeft? ((ViewHolder_U) viewHolder).frame1 : ((ViewHolder_U) viewHolder).frame6;

				}
				// V's right edge is frame4.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_V){
					currentFocus = focusLeft? ((ViewHolder_V) viewHolder).frame1 : ((ViewHolder_V) viewHolder).frame4;

				}


				// W's right edge is frame5.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_W){
					currentFocus = focusLeft? ((ViewHolder_W) viewHolder).frame1 : ((ViewHolder_W) viewHolder).frame5;

				}


				// X has one frame, used for either direction.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_X){
					currentFocus = ((ViewHolder_X) viewHolder).frame;

				}

				// O's right edge is frame6.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_O){
					currentFocus = focusLeft? ((ViewHolder_O) viewHolder).frame1 : ((ViewHolder_O) viewHolder).frame6;

				}

				// The Return row offers returnText for either direction.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_Return){
					currentFocus = ((ViewHolder_Return) viewHolder).returnText;

				}
				// currentFocus is null when the row is not laid out or its target field is null. A
				// left press, which passes focusLeft false, then scrolls back and retries. A right
				// press does nothing further, though true is still returned and the key consumed.
				if (currentFocus==null){
					if (!focusLeft){
						// The step back is based on the current focus position, not on the
						// position argument. For example, a focus position of 8 passes 7 to smoothScrollToPosition and,
						// 150 ms later, asks moveFocus for the position before the one current at
						// that moment. No lower bound is applied, so a focus position of 0 passes
						// -1.
						int cPosition = getFocusPosition(AlbumFragment.this);
						getRecyclerView(AlbumFragment.this).smoothScrollToPosition(cPosition - 1);
						// new Handler() binds to the calling thread's Looper. Both delayed paths
						// require moveFocus to be called on a thread that has one, which in
						// practice means the main thread.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								moveFocus(getFocusPosition(AlbumFragment.this) - 1, false);
							}
						}, 150);
					}

				} else {

					// Final copy for the delayed Runnable. It shadows the fragment's focusView
					// field, which this method leaves to the tile's focus listener to update.
					final View focusView = currentFocus;
					// Focus is requested 150 ms after moveFocus returns. requestFocus returns
					// false and changes nothing if the view cannot take focus by then.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							focusView.requestFocus();
						}
					}, 150);

				}
				// Always true, so onKeyDown consumes the key whether or not a tile was found and
				// focused.
				return true;
			}

        /**
         * Binds the row at position from filteredList by testing the holder's class. Items read
         * from block.item: 1 for E and X, 2 for A and B, 3 for C and R, 4 for D, S and V, 5 for P,
         * Q and W, 6 for O, T, U and H; Return reads none. block_name, and visible_name for all
         * but H and Return, must be non-null. Each bind replaces the focus and click listeners,
         * and onViewAttachedToWindow also calls it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

            // Template A: tiles 1 and 2 come from items 0 and 1.
            if(holder instanceof ViewHolder_A){

                // Every image load skips Glide's memory cache and keeps the source on disk, so a
                // reload after a detach can come from disk. v_pic_url is also the poster later
                // passed to openItem.
                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_A) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_A) holder).image2);

                // Both branches set the visibility of the title and its icon, so a recycled holder
                // never keeps the previous block's title state; an empty block_name hides both.
                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_A) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_A) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_A) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_A) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_A) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // Only "0" hides the captions; any other value shows the item names with their
                // v_gravity. Text is set only in the shown branch, so hidden captions may still
                // hold an earlier block's names.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_A) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_A) holder).text2.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_A) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_A) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    setTextGravity(((ViewHolder_A) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_A) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    ((ViewHolder_A) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_A) holder).text2.setVisibility(View.VISIBLE);
                }

                // Each tile's frame, inner layout and caption are passed as card, glow and
                // overlay; binding again replaces the previous listener on the same frame.
                setFocusEffect(((ViewHolder_A) holder).frame1, ((ViewHolder_A) holder).rootLayout1, ((ViewHolder_A) holder).text1);
                setFocusEffect(((ViewHolder_A) holder).frame2, ((ViewHolder_A) holder).rootLayout2, ((ViewHolder_A) holder).text2);

                // Each item's v_id, v_intent_type, v_intent_value, v_name, v_pos, v_pic_url,
                // v_islogin and v_isvip become openItem's vid, itemType, playPath, title,
                // vposition, poster, loginSet and vipSet, in that order.
                setItemClick(((ViewHolder_A) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_A) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

            }

            // Template B binds exactly like A, from items 0 and 1, through its own holder ids.
            if(holder instanceof ViewHolder_B){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_B) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_B) holder).image2);


                // Same empty block_name rule as A.
                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_B) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_B) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_B) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_B) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_B) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // Same "0" caption rule as A, for two captions.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_B) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_B) holder).text2.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_B) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_B) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    setTextGravity(((ViewHolder_B) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_B) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    ((ViewHolder_B) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_B) holder).text2.setVisibility(View.VISIBLE);
                }

                setFocusEffect(((ViewHolder_B) holder).frame1, ((ViewHolder_B) holder).rootLayout1, ((ViewHolder_B) holder).text1);
                setFocusEffect(((ViewHolder_B) holder).frame2, ((ViewHolder_B) holder).rootLayout2, ((ViewHolder_B) holder).text2);

                setItemClick(((ViewHolder_B) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_B) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

            }

            // Template C: three tiles from items 0 to 2. Captions are set before the block title
            // here, which does not change the result.
            if(holder instanceof ViewHolder_C) {

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_C) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_C) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_C) holder).image3);

                // One visible_name decides all three captions at once.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_C) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_C) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_C) holder).text3.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_C) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_C) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_C) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    setTextGravity(((ViewHolder_C) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_C) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_C) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    ((ViewHolder_C) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).text3.setVisibility(View.VISIBLE);
                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_C) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_C) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_C) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_C) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // Three tiles, three focus listeners; frame3 is also C's right edge in moveFocus.
                setFocusEffect(((ViewHolder_C) holder).frame1, ((ViewHolder_C) holder).rootLayout1, ((ViewHolder_C) holder).text1);
                setFocusEffect(((ViewHolder_C) holder).frame2, ((ViewHolder_C) holder).rootLayout2, ((ViewHolder_C) holder).text2);
                setFocusEffect(((ViewHolder_C) holder).frame3, ((ViewHolder_C) holder).rootLayout3, ((ViewHolder_C) holder).text3);

                setItemClick(((ViewHolder_C) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_C) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_C) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

            }

            // Template D: four tiles from items 0 to 3.
            if(holder instanceof ViewHolder_D){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_D) holder).image4);


                // The captions for all four tiles are hidden or shown together.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_D) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).text4.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_D) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_D) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_D) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_D) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);

                    setTextGravity(((ViewHolder_D) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_D) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_D) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_D) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);

                    ((ViewHolder_D) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).text4.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_D) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_D) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_D) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_D) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }
                // frame4 is also D's right edge in moveFocus.
                setFocusEffect(((ViewHolder_D) holder).frame1, ((ViewHolder_D) holder).rootLayout1, ((ViewHolder_D) holder).text1);
                setFocusEffect(((ViewHolder_D) holder).frame2, ((ViewHolder_D) holder).rootLayout2, ((ViewHolder_D) holder).text2);
                setFocusEffect(((ViewHolder_D) holder).frame3, ((ViewHolder_D) holder).rootLayout3, ((ViewHolder_D) holder).text3);
                setFocusEffect(((ViewHolder_D) holder).frame4, ((ViewHolder_D) holder).rootLayout4, ((ViewHolder_D) holder).text4);

                setItemClick(((ViewHolder_D) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_D) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_D) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_D) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

            }

            // Template E: one tile from item 0. The caption text is set once before the
            // visible_name check and again when shown, so a hidden caption still holds this
            // block's name.
            if(holder instanceof ViewHolder_E){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_E) holder).coverImage);

                ((ViewHolder_E) holder).text.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_E) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_E) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_E) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_E) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_E) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // The same "0" rule as the multi-tile rows, applied to the single caption.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {
                    ((ViewHolder_E) holder).text.setVisibility(View.GONE);
                } else {
                    setTextGravity(((ViewHolder_E) holder).text,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    ((ViewHolder_E) holder).text.setVisibility(View.VISIBLE);
                    ((ViewHolder_E) holder).text.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                }

                // Focus scales rootLayout inside the frame and selects the caption.
                setFocusEffect(((ViewHolder_E) holder).frame, ((ViewHolder_E) holder).rootLayout, ((ViewHolder_E) holder).text);

                setItemClick(((ViewHolder_E) holder).frame, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

            }

            // Template O: six tiles from items 0 to 5, the most a row has, along with T, U and H.
            if(holder instanceof ViewHolder_O){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image5);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_O) holder).image6);


                // All six captions are hidden or shown together; setTextGravity runs once per
                // caption with that item's v_gravity.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_O) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text5.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).text6.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_O) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_O) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_O) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_O) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);
                    ((ViewHolder_O) holder).text5.setText(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name);
                    ((ViewHolder_O) holder).text6.setText(getFilteredList(AlbumFragment.this).get(position).item.get(5).v_name);

                    setTextGravity(((ViewHolder_O) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text5,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_gravity);
                    setTextGravity(((ViewHolder_O) holder).text6,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_gravity);

                    ((ViewHolder_O) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text5.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).text6.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_O) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_O) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_O) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_O) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // Six focus listeners; frame6 is also O's right edge in moveFocus.
                setFocusEffect(((ViewHolder_O) holder).frame1, ((ViewHolder_O) holder).rootLayout1, ((ViewHolder_O) holder).text1);
                setFocusEffect(((ViewHolder_O) holder).frame2, ((ViewHolder_O) holder).rootLayout2, ((ViewHolder_O) holder).text2);
                setFocusEffect(((ViewHolder_O) holder).frame3, ((ViewHolder_O) holder).rootLayout3, ((ViewHolder_O) holder).text3);
                setFocusEffect(((ViewHolder_O) holder).frame4, ((ViewHolder_O) holder).rootLayout4, ((ViewHolder_O) holder).text4);
                setFocusEffect(((ViewHolder_O) holder).frame5, ((ViewHolder_O) holder).rootLayout5, ((ViewHolder_O) holder).text5);
                setFocusEffect(((ViewHolder_O) holder).frame6, ((ViewHolder_O) holder).rootLayout6, ((ViewHolder_O) holder).text6);

                setItemClick(((ViewHolder_O) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame5, getFilteredList(AlbumFragment.this).get(position).item.get(4).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_isvip);

                setItemClick(((ViewHolder_O) holder).frame6, getFilteredList(AlbumFragment.this).get(position).item.get(5).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_isvip);

            }

            // Template P: five tiles from items 0 to 4.
            if(holder instanceof ViewHolder_P) {

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_P) holder).image5);


                // All five captions are hidden or shown together.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_P) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).text5.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_P) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_P) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_P) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_P) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);
                    ((ViewHolder_P) holder).text5.setText(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name);

                    setTextGravity(((ViewHolder_P) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_P) holder).text5,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_gravity);

                    ((ViewHolder_P) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).text5.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_P) holder).titleLeftIcon.setVisibility(View.GONE);
                    ((ViewHolder_P) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_P) holder).titleLeftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_P) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                setFocusEffect(((ViewHolder_P) holder).frame1, ((ViewHolder_P) holder).rootLayout1, ((ViewHolder_P) holder).text1);
                setFocusEffect(((ViewHolder_P) holder).frame2, ((ViewHolder_P) holder).rootLayout2, ((ViewHolder_P) holder).text2);
                setFocusEffect(((ViewHolder_P) holder).frame3, ((ViewHolder_P) holder).rootLayout3, ((ViewHolder_P) holder).text3);
                setFocusEffect(((ViewHolder_P) holder).frame4, ((ViewHolder_P) holder).rootLayout4, ((ViewHolder_P) holder).text4);
                setFocusEffect(((ViewHolder_P) holder).frame5, ((ViewHolder_P) holder).rootLayout5, ((ViewHolder_P) holder).text5);

                setItemClick(((ViewHolder_P) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_P) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_P) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_P) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

                setItemClick(((ViewHolder_P) holder).frame5, getFilteredList(AlbumFragment.this).get(position).item.get(4).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_isvip);


            }

            // Template Q: five tiles from items 0 to 4. From Q on, holders name their fields
            // title, leftIcon and root1 onward instead of titleText, titleLeftIcon and rootLayout;
            // W mixes the two, with title and leftIcon beside rootLayout fields.
            if(holder instanceof ViewHolder_Q){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_Q) holder).image5);


                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_Q) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).text5.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_Q) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_Q) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_Q) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_Q) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);
                    ((ViewHolder_Q) holder).text5.setText(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name);

                    setTextGravity(((ViewHolder_Q) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_Q) holder).text5,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_gravity);

                    ((ViewHolder_Q) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).text5.setVisibility(View.VISIBLE);

                }

                // Same empty block_name rule, applied through title and leftIcon.
                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_Q) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_Q) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_Q) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_Q) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // The root fields play the rootLayout role, so focus scales them.
                setFocusEffect(((ViewHolder_Q) holder).frame1, ((ViewHolder_Q) holder).root1, ((ViewHolder_Q) holder).text1);
                setFocusEffect(((ViewHolder_Q) holder).frame2, ((ViewHolder_Q) holder).root2, ((ViewHolder_Q) holder).text2);
                setFocusEffect(((ViewHolder_Q) holder).frame3, ((ViewHolder_Q) holder).root3, ((ViewHolder_Q) holder).text3);
                setFocusEffect(((ViewHolder_Q) holder).frame4, ((ViewHolder_Q) holder).root4, ((ViewHolder_Q) holder).text4);
                setFocusEffect(((ViewHolder_Q) holder).frame5, ((ViewHolder_Q) holder).root5, ((ViewHolder_Q) holder).text5);

                setItemClick(((ViewHolder_Q) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

                setItemClick(((ViewHolder_Q) holder).frame5, getFilteredList(AlbumFragment.this).get(position).item.get(4).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_isvip);
            }

            // Template R: three tiles from items 0 to 2.
            if(holder instanceof ViewHolder_R){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_R) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_R) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_R) holder).image3);


                // All three captions are hidden or shown together.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_R) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_R) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_R) holder).text3.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_R) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_R) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_R) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);

                    setTextGravity(((ViewHolder_R) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_R) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_R) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);

                    ((ViewHolder_R) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).text3.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_R) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_R) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_R) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_R) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                setFocusEffect(((ViewHolder_R) holder).frame1, ((ViewHolder_R) holder).root1, ((ViewHolder_R) holder).text1);
                setFocusEffect(((ViewHolder_R) holder).frame2, ((ViewHolder_R) holder).root2, ((ViewHolder_R) holder).text2);
                setFocusEffect(((ViewHolder_R) holder).frame3, ((ViewHolder_R) holder).root3, ((ViewHolder_R) holder).text3);

                setItemClick(((ViewHolder_R) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_R) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_R) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);
            }

            // Template S: four tiles from items 0 to 3.
            if(holder instanceof ViewHolder_S){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_S) holder).image4);


                // All four captions are hidden or shown together.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_S) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).text4.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_S) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_S) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_S) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_S) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);

                    setTextGravity(((ViewHolder_S) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_S) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_S) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_S) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);

                    ((ViewHolder_S) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).text4.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_S) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_S) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_S) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_S) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                setFocusEffect(((ViewHolder_S) holder).frame1, ((ViewHolder_S) holder).root1, ((ViewHolder_S) holder).text1);
                setFocusEffect(((ViewHolder_S) holder).frame2, ((ViewHolder_S) holder).root2, ((ViewHolder_S) holder).text2);
                setFocusEffect(((ViewHolder_S) holder).frame3, ((ViewHolder_S) holder).root3, ((ViewHolder_S) holder).text3);
                setFocusEffect(((ViewHolder_S) holder).frame4, ((ViewHolder_S) holder).root4, ((ViewHolder_S) holder).text4);

                setItemClick(((ViewHolder_S) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_S) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_S) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_S) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);
            }

            // Template T: six tiles from items 0 to 5.
            if(holder instanceof ViewHolder_T){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image5);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_T) holder).image6);


                // All six captions are hidden or shown together.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_T) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text5.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).text6.setVisibility(View.GONE);

                } else {
                    ((ViewHolder_T) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_T) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_T) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_T) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);
                    ((ViewHolder_T) holder).text5.setText(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name);
                    ((ViewHolder_T) holder).text6.setText(getFilteredList(AlbumFragment.this).get(position).item.get(5).v_name);

                    setTextGravity(((ViewHolder_T) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text5,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_gravity);
                    setTextGravity(((ViewHolder_T) holder).text6,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_gravity);

                    ((ViewHolder_T) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text5.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).text6.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_T) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_T) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_T) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_T) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                setFocusEffect(((ViewHolder_T) holder).frame1, ((ViewHolder_T) holder).root1, ((ViewHolder_T) holder).text1);
                setFocusEffect(((ViewHolder_T) holder).frame2, ((ViewHolder_T) holder).root2, ((ViewHolder_T) holder).text2);
                setFocusEffect(((ViewHolder_T) holder).frame3, ((ViewHolder_T) holder).root3, ((ViewHolder_T) holder).text3);
                setFocusEffect(((ViewHolder_T) holder).frame4, ((ViewHolder_T) holder).root4, ((ViewHolder_T) holder).text4);
                setFocusEffect(((ViewHolder_T) holder).frame5, ((ViewHolder_T) holder).root5, ((ViewHolder_T) holder).text5);
                setFocusEffect(((ViewHolder_T) holder).frame6, ((ViewHolder_T) holder).root6, ((ViewHolder_T) holder).text6);

                setItemClick(((ViewHolder_T) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame5, getFilteredList(AlbumFragment.this).get(position).item.get(4).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_isvip);

                setItemClick(((ViewHolder_T) holder).frame6, getFilteredList(AlbumFragment.this).get(position).item.get(5).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_isvip);

            }

            // Template U: six tiles from items 0 to 5.
            if(holder instanceof ViewHolder_U){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image5);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_U) holder).image6);

                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_U) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text5.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).text6.setVisibility(View.GONE);

                } else {

                    // Only U checks for a missing text1. When it is missing, the shown branch
                    // skips all six captions, and setFocusEffect below skips frame1, whose caption
                    // is null.
                    if (((ViewHolder_U) holder).text1 != null) {
                        ((ViewHolder_U) holder).text1.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text2.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text3.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text4.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text5.setVisibility(View.VISIBLE);
                        ((ViewHolder_U) holder).text6.setVisibility(View.VISIBLE);

                        ((ViewHolder_U) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                        ((ViewHolder_U) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                        ((ViewHolder_U) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                        ((ViewHolder_U) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);
                        ((ViewHolder_U) holder).text5.setText(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name);
                        ((ViewHolder_U) holder).text6.setText(getFilteredList(AlbumFragment.this).get(position).item.get(5).v_name);

                        setTextGravity(((ViewHolder_U) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text5,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_gravity);
                        setTextGravity(((ViewHolder_U) holder).text6,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_gravity);
                    }
                }

                // Same empty block_name rule through title and leftIcon.
                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_U) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_U) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_U) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_U) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_U) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                setFocusEffect(((ViewHolder_U) holder).frame1, ((ViewHolder_U) holder).root1, ((ViewHolder_U) holder).text1);
                setFocusEffect(((ViewHolder_U) holder).frame2, ((ViewHolder_U) holder).root2, ((ViewHolder_U) holder).text2);
                setFocusEffect(((ViewHolder_U) holder).frame3, ((ViewHolder_U) holder).root3, ((ViewHolder_U) holder).text3);
                setFocusEffect(((ViewHolder_U) holder).frame4, ((ViewHolder_U) holder).root4, ((ViewHolder_U) holder).text4);
                setFocusEffect(((ViewHolder_U) holder).frame5, ((ViewHolder_U) holder).root5, ((ViewHolder_U) holder).text5);
                setFocusEffect(((ViewHolder_U) holder).frame6, ((ViewHolder_U) holder).root6, ((ViewHolder_U) holder).text6);

                setItemClick(((ViewHolder_U) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame5, getFilteredList(AlbumFragment.this).get(position).item.get(4).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_isvip);

                setItemClick(((ViewHolder_U) holder).frame6, getFilteredList(AlbumFragment.this).get(position).item.get(5).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_isvip);

            }

            // Template V: four tiles from items 0 to 3.
            if(holder instanceof ViewHolder_V){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_V) holder).image4);


                // All four captions are hidden or shown together.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_V) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).text4.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_V) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_V) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_V) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_V) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);

                    setTextGravity(((ViewHolder_V) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_V) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_V) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_V) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);

                    ((ViewHolder_V) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).text4.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_V) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_V) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_V) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_V) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                setFocusEffect(((ViewHolder_V) holder).frame1, ((ViewHolder_V) holder).root1, ((ViewHolder_V) holder).text1);
                setFocusEffect(((ViewHolder_V) holder).frame2, ((ViewHolder_V) holder).root2, ((ViewHolder_V) holder).text2);
                setFocusEffect(((ViewHolder_V) holder).frame3, ((ViewHolder_V) holder).root3, ((ViewHolder_V) holder).text3);
                setFocusEffect(((ViewHolder_V) holder).frame4, ((ViewHolder_V) holder).root4, ((ViewHolder_V) holder).text4);

                setItemClick(((ViewHolder_V) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_V) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_V) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_V) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);
            }

            // Template W: five tiles from items 0 to 4.
            if(holder instanceof ViewHolder_W){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_W) holder).image5);


                // All five captions are hidden or shown together.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {

                    ((ViewHolder_W) holder).text1.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text2.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text3.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text4.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).text5.setVisibility(View.GONE);

                } else {

                    ((ViewHolder_W) holder).text1.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                    ((ViewHolder_W) holder).text2.setText(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name);
                    ((ViewHolder_W) holder).text3.setText(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name);
                    ((ViewHolder_W) holder).text4.setText(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name);
                    ((ViewHolder_W) holder).text5.setText(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name);

                    setTextGravity(((ViewHolder_W) holder).text1,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text2,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text3,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text4,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_gravity);
                    setTextGravity(((ViewHolder_W) holder).text5,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_gravity);

                    ((ViewHolder_W) holder).text1.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text2.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text3.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text4.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).text5.setVisibility(View.VISIBLE);

                }

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_W) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_W) holder).title.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_W) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_W) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // W passes rootLayout fields, not root fields, as the views to scale.
                setFocusEffect(((ViewHolder_W) holder).frame1, ((ViewHolder_W) holder).rootLayout1, ((ViewHolder_W) holder).text1);
                setFocusEffect(((ViewHolder_W) holder).frame2, ((ViewHolder_W) holder).rootLayout2, ((ViewHolder_W) holder).text2);
                setFocusEffect(((ViewHolder_W) holder).frame3, ((ViewHolder_W) holder).rootLayout3, ((ViewHolder_W) holder).text3);
                setFocusEffect(((ViewHolder_W) holder).frame4, ((ViewHolder_W) holder).rootLayout4, ((ViewHolder_W) holder).text4);
                setFocusEffect(((ViewHolder_W) holder).frame5, ((ViewHolder_W) holder).rootLayout5, ((ViewHolder_W) holder).text5);

                setItemClick(((ViewHolder_W) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

                setItemClick(((ViewHolder_W) holder).frame5, getFilteredList(AlbumFragment.this).get(position).item.get(4).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_isvip);
            }

            // Template X: one tile from item 0, handled like E, including the caption text set
            // before the visible_name check.
            if(holder instanceof ViewHolder_X){

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_X) holder).image);

                ((ViewHolder_X) holder).text.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);

                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_X) holder).leftIcon.setVisibility(View.GONE);
                    ((ViewHolder_X) holder).titleText.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_X) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_X) holder).titleText.setVisibility(View.VISIBLE);
                    ((ViewHolder_X) holder).titleText.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                // The same "0" rule as E, applied to X's single caption.
                if (getFilteredList(AlbumFragment.this).get(position).visible_name.equals("0")) {
                    ((ViewHolder_X) holder).text.setVisibility(View.GONE);
                } else {
                    setTextGravity(((ViewHolder_X) holder).text,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_gravity);
                    ((ViewHolder_X) holder).text.setVisibility(View.VISIBLE);
                    ((ViewHolder_X) holder).text.setText(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name);
                }
                setFocusEffect(((ViewHolder_X) holder).frame, ((ViewHolder_X) holder).rootLayout, ((ViewHolder_X) holder).text);

                setItemClick(((ViewHolder_X) holder).frame, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

            }

            // Template H: a title and six images from items 0 to 5, with no captions and no
            // visible_name check.
            if(holder instanceof ViewHolder_H){

                // The title is hidden before its icon here, the reverse of the other rows, with
                // the same result.
                if (getFilteredList(AlbumFragment.this).get(position).block_name.isEmpty()){
                    ((ViewHolder_H) holder).title.setVisibility(View.GONE);
                    ((ViewHolder_H) holder).leftIcon.setVisibility(View.GONE);
                }else {
                    ((ViewHolder_H) holder).title.setVisibility(View.VISIBLE);
                    ((ViewHolder_H) holder).leftIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder_H) holder).title.setText(getFilteredList(AlbumFragment.this).get(position).block_name);
                }

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image1);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image2);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image3);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image4);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image5);

                Glide.with(AlbumFragment.this)
                        .load(getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ViewHolder_H) holder).image6);

                // H frames use setViewFocusEffect, which scales the frame itself and picks its
                // background by device score, since H has no inner layout or caption to pass to
                // setFocusEffect.
                setViewFocusEffect(((ViewHolder_H) holder).frame1);
                setViewFocusEffect(((ViewHolder_H) holder).frame2);
                setViewFocusEffect(((ViewHolder_H) holder).frame3);
                setViewFocusEffect(((ViewHolder_H) holder).frame4);
                setViewFocusEffect(((ViewHolder_H) holder).frame5);
                setViewFocusEffect(((ViewHolder_H) holder).frame6);

                // Clicks follow the same item-to-parameter order as the other rows, for items 0 to
                // 5.
                setItemClick(((ViewHolder_H) holder).frame1, getFilteredList(AlbumFragment.this).get(position).item.get(0).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(0).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(0).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame2, getFilteredList(AlbumFragment.this).get(position).item.get(1).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(1).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(1).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame3, getFilteredList(AlbumFragment.this).get(position).item.get(2).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(2).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(2).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame4, getFilteredList(AlbumFragment.this).get(position).item.get(3).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(3).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(3).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame5, getFilteredList(AlbumFragment.this).get(position).item.get(4).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(4).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(4).v_isvip);

                setItemClick(((ViewHolder_H) holder).frame6, getFilteredList(AlbumFragment.this).get(position).item.get(5).v_id,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_type,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_intent_value,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_name,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pos,
                        getFilteredList(AlbumFragment.this).get(position).item.get(5).v_pic_url,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_islogin,getFilteredList(AlbumFragment.this).get(position).item.get(5).v_isvip);

            }
            // The Return row uses no block data and only wires returnText. holder is read inside
            // the listeners, which Java allows because the parameter is never reassigned.
            if(holder instanceof ViewHolder_Return){

                ((ViewHolder_Return) holder).returnText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b)
                        {
                            // focusView is set to the icon, not the focused text, so onKeyDown's
                            // focusSearch starts from the icon; focus loss clears it again.
                            setFocusView(AlbumFragment.this,((ViewHolder_Return) holder).returnIcon);
                            ((ViewHolder_Return) holder).returnIcon.setBackgroundResource(R.drawable.album_return_focus);
                        }else
                        {
                            setFocusView(AlbumFragment.this,(View) null);
                            ((ViewHolder_Return) holder).returnIcon.setBackgroundResource(R.drawable.album_return_normal);
                        }
                    }
                });

                ((ViewHolder_Return) holder).returnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs BTN_BACK_TOP through MobclickAgent with the fragment's context
                        // before moving.
                        MobclickAgent.onEvent(AlbumFragment.this.getContext(), "BTN_BACK_TOP");

                        // Focus is handed to the host first, then the list jumps to row 0 without
                        // animation.
                        mainActivity.focusMainView3();
                        getRecyclerView(AlbumFragment.this).scrollToPosition(0);
                    }
                });
            }
        }

        /**
         * Holder for template H, view type 17: six frames and images with a title and icon, but no
         * captions or inner layouts.
         */
        public class ViewHolder_H extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView image1,image2,image3,image4,image5,image6;
            public FrameLayout frame1,frame2,frame3,frame4,frame5,frame6;
            public ImageView leftIcon;
            public ViewHolder_H(View v) {
                super(v);
                title=(TextView) v.findViewById(R.id.travel_b_title);
                image1=(ImageView) v.findViewById(R.id.travel_b_iv1);
                image2=(ImageView) v.findViewById(R.id.travel_b_iv2);
                image3=(ImageView) v.findViewById(R.id.travel_b_iv3);
                image4=(ImageView) v.findViewById(R.id.travel_b_iv4);
                image5=(ImageView) v.findViewById(R.id.travel_b_iv5);
                image6=(ImageView) v.findViewById(R.id.travel_b_iv6);

                // frame1 to frame6 take focus and clicks; frame1 and frame6 are the left and right
                // edges used by moveFocus.
                frame1 = (FrameLayout) v.findViewById(R.id.travel_b_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.travel_b_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.travel_b_f3);
                frame4 = (FrameLayout) v.findViewById(R.id.travel_b_f4);
                frame5 = (FrameLayout) v.findViewById(R.id.travel_b_f5);
                frame6 = (FrameLayout) v.findViewById(R.id.travel_b_f6);

                leftIcon = (ImageView) v.findViewById(R.id.iv_titeleft_h);
            }
        }

        /**
         * Holder for template W, view type 15: five tiles, each with frame, inner layout, caption
         * and image, plus title and icon.
         */
        public class ViewHolder_W extends RecyclerView.ViewHolder {

            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5;
            public TextView text1,text2,text3,text4,text5;
            public FrameLayout frame1,frame2,frame3,frame4,frame5;
            public RelativeLayout rootLayout1,rootLayout2,rootLayout3,rootLayout4,rootLayout5;
            public ViewHolder_W(View v) {
                super(v);

                // Every id ends in _w; both W layouts must define each one, because the bind code
                // uses these fields without null checks.
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_w);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_w);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_w);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_w);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_w);
                rootLayout1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_w);
                rootLayout2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_w);
                rootLayout3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_w);
                rootLayout4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_w);
                rootLayout5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_w);

                text1=(TextView) v.findViewById(R.id.rec6_tv_1_w);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_w);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_w);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_w);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_w);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_w);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_w);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_w);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_w);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_w);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_w);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_w);
            }
        }

        /**
         * Holder for template V, view type 14: four tiles with recv ids.
         */
        public class ViewHolder_V extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4;
            public TextView text1,text2,text3,text4;
            public FrameLayout frame1,frame2,frame3,frame4;
            public RelativeLayout root1,root2,root3,root4;
            /**
             * Both V layouts must define every recv id used here.
             */
            public ViewHolder_V(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.recv_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.recv_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.recv_f3);
                frame4 = (FrameLayout) v.findViewById(R.id.recv_f4);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_recv_root1);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_recv_root2);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_recv_root3);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_recv_root4);
                text1=(TextView) v.findViewById(R.id.recv_tv_1);
                text2=(TextView) v.findViewById(R.id.recv_tv_2);
                text3=(TextView) v.findViewById(R.id.recv_tv_3);
                text4=(TextView) v.findViewById(R.id.recv_tv_4);
                image1=(ImageView) v.findViewById(R.id.recv_iv_1);
                image2=(ImageView) v.findViewById(R.id.recv_iv_2);
                image3=(ImageView) v.findViewById(R.id.recv_iv_3);
                image4=(ImageView) v.findViewById(R.id.recv_iv_4);
                title=(TextView) v.findViewById(R.id.recv_tv_title);
                leftIcon=(ImageView) v.findViewById(R.id.ivv_titeleft);
            }
        }

        /**
         * Holder for template U, view type 13: six tiles with ids ending in _u.
         */
        public class ViewHolder_U extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5,image6;
            public TextView text1,text2,text3,text4,text5,text6;
            public FrameLayout frame1,frame2,frame3,frame4,frame5,frame6;
            public RelativeLayout root1,root2,root3,root4,root5,root6;
            /**
             * A U layout may lack the caption ids; the bind code checks text1 before it touches
             * any caption.
             */
            public ViewHolder_U(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_u);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_u);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_u);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_u);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_u);
                frame6 = (FrameLayout) v.findViewById(R.id.rec6_f6_u);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_u);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_u);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_u);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_u);
                root5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_u);
                root6 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root6_u);
                text1=(TextView) v.findViewById(R.id.rec6_tv_1_u);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_u);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_u);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_u);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_u);
                text6=(TextView) v.findViewById(R.id.rec6_tv_6_u);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_u);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_u);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_u);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_u);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_u);
                image6=(ImageView) v.findViewById(R.id.rec6_iv_6_u);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_u);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_u);
            }
        }

        /**
         * Holder for template T, view type 12: six tiles with ids ending in _t.
         */
        public class ViewHolder_T extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5,image6;
            public TextView text1,text2,text3,text4,text5,text6;
            public FrameLayout frame1,frame2,frame3,frame4,frame5,frame6;
            public RelativeLayout root1,root2,root3,root4,root5,root6;
            public ViewHolder_T(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_t);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_t);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_t);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_t);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_t);
                frame6 = (FrameLayout) v.findViewById(R.id.rec6_f6_t);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_t);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_t);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_t);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_t);
                root5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_t);
                root6 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root6_t);
                text1=(TextView) v.findViewById(R.id.rec6_tv_1_t);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_t);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_t);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_t);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_t);
                text6=(TextView) v.findViewById(R.id.rec6_tv_6_t);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_t);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_t);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_t);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_t);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_t);
                image6=(ImageView) v.findViewById(R.id.rec6_iv_6_t);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_t);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_t);
            }
        }

        /**
         * Holder for template S, view type 11: four tiles with recs ids.
         */
        public class ViewHolder_S extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4;
            public TextView text1,text2,text3,text4;
            public FrameLayout frame1,frame2,frame3,frame4;
            public RelativeLayout root1,root2,root3,root4;
            public ViewHolder_S(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.recs_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.recs_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.recs_f3);
                frame4 = (FrameLayout) v.findViewById(R.id.recs_f4);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_recs_root1);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_recs_root2);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_recs_root3);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_recs_root4);
                text1=(TextView) v.findViewById(R.id.recs_tv_1);
                text2=(TextView) v.findViewById(R.id.recs_tv_2);
                text3=(TextView) v.findViewById(R.id.recs_tv_3);
                text4=(TextView) v.findViewById(R.id.recs_tv_4);
                image1=(ImageView) v.findViewById(R.id.recs_iv_1);
                image2=(ImageView) v.findViewById(R.id.recs_iv_2);
                image3=(ImageView) v.findViewById(R.id.recs_iv_3);
                image4=(ImageView) v.findViewById(R.id.recs_iv_4);
                title=(TextView) v.findViewById(R.id.recs_tv_title);
                leftIcon=(ImageView) v.findViewById(R.id.ivs_titeleft);
            }
        }

        /**
         * Holder for template R, view type 10: three tiles with recr ids.
         */
        public class ViewHolder_R extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3;
            public TextView text1,text2,text3;
            public FrameLayout frame1,frame2,frame3;
            public RelativeLayout root1,root2,root3;
            public ViewHolder_R(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.recr_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.recr_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.recr_f3);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_recr_root1);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_recr_root2);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_recr_root3);
                text1=(TextView) v.findViewById(R.id.recr_tv_1);
                text2=(TextView) v.findViewById(R.id.recr_tv_2);
                text3=(TextView) v.findViewById(R.id.recr_tv_3);
                image1=(ImageView) v.findViewById(R.id.recr_iv_1);
                image2=(ImageView) v.findViewById(R.id.recr_iv_2);
                image3=(ImageView) v.findViewById(R.id.recr_iv_3);
                title=(TextView) v.findViewById(R.id.recr_tv_title);
                leftIcon=(ImageView) v.findViewById(R.id.ivr_titeleft);
            }
        }

        /**
         * Holder for template Q, view type 9: five tiles with ids ending in _q.
         */
        public class ViewHolder_Q extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5;
            public TextView text1,text2,text3,text4,text5;
            public FrameLayout frame1,frame2,frame3,frame4,frame5;
            public RelativeLayout root1,root2,root3,root4,root5;
            public ViewHolder_Q(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_q);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_q);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_q);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_q);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_q);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_q);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_q);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_q);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_q);
                root5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_q);
                text1=(TextView) v.findViewById(R.id.rec6_tv_1_q);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_q);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_q);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_q);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_q);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_q);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_q);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_q);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_q);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_q);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_q);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_q);
            }
        }

        /**
         * Holder for template A, view type 1: two tiles with rec8 ids.
         */
        public class ViewHolder_A extends RecyclerView.ViewHolder {
            public TextView titleText, text1, text2;
            public ImageView titleLeftIcon, image1, image2;
            public RelativeLayout rootLayout1, rootLayout2;
            public FrameLayout frame1, frame2;

            public ViewHolder_A(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec8_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec8_f2);
                titleText = (TextView) itemView.findViewById(R.id.rec8_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec8_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec8_tv_2);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ivh_titeleft);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec8_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec8_root2);
                image1 = (ImageView) itemView.findViewById(R.id.rec8_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec8_iv_2);
            }
        }

        /**
         * Holder for template B, view type 2: two tiles with rec5 ids.
         */
        public class ViewHolder_B extends RecyclerView.ViewHolder {
            public TextView titleText, text1, text2;
            public ImageView titleLeftIcon, image1, image2;
            public RelativeLayout rootLayout1, rootLayout2;
            public FrameLayout frame1, frame2;

            public ViewHolder_B(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec5_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec5_f2);
                titleText = (TextView) itemView.findViewById(R.id.rec5_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec5_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec5_tv_2);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ive_titeleft);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec5_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec5_root2);
                image1 = (ImageView) itemView.findViewById(R.id.rec5_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec5_iv_2);
            }
        }

        /**
         * Holder for template C, view type 3: three tiles with rec7 ids.
         */
        public class ViewHolder_C extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3;
            public TextView titleText, text1, text2, text3;
            public ImageView titleLeftIcon, image1, image2, image3;

            public ViewHolder_C(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec7_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec7_f2);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec7_f3);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec7_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec7_root2);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec7_root3);
                titleText = (TextView) itemView.findViewById(R.id.rec7_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec7_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec7_tv_2);
                text3 = (TextView) itemView.findViewById(R.id.rec7_tv_3);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ivg_titeleft);
                image1 = (ImageView) itemView.findViewById(R.id.rec7_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec7_iv_2);
                image3 = (ImageView) itemView.findViewById(R.id.rec7_iv_3);
            }
        }

        /**
         * Holder for template D, view type 4: four tiles with the unsuffixed rec6 ids, separate
         * from the suffixed rec6 ids of O, P, Q, T, U and W.
         */
        public class ViewHolder_D extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3, frame4;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3, rootLayout4;
            public TextView titleText, text1, text2, text3, text4;
            public ImageView titleLeftIcon, image1, image2, image3, image4;

            public ViewHolder_D(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3);
                frame4 = (FrameLayout) itemView.findViewById(R.id.rec6_f4);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3);
                rootLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root4);
                titleText = (TextView) itemView.findViewById(R.id.rec6_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec6_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec6_tv_2);
                text3 = (TextView) itemView.findViewById(R.id.rec6_tv_3);
                text4 = (TextView) itemView.findViewById(R.id.rec6_tv_4);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ivf_titeleft);
                image1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2);
                image3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3);
                image4 = (ImageView) itemView.findViewById(R.id.rec6_iv_4);
            }

        }

        /**
         * Holder for template O, view type 7: six tiles with ids ending in _o.
         */
        public class ViewHolder_O extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3, frame4, frame5, frame6;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3, rootLayout4, rootLayout5, rootLayout6;
            public TextView titleText, text1, text2, text3, text4, text5, text6;
            public ImageView titleLeftIcon, image1, image2, image3, image4, image5, image6;

            public ViewHolder_O(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1_o);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2_o);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3_o);
                frame4 = (FrameLayout) itemView.findViewById(R.id.rec6_f4_o);
                frame5 = (FrameLayout) itemView.findViewById(R.id.rec6_f5_o);
                frame6 = (FrameLayout) itemView.findViewById(R.id.rec6_f6_o);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1_o);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2_o);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3_o);
                rootLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root4_o);
                rootLayout5 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root5_o);
                rootLayout6 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root6_o);
                titleText = (TextView) itemView.findViewById(R.id.rec6_tv_title_o);
                text1 = (TextView) itemView.findViewById(R.id.rec6_tv_1_o);
                text2 = (TextView) itemView.findViewById(R.id.rec6_tv_2_o);
                text3 = (TextView) itemView.findViewById(R.id.rec6_tv_3_o);
                text4 = (TextView) itemView.findViewById(R.id.rec6_tv_4_o);
                text5 = (TextView) itemView.findViewById(R.id.rec6_tv_5_o);
                text6 = (TextView) itemView.findViewById(R.id.rec6_tv_6_o);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.iv_titeleft_o);
                image1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1_o);
                image2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2_o);
                image3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3_o);
                image4 = (ImageView) itemView.findViewById(R.id.rec6_iv_4_o);
                image5 = (ImageView) itemView.findViewById(R.id.rec6_iv_5_o);
                image6 = (ImageView) itemView.findViewById(R.id.rec6_iv_6_o);
            }
        }

        /**
         * Holder for template P, view type 8: five tiles with ids ending in _p.
         */
        public class ViewHolder_P extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3, frame4, frame5;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3, rootLayout4, rootLayout5;
            public TextView titleText, text1, text2, text3, text4, text5;
            public ImageView titleLeftIcon, image1, image2, image3, image4, image5;

            public ViewHolder_P(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1_p);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2_p);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3_p);
                frame4 = (FrameLayout) itemView.findViewById(R.id.rec6_f4_p);
                frame5 = (FrameLayout) itemView.findViewById(R.id.rec6_f5_p);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1_p);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2_p);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3_p);
                rootLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root4_p);
                rootLayout5 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root5_p);
                titleText = (TextView) itemView.findViewById(R.id.rec6_tv_title_p);
                text1 = (TextView) itemView.findViewById(R.id.rec6_tv_1_p);
                text2 = (TextView) itemView.findViewById(R.id.rec6_tv_2_p);
                text3 = (TextView) itemView.findViewById(R.id.rec6_tv_3_p);
                text4 = (TextView) itemView.findViewById(R.id.rec6_tv_4_p);
                text5 = (TextView) itemView.findViewById(R.id.rec6_tv_5_p);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.iv_titeleft_p);
                image1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1_p);
                image2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2_p);
                image3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3_p);
                image4 = (ImageView) itemView.findViewById(R.id.rec6_iv_4_p);
                image5 = (ImageView) itemView.findViewById(R.id.rec6_iv_5_p);
            }
        }


		}
}

package com.priterel.music.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.model.HomeAlbumModel;
import com.priterel.music.model.MsgEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑
 */
public class AlbumFragment extends Fragment implements IFragmentBase {
	public View rootView;

	public ArrayList<HomeAlbumModel.MRecome> datalist = new ArrayList<>();

	public ArrayList<HomeAlbumModel.MRecome> filteredList = new ArrayList<>();

	public RecyclerViewTV recyclerView;

	public String albumTag;

	public TextView retryView;

	public SimpleHotAdapter adapter;

	public FrameLayout netErrorLayout;

	public int focusPosition;

	public View focusView;

	public View nextFocusView;

	public TabMainActivity mainActivity;

	public boolean loaded = false;

	public Gson gson;

	public Animation scaleAnimation;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4000:
				// A late timeout must not hide a list that has already loaded.
				if (!loaded) {
					recyclerView.setVisibility(View.GONE);
					netErrorLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 1000:
				// Set before anything else so a pending 4000 message is ignored from here on.
				loaded = true;
				if (recyclerView.getVisibility() == View.GONE) {
					netErrorLayout.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	public void fetchAlbums() {
		// With an access-type error no request is sent and the error layout is shown at once.
		if (DeviceUtils.getAccessType(n()).equals("ACCESS_TYPE_ERROR")) {
			recyclerView.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			netErrorLayout.setVisibility(View.GONE);
			try {
				RequestParams requestParams = new RequestParams(n());
				OKUtils.getInstance().request("http://api.music.example/index/topic", requestParams,
						new OKUtils.Func1() {
							@Override
							public void onResult(HttpResult result) {
								// Any code other than 200 changes nothing; the view then depends
								// on the 4000 timeout.
								if (result.getCode() == 200) {
									HomeAlbumModel homeAlbumModel = gson
											.fromJson(result.getData().toString(),
													HomeAlbumModel.class);
									if (null != homeAlbumModel) {
										// Marks the list as network-sourced; refreshAlbums does
										// not set this, but loadAlbums does.
										mainActivity
												.setAlbumSource(1);
										// The whole list is replaced, and only albums whose
										// template is in the set below are kept for display; any
										// other template is dropped.
										datalist = homeAlbumModel.data.datalist;
										filteredList.clear();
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

										// The expire value becomes the cache version that
										// loadAlbums reads on the next start.
										SharedPreferencesUtil.put(
												"albumexpire",
												homeAlbumModel.expire);
										// Stored under the same key and with the version that
										// loadAlbums later passes to UrlCache.load, so both must
										// change together.
										UrlCache.save(n(), result.getData()
												.toString(), "http://api.music.example/index/topicvip");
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

	public void refreshAlbums() {
		// Without network the retry click does nothing.
		if (!DeviceUtils.getAccessType(n()).equals("ACCESS_TYPE_ERROR")) {
			// Focus is cleared from the retry button before the list becomes visible again.
			retryView.clearFocus();
			recyclerView.setVisibility(View.VISIBLE);
			try {
				RequestParams requestParams = new RequestParams(n());
				OKUtils.getInstance().request("http://api.music.example/index/topic", requestParams,
						new OKUtils.Func1() {
							@Override
							public void onResult(HttpResult result) {
								if (result.getCode() == 200) {
									HomeAlbumModel homeAlbumModel = gson
											.fromJson(result.getData().toString(),
													HomeAlbumModel.class);
									if (null != homeAlbumModel) {
										datalist = homeAlbumModel.data.datalist;
										filteredList.clear();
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
										SharedPreferencesUtil.put(
												"albumexpire",
												homeAlbumModel.expire);
										UrlCache.save(n(), result.getData()
												.toString(), "http://api.music.example/index/topicvip");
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

	public final void initRecyclerView() {
		recyclerView = (RecyclerViewTV) rootView
				.findViewById(R.id.id_recyclerview_four);

		LinearLayoutManager layoutManager = new LinearLayoutManager(g(),
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// 添加间距ItemDecoration
		recyclerView.addItemDecoration(new SpaceItemDecoration(0, 40));
		adapter = new SimpleHotAdapter();
		recyclerView.setAdapter(adapter);

		// The list itself does not take focus, so focus stays on its children.
		recyclerView.setFocusable(false);

		recyclerView.h(0);
	}

	@Override
	public void a0() {
		super.a0();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusEvent(MsgEvent msgEvent) {
		int msgType = msgEvent.getEventType();
		switch (msgType) {
		case 200:
			// Arms the error timeout: if no successful load has set loaded within 6000 ms, message
			// 4000 swaps the list for the error layout.
			handler.sendEmptyMessageDelayed(4000, 6000);
			if (recyclerView != null) {
				recyclerView.h(0);
			}
			break;
		}
	}

	public void setFocusEffect(final View view) {
		if (view == null) {
			return;
		}
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Tracked so onKeyDown can search for neighbours from the focused item; it is
					// null when nothing here has focus.
					focusView = view;

					// Devices scoring above 450 get a different focus background from the others.
					if (DeviceUtils.getDeviceScore(n()) > 450) {
						view.setBackgroundDrawable(z().getDrawable(
								R.drawable.shape_travelb_bg));
					} else {
						view.setBackgroundDrawable(z().getDrawable(
								R.drawable.shape_gray_square_bg));
					}
					// The shared scale animation stays enlarged because of fillAfter until
					// clearAnimation runs on focus loss.
					view.startAnimation(scaleAnimation);
					view.setSelected(true);
				} else {
					view.clearAnimation();
					view.setSelected(false);
					focusView = null;
					view.setBackgroundResource(0);
				}
			}
		});
	}

	@Override
	public void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		EventBus.getDefault().b(this);
		gson = new GsonBuilder().disableHtmlEscaping().create();
		int sdkInt = Build.VERSION.SDK_INT;
		// Grows the view by 3 percent around its centre, e.g. a 300 px wide item becomes 309 px
		// over 150 ms.
		scaleAnimation = new ScaleAnimation(
				1.0f, 1.03f,
				1.0f, 1.03f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(150);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setFillBefore(false);
	}

	@Override
	public void h(boolean isRefresh) {
		super.h(isRefresh);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reset on every view creation so the timeout can show the error layout again for the new
		// views.
		loaded = false;
		mainActivity = (TabMainActivity) g();
		rootView = View.inflate(g(), R.layout.fragment_album, null);

		netErrorLayout = (FrameLayout) rootView.findViewById(R.id.fl_neterror);
		retryView = (TextView) rootView.findViewById(R.id.tv_retry);
		retryView.setNextFocusUpId(R.id.main_view3);
		retryView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							retryView
									.setBackgroundDrawable(z()
											.getDrawable(
													R.drawable.shape_main_user_focused));
						} else {
							retryView
									.setBackgroundDrawable(z()
											.getDrawable(
													R.drawable.shape_main_user));
						}
					}
				});
		retryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshAlbums();
			}
		});

		initRecyclerView();
		recyclerView
				.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
					@Override
					public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
											  int position) {
						String message = "AlbumFragment setOnChildViewHolderSelectedListener - position  ->" + position;
						focusPosition = position;
						// Position 0 posts event 2000 and any other position posts 2001, so
						// listeners can tell the top row from the rest.
						if (position == 0) {
							MsgEvent msgEvent = new MsgEvent(2000);
							EventBus.getDefault().a(msgEvent);
						} else {
							MsgEvent msgEvent = new MsgEvent(2001);
							EventBus.getDefault().a(msgEvent);
						}
					}
				});
		loadAlbums();
		return rootView;
	}

	@Override
	public void T() {
		EventBus.getDefault().c(this);
		super.T();
	}

	@Override
	public void X() {
		super.X();
		MobclickAgent.onPageEnd("AlbumFragment");
	}

	@Override
	public void Y() {
		super.Y();
		MobclickAgent.onPageStart("AlbumFragment");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled; held-key repeats fall through and return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0)
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Moves are refused and consumed while a move or shake animation is running.
				if (AnimationHelper.isAnimating || AnimationHelper.isShaking) {
					return true;
				}
				if (focusView != null) {
					nextFocusView = focusView.focusSearch(View.FOCUS_RIGHT);
					if (nextFocusView == null) {
						// With no focusable view to the right, focus steps to the next position
						// through the adapter; on the last position the key is consumed with no
						// move.
						if (focusPosition + 1 < adapter.getItemCount()) {
							return adapter.moveFocus(focusPosition + 1, true);
						} else {
							return true;
						}
					} else {
						// On the last item the move is refused with a shake even though a view
						// lies to the right.
						if (focusPosition == adapter.getItemCount() - 1) {
							AnimationHelper.shakeHorizontally(focusView);
							return true;
						}
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (AnimationHelper.isAnimating || AnimationHelper.isShaking) {
					return true;
				}
				if (focusView != null) {
					nextFocusView = focusView.focusSearch(View.FOCUS_LEFT);
					if (nextFocusView == null) {
						// On the first item with no view to the left, the view shakes and the key
						// is consumed.
						if (focusPosition == 0) {
							AnimationHelper.shakeHorizontally(focusView);
						}
						if (focusPosition - 1 >= 0) {
							return adapter.moveFocus(focusPosition - 1, false);
						} else {
							return true;
						}
					} else {
						// On the last item a left press goes through the adapter to the previous
						// position instead of the normal focus search.
						if (focusPosition == adapter.getItemCount() - 1) {
							if (focusPosition - 1 >= 0) {
								return adapter.moveFocus(focusPosition - 1, false);
							} else {
								return true;
							}
						}
					}
				}
				break;

			case KeyEvent.KEYCODE_DPAD_UP:
				if (focusView != null) {
					nextFocusView = focusView.focusSearch(View.FOCUS_UP);
					// Consumed when nothing lies above, so focus stays where it is.
					if (nextFocusView == null) {
						return true;
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (AnimationHelper.isAnimating || AnimationHelper.isShaking) {
					return true;
				}
				if (focusView != null) {
					nextFocusView = focusView.focusSearch(View.FOCUS_DOWN);
					if (nextFocusView != null) {
						break;
					}
					// At the bottom edge the press is consumed and the view shakes.
					AnimationHelper.shakeVertically(focusView);

					return true;
				}

				break;
			case KeyEvent.KEYCODE_BACK:
				// Back is always consumed here.
				recyclerView.h(0);
				return true;
			}
		return false;
	}

	public void loadAlbums() {
		int currentVersion = (Integer) SharedPreferencesUtil.get(
				"albumexpire", Integer.valueOf(0));
		// A source of 1 means the list was last taken from the network, so the stored version is
		// ignored and a fresh request is made instead of reading the cache.
		if (mainActivity.getAlbumSource() == 1) {
			currentVersion = 0;
		}
		// A version of 0 means no cached copy is known, so the list is always fetched.
		if (currentVersion != 0) {
			String albumCache = UrlCache.load(n(),
					"http://api.music.example/index/topicvip", currentVersion);
			// A null cache for this version means no usable copy, so the list is fetched from the
			// network.
			if (albumCache != null) {
				if (!albumCache.isEmpty()) {
					HomeAlbumModel homeAlbumModel = gson.fromJson(albumCache,
							HomeAlbumModel.class);
					if (null != homeAlbumModel) {
						mainActivity.setAlbumSource(0);
						datalist = homeAlbumModel.data.datalist;
						filteredList.clear();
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
						handler.sendEmptyMessage(1000);
					}
				}
			} else {
				fetchAlbums();
			}
		} else {
			fetchAlbums();
		}
	}
}

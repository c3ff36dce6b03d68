/*
 * Shows the signed-in user's profile and membership state, and routes clicks on its tiles to the
 * login, membership or collection screens. onCreate fills the header from intent extras, and
 * onResume calls checkVip, whose network callback sets the membership status on MyApplication,
 * stores the expiry in the "userinfo" preferences and posts message 2201 so that handler refreshes
 * the expiry text. onClick gates each tile on MyApplication's userId, where "0" means nobody is
 * signed in, and on vipStatus. Logout resets that id and the stored preferences to "0", then
 * re-runs checkVip so the screen closes once the check answers. Focus changes swap tile
 * backgrounds and play one shared scale animation, and EventBus messages can close this screen or
 * the whole app.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.model.CheckVipModel;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnClickListener{
	public LinearLayout mp3Layout;
	public LinearLayout mp3tLayout;
	public LinearLayout mvLayout;
	public LinearLayout vipLayout;
	public LinearLayout recordLayout;
	public ImageView mp3Icon;
	public ImageView mp3tIcon;
	public ImageView mvIcon;
	public ImageView vipIcon;
	public ImageView recordIcon;
	public ImageView avatarView;
	public ImageView logoutButton;
	public ImageView vipBadge;
	public TextView usernameView;
	public TextView deadlineView;
	public TextView vipTextView;
	/**
	 * One ScaleAnimation instance is reused by every tile; this works because only the focused
	 * tile runs it, and blur calls clearAnimation.
	 */
	public Animation focusAnimation;
	public Gson gson;
	/**
	 * Membership expiry in seconds as a string, where empty or "0" means no membership; onCreate
	 * sets it from the extras and checkVip overwrites it with the server value.
	 */
	public String deadline;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_mp3:
				// userId "0" is the signed-out sentinel that logout also writes, so every tile
				// sends a signed-out user to login first.
				if (MyApplication.getInstance().userId.equals("0")){
					Intent loginIntent = new Intent(this, UserLoginActivity.class);
					startActivity(loginIntent);
				}else {
					// vipStatus is 1 only after checkVip has seen a non-"0" timestamp; a signed-in
					// non-member goes to VipActivity and gets a toast instead.
					if (MyApplication.getInstance().vipStatus==1){
						Intent mp3Intent = new Intent(this,MyCollectActivity.class);
						// collecttype tells MyCollectActivity which list to show: "1" here, "2"
						// for ll_mp3t, "3" for ll_mv and "4" for ll_record.
						mp3Intent.putExtra("collecttype","1");
						startActivity(mp3Intent);

					}else {
						Intent vIntent = new Intent(this, VipActivity.class);
						startActivity(vIntent);
						Toast.makeText(getApplicationContext(),"云视听音乐会员 才可以查看收藏~",Toast.LENGTH_SHORT).show();

					}
				}
				break;
			case R.id.ll_mp3t:

				if (MyApplication.getInstance().userId.equals("0")){
					Intent logiintent = new Intent(this,UserLoginActivity.class);
					startActivity(logiintent);
				}else {
					if (MyApplication.getInstance().vipStatus==1){
						Intent tIntent = new Intent(this,MyCollectActivity.class);
						tIntent.putExtra("collecttype","2");
						startActivity(tIntent);
					}else {
						Intent vIntent = new Intent(this, VipActivity.class);
						startActivity(vIntent);
						Toast.makeText(getApplicationContext(),"云视听音乐会员 才可以查看收藏~",Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.ll_mv:
				if (MyApplication.getInstance().userId.equals("0")){
					Intent mvIntent1 = new Intent(this,UserLoginActivity.class);
					startActivity(mvIntent1);
				}else {
					if (MyApplication.getInstance().vipStatus==1){
						Intent mvIntent = new Intent(this,MyCollectActivity.class);
						mvIntent.putExtra("collecttype","3");
						startActivity(mvIntent);
					}else {
						Intent vIntent = new Intent(this, VipActivity.class);
						startActivity(vIntent);
						Toast.makeText(getApplicationContext(),"云视听音乐会员 才可以查看收藏~",Toast.LENGTH_SHORT).show();

					}
				}
				break;
			case R.id.ll_record:
				if (MyApplication.getInstance().userId.equals("0")){
					Intent mvIntent1 = new Intent(this,UserLoginActivity.class);
					startActivity(mvIntent1);
				}else {
					if (MyApplication.getInstance().vipStatus==1){
						Intent mvIntent = new Intent(this,MyCollectActivity.class);
						mvIntent.putExtra("collecttype","4");
						startActivity(mvIntent);
					}else {
						Intent vIntent = new Intent(this, VipActivity.class);
						startActivity(vIntent);
						Toast.makeText(getApplicationContext(),"云视听音乐会员 才可以查看收藏~",Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Unlike the collection tiles, the VIP tile needs only sign-in, so members reach
			// VipActivity too, for renewal.
			case  R.id.ll_vip:
				if (MyApplication.getInstance().userId.equals("0")){
					Intent mvIntent1 = new Intent(this,UserLoginActivity.class);
					startActivity(mvIntent1);
				}else {
					Intent vIntent = new Intent(this, VipActivity.class);
					startActivity(vIntent);
				}
				break;
			case R.id.tv_logout:
				MobclickAgent.onEvent(getApplicationContext(), "BTN_LOGOUT");
				// Logout clears the in-memory id and overwrites every stored field with the same
				// "0" sentinel, rather than removing it.
				MyApplication.getInstance().setUserId("0");
				SharedPreferences spf = getSharedPreferences("userinfo",MODE_PRIVATE);
				SharedPreferences.Editor editor = spf.edit();
				editor.putString("username","0");
				editor.putString("url","0");
				editor.putString("id","0");
				editor.putString("token","0");
				// commit writes synchronously, so the cleared values are on disk before checkVip
				// starts.
				editor.commit();
				// Passing true makes checkVip finish this screen after its response arrives, which
				// happens only on a 200 with a parsable body.
				checkVip(true);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while this screen is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//全屏设置
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_user_center);
		// Built once and reused by the checkVip callback to parse responses.
		gson = new GsonBuilder().disableHtmlEscaping().create();
		// Adds this screen to the shared activity list; onDestroy removes it, so the two calls
		// must stay paired.
		BaseActivity.getInstance().addActivity(UserCenterActivity.this);
		mp3Layout = (LinearLayout) findViewById(R.id.ll_mp3);
		mp3tLayout = (LinearLayout) findViewById(R.id.ll_mp3t);
		mvLayout = (LinearLayout) findViewById(R.id.ll_mv);
		vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
		recordLayout = (LinearLayout) findViewById(R.id.ll_record);
		mp3Icon = (ImageView) findViewById(R.id.iv_usercenter_1);
		mp3tIcon = (ImageView) findViewById(R.id.iv_usercenter_2);
		mvIcon = (ImageView) findViewById(R.id.iv_usercenter_3);
		vipIcon= (ImageView) findViewById(R.id.iv_usercenter_4);
		recordIcon = (ImageView) findViewById(R.id.iv_usercenter_record);
		vipBadge = (ImageView) findViewById(R.id.iv_vip);
		avatarView = (ImageView) findViewById(R.id.iv_usericon);
		usernameView = (TextView) findViewById(R.id.tv_username);
		logoutButton = (ImageView) findViewById(R.id.tv_logout);
		deadlineView = (TextView) findViewById(R.id.tv_userdeadline);
		vipTextView = (TextView) findViewById(R.id.tv_vipt);
		mp3Icon.setImageBitmap(FileUtils.readBitmap(UserCenterActivity.this,R.drawable.user_mp3));
		mp3tIcon.setImageBitmap(FileUtils.readBitmap(UserCenterActivity.this,R.drawable.user_mp3t));
		mvIcon.setImageBitmap(FileUtils.readBitmap(UserCenterActivity.this,R.drawable.user_mv));
		vipIcon.setImageBitmap(FileUtils.readBitmap(UserCenterActivity.this,R.drawable.uc_vip_normal));
		recordIcon.setImageBitmap(FileUtils.readBitmap(UserCenterActivity.this,R.drawable.uc_recordicon));
		logoutButton.setImageBitmap(FileUtils.readBitmap(UserCenterActivity.this,R.drawable.uc_lout_focus));
		logoutButton.setOnClickListener(this);
		logoutButton.setOnFocusChangeListener(this);
		mp3Layout.setOnClickListener(this);
		mp3Layout.setOnFocusChangeListener(this);
		mp3tLayout.setOnClickListener(this);
		mp3tLayout.setOnFocusChangeListener(this);
		mvLayout.setOnClickListener(this);
		mvLayout.setOnFocusChangeListener(this);
		vipLayout.setOnClickListener(this);
		vipLayout.setOnFocusChangeListener(this);
		recordLayout.setOnClickListener(this);
		recordLayout.setOnFocusChangeListener(this);
		// Initial focus lands on the logout button, which also sets its focused image through
		// onFocusChange.
		logoutButton.requestFocus();
		String username = getIntent().getStringExtra("username");
		String usericon = getIntent().getStringExtra("usericon");
		deadline = getIntent().getStringExtra("deadline");
		// The header is filled only when both username and usericon extras exist; otherwise the
		// layout defaults stay, and the deadline extra is still kept for handler.
		if (username!=null&&usericon!=null){
			usernameView.setText(username);
			// The avatar skips the memory cache, so each open loads it from the disk cache or the
			// network.
			Glide.with(getApplicationContext()).load(usericon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(avatarView);
			// The badge and expiry line appear only for a non-empty deadline that is not "0"; the
			// button text switches between renew and open.
			if (!TextUtils.isEmpty(deadline)&&!deadline.equals("0")){
				vipBadge.setVisibility(View.VISIBLE);
				deadlineView.setVisibility(View.VISIBLE);
				// The deadline is in seconds and formatTime takes milliseconds, so "1700000000"
				// becomes 1700000000000 before it is formatted as yyyy-MM-dd.
				String deadTime = StringUtils.formatTime(Long.parseLong(deadline)*1000, "yyyy-MM-dd");
				deadlineView.setText("会员到期："+deadTime);
				vipTextView.setText("续费VIP");
			}else {
				vipBadge.setVisibility(View.GONE);
				vipTextView.setText("开通VIP");
				deadlineView.setVisibility(View.INVISIBLE);
			}
		}
		// Scales by 5% around the tile's centre, so a 200px tile grows to 210px; fillAfter keeps
		// it enlarged until clearAnimation.
		focusAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		focusAnimation.setDuration(150);
		focusAnimation.setFillAfter(true);
		focusAnimation.setFillBefore(false);
		// Registration is undone in onDestroy; otherwise the bus would keep delivering to a
		// destroyed activity.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		BaseActivity.getInstance().removeActivity(UserCenterActivity.this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusEvent(MsgEvent msg) {
		int eventType = msg.getEventType();
		// Event type 9999 tears down the whole app through releaseAndExit.
		if (eventType == 9999) {
			MyApplication.getInstance().releaseAndExit();
		}
		// Event type 30002 closes only this screen.
		if (eventType == 30002) {
			finish();
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each tile follows the same pattern: a focus background, drawing on top and scaling up on
		// gain, then the reverse on loss.
		switch (v.getId()) {
			case R.id.ll_mp3:
				if (hasFocus) {
					mp3Layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.uc_llbkg_focus));
					// bringToFront lets the enlarged tile draw over its neighbours instead of
					// being clipped beneath them.
					mp3Layout.bringToFront();
					mp3Layout.startAnimation(focusAnimation);
				}else {
					// Clearing the animation drops the scale held by fillAfter and returns the
					// tile to normal size.
					mp3Layout.clearAnimation();
					mp3Layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_usercenter_bkg));
				}
				break;
			case R.id.ll_mp3t:
				if (hasFocus) {
					mp3tLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.uc_llbkg_focus));
					mp3tLayout.bringToFront();
					mp3tLayout.startAnimation(focusAnimation);
				}else {
					mp3tLayout.clearAnimation();
					mp3tLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_usercenter_bkg));
				}
				break;
			case R.id.ll_mv:
				if (hasFocus) {
					mvLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.uc_llbkg_focus));
					mvLayout.bringToFront();
					mvLayout.startAnimation(focusAnimation);
				}else {
					mvLayout.clearAnimation();
					mvLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_usercenter_bkg));
				}
				break;
			case R.id.ll_record:
				if (hasFocus) {
					recordLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.uc_llbkg_focus));
					recordLayout.bringToFront();
					recordLayout.startAnimation(focusAnimation);

				}else {
					recordLayout.clearAnimation();
					recordLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_usercenter_bkg));
				}
				break;
			case R.id.ll_vip:
				if (hasFocus) {
					vipLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.uc_llbkg_focus));
					vipLayout.bringToFront();
					vipLayout.startAnimation(focusAnimation);
					// The VIP tile also swaps its icon bitmap between focused and normal art, on
					// top of the shared scaling.
					vipIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(),
							R.drawable.uc_vip_focus));
				}else {
					vipIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(),
							R.drawable.uc_vip_normal));
					vipLayout.clearAnimation();
					vipLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_usercenter_bkg));
				}
				break;
			// The logout button gets no scaling, only an image swap.
			case R.id.tv_logout:
				if (hasFocus) {
					logoutButton.setImageBitmap(FileUtils.readBitmap(getApplicationContext(),
							R.drawable.uc_lout_focus));
				}else {
					logoutButton.setImageBitmap(FileUtils.readBitmap(getApplicationContext(),
							R.drawable.uc_lout_normal));
				}
				break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME exits the app through releaseAndExit and is consumed by returning true; other keys
		// get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			MyApplication.getInstance().releaseAndExit();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserCenterActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterActivity"); // 统计页面
		// Re-checks membership on every resume, so a purchase made in VipActivity shows when the
		// user comes back.
		checkVip(false);
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2201:
					// Same expiry rule as onCreate, but vipBadge is left unchanged here.
					if (!TextUtils.isEmpty(deadline)&&!deadline.equals("0")){
						deadlineView.setVisibility(View.VISIBLE);
						String deadTime = StringUtils.formatTime(Long.parseLong(deadline)*1000, "yyyy-MM-dd");
						deadlineView.setText("会员到期："+deadTime);
						vipTextView.setText("续费VIP");
					}else {
						vipTextView.setText("开通VIP");
						deadlineView.setVisibility(View.INVISIBLE);
					}
					break;
			}
		}
	};
	/**
	 * Queries the server for the current userId's membership and updates shared status, the stored
	 * deadline and the screen; isUpdate true also finishes the activity afterwards.
	 */
	public void checkVip(final boolean isUpdate){
		String request_url;
		try {
			RequestParams requestParams = new RequestParams(getApplicationContext());
			// The user id is appended to the path; after logout this is "0".
			request_url = "http://api.service.example/checkvip/"+MyApplication.getInstance().userId;
			OKUtils.getInstance().request(request_url, requestParams, new OKUtils.Func1() {
				@Override
				public void onResult(HttpResult result) {
					// Any non-200 result is ignored: status, deadline and the screen stay as they
					// were, and a pending finish does not happen.
					if (result.getCode()==200) {
						CheckVipModel checkVipModel = gson.fromJson(result.getBody().toString(),CheckVipModel.class);
						if (checkVipModel!=null){
							// A timestamp other than "0" counts as membership; "0" sets vipStatus
							// back to 0.
							if (!checkVipModel.data.timestamp.equals("0")){
								MyApplication.getInstance().setVipStatus(1);
							}else {
								MyApplication.getInstance().setVipStatus(0);
							}
							deadline = checkVipModel.data.timestamp;
							// Message 2201 reaches handler, which redraws the expiry text from the
							// deadline just assigned.
							handler.sendEmptyMessage(2201);
							SharedPreferences spf = getSharedPreferences("userinfo",MODE_PRIVATE);
							SharedPreferences.Editor editor = spf.edit();
							// Persists the server expiry under "deadline" in the same "userinfo"
							// preferences that logout clears.
							editor.putString("deadline",deadline);
							editor.commit();
							if (isUpdate){
								// finish is posted to the UI thread, so the logout path may call
								// it from the callback's thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								});
							}
						}
					}
				}
			});
		}catch (Exception e){
			// Only failures while building or sending the request reach here; they are printed and
			// the screen stays open.
			e.printStackTrace();
		}
	}
}

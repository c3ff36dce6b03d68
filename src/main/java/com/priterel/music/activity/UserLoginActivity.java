/*
 * Shows a WeChat or QQ QR-code login screen, waits over a raw TCP socket for the scan result, then
 * saves the user and opens the screen the caller asked for. onCreate binds views through
 * initViews, which requests the login URLs over HTTP. That callback stores the URLs, the code's
 * unique id and a privilege string, then posts message 1 to messageHandler. Message 1 fills the
 * privilege list, draws the selected QR code and calls startConnection, which runs a reader task
 * and a connect-and-heartbeat task that share the socket field. When the reader decodes a reply
 * carrying an id, it stores the user fields and posts message 2, which saves them, routes on the
 * "from" extra and finishes.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priterel.music.R;
import com.priterel.music.contants.HttpContants;
import com.priterel.music.model.LoginResponModel;
import com.priterel.music.model.LoginUrlModel;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.LogRecorder;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus and with the BaseActivity list for its whole lifetime; onDestroy undoes
 * both, shuts the thread pool down and closes the socket.
 */
public class UserLoginActivity extends Activity {

    /**
     * Tag for every LogRecorder entry. It is static but not final, so reassigning it changes the
     * tag of all later log lines.
     */
    public static  String logTag = UserLoginActivity.class.getSimpleName();

    /**
     * Built in onCreate with HTML escaping turned off. It parses both the HTTP reply and the
     * socket replies, so it must exist before initViews starts the HTTP request.
     */
    public Gson gson;

    /**
     * qqUrl and wxUrl stay null until the HTTP callback fills them. Every QR-drawing path checks
     * for null and skips drawing, so early focus changes leave the image empty.
     */
    public String qqUrl;  // QQ登录URL
    public String wxUrl;  // 微信登录URL
    /**
     * Sent as the body of the first "L" frame on the login socket, so it must be set before
     * startConnection runs.
     */
    public String qrUnicode;  // 登录二维码唯一标识

    public ImageView wxIcon;  //微信icon
    public ImageView qqIcon;  // QQ icon
    public ImageView qrCodeImage;  // 二维码图片
    public TextView qrCodeTitle;  // 扫码二维码title
    public TextView qrCodeDownText;  // 扫码二维码下方提示
    public WebView wxLoginWebView;  // 微信登录 WebView
    /**
     * Made visible, and wxLoginWebView hidden, whenever a QR code is drawn.
     */
    public LinearLayout rightPanel;
    // 左标题
    public TextView titleLeft;
    // 右标题
    public TextView titleRight;
    // 底部提示信息
    public TextView bottomDes;

    // 登录解进度条
    public LinearLayout loginButtonLayout;
    /**
     * centerProgressBar and pbTitle show while the login URLs load. Message 1 hides both once the
     * reply has arrived.
     */
    public ProgressBar centerProgressBar;
    public TextView pbTitle;

    // 描述
    public TextView desText1, desText2, desText3, desText4, desText5, desNumText;
    /**
     * desImage1-5 pair with desText1-5. Message 1 shows the first N pairs, where N is the number
     * of "###"-separated segments in privilege.
     */
    public ImageView desImage1, desImage2, desImage3, desImage4, desImage5;

    /**
     * Starts true to match the initial focus on wxIcon. The two focus listeners flip it, and
     * message 1 reads it to choose which URL to encode.
     */
    public boolean isWxSelected = true;  // 判断微信被选中

    /**
     * userId through deadline are written by the socket reader task just before it posts message
     * 2. Message 2 then reads them on the main thread and saves them.
     */
    public String userId;
    public String nickname;
    public String avatarUrl;
    public String token;
    public String deadline;
    public String privilege;
    /**
     * The "from" extra. It decides which extras onCreate copies and where message 2 navigates.
     * When it is null, message 2 only saves the user, posts event 600 and finishes.
     */
    public String from;
    /**
     * The "isvip" extra, defaulted to "0" in onCreate, so message 2's isVip.equals calls never see
     * null. When it is "1", routes open their target only if the app's VIP status is 1; otherwise
     * they open VipActivity.
     */
    public String isVip;
    /**
     * playPath through searchKey carry the target screen's payload. onCreate copies each one only
     * for the from values that use it, so for any other route they stay null.
     */
    public String playPath;
    public String title;
    public String topicMvId;
    public String posterUrl;
    public String videoId;
    public String videoPosition;
    public String webUrl;
    public String songId;
    public String songListId;
    public String newStyleIndex;
    public String vinylChoice;
    public String searchKey;
    /**
     * Read with getIntExtra and a default of 0, so a missing "vrfocus" extra reaches VipActivity
     * as 0.
     */
    public int vrFocusValue;
    public String firstCardValue;

    /**
     * Written by the heartbeat task through setSocket, polled by the reader task and cleared by
     * reconnect. Volatile makes each thread see the other's latest write.
     */
    public volatile Socket socket = null;
    /**
     * The reader task rewraps socketInput and socketReader on every loop pass. socketWriter is set
     * by the heartbeat task. closeSocket closes the writer, then the reader, then the socket.
     */
    public InputStream socketInput;
    public DataInputStream socketReader;
    public OutputStream socketWriter;

    /**
     * Cached pool created in onCreate. Its shutdown state is the stop signal for both socket loops
     * and for startConnection itself, so onDestroy's shutdownNow ends all of them.
     */
    public ExecutorService threadPool;

    // 消息处理handler
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what value other than 1 or 2 is ignored.
            switch (msg.what){
                case 1:
                    try {
                        if (getPrivilege(UserLoginActivity.this) != null) {
                            String[] desStrArr = getPrivilege(UserLoginActivity.this).split("###");
                            if (desStrArr != null) {
                                // Shows one line per "###" segment of privilege, up to five. For
                                // example "A###B###C" splits into 3 parts: desText1-3 and
                                // desImage1-3 become visible, 4 and 5 are hidden, and the counter
                                // reads "3". Any other count falls to default and leaves the lines
                                // as the layout set them.
                                switch (desStrArr.length) {
                                    case 1:
                                        getDesText1(UserLoginActivity.this).setText(desStrArr[0]);
                                        getDesText1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText2(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesText3(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesText4(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesText5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage2(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage3(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage4(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesNumText(UserLoginActivity.this).setText("1");
                                        break;
                                    case 2:
                                        getDesText1(UserLoginActivity.this).setText(desStrArr[0]);
                                        getDesText2(UserLoginActivity.this).setText(desStrArr[1]);
                                        getDesText1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText3(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesText4(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesText5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage3(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage4(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesNumText(UserLoginActivity.this).setText("2");
                                        break;
                                    case 3:
                                        getDesText1(UserLoginActivity.this).setText(desStrArr[0]);
                                        getDesText2(UserLoginActivity.this).setText(desStrArr[1]);
                                        getDesText3(UserLoginActivity.this).setText(desStrArr[2]);
                                        getDesText1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText3(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText4(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesText5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage3(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage4(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesNumText(UserLoginActivity.this).setText("3");
                                        break;
                                    case 4:
                                        getDesText1(UserLoginActivity.this).setText(desStrArr[0]);
                                        getDesText2(UserLoginActivity.this).setText(desStrArr[1]);
                                        getDesText3(UserLoginActivity.this).setText(desStrArr[2]);
                                        getDesText4(UserLoginActivity.this).setText(desStrArr[3]);
                                        getDesText1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText3(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText4(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesImage1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage3(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage4(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage5(UserLoginActivity.this).setVisibility(View.GONE);
                                        getDesNumText(UserLoginActivity.this).setText("4");
                                        break;
                                    case 5:
                                        getDesText1(UserLoginActivity.this).setText(desStrArr[0]);
                                        getDesText2(UserLoginActivity.this).setText(desStrArr[1]);
                                        getDesText3(UserLoginActivity.this).setText(desStrArr[2]);
                                        getDesText4(UserLoginActivity.this).setText(desStrArr[3]);
                                        getDesText5(UserLoginActivity.this).setText(desStrArr[4]);
                                        getDesText1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText3(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText4(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesText5(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage1(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage2(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage3(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage4(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesImage5(UserLoginActivity.this).setVisibility(View.VISIBLE);
                                        getDesNumText(UserLoginActivity.this).setText("5");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        // Reveals the titles, bottom text and login buttons and hides the loader
                        // even when privilege is null. This sits inside the same try, so an
                        // exception in the privilege block also skips these steps, and the
                        // exception is only printed.
                        getTitleLeft(UserLoginActivity.this).setVisibility(View.VISIBLE);
                        getTitleRight(UserLoginActivity.this).setVisibility(View.VISIBLE);
                        getBottomDes(UserLoginActivity.this).setVisibility(View.VISIBLE);
                        getLoginButtonLayout(UserLoginActivity.this).setVisibility(View.VISIBLE);
                        getProgressBarOf(UserLoginActivity.this).setVisibility(View.GONE);
                        getPbTitle(UserLoginActivity.this).setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Draws the code for the current selection here because a focus change before
                    // the URLs arrived would have skipped drawing. The 430x430 size matches the
                    // one the focus listeners use.
                    if (isWxSelected(UserLoginActivity.this)){
                        /**
                         * 选中微信
                         */
                        getRightPanel(UserLoginActivity.this).setVisibility(View.VISIBLE);
                        getWxLoginWebView(UserLoginActivity.this).setVisibility(View.GONE);
                        if(getWxUrl(UserLoginActivity.this) != null) {
                            // generateQrBitmap returns null if encoding fails, and
                            // setImageBitmap(null) then clears the image.
                            Bitmap wxLoginBitmap = generateQrBitmap(UserLoginActivity.this, getWxUrl(UserLoginActivity.this), 430, 430);
                            getQrCodeImage(UserLoginActivity.this).setImageBitmap(wxLoginBitmap);
                        }
                    }else{
                        /**
                         * 选中QQ
                         */
                        getRightPanel(UserLoginActivity.this).setVisibility(View.VISIBLE);
                        getWxLoginWebView(UserLoginActivity.this).setVisibility(View.GONE);
                        if(getQqUrl(UserLoginActivity.this) != null) {
                            Bitmap qqLoginBitmap = generateQrBitmap(UserLoginActivity.this, getQqUrl(UserLoginActivity.this), 430, 430);
                            getQrCodeImage(UserLoginActivity.this).setImageBitmap(qqLoginBitmap);
                        }
                    }

                    // Runs only after qrUnicode is stored, because the heartbeat task sends it in
                    // its first frame. Each message 1 starts a fresh reader task and heartbeat
                    // task.
                    startConnection();
                    break;
                case 2:
                    // Publishes the user id app-wide, then writes five keys to the private
                    // "userinfo" preferences. commit writes before it returns, so the values are
                    // stored before any next screen starts.
                    MyApplication.getInstance().setUserId(getUserId(UserLoginActivity.this));
                    SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("username", getNickname(UserLoginActivity.this));
                    editor.putString("url", getAvatarUrl(UserLoginActivity.this));
                    editor.putString("id", getUserId(UserLoginActivity.this));
                    editor.putString("token", getToken(UserLoginActivity.this));
                    editor.putString("deadline", getDeadline(UserLoginActivity.this));
                    editor.commit(); //提交修改

                    // Each from value is tested by a separate equals check. The strings are
                    // distinct, so at most one branch runs. In the VIP-gated routes, status 1 is
                    // what the reader task sets when deadline is neither empty nor "0". For
                    // example, from "choice6" with isvip "1" and deadline "0" leaves the status
                    // unchanged, so unless it was already 1 the user lands on VipActivity.
                    if (getFrom(UserLoginActivity.this) != null){
                        if(getFrom(UserLoginActivity.this).equals("choice1")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    //点播播放页
                                    Intent headIntent=new Intent();
                                    // Passes back the same keys onCreate read for choice1,
                                    // unchanged, to VideoPlayActivity.
                                    headIntent.putExtra("vid",videoId);
                                    headIntent.putExtra("title",title);
                                    headIntent.putExtra("playpath",playPath);
                                    headIntent.putExtra("poster",posterUrl);
                                    headIntent.putExtra("vposition",videoPosition);
                                    headIntent.setClass(getApplicationContext(),VideoPlayActivity.class);
                                    startActivity(headIntent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                //点播播放页
                                Intent headIntent=new Intent();
                                headIntent.putExtra("vid",videoId);
                                headIntent.putExtra("title",title);
                                headIntent.putExtra("playpath",playPath);
                                headIntent.putExtra("poster",posterUrl);
                                headIntent.putExtra("vposition",videoPosition);
                                headIntent.setClass(getApplicationContext(),VideoPlayActivity.class);
                                startActivity(headIntent);
                            }
                        }

                        if(getFrom(UserLoginActivity.this).equals("choice2")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    //点播专辑页
                                    Intent intent = new Intent();
                                    intent.putExtra("title",title);
                                    intent.putExtra("topicmvid",topicMvId);
                                    // The album screen always receives "home" as "2" from this
                                    // path.
                                    intent.putExtra("home", "2");
                                    intent.putExtra("poster",posterUrl);
                                    intent.setClass(getApplicationContext(),TopicMVActivity.class);
                                    startActivity(intent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                //点播专辑页
                                Intent intent = new Intent();
                                intent.putExtra("title",title);
                                intent.putExtra("topicmvid",topicMvId);
                                intent.putExtra("home", "2");
                                intent.putExtra("poster",posterUrl);
                                intent.setClass(getApplicationContext(),TopicMVActivity.class);
                                startActivity(intent);
                            }
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice5")){
                            if (isVip.equals("1")){

                                int vipstate = MyApplication.getInstance().getVipStatus();

                                if (vipstate == 1){
                                    Intent webIntent = new Intent();
                                    webIntent.putExtra("url",webUrl);
                                    webIntent.setClass(getApplicationContext(), WebActivity.class);
                                    startActivity(webIntent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else {
                                Intent webIntent = new Intent();
                                webIntent.putExtra("url",webUrl);
                                webIntent.setClass(getApplicationContext(), WebActivity.class);
                                startActivity(webIntent);
                            }
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice6")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    // Posts event code 903 on the default EventBus before opening
                                    // the song player.
                                    MsgEvent eventBus = new MsgEvent(903);
                                    EventBus.getDefault().post(eventBus);

                                    Intent smIntent = new Intent();
                                    smIntent.putExtra("sid",songId);
                                    // Sends from 1 and sposition 0 and stores currplayingpos as
                                    // "0", so playback starts at the first position.
                                    smIntent.putExtra("from",1);
                                    smIntent.putExtra("sposition",0);
                                    SharedPreferencesUtil.putString("currplayingpos","0");
                                    smIntent.setClass(getApplicationContext(), SongPlayActivity.class);
                                    startActivity(smIntent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                MsgEvent eventBus = new MsgEvent(903);
                                EventBus.getDefault().post(eventBus);

                                Intent smIntent = new Intent();
                                smIntent.putExtra("sid",songId);
                                smIntent.putExtra("from",1);
                                smIntent.putExtra("sposition",0);
                                SharedPreferencesUtil.putString("currplayingpos","0");
                                smIntent.setClass(getApplicationContext(), SongPlayActivity.class);
                                startActivity(smIntent);
                            }
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice7")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    //点播专辑页
                                    Intent intent = new Intent();
                                    intent.putExtra("poster",posterUrl);
                                    // s_type carries the number of the route: "7" here, "8" for
                                    // choice8 and "9" for choice9. All three share songListId and
                                    // posterUrl.
                                    intent.putExtra("s_type","7");
                                    intent.putExtra("s_sid",songListId);

                                    intent.setClass(getApplicationContext(), SongListActivity.class);
                                    startActivity(intent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                //点播专辑页
                                Intent intent = new Intent();
                                intent.putExtra("poster",posterUrl);
                                intent.putExtra("s_type","7");
                                intent.putExtra("s_sid",songListId);
                                intent.setClass(getApplicationContext(), SongListActivity.class);
                                startActivity(intent);
                            }
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice8")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    //点播专辑页
                                    Intent intent = new Intent();
                                    intent.putExtra("poster",posterUrl);
                                    intent.putExtra("s_type","8");
                                    intent.putExtra("s_sid",songListId);

                                    intent.setClass(getApplicationContext(), SongListActivity.class);
                                    startActivity(intent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                //点播专辑页
                                Intent intent = new Intent();
                                intent.putExtra("poster",posterUrl);
                                intent.putExtra("s_type","8");
                                intent.putExtra("s_sid",songListId);
                                intent.setClass(getApplicationContext(), SongListActivity.class);
                                startActivity(intent);
                            }
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice9")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    //点播专辑页
                                    Intent intent = new Intent();
                                    intent.putExtra("poster",posterUrl);
                                    intent.putExtra("s_type","9");
                                    intent.putExtra("s_sid",songListId);

                                    intent.setClass(getApplicationContext(), SongListActivity.class);
                                    startActivity(intent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                //点播专辑页
                                Intent intent = new Intent();
                                intent.putExtra("poster",posterUrl);
                                intent.putExtra("s_type","9");
                                intent.putExtra("s_sid",songListId);
                                intent.setClass(getApplicationContext(), SongListActivity.class);
                                startActivity(intent);
                            }
                        }

                        // choice10 always opens VipActivity, without any status check.
                        if (getFrom(UserLoginActivity.this).equals("choice10")){
                            Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                            startActivity(vipIntent);
                        }

                        if (getFrom(UserLoginActivity.this).equals("vrd")){
                            Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                            // Forwards vrfocus and fircard exactly as onCreate received them.
                            vipIntent.putExtra("vrfocus",vrFocusValue);
                            vipIntent.putExtra("fircard",firstCardValue);
                            startActivity(vipIntent);
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice11")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    // Sets a result code instead of opening a screen. The finish
                                    // at the end of case 2 returns it to the caller with no data
                                    // Intent. The codes are 10011 and 10012 here, then 10014,
                                    // 10015 and 10016 for search, deepvinmusic and deepvinlist.
                                    setResult(10011);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                setResult(10011);
                            }
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice12")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    setResult(10012);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                setResult(10012);
                            }
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice13")){
                            if (isVip.equals("1")){
                                int vipstate = MyApplication.getInstance().getVipStatus();
                                if (vipstate == 1){
                                    Intent smIntent = new Intent();
                                    smIntent.putExtra("newStyleIndex",newStyleIndex);
                                    smIntent.setClass(getApplicationContext(), VinyChoiceActivity.class);
                                    startActivity(smIntent);
                                }else {
                                    Intent vipIntent = new Intent(getApplicationContext(), VipActivity.class);
                                    startActivity(vipIntent);
                                }
                            }else{
                                Intent smIntent = new Intent();
                                smIntent.putExtra("newStyleIndex",newStyleIndex);
                                smIntent.setClass(getApplicationContext(), VinyChoiceActivity.class);
                                startActivity(smIntent);
                            }
                        }

                        // 全局搜索 返回
                        if (getFrom(UserLoginActivity.this).equals("search")){

                            setResult(10014);
                        }

                        if (getFrom(UserLoginActivity.this).equals("deepvinmusic")){

                            setResult(10015);
                        }

                        if (getFrom(UserLoginActivity.this).equals("deepvinlist")){

                            setResult(10016);
                        }

                        if (getFrom(UserLoginActivity.this).equals("mvtovinychoice")){

                            Intent smIntent = new Intent();
                            // Forwards the "vinychoice" extra under the key "newStyleIndex" and
                            // adds "mvtap" = "mv".
                            smIntent.putExtra("newStyleIndex",vinylChoice);
                            smIntent.putExtra("mvtap","mv");
                            smIntent.setClass(getApplicationContext(), VinyChoiceActivity.class);
                            startActivity(smIntent);
                        }

                        if (getFrom(UserLoginActivity.this).equals("choice26")){
                            Intent smIntent = new Intent();
                            // Passes the search key received as "searchkey" through unchanged.
                            smIntent.putExtra("searchkey",searchKey);
                            smIntent.setClass(getApplicationContext(), SearchActivity.class);
                            startActivity(smIntent);
                        }

                    }
                    // Runs for every login, whatever from holds: posts event 600, then finishes.
                    // finish leads to onDestroy, which stops the socket tasks and closes the
                    // connection.
                    MsgEvent eventBus = new MsgEvent(600);
                    EventBus.getDefault().post(eventBus);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The static get/set pairs let the anonymous Handler, Runnables and listeners reach fields
     * through an explicit instance. Each returns or assigns the field directly, with no null check
     * or copy.
     */
    public static TextView getQrCodeDownText(UserLoginActivity userLoginActivity){
        return userLoginActivity.qrCodeDownText;
    }

    public static ImageView getQqIcon(UserLoginActivity userLoginActivity){
        return userLoginActivity.qqIcon;
    }

    public static Gson getGson(UserLoginActivity userLoginActivity){
        return userLoginActivity.gson;
    }

    public static String getQrUnicode(UserLoginActivity userLoginActivity){
        return userLoginActivity.qrUnicode;
    }

    /**
     * Returns whatever socket is current. This is null before the heartbeat task connects and
     * after reconnect clears it, so callers must check.
     */
    public static Socket getSocket(UserLoginActivity userLoginActivity){
        return userLoginActivity.socket;
    }

    public static TextView getDesText4(UserLoginActivity userLoginActivity){
        return userLoginActivity.desText4;
    }

    public static TextView getDesText5(UserLoginActivity userLoginActivity){
        return userLoginActivity.desText5;
    }

    public static ImageView getDesImage1(UserLoginActivity userLoginActivity){
        return userLoginActivity.desImage1;
    }

    public static ImageView getDesImage2(UserLoginActivity userLoginActivity){
        return userLoginActivity.desImage2;
    }

    public static ImageView getDesImage3(UserLoginActivity userLoginActivity){
        return userLoginActivity.desImage3;
    }

    public static ImageView getDesImage4(UserLoginActivity userLoginActivity){
        return userLoginActivity.desImage4;
    }

    /**
     * Null until the HTTP callback stores data.privilege. Message 1 skips the description lines in
     * that case.
     */
    public static String getPrivilege(UserLoginActivity userLoginActivity){
        return userLoginActivity.privilege;
    }

    public static TextView getDesText1(UserLoginActivity userLoginActivity){
        return userLoginActivity.desText1;
    }

    public static ImageView getDesImage5(UserLoginActivity userLoginActivity){
        return userLoginActivity.desImage5;
    }

    public static TextView getDesNumText(UserLoginActivity userLoginActivity){
        return userLoginActivity.desNumText;
    }

    public static TextView getTitleLeft(UserLoginActivity userLoginActivity){
        return userLoginActivity.titleLeft;
    }

    public static TextView getTitleRight(UserLoginActivity userLoginActivity){
        return userLoginActivity.titleRight;
    }

    public static TextView getBottomDes(UserLoginActivity userLoginActivity){
        return userLoginActivity.bottomDes;
    }

    public static LinearLayout getLoginButtonLayout(UserLoginActivity userLoginActivity){
        return userLoginActivity.loginButtonLayout;
    }

    public static ProgressBar getProgressBarOf(UserLoginActivity userLoginActivity){
        return userLoginActivity.centerProgressBar;
    }

    public static TextView getPbTitle(UserLoginActivity userLoginActivity){
        return userLoginActivity.pbTitle;
    }

    public static boolean isWxSelected(UserLoginActivity userLoginActivity){
        return userLoginActivity.isWxSelected;
    }

    public static LinearLayout getRightPanel(UserLoginActivity userLoginActivity){
        return userLoginActivity.rightPanel;
    }

    public static TextView getDesText2(UserLoginActivity userLoginActivity){
        return userLoginActivity.desText2;
    }

    public static WebView getWxLoginWebView(UserLoginActivity userLoginActivity){
        return userLoginActivity.wxLoginWebView;
    }

    public static String getWxUrl(UserLoginActivity userLoginActivity){
        return userLoginActivity.wxUrl;
    }

    public static ImageView getQrCodeImage(UserLoginActivity userLoginActivity){
        return userLoginActivity.qrCodeImage;
    }

    public static String getQqUrl(UserLoginActivity userLoginActivity){
        return userLoginActivity.qqUrl;
    }

    public static String getUserId(UserLoginActivity userLoginActivity){
        return userLoginActivity.userId;
    }

    public static String getNickname(UserLoginActivity userLoginActivity){
        return userLoginActivity.nickname;
    }

    public static String getAvatarUrl(UserLoginActivity userLoginActivity){
        return userLoginActivity.avatarUrl;
    }

    public static String getToken(UserLoginActivity userLoginActivity){
        return userLoginActivity.token;
    }

    public static String getDeadline(UserLoginActivity userLoginActivity){
        return userLoginActivity.deadline;
    }

    public static TextView getDesText3(UserLoginActivity userLoginActivity){
        return userLoginActivity.desText3;
    }

    public static String getFrom(UserLoginActivity userLoginActivity){
        return userLoginActivity.from;
    }

    public static ImageView getWxIcon(UserLoginActivity userLoginActivity){
        return userLoginActivity.wxIcon;
    }

    public static TextView getQrCodeTitle(UserLoginActivity userLoginActivity){
        return userLoginActivity.qrCodeTitle;
    }

    /**
     * Order matters here. Window flags and the layout come before initViews, and gson is built
     * before initViews starts the HTTP request whose callback uses it. threadPool is created after
     * initViews, but startConnection runs only from message 1, which cannot be handled until this
     * method returns on the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must precede initViews, whose findViewById calls need this layout inflated.
        setContentView(R.layout.activity_user_login);
        // 注册添加 eventbus
        EventBus.getDefault().register(this);

        gson = new GsonBuilder().disableHtmlEscaping().create();

        BaseActivity.getInstance().addActivity(this);

        initViews();

        // Missing extras come back null. Only isVip gets a default.
        from = getIntent().getStringExtra("from");
        isVip = getIntent().getStringExtra("isvip");
        if (isVip == null){
            isVip = "0";
        }

        // Copies only the extras the chosen route will forward in message 2. Unknown from values
        // copy nothing.
        if (from != null){
            if(from.equals("choice1")){
                playPath=getIntent().getStringExtra("playpath");
                title = getIntent().getStringExtra("title");
                videoId = getIntent().getStringExtra("vid");
                videoPosition = getIntent().getStringExtra("vposition");
                posterUrl = getIntent().getStringExtra("poster");

            }
            if(from.equals("choice2")){
                posterUrl=getIntent().getStringExtra("poster");
                topicMvId = getIntent().getStringExtra("topicmvid");
                title = getIntent().getStringExtra("title");

            }

            if (from.equals("choice5")){
                webUrl = getIntent().getStringExtra("url");
            }
            if (from.equals("choice6")){
                songId = getIntent().getStringExtra("sid");
            }
            if (from.equals("choice7")){
                songListId = getIntent().getStringExtra("s_sid");
                posterUrl=getIntent().getStringExtra("poster");
            }
            if (from.equals("choice8")){
                songListId = getIntent().getStringExtra("s_sid");
                posterUrl=getIntent().getStringExtra("poster");
            }
            if (from.equals("choice9")){
                songListId = getIntent().getStringExtra("s_sid");
                posterUrl=getIntent().getStringExtra("poster");
            }
            if (from.equals("choice13")){
                newStyleIndex = getIntent().getStringExtra("newStyleIndex");
            }
            if (from.equals("mvtovinychoice")){
                vinylChoice = getIntent().getStringExtra("vinychoice");
            }
            if (from.equals("choice26")){
                searchKey = getIntent().getStringExtra("searchkey");
            }
            if (from.equals("vrd")){
                // An absent "vrfocus" extra becomes 0.
                vrFocusValue = getIntent().getIntExtra("vrfocus",0);
                firstCardValue = getIntent().getStringExtra("fircard");
            }
        }


        // 初始化线程池
        threadPool = Executors.newCachedThreadPool();
        /**
         * 用戶登錄埋點
         */
        MobclickAgent.onEvent(this, "BTN_LOGIN");

    }

    /**
     * shutdownNow interrupts the heartbeat task's sleep. The reader task stays blocked in read
     * until closeSocket closes the socket, which makes the read throw and ends that task through
     * its catch block.
     */
    @Override
    public void onDestroy() {
        // 解除注册eventbus
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);
        // Uses the same monitor as the synchronized reconnect, so a reconnect in progress finishes
        // first and any later one finds the pool shut down and starts nothing.
        synchronized (this) {
            threadPool.shutdownNow();
        }
        // Called after the pool shutdown, so a reconnect triggered by the resulting socket errors
        // finds isShutdown true and does not open a new connection.
        closeSocket();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME finishes this screen and also shuts the whole app down through releaseAndExit. BACK
        // only finishes this screen, with no result set. Every other key goes to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME){
            finish();
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接受eventbus 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timer for "UserLoginActivity", paired with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd("UserLoginActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer for "UserLoginActivity", paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("UserLoginActivity");
    }

    /**
     * Each setter assigns the field and returns the same value. They are called from the HTTP
     * callback, the reader task and the focus listeners.
     */
    public static String setPrivilege(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.privilege = string;
        return string;
    }

    public static String setWxUrl(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.wxUrl = string;
        return string;
    }

    public static String setQqUrl(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.qqUrl = string;
        return string;
    }

    public static String setUserId(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.userId = string;
        return string;
    }

    public static String setNickname(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.nickname= string;
        return string;
    }

    public static String setAvatarUrl(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.avatarUrl = string;
        return string;
    }

    public static String setToken(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.token = string;
        return string;
    }

    public static String setDeadline(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.deadline = string;
        return string;
    }

    public static String setQrUnicode(UserLoginActivity userLoginActivity, String string){
        userLoginActivity.qrUnicode = string;
        return string;
    }

    /**
     * Written only by the two focus listeners. Message 1 reads it to decide which URL to draw.
     */
    public static boolean setWxSelected(UserLoginActivity userLoginActivity, boolean bool){
        userLoginActivity.isWxSelected = bool;
        return bool;
    }

    /**
     * Static access to the tag for the HTTP callback's log lines.
     */
    public static String getLogTag(){
        return UserLoginActivity.logTag;
    }

    /**
     * 连接登录服务器，监听扫码登录结果
     */
    public void startConnection(){
        // Returns without doing anything once the pool is shut down, for example when reconnect
        // runs after onDestroy.
        if (threadPool.isShutdown()){
            return;
        }
        // 登录结果回调线程池
        threadPool.execute(new Runnable() {
            // Re-reads the socket field each pass, looping without blocking until the heartbeat
            // task publishes a socket. Each read is treated as exactly one whole message of at
            // most 10000 bytes, decoded as UTF-8.
            @Override
            public void run() {
                Socket readSocket = null;
                try {
                    while (!threadPool.isShutdown()){
                        readSocket = getSocket(UserLoginActivity.this);
                        if(readSocket != null){
                            // 串流输入
                            socketInput =  readSocket.getInputStream();
                            // 二进制输入流
                            socketReader = new DataInputStream(socketInput);
                            // 开辟10000长度空间接收服务器反馈信息
                            byte[] buffer = new byte[10000];
                            // 获取长度
                           int len = socketReader.read(buffer);
                            // A negative length means the server closed the stream. The loop ends
                            // with no reconnect.
                            if (len < 0){
                                break;
                            }

                            if (len > 0){
                                // 解码消息内容
                                String string = new String(buffer, 0, len, "utf-8");

                                // "L" and "H" replies repeat the two frame types this client sends
                                // and are ignored. Anything else is parsed as LoginResponModel
                                // JSON, and a parse failure lands in the catch below.
                                if (string.equals("L")){

                                }else if (string.equals("H")){

                                }else{
                                    LoginResponModel loginResponModel = getGson(UserLoginActivity.this).fromJson(string, LoginResponModel.class);
                                    String userName = loginResponModel.nickname;
                                    String userIcon = loginResponModel.avatarurl;
                                    String userId = loginResponModel.id;

                                    // Only a reply with an id counts as a successful login.
                                    // Replies without one are dropped, and reading continues.
                                    if (loginResponModel.id != null){

                                        setToken(UserLoginActivity.this, loginResponModel.token);
                                        setAvatarUrl(UserLoginActivity.this, userIcon);
                                        setNickname(UserLoginActivity.this, userName);
                                        setUserId(UserLoginActivity.this, userId);
                                        setDeadline(UserLoginActivity.this,loginResponModel.deadline);

                                        // The VIP status is set before message 2 routes by it.
                                        if (!getDeadline(UserLoginActivity.this).isEmpty()&& !getDeadline(UserLoginActivity.this).equals("0")){
                                            // Only a deadline other than empty and "0" sets status
                                            // 1. Nothing here sets it back to 0, so a status that
                                            // was already 1 survives a "0" deadline.
                                            MyApplication.getInstance().setVipStatus(1);
                                        }

                                        // Hands the stored user to the main thread, where saving,
                                        // navigation and finish happen. This task keeps reading
                                        // until the pool shuts down.
                                        Message message = new Message();
                                        message.what = 2;
                                        messageHandler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Logs the failure. Only an exception whose text contains "Connection reset"
                    // triggers reconnect, which receives the socket this task read from so it can
                    // tell whether that socket was already replaced.
                    LogRecorder.getInstance().log(logTag,"登录结果读取异常 -->" + e.toString());
                    if (e.toString().contains("Connection reset") ){
                        reconnect(readSocket);
                    }
                }
            }
        });

        // 连接线程池，设置每5s发送一次心跳
        threadPool.execute(new Runnable() {
            // Opens a new socket to the host and port from HttpContants and publishes it through
            // setSocket before writing, which releases the reader's polling loop. It then sends
            // one login frame and a heartbeat every 5 seconds.
            @Override
            public void run() {
                Socket hbSocket = null;
                try{
                    // 链接socket用于登录
                    HttpContants httpContants = new HttpContants();
                    hbSocket = setSocket(UserLoginActivity.this, new Socket(httpContants.ipAddress, httpContants.port));

                    socketWriter = getSocket(UserLoginActivity.this).getOutputStream();
                    // Each frame is one JSON object ending in a newline. For example, unicode
                    // "abc" sends {"type":"L","body":"abc"}. qrUnicode is inserted without JSON
                    // escaping, so it must not contain quotes or backslashes.
                    socketWriter.write(("{\"type\":\"L\",\"body\":\"" + getQrUnicode(UserLoginActivity.this) +"\"}" +"\n").getBytes("utf-8"));
                    socketWriter.flush();

                    // After shutdownNow, the interrupted sleep returns early and its exception is
                    // only printed. One more heartbeat may be written before the loop condition
                    // sees the shutdown, and if the socket is already closed that write throws
                    // into the catch below.
                    while (!threadPool.isShutdown()){
                        try {
                            Thread.sleep(1000 * 5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        socketWriter.write(("{\"type\":\"H\"}" +"\n").getBytes("utf-8"));
                        socketWriter.flush();
                    }
                    // Reached only when the loop ends normally after a shutdown.
                    hbSocket.close();
                }catch ( IOException e){
                    LogRecorder.getInstance().log(logTag,"登录服务器连接异常 -->" + e.toString());
                    if (e.toString().contains("Connection reset") ){
                        reconnect(hbSocket);
                    }
                }
            }
        });
    }

    /**
     * 初始化UI
     */
    public final void initViews() {
        // Binds every view field from the layout, sets the initial WeChat focus and listeners,
        // then starts the QR-code request. All later UI code assumes these fields are non-null.
        wxIcon = (ImageView) findViewById(R.id.iv_user_wx);
        qqIcon = (ImageView) findViewById(R.id.iv_user_qq);
        qrCodeImage = (ImageView) findViewById(R.id.iv_userqrimg);
        qrCodeTitle = (TextView) findViewById(R.id.tv_qrcodetitle);
        qrCodeDownText = (TextView) findViewById(R.id.tv_qrcodedown1);
        wxLoginWebView = (WebView) findViewById(R.id.web_wxlogin);
        rightPanel = (LinearLayout) findViewById(R.id.ll_userright);

        titleLeft = (TextView) findViewById(R.id.tv_title_left);
        titleRight = (TextView) findViewById(R.id.tv_title_right);
        bottomDes = (TextView) findViewById(R.id.tv_buttom_des);

        loginButtonLayout = (LinearLayout) findViewById(R.id.ll_loginbutton);
        centerProgressBar = (ProgressBar) findViewById(R.id.pb_center);
        pbTitle = (TextView) findViewById(R.id.tv_pb_title);

        desText1 = (TextView) findViewById(R.id.tv_des_1);
        desText2 = (TextView) findViewById(R.id.tv_des_2);
        desText3 = (TextView) findViewById(R.id.tv_des_3);
        desText4 = (TextView) findViewById(R.id.tv_des_4);
        desText5 = (TextView) findViewById(R.id.tv_des_5);
        desNumText = (TextView) findViewById(R.id.tv_des_num);

        desImage1 = (ImageView) findViewById(R.id.iv_des_1);
        desImage2 = (ImageView) findViewById(R.id.iv_des_2);
        desImage3 = (ImageView) findViewById(R.id.iv_des_3);
        desImage4 = (ImageView) findViewById(R.id.iv_des_4);
        desImage5 = (ImageView) findViewById(R.id.iv_des_5);



        // 初始化登录模式
        qqIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.qqdefult));
        // The initial images, WeChat focused and QQ default, match isWxSelected starting true.
        wxIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.wxfocus));
        // 默认选中微信
        wxIcon.requestFocus();

        // On gaining focus, selects WeChat, draws its code if the URL is known and sets the WeChat
        // captions. On losing focus, it shows the panel and switches the caption text to QQ, while
        // qqIcon's own listener draws the QQ code.
        wxIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Set before drawing, so a message 1 that arrives later still draws the WeChat
                    // URL.
                    setWxSelected(UserLoginActivity.this,true);
                    // 加载微信登录二维码
                    if(getWxUrl(UserLoginActivity.this) != null) {
                        Bitmap wxLoginBitmap = generateQrBitmap(UserLoginActivity.this, getWxUrl(UserLoginActivity.this), 430, 430);
                        getQrCodeImage(UserLoginActivity.this).setImageBitmap(wxLoginBitmap);
                    }

                    getWxIcon(UserLoginActivity.this).setBackgroundDrawable(getResources().getDrawable(R.drawable.wxfocus));
                    getQrCodeTitle(UserLoginActivity.this).setText("微信登录");
                    getQrCodeDownText(UserLoginActivity.this).setText("请使用微信扫描二维码登录");
                }else{
                    // 显示登录二维码布局
                    getRightPanel(UserLoginActivity.this).setVisibility(View.VISIBLE);
                    getWxLoginWebView(UserLoginActivity.this).setVisibility(View.GONE);

                    getWxIcon(UserLoginActivity.this).setBackgroundDrawable(getResources().getDrawable(R.drawable.wxdefult));
                    getQrCodeTitle(UserLoginActivity.this).setText("QQ登录");
                    getQrCodeDownText(UserLoginActivity.this).setText("请使用QQ扫描二维码登录");
                }
            }
        });
        // Mirrors the WeChat listener: gaining focus draws the QQ code if the URL is known and
        // marks QQ selected, so message 1 will draw qqUrl. Losing focus only restores the default
        // QQ image.
        qqIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // 显示登录二维码布局
                    getRightPanel(UserLoginActivity.this).setVisibility(View.VISIBLE);
                    getWxLoginWebView(UserLoginActivity.this).setVisibility(View.GONE);
                    // 加载QQ登录二维码
                    if(getQqUrl(UserLoginActivity.this) != null) {
                        Bitmap wxLoginBitmap = generateQrBitmap(UserLoginActivity.this, getQqUrl(UserLoginActivity.this), 430, 430);
                        getQrCodeImage(UserLoginActivity.this).setImageBitmap(wxLoginBitmap);
                    }

                    setWxSelected(UserLoginActivity.this,false);
                    getQqIcon(UserLoginActivity.this).setBackgroundDrawable(getResources().getDrawable(R.drawable.qqfocus));
                }else{
                    getQqIcon(UserLoginActivity.this).setBackgroundDrawable(getResources().getDrawable(R.drawable.qqdefult));
                }
            }
        });

        // 加载登录二维码
        fetchLoginQrCode(DeviceUtils.getDeviceId(getApplicationContext()));
    }

    /**
     * Static wrapper for the inner classes, delegating to the instance method below.
     */
    public static Bitmap generateQrBitmap(UserLoginActivity userLoginActivity, String text, int width, int height){
        return userLoginActivity.generateQrBitmap(text, width, height);
    }

    /**
     * Publishes the new socket to the volatile field for the reader task, and returns it so the
     * heartbeat task keeps its own reference for close and reconnect.
     */
    public static Socket setSocket(UserLoginActivity userLoginActivity, Socket socket){
        userLoginActivity.socket = socket;
        return socket;
    }

    /**
     * 生成二维码bitmap
     */
    public final Bitmap generateQrBitmap(String text, int width, int height) {
        // Encodes with a UTF-8 character set and a one-module quiet zone at the requested pixel
        // size. It then copies the matrix row by row into a pixel array at index row*width+column.
        // For example, at 430x430, row 2, column 5 is index 865.
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints  = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN,1);
        try {
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for(int i=0; i<height; i++){
                for(int j=0; j<width; j++){
                    if(bitMatrix.get(j,i)){
                        // RGB_565 has no alpha, so 0x00000000 renders as black for set modules and
                        // 0xffffffff as white for the rest.
                        pixels[i*width+j] = 0x00000000;
                    }else{
                        pixels[i*width+j] = 0xffffffff;
                    }
                }
            }
            // Stride equals width because each row in the array is exactly width pixels long.
            return  Bitmap.createBitmap(pixels,0,width,width, height, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws, for example on text the encoder rejects. Callers pass
        // the null straight to setImageBitmap.
        return null;
    }

    /**
     * 请求登录二维码
     */
    public void fetchLoginQrCode(String device_id){
        try{
            // Sends the device id as "devid" with the common request parameters. The reply either
            // triggers message 1 or closes the screen.
            RequestParams params = new RequestParams(getApplicationContext());
            params.getParams().addProperty("devid",device_id);
            LogRecorder.getInstance().log(logTag,"requestParams-->" + params.getParams().toString());

            OKUtils.getInstance().request("https://qr.vendor.example/login/login_code_url", params, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult httpResult) {
                    // Logs the raw body before checking the status code, so failed replies are
                    // logged too.
                    LogRecorder.getInstance().log(getLogTag(),"getLoginQRCode--result-->" + httpResult.getBody().toString());

                    // Stores all four values before posting message 1, because message 1 draws
                    // from the URLs and startConnection sends qrUnicode. Posting through
                    // messageHandler keeps the view updates on the main thread.
                    if (httpResult.getCode() == 200) {
                        // 处理登录回调结果
                        LoginUrlModel loginResponModel = getGson(UserLoginActivity.this).fromJson(httpResult.getBody().toString(), LoginUrlModel.class);

                        setQqUrl(UserLoginActivity.this, loginResponModel.data.qqurl);
                        setWxUrl(UserLoginActivity.this, loginResponModel.data.wxurl);
                        setQrUnicode(UserLoginActivity.this, loginResponModel.data.unicode);
                        setPrivilege(UserLoginActivity.this, loginResponModel.data.privilege);

                        Message message = new Message();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }else{
                        // Any status other than 200 closes the login screen, with no retry and no
                        // result set.
                        try {
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 关闭Tcp链接流处理
     */
    public void closeSocket(){
        // Closes the writer, then the reader, and closes the socket in finally, so the socket is
        // closed even if a stream close throws. The fields are left as they are; only reconnect
        // clears socket.
        try {
            if (socketWriter != null) {
                socketWriter.close();
            }
            if (socketReader != null) {
                socketReader.close();
            }
        }catch (IOException e){
            LogRecorder.getInstance().log(logTag,"关闭流时异常 -->" + e.toString());
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            }catch (IOException e){
                LogRecorder.getInstance().log(logTag,"关闭流时异常 -->" + e.toString());
            }
        }
    }

    /**
     * 重新连接登录服务器（同一连接只重连一次）
     */
    private synchronized void reconnect(Socket failed){
        // Acts only while the failed socket is still the current one. Both tasks can see a reset
        // on the same connection: the first closes it, clears the field and starts a new pair of
        // tasks, and the second then finds a different or null socket and does nothing.
        if (failed != null && failed == socket){
            closeSocket();
            // Cleared so the new reader task waits until the new heartbeat task publishes its
            // socket, instead of reading from the closed one.
            socket = null;
            // Starts a fresh reader and heartbeat pair that reconnects and resends the same
            // qrUnicode. It returns without doing anything if onDestroy has already shut the pool
            // down.
            startConnection();
        }
    }
}

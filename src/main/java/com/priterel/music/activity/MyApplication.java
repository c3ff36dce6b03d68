/*
 * Application entry point that initialises shared tools and modules once in onCreate. It also
 * holds app-wide state for the pages: the user, VIP status, SDK login, and the current and vinyl
 * songs. Several setters write more than one field, or store into a field under another name, so
 * pages using either name stay in step. getInstance returns null until onCreate has run.
 */
package com.priterel.music.activity;

import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;
import com.priterel.music.model.FullVideoRecModel;
import com.priterel.music.model.SearchAllMusicModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.service.Preferences;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.utils.KwExceptionHandler;
import cn.zenrevik.hifi.mod.HifiModMgr;

/**
 * 应用入口：初始化工具与模块，并保存全局状态（用户、VIP、当前播放的歌曲与专辑…）。
 * 同一个值在不同页面以不同名字存取的，这里共用一个字段。
 */
public class MyApplication extends KwApp {

    public static MyApplication instance;

    /**
     * 标题字体；为 null 时使用系统字体
     */
    public static Typeface font;

    /**
     * 用户 id，"0" 表示未登录
     */
    public String userId = "0";

    /**
     * 1 为 VIP（vipFlag 与 vipStatus 是同一个值）
     */
    public int vipStatus = 0;
    /**
     * vipFlag changes only through setVipStatus, which writes both fields together; a direct write
     * to either field bypasses that pairing.
     */
    public int vipFlag = 0;

    /**
     * 音乐服务已连接（播放控制模块收到初始化完成）
     */
    public boolean serviceConnected = false;

    /**
     * 解码 SDK 已登录（启动页与主页各登录一次，两个名字是同一个状态）
     */
    public boolean kwLoggedIn = false;
    /**
     * adEnabled follows kwLoggedIn: setKwLoggedIn and setAdEnabled both write the same value to
     * both fields.
     */
    public boolean adEnabled = false;

    public boolean vinylPlaying = false;
    public boolean ready = false;
    public boolean loopEnabled = false;
    public String ip = "";
    /**
     * Stays 0 until setStartTime is called.
     */
    public long startTime = 0;

    /**
     * 当前歌曲：id、名字、头图、歌词地址、背景图、圆图
     */
    public String songId = "";
    public String songName = "";
    public String headerPic = "";
    public String lrcUrl = "";
    /**
     * null until setBkgPics is called, unlike the string fields, which start empty.
     */
    public String[] bkgPics;
    public String circlePic = "";

    /**
     * 正在播放的黑胶歌曲 id 与专辑 id
     */
    public String vinylSongId = "";
    public String vinylAlbumId = "";

    public String updateUrl;

    /**
     * 免费专辑 id
     */
    public ArrayList<String> freeAlbumIds = new ArrayList<>();
    public List<SearchAllMusicModel.SearchSongDetail> searchResults = new ArrayList<>();
    /**
     * null until setMvList is called, whereas searchResults and freeAlbumIds start as empty lists.
     */
    public ArrayList<FullVideoRecModel.MVdata> mvList;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned before the other initialisers run, so any of them that calls
        // getInstance gets this object.
        instance = this;
        Utils.init(this);
        // From here on, uncaught exceptions in threads without their own handler go to
        // KwExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new KwExceptionHandler());
        LogMgr.init();
        Preferences.init(this);
        ToastUtils.init(this);
        // Analytics starts here only when the flag stored under agreedialog is 1; otherwise it
        // waits for a later call to initAnalytics.
        if ((int) SharedPreferencesUtil.get("agreedialog", 0) == 1) {
            initAnalytics();
        }
        HifiModMgr.init();
    }

    /**
     * 统计初始化（同意用户协议之后）
     */
    public void initAnalytics() {
        // Configures analytics for this application with fixed strings and the normal scenario
        // type.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "umeng", "tv",
                MobclickAgent.EScenarioType.E_UM_NORMAL, false));
    }

    /**
     * 释放播放器，关闭所有页面并退出
     */
    public void releaseAndExit() {
        // The shared player is released first, then every page is finished through BaseActivity,
        // and only then is exitApp called.
        AudioPlayer.getInstance().release();
        BaseActivity.getInstance().finishAll();
        exitApp();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    /**
     * Returns the same value as getVipStatus, under a second name.
     */
    public int getVipState() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
        this.vipFlag = vipStatus;
    }

    public void setInitFinished(boolean finished) {
        // The init-finished signal is stored as serviceConnected.
        serviceConnected = finished;
    }

    public void setKwLoggedIn(boolean loggedIn) {
        kwLoggedIn = loggedIn;
        adEnabled = loggedIn;
    }

    public void setAdEnabled(boolean enabled) {
        // Same as setKwLoggedIn: turning ads on or off sets the SDK login state, since the two
        // flags are one state.
        setKwLoggedIn(enabled);
    }

    /**
     * 解码 SDK 授权：只有 SDK 登录成功才算
     */
    public boolean isAuthorized() {
        return kwLoggedIn;
    }

    public void setVinylPlaying(boolean vinylPlaying) {
        this.vinylPlaying = vinylPlaying;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCurrentSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    /**
     * 歌词地址。Context 已有 int getDeviceId()/getUserId()，所以调用方读歌词地址用 getLrcUrl()、读用户 id 用字段 userId
     */
    public String getLrcUrl() {
        return lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    /**
     * Writes the same field as setLrcUrl.
     */
    public void setLyrics(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    /**
     * 背景图
     */
    public String[] getBkgPics() {
        return bkgPics;
    }

    public void setBkgPics(String[] bkgPics) {
        this.bkgPics = bkgPics;
    }

    public String getCirclePic() {
        return circlePic;
    }

    public void setCirclePic(String circlePic) {
        this.circlePic = circlePic;
    }

    public String getVinylSongId() {
        return vinylSongId;
    }

    public void setVinylSongId(String vinylSongId) {
        this.vinylSongId = vinylSongId;
    }

    public String getVinylAlbumId() {
        return vinylAlbumId;
    }

    public void setVinylAlbumId(String vinylAlbumId) {
        this.vinylAlbumId = vinylAlbumId;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public ArrayList<String> getFreeAlbumIds() {
        // Returns the live list, not a copy, so changes a caller makes are seen by every reader
        // until setFreeAlbumIds replaces it.
        return freeAlbumIds;
    }

    public void setFreeAlbumIds(ArrayList<String> freeAlbumIds) {
        this.freeAlbumIds = freeAlbumIds;
    }

    public List<SearchAllMusicModel.SearchSongDetail> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<SearchAllMusicModel.SearchSongDetail> searchResults) {
        // Replaces the list reference, so a caller still holding the old list no longer sees what
        // is stored here.
        this.searchResults = searchResults;
    }

    public void setMvList(ArrayList<FullVideoRecModel.MVdata> mvList) {
        this.mvList = mvList;
    }
}

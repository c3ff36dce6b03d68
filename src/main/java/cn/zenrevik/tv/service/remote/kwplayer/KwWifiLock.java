/*
 * Lazily creates one high-performance Wi-Fi lock from the application context and acquires it. Any
 * failure, such as a missing WifiManager, is only logged.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.log.LogMgr;

/**
 * 网络播放时持有 Wi-Fi 锁，避免待机时断网
 */
public final class KwWifiLock {
    private static WifiManager.WifiLock wifiLock;

    public static void acquire() {
        try {
            if (wifiLock == null) {
                WifiManager wifiManager = (WifiManager) KwApp.getInstance().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "KwWifiLock");
                // Not reference-counted, so repeated acquire calls do not stack up holds.
                wifiLock.setReferenceCounted(false);
            }
            wifiLock.acquire();
        } catch (Throwable e) {
            LogMgr.e("KwWifiLock", e);
        }
    }
}

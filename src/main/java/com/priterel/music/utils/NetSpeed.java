/*
 * Measures download rate between calls on one instance, keeping the previous byte count and time
 * in its fields.
 */
package com.priterel.music.utils;

import android.net.TrafficStats;

/**
 * 说明：网速（两次调用之间收到的字节数 / 时间）
 */
public class NetSpeed {

    public long lastBytes = 0;
    public long lastTime = 0;

    /**
     * @return 例如 "128 kb/s"
     */
    public String getNetSpeed(int uid) {
        long bytes = TrafficStats.getUidRxBytes(uid);
        // UNSUPPORTED per-app counts fall back to the whole device's received bytes.
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalRxBytes();
        }
        long now = System.currentTimeMillis();
        // Example: 262144 more bytes after 2000 ms gives 262144*1000/2000/1024 = 128. The first
        // call, or one in the same millisecond, gives 0.
        long speed = lastTime == 0 || now == lastTime ? 0 : (bytes - lastBytes) * 1000 / (now - lastTime) / 1024;
        lastBytes = bytes;
        lastTime = now;
        return Math.max(speed, 0) + " kb/s";
    }
}

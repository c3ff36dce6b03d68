/*
 * Serves binder calls from another process by forwarding each one to code in this process.
 * Download and cache bitrate records go to DownloadHelper, typed settings reads and writes go to
 * ConfigManager, and the connect notice goes to MsgMgr. Apart from onConnect, every method returns
 * its delegate's result unchanged and keeps no state of its own, so the remote side sees the same
 * data this process sees. Incoming AIDL calls run on the binder thread pool, so the delegates may
 * be entered from several threads at once.
 */
package cn.zenrevik.tv.service.local;

import android.os.RemoteException;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.tv.connection.RemoteConnection;
import cn.zenrevik.tv.service.remote.downloader.DownloadSongInfo;

public class AIDLLocalInterfaceImpl extends AIDLLocalInterface.Stub {

    @Override
    public void onConnect() throws RemoteException {
        // The connected handling is wrapped in a Runner and passed to MsgMgr.asyncRun instead of
        // being called directly, so MsgMgr decides when it runs. onConnect returns nothing the
        // caller could use to tell whether triggerConnected has run.
        MsgMgr.asyncRun(new MsgMgr.Runner() {

            @Override
            public void call() {
                RemoteConnection.getInstance().triggerConnected();
            }
        });
    }

    @Override
    public int checkDownloadSongBitrate(long sid, int bitrate) throws RemoteException {
        // Lookups are keyed by song id sid plus bitrate, and the results pass back to the remote
        // caller exactly as DownloadHelper gives them.
        return DownloadHelper.checkDownloadSongBitrate(sid, bitrate);
    }

    @Override
    public void saveDownloadSongBitrate(long sid, int bitrate, String path) throws RemoteException {
        DownloadHelper.saveDownloadSongBitrate(sid, bitrate, path);
    }

    @Override
    public DownloadSongInfo getDownloadSong(long sid, int bitrate) throws RemoteException {
        return DownloadHelper.getDownloadSong(sid, bitrate);
    }

    @Override
    public void removeDownloadSongBitrateInfo(long sid) throws RemoteException {
        // Removal takes only sid, so no bitrate reaches DownloadHelper here; the cache variant
        // below works the same way.
        DownloadHelper.removeDownloadSongBitrateInfo(sid);
    }

    @Override
    public int checkCacheSongBitrate(long sid, int bitrate) throws RemoteException {
        // The cache methods mirror the download ones but call DownloadHelper's separate cache
        // methods, so cache and download records for the same sid and bitrate are queried
        // independently.
        return DownloadHelper.checkCacheSongBitrate(sid, bitrate);
    }

    @Override
    public DownloadSongInfo getCacheSong(long sid, int bitrate) throws RemoteException {
        return DownloadHelper.getCacheSong(sid, bitrate);
    }

    @Override
    public void saveCacheSongBitrate(long sid, int bitrate, String path) throws RemoteException {
        DownloadHelper.saveCacheSongBitrate(sid, bitrate, path);
    }

    @Override
    public void removeCacheSongBitrateInfo(long sid) throws RemoteException {
        DownloadHelper.removeCacheSongBitrateInfo(sid);
    }

    @Override
    public boolean getBoolValue(String section, String key, boolean defaultValue) throws RemoteException {
        // Getters pass defaultValue through, so ConfigManager decides when it is returned, and the
        // remote caller cannot tell a stored value from the default.
        return ConfigManager.getBoolValue(section, key, defaultValue);
    }

    @Override
    public int getIntValue(String section, String key, int defaultValue) throws RemoteException {
        return ConfigManager.getIntValue(section, key, defaultValue);
    }

    @Override
    public long getLongValue(String section, String key, long defaultValue) throws RemoteException {
        return ConfigManager.getLongValue(section, key, defaultValue);
    }

    @Override
    public float getFloatValue(String section, String key, float defaultValue) throws RemoteException {
        return ConfigManager.getFloatValue(section, key, defaultValue);
    }

    @Override
    public String getStringValue(String section, String key, String defaultValue) throws RemoteException {
        return ConfigManager.getStringValue(section, key, defaultValue);
    }

    @Override
    public boolean setBoolValue(String section, String key, boolean value, boolean append) throws RemoteException {
        // Setters forward append unchanged and return ConfigManager's boolean, so the remote
        // caller learns of a failed write only through that result.
        return ConfigManager.setBoolValue(section, key, value, append);
    }

    @Override
    public boolean setIntValue(String section, String key, int value, boolean append) throws RemoteException {
        return ConfigManager.setIntValue(section, key, value, append);
    }

    @Override
    public boolean setLongValue(String section, String key, long value, boolean append) throws RemoteException {
        return ConfigManager.setLongValue(section, key, value, append);
    }

    @Override
    public boolean setFloatValue(String section, String key, float value, boolean append) throws RemoteException {
        return ConfigManager.setFloatValue(section, key, value, append);
    }

    @Override
    public boolean setStringValue(String section, String key, String value, boolean append) throws RemoteException {
        return ConfigManager.setStringValue(section, key, value, append);
    }
}

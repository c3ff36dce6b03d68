/*
 * Carries a song file's path and bitrate across a Parcel.
 */
package cn.zenrevik.tv.service.remote.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地/缓存歌曲文件信息：路径与码率
 */
public class DownloadSongInfo implements Parcelable {
    public String path;
    public int bitrate;

    public DownloadSongInfo() {
    }

    /**
     * Fields are read in the order writeToParcel writes them; changing one side without the other
     * mixes up path and bitrate.
     */
    protected DownloadSongInfo(Parcel in) {
        path = in.readString();
        bitrate = in.readInt();
    }

    public static final Creator<DownloadSongInfo> CREATOR = new Creator<DownloadSongInfo>() {
        @Override
        public DownloadSongInfo createFromParcel(Parcel in) {
            return new DownloadSongInfo(in);
        }

        @Override
        public DownloadSongInfo[] newArray(int size) {
            return new DownloadSongInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(bitrate);
    }
}

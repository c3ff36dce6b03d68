/*
 * Abstract callback set for a download, every callback carrying the reqId that ties it to its
 * request; Start reports the temp path, URL, sizes, file id and data source, Progress the byte
 * counts and rate in KB/s, Finish an ErrorCode and a path.
 */
package cn.zenrevik.tv.service;

/**
 * 下载回调：开始（临时文件可用）、进度、结束
 */
public abstract class DownloadDelegate {

    /**
     * Where the bytes came from.
     */
    public enum DataSrc {
        LOCAL, CACHE, NET
    }

    public enum ErrorCode {
        SUCCESS, IO_ERROR, NET_ERROR, OTHERS, NO_NET, NO_SDCARD, NOSPACE, ONLYWIFI, ANTISTEALING_FAILED
    }

    public abstract void DownloadDelegate_Start(int reqId, String tempPath, String url, int contentLength,
                                                int downloadedBytes, int fileId, DataSrc src);

    public abstract void DownloadDelegate_Progress(int reqId, int contentLength, int downloadedBytes, float kbytesPerSec);

    public abstract void DownloadDelegate_Finish(int reqId, ErrorCode errcode, String path);
}

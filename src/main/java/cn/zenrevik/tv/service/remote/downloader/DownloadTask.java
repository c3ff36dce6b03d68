/*
 * Mutable holder that DownloadMgr fills field by field and hands to the download strategies.
 */
package cn.zenrevik.tv.service.remote.downloader;

import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.Quality;

/**
 * 一个下载任务：source 是网络地址或本地缓存文件，savePath 是输出文件
 */
public class DownloadTask {
    public Music music;
    public int bitrate;
    public String source;
    public String savePath;
    public Quality quality;
}

/*
 * Gives music tasks paths under the play cache directory keyed by mid and bitrate, and builds the
 * request query from the quality the task selects. Subclasses override fetchFile, and the download
 * subclass replaces the path methods as well.
 */
package cn.zenrevik.tv.service.remote.downloader.strategies;

import android.text.TextUtils;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.tv.bean.NetResource;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.tv.service.remote.downloader.DownloadTask;

import java.util.Locale;

public class MusicStrategyBase implements IStrategy {
	/**
	 * Read once from KwDirs when the class loads; public and static, so any reassignment affects
	 * every instance.
	 */
	static public String cacheDir;
	static {
		cacheDir=KwDirs.getDir(KwDirs.PLAYCACHE);
	}
	public MusicStrategyBase() {
	}

	@Override
	public String getCachePath(DownloadTask task) {
		// Bitrate must be non-negative; mid 7 and bitrate 320 give cacheDir followed by
		// 7.320.2496.dat.
		KwDebug.classicAssert(task.bitrate >= 0);
		return String.format(Locale.CHINA,  "%s%d.%d.%s.%s",
				cacheDir, task.music.getMid(), task.bitrate,
				"2496", "dat");
	}

	@Override
	public String getOutputPath(DownloadTask task) {
		// Requires an empty savePath; a remote source maps to mid.bitrate.2496.song in cacheDir,
		// while a local source is returned unchanged.
		KwDebug.classicAssert(TextUtils.isEmpty(task.savePath));
		if(DownCacheMgr.isRemote(task.source))
			return String.format(Locale.CHINA, "%s%d.%d.%s.%s",
					cacheDir, task.music.getMid(), task.bitrate,
					"2496", "song");
		return task.source;
	}

	@Override
	public boolean fetchFile(DownloadTask task) {
		return DownCacheMgr.download(task.source, task.savePath,
				task.music);
	}
	
	@Override
	final public String getRequestParams(DownloadTask task) {
		NetResource resource = task.music.getResource(task.quality);
		// For mid 42 and format mp3 this gives mid=42&format=mp3&version=1.0.
		String params = "mid=" + Integer.toString((int)task.music.getMid())
		            + "&format=" + resource.getFormat() + "&version=1.0";
		return params;
	}
}

/*
 * Handles playback-type tasks: it fetches with the same cache lookup as the download strategy, but
 * leaves the music's file fields alone and instead registers the result with the cache and then
 * runs the cache size check.
 */
package cn.zenrevik.tv.service.remote.downloader.strategies;

import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.tv.service.remote.downloader.DownloadTask;

public class PlayMusicStrategy extends MusicStrategyBase {
	public boolean enabled = true;

	public PlayMusicStrategy() {
		super();
	}

	@Override
	final public boolean fetchFile(DownloadTask task) {
		boolean ok = false;
		if (DownCacheMgr.hasCache(task.source)) {
			if (DownCacheMgr.isFinished(task.source)) {
				ok = true;
				task.savePath = task.source;
			} else {
				ok = DownCacheMgr.copyFromCache(task.source, task.savePath);
				if (!ok) {
					ok = DownCacheMgr.downloadToCache(
							task.source, task.savePath, task.music);
				}
			}
		} else {
			ok = DownCacheMgr.downloadToCache(task.source, task.savePath, task.music);
		}
		// Runs whether or not the fetch succeeded, so savePath is registered even after a failure.
		DownCacheMgr.addToCache(task.savePath);
		DownCacheMgr.checkCacheSize();
		return ok;
	}
}

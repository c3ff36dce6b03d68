/*
 * Picks DownloadMusicStrategy for SONG and PlayMusicStrategy for every other type, including null.
 */
package cn.zenrevik.tv.service.remote.downloader.strategies;

import cn.zenrevik.tv.service.DownloadProxy;

public class StrategyCreator {
	static public final IStrategy createStrategy(DownloadProxy.DownType type) {
		return (type == DownloadProxy.DownType.SONG) ? new DownloadMusicStrategy() : new PlayMusicStrategy();
	}
}

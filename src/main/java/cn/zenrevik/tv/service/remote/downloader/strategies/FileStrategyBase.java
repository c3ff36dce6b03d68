/*
 * Derives every path from the task's existing savePath: the cache path appends ".dat", the output
 * path is savePath itself, fetching goes straight to DownCacheMgr.download, and no request
 * parameters are produced.
 */
package cn.zenrevik.tv.service.remote.downloader.strategies;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.tv.service.remote.downloader.DownloadTask;

public class FileStrategyBase implements IStrategy {
	public FileStrategyBase() {
	}

	@Override
	final public String getCachePath(DownloadTask task) {
		return task.savePath + ".dat";
	}

	@Override
	final public String getOutputPath(DownloadTask task) {
		// Callers must set savePath before asking for the output path.
		KwDebug.classicAssert(task.savePath != null);
		return task.savePath;
	}

	@Override
	final public boolean fetchFile(DownloadTask task) {
		return DownCacheMgr.download(task.source, task.savePath,
				task.music);
	}

	@Override
	final public String getRequestParams(DownloadTask task) {
		return null;
	}
}

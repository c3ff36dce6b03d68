/*
 * Per-task hooks a downloader uses to choose cache and output paths, build request parameters and
 * fetch the file.
 */
package cn.zenrevik.tv.service.remote.downloader.strategies;

import cn.zenrevik.tv.service.remote.downloader.DownloadTask;

public interface IStrategy {
	String getCachePath(DownloadTask task);

	String getOutputPath(DownloadTask task);

	String getRequestParams(DownloadTask task);

	boolean fetchFile(DownloadTask task);
}

/*
 * Handles music tasks meant to be kept: both paths sit in the download directory rather than the
 * play cache, and a successful fetch records the resulting file's path, extension and size on the
 * task's music.
 */
package cn.zenrevik.tv.service.remote.downloader.strategies;

import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.tv.service.remote.downloader.DownloadTask;

import java.util.Locale;

public class DownloadMusicStrategy extends MusicStrategyBase {

	public DownloadMusicStrategy() {
	}

	@Override
	final public String getCachePath(DownloadTask task) {
		// With download directory D, mid 123 and bitrate 128 this yields D123.128.2496.dat.
		return String.format(Locale.CHINA, "%s%d.%d.%s.%s",
				KwDirs.getDir(KwDirs.DOWNLOAD), task.music.getMid(), task.bitrate, "2496", "dat");
	}

	@Override
	final public String getOutputPath(DownloadTask task) {
		StringBuilder fileNameBuilder = new StringBuilder(
				KwDirs.getDir(KwDirs.DOWNLOAD));
		// Names the file after the cleaned title and artist, e.g. DSong-Artist.2496 when neither
		// string loses characters.
		fileNameBuilder
				.append(KwFileUtils.delInvalidFileNameStr(task.music.getName()))
				.append('-')
				.append(KwFileUtils.delInvalidFileNameStr(task.music.getArtist()))
				.append('.').append("2496");
		return fileNameBuilder.toString();
	}

	@Override
	final public boolean fetchFile(DownloadTask task) {
		boolean ok = false;
		// A finished cached source is used in place by pointing savePath at it; otherwise a copy
		// from cache is tried and, if that fails, a fresh download.
		if (DownCacheMgr.hasCache(task.source)) {
			if (DownCacheMgr.isFinished(task.source)) {
				ok = true;
				task.savePath = task.source;
			} else {
				ok = DownCacheMgr.copyFromCache(task.source, task.savePath);
				if (!ok) {
					ok = DownCacheMgr
							.downloadToCache(task.source, task.savePath, task.music);
				}
			}
		} else {
			ok = DownCacheMgr
					.downloadToCache(task.source, task.savePath, task.music);
		}
		if (ok) {
			// Music is updated only on success, with its format taken from savePath's extension.
			task.music.filePath = task.savePath;
			task.music.fileFormat = KwFileUtils.getFileExtension(task.music.filePath);
			task.music.setFileSize(KwFileUtils.getFileSize(task.savePath) );
		}
		return ok;
	}

}

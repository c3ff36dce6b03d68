/*
 * Fronts download work for the app through two routes. Deletions and async local-file checks are
 * posted to the thread behind threadHandler. Adding and removing tasks goes straight to the remote
 * interface from RemoteConnection, and any Throwable there is logged; failed adds return
 * REMOTE_ERROR. The sync check methods run on the caller's thread. prepareExit runs its .dat
 * cleanup through the handler first and then sweeps .song files on the calling thread.
 */
package cn.zenrevik.tv.service;

import android.text.TextUtils;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.MsgMgr.Runner;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.connection.RemoteConnection;
import cn.zenrevik.tv.service.local.DownloadHelper;
import cn.zenrevik.tv.service.remote.downloader.AIDLDownloadDelegate;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;

import java.io.File;
import java.util.List;

public final class DownloadProxy {
	/**
	 * Both addTask overloads return this instead of the remote result when the remote call throws.
	 */
	public static final int REMOTE_ERROR = -2;
	
	 /**
	  * addTask sends these by ordinal, so reordering the constants changes the values the remote
	  * side receives.
	  */
	 public enum DownType {
	        MIN,//最小
	        OFFLINE, //离线
	        WIFIDOWN,//仅WIFI下
	        PREFETCH,//预加载
	        SONG, //我的歌曲
	        FILE, //文件
	        PLAY, //正在播放
	        RADIO,//电台
	        MAX;//最大
	    };//下载

	    /**
	     * Like DownType, a group is sent to the remote side by its ordinal.
	     */
	    public enum DownGroup  {MUSIC, APP, SKIN}//下载的三个分组

	/**
	 * Receives the checked list together with counts of successes and failures.
	 */
	public interface ChecHaskLocalFileDelegate {
		void checkHasLocalFileResult(List<Music> musicInfos, int sucess, int failed);
	}
	
	/**
	 * Every posted job in this class runs on the thread of this handler.
	 */
	public ThreadMessageHandler threadHandler;
	public DownloadProxy(ThreadMessageHandler handler) {
		this.threadHandler = handler;
	}
	
	public final void prepareExit() {
		// Stopping downloads and sorting the .dat files goes through syncRunTargetHandler, ahead
		// of the .song sweep below.
		MsgMgr.syncRunTargetHandler(threadHandler.getHandler(), new Runner(){
			@Override
			public void call() {
				
				// Stopping is wrapped in its own try block so that a failing remote call still
				// lets the cache cleanup run.
				try {
					RemoteConnection.getInstance().getRemoteInterface().stopNow();
				} catch (Throwable e) {
					LogMgr.e("DownloadProxy", e);
				}
				
				//delete dat file
		    	File[] files = KwFileUtils.getFilesClassic(KwDirs.getDir(KwDirs.PLAYCACHE), "*.dat");
		    	if(files!=null){
		    		for(File file:files ){
		    			DownType downType = DownCacheMgr.getDownType(file.getAbsolutePath());
		    			// The current song's cache is retyped as PREFETCH at its current length,
		    			// so a partly played song is kept as preloaded data.
		    			if (downType==DownType.PLAY){//正在播放 移动到预加载文件夹
		    				File file2 = DownCacheMgr.getCacheFile(file.getAbsolutePath());
		    				int len = DownCacheMgr.getFileLength(file2);
		    				DownCacheMgr.setDownType(file2, DownType.PREFETCH, len);
		    			} else if (downType == DownType.SONG || downType == DownType.WIFIDOWN){//保留我的歌曲和wifidown没有下完的歌曲
		    			} else {
			    			// Any other type, null included, loses both its cache info and the
			    			// .dat file, while SONG and WIFIDOWN files are left untouched.
			    			String path = file.getAbsolutePath();
			    			DownCacheMgr.deleteCacheInfo(path);
			    			KwFileUtils.deleteFile(path);
		    			}
		    		}
	        	}
			}
		});
		//清空文件
		File[] downfiles = KwFileUtils.getFilesClassic(KwDirs.getDir(KwDirs.PLAYCACHE), "*.song");
		if (downfiles != null) {
			for (File f : downfiles) {
				// A .song file is deleted only when DownCacheMgr no longer accepts it as a valid
				// cache file.
				if (!DownCacheMgr.isValidCacheFile(f.getAbsolutePath())) {
					f.delete();
				}
			}
		}
	}

    /**
     * The caller returns at once, and DownloadHelper reports the outcome through delegate; first
     * and lastPast are passed on unchanged.
     */
    public final void asyncCheckHasLocalFile(final List<Music> requests, final int first, final int lastPast, final ChecHaskLocalFileDelegate delegate){
    	MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new Runner(){
			@Override
			public void call() {
				DownloadHelper.asyncCheckHasLocalFile(requests, first, lastPast, delegate);
			}
    	});
    }

    /**
     * Both sync checks run on the calling thread instead of being posted.
     */
    public final boolean syncCheckHasCacheFile(final Music music, final Quality quality){
    	return DownloadHelper.syncCheckHasCacheFile(music, quality);
    }

	public final boolean syncCheckHasLocalFile(Music music, Quality quality){
		return DownloadHelper.syncCheckHasLocalFile(music, quality);
	}

    public final void deleteDownloadMusic(final Music music) {
		MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new Runner(){
			@Override
			public void call() {
				DownloadHelper.deleteDownloadMusic(music);
			}
		});
    }
    
    /**
     * A single job deletes the whole list in order, and it reads the list only when it runs, so it
     * sees any change the caller makes before then.
     */
    public final void deleteDownloadMusic(final List<Music> musics) {
			MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new Runner(){
				@Override
				public void call() {
					for (Music music : musics) {
						DownloadHelper.deleteDownloadMusic(music);
					}
				}
			});
		
    }
    
    public final void deleteDownloadCache(final Music music) {
    	// music must be non-null and have a nonzero mid before the job is posted.
    	KwDebug.classicAssert(music.getMid()!=0);
			MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new Runner(){
				@Override
				public void call() {
					DownloadHelper.deleteDownloadCache(music);
				}
			});
    }
    
    public final void deleteVipCacheMusic(final Music music) {
        KwDebug.classicAssert(music.getMid()!=0);
		MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new Runner(){
			@Override
			public void call() {
				DownloadHelper.deleteVipCacheMusic(music);
			}
		});
    }

	public final void deleteAutoDownloadMusic(final List<Music> musics) {
		MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new Runner() {
			@Override
			public void call() {
				for (Music music : musics) {
					DownloadHelper.deleteAutoDownloadMusic(music);
				}
			}
		});
	}

    public final void deleteOfflineMusic(final List<Music> musics) {
		MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), new Runner(){
			@Override
			public void call() {
				for (Music music : musics) {
					DownloadHelper.deleteOfflineMusic(music);
				}
			}
		});
    }

	/**<pre>
	 * 添加下载任务
	 * <pre>
	 * @param info
	 * @param isHighest 是否最高优先级
	 * @param downType 下载类型
	 * @param quality
	 * @param delegate 
	 */
	public final int addTask(Music info, boolean isHighest, DownType downType, Quality quality, AIDLDownloadDelegate delegate){
		// A music download needs a positive mid, and downType and quality are sent by their
		// ordinals.
		KwDebug.classicAssert(info.getMid()>0, "下载歌曲没有rid");
		try {
		    return RemoteConnection.getInstance().getRemoteInterface().addTask(info, isHighest, downType.ordinal(), quality.ordinal(), delegate);
		} catch (Throwable e) {
			LogMgr.e("DownloadProxy", e);
			return REMOTE_ERROR;
		}
	}
	
	/**<pre>
	 * 非音乐下载资源
	 * <pre>
	 * @param group
	 * @param url
	 * @param saveFileFullPath
	 * @param downType
	 * @param delegate
	 */
	public final int addTask(DownGroup group, String url, String saveFileFullPath, DownType downType, AIDLDownloadDelegate delegate){
		// A non-music download needs a non-empty url.
		KwDebug.classicAssert(!TextUtils.isEmpty(url), "下载url为空");
		try {
		    return RemoteConnection.getInstance().getRemoteInterface().addTask1(group.ordinal(), url, saveFileFullPath, downType.ordinal(), delegate);
		} catch (Throwable e) {
			LogMgr.e("DownloadProxy", e);
			return REMOTE_ERROR;
		}
	}
	
	/**
	 * 移除下载管理中的下载任务
	 * @param musicIndex
	 */
    public final void removeTask(int musicIndex) {
		// A failure here is only logged, so the caller gets no signal that the task was not
		// removed.
		try {
			RemoteConnection.getInstance().getRemoteInterface().removeTask(musicIndex);
		} catch (Throwable e) {
			LogMgr.e("DownloadProxy", e);
		}
	}
 }

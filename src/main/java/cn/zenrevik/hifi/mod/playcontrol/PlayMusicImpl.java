/*
 * Runs music playback on top of the play proxy from ServiceMgr. It keeps the current list,
 * position, track, cached progress and play mode, and picks the next or previous track for each
 * mode; shuffle walks a shuffled array of list indexes. Switches pass through play(list,pos,...)
 * and playShowTips to playNow, then to play(Music,int), which starts the proxy, tells
 * IPlayControlObserver listeners through MsgMgr and saves state. The proxy reports back through
 * the IPlayRemoteListener callbacks, which update progress, retry and failure counters and
 * LogInfo, and move on through autoPlayNext when a track ends or fails. Most controls do nothing
 * until setIsInit(true).
 */
package cn.zenrevik.hifi.mod.playcontrol;

import android.text.TextUtils;
import android.widget.Toast;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.Caller;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.bean.MusicList;
import cn.zenrevik.tv.observer.IPlayControlObserver;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayDelegatePlayContent;
import cn.zenrevik.tv.service.PlayProxyErrorCode;
import cn.zenrevik.tv.service.PlayProxyStatus;
import cn.zenrevik.tv.service.ServiceMgr;

import java.util.Random;

/**
 * Single shared controller whose state is all in public fields, so other classes can read or
 * change it directly without going through the methods.
 */
public class PlayMusicImpl implements IPlayRemoteListener{

	/**
	 * onFailed replays the current track while retryTimes is below this. onRealStart sets
	 * retryTimes to 3, so once a track has really started, a later failure skips straight to the
	 * failure path.
	 */
	public static final int MaxRetryTimes = 3;
	/**
	 * Limit for realFailedMusicNum in onFailed; at 5 playback gives up instead of moving on.
	 */
	public static final int MAX_FAILMUSICNUM = 5;// 最大连续切换歌曲失败次数
	/**
	 * The MODE_ values go in playSwitchMode and are sent to observers once by the next
	 * play(Music,int), which then resets it to 0.
	 */
	public static final int MODE_MANUAL_PRE = 3;// 手动上一首
	public static final int MODE_MANUAL_NEXT = 2;// 手动下一首
	public static final int MODE_MANUAL_LIST = 4;// 主动播放歌曲列表中的歌曲
	public static final int MODE_AUTO_NEXT = 1;// 自动播放下一首
	/**
	 * release sets this to null, so the next getInstance builds a fresh controller with default
	 * state.
	 */
	public static PlayMusicImpl instance = null;
	public static final String Tag = "PlayControlImpl";

	public MusicList curPlayList = null;// 当前播放的歌曲列表
	public int curPlayMode = PlayMode.MODE_ALL_CIRCLE;// 当前播放模式
	public Music curPlayMusic = null;// 当前正在播放的歌曲
	/**
	 * -1 means no current track; playNow(Music,int) sets it to 0 whatever the track's place in
	 * curPlayList.
	 */
	public int curPlayPos = -1;// 当前正在播放歌曲的位置
	/**
	 * Cached duration and progress: fed by onPlayProgress, returned by getDuration/getCurrentPos
	 * while the proxy is INIT, and used as the start offset in play(Music,int).
	 */
	public int curMusicDuration = 0;// 当前正在播放歌曲的总时长
	public int curMusicProgress = 0;// 当前正在播放歌曲的播放进度

	public int lastProgramPos = 0;// 上一次播放位置
	/**
	 * Shuffle order: a permutation of list indexes; randPlayPos is the entry to play next and
	 * randPlayCurPos the entry now playing.
	 */
	public int[] arrRandList = null;// 储存随机播放时随机出的数组
	public int randPlayPos = 0;// 下一首在随机数组中的序号
	public int randPlayCurPos = 0;// 当前播放歌曲在随机数组中的序号
	public int retryTimes = 0;
	/**
	 * Counts every failure that gets past the retries; realFailedMusicNum leaves out FILENOTEXIST
	 * and DECODE_FAILE. Both go back to 0 on a new switch and on onRealStart, so they count
	 * failures in a row.
	 */
	public int failMusicNum = 0;// 连续播放失败歌曲个数
	public int realFailedMusicNum = 0;// 真实无法播放的歌曲数量
	public boolean bInit = false;// 标识播放模块是否初始化
	public LogInfo logInfo = new LogInfo();

	public OnPlayContentChangedListener mChangeListener;
	/**
	 * 0 means no switch mode has been set; play(Music,int) then only logs.
	 */
	public int playSwitchMode = 0;
	public Random random = null;

	/**
	 * Lazy singleton with no locking; KwDebug.mustMainThread is called before the instance is
	 * checked or made.
	 */
	public static PlayMusicImpl getInstance() {
		KwDebug.mustMainThread();
		if (instance == null) {
			instance = new PlayMusicImpl();
		}
		return instance;
	}

	public void init() {
		// Restores the saved mode, with list loop as the default when nothing is stored.
		curPlayMode = ConfigManager.getIntValue("PlayControl", "PlayMode", PlayMode.MODE_ALL_CIRCLE);
	}

	public void release() {
		instance = null;
	}

	/**
	 * Resumes when paused, and restarts the current list position when the proxy is INIT or STOP.
	 * Otherwise it just reports whether the proxy is already PLAYING or BUFFERING; any other
	 * status gives false.
	 */
	public boolean continuePlay() {
		if (!bInit)
			return false;
		if (curPlayMusic == null) {
			LogMgr.d(Tag, "no songs to play");
			return false;
		}
		if (getStatus() == PlayProxyStatus.PAUSE) {
			return ServiceMgr.getPlayProxy().resume();
		} else if (getStatus() == PlayProxyStatus.INIT || getStatus() == PlayProxyStatus.STOP) {
			return play(curPlayList, curPlayPos);
		}
		return (getStatus() == PlayProxyStatus.PLAYING || getStatus() == PlayProxyStatus.BUFFERING);
	}

	/**
	 * 模块初始化
	 */
	public void setIsInit(boolean bInit) {
		this.bInit = bInit;
	}

	/**
	 * 生成随机位置
	 * 
	 * @param bound
	 * @return 返回0-（bound-1）范围的随机数
	 */
	private int getRandPos(int bound) {
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		int nRet = random.nextInt();
		// Math.abs(Integer.MIN_VALUE) is still negative, so that one value is handled apart: with
		// bound 10, MIN_VALUE % 10 is -8 and negating gives 8, inside 0..9.
		if (Integer.MIN_VALUE != nRet) {
			nRet = Math.abs(nRet) % bound;
		} else {
			nRet = -(Integer.MIN_VALUE % bound);
		}
		return nRet;
	}

	/**
	 * 随机产生指定长度的数组
	 */
	public void randArrList(int n) {
		// With n of 0 the old array and randPlayPos are left as they are.
		if (n == 0)
			return;
		arrRandList = new int[n];
		randPlayPos = 0;

		for (int i = 0; i < n; i++)
			arrRandList[i] = i;
		// Each slot i is swapped with a random slot anywhere in the array; for n=3, [0,1,2] with j
		// values 2,2,0 becomes [2,1,0] and then [0,1,2].
		for (int i = 0; i < n; i++) {// 打乱序列
			int j = getRandPos(n); // 产生随机数，随机交换位置
			int tmp = arrRandList[i];
			arrRandList[i] = arrRandList[j];
			arrRandList[j] = tmp;
		}
	}

	/**
	 * Plays the next entry of the shuffle order, builds a new order when there is none or the old
	 * one is used up, and then advances. Example: order [2,0,1] with randPlayPos 1 plays list
	 * index 0; randPlayCurPos becomes 1 and randPlayPos becomes 2.
	 */
	public void randPlayCurList(boolean isAutoPlay) {
		if (curPlayList == null || curPlayList.size() == 0) {
			LogMgr.d(Tag, "randPlayCurList,curlist == 0");
		}
		if (arrRandList == null || randPlayPos >= arrRandList.length) {
			randArrList(curPlayList.size());
		}
		if (arrRandList != null) {
			if (randPlayPos < arrRandList.length && arrRandList[randPlayPos] >= 0) {
				randPlayCurPos = randPlayPos;
				// The isAutoPlay flag ends up ignored, since play(list,pos,boolean) passes -1
				// whatever it is.
				play(curPlayList, arrRandList[randPlayPos], isAutoPlay);
				randPlayPos = randPlayPos + 1;
				LogMgr.d("RandPlay","next---->randPlayCurPos:"+randPlayCurPos+",randPlayPos"+randPlayPos);
			}
		}
	}

	/**
	 * Asks the proxy to preload the track that would play next. Lists named "电台" or "免流量电台" use
	 * the ordered rule whatever the mode. Ordered mode has nothing after the last track; list loop
	 * wraps to index 0; shuffle peeks at arrRandList[randPlayPos] without advancing. Single-track
	 * loop matches no branch, so nothing is preloaded.
	 */
	public void prefetchMusic() {
		Music pm = null;
		if (curPlayMode == PlayMode.MODE_ALL_ORDER || (curPlayList != null && ("电台".equals(curPlayList.getName()) || "免流量电台".equals(curPlayList.getName())))) {
			int playPos = getNowPlayMusicIndex();
			if (curPlayList != null && playPos > -1 && playPos < curPlayList.size() - 1 && curPlayList.size() > 1) {
				pm = curPlayList.get(playPos + 1);
			}
		} else if (curPlayMode == PlayMode.MODE_ALL_CIRCLE) {
			int playPos = getNowPlayMusicIndex();
			if (curPlayList != null && playPos > -1 && playPos < curPlayList.size()) {
				if (playPos < curPlayList.size() - 1) {
					pm = curPlayList.get(playPos + 1);
				} else {
					pm = curPlayList.get(0);
				}
			}
		} else if (curPlayMode == PlayMode.MODE_ALL_RANDOM) {
			if (arrRandList != null && randPlayPos < arrRandList.length && arrRandList[randPlayPos] < curPlayList.size()) {
				pm = curPlayList.get(arrRandList[randPlayPos]);
			}
		}

		// Tracks whose mid is 0 are never preloaded.
		if (pm != null && pm.getMid() != 0) {
			ServiceMgr.getPlayProxy().prefetch(pm);
			LogMgr.d(Tag, "prefetch music :" + pm.getName());
		}
	}

	public void cancelPrefetch() {
		ServiceMgr.getPlayProxy().canclePrefetch();
	}

	private void stop() {
		if (!bInit)
			return;
		ServiceMgr.getPlayProxy().stop();
	}

	/**
	 * 播放下一首歌曲
	 */
	public boolean playNext() {
		if (!bInit)
			return false;
		if (curPlayList == null || curPlayList.size() == 0) {
			LogMgr.d(Tag, "no songs to play for next");
			return false;
		}
		// In non-shuffle modes this value is overwritten by play(MusicList,int), so observers get
		// MODE_MANUAL_LIST.
		playSwitchMode = MODE_MANUAL_NEXT;
		if (curPlayMode == PlayMode.MODE_ALL_RANDOM) {
			randPlayCurList(false);
		} else {
			int playPos = getNowPlayMusicIndex();
			if (playPos > -1 && playPos < curPlayList.size()) {
				if (playPos != curPlayList.size() - 1) {
					play(curPlayList, playPos + 1);
				} else {
					play(curPlayList, 0);
				}
			}
		}
		return true;
	}

	/**
	 * 播放上一首歌曲
	 */
	public boolean playPre() {
		if (!bInit)
			return false;
		if (curPlayList == null || curPlayList.size() == 0) {
			LogMgr.d(Tag, "no songs to play for pre");
			return false;
		}
		playSwitchMode = MODE_MANUAL_PRE;
		// Steps back one place in the shuffle order. Example with 5 tracks and randPlayCurPos 0:
		// it becomes 5, then 4, plays arrRandList[4], and randPlayPos becomes 5, so the next
		// forward step builds a new order.
		if (curPlayMode == PlayMode.MODE_ALL_RANDOM) {
			if (arrRandList == null || randPlayPos >= arrRandList.length) {
				randArrList(curPlayList.size());
			}
			if (arrRandList != null && randPlayCurPos < arrRandList.length && arrRandList[randPlayCurPos] < curPlayList.size()) {
				LogMgr.d("RandPlay","pre------>randPlayCurPos:"+randPlayCurPos+",randPlayPos"+randPlayPos);
				if (randPlayCurPos <= 0) {
					randPlayCurPos = randPlayCurPos + curPlayList.size();
				}
				randPlayCurPos--;
				int pos;
				// When the list has grown past the array, the last list index is used directly
				// instead of an array entry.
				if (randPlayCurPos >= arrRandList.length) {
					randPlayCurPos = curPlayList.size() - 1;
					pos = randPlayCurPos;
				} else {
					pos = arrRandList[randPlayCurPos];
				}
				randPlayPos = randPlayCurPos + 1;
				play(curPlayList, pos, false);
			}
		} else {
			int playPos = getNowPlayMusicIndex();
			if (playPos > -1 && playPos < curPlayList.size()) {
				// Wraps from the first track to the last: playPos 0 in a list of 4 gives pos 3.
				int pos = (playPos == 0 ? curPlayList.size() : playPos) - 1;
				if (pos < 0) {
					pos = 0;
				}
				play(curPlayList, pos);
			}
		}
		return true;
	}

	/**
	 * 自动播放下一首歌曲
	 */
	public void autoPlayNext() {
		// Chooses the next track after a natural end or a failure. Single-track loop replays the
		// track unless it is marked failed, and then moves on like list loop. Ordered mode clears
		// the list after the last track, list loop wraps to 0, and shuffle takes the next entry in
		// the order.
		if (curPlayList == null || curPlayList.size() == 0) {
			LogMgr.d(Tag, "autoPlayNext current list error");
			return;
		}

		playSwitchMode = MODE_AUTO_NEXT;
		// Playing the next song through playNow resets failMusicNum and realFailedMusicNum to 0,
		// so the counts are saved here and restored at the end. That keeps the failure counts
		// that onFailed uses to decide when to stop.
		int failNum = failMusicNum;
		int realFailNum = realFailedMusicNum;
		if (curPlayMode == PlayMode.MODE_SINGLE_CIRCLE) {//单曲循环
			if (curPlayMusic != null && !curPlayMusic.isPlayFail()) {
				play(curPlayList, curPlayPos, true);
			} else {
				int pos = getNowPlayMusicIndex();
				if (pos > -1 && pos < curPlayList.size()) {
					if (pos != curPlayList.size() - 1) {
						play(curPlayList, pos + 1, true);
					} else {
						play(curPlayList, 0, true);
					}
				}
			}
		} else if (curPlayMode == PlayMode.MODE_ALL_ORDER) {//顺序播放
			int pos = getNowPlayMusicIndex();
			if (pos > -1 && pos < curPlayList.size()) {
				if (pos != curPlayList.size() - 1)
					play(curPlayList, pos + 1, true);
				else
					clearCurList();
			}
		} else if (curPlayMode == PlayMode.MODE_ALL_CIRCLE) {//列表循环
			int pos = getNowPlayMusicIndex();
			if (pos > -1 && pos < curPlayList.size()) {
				if (pos != curPlayList.size() - 1) {
					play(curPlayList, pos + 1, true);
				} else {
					play(curPlayList, 0, true);
				}
			}
		} else if (curPlayMode == PlayMode.MODE_ALL_RANDOM) {//随机播放
			randPlayCurList(true);
		}
		failMusicNum = failNum;
		realFailedMusicNum = realFailNum;
		return;
	}

	/**
	 * 自动播放下一首歌曲
	 * 
	 * @param isNext 未使用
	 */
	private void autoPrePlayNext(boolean isNext) {
		// onFailed and onStop both continue playback through here; isNext is never read.
		autoPlayNext();
		return;
	}

	public int getNowPlayMusicIndex() {
		return curPlayPos;
	}

	/**
	 * Re-reads curPlayMusic from curPlayList at curPlayPos; a missing list or an out-of-range
	 * position clears both to null and -1.
	 */
	public void updatePlayMusic() {
		if (curPlayList == null || curPlayPos >= curPlayList.size()  || curPlayPos <= -1) {
			curPlayMusic = null;
			curPlayPos = -1;
			return;
		}
		curPlayMusic = curPlayList.get(curPlayPos);
	}

	public boolean play(Music m) {
		// Plays a single track from its start; curPlayList is left as it is.
		return playNow(m, 0);
	}

	public int getDuration() {
		if (!bInit)
			return 0;
		// While the proxy is still INIT, for example after a restore, the cached value is reported
		// instead of asking the proxy.
		if (getStatus() == PlayProxyStatus.INIT && curPlayMusic != null) {
			return curMusicDuration;
		}
		if (ServiceMgr.getPlayProxy() != null) {
			return ServiceMgr.getPlayProxy().getDuration();
		}
		return 0;
	}

	public int getCurrentPos() {
		if (!bInit)
			return 0;
		if (getStatus() == PlayProxyStatus.INIT && curPlayMusic != null) {
			return curMusicProgress;
		}
		if (ServiceMgr.getPlayProxy() != null) {
			return ServiceMgr.getPlayProxy().getCurrentPos();
		}
		return 0;
	}

	public Music getNowPlayingMusic() {
		return curPlayMusic;
	}

	public PlayProxyStatus getStatus() {
		// Reports INIT both before setIsInit(true) and when no proxy exists.
		if (!bInit)
			return PlayProxyStatus.INIT;
		if (ServiceMgr.getPlayProxy() != null)
			return ServiceMgr.getPlayProxy().getStatus();
		return PlayProxyStatus.INIT;
	}

	public int getPlayMode() {
		return curPlayMode;
	}

	public MusicList getNowPlayingList() {
		return curPlayList;
	}

	public void setPlayMode(int playMode) {
		// Only modes 0 to 3 are accepted; setting the current mode again does nothing.
		KwDebug.classicAssert(playMode == 2 || playMode == 1 || playMode == 3 || playMode == 0);

		if (curPlayMode != playMode) {
			curPlayMode = playMode;
			// A new mode drops the shuffle order, so shuffle starts a fresh permutation.
			clearRandList();
			ConfigManager.setLongValue("PlayControl", "PlayMode", curPlayMode, false);
			MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
				@Override
				public void call() {
					ob.IPlayControlObserver_ChangePlayMode(curPlayMode);

				}
			});
		}
	}

	/**
	 * Resets the stats of the current play; errorCode, endType and startPlayTime keep their
	 * values.
	 */
	public void clearLogMusic() {
		logInfo.logMusic = null;
		logInfo.logList = null;
		logInfo.blockCount = 0;
		logInfo.blockTime = 0;
		logInfo.delayPlayTime = 0;
		logInfo.duration = 0;
	}

	public void clearRandList() {
		if (arrRandList != null) {
			// The preload is cancelled only when a shuffle order existed.
			cancelPrefetch();
		}
		arrRandList = null;
	}

	/**
	 * The shuffle order is kept; only the list, track and position are cleared, and observers are
	 * told.
	 */
	public void clearCurList() {
		stop();
		curPlayList = null;
		curPlayMusic = null;
		curPlayPos = -1;
		// 通知广播各播放列表清空
		MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				ob.IPlayControlObserver_ChangeCurList();
			}
		});
	}

	/**
	 * An unnamed or missing list is saved as an empty name with position -1. A named list with no
	 * valid track keeps its name but saves position -1 and zero times. Right after a successful
	 * switch playNow has just zeroed the cached duration and progress, so 0 is stored for both.
	 */
	public void saveData() {
		if (curPlayList == null || TextUtils.isEmpty(curPlayList.getName())) {
			ConfigManager.setStringValue("PlayControl", "CurListName", "", false);
			ConfigManager.setLongValue("PlayControl", "CurMusicPos", -1, false);
			ConfigManager.setLongValue("PlayControl", "CurDuration", 0, false);
			ConfigManager.setLongValue("PlayControl", "CurProgress", 0, false);
		} else {
			ConfigManager.setStringValue("PlayControl", "CurListName", curPlayList.getName(), false);
			if(curPlayPos != -1 && curPlayMusic != null) {
				ConfigManager.setLongValue("PlayControl", "CurMusicPos", curPlayPos, false);		
				ConfigManager.setLongValue("PlayControl", "CurDuration", curMusicDuration, false);
				ConfigManager.setLongValue("PlayControl", "CurProgress", curMusicProgress, false);
			}else {
				ConfigManager.setLongValue("PlayControl", "CurMusicPos", -1, false);		
				ConfigManager.setLongValue("PlayControl", "CurDuration", 0, false);
				ConfigManager.setLongValue("PlayControl", "CurProgress", 0, false);
			}
		}
		ConfigManager.setLongValue("PlayControl", "PlayMode", curPlayMode, false);
	}

	public void setChangeListener(
			OnPlayContentChangedListener changeListener) {
		mChangeListener = changeListener;
	}

	public boolean play(MusicList list, int pos) {
		// Replaces any switch mode set earlier, so playNext, playPre and continuePlay reach
		// observers as MODE_MANUAL_LIST through this overload.
		playSwitchMode = MODE_MANUAL_LIST;
		return playShowTips(list, pos,-1);
	}

	/**
	 * musicPos is passed on as the start offset. Both branches call playNow with the same
	 * arguments; the file check only adds a log line when an entry is neither local nor on disk.
	 * An out-of-range LstPos also goes to playNow, where -1 in shuffle mode shuffles the whole
	 * list.
	 */
	public boolean playShowTips(MusicList list, int LstPos, int musicPos) {
		if(list != null && LstPos > -1 && LstPos < list.size()) {
			Music music = list.get(LstPos);
			if(music != null) {
				if(music.isLocalFile() || KwFileUtils.isExist(music.filePath))
					return playNow(list, LstPos, musicPos);
				else {
					LogMgr.d("xsp", "filePath:"+music.filePath);
				}
			}
		}
		return playNow(list, LstPos, musicPos);
	}

	/**
	 * Core list switch. A valid pos becomes current only if play(Music,int) succeeds, yet saveData
	 * runs either way. A pos outside the list, other than the shuffle case, returns false with no
	 * state change except lastProgramPos.
	 */
	private boolean playNow(MusicList list, int pos, int sec) {
		if (list == null)
			return false;
		lastProgramPos = curMusicProgress;
		// 随机模式下未指定位置，直接随机播放该列表
		if (pos == -1 && curPlayMode == PlayMode.MODE_ALL_RANDOM) {
			clearRandList();
			curPlayList = list;
			MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
				@Override
				public void call() {
					ob.IPlayControlObserver_ChangeCurList();
				}
			});
			randPlayCurList(false);
			return true;
		}
		if (pos < list.size() && pos >= 0) {
			// Lists are compared with equals; a different list replaces the current one, and the
			// shuffle order is dropped only in shuffle mode.
			if (!list.equals(curPlayList)) {
				if (curPlayMode == PlayMode.MODE_ALL_RANDOM) {
					clearRandList();
				}
				curPlayList = list;
				MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
					@Override
					public void call() {
						ob.IPlayControlObserver_ChangeCurList();
					}
				});
			}
			failMusicNum = 0;
			realFailedMusicNum = 0;
			logInfo.endType = LogInfo.END_USER;
			Music m = list.get(pos);
			// A given offset seeds the cache so play(Music,int) starts there. Example:
			// play(list,2,30) sets curMusicProgress to 30, and the proxy starts at 30.
			if (sec > -1) {
				curMusicDuration = m.getDuration();
				curMusicProgress = sec;
			}
			// Reference comparison: with no offset, a different track starts from zero, while the
			// same track keeps its cached progress for an INIT resume.
			if (m != curPlayMusic && sec < 0) {
				curMusicDuration = 0;
				curMusicProgress = 0;
			}
			boolean bRet = play(m, sec);
			if (bRet) {
				curMusicDuration = 0;
				curMusicProgress = 0;
				curPlayMusic = m;
				logInfo.logMusic = m;
				logInfo.logList = curPlayList;
				logInfo.startPlayTime = System.currentTimeMillis();
				curPlayPos = pos;
				MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
					@Override
					public void call() {
						ob.IPlayControlObserver_Play();
					}
				});
			}
			saveData();
			return bRet;
		}
		return false;
	}

	/**
	 * Unlike play(MusicList,int), this leaves playSwitchMode unchanged.
	 */
	public boolean play(MusicList list, int pos, int sec) {
		return playShowTips(list, pos, sec);
	}
	
	public boolean play(MusicList list, int pos, boolean autoPlay) {
		return playShowTips(list, pos, -1);
	}

	/**
	 * Returns false only when no proxy exists or the proxy answers TOOFAST; any other error code
	 * counts as success, and later failures come back through onFailed.
	 */
	public boolean play(Music m, int sec) {
		retryTimes = 0;
		m.setPlayFail(false);
		// The status is read before starting, because INIT decides whether the cached progress is
		// used as the offset.
		final PlayProxyStatus oldStatus = getStatus();
		if (ServiceMgr.getPlayProxy() == null) {
			// With no proxy the app shows a toast and exits.
			Toast.makeText(KwApp.getInstance(), "很抱歉，播放服务出现异常，请您重新启动！", Toast.LENGTH_SHORT).show();
			KwApp.exitApp();
			return false;
		}
		if (mChangeListener != null)
			mChangeListener.onPlayContentChanged(PlayDelegatePlayContent.MUSIC);
		if (playSwitchMode > 0 ) {
			// Copied because playSwitchMode is reset to 0 before the asynchronous notification
			// runs.
			final int tmpMode = playSwitchMode;
			MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
				@Override
				public void call() {
					ob.IPlayControllObserver_SwitchModeChanged(m, tmpMode);
				}
			});
			playSwitchMode = 0;
		} else {
			LogMgr.d("SwitchMode", "未知播放模式触发！");
		}
		if (ServiceMgr.getPlayProxy() == null) {
			LogMgr.d("playProxy", "play.but Proxy is Null");
			 ServiceMgr.connect(null);
			return false;
		}
		
		PlayProxyErrorCode errorCode;
		// For radio lists sec is ignored: only an INIT proxy resumes from the cached progress, and
		// every other status starts at 0.
		if (curPlayList != null && ("电台".equals(curPlayList.getName()) || "免流量电台".equals(curPlayList.getName())) ) {// 当前播放队列是电台播放队列
			if (oldStatus == PlayProxyStatus.INIT)
				errorCode = ServiceMgr.getPlayProxy().play(m, true, curMusicProgress);// 初始状态，使用缓存的播放进度
			else
				errorCode = ServiceMgr.getPlayProxy().play(m, true, 0);// 其他状态从头播放
			
		} else {
			// sec itself is not sent; callers have already copied it into curMusicProgress, so sec
			// > 0 just selects that cached value.
			if (oldStatus == PlayProxyStatus.INIT || sec > 0) {
				errorCode = ServiceMgr.getPlayProxy().play(m, false, curMusicProgress);
			} else {
				errorCode = ServiceMgr.getPlayProxy().play(m, false, 0);
			}
		}
		LogMgr.d(Tag, "play music:" + m.getName());
		// Any preload is cancelled after each start request.
		cancelPrefetch();
		if (PlayProxyErrorCode.TOOFAST == errorCode) {
			LogMgr.d(Tag, "play click too fast");
			return false;
		}
		return true;
	}

	/**
	 * Same flow as the list version, but it does not touch curPlayList and sets curPlayPos to 0.
	 */
	private boolean playNow(Music m, int sec) {
		if (m == null)
			return false;
		failMusicNum = 0;
		realFailedMusicNum = 0;
		logInfo.endType = LogInfo.END_USER;
		if (sec > -1) {
			curMusicDuration = m.getDuration();
			curMusicProgress = sec;
		}
		if(m != curPlayMusic) {
			if(sec < 0) {
				curMusicDuration = 0;
				curMusicProgress = 0;
			}
		}
		
		boolean bRet = play(m, sec);
		if (bRet) {
			curMusicDuration = 0;
			curMusicProgress = 0;
			curPlayMusic = m;
			// 记录日志信息
			logInfo.logMusic = m;
			logInfo.logList = curPlayList;
			logInfo.startPlayTime = System.currentTimeMillis();
			curPlayPos = 0;
			MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
				public void call() {
					ob.IPlayControlObserver_Play();
				}
			});
		}
		saveData();
		return bRet;
	}

	/**
	 * 播放前操作
	 */
	@Override
	public void onPreStart(final boolean bbuffer) {
		// Callbacks that arrive with no current track stop the proxy instead of notifying.
		if (curPlayMusic == null) {
			stop();
			return;
		}
		MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				ob.IPlayControlObserver_PreSart(bbuffer);
			}
		});
	}

	/**
	 * 真正开始播放
	 */
	@Override
	public void onRealStart(long retime) {
		if (curPlayMusic == null) {
			stop();
			return;
		}
		failMusicNum = 0;
		realFailedMusicNum = 0;
		// Startup delay in milliseconds: a play started at 1000 with retime 1350 gives 350.
		logInfo.delayPlayTime = retime - logInfo.startPlayTime;
		// Puts the retry counter at MaxRetryTimes, so a failure after a real start skips the retry
		// branch.
		retryTimes = 3;
		logInfo.duration = getDuration();
		MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				ob.IPlayControlObserver_RealPlay();
			}
		});
	}

	/**
	 * 歌曲文件下载完成
	 */
	@Override
	public void onDownloadFinished(String s) {
		// The path is taken only when it starts with the download directory.
		if (curPlayMusic != null && !TextUtils.isEmpty(s) && s.indexOf(KwDirs.getDir(KwDirs.DOWNLOAD)) == 0)
			curPlayMusic.filePath = s;

	}

	/**
	 * 发生异常
	 */
	@Override
	public void onFailed(final PlayDelegateErrorCode error) {
		// Retries only DECODE_FAILE, NO_DECODER, UNKNOWN and IO_ERROR. Since play(Music,int)
		// resets retryTimes to 0, three IO_ERRORs replay the track with counts 0→1, 1→2 and 2→3,
		// and the fourth marks it failed.
		if (curPlayMusic == null) {
			stop();
			return;
		}
		// Codes ordered after UNKNOWN throw away the log record instead of tagging it as an error
		// end.
		if (error.ordinal() > PlayDelegateErrorCode.UNKNOWN.ordinal()) {// error的序号大于UNKNOWN，为另一内部错误信息
			clearLogMusic();
		} else {
			logInfo.endType = LogInfo.END_ERROR;
			logInfo.errorCode = error.ordinal();
		}
		switch (error) {
		case DECODE_FAILE:
		case NO_DECODER:
		case UNKNOWN:
		case IO_ERROR:
			break;
		default:
			retryTimes = MaxRetryTimes;
			break;
		}
		if (retryTimes < MaxRetryTimes) {// 重新播放当前歌曲
			LogMgr.d(Tag, "play fail,retry times:" + retryTimes);
			retryTimes++;
			if (curPlayList != null && ("电台".equals(curPlayList.getName()) || "免流量电台".equals(curPlayList.getName())))
				ServiceMgr.getPlayProxy().play(curPlayMusic, true, 0);
			else
				ServiceMgr.getPlayProxy().play(curPlayMusic, false, 0);
			LogMgr.d(Tag, "play music:" + curPlayMusic.getName());
		} else {
			curPlayMusic.setPlayFail(true);
			failMusicNum++;
			if (error != PlayDelegateErrorCode.FILENOTEXIST && error != PlayDelegateErrorCode.DECODE_FAILE) {
				realFailedMusicNum++;
			}

			MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
				@Override
				public void call()  {
					ob.IPlayControlObserver_PlayFailed(error);
				}
			});
			if(error == PlayDelegateErrorCode.ONLYWIFI) {
				return;
			}
			// Gives up after 5 real failures, or once the failures in a row reach the list size:
			// in a 3-track list, 3 failures in a row clear the current track instead of moving on.
			if (realFailedMusicNum >= MAX_FAILMUSICNUM || (curPlayList != null && curPlayList.size() <= failMusicNum)) {
				LogMgr.d(Tag, "play fail num >= 5, stopplay");
				curPlayMusic = null;
				curPlayPos = -1;
			} else {// 播放下首
				// ONLYWIFI above and NOCOPYRIGHT here report the failure but do not advance.
				if(error != PlayDelegateErrorCode.NOCOPYRIGHT) {//版权验证不通过不做自动播放下一首，不报日志
					LogMgr.d(Tag, "play fail,next music");
					autoPrePlayNext(true);
				}
			}
		}
	}

	/**
	 * 播放进度发生变化
	 */
	@Override
	public void onPlayProgress(int duration, final int playPos, final int bufferPos) {
		// Caches the proxy's values for getDuration/getCurrentPos and for the next saveData.
		curMusicDuration = duration;
		curMusicProgress = playPos;
		MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				ob.IPlayControlObserver_Progress(playPos, bufferPos);
			}
		});
	}

	/**
	 * 播放停止事件
	 */
	@Override
	public void onStop(final boolean tempend, String reason, int status) {
		logInfo.endType = LogInfo.END_COMPLETE;

		MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				ob.IPlayControlObserver_PlayStop(tempend);
			}
		});

		// Only a stop with tempend true moves on to the next track.
		if (tempend)
			autoPrePlayNext(false);

	}

	/**
	 * Stats for the current play: the buffering callbacks fill blockCount and blockTime,
	 * onRealStart fills delayPlayTime and duration, and endType takes one of the END_ values.
	 */
	public static class LogInfo {
		public Music logMusic;
		public MusicList logList;
		public int blockCount;
		public int blockTime;
		public long blockStartTime;
		public long delayPlayTime;
		public long startPlayTime;
		public int duration;
		public int errorCode;
		public int endType;
		public static final int END_COMPLETE = 0;// 正常播放完成
		public static final int END_USER = 1;// 用户主动操作完成（切换歌曲）
		public static final int END_ERROR = 2;// 播放错误
	}

	@Override
	public void onWaitForBuffering() {
		// Each stall increases blockCount and stamps its start time for onWaitForBufferingFinish.
		logInfo.blockCount++;
		logInfo.blockStartTime = System.currentTimeMillis();
		MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				ob.IPlayControlObserver_WaitForBuffering();
			}
		});
	}

	/**
	 * 缓冲结束
	 */
	@Override
	public void onWaitForBufferingFinish() {
		// Adds the stall time in milliseconds: a stall starting at 5000 and ending at 5800 adds
		// 800.
		long duration = System.currentTimeMillis() - logInfo.blockStartTime;
		logInfo.blockTime += duration;
		MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				ob.IPlayControlObserver_WaitForBufferingFinish();
			}
		});
	}

	/**
	 * Listener hooks that take no action here.
	 */
	@Override
	public void onBeforeChangePlayContent() {

	}

	@Override
	public void onOnRestart() {

	}

	/**
	 * Sets the switch mode that the next play(Music,int) sends to observers.
	 */
	public void setPlaySwitchMode(int playSwitchMode) {
		this.playSwitchMode = playSwitchMode;
	}



}

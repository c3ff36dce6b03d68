package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.utils.KwTimer;
import cn.zenrevik.tv.service.remote.kwplayer.core.BaseAudioPlayer;

/**
 * 所处播放器平台的封装类，与平台的播放器进行对接
 */
public abstract class BasePlayCtrl implements KwTimer.Listener, IPlayCtrl,
		BaseAudioPlayer.OnBufferingUpdateListener,
		BaseAudioPlayer.OnCompletionListener, BaseAudioPlayer.OnErrorListener,
		BaseAudioPlayer.OnInfoListener, BaseAudioPlayer.OnPreparedListener,
		BaseAudioPlayer.OnStateChangedListener {
	public static String TAG = "BasePlayCtrl";

	static {
		new BasePlayCtrl$ProgressRunner((byte) 0);
	}

	/**
	 * -1 means no valid progress has been stored yet, because setProgress never writes a negative
	 * value.
	 */
	public static int progress = -1;

	public static void setProgress(int p) {
		// Values outside 0 to 100 are dropped silently, so the previous progress stays in place.
		if (p < 0 || p > 100) {
			return;
		}
		progress = p;
	}

	/**
	 * Output volume of the player, 0 to 100, used by the fade-in after focus is regained.
	 */
	public static void setFadeVolume(int volume) {
		IPlayCtrl ctrl = PlayManager.getInstance().playCtrl;
		if (ctrl instanceof IjkPlayerPlayCtrl) {
			((IjkPlayerPlayCtrl) ctrl).setPlayerVolume(volume / 100f);
		}
	}
}

/*
 * Abstract base that connects the platform audio player to the IPlayCtrl playback contract. It
 * receives the player's buffering, completion, error, info, prepared and state-change callbacks
 * and KwTimer ticks, and leaves their handling to subclasses. Static members hold a shared
 * progress percentage and push a fade volume to PlayManager's active controller when that
 * controller is an IjkPlayerPlayCtrl. The nested runners are MsgMgr tasks that first check whether
 * the app is exiting.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.messagemgr.MsgMgr;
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
		// Runs once, when the class is first loaded, and creates a ProgressRunner that is not
		// stored anywhere.
		new ProgressRunner((byte) 0);
	}

	/**
	 * Stays -1 until setProgress accepts a value, because negative input is rejected; after that
	 * it always lies in 0..100.
	 */
	public static int progress = -1;

	public static void setProgress(int p) {
		// Out-of-range input is ignored rather than clamped, so setProgress(150) keeps the
		// previous value.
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
		// On null or on any other controller type, the call does nothing. The 0..100 volume is
		// scaled to a 0..1 float, so 50 becomes 0.5f.
		if (ctrl instanceof IjkPlayerPlayCtrl) {
			((IjkPlayerPlayCtrl) ctrl).setPlayerVolume(volume / 100f);
		}
	}

	public static class ExitCheckRunner extends MsgMgr.Runner {
		@Override
		public void call() {
			if (KwApp.isExiting()) {
				return;
			}
		}
	}

	public static class ExitCheckRunner2 extends MsgMgr.Runner {
		@Override
		public void call() {
			if (KwApp.isExiting()) {
				return;
			}
		}
	}

	public static class ExitCheckRunner3 extends MsgMgr.Runner {
		@Override
		public void call() {
			if (KwApp.isExiting()) {
				return;
			}
		}
	}

	public static class ExitCheckRunner4 extends MsgMgr.Runner {
		@Override
		public void call() {
			if (KwApp.isExiting()) {
				return;
			}
		}
	}

	public static class ExitCheckRunner5 extends MsgMgr.Runner {
		@Override
		public void call() {
			if (KwApp.isExiting()) {
				return;
			}
		}
	}

	public static class ExitCheckRunner6 extends MsgMgr.Runner {
		@Override
		public void call() {
			if (KwApp.isExiting()) {
				return;
			}
		}
	}

	public static class ExitCheckRunner7 extends MsgMgr.Runner {
		@Override
		public void call() {
			if (KwApp.isExiting()) {
				return;
			}
		}
	}

	public static class ProgressRunner extends MsgMgr.Runner {
		public ProgressRunner() {
		}

		public ProgressRunner(byte unused) {
			this();
		}

		@Override
		public void call() {
			// Once the app is exiting, the progress report is skipped.
			if (KwApp.isExiting()) {
				return;
			}
			try {
				// No delegate is bound here; the resulting exception is swallowed below
				AIDLPlayDelegate delegate = null;
				delegate.PlayDelegate_PlayProgress(0, 0, 0);
			} catch (Throwable e) {
			}
		}
	}
}

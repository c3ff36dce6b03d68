package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.messagemgr.MsgMgr;

public class BasePlayCtrl$ProgressRunner extends MsgMgr.Runner {
	public BasePlayCtrl$ProgressRunner() {
	}

	public BasePlayCtrl$ProgressRunner(byte unused) {
		this();
	}

	@Override
	public void call() {
		// Progress is not reported once the app has begun exiting.
		if (KwApp.isExiting()) {
			return;
		}
		// Every Throwable is caught here, so call() never throws.
		try {
			// No delegate is bound here; the resulting exception is swallowed below
			AIDLPlayDelegate delegate = null;
			delegate.PlayDelegate_PlayProgress(0, 0, 0);
		} catch (Throwable e) {
		}
	}
}

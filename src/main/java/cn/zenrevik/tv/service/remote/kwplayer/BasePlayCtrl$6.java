package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.messagemgr.MsgMgr;

public class BasePlayCtrl$6 extends MsgMgr.Runner {
	@Override
	public void call() {
		// Returns at once while the app is exiting, so no player work runs.
		if (KwApp.isExiting()) {
			return;
		}
	}
}

package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwTimer;

public class PlayManager$7 extends MsgMgr.Runner {
   public final PlayManager manager;

   public PlayManager$7(PlayManager manager) {
      this.manager = manager;
   }

   @Override
   public void call() {
      // Skips when a fade is already running, or when focus was lost again before this ran.
      if(PlayManager.getFadeTimer(manager) != null) {
         return;
      }
      if(PlayManager.isPausedByFocus(manager)) {
         return;
      }
      // Volume goes to 0 before resuming, so playback restarts silent and then fades in.
      BasePlayCtrl.setFadeVolume(0);
      manager.resumeIfPaused();
      PlayManager.setFadeTimer(manager, new KwTimer(new PlayManager$7$1(this)));
      // Started with 200 and 10, matching the /10 in the tick listener.
      PlayManager.getFadeTimer(manager).start(200, 10);
   }
}

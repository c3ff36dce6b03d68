package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;

public class PlayManager$4 extends MsgMgr.Runner {
   public PlayManager manager;

   public PlayManager$4(PlayManager manager) {
      this.manager = manager;
   }

   /**
    * Sends the current mute state and volume, both read when this runs rather than when it was
    * posted.
    */
   @Override
   public void call() {
      if(PlayManager.getPlayDelegate(manager) != null) {
         try {
            PlayManager.getPlayDelegate(manager).PlayDelegate_SetMute(this.manager.isMuted());
            PlayManager.getPlayDelegate(manager).PlayDelegate_SetVolume(this.manager.getVolume());
         } catch (Throwable e) {
            LogMgr.e("PlayManager", e);
         }
      }

   }
}

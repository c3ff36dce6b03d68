package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;

public class PlayManager$3 extends MsgMgr.Runner {
   public boolean mute;
   public PlayManager manager;

   public PlayManager$3(PlayManager manager, boolean mute) {
      this.manager = manager;
      this.mute = mute;
   }

   /**
    * Sends the captured flag to the delegate if one is set; errors are logged only.
    */
   @Override
   public void call() {
      if(PlayManager.getPlayDelegate(manager) != null) {
         try {
            PlayManager.getPlayDelegate(manager).PlayDelegate_SetMute(this.mute);
         } catch (Throwable e) {
            LogMgr.e("PlayManager", e);
         }
      }

   }
}

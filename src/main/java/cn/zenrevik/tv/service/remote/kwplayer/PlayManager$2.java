package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;

public class PlayManager$2 extends MsgMgr.Runner {
   public int volume;
   public PlayManager manager;

   public PlayManager$2(PlayManager manager, int volume) {
      this.manager = manager;
      this.volume = volume;
   }

   /**
    * Forwards the new volume to the delegate, if one is set. Delegate errors are logged, never
    * rethrown.
    */
   @Override
   public void call() {
      if(PlayManager.getPlayDelegate(manager) != null) {
         try {
            PlayManager.getPlayDelegate(manager).PlayDelegate_SetVolume(this.volume);
         } catch (Throwable e) {
            LogMgr.e("PlayManager", e);
         }
      }

   }
}

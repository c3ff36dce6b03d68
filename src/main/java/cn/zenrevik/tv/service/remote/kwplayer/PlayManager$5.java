package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;

public class PlayManager$5 extends MsgMgr.Runner {
   public boolean mute;
   public PlayManager manager;

   public PlayManager$5(PlayManager manager, boolean mute) {
      this.manager = manager;
      this.mute = mute;
   }

   /**
    * The delegate receives the negation of the flag: false after local playback starts, true for
    * remote.
    */
   @Override
   public void call() {
      try {
         PlayManager.getPlayDelegate(manager).PlayDelegate_PreStart(!this.mute);
      } catch (Throwable e) {
         LogMgr.e("PlayManager", e);
      }

   }
}

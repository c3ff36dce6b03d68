package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.messagemgr.MsgMgr;

public class PlayManager$1 extends MsgMgr.Runner {
   public PlayManager manager;

   public PlayManager$1(PlayManager manager) {
      this.manager = manager;
   }

   /**
    * Runs synchronously on the message handler thread, started from init.
    */
   @Override
   public void call() {
      PlayManager.acquireAudioFocusOf(manager);
      PlayManager.initAudioManager(manager);
   }
}

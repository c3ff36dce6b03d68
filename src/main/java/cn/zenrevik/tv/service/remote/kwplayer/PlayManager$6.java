package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;

public class PlayManager$6 extends MsgMgr.Runner {
   public PlayDelegateErrorCode code;
   public PlayManager manager;

   public PlayManager$6(PlayManager manager, PlayDelegateErrorCode code) {
      this.manager = manager;
      this.code = code;
   }

   /**
    * The delegate receives the error code's ordinal. Delegate exceptions go to classicAssert
    * instead of being thrown.
    */
   @Override
   public void call() {
      if(PlayManager.getPlayDelegate(manager) != null) {
         try {
            PlayManager.getPlayDelegate(manager).PlayDelegate_Failed(this.code.ordinal());
         } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
         }
      }

   }
}

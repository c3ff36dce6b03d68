package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.tv.service.DownloadDelegate;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;

public class PlayManager$8 extends DownloadDelegate {
   public PlayManager manager;

   public PlayManager$8(PlayManager manager) {
      this.manager = manager;
   }

   /**
    * Records the path as soon as the download target is a cache file, so it is known before the
    * download finishes.
    */
   @Override
   public void DownloadDelegate_Start(int taskId, String userdata, String desp, int filesize, int dataoffset, int spontaneous, DownloadDelegate.DataSrc src) {
      if(DownCacheMgr.isCacheFile(desp)) {
         PlayManager.setCurrentFilePath(manager, desp);
      }

   }

   @Override
   public void DownloadDelegate_Progress(int taskId, int downloadsize, int totalsize, float speed) {
   }

   /**
    * The path is recorded only on success. The task id is reset whatever the outcome, so
    * cancelPrefetch will not remove a finished task; prefetchMid is kept.
    */
   @Override
   public void DownloadDelegate_Finish(int taskId, DownloadDelegate.ErrorCode errorcode, String userdata) {
      if(errorcode == DownloadDelegate.ErrorCode.SUCCESS && DownCacheMgr.isCacheFile(userdata)) {
         PlayManager.setCurrentFilePath(manager, userdata);
      }

      PlayManager.resetPrefetchTaskId(manager, -1);
   }
}

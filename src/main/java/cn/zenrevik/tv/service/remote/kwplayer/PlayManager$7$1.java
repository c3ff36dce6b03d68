package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.common.utils.KwTimer;

public class PlayManager$7$1 implements KwTimer.Listener {
   public PlayManager$7 outerRunner;

   public PlayManager$7$1(PlayManager$7 runner) {
      this.outerRunner = runner;
   }

   // Raises the volume step by step; on the last tick the full target volume is set.
   @Override
   public final void onTimer(KwTimer timer) {
      // Linear ramp: target 100 at tick 3 gives 30. Integer division truncates, so target 7 at
      // tick 1 gives 0.
      int volume = PlayManager.getFadeTargetVolume(this.outerRunner.manager) * timer.getTickCount() / 10;
      // On the last tick the exact target is set, free of truncation, and the timer reference is
      // cleared.
      if(timer.getRemainingCount() == 0) {
         volume = PlayManager.getFadeTargetVolume(this.outerRunner.manager);
         PlayManager.setFadeTimer(this.outerRunner.manager, (KwTimer)null);
      }
      BasePlayCtrl.setFadeVolume(volume);
   }
}

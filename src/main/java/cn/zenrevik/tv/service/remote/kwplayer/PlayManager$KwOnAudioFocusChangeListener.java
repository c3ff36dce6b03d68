package cn.zenrevik.tv.service.remote.kwplayer;

import android.annotation.SuppressLint;
import android.media.AudioManager;

@SuppressLint("NewApi")
public class PlayManager$KwOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
   public PlayManager manager;

   public PlayManager$KwOnAudioFocusChangeListener(PlayManager manager) {
      this.manager = manager;
   }

   /**
    * The byte argument is ignored.
    */
   public PlayManager$KwOnAudioFocusChangeListener(PlayManager manager, byte unused) {
      this(manager);
   }

   @Override
   public void onAudioFocusChange(int focusChange) {
      // -2 (transient loss) pauses playback. -1, -3, 0 and unknown values change nothing. Gains 1
      // to 4 start the fade-in.
      switch(focusChange) {
         case -2:
            PlayManager.onFocusLoss(manager, true);
            return;
         case -1:
         case -3:
         case 0:
         default:
            return;
         case 1:
         case 2:
         case 3:
         case 4:
            PlayManager.onFocusGained(manager);
      }
   }
}

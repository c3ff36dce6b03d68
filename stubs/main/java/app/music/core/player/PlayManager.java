/*
 * Stand-in for the player of the app.music.core toolkit (not in the tree; not the same class as
 * cn.zenrevik.tv.service.remote.kwplayer.PlayManager): PlayService attaches itself to it when
 * created and has it stop playback. The toolkit's player is not here, so nothing ever plays
 * through it: it keeps the attached service and stop() has nothing to stop.
 */
package app.music.core.player;

import android.app.Service;

public class PlayManager {

    private static final PlayManager INSTANCE = new PlayManager();

    private Service service;

    public static PlayManager getInstance() {
        return INSTANCE;
    }

    public void attachService(Service service) {
        this.service = service;
    }

    public void stop() {
    }
}

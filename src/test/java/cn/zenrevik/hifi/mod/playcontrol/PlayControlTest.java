/*
 * Robolectric end-to-end tests of playback through the play-control module. setUp starts a local
 * SongServer, installs the service test host and makes every shadow MediaPlayer report a 3000 ms
 * duration, or never get ready for the broken song. It also records each player created, connects
 * the service and attaches an observer that turns callbacks into strings in events. The helpers
 * build songs with one FLAC resource and user-created lists of them. Tests advance the simulated
 * clock with ServiceTestHost.idle and compare events with expected sequences, with played()
 * dropping the stop that comes before each start.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.tv.bean.ListType;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.bean.MusicListMem;
import cn.zenrevik.tv.bean.NetResource;
import cn.zenrevik.tv.observer.PlayControlObserver;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayProxyStatus;
import cn.zenrevik.tv.service.ServiceMgr;
import cn.zenrevik.tv.service.ServiceTestHost;
import cn.zenrevik.tv.service.SongServer;

import com.priterel.music.activity.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Songs played through HifiModMgr.getPlayControl() go over PlayProxy to the remote
 * PlayManager and KwIjkPlayer and come back as state and progress callbacks; pause, resume, seek,
 * stop; next and previous by play mode; the retry rule on a failing song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PlayControlTest {
    /**
     * Every song lasts 3000 ms: both the fake media info and each song's duration field use this
     * value.
     */
    private static final int DURATION = 3000;
    /** A song whose player never gets ready; the test makes its player report an error. */
    private static final long BROKEN_MID = 9002;

    private SongServer songs;
    private IPlayControl playControl;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
    /**
     * The cur value of the last progress callback, or -1 until the first one arrives.
     */
    private int lastProgress = -1;

    private final PlayControlObserver observer = new PlayControlObserver() {
        @Override
        public void IPlayControlObserver_RealPlay() {
            // The mid is looked up when the callback runs, so the event names the song that
            // actually started.
            events.add("RealPlay:" + playControl.getNowPlayingMusic().getMid());
        }

        @Override
        public void IPlayControlObserver_Pause() {
            events.add("Pause");
        }

        @Override
        public void IPlayControlObserver_Continue() {
            events.add("Continue");
        }

        @Override
        public void IPlayControlObserver_Progress(int cur, int buffer) {
            lastProgress = cur;
        }

        @Override
        public void IPlayControlObserver_PlayStop(boolean isFinished) {
            events.add("Stop:" + isFinished);
        }

        @Override
        public void IPlayControlObserver_PlayFailed(PlayDelegateErrorCode code) {
            events.add("Failed:" + code);
        }

        @Override
        public void IPlayControlObserver_ChangeCurList() {
            events.add("ChangeCurList");
        }
    };

    @Before
    public void setUp() throws Exception {
        songs = new SongServer();
        ServiceTestHost.install();
        // A preparation delay of -1 means the broken song's player is never prepared, while every
        // other player prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION,
                isBroken(source) ? -1 : 0));
        // Keeps every player created, so a test can reach the latest one to inject info or errors.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ServiceMgr.connect(null);
        // idle(0) runs the pending work, so the connection completes before isConnected is
        // checked.
        ServiceTestHost.idle(0);
        assertTrue(ServiceMgr.isConnected());
        playControl = HifiModMgr.getPlayControl();
        MsgMgr.attachMessage(MsgID.OBSERVER_PLAYCONTROL, observer);
    }

    @After
    public void tearDown() {
        MsgMgr.detachMessage(MsgID.OBSERVER_PLAYCONTROL, observer);
        // The create listener is static on ShadowMediaPlayer, so it is cleared to keep it out of
        // later tests.
        ShadowMediaPlayer.setCreateListener(null);
        songs.stop();
    }

    /** The player gets the song's URL on the local file server, which ends in the cache file's name. */
    private static boolean isBroken(DataSource source) {
        // Reads the DataSource's private dataSource field. A broken song's URL contains "/9002.".
        String url = ReflectionHelpers.getField(source, "dataSource");
        return url.contains("/" + BROKEN_MID + ".");
    }

    private Music song(long mid) {
        // Each song carries one FLAC resource whose file path is the song's URL on the local
        // SongServer.
        NetResource flac = new NetResource(1411, "flac", 0);
        flac.setMid(String.valueOf(mid));
        flac.setDuration(String.valueOf(DURATION));
        flac.setFilepath(songs.songUrl(mid));
        Music music = new Music();
        music.setList(new ArrayList<>(Arrays.asList(flac)));
        music.setMid(mid);
        music.setName("song " + mid);
        return music;
    }

    private MusicListMem list(long... mids) {
        MusicListMem list = new MusicListMem(ListType.LIST_USER_CREATE, "test list");
        for (long mid : mids) {
            list.add(song(mid));
        }
        return list;
    }

    /** The events less the stop that starts every play. */
    private List<String> played() {
        List<String> played = new ArrayList<>(events);
        // removeAll drops every Stop:false, not only the first one.
        played.removeAll(Collections.singleton("Stop:false"));
        return played;
    }

    @Test
    public void playedSongReportsStateAndProgressAndObeysControls() {
        playControl.play(song(9001));
        ServiceTestHost.idle(200);
        // Every play first stops whatever played before it.
        assertEquals(Arrays.asList("Stop:false", "RealPlay:9001"), events);
        assertEquals(PlayProxyStatus.PLAYING, playControl.getStatus());
        assertEquals(DURATION, playControl.getDuration());

        // After about 1.1 s more of playing, the reported progress must be at least 1000 ms.
        ServiceTestHost.idle(1100);
        assertTrue("progress " + lastProgress, lastProgress >= 1000);

        playControl.pause();
        ServiceTestHost.idle(0);
        assertEquals(PlayProxyStatus.PAUSE, playControl.getStatus());
        int pausedAt = playControl.getCurrentPos();
        ServiceTestHost.idle(500);
        // A paused song's position does not move while 500 ms are idled.
        assertEquals(pausedAt, playControl.getCurrentPos());
        // the end of a buffering stall leaves a paused song paused
        players.get(players.size() - 1).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        ServiceTestHost.idle(0);
        assertEquals(PlayProxyStatus.PAUSE, playControl.getStatus());

        playControl.resume();
        ServiceTestHost.idle(0);
        assertEquals(PlayProxyStatus.PLAYING, playControl.getStatus());

        playControl.seek(500);
        ServiceTestHost.idle(0);
        // The song was paused after progress passed 1000 ms, so a seek to 500 ms must land before
        // pausedAt.
        assertTrue("position " + playControl.getCurrentPos(), playControl.getCurrentPos() < pausedAt);

        playControl.stop();
        ServiceTestHost.idle(0);
        // Pause and resume each add one event and the seek adds none. The final stop adds
        // Stop:false, and no second RealPlay appears.
        assertEquals(Arrays.asList("Stop:false", "RealPlay:9001", "Pause", "Continue", "Stop:false"), events);
        assertEquals(PlayProxyStatus.INIT, playControl.getStatus());
    }

    @Test
    public void anotherPlayerTakingTheAudioFocusPausesTheSong() {
        playControl.play(song(9001));
        ServiceTestHost.idle(200);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Simulates losing the audio focus by calling the listener that the player registered with
        // the AudioManager.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        ServiceTestHost.idle(0);
        assertEquals(PlayProxyStatus.PAUSE, playControl.getStatus());
    }

    @Test
    public void nextAndPreviousFollowThePlayMode() {
        playControl.setPlayMode(PlayMode.MODE_ALL_CIRCLE);
        // Playback starts at index 2, which is song 103. In all-circle mode next wraps around to
        // 101, and previous wraps back to 103.
        playControl.play(list(101, 102, 103), 2);
        ServiceTestHost.idle(200);
        playControl.playNext();
        ServiceTestHost.idle(200);
        assertEquals(101, playControl.getNowPlayingMusic().getMid());
        playControl.playPre();
        ServiceTestHost.idle(200);
        assertEquals(103, playControl.getNowPlayingMusic().getMid());

        // Single loop: a finished song starts again.
        playControl.setPlayMode(PlayMode.MODE_SINGLE_CIRCLE);
        events.clear();
        // Idling a full 3000 ms lets 103 finish, and single loop restarts it at the same index 2.
        ServiceTestHost.idle(DURATION);
        assertEquals(Arrays.asList("Stop:true", "RealPlay:103"), played());
        assertEquals(2, playControl.getNowPlayMusicIndex());

        // In order: after the last song the list is over.
        playControl.setPlayMode(PlayMode.MODE_ALL_ORDER);
        events.clear();
        // Seeking to 100 ms before the end lets the last song finish within the next 200 ms idle.
        playControl.seek(DURATION - 100);
        ServiceTestHost.idle(200);
        assertEquals("Stop:true", events.get(0));
        assertTrue(events.contains("ChangeCurList"));
        // When the in-order list ends, the now-playing list is cleared and the observers hear
        // ChangeCurList.
        assertNull(playControl.getNowPlayingList());
    }

    @Test
    public void failingSongIsRetriedThreeTimesThenSkipped() {
        playControl.setPlayMode(PlayMode.MODE_ALL_CIRCLE);
        playControl.play(list(BROKEN_MID, 9003), 0);
        events.clear();
        // The broken song gets four errors: the first attempt plus three retries, each on a newly
        // created player.
        for (int attempt = 0; attempt < 4; attempt++) {
            ServiceTestHost.idle(200);
            ShadowMediaPlayer player = players.get(players.size() - 1);
            assertTrue(isBroken(player.getDataSource()));
            player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        ServiceTestHost.idle(200);
        // Only one Failed event is reported, after the last retry, and playback then moves on to
        // 9003.
        assertEquals(Arrays.asList("Failed:DECODE_FAILE", "RealPlay:9003"), played());
        // Five players in all: four for the broken song and one for 9003.
        assertEquals(5, players.size());
    }

    @Test
    public void songThatCannotBeFetchedIsSkippedWithoutRetry() {
        playControl.setPlayMode(PlayMode.MODE_ALL_CIRCLE);
        playControl.play(list(SongServer.MISSING_MID, 9004), 0);
        events.clear();
        ServiceTestHost.idle(400);
        // A song the server cannot deliver fails once with a download error and is skipped without
        // a retry.
        assertEquals(Arrays.asList("Failed:NETWORK_ERROR_DOWNERR", "RealPlay:9004"), played());

        // five songs in a row that cannot be fetched stop the list
        long m = SongServer.MISSING_MID;
        // Seven unfetchable songs in a row: the list stops after the fifth failure.
        playControl.play(list(m, m, m, m, m, m, m), 0);
        events.clear();
        ServiceTestHost.idle(2000);
        assertEquals(5, Collections.frequency(events, "Failed:NETWORK_ERROR_DOWNERR"));
        // Once the list has stopped, no song is playing.
        assertNull(playControl.getNowPlayingMusic());
    }
}

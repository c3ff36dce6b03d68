/*
 * Runs the AudioPlayer singleton against a local HttpServer and uses Robolectric virtual time for
 * playback. The server answers /songdetail/<id> with a detail whose media URL points back at
 * itself and keeps each body posted to /report. Every media URL is registered with
 * ShadowMediaPlayer as a 5000 ms song, so advancing the main looper plays songs to their end.
 * setUp wires the server, media, player, change listener and a three-song playlist. The test then
 * steps through next, previous and end of song in list loop and in single loop, and tearDown
 * undoes the shared state because the player is a singleton.
 */
package com.priterel.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priterel.music.activity.MyApplication;
import com.priterel.music.model.PlayModeEnum;
import com.priterel.music.model.SongListModel;
import com.priterel.music.model.SongModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The song-list player (the song player's engine): song details come from a local server standing in for the
 * song API, the songs play through MediaPlayer (Robolectric's ShadowMediaPlayer, 5 s each).
 */
@RunWith(RobolectricTestRunner.class)
public class CorePlayerTest {

    /**
     * Advancing the main looper by this many milliseconds carries the current song to its end.
     */
    private static final int SONG_MS = 5000;

    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it inside waitFor,
     * so it needs a thread-safe list.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * The listener fills this list on the main looper, which only the test thread runs, so a plain
     * list is enough.
     */
    private final List<String> changes = new ArrayList<>();
    private AudioPlayer player;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back just below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Any other path, /report included, gets this bare success reply.
            String reply = "{\"code\":200,\"msg\":\"ok\"}";
            if (path.startsWith("/songdetail/")) {
                String id = path.substring("/songdetail/".length());
                // The s_url built here must match the data sources registered with
                // ShadowMediaPlayer below, or the shadow has no media info for it.
                reply = "{\"code\":200,\"msg\":\"ok\",\"expire\":60000,\"data\":{\"s_id\":\"" + id + "\",\"s_name\":\"Song " + id
                        + "\",\"s_url\":\"" + base + "/media/" + id + ".mp3\",\"s_lrc\":\"" + base + "/lrc/" + id
                        + ".lrc\",\"s_headerpic\":\"h\",\"s_circlepic\":\"c\",\"s_bkgpic\":[\"b1\",\"b2\"]}}";
            } else if (path.startsWith("/report")) {
                // The raw body is kept so the test can search it for songid and totaltime.
                reports.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set before the player starts, so requests built from this property reach the local
        // server.
        System.setProperty("music.server", base);
        for (String id : new String[]{"s1", "s2", "s3"}) {
            // Each MediaInfo gives a 5000 ms duration and a 10 ms prepare delay, and it is keyed
            // by the same URL that the detail reply returns.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/media/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 10));
        }

        // The player is a process-wide singleton, which is why tearDown clears its listeners and
        // releases it.
        player = AudioPlayer.getInstance();
        player.init(RuntimeEnvironment.getApplication());
        player.addListener(new OnPlayerEventListener() {
            public void onPlayed() {
            }

            public void onPaused() {
            }

            public void onBufferingUpdate(int percent) {
            }

            public void onSongChanged(SongModel song) {
                // Each song change records its id, and the final assertion compares the whole
                // sequence.
                changes.add(song.data.s_id);
            }

            public void onProgress(int progress) {
            }
        });
        List<SongListModel.SongListItem> list = new ArrayList<>();
        for (String id : new String[]{"s1", "s2", "s3"}) {
            SongListModel.SongListItem item = new SongListModel.SongListItem();
            item.s_id = id;
            item.s_name = "Song " + id;
            list.add(item);
        }
        // The items carry only an id and a name, so the player has to fetch each song's detail to
        // get its URL.
        player.setPlaylist(list);
    }

    @After
    public void tearDown() {
        // Clearing the listeners keeps this test's listener from hearing a later test's songs
        // through the shared singleton.
        player.listeners.clear();
        player.release();
        server.stop(0);
        // Clearing the property keeps later tests from pointing at this server's port after it has
        // stopped.
        System.clearProperty("music.server");
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // read returns -1 at the end of the body, which ends the loop.
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the main looper (100 ms steps) until the song with this id plays. */
    private void playsSong(String id) throws InterruptedException {
        // The song has to be both playing and the current song id, not merely the one selected.
        waitFor(() -> player.isPlaying() && id.equals(MyApplication.getInstance().getCurrentSongId()));
        assertEquals("Song " + id, MyApplication.getInstance().getSongName());
        // The current index must also point at this id in the playlist.
        assertEquals(id, player.getPlaylist().get(player.getCurrentIndex()).s_id);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each a 5 ms real sleep plus 100 ms of virtual time, give at most 30 s
        // of virtual time. The sleeps give the server thread time to answer.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked again after the loop, so running out of tries fails with this
        // message.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void playsTheListWithNextPreviousAndEndOfSongByPlayMode() throws Exception {
        Preferences.setPlayMode(PlayModeEnum.LOOP.value());
        player.playAt(0);
        playsSong("s1");
        player.playNext();
        playsSong("s2");
        player.playPrevious();
        playsSong("s1");
        player.playPrevious();
        // Previous from the first song wraps round to the last, so s1 goes to s3.
        playsSong("s3");

        // The end of the last song reports it and, in list loop, goes back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS));
        // Advancing 5000 ms ends s3, and list loop brings playback back to s1.
        playsSong("s1");
        // The report for the finished song carries its id and its 5000 ms total time as a string.
        waitFor(() -> reports.stream().anyMatch(r -> r.contains("\"songid\":\"s3\"") && r.contains("\"totaltime\":\"" + SONG_MS + "\"")));

        // Single loop: next and the end of the song both replay the same song.
        Preferences.setPlayMode(PlayModeEnum.SINGLE.value());
        // In single loop, next replays the current song instead of moving on.
        player.playNext();
        playsSong("s1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS));
        playsSong("s1");
        // Seven changes: s1, s2, s1, s3, the wrap to s1, then s1 for the single-loop next and s1
        // for the single-loop end.
        assertEquals("[s1, s2, s1, s3, s1, s1, s1]", changes.toString());
    }
}

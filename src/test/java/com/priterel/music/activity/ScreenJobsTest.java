/*
 * Robolectric tests of the app's screens on a landscape TV configuration, with native graphics and
 * a paused main looper. Each is launched through a Driver with the intent extras the app uses,
 * then driven by key names and clicks against the ApiServer from Host. setUp gives every catalog
 * song id from 1001 to 1012 a ShadowMediaPlayer duration of SONG_MS, so songs end and the player
 * advances within a test. tearDown releases the shared AudioPlayer, then stops the server. The
 * first group runs whole jobs (search, playlists, player, vinyl by style, collections, history,
 * menu, settings). The second checks the rules beneath them: cache expiry, paging, screen
 * recreation, search caching and the history list's cap.
 */
package com.priterel.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.priterel.music.Driver;
import com.priterel.music.Host;
import com.priterel.music.R;
import com.priterel.music.model.PlayModeEnum;
import com.priterel.music.model.SearchAllMusicModel;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.service.Preferences;
import com.priterel.music.model.SongListModel;
import com.priterel.music.utils.SaveHistoryUtil;
import com.priterel.music.utils.UrlCache;
import com.priterel.music.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import apistub.PlainCodec;

/**
 * The screen jobs (search, artist songs, song list, song player, vinyl by style,
 * collections, watch history, menu, settings), each opened with the intent the program uses and
 * driven with the remote's keys against the API stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenJobsTest {

    /**
     * 2000 ms is both every song's duration and the unit for waits: the single-loop check settles
     * SONG_MS + 1000 = 3000 ms so that a song end is sure to fall inside it.
     */
    private static final int SONG_MS = 2000;
    private Application app;
    private ApiServer server;
    private Driver driver;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Host.start(app);
        driver = new Driver();
        // every catalog song lasts SONG_MS, so a played song ends within a test
        for (int id = 1001; id <= 1012; id++) {
            // The duration is keyed by the exact data source url, so it applies only to songs
            // fetched from this server's /media/song/ path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/song/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        }
    }

    @After
    public void tearDown() {
        // AudioPlayer.getInstance() is a shared instance, so its song and state are released here
        // before the next test.
        AudioPlayer.getInstance().release();
        Host.stop();
    }

    private Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(app, cls);
        // extras is read as name/value pairs. For example ("id", "a4", "title", "Moonlight Trio")
        // puts id=a4 and title=Moonlight Trio.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Up to 60 × 200 = 12,000 ms of settling before the final assertion.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            driver.settle(200);
        }
        assertTrue(done.getAsBoolean());
    }

    private String current() {
        // The s_id of the player's current song, or null while there is none.
        return AudioPlayer.getInstance().currentSong == null ? null : AudioPlayer.getInstance().currentSong.data.s_id;
    }

    private static List<String> names(List<SearchAllMusicModel.SearchSongDetail> rows) {
        List<String> out = new ArrayList<>();
        for (SearchAllMusicModel.SearchSongDetail r : rows) {
            out.add(r.name);
        }
        return out;
    }

    // ------------------------------------------------------------------ one test per job

    @Test
    public void searchTypesMoonListsTheSongsThatShareIt() throws Exception {
        SearchActivity search = (SearchActivity) driver.launch(intent(SearchActivity.class), 1000);
        // M (row 3), O, O, N on the 6-column keypad
        driver.keys(300, "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_CENTER",
                "DPAD_LEFT", "DPAD_CENTER");
        // Both the typed text and the results are waited for, because the results arrive after the
        // last letter.
        waitFor(() -> search.searchText.getText().toString().equals("MOON") && names(search.musicResults).contains("Silver Moon"));
        List<String> found = names(search.musicResults);
        assertTrue(found.toString(), found.contains("Blue Moon Waltz") && found.contains("Half Moon Bay"));
        assertTrue(driver.texts().contains("Half Moon Bay"));
        // the artist tab: the artist whose name holds the keyword, and a click lists his songs
        search.artistTab.requestFocus();
        waitFor(() -> search.artistResults.size() == 1);
        assertEquals("Moonlight Trio", search.artistResults.get(0).artist);
        driver.keys(300, "DPAD_DOWN", "DPAD_CENTER");
        // Opening the artist sets searchType to artistmusic and lists that artist's songs in the
        // song results.
        waitFor(() -> "artistmusic".equals(search.searchType) && names(search.musicResults).contains("Night Train"));
        // the first song row opens the player on that song
        driver.keys(300, "DPAD_CENTER");
        waitFor(() -> driver.activity() instanceof SongPlayActivity);
        waitFor(() -> "1006".equals(current()));
        // back from the player, the typed keyword still shows its songs
        driver.keys(500, "BACK");
        assertTrue(driver.activity() instanceof SearchActivity);
        // Back on the search screen, the song list is still shown and the recommendation layout
        // stays hidden.
        assertEquals(View.VISIBLE, search.musicListView.getVisibility());
        assertEquals(View.GONE, search.searchRecLayout.getVisibility());
    }

    @Test
    public void artistSongsPlayAllAndPlayOne() throws Exception {
        AlbumInfoActivity info = (AlbumInfoActivity) driver.launch(intent(AlbumInfoActivity.class, "id", "a4", "title", "Moonlight Trio",
                "head", server.baseUrl() + "/img/artist/a4.png"), 1500);
        waitFor(() -> driver.texts().contains("Night Train"));
        assertTrue(driver.texts().contains("Silver Moon"));
        // Play all starts the first of the artist's songs, 1006.
        info.findViewById(R.id.albuminfo_playall).performClick();
        waitFor(() -> "1006".equals(current()) && AudioPlayer.getInstance().isPlaying());
        // a row opens the player on its song
        driver.keys(300, "DPAD_DOWN", "DPAD_DOWN");
        View focus = driver.focus();
        assertNotNull(focus);
        focus.performClick();
        waitFor(() -> driver.activity() instanceof SongPlayActivity);
    }

    @Test
    public void songListPlaysAllAndAdvancesByPlayMode() throws Exception {
        // The poster extra "search" is passed as the app passes it when a list is opened from
        // search.
        SongListActivity list = (SongListActivity) driver.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl3",
                "poster", "search"), 1500);
        waitFor(() -> driver.texts().contains("Moon Songs"));
        assertTrue(driver.texts().toString(), driver.texts().contains("Half Moon Bay"));
        list.findViewById(R.id.ll_slist_playall).performClick();
        // Play all starts with the list's first song, 1001.
        waitFor(() -> "1001".equals(current()) && AudioPlayer.getInstance().isPlaying());
        // list loop: the end of a song plays the next one. The index moves at once, the song only when
        // its detail arrives; the screen's frames can move the clock past 1003's end between two checks.
        waitFor(() -> AudioPlayer.getInstance().getCurrentIndex() == 1 && "1003".equals(current()));
        // single loop: the end replays the same song
        Preferences.setPlayMode(PlayModeEnum.SINGLE.value());
        // 3000 ms is longer than one 2000 ms song, so at least one song end falls inside the wait;
        // under SINGLE the current song is still 1003.
        driver.settle(SONG_MS + 1000);
        assertEquals("1003", current());
        // a list the server does not know: it answers 404 and the screen closes
        Activity gone = new Driver().launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "nosuch"), 1500);
        // Launch can return null when the screen closed before the driver read it, so either
        // outcome counts as closed.
        assertTrue(gone == null || gone.isFinishing());
    }

    @Test
    public void songPlayerPlaysPausesAndSkips() throws Exception {
        // from=1 and sposition=0 are the extras the app passes when it opens the player on one
        // song.
        SongPlayActivity play = (SongPlayActivity) driver.launch(intent(SongPlayActivity.class, "sid", "1003")
                .putExtra("from", 1).putExtra("sposition", 0), 1500);
        waitFor(() -> "1003".equals(current()) && AudioPlayer.getInstance().isPlaying());
        waitFor(() -> driver.texts().contains("Half Moon Bay"));
        // The lyrics view has its lyrics once the song's detail has loaded.
        assertTrue(play.lrcView.hasLrc());
        // DPAD_CENTER toggles playback: the first press pauses, the second resumes.
        driver.keys(300, "DPAD_CENTER");
        assertTrue(AudioPlayer.getInstance().isPaused());
        driver.keys(300, "DPAD_CENTER");
        assertTrue(AudioPlayer.getInstance().isPlaying());
        // a song the server does not know: a toast, and the screen closes
        Driver other = new Driver();
        Activity gone = other.launch(intent(SongPlayActivity.class, "sid", "9999").putExtra("from", 1).putExtra("sposition", 0), 2000);
        assertTrue(gone == null || gone.isFinishing());
    }

    @Test
    public void vinylStyleListsAlbumsSortsAndPicksOne() throws Exception {
        // newStyleIndex "0" opens the first style, Jazz, as the comment below says.
        VinyChoiceActivity choice = (VinyChoiceActivity) driver.launch(intent(VinyChoiceActivity.class, "newStyleIndex", "0"), 2000);
        // Jazz, newest first by default
        waitFor(() -> driver.texts().contains("Moon Over Vinyl"));
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.indexOf("Late Set") < texts.indexOf("Moon Over Vinyl"));
        // iv_setpos flips the sort order, shows the older album first and stores albumsort as 0.
        choice.findViewById(R.id.iv_setpos).performClick();
        waitFor(() -> driver.texts().indexOf("Moon Over Vinyl") >= 0 && driver.texts().indexOf("Moon Over Vinyl") < driver.texts().indexOf("Late Set"));
        assertEquals(0, (int) SharedPreferencesUtil.getParam("albumsort", 1));
        android.support.v7.widget.RecyclerView albums = choice.findViewById(R.id.choice_album);
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle(500);
        // Picking an album closes the screen; no activity is left on the driver.
        assertNull(driver.activity());
    }

    @Test
    public void vinylStyleRequestFailingIsRepeatedOnlyAFewTimes() throws Exception {
        server.setAlbumStyleStatus(1);
        driver.launch(intent(VinyChoiceActivity.class, "newStyleIndex", "0"), 3000);
        int asked = server.hits("/front/album/albumstyle");
        // The first request plus three repeats during the 3000 ms launch.
        assertEquals(4, asked);
        driver.settle(1000);
        // A further 1000 ms brings no more requests: the repeats have stopped.
        assertEquals(asked, server.hits("/front/album/albumstyle"));
    }

    @Test
    public void collectGateStopsNonVipAndVipCollectionShows() throws Exception {
        String uid = server.userId();
        MyApplication.getInstance().setUserId(uid);
        SongListActivity list = (SongListActivity) driver.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl3"), 1500);
        // A non-VIP user's collect click is sent to VipActivity instead of collecting.
        list.findViewById(R.id.ll_slist_collect).performClick();
        driver.settle(1000);
        assertTrue(String.valueOf(driver.activity()), driver.activity() instanceof VipActivity);
        // the stand-in's own call makes the user VIP; the user centre learns it from /checkvip
        server.setVip(uid, true);
        Driver centre = new Driver();
        centre.launch(intent(UserCenterActivity.class), 1500);
        // Opening the user centre is what asks /checkvip and stores vipStatus 1.
        assertEquals(1, MyApplication.getInstance().vipStatus);
        Driver again = new Driver();
        SongListActivity list2 = (SongListActivity) again.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl3"), 1500);
        list2.findViewById(R.id.ll_slist_collect).performClick();
        again.settle(1000);
        // Now the collect click reaches the server as a request with act=1.
        assertTrue(server.requests().toString(), server.requests().toString().contains("act=1"));
        Driver collect = new Driver();
        // collecttype 2 opens on the song-list tab
        collect.launch(intent(MyCollectActivity.class, "collecttype", "2"), 2500);
        assertTrue(collect.texts().toString(), collect.texts().contains("Moon Songs"));
    }

    @Test
    public void historyListsPlayedSongsNewestFirst() throws Exception {
        SongListActivity list = (SongListActivity) driver.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl3"), 1500);
        list.findViewById(R.id.ll_slist_playall).performClick();
        // Waiting for 1003 means 1001 was played first, so both songs are in the history.
        waitFor(() -> "1003".equals(current()));
        Driver history = new Driver();
        WatchHistoryActivity screen = (WatchHistoryActivity) history.launch(intent(WatchHistoryActivity.class), 1000);
        // Focusing v_mp3help switches the screen to the song history before its texts are read.
        screen.findViewById(R.id.v_mp3help).requestFocus();
        history.settle(500);
        List<String> texts = new ArrayList<>();
        for (String t : history.texts()) {
            texts.add(t.trim());
        }
        // The later song, Half Moon Bay, is listed above Blue Moon Waltz.
        assertTrue(texts.toString(), texts.indexOf("Half Moon Bay") >= 0 && texts.indexOf("Half Moon Bay") < texts.indexOf("Blue Moon Waltz"));
    }

    @Test
    public void menuOpensHistoryAndSettings() throws Exception {
        MenuActivity menu = (MenuActivity) driver.launch(intent(MenuActivity.class), 1000);
        menu.findViewById(R.id.fl_menu_1).performClick();
        driver.settle(500);
        assertTrue(driver.activity() instanceof WatchHistoryActivity);
        driver.keys(500, "BACK");
        assertTrue(driver.activity() instanceof MenuActivity);
        menu.findViewById(R.id.fl_menu_2).performClick();
        driver.settle(500);
        assertTrue(driver.activity() instanceof SettingActivity);
    }

    @Test
    public void albumSortSettingSteersTheVinylStyleRequest() throws Exception {
        SettingActivity setting = (SettingActivity) driver.launch(intent(SettingActivity.class), 1000);
        setting.findViewById(R.id.ll_6_1).performClick();
        // Tapping ll_6_1 stores albumsort as 0, the same value the vinyl screen's sort toggle
        // stores.
        assertEquals(0, (int) SharedPreferencesUtil.getData("albumsort", 1));
        Driver choice = new Driver();
        choice.launch(intent(VinyChoiceActivity.class, "newStyleIndex", "0"), 2000);
        String q = lastVinylQuery("/front/album/albumstyle");
        // With albumsort 0, the decoded query of the next albumstyle request asks for ascending
        // order.
        assertTrue(q, q.contains("\"sort\":\"asc\""));
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    public void songListIsCachedUntilItsExpiry() throws Exception {
        driver.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl3"), 1500);
        // The first open fetches the list once; the second open below is served from the cache, so
        // the count stays 1.
        assertEquals(1, server.hits("/songs/8/sl3"));
        new Driver().launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl3"), 1500);
        assertEquals(1, server.hits("/songs/8/sl3"));
        // the stand-in's lists last an hour: an older cache file is fetched again
        int expire = (int) SharedPreferencesUtil.getData("slist8_sl3", 0);
        // The stored expiry in ms must be positive. The cache file is then dated expire + 60,000
        // ms back, so it is a minute past its expiry.
        assertTrue(expire > 0);
        UrlCache.cacheFile(app, "slist8_sl3").setLastModified(System.currentTimeMillis() - expire - 60000);
        Driver third = new Driver();
        third.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl3"), 1500);
        // The stale file leads to a second request, and the list still shows.
        assertEquals(2, server.hits("/songs/8/sl3"));
        assertTrue(third.texts().contains("Moon Songs"));
    }

    @Test
    public void songListPagesHoldTenSongsAndTheLastPageTheRest() throws Exception {
        driver.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl4"), 1500);
        // sl4 has more than ten songs. Page 1 shows "1/2" and its first ten, and Seven Steps is
        // not among them.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("1/2", "Blue Moon Waltz", "Spring Wind")));
        assertFalse(driver.texts().contains("Seven Steps"));
        // into the songs, across to the right column, then on to the next page
        driver.keys(1000, "DPAD_DOWN", "DPAD_RIGHT");
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("2/2", "Lantern Festival", "Seven Steps")));
        assertFalse(driver.texts().contains("Blue Moon Waltz"));
    }

    @Test
    public void songListPagesKeepTheirSongsWhenTheScreenIsRecreated() throws Exception {
        driver.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl4"), 1500);
        driver.keys(1000, "DPAD_DOWN", "DPAD_RIGHT");
        // as after a configuration change: the system rebuilds the pages through the empty constructor
        driver.activity().recreate();
        // After recreation the pages show page 2's songs again.
        driver.settle(1500);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("Lantern Festival", "Seven Steps")));
        // No request went to /songs/null: the rebuilt pages did not fetch with a missing list id.
        assertEquals(0, server.hits("/songs/null"));
    }

    @Test
    public void songListPagesOfAListTheServerEmptiedStayEmpty() throws Exception {
        driver.launch(intent(SongListActivity.class, "s_type", "8", "s_sid", "sl4"), 1500);
        // the server empties the list and the cached copy runs out before the pages are rebuilt
        for (JsonElement e : server.catalog.getAsJsonArray("songlists")) {
            // The server's copy of sl4 now has an empty songs array.
            if (e.getAsJsonObject().get("id").getAsString().equals("sl4")) e.getAsJsonObject().add("songs", new JsonArray());
        }
        // A modified time of 0 puts the cache far past any expiry, so the rebuilt pages must fetch
        // the emptied list.
        UrlCache.cacheFile(app, "slist8_sl4").setLastModified(0);
        driver.activity().recreate();
        driver.settle(1500);
        assertFalse(driver.texts().toString(), driver.texts().contains("Blue Moon Waltz"));
    }

    @Test
    public void searchServesARepeatedKeywordFromCacheAndAnEmptyOneShowsRecommendations() throws Exception {
        SearchActivity search = (SearchActivity) driver.launch(intent(SearchActivity.class), 1000);
        // Down twice and center types M on the keypad.
        driver.keys(300, "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        waitFor(() -> search.musicResults.size() > 0);
        int asked = server.hits("/searchallmusic/");
        // M, back to nothing, M again: the second M comes from the cache
        driver.keys(300, "BACK");
        // BACK deletes the only letter. An empty keyword shows the recommendations and clears the
        // song results.
        assertEquals(View.VISIBLE, search.searchRecLayout.getVisibility());
        assertEquals(0, search.musicResults.size());
        driver.keys(300, "DPAD_CENTER");
        waitFor(() -> search.musicResults.size() > 0);
        // Typing M again adds no /searchallmusic/ request: the reply was served from the cache.
        assertEquals(asked, server.hits("/searchallmusic/"));
        // a keyword that matches nothing lists nothing
        driver.keys(300, "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER");
        waitFor(() -> search.searchText.getText().toString().equals("MZ"));
        driver.settle(1000);
        assertEquals(0, search.musicResults.size());
    }

    @Test
    public void searchOpensOnACachedRecommendReplyWithoutItsList() throws Exception {
        SharedPreferencesUtil.saveData("searchrecexpire", 3600000);
        // The cached reply has a data object with no list in it, and its expiry matches the stored
        // searchrecexpire.
        UrlCache.saveCache(app, "{\"expire\":3600000,\"data\":{}}", "http://api.music.example/searchrecommends");
        SearchActivity search = (SearchActivity) driver.launch(intent(SearchActivity.class), 1000);
        assertEquals(View.VISIBLE, search.searchRecLayout.getVisibility());
        // The recommendation layout still shows, with zero entries, and the screen does not close.
        assertEquals(0, search.searchRecResults.size());
    }

    @Test
    public void historyMovesARepeatToTheTopAndKeepsFiftyOne() throws Exception {
        for (int i = 0; i < 60; i++) {
            // Saves s0..s59; past the cap only the newest 51 remain, which are s9..s59.
            SaveHistoryUtil.saveSongHistory("s" + i, "song " + i);
        }
        // Saving s20 again moves it to the end instead of adding a copy: s9..s19, s21..s59 and
        // then s20 make 11 + 39 + 1 = 51.
        SaveHistoryUtil.saveSongHistory("s20", "song 20");
        List<SongListModel.SongListItem> kept = SharedPreferencesUtil.getList("songhistory", SongListModel.SongListItem.class);
        assertEquals(51, kept.size());
        assertEquals("s20", kept.get(kept.size() - 1).s_id);
        // The oldest entry kept is s9, the first of the newest 51 saves.
        assertEquals("s9", kept.get(0).s_id);
        WatchHistoryActivity screen = (WatchHistoryActivity) driver.launch(intent(WatchHistoryActivity.class), 1000);
        screen.findViewById(R.id.v_mp3help).requestFocus();
        driver.settle(500);
        List<String> texts = new ArrayList<>();
        for (String t : driver.texts()) {
            texts.add(t.trim());
        }
        // The screen lists the newest first, so the repeated song 20 sits above song 59.
        assertTrue(texts.toString(), texts.indexOf("song 20") >= 0 && texts.indexOf("song 20") < texts.indexOf("song 59"));
    }

    private String lastVinylQuery(String path) throws Exception {
        String last = null;
        // Several albumstyle requests can be recorded, so the last GET line that starts with the
        // path is used.
        for (String r : server.requests()) {
            if (r.startsWith("GET " + path)) {
                last = r;
            }
        }
        assertNotNull(last);
        // Takes the q value up to the next '&' or space, URL-decodes it and decodes it with
        // PlainCodec. The result is the JSON text the sort check reads.
        String q = last.substring(last.indexOf("q=") + 2).split("[& ]")[0];
        return PlainCodec.decode(java.net.URLDecoder.decode(q, "UTF-8"));
    }
}

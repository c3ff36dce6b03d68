/*
 * Drives song downloads through the download proxy into the bound remote service, against a
 * loopback SongServer. It checks the finish callback, the written file, the rows DownloadHelper
 * reads back, deletion and the music table. setUp starts the server and points
 * ShadowTvJniManager.musicBaseUrl at it before installing and connecting the services, so address
 * lookups reach this machine; tearDown stops the server. Each test adds a task and then idles so
 * the service threads run it through to its finish callback.
 */
package cn.zenrevik.tv.service;

import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.bean.NetResource;
import cn.zenrevik.tv.database.GreenDaoManager;
import cn.zenrevik.tv.database.entity.MusicEntity;
import cn.zenrevik.tv.service.local.DownloadHelper;
import cn.zenrevik.tv.service.remote.downloader.AIDLDownloadDelegate;
import cn.zenrevik.tv.service.remote.downloader.DownloadSongInfo;

import com.priterel.music.activity.MyApplication;

import nativestub.ShadowTvJniManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A song download added through DownloadProxy runs in the remote service, is recorded in the
 * download table (greenDAO) and is found there again; a failed download leaves no record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DownloadProxyTest {
    /**
     * A new server is made for each test, and its port is chosen anew each time, so setUp sets the
     * base URL again for every test.
     */
    private SongServer songs;
    /**
     * Holds one entry per finish callback as reqId:ErrorCode-name:path, for example
     * 5:SUCCESS:<download dir>Blue-Artist.2496, in call order.
     */
    private final List<String> finished = new ArrayList<>();

    private final AIDLDownloadDelegate delegate = new AIDLDownloadDelegate.Stub() {
        @Override
        public void DownloadDelegate_Start(int reqId, String tempPath, String url, int contentLength, int downloadedBytes, int fileId, int dataSrc) {
        }

        @Override
        public void DownloadDelegate_Progress(int reqId, int contentLength, int downloadedBytes, float kbytesPerSec) {
        }

        @Override
        public void DownloadDelegate_Finish(int reqId, int errorCode, String path) {
            // errorCode is used as an ordinal of DownloadDelegate.ErrorCode, so a code outside
            // that enum's range would throw here instead of being recorded.
            finished.add(reqId + ":" + DownloadDelegate.ErrorCode.values()[errorCode] + ":" + path);
        }
    };

    @Before
    public void setUp() throws Exception {
        songs = new SongServer();
        ShadowTvJniManager.musicBaseUrl = songs.base() + "/music";
        ServiceTestHost.install();
        ServiceMgr.connect(null);
        ServiceTestHost.idle(0);
        assertTrue(ServiceMgr.isConnected());
    }

    @After
    public void tearDown() {
        songs.stop();
    }

    /** A song as the vinyl page builds it: a flac resource with no URL, found by its mid. */
    private static Music song(long mid, String name) {
        // The resource carries bitrate 1411 and format flac; the tests later read 1411 back as the
        // stored bitrate. The download is found through the mid set on both the resource and the
        // Music.
        NetResource flac = new NetResource(1411, "flac", 0);
        flac.setMid(String.valueOf(mid));
        flac.setDuration("200");
        Music music = new Music();
        music.setList(new ArrayList<>(Arrays.asList(flac)));
        music.setMid(mid);
        music.setName(name);
        music.setArtist("Artist");
        return music;
    }

    @Test
    public void songDownloadIsRecordedAndFoundAgain() throws Exception {
        int taskId = ServiceMgr.getDownloadProxy().addTask(song(7001, "Blue"), false, DownloadProxy.DownType.SONG, Quality.DOWNLOAD, delegate);
        ServiceTestHost.idle(0);

        // The expected file is name-artist with a .2496 suffix in the download directory. It must
        // match both the callback path and the stored record path.
        String path = KwDirs.getDir(KwDirs.DOWNLOAD) + "Blue-Artist.2496";
        assertEquals(Arrays.asList(taskId + ":SUCCESS:" + path), finished);
        assertArrayEquals(SongServer.body(7001), Files.readAllBytes(new File(path).toPath()));
        // The record made at 1411 is found for Quality.DOWNLOAD's bitrate, and
        // checkDownloadSongBitrate(7001, 320) returns 1411. A lookup at 2000 finds nothing.
        DownloadSongInfo info = DownloadHelper.getDownloadSong(7001, Quality.DOWNLOAD.getBitrate());
        assertEquals(path, info.path);
        assertEquals(1411, info.bitrate);
        assertEquals(1411, DownloadHelper.checkDownloadSongBitrate(7001, 320));
        assertNull(DownloadHelper.getDownloadSong(7001, 2000));

        // Deleting the download removes the file and its record.
        Music music = song(7001, "Blue");
        // A fresh Music with the same mid is passed, not the one given to addTask, so deletion
        // works by mid. Afterward that object's download quality falls back to TRIAL.
        ServiceMgr.getDownloadProxy().deleteDownloadMusic(music);
        ServiceTestHost.idle(0);
        assertFalse(new File(path).exists());
        assertNull(DownloadHelper.getDownloadSong(7001, 0));
        assertEquals(Quality.TRIAL, music.getDownQuality());
    }

    @Test
    public void theMusicTableKeepsASongUnderItsKey() {
        // Inserts straight through the DAO, without the proxy, to check that the row reads back by
        // its generated id with the same name.
        MusicEntity entity = new MusicEntity(null, 7002, 1, "Red", "Artist", 2, "Album", 3, null, null, 0, null, null, 0, null, 0);
        long id = GreenDaoManager.getInstance().daoSession.musicEntityDao.insert(entity);
        assertEquals("Red", GreenDaoManager.getInstance().daoSession.musicEntityDao.load(id).getName());
    }

    @Test
    public void failedDownloadReportsErrorAndRecordsNothing() {
        // MISSING_MID makes SongServer answer 404, which the service reports as NET_ERROR. Only
        // the prefix is checked, because the path after the code is not asserted.
        int taskId = ServiceMgr.getDownloadProxy().addTask(song(SongServer.MISSING_MID, "Gone"), false, DownloadProxy.DownType.SONG, Quality.DOWNLOAD, delegate);
        ServiceTestHost.idle(0);

        assertEquals(1, finished.size());
        assertTrue(finished.get(0).startsWith(taskId + ":NET_ERROR:"));
        // After the failure, neither a download row nor a file under the expected name is left
        // behind.
        assertNull(DownloadHelper.getDownloadSong(SongServer.MISSING_MID, 0));
        assertFalse(new File(KwDirs.getDir(KwDirs.DOWNLOAD) + "Gone-Artist.2496").exists());
    }
}

/*
 * Robolectric tests of KwDirs path resolution. setUp initialises the Utils helper with the test
 * application, resets the ConfigManagerImpl singleton and empties the KwDirs.dirs cache, so each
 * test resolves its paths afresh. The tests check that ids map to fixed subfolders of HOME_PATH,
 * that LIBS sits beside the files dir and that ids offset by 100 give the same paths. They also
 * check that DOWNLOAD follows the configured download save_path.
 */
package cn.zenrevik.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.config.ConfigManagerImpl;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** KwDirs: every path sits under the app cache dir + "hifi/", ends with "/" and is created. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KwApp.class)
public class CommonDirsTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ConfigManagerImpl.instance = null;
        // Resolved paths are cached per id; start from an empty cache.
        java.util.Arrays.fill(KwDirs.dirs, null);
    }

    @Test
    public void pathsSitUnderTheCacheRootAndAreCreated() {
        String home = KwDirs.HOME_PATH;
        // The path is passed as the assertion message, so a failure shows the actual value.
        assertTrue(home, home.startsWith("/") && home.endsWith("/hifi/"));

        String p2p = KwDirs.getDir(KwDirs.P2PCACHE);
        assertEquals(home + "p2pcache/", p2p);
        // Resolving a directory also creates it on disk.
        assertTrue(new File(p2p).isDirectory());
        assertEquals(home + ".crash/", KwDirs.getDir(KwDirs.CRASH));
        assertEquals(home + ".playcache/", KwDirs.getDir(KwDirs.PLAYCACHE));
        // LIBS is the "lib" folder beside the files dir.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        assertEquals(files.getParent() + "/lib/", KwDirs.getDir(KwDirs.LIBS));
        // Ids from 100 resolve like id - 100.
        assertEquals(p2p, KwDirs.getDir(100 + KwDirs.P2PCACHE));
        // 100 + LOG gives the same log/ folder as LOG.
        assertEquals(home + "log/", KwDirs.getDir(100 + KwDirs.LOG));
    }

    @Test
    public void downloadDirFollowsTheConfiguredSavePath() {
        assertEquals(KwDirs.HOME_PATH + "music/", KwDirs.getDir(KwDirs.DOWNLOAD));

        File saveTo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs");
        ConfigManager.setStringValue("download", "save_path", saveTo.getPath(), false);
        // The cached DOWNLOAD entry has to be cleared, or getDir would return the music/ path it
        // resolved just above.
        KwDirs.dirs[KwDirs.DOWNLOAD] = null;
        // A trailing / is added to the configured path, so …/files/songs becomes …/files/songs/.
        assertEquals(saveTo.getPath() + "/", KwDirs.getDir(KwDirs.DOWNLOAD));
        assertTrue(saveTo.isDirectory());
    }
}

/*
 * Robolectric tests of ConfigManager's static typed setters and getters and of its list helpers.
 * Each value is checked both through ConfigManager and by reading the "appconf" SharedPreferences
 * file directly. setUp clears ConfigManagerImpl.instance so the manager is rebuilt for this test's
 * application, then opens the same preferences file. The tests show that values are stored as text
 * under a lowercased compound key and read case-insensitively. They also show that addList moves
 * an item to the front, drops repeats and trims the list to a cap.
 */
package cn.zenrevik.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenrevik.common.KwApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** ConfigManager through ConfigManagerImpl and PreferencesConfig into the "appconf" file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KwApp.class)
public class CommonConfigTest {

    private SharedPreferences appconf;

    @Before
    public void setUp() {
        // The singleton keeps the preferences of the first application it saw.
        ConfigManagerImpl.instance = null;
        appconf = RuntimeEnvironment.getApplication().getSharedPreferences("appconf", Context.MODE_PRIVATE);
    }

    @Test
    public void typedValuesAreStoredAsTextUnderTheSectionKey() {
        ConfigManager.setIntValue("PlayControl", "PlayMode", 3, false);
        ConfigManager.setBoolValue("download", "wifi", true, false);
        // 3000000000 is beyond the int range, so this value needs the long setter and getter.
        ConfigManager.setLongValue("stamp", 3000000000L, false);

        // The raw preference holds the text "3" under a lowercased key built from the section and
        // the key. The int getter still finds it with differently cased names.
        assertEquals("3", appconf.getString("playcontrol@kuwo@playmode", null));
        assertEquals(3, ConfigManager.getIntValue("playcontrol", "PLAYMODE", 0));
        assertTrue(ConfigManager.getBoolValue("download", "wifi", false));
        assertEquals(3000000000L, ConfigManager.getLongValue("stamp", 0));
        // Text that does not parse as the asked type gives the default.
        assertEquals(7, ConfigManager.getIntValue("stamp", 7));
        // Unlike the int case, the text "3" read as a boolean comes back false rather than the
        // default true.
        assertFalse(ConfigManager.getBoolValue("PlayControl", "PlayMode", true));
        assertTrue(ConfigManager.getBoolValue("PlayControl", "missing", true));
    }

    @Test
    public void listKeepsNewestFirstWithoutRepeatsUpToTheCap() {
        ConfigManager.setListValue("hist", Arrays.asList("x", "y", "z"), false);
        assertEquals(Arrays.asList("x", "y", "z"), ConfigManager.getListValue("hist"));

        // Adding an item that is already present moves it to the front, and cap 2 then cuts x, y,
        // z down to y, x.
        ConfigManager.addList("hist", "y", 2, false);
        assertEquals(Arrays.asList("y", "x"), ConfigManager.getListValue("hist"));
        ConfigManager.addList("hist", "n", 2, false);
        assertEquals(Arrays.asList("n", "y"), ConfigManager.getListValue("hist"));
        // An empty item changes nothing; a cap of 0 means no cap.
        ConfigManager.addList("hist", "", 2, false);
        ConfigManager.addList("hist", "m", 0, false);
        assertEquals(Arrays.asList("m", "n", "y"), ConfigManager.getListValue("hist"));
        // The list's length is stored as an int under the list's own key.
        assertEquals(3, appconf.getInt("hist", 0));
        assertTrue(ConfigManager.getListValue("none").isEmpty());
    }
}

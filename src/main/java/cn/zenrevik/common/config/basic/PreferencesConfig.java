/*
 * Stores settings in the application's private "appconf" SharedPreferences and maps each section
 * and key to one flat preference name. Scalars are written as strings and committed at once. A
 * list is stored as an integer count under the list name, plus one string per index under that
 * name followed by the index.
 */
package cn.zenrevik.common.config.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrevik.common.KwApp;

import java.util.ArrayList;
import java.util.List;

public class PreferencesConfig extends BaseConfig {
    public SharedPreferences prefs;

    public PreferencesConfig() {
        prefs = KwApp.getInstance().getSharedPreferences("appconf", Context.MODE_PRIVATE);
    }

    /**
     * With an empty section the key is used unchanged; otherwise both parts are lowercased and
     * joined by a fixed separator, so "PlayControl"/"PlayMode" and "playcontrol"/"playmode" map to
     * the same preference.
     */
    public static String buildKey(String section, String key) {
        String realKey = "";
        if (TextUtils.isEmpty(section)) {
            realKey = key;
        } else {
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            realKey = section.toLowerCase() + "@kuwo@" + key.toLowerCase();
        }
        return realKey;
    }

    @Override
    public final String getString(String section, String key, String strDefault) {
        return prefs.getString(buildKey(section, key), strDefault);
    }

    public final List getList(String section) {
        List<String> ret = new ArrayList<>();

        int count = prefs.getInt(section, 0);
        // Only entries up to the stored count are read, so leftovers from a longer earlier list
        // are never returned.
        for (int index = 0; index < count; index++) {
            ret.add(getString("", section + index, null));
        }

        return ret;
    }

    public final boolean setList(String section, List<String> list) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(buildKey("", section), list.size());
        for (int index = 0; index < list.size(); index++) {
            editor.remove(buildKey("", section) + index);
            editor.putString(section + index, list.get(index));
        }

        return editor.commit();
    }

    @Override
    public final boolean putString2(String section, String key, String value) {
        prefs.edit().putString(buildKey(section, key), value).commit();
        return true;
    }
}

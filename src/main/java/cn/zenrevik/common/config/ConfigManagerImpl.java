/*
 * Acts as a single process-wide config store that keeps every value as a string in
 * PreferencesConfig. Typed setters format the value with String.valueOf and write it, then post an
 * asynchronous change message when notify is set. Typed getters fall back to the caller's default
 * when a key is absent. Lists are kept as a count plus one entry per index, and addToList builds a
 * most-recent-first, size-capped list on top of getList and setList. Every accessor is
 * synchronized on the instance, so reads and writes run one at a time.
 */
package cn.zenrevik.common.config;

import android.text.TextUtils;

import cn.zenrevik.common.config.basic.PreferencesConfig;
import cn.zenrevik.common.messagemgr.Caller;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.IConfigMgrObserver;

import java.util.ArrayList;
import java.util.List;

public final class ConfigManagerImpl {
    public static ConfigManagerImpl instance;
    public PreferencesConfig preferences;

    public ConfigManagerImpl() {
        preferences = new PreferencesConfig();
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first callers all get the
     * same object and share one PreferencesConfig.
     */
    public static ConfigManagerImpl getInstance() {
        synchronized (ConfigManagerImpl.class) {
            if (instance == null) {
                instance = new ConfigManagerImpl();
            }
        }

        return instance;
    }

    public final synchronized int getInt(final String section, final String key,
    		final int defaultValue) {
        return preferences.getInt(section, key, defaultValue);
    }

    /**
     * Posts an asynchronous message through MsgMgr on MsgID.OBSERVER_CONF; the setters call this
     * only when notify is true.
     */
    private void notifyConfigChanged(String section, String key) {
        MsgMgr.asyncNotify(MsgID.OBSERVER_CONF, new Caller<IConfigMgrObserver>() {

            @Override
            public void call() {
            }

        });

    }

    public final synchronized long getLong(final String section, final String key,
    		final long defaultValue) {
        return preferences.getLong(section, key, defaultValue);
    }

    public final synchronized float getFloat(final String section, final String key,
    		final float defaultValue) {
        return preferences.getFloat(section, key, defaultValue);
    }

    public final synchronized String getString(final String section, final String key,
    		final String defaultValue) {
        return preferences
                .getString(section, key, defaultValue);
    }

    /**
     * Reads the raw string with a null default so that a missing key can be told apart;
     * Boolean.parseBoolean ignores case, so " TRUE " gives true while "1" or "yes" gives false.
     */
    public final synchronized boolean getBool(final String section, final String key,
    		final boolean defaultValue) {
        final String value = preferences.getString(section, key, null);

        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public final synchronized List getList(final String section) {
        return preferences.getList(section);
    }

    public final synchronized boolean setInt(final String section, final String key,
    		final int value, boolean notify) {
        // PreferencesConfig.putString2 returns true in every case, so notify alone decides whether
        // a message is posted.
        boolean bRet = preferences.putString2(section, key, String.valueOf(value));
        if (bRet && notify) {
            notifyConfigChanged(section, key);
        }
        return bRet;
    }

    public final synchronized boolean setLong(final String section, final String key,
    		final long value, boolean notify) {
        boolean bRet = preferences.putString2(section, key, String.valueOf(value));
        if (bRet && notify) {
            notifyConfigChanged(section, key);
        }
        return bRet;
    }

    public final synchronized boolean setFloat(final String section, final String key,
    		final float value, boolean notify) {
        boolean bRet = preferences.putString2(section, key, String.valueOf(value));
        if (bRet && notify) {
            notifyConfigChanged(section, key);
        }
        return bRet;
    }

    public final synchronized boolean setBool(final String section, final String key,
    		final boolean value, boolean notify) {
        boolean bRet = preferences.putString2(section, key, String.valueOf(value));
        if (bRet && notify) {
            notifyConfigChanged(section, key);
        }
        return bRet;
    }

    /**
     * The write result is not checked here, so this reports success and notifies whenever it is
     * asked to.
     */
    public final synchronized boolean setString(final String section, final String key,
    		final String value, boolean notify) {
        preferences.putString2(section, key, value);
        if (notify) {
            notifyConfigChanged(section, key);
        }
        return true;
    }

    public final synchronized boolean setList(final String section, final List<String> list, boolean notify) {
        boolean result = preferences.setList(section, list);
        if (result && notify) {
            notifyConfigChanged("", section);
        }
        return result;
    }

    /**
     * The read, reorder and write run under one lock, and the nested synchronized calls re-enter
     * that same lock; an empty or null item returns the current list without writing anything.
     */
    public final synchronized List<String> addToList(final String section, final String itemValue,
    		final int maxSize, boolean notify) {
        List<String> ret = getList(section);

        if (ret == null || ret != null && ret.isEmpty()) {
            ret = new ArrayList<>();
        }

        if (TextUtils.isEmpty(itemValue)) {
            return ret;
        }

        // A duplicate is removed first so that it moves to the front instead of appearing twice;
        // for example, [a, b, c] plus b with maxSize 2 becomes [b, a, c] and then [b, a].
        if (ret.contains(itemValue)) {
            ret.remove(itemValue);
        }

        ret.add(0, itemValue);
        // A maxSize of zero or less means there is no cap; the kept head is copied into a new
        // ArrayList rather than held as a subList view.
        if (maxSize > 0 && ret.size() > maxSize) {
            ret = new ArrayList<String>(ret.subList(0, maxSize));
        }

        setList(section, ret, notify);

        return ret;
    }
}

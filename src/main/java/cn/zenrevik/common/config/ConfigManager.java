package cn.zenrevik.common.config;

import java.util.List;

/**
 * Static front for ConfigManagerImpl; every number and boolean is stored as text.
 */
public final class ConfigManager {
    /**
     * 设置int key/value数据
     *
     * @param section 所要存储数据的段落名
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setIntValue(final String section, final String key, final int value,
    		boolean notify) {
        // Keys under a non-empty section are lowercased, so "PlayMode" and "playmode" name the
        // same entry.
        return ConfigManagerImpl.getInstance().setInt(section, key, value, notify);
    }

    /**
     * 设置int key/value数据
     *
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setIntValue(final String key, final int value, boolean notify) {
        // An empty section stores the key exactly as given, with its case kept.
        return ConfigManagerImpl.getInstance().setInt("", key, value, notify);
    }

    /**
     * 设置long key/value数据
     *
     * @param section 所要存储数据的段落名
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setLongValue(final String section, final String key,
    		final long value, boolean notify) {
        // Stored as String.valueOf(value), so getStringValue on the same key returns the digits.
        return ConfigManagerImpl.getInstance().setLong(section, key, value, notify);
    }

    /**
     * 设置long key/value数据
     *
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setLongValue(final String key, final long value, boolean notify) {
        return ConfigManagerImpl.getInstance().setLong("", key, value, notify);
    }

    /**
     * 设置float key/value数据
     *
     * @param section 所要存储数据的段落名
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setFloatValue(final String section, final String key,
    		final float value, boolean notify) {
        // Stored as text; getFloatValue trims it and parses it back.
        return ConfigManagerImpl.getInstance().setFloat(section, key, value, notify);
    }

    /**
     * 设置float key/value数据
     *
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setFloatValue(final String key, final float value, boolean notify) {
        return ConfigManagerImpl.getInstance().setFloat("", key, value, notify);
    }

    /**
     * 设置bool key/value数据
     *
     * @param section 所要存储数据的段落名
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setBoolValue(final String section, final String key,
    		final boolean value, boolean notify) {
        // Stored as "true" or "false"; getBoolValue parses the trimmed text with
        // Boolean.parseBoolean.
        return ConfigManagerImpl.getInstance().setBool(section, key, value, notify);
    }

    /**
     * 设置bool key/value数据
     *
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setBoolValue(final String key, final boolean value, boolean notify) {
        return ConfigManagerImpl.getInstance().setBool("", key, value, notify);
    }

    /**
     * 设置string key/value数据
     *
     * @param section 所要存储数据的段落名
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setStringValue(final String section, final String key,
    		final String value, boolean notify) {
        // Returns true even if the write does not succeed, and notifies whenever notify is set.
        return ConfigManagerImpl.getInstance().setString(section, key, value, notify);
    }

    /**
     * 设置string key/value数据
     *
     * @param key 所要存储数据的key值
     * @param value 所要存储到的值
     * @return 是否成功
     */
    public static boolean setStringValue(final String key, final String value, boolean notify) {
        return ConfigManagerImpl.getInstance().setString("", key, value, notify);
    }

    /**
     * Here the key is the list name. Items sit under that name followed by their index, e.g.
     * "hist0", "hist1".
     */
    public static boolean setListValue(String key, List l, boolean notify) {
        return ConfigManagerImpl.getInstance().setList(key, l, notify);
    }
    /**
     * 获取int key的值
     *
     * @param section 所要获取数据的段落名
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static int getIntValue(final String section, final String key, final int def) {
        // Text that does not parse as an int, such as "4.2", yields def.
        return ConfigManagerImpl.getInstance().getInt(section, key, def);
    }

    /**
     * 获取int key的值
     *
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static int getIntValue(final String key, final int def) {
        // Looks up the key with its case kept, unlike the sectioned overload.
        return ConfigManagerImpl.getInstance().getInt("", key, def);
    }

    /**
     * 获取long key的值
     *
     * @param section 所要获取数据的段落名
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static long getLongValue(final String section, final String key, final long def) {
        // Text that does not parse as a long yields def.
        return ConfigManagerImpl.getInstance().getLong(section, key, def);
    }

    /**
     * 获取long key的值
     *
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static long getLongValue(final String key, final long def) {
        return ConfigManagerImpl.getInstance().getLong("", key, def);
    }

    /**
     * 获取float key的值
     *
     * @param section 所要获取数据的段落名
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static float getFloatValue(final String section, final String key, final float def) {
        return ConfigManagerImpl.getInstance().getFloat(section, key, def);
    }

    /**
     * 获取float key的值
     *
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static float getFloatValue(final String key, final float def) {
        return ConfigManagerImpl.getInstance().getFloat("", key, def);
    }

    /**
     * 获取bool key的值
     *
     * @param section 所要获取数据的段落名
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static boolean getBoolValue(final String section, final String key, final boolean def) {
        // Only "true", in any case, gives true; any other stored text gives false; only a missing
        // entry gives def.
        return ConfigManagerImpl.getInstance().getBool(section, key, def);
    }

    /**
     * 获取bool key的值
     *
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static boolean getBoolValue(final String key, final boolean def) {
        return ConfigManagerImpl.getInstance().getBool("", key, def);
    }

    /**
     * 获取String key的值
     *
     * @param section 所要获取数据的段落名
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static String getStringValue(final String section, final String key,
    		final String def) {
        return ConfigManagerImpl.getInstance().getString(section, key, def);
    }

    /**
     * 获取String key的值
     *
     * @param key 所要获取数据的key值
     * @param def 如果没有值，返回的默认值
     * @return 返回获取到的值，或者设置为默认值的值
     */
    public static String getStringValue(final String key, final String def) {
        return ConfigManagerImpl.getInstance().getString("", key, def);
    }

    /**
     * Returns an empty list when nothing is stored. An item missing from storage comes back as
     * null.
     */
    public static List getListValue(final String section) {
        return ConfigManagerImpl.getInstance().getList(section);
    }

    /**
     * Moves itemValue to the front, drops duplicates and keeps at most maxSize items; maxSize <= 0
     * means no cap.
     */
    public static List addList(final String sectionName, final String itemValue, final int maxSize,
    		boolean notify) {
        return ConfigManagerImpl.getInstance().addToList(sectionName, itemValue, maxSize, notify);
    }
}

/*
 * Serves as the base for string-backed settings. Subclasses supply the raw string get and put, and
 * the numeric getters here parse that string, returning the caller's default when the key is
 * absent or the text does not parse.
 */
package cn.zenrevik.common.config.basic;

public abstract class BaseConfig {
    public abstract boolean putString2(final String section, final String key, final String value);

    public abstract String getString(final String section, final String key, final String defaultVaule);

    public final int getInt(final String section, final String key, final int defaultValue) {
        // The null default lets a missing key be detected before parsing. The text is trimmed, so
        // " 42 " gives 42, while "4.2" or an out-of-range number throws NumberFormatException and
        // falls back to defaultValue.
        final String val = getString(section, key, null);

        if (val == null) {
            return defaultValue;
        }

        int ret = defaultValue;
        try {
            ret = Integer.parseInt(val.trim());
        } catch (final NumberFormatException e) {
            ret = defaultValue;
        }

        return ret;
    }

    public final long getLong(final String section, final String key, final long defaultValue) {
        final String val = getString(section, key, null);

        if (val == null) {
            return defaultValue;
        }

        long ret = defaultValue;
        try {
            ret = Long.parseLong(val.trim());
        } catch (final NumberFormatException e) {
            ret = defaultValue;
        }

        return ret;
    }

    public final float getFloat(final String section, final String key, final float defaultValue) {
        final String val = getString(section, key, null);

        if (val == null) {
            return defaultValue;
        }

        float ret = defaultValue;
        try {
            ret = Float.parseFloat(val.trim());
        } catch (final NumberFormatException e) {
            ret = defaultValue;
        }

        return ret;
    }
}

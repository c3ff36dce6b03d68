/*
 * Defines string names for the config store: one section name that groups the playback-state keys
 * (mode, list name, position, duration, progress), plus standalone keys for download limits and
 * counts, the first-download flag and the local sort type.
 */
package cn.zenrevik.common.config;

public class ConfigConstant {

    public static final String SECTION_PLAYCTRL = "PlayControl";
    public static final String KEY_PLAYCTRL_PLAYMODE = "PlayMode";
    public static final String KEY_PLAYCTRL_CURLIST = "CurListName";

    public static final String KEY_PLAYCTRL_CURPOS = "CurMusicPos";

    public static final String KEY_PLAYCTRL_CURDURATION = "CurDuration";

    public static final String KEY_PLAYCTRL_CURPROGRESS = "CurProgress";

    public static final String KEY_DOWNLOAD_MAX_SAVE = "downlaod_max_save";

    public static final String KEY_LOCAL_SORT_TYPE= "local_sort_type";

    public static final String KEY_DOWNLOAD_ADD_COUNT = "download_add_count";

    public static final String KEY_DOWNLOAD_FIRST_TIME = "first_download";
}

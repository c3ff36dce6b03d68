/*
 * Keeps three browsing histories as lists in SharedPreferencesUtil, under the keys history,
 * songhistory and vinyhistory. Each save method reads the stored list, removes entries with the
 * same id, appends the new entry and writes the list back. The newest item therefore ends up last,
 * and a revisited item moves to the end. When the deduplicated list still holds 51 or more
 * entries, the oldest one at index 0 is dropped first. save() and saveHistory() only forward to
 * the watch and vinyl methods.
 */
package com.priterel.music.utils;

import com.priterel.music.model.SongListModel;
import com.priterel.music.model.VinyHistoryModel;
import com.priterel.music.model.WatchHistoryModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaveHistoryUtil {
    /**
     * 保存视频浏览历史
     * @param v_id
     * @param v_url
     * @param v_name
     */
    public static void saveWatchHistory(String v_id, String v_url, String v_name) {
        // This list is used only when nothing is stored yet: a null or empty stored list is
        // replaced by this one-element list.
        List<WatchHistoryModel> history = new ArrayList<WatchHistoryModel>();
        WatchHistoryModel watch = new WatchHistoryModel();
        watch.v_id = v_id;
        watch.v_url = v_url;
        watch.v_name = v_name;
        try {
            List<WatchHistoryModel> temp = SharedPreferencesUtil.getDataList("history", WatchHistoryModel.class);
            if (temp != null && temp.size() > 0) {
                Iterator<WatchHistoryModel> it = temp.iterator();
                while (it.hasNext()) { //去重
                    WatchHistoryModel sitem = it.next();
                    // Entries match on v_id alone, so a new URL or name for the same id replaces
                    // the old record. A stored entry with a null v_id throws here; the catch below
                    // prints it and nothing is saved.
                    if (sitem.v_id.equals(v_id)) {
                        it.remove();
                    }
                }
                // The size cap applies after deduplication. For example, 51 stored entries with no
                // match take the else branch: they lose index 0, gain the new entry and stay at
                // 51. If one entry matched, the list shrinks to 50 and the new entry is simply
                // appended.
                if (temp.size()<51) {
                    temp.add(watch);
                    SharedPreferencesUtil.putDataList("history", temp);
                }else {
                    temp.remove(0);
                    temp.add(watch);
                    SharedPreferencesUtil.putDataList("history", temp);
                }
            }else {
                history.add(watch);
                SharedPreferencesUtil.putDataList("history", history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存歌单浏览历史
     * @param s_id
     * @param s_name
     */
    public static void saveSongHistory(String s_id, String s_name) {
        List<SongListModel.SongListItem> history = new ArrayList<SongListModel.SongListItem>();
        SongListModel.SongListItem song = new SongListModel.SongListItem();
        song.s_id = s_id;
        song.s_name = s_name;
        // Unlike the other two methods, this one has no try/catch, so exceptions from the store,
        // or from a stored null s_id, reach the caller.
        List<SongListModel.SongListItem> temp = SharedPreferencesUtil.getDataList("songhistory", SongListModel.SongListItem.class);
        if (temp!=null && temp.size()>0) {
            Iterator<SongListModel.SongListItem> it = temp.iterator();
            while (it.hasNext()) { //去重
                SongListModel.SongListItem sitem = it.next();
                if (sitem.s_id.equals(s_id)) {
                    it.remove();
                }
            }
            if (temp.size()<51) {
                temp.add(song);
                SharedPreferencesUtil.putDataList("songhistory", temp);
            }else {
                temp.remove(0);
                temp.add(song);
                SharedPreferencesUtil.putDataList("songhistory", temp);
            }
        }else {
            history.add(song);
            SharedPreferencesUtil.putDataList("songhistory", history);
        }

    }

    /**
     * 保存黑胶浏览历史
     * @param s_id
     * @param s_name
     */
    public static void saveVinylHistory(String s_id, String s_name, String musicurl, String pic, String musicid, String singer, String sourceLyric) {
        List<VinyHistoryModel> history = new ArrayList<VinyHistoryModel>();
        VinyHistoryModel vinyl = new VinyHistoryModel();
        // Arguments go into fields with other names: musicurl into filesize, pic into samplerate,
        // singer into albumname, sourceLyric into artist and musicid into aid. Code that reads
        // vinyhistory must use the same mapping.
        vinyl.mid = s_id;
        vinyl.songname = s_name;
        vinyl.filesize = musicurl;
        vinyl.samplerate = pic;
        vinyl.albumname = singer;
        vinyl.artist = sourceLyric;
        vinyl.aid = musicid;
        try {
            List<VinyHistoryModel> temp = SharedPreferencesUtil.getDataList("vinyhistory", VinyHistoryModel.class);
            if (temp != null && temp.size() > 0) {
                Iterator<VinyHistoryModel> it = temp.iterator();
                while (it.hasNext()) { //去重
                    VinyHistoryModel sitem = it.next();
                    if (sitem.mid.equals(s_id)) {
                        it.remove();
                    }
                }
                if (temp.size()<51) {
                    temp.add(vinyl);
                    SharedPreferencesUtil.putDataList("vinyhistory", temp);
                }else {
                    temp.remove(0);
                    temp.add(vinyl);
                    SharedPreferencesUtil.putDataList("vinyhistory", temp);
                }
            }else {
                history.add(vinyl);
                SharedPreferencesUtil.putDataList("vinyhistory", history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void save(String v_id, String v_url, String v_name) {
        saveWatchHistory(v_id, v_url, v_name);
    }

    public static void saveHistory(String s_id, String s_name, String musicurl, String pic, String musicid, String singer, String sourceLyric) {
        saveVinylHistory(s_id, s_name, musicurl, pic, musicid, singer, sourceLyric);
    }
}

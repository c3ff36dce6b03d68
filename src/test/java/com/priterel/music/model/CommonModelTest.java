/*
 * Checks how Gson maps a song detail reply onto SongModel: the top-level expire field, every field
 * under data including the background picture array, and a null data when the reply has none.
 */
package com.priterel.music.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/** The song detail reply as AudioPlayer parses it: gson.fromJson(body, SongModel.class). */
public class CommonModelTest {

    @Test
    public void songDetailReplyFillsSongModel() {
        String body = "{\"code\":200,\"msg\":\"ok\",\"cost\":3,\"expire\":600,\"data\":{"
                + "\"s_id\":\"s12\",\"s_name\":\"Song\",\"s_headerpic\":\"h.png\",\"s_lrc\":\"l.lrc\","
                + "\"s_bkgpic\":[\"b.png\"],\"s_circlepic\":\"c.png\",\"s_url\":\"http://127.0.0.1/s12.mp3\"}}";

        SongModel song = new Gson().fromJson(body, SongModel.class);

        assertEquals(600, song.expire);
        assertEquals("s12", song.getData().s_id);
        assertEquals("Song", song.data.s_name);
        assertEquals("h.png", song.data.s_headerpic);
        assertEquals("l.lrc", song.data.s_lrc);
        assertEquals("b.png", song.data.s_bkgpic[0]);
        assertEquals("c.png", song.data.s_circlepic);
        assertEquals("http://127.0.0.1/s12.mp3", song.data.s_url);
        // A reply that carries only a code leaves data null rather than an empty object, so
        // readers of data need a null check.
        assertNull(new Gson().fromJson("{\"code\":404}", SongModel.class).data);
    }
}

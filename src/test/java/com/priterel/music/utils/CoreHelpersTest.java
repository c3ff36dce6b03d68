/*
 * Exercises the network, cache and preference helpers inside a Robolectric app. A local HttpServer
 * records the last request it saw and answers by path. The tests check that OKUtils sends any host
 * to the music.server address, that results come back on the main thread with the right code,
 * message and body, that UrlCache expires entries by age, that preferences read the same under
 * every alias, and that watch history replaces a saved id.
 */
package com.priterel.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.priterel.music.model.WatchHistoryModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    private HttpServer server;
    /**
     * The server thread sets this value and the test thread reads it, so it is held in an
     * AtomicReference.
     */
    private final AtomicReference<String> seen = new AtomicReference<>();

    /** A server answering /ok with a good JSON reply, /fail with HTTP 500, anything else with JSON code 404. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            // The value recorded is the method, the path with its query, and the body, for example
            // "POST /ok/index?x=1 {}".
            seen.set(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
            String path = ex.getRequestURI().getPath();
            boolean ok = !path.startsWith("/fail");
            // /ok gets a good JSON reply with code 200. /fail gets "boom" with HTTP 500. Any other
            // path gets HTTP 200 whose JSON code is 404.
            byte[] reply = (path.startsWith("/ok") ? "{\"code\":200,\"expire\":60000}"
                    : ok ? "{\"code\":404,\"msg\":\"no such song\"}" : "boom").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ok ? 200 : 500, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty("music.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("music.server");
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends a request and runs the main looper until the callback has come. */
    private HttpResult call(String url, boolean byOnResponse) throws Exception {
        // Both references are written on the callback's thread and read here, and the thread is
        // captured so the test can check it.
        final AtomicReference<HttpResult> got = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        // One variant overrides onResponse and the other onResult, so both callback routes are
        // exercised.
        OKUtils.Func1 func = byOnResponse ? new OKUtils.Func1() {
            @Override
            public void onResponse(HttpResult result) {
                thread.set(Thread.currentThread());
                got.set(result);
            }
        } : new OKUtils.Func1() {
            @Override
            public void onResult(HttpResult result) {
                thread.set(Thread.currentThread());
                got.set(result);
            }
        };
        OKUtils.getInstance().request(url, new RequestParams(), func);
        // Up to 500 rounds of 10 ms, about 5 s of real time, with the main looper idled each round
        // so posted callbacks can run.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // If no callback came, the captured thread is null and the test fails here.
        assertSame("callbacks run on the main thread", Looper.getMainLooper().getThread(), thread.get());
        return got.get();
    }

    @Test
    public void okUtilsSendsEveryHostToTheServerSettingAndReportsTheReply() throws Exception {
        // The host differs from the server's, yet the request is expected at the local server with
        // its path and query intact.
        HttpResult good = call("http://api.music.example/ok/index?x=1", false);
        assertEquals(200, good.getCode());
        assertEquals("{\"code\":200,\"expire\":60000}", good.getData().toString());
        // Empty params show up as a POST whose body is "{}".
        assertEquals("POST /ok/index?x=1 {}", seen.get());

        // With an HTTP 500, the code is 500 and the raw body "boom" is kept.
        HttpResult bad = call("http://backend.example/fail", true);
        assertEquals(500, bad.getCode());
        assertEquals("boom", bad.getBody().toString());
        // When HTTP succeeds but the JSON code is 404, the result takes that code and uses msg as
        // its message.
        HttpResult refused = call("http://api.player.example/songdetail/9", false);
        assertEquals(404, refused.getCode());
        assertEquals("no such song", refused.getMessage());

        int closedPort;
        // Binding to port 0 and then closing the socket leaves a port with nothing listening on
        // it.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("music.server", "http://127.0.0.1:" + closedPort);
        HttpResult unreachable = call("http://api.music.example/ok", false);
        // A failed connection yields code -1 and a message that names the exception.
        assertEquals(-1, unreachable.getCode());
        assertTrue(unreachable.getMessage(), unreachable.getMessage().contains("Exception"));
    }

    @Test
    public void urlCacheAnswersUntilTheEntryIsOlderThanTheGivenMilliseconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An entry that was never saved reads as null.
        assertNull(UrlCache.getCache(context, "http://api.music.example/set/about", 60000));
        UrlCache.saveCache(context, "{\"a\":1}", "http://api.music.example/set/about");
        assertEquals("{\"a\":1}", UrlCache.load(context, "http://api.music.example/set/about", 60000));
        Thread.sleep(30);
        // Thirty milliseconds after saving, a maximum age of 10 ms treats the entry as stale.
        assertNull(UrlCache.readCache(context, "http://api.music.example/set/about", 10));
        // Entries are kept per URL, so a different URL misses.
        assertNull(UrlCache.getCache(context, "http://api.music.example/other", 60000));
    }

    @Test
    public void sharedPreferencesUtilKeepsOneStoreUnderAllItsNames() {
        SharedPreferencesUtil.saveData("tvcache", 1);
        // A value saved through saveData reads back through getParam and get.
        assertEquals(1, (int) SharedPreferencesUtil.getParam("tvcache", 0));
        assertEquals(1, (int) SharedPreferencesUtil.get("tvcache", 0));
        SharedPreferencesUtil.put("conf_record_dur", "30");
        assertEquals("30", SharedPreferencesUtil.getData("conf_record_dur", "45"));
        // SpUtil reads the same store, so it sees the "30" saved through put.
        assertEquals("30", SpUtil.get("conf_record_dur", "45"));
        // A key that was never saved returns the default that was passed in.
        assertEquals(7, (int) SharedPreferencesUtil.getParam("absent", 7));

        SaveHistoryUtil.save("v1", "u1", "first");
        SaveHistoryUtil.saveWatchHistory("v2", "u2", "second");
        // Saving v1 again replaces its entry rather than adding a third one.
        SaveHistoryUtil.save("v1", "u1", "first again");
        List<WatchHistoryModel> history = SharedPreferencesUtil.getList("history", WatchHistoryModel.class);
        assertEquals(2, history.size());
        assertEquals("v2", history.get(0).v_id);
        // The new v1 entry comes after v2, with its updated name.
        assertEquals("first again", history.get(1).v_name);
    }
}

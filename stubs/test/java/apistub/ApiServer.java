// Stand-in for the servers the app talks to: the content API (api.*.example, backend.example,
// server.example, content.example, qr.vendor.example), the vinyl API (api_2496...), the QR-login
// and QR-pay socket on port 9501, the QR pay site (qr.paysite.example), the account SDK's servers
// (/app/v1/ handed to AccountStub; login.example's device login) and the host lists
// (etc.media.example). One local HTTP server answers them all by path; the app's server setting
// sends every host here. Content comes from apistub/catalog.json; collections, VIP and orders
// live in memory. VIP checks answer "not VIP" and pay answers "unpaid" unless a test calls
// setVip / setPaid.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A local HTTP server and a line-based TCP socket answer the app's API calls from a JSON catalog
 * read off the classpath, with collections, VIP end times, QR login codes and orders kept in
 * memory. handle counts and logs each request, passes /app/v1/ paths to AccountStub, answers the
 * failing prefix with 500, decodes the path segments and hands them to route, which dispatches by
 * path to the index, music, video, collection, vinyl, login and pay builders. start must run
 * first: it sets base, which prefixes every URL in the replies. Tests steer state through setVip,
 * setPaid, scanLogin and the setters, and read hits and requests.
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Eight RGB colours; image picks one by the path's hash, e.g. a masked hash of 10 gives index
     * 10 % 8 = 2.
     */
    private static final int[] PALETTE = {0x3F51B5, 0x00796B, 0x8E24AA, 0xC62828, 0x2E7D32, 0xEF6C00, 0x455A64, 0x6D4C41};

    /** The catalog the stand-in serves; a test may change it (e.g. the update entry's versioncode). */
    public final JsonObject catalog;
    /**
     * null until start; handle, route and the builders all need it.
     */
    private HttpServer http;
    private ServerSocket socketServer;
    private String base;

    /**
     * Used by paged when a request has no pagesize; volatile because tests set it on their own
     * thread while pool threads read it.
     */
    private volatile int pageSize = 30;
    /**
     * null means no request is failed.
     */
    private volatile String failing;
    private volatile boolean autoLogin;
    /**
     * 0 means the vinyl album-style route answers normally.
     */
    private volatile int albumStyleStatus;

    /**
     * user id -> VIP end in epoch seconds; every check compares it with the current seconds, so an
     * entry that has run out reads as not VIP.
     */
    private final Map<String, Long> vipUntil = new ConcurrentHashMap<>();
    // user id -> kind (mp3, mp3topic, mv, mvtopic, vinyl) -> item id -> list item, in order of collecting
    private final Map<String, Map<String, LinkedHashMap<String, Map<String, Object>>>> collects = new HashMap<>();
    /**
     * Every code handed out by /login/login_code_url; scanLogin refuses any other code.
     */
    private final Set<String> loginCodes = ConcurrentHashMap.newKeySet();
    /**
     * Codes already scanned; Conn.serve checks this when a client sends its code, so a scan that
     * comes before the app starts waiting still logs it in.
     */
    private final Set<String> scannedCodes = ConcurrentHashMap.newKeySet();
    /**
     * order id -> regid of the request that created it; the pay status query answers 404 for ids
     * missing here.
     */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    /**
     * setPaid adds to this without checking orders, so any id can be marked paid.
     */
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private volatile String lastLoginCode;
    private volatile String lastOrderId;
    /**
     * Live socket clients; copy-on-write so scanLogin and setPaid can walk it while serve threads
     * add and remove themselves.
     */
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final AccountStub accounts = new AccountStub();
    /**
     * hardware code -> user id handed out on first login.
     */
    private final Map<String, String> hardwareUsers = new ConcurrentHashMap<>();
    /**
     * Exact request path -> count; hits(prefix) adds the matching entries.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final List<String> requestLog = new CopyOnWriteArrayList<>();
    /**
     * Rendered PNG bytes keyed "path@WxH", so repeated image requests skip drawing and encoding.
     */
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public ApiServer() {
        // The catalog must be on the classpath at apistub/catalog.json; without it construction
        // fails at once rather than on the first request.
        InputStream in = ApiServer.class.getResourceAsStream("/apistub/catalog.json");
        if (in == null) {
            throw new IllegalStateException("apistub/catalog.json is not on the classpath");
        }
        catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Binds the HTTP server and the 9501 socket stand-in to free ports on 127.0.0.1. */
    public ApiServer start() throws IOException {
        // Loopback only, and port 0 lets the system pick a free port, so several servers can run
        // side by side.
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        // One context at "/" catches every path; handle does all the routing.
        http.createContext("/", this::handle);
        // Daemon threads never keep the JVM alive if stop is not called; the cached pool gives
        // each concurrent exchange its own thread.
        http.setExecutor(Executors.newCachedThreadPool(daemon("apistub-http")));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        // Port 0 again, with a backlog of 50 pending connections.
        socketServer = new ServerSocket(0, 50, local);
        // acceptLoop runs until stop closes the ServerSocket, which makes accept throw.
        daemon("apistub-9501").newThread(this::acceptLoop).start();
        return this;
    }

    /**
     * Each field is null-checked, so stop can run even if start never bound anything; closing a
     * client socket makes its readLine throw and its serve loop drop it from conns.
     */
    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        try {
            if (socketServer != null) {
                socketServer.close();
            }
            for (Conn c : conns) {
                c.socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    public String baseUrl() {
        return base;
    }

    /**
     * Needs start to have run, since http is null before.
     */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The port that stands for the QR login/pay socket port 9501. */
    public int socketPort() {
        return socketServer.getLocalPort();
    }

    /** The user the QR login logs in. */
    public String userId() {
        // Read afresh from the catalog each call, so a test that edits catalog.user sees its
        // change.
        return catalog.getAsJsonObject("user").get("id").getAsString();
    }

    /**
     * true gives 30 days from now in epoch seconds, which /checkvip and loginReply read; false
     * removes the entry.
     */
    public void setVip(String uid, boolean vip) {
        if (vip) {
            vipUntil.put(uid, System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        } else {
            vipUntil.remove(uid);
        }
    }

    /** Default page size of the paged lists when the request sends no pagesize. */
    public void setPageSize(int size) {
        pageSize = size;
    }

    /** A non-zero status makes the vinyl album-style route answer that status with no data. */
    public void setAlbumStyleStatus(int status) {
        albumStyleStatus = status;
    }

    /** Requests whose path starts with the prefix are answered with code 500 (null: none). */
    public void setFailing(String pathPrefix) {
        // Also ignores /app/v1/ paths, which handle hands off before this check; a prefix such as
        // "/index/" fails every index route.
        failing = pathPrefix;
    }

    /** When on, a QR login code is scanned by the stand-in user one second after the app waits on it. */
    public void setAutoLogin(boolean on) {
        // Only codes handed out by /login/login_code_url qualify; the check happens when a client
        // sends the code on the socket.
        autoLogin = on;
    }

    /** Scans the newest QR login code (as if with a phone): the app waiting on it gets the user. */
    public boolean scanLogin() {
        // The volatile field is read once, so the null check and the scan see the same code.
        String last = lastLoginCode;
        return last != null && scanLogin(last);
    }

    /**
     * An unknown code returns false and is not recorded; a known one is stored in scannedCodes for
     * clients that connect later, and each client already waiting on it gets the login reply after
     * a 100 ms pause.
     */
    public boolean scanLogin(String code) {
        if (!loginCodes.contains(code)) {
            return false;
        }
        scannedCodes.add(code);
        for (Conn c : conns) {
            if (code.equals(c.body)) {
                c.send(GSON.toJson(loginReply()), 100);
            }
        }
        return true;
    }

    /** Marks a QR pay order paid: the app waiting on it on the socket is told so. */
    public void setPaid(String orderId) {
        // Like scanLogin: clients already waiting on the order id get "PAID", and clients that
        // send it later are told in serve.
        paidOrders.add(orderId);
        for (Conn c : conns) {
            if (orderId.equals(c.body)) {
                c.send("PAID", 100);
            }
        }
    }

    /**
     * null until the first /zc/create.
     */
    public String lastOrderId() {
        return lastOrderId;
    }

    /** The account SDK server (paths /app/v1/), for its code(phone), addPhone, has, password. */
    public AccountStub accounts() {
        return accounts;
    }

    /** Number of requests whose path starts with the prefix. */
    public int hits(String pathPrefix) {
        // Adds the counts of every exact path with the prefix, e.g. /index/splash 2 and
        // /index/topic 1 give hits("/index/") = 3; account paths are counted too.
        int n = 0;
        for (Map.Entry<String, Integer> e : hits.entrySet()) {
            if (e.getKey().startsWith(pathPrefix)) {
                n += e.getValue();
            }
        }
        return n;
    }

    /** Every request as "METHOD path?query params". */
    public List<String> requests() {
        // A copy, so the caller's list does not change as more requests arrive.
        return new ArrayList<>(requestLog);
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = new ApiServer().start();
        System.out.println("base " + s.baseUrl() + " socket " + s.socketPort());
        // Joining the current thread never returns, so the server runs until the process is
        // killed.
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Account paths are counted and logged without their parameters, never hit by the failing
        // prefix, and AccountStub writes and closes the exchange itself.
        if (path.startsWith("/app/v1/")) {
            hits.merge(path, 1, Integer::sum);
            requestLog.add(ex.getRequestMethod() + " " + path);
            accounts.handle(ex);
            return;
        }
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            // The body is read up front so a form or JSON body can be merged with the query into
            // one parameter map.
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = params(rawQuery, new String(body, StandardCharsets.UTF_8));
            hits.merge(path, 1, Integer::sum);
            // Logged as e.g. "GET /checkvip/42 {}", with the merged parameters last.
            requestLog.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery) + " " + p);
            // Checked after counting, so failed requests still show in hits and requests.
            if (failing != null && path.startsWith(failing)) {
                json(ex, envelope(500, "stand-in failure", null));
                return;
            }
            // Splitting the raw path before decoding keeps an encoded "/" inside its segment; "+"
            // becomes "%2B" first so URLDecoder keeps it as a plus, not a space, e.g.
            // "/searchallmusic/a+b%20c" gives ["searchallmusic", "a+b c"].
            String[] seg = ex.getRequestURI().getRawPath().substring(1).split("/");
            for (int i = 0; i < seg.length; i++) {
                seg[i] = URLDecoder.decode(seg[i].replace("+", "%2B"), "UTF-8");
            }
            route(ex, path, seg, p);
        } catch (Exception e) {
            // Any exception from routing becomes a 500 envelope that carries the exception text.
            e.printStackTrace();
            json(ex, envelope(500, e.toString(), null));
        } finally {
            // The exchange is closed on every path, success or failure.
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, String[] seg, Map<String, String> p) throws IOException {
        String first = seg[0];
        // The last segment or "" for one-segment paths, e.g. "/checkvip/42" gives first "checkvip"
        // and arg "42"; the checks below are tried in order, so an earlier prefix wins.
        String arg = seg.length > 1 ? seg[seg.length - 1] : "";
        if (path.startsWith("/front/")) {
            vinyl(ex, path, p);
        } else if (path.equals("/api/account/login")) {
            hardwareLogin(ex, p);
        } else if (path.startsWith("/img/")) {
            // Every image path gets a plain PNG, sized by the w and h query parameters.
            send(ex, 200, "image/png", image(path, p));
        } else if (path.startsWith("/media/song/") || path.startsWith("/media/vinyl/")) {
            // Every song and vinyl path, whatever its extension (.wav, .flac, .mp3), gets the same
            // short WAV.
            send(ex, 200, "audio/wav", wav());
        } else if (path.startsWith("/media/mv/")) {
            if (path.endsWith(".m3u8")) {
                // The playlist names one 10-second segment at the same path with .ts, e.g.
                // /media/mv/7.m3u8 points at base + /media/mv/7.ts; the query, such as def, is not
                // carried over.
                String ts = path.replace(".m3u8", ".ts");
                send(ex, 200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + base + ts
                        + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
            } else {
                // Four 188-byte MPEG-TS packets, each opening with the 0x47 sync byte and
                // otherwise zero.
                byte[] bytes = new byte[188 * 4];
                for (int i = 0; i < bytes.length; i += 188) {
                    bytes[i] = 0x47;
                }
                send(ex, 200, "video/mp2t", bytes);
            }
        } else if (path.startsWith("/lrc/")) {
            // "<songId>.lrc" names the song; its catalog "lrc" array is sent one entry per line.
            JsonObject song = byId("songs", "id", arg.replace(".lrc", ""));
            if (song == null) {
                send(ex, 404, "text/plain", "no lyrics".getBytes(StandardCharsets.UTF_8));
            } else {
                StringBuilder sb = new StringBuilder();
                for (JsonElement line : song.getAsJsonArray("lrc")) {
                    sb.append(line.getAsString()).append('\n');
                }
                send(ex, 200, "text/plain; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/checkupdate")) {
            // A copy, so prefixing base to url leaves the catalog as it is, while a test's edits
            // to catalog.update show up on the next request.
            JsonObject update = catalog.getAsJsonObject("update").deepCopy();
            update.addProperty("url", base + str(update, "url"));
            json(ex, envelope(200, "ok", update));
        } else if (path.startsWith("/media/update/")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/getip")) {
            // The caller's own address, normally 127.0.0.1.
            send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/index/")) {
            json(ex, index(arg, p));
        } else if (path.startsWith("/search") || path.startsWith("/songs/") || path.startsWith("/songdetail/")) {
            json(ex, music(seg, p));
        } else if (path.startsWith("/topic/") || path.startsWith("/playlist/") || path.equals("/switch/definition")) {
            json(ex, video(seg, p));
        } else if (path.equals("/collection") || (first.startsWith("get") && first.endsWith("collects"))) {
            json(ex, collection(first, p));
        } else if (path.startsWith("/checkvip/")) {
            Long until = vipUntil.get(arg);
            // VIP only while the end time is still ahead; a user set at time T gets timestamp T +
            // 2592000 and starttime T, and a non-VIP user gets "0", paymode 0, "0".
            boolean vip = until != null && until > System.currentTimeMillis() / 1000;
            json(ex, envelope(200, "ok", m("starttime", vip ? String.valueOf(until - 30L * 24 * 3600) : "0",
                    "paymode", vip ? 1 : 0, "timestamp", vip ? String.valueOf(until) : "0")));
        } else if (path.equals("/set/about")) {
            json(ex, envelope(200, "ok", catalog.get("about")));
        } else if (path.equals("/notice")) {
            // The notice gets a 320x180 imgurl only when the catalog has none.
            json(ex, envelope(200, "ok", withPic(catalog.getAsJsonObject("notice"), "imgurl", "notice/n1")));
        } else if (path.equals("/pay/reminder")) {
            json(ex, envelope(200, "ok", catalog.get("vipreminder")));
        } else if (path.equals("/vipinfo")) {
            // the VIP screen's pay items: the reminder's offers, paid through /zc/create
            List<Object> items = new ArrayList<>();
            int id = 1;
            for (JsonElement e : catalog.getAsJsonObject("vipreminder").getAsJsonArray("datalist")) {
                JsonObject o = e.getAsJsonObject();
                // Items are numbered 1, 2, 3 in datalist order, with the catalog's oriprice as
                // p_mark.
                items.add(m("p_id", String.valueOf(id++), "p_name", str(o, "name"), "p_price", str(o, "price"), "p_mark", str(o, "oriprice")));
            }
            json(ex, envelope(200, "ok", m("p_bkg", base + "/img/vip/bkg.png?w=320&h=180", "p_notice",
                    catalog.getAsJsonObject("vipreminder").get("title").getAsString(), "datalist", items)));
        } else if (path.equals("/record/poster")) {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                list.add(m("pic", base + "/img/poster/" + i + ".png?w=320&h=180"));
            }
            json(ex, envelope(200, "ok", m("datalist", list)));
        } else if (path.startsWith("/login/")) {
            login(ex, path, p);
        } else if (path.startsWith("/zc/")) {
            pay(ex, path, p);
        } else if (path.endsWith("/staticips")) {
            // Host lists are always empty.
            json(ex, envelope(200, "ok", new ArrayList<>()));
        } else if (path.startsWith("/report")) {
            json(ex, envelope(200, "ok", null));
        } else {
            Map<String, Object> r = envelope(404, "no such path: " + path, null);
            // Unknown paths give 404 both as HTTP status and in the body.
            sendJson(ex, 404, GSON.toJson(r));
        }
    }

    // /index/splash, /index/recommend(vip), /index/topic(vip), /index/vinylstyle
    private Map<String, Object> index(String what, Map<String, String> p) throws IOException {
        switch (what) {
            case "splash":
                // The md5 below is of the bytes this same URL returns: image gets path
                // "/img/splash.png" with w=320, h=180, the same cache key as the app's later
                // download, so the app's check of the file matches.
                String pic = "/img/splash.png?w=320&h=180";
                return envelope(200, "ok", m("res_id", 0, "pic", base + pic, "md5", md5(image("/img/splash.png", query(pic)))));
            case "recommend":
            case "recommendvip": {
                // recommend and recommendvip share one copy of the catalog entry, so filling
                // defaults leaves the catalog as it is.
                JsonObject r = catalog.getAsJsonObject("recommend").deepCopy();
                for (String list : new String[]{"onelist", "twolist"}) {
                    int pos = 0;
                    for (JsonElement e : r.getAsJsonArray(list)) {
                        tile(e.getAsJsonObject(), pos++);
                        // v_gravity is removed from recommend tiles even when the catalog sets it;
                        // topic tiles keep it.
                        e.getAsJsonObject().remove("v_gravity");
                    }
                }
                return envelope(200, "ok", r);
            }
            case "topic":
            case "topicvip": {
                JsonArray blocks = catalog.getAsJsonArray("topicblocks").deepCopy();
                for (JsonElement b : blocks) {
                    // Positions restart at 0 in each block.
                    int pos = 0;
                    for (JsonElement e : b.getAsJsonObject().getAsJsonArray("item")) {
                        tile(e.getAsJsonObject(), pos++);
                    }
                }
                return envelope(200, "ok", m("datalist", blocks));
            }
            case "vinylstyle":
                return envelope(200, "ok", m("datalist", catalog.get("vinylstyle")));
            default:
                return envelope(404, "no such index", null);
        }
    }

    private void tile(JsonObject t, int pos) {
        // def adds only missing fields, so catalog values win; v_pos is the tile's index in its
        // list, and the picture has no size query, so it comes back 64x64.
        def(t, "v_islogin", "0");
        def(t, "v_isvip", "0");
        def(t, "v_pic_layer", "");
        def(t, "v_gravity", "1");
        def(t, "v_pos", String.valueOf(pos));
        def(t, "v_pic_url", base + "/img/tile/" + t.get("v_id").getAsString() + ".png");
    }

    // search*, songs/{type}/{sid}, songdetail/{sid}
    private Map<String, Object> music(String[] seg, Map<String, String> p) {
        String what = seg[0];
        // The last segment, or the "query" parameter on a one-segment path, e.g.
        // "/searchallmusic/love" and "/searchallmusic?query=love" both give "love".
        String key = seg.length > 1 ? seg[seg.length - 1] : p.getOrDefault("query", "");
        switch (what) {
            case "searchrecommends": {
                List<Object> tiles = new ArrayList<>();
                for (JsonElement e : catalog.getAsJsonArray("searchrecommends")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    def(t, "imgurl", base + "/img/tile/" + t.get("vid").getAsString() + ".png");
                    tiles.add(t);
                }
                // An empty keyword matches everything, so these are the first 4 albums, 6 tracks
                // and 6 artists in catalog order.
                return envelope(200, "ok", m("datalist", tiles, "albumlist", first(albumsMatching(""), 4),
                        "musiclist", first(musicMatching("", null), 6), "artistlist", first(artistsMatching("", false), 6)));
            }
            case "searchallmusic":
                return paged(musicMatching(key, null), p, "datalist");
            case "searchartistmusic":
                // Here the key is an artist id: every track of that artist, whatever its name.
                return paged(musicMatching("", key), p, "datalist");
            case "searchallartist":
                return paged(artistsMatching(key, false), p, "datalist");
            case "searchartist":
                // Here the key is a first letter or "#", used as an index.
                return paged(artistsMatching(key, true), p, "datalist");
            case "searchallalbum":
                return paged(albumsMatching(key), p, "datalist");
            case "songs": {
                // The type is the middle segment of /songs/{type}/{sid}; the last matching
                // songlist wins, and an album of that id is the fallback.
                String type = seg.length > 2 ? seg[1] : "";
                JsonObject list = null;
                for (JsonElement e : catalog.getAsJsonArray("songlists")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("type").getAsString().equals(type) && o.get("id").getAsString().equals(key)) {
                        list = o;
                    }
                }
                if (list == null) {
                    list = byId("albums", "id", key);
                }
                if (list == null) {
                    return envelope(404, "no such song list", null);
                }
                List<Object> items = new ArrayList<>();
                for (JsonElement id : list.getAsJsonArray("songs")) {
                    // A song id missing from the catalog makes s null, and the request ends in
                    // handle's 500 reply.
                    JsonObject s = byId("songs", "id", id.getAsString());
                    items.add(m("s_id", s.get("id").getAsString(), "s_name", s.get("name").getAsString(), "s_singer", artistName(s)));
                }
                Map<String, Object> r = envelope(200, "ok", m("s_topicbkg", base + "/img/songlist/" + key + ".png?w=320&h=180",
                        "s_topicname", list.get("name").getAsString(), "datalist", items));
                // Not paged: every item is sent, with totalpage rounded up at 10 per page, e.g. 23
                // items give 3 and none give 0.
                r.put("totalpage", (items.size() + 9) / 10);
                return r;
            }
            case "songdetail": {
                JsonObject s = byId("songs", "id", key);
                if (s == null) {
                    return envelope(404, "no such song", null);
                }
                String pic = base + "/img/song/" + key;
                // Header, circle and two backgrounds share the song's image base path; only the
                // backgrounds ask for 320x180.
                return envelope(200, "ok", m("s_id", key, "s_name", s.get("name").getAsString(), "s_lrc", base + "/lrc/" + key + ".lrc",
                        "s_url", base + "/media/song/" + key + ".wav", "s_headerpic", pic + ".png", "s_circlepic", pic + "_circle.png",
                        "s_bkgpic", Arrays.asList(pic + "_bkg1.png?w=320&h=180", pic + "_bkg2.png?w=320&h=180")));
            }
            default:
                return envelope(404, "no such path", null);
        }
    }

    /** Songs, MVs and vinyl tracks whose name, artist or album holds the keyword; or all of one artist. */
    private List<Object> musicMatching(String keyword, String artistId) {
        // With an artist id, only that artist's exact name matches and the keyword is ignored.
        String artistName = artistId == null ? null : nameOf("artists", artistId);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("songs")) {
            JsonObject s = e.getAsJsonObject();
            String album = nameOf("albums", s.get("album").getAsString());
            // Songs need pub "1"; MVs and vinyl tracks below have no such filter.
            if ("1".equals(s.get("pub").getAsString()) && matches(keyword, artistName, s.get("name").getAsString(), artistName(s), album)) {
                out.add(m("style", "mp3", "mid", s.get("id").getAsString(), "mvurl", "", "name", s.get("name").getAsString(),
                        "artist", artistName(s), "aid", s.get("album").getAsString(), "albumname", album, "filesize", "", "samplerate", ""));
            }
        }
        for (JsonElement e : catalog.getAsJsonArray("mvs")) {
            JsonObject v = e.getAsJsonObject();
            // MVs have no album, so only name and artist are searched.
            if (matches(keyword, artistName, v.get("name").getAsString(), artistName(v), "")) {
                out.add(m("style", "mv", "mid", v.get("id").getAsString(), "mvurl", base + "/media/mv/" + v.get("id").getAsString() + ".m3u8",
                        "name", v.get("name").getAsString(), "artist", artistName(v), "aid", "", "albumname", "", "filesize", "", "samplerate", ""));
            }
        }
        for (JsonElement e : catalog.getAsJsonObject("vinyl").getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement te : a.getAsJsonArray("tracks")) {
                JsonObject t = te.getAsJsonObject();
                // Vinyl tracks carry no artist of their own and are matched on the album's artist
                // and name.
                if (matches(keyword, artistName, t.get("name").getAsString(), a.get("artist").getAsString(), a.get("name").getAsString())) {
                    out.add(m("style", "vinyl", "mid", t.get("mid").getAsString(), "mvurl", "", "name", t.get("name").getAsString(),
                            "artist", a.get("artist").getAsString(), "aid", a.get("aid").getAsString(), "albumname", a.get("name").getAsString(),
                            "filesize", t.get("filesize").getAsString(), "samplerate", t.get("samplerate").getAsString()));
                }
            }
        }
        return out;
    }

    private static boolean matches(String keyword, String artistOnly, String name, String artist, String album) {
        // The artist test takes precedence over the keyword; the keyword test is a case-blind
        // substring, so "" matches every item.
        if (artistOnly != null) {
            return artistOnly.equals(artist);
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        return name.toLowerCase(Locale.ROOT).contains(k) || artist.toLowerCase(Locale.ROOT).contains(k)
                || album.toLowerCase(Locale.ROOT).contains(k);
    }

    /** Artists whose name holds the keyword, or (byFirst) starts with the letter; "#" is any non-letter. */
    private List<Object> artistsMatching(String key, boolean byFirst) {
        List<Object> out = new ArrayList<>();
        String k = key.toUpperCase(Locale.ROOT);
        for (JsonElement e : catalog.getAsJsonArray("artists")) {
            JsonObject a = e.getAsJsonObject();
            String name = a.get("name").getAsString();
            String c = name.substring(0, 1).toUpperCase(Locale.ROOT);
            // byFirst compares the upper-cased first letter, e.g. key "b" matches "beta" and
            // "Bravo", while "#" matches names starting with anything outside A–Z; otherwise it is
            // a case-blind substring test.
            boolean ok = byFirst ? ("#".equals(k) ? !(c.charAt(0) >= 'A' && c.charAt(0) <= 'Z') : c.equals(k))
                    : name.toUpperCase(Locale.ROOT).contains(k);
            if (ok) {
                out.add(m("id", a.get("id").getAsString(), "artist", name, "artisthead", base + "/img/artist/" + a.get("id").getAsString() + ".png"));
            }
        }
        return out;
    }

    private List<Object> albumsMatching(String key) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            // Catalog albums are matched on their name or their artist's looked-up name; vinyl
            // albums below on their plain artist string; albumnum is the track count.
            if (matches(key, null, a.get("name").getAsString(), nameOf("artists", a.get("artist").getAsString()), "")) {
                out.add(m("style", "mp3", "aid", a.get("id").getAsString(), "name", a.get("name").getAsString(),
                        "albumpic", base + "/img/album/" + a.get("id").getAsString() + ".png", "albumnum", String.valueOf(a.getAsJsonArray("songs").size())));
            }
        }
        for (JsonElement e : catalog.getAsJsonObject("vinyl").getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (matches(key, null, a.get("name").getAsString(), a.get("artist").getAsString(), "")) {
                out.add(m("style", "vinyl", "aid", a.get("aid").getAsString(), "name", a.get("name").getAsString(),
                        "albumpic", base + "/img/vinyl/" + a.get("aid").getAsString() + ".png", "albumnum", String.valueOf(a.getAsJsonArray("tracks").size())));
            }
        }
        return out;
    }

    // topic/{id}, playlist/{vid}, switch/definition
    private Map<String, Object> video(String[] seg, Map<String, String> p) {
        if (seg[0].equals("switch")) {
            // Needs the vid of a known MV; def goes into the URL's query and defaults to "1".
            String vid = p.getOrDefault("vid", "");
            if (byId("mvs", "id", vid) == null) {
                return envelope(404, "no such video", null);
            }
            return envelope(200, "ok", m("v_url", base + "/media/mv/" + vid + ".m3u8?def=" + p.getOrDefault("def", "1")));
        }
        // The second segment, or the topicid parameter when the path has only one.
        String id = seg.length > 1 ? seg[1] : p.getOrDefault("topicid", "");
        boolean topic = seg[0].equals("topic");
        JsonObject t = null;
        for (JsonElement e : catalog.getAsJsonArray("mvtopics")) {
            JsonObject o = e.getAsJsonObject();
            // A playlist finds its topic by searching the mvs array's JSON text for the quoted id,
            // so only ids stored as JSON strings are found; the last matching topic wins.
            if (topic ? o.get("id").getAsString().equals(id) : o.getAsJsonArray("mvs").toString().contains("\"" + id + "\"")) {
                t = o;
            }
        }
        // An unknown topic is a 404, while a playlist whose MV is in no topic falls back to every
        // MV in the catalog.
        if (t == null && topic) {
            return envelope(404, "topic is gone", null);
        }
        List<Object> list = new ArrayList<>();
        JsonArray ids = new JsonArray();
        if (t != null) {
            ids = t.getAsJsonArray("mvs");
        } else {
            for (JsonElement e : catalog.getAsJsonArray("mvs")) {
                ids.add(e.getAsJsonObject().get("id"));
            }
        }
        int pos = 0;
        for (JsonElement e : ids) {
            // Every listed id must exist in mvs, or v is null and the request ends in a 500.
            JsonObject v = byId("mvs", "id", e.getAsString());
            String vid = v.get("id").getAsString();
            Map<String, Object> item = m("v_id", vid, "v_name", v.get("name").getAsString(), "v_url", base + "/media/mv/" + vid + ".m3u8",
                    "v_pos", String.valueOf(pos++), "v_duration", v.get("duration").getAsString());
            if (topic) {
                // Topic items carry picture, author and type; playlist items carry only a
                // screenshot.
                item.putAll(m("v_pic", base + "/img/mv/" + vid + ".png", "v_author", artistName(v), "v_type", 1));
            } else {
                item.put("v_screen_shot", base + "/img/mv/" + vid + ".png");
            }
            list.add(item);
        }
        // The fallback list has no topic, so its header image is keyed "all".
        String key = t == null ? "all" : t.get("id").getAsString();
        Map<String, Object> data = m("t_img", base + "/img/topic/" + key + ".png?w=320&h=180", "datalist", list);
        if (topic) {
            data.put("t_template", t.get("template").getAsString());
        }
        return envelope(200, "ok", data);
    }

    // collection (act 1 add / 0 remove / -1 query) and the five get*collects lists
    private Map<String, Object> collection(String what, Map<String, String> p) {
        // userid, else regid; an empty or "0" id means not logged in.
        String uid = p.getOrDefault("userid", p.getOrDefault("regid", ""));
        if (uid.isEmpty() || uid.equals("0")) {
            return envelope(401, "not logged in", null);
        }
        // collects and its inner maps are plain HashMap and LinkedHashMap, so pool threads take
        // this lock for every read and change.
        synchronized (collects) {
            Map<String, LinkedHashMap<String, Map<String, Object>>> mine = collects.computeIfAbsent(uid, k -> new HashMap<>());
            if (!what.equals("collection")) {
                // The kind lies between "get" and "collects", e.g. "getmp3collects" gives "mp3";
                // "vinylalbum" is listed as vinylalbumlist but stored under "vinyl".
                String kind = what.substring(3, what.length() - "collects".length());
                String listName = kind.equals("vinylalbum") ? "vinylalbumlist" : kind + "list";
                LinkedHashMap<String, Map<String, Object>> items = mine.get(kind.equals("vinylalbum") ? "vinyl" : kind);
                List<Object> list = new ArrayList<>(items == null ? Collections.emptyList() : items.values());
                // Reversed, so the most recently collected item comes first.
                Collections.reverse(list);
                return paged(list, p, listName);
            }
            String kind;
            String id;
            Map<String, Object> item;
            String title = p.getOrDefault("title", "");
            // The first parameter present decides the kind, tried as v_aid, s_tid, s_id, v_t_id,
            // then v_id.
            if (p.containsKey("v_aid")) {
                kind = "vinyl";
                id = p.get("v_aid");
                JsonObject a = byId(catalog.getAsJsonObject("vinyl").getAsJsonArray("albums"), "aid", id);
                // An id not in the catalog takes the request's title as its name and pub "0".
                item = m("v_a_id", id, "v_a_name", a == null ? title : a.get("name").getAsString(),
                        "v_a_pic", base + "/img/vinyl/" + id + ".png", "v_a_pub", a == null ? "0" : "1");
            } else if (p.containsKey("s_tid")) {
                kind = "mp3topic";
                id = p.get("s_tid");
                item = m("s_t_id", id, "s_t_pic", base + "/img/songlist/" + id + ".png", "s_t_name", title, "s_t_pub", "1",
                        "s_t_type", p.getOrDefault("s_type", ""));
            } else if (p.containsKey("s_id")) {
                kind = "mp3";
                id = p.get("s_id");
                JsonObject s = byId("songs", "id", id);
                item = m("s_id", id, "s_pic", base + "/img/song/" + id + ".png", "s_name", s == null ? title : s.get("name").getAsString(),
                        "s_pub", s == null ? "0" : s.get("pub").getAsString());
            } else if (p.containsKey("v_t_id")) {
                kind = "mvtopic";
                id = p.get("v_t_id");
                item = m("v_t_id", id, "v_t_name", title, "v_t_pic", base + "/img/topic/" + id + ".png", "v_t_pub", "1");
            } else if (p.containsKey("v_id")) {
                kind = "mv";
                id = p.get("v_id");
                JsonObject v = byId("mvs", "id", id);
                item = m("v_id", id, "v_name", v == null ? title : v.get("name").getAsString(), "v_url", base + "/media/mv/" + id + ".m3u8",
                        "v_pic", base + "/img/mv/" + id + ".png", "v_pub", v == null ? "0" : v.get("pub").getAsString());
            } else {
                return envelope(400, "nothing to collect", null);
            }
            LinkedHashMap<String, Map<String, Object>> items = mine.computeIfAbsent(kind, k -> new LinkedHashMap<>());
            switch (p.getOrDefault("act", "")) {
                case "1":
                    // Removing before putting moves an item already collected to the end, so
                    // collecting again makes it the newest.
                    items.remove(id);
                    items.put(id, item);
                    return envelope(200, "collected", null);
                case "0":
                    items.remove(id);
                    return envelope(200, "removed", null);
                case "-1":
                    // act -1 only asks; it changes nothing.
                    return items.containsKey(id) ? envelope(200, "collected", null) : envelope(404, "not collected", null);
                default:
                    return envelope(400, "bad act", null);
            }
        }
    }

    private Map<String, Object> paged(List<Object> all, Map<String, String> p, String listName) {
        // e.g. 25 items, pagesize 10, page 3: from 20, items 20–24, totalpage 3; a page past the
        // end gives an empty list, and a page below 1 counts as 1.
        int size = intParam(p, "pagesize", pageSize);
        int page = Math.max(1, intParam(p, "page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> r = envelope(200, "ok", m(listName, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
        r.put("totalpage", (all.size() + size - 1) / size);
        return r;
    }

    // ---------------------------------------------------------------- vinyl API (encoded q, encoded reply)

    private void vinyl(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        // PlainCodec's result must parse as a JSON object; null or other text leaves q null and
        // the reply status 1.
        String plain = PlainCodec.decode(p.getOrDefault("q", ""));
        JsonObject q = null;
        try {
            q = plain == null ? null : JsonParser.parseString(plain).getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        Map<String, Object> r = new LinkedHashMap<>();
        JsonObject v = catalog.getAsJsonObject("vinyl");
        if (q == null) {
            r.put("status", 1);
            r.put("msg", "bad q");
        } else if (path.endsWith("/radio/newStyle")) {
            r.putAll(m("status", 0, "msg", "ok", "data", v.get("styles")));
        } else if (path.endsWith("/album/albumstyle") && albumStyleStatus != 0) {
            r.putAll(m("status", albumStyleStatus, "msg", "failed"));
        } else if (path.endsWith("/album/albumstyle")) {
            String style = str(q, "styleid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : v.getAsJsonArray("albums")) {
                if (e.getAsJsonObject().get("style").getAsString().equals(style)) {
                    list.add(e.getAsJsonObject());
                }
            }
            // created_at values are compared as strings; "desc" reverses the order.
            Comparator<JsonObject> byDate = Comparator.comparing(a -> a.get("created_at").getAsString());
            list.sort("desc".equals(str(q, "sort")) ? byDate.reversed() : byDate);
            // e.g. 7 albums with offset 5 and the default limit 50 send 2, while total stays 7; an
            // offset past the end sends none.
            int offset = parseInt(str(q, "offset"), 0);
            int limit = parseInt(str(q, "limit"), 50);
            List<Object> out = new ArrayList<>();
            for (JsonObject a : list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit))) {
                String aid = a.get("aid").getAsString();
                out.add(m("label", a.get("label").getAsString(), "artist", a.get("artist").getAsString(), "name", a.get("name").getAsString(),
                        "pic", vinylPic(aid, 500), "releasesdate", a.get("releasesdate").getAsString(), "pic_60", vinylPic(aid, 60),
                        "created_at", a.get("created_at").getAsString(), "pic_204", vinylPic(aid, 204), "aid", aid));
            }
            r.putAll(m("status", 0, "msg", "ok", "data", m("list", out, "total", list.size())));
        } else if (path.endsWith("/album/albuminfo")) {
            JsonObject a = byId(v.getAsJsonArray("albums"), "aid", str(q, "aid"));
            if (a == null) {
                r.putAll(m("status", 1, "msg", "no such album"));
            } else {
                r.putAll(m("status", 0, "msg", "ok", "data", albumInfo(a, v.getAsJsonObject("equipment"))));
            }
        } else {
            r.putAll(m("status", 1, "msg", "no such path"));
        }
        // The whole reply is encoded by PlainCodec and sent as text.
        send(ex, 200, "text/plain; charset=utf-8", PlainCodec.encode(GSON.toJson(r)).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> albumInfo(JsonObject a, JsonObject equi) {
        String aid = a.get("aid").getAsString();
        List<Object> tracks = new ArrayList<>();
        for (JsonElement te : a.getAsJsonArray("tracks")) {
            JsonObject t = te.getAsJsonObject();
            String mid = t.get("mid").getAsString();
            // cdnpre plus filepath make the full download URL.
            Map<String, Object> file = m("format", str(t, "format"), "bitprecision", str(t, "bitprecision"), "duration", str(t, "duration"),
                    "bitrate", str(t, "bitrate"), "filesize", str(t, "filesize"), "mid", mid, "samplerate", str(t, "samplerate"),
                    "cdnpre", base, "filepath", "/media/vinyl/" + mid + ".flac");
            // Each track comes in a lossy and a lossless file; the turntable plays the flac one.
            Map<String, Object> lossy = new LinkedHashMap<>(file);
            // The copy keeps the flac entry's other fields and overrides format, bitrate and path;
            // it is listed first.
            lossy.putAll(m("format", "mp3", "bitrate", "320", "filepath", "/media/vinyl/" + mid + ".mp3"));
            // mid is sent as a number here, so a catalog mid that is not an integer makes getAsInt
            // throw.
            tracks.add(m("mid", t.get("mid").getAsInt(), "name", str(t, "name"), "artist", a.get("artist").getAsString(),
                    "list", Arrays.asList(lossy, file)));
        }
        Map<String, Object> e = m("name", a.get("name").getAsString(), "artist", a.get("artist").getAsString(), "pic", vinylPic(aid, 500));
        // Every album gets the same equipment lists from the catalog.
        for (String kind : new String[]{"cartridge", "player", "preamp"}) {
            List<Object> items = new ArrayList<>();
            for (JsonElement ie : equi.getAsJsonArray(kind)) {
                JsonObject i = ie.getAsJsonObject();
                String icon = base + "/img/equip/" + str(i, "id") + ".png";
                items.add(m("icon", icon, "icon300", icon + "?w=300&h=300", "name", str(i, "name"), "content", str(i, "content"), "id", str(i, "id")));
            }
            e.put(kind, items);
        }
        e.putAll(m("transfer", equi.get("transfer").getAsDouble(), "recommend", str(equi, "recommend"),
                "label", Collections.singletonList(m("name", a.get("label").getAsString(), "id", "l" + aid, "ancestorid", "0", "parentid", "0")),
                "pic_60", vinylPic(aid, 60), "pic_204", vinylPic(aid, 204), "aid", Integer.parseInt(aid)));
        // aid must parse as an integer, since it is sent as a number.
        return m("aid", Integer.parseInt(aid), "name", a.get("name").getAsString(), "artist", a.get("artist").getAsString(),
                "pic", vinylPic(aid, 500), "pic_60", vinylPic(aid, 60), "pic_204", vinylPic(aid, 204),
                "releasesdate", a.get("releasesdate").getAsString(), "collect", 0,
                "img", Collections.singletonList(Arrays.asList(vinylPic(aid, 204), vinylPic(aid, 500))),
                "list", tracks, "equifirst", false, "equi", e);
    }

    private String vinylPic(String aid, int size) {
        // Sizes are capped at 256, e.g. 500 gives w=256&h=256 and 60 gives w=60&h=60.
        return base + "/img/vinyl/" + aid + ".png?w=" + Math.min(size, 256) + "&h=" + Math.min(size, 256);
    }

    // ---------------------------------------------------------------- QR login and QR pay

    private void login(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (path.equals("/login/login_code_url")) {
            // A random non-negative 63-bit value in hex; both scan URLs point at /login/scan with
            // this code.
            String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            loginCodes.add(code);
            lastLoginCode = code;
            String scan = base + "/login/scan?code=" + code;
            json(ex, envelope(200, "ok", m("privilege", catalog.get("privilege").getAsString(), "unicode", code,
                    "qqurl", scan + "&via=qq", "wxurl", scan + "&via=wx")));
        } else if (path.equals("/login/scan")) {
            // Scanning over HTTP does the same as the test method scanLogin.
            boolean ok = scanLogin(p.getOrDefault("code", ""));
            send(ex, ok ? 200 : 404, "text/plain", (ok ? "logged in" : "no such code").getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(ex, 404, GSON.toJson(envelope(404, "no such path", null)));
        }
    }

    private Map<String, Object> loginReply() {
        JsonObject u = catalog.getAsJsonObject("user");
        String id = str(u, "id");
        Long until = vipUntil.get(id);
        // The same VIP test as /checkvip: VIP gives discount "1" and the end time as deadline.
        boolean vip = until != null && until > System.currentTimeMillis() / 1000;
        return m("token", str(u, "token"), "id", id, "nickname", str(u, "nickname"), "avatarurl", base + "/img/avatar/" + id + ".png",
                "level", str(u, "level"), "discount", vip ? "1" : "0", "balance", str(u, "balance"),
                "deadline", vip ? String.valueOf(until) : "0", "maxexp", str(u, "maxexp"), "exp", str(u, "exp"));
    }

    private void pay(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (path.equals("/zc/create")) {
            // A new order stores the caller's regid; any other /zc/ path reads the id parameter as
            // a status query.
            String id = "o" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            orders.put(id, p.getOrDefault("regid", ""));
            lastOrderId = id;
            json(ex, envelope(200, "ok", m("orderid", id)));
        } else {
            String id = p.getOrDefault("id", "");
            // 404 for unknown ids, otherwise "paid" or "unpaid" as plain text.
            send(ex, orders.containsKey(id) ? 200 : 404, "text/plain",
                    (!orders.containsKey(id) ? "no such order" : paidOrders.contains(id) ? "paid" : "unpaid").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void acceptLoop() {
        while (!socketServer.isClosed()) {
            try {
                // Each client is added to conns before its thread starts, so scanLogin and setPaid
                // can reach it as soon as it sends its code.
                final Conn c = new Conn(socketServer.accept());
                conns.add(c);
                daemon("apistub-9501-conn").newThread(() -> c.serve()).start();
            } catch (IOException e) {
                // accept throws once stop closes the server socket, which ends the loop.
                return;
            }
        }
    }

    /** One client of the 9501 stand-in: {"type":"L","body":code}\n is answered "L", {"type":"H"}\n "H". */
    private class Conn {
        final Socket socket;
        /**
         * The code or order id from the client's last L message; scanLogin and setPaid match
         * against it.
         */
        volatile String body;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void serve() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    JsonObject msg;
                    try {
                        msg = JsonParser.parseString(line).getAsJsonObject();
                    } catch (RuntimeException e) {
                        // Lines that are not JSON objects are skipped.
                        continue;
                    }
                    if ("L".equals(str(msg, "type"))) {
                        body = str(msg, "body");
                        // "L" is acknowledged at once; then a code already scanned gets the user
                        // after 100 ms, an unscanned known code with autoLogin on after 1000 ms,
                        // and otherwise a paid order id gets "PAID".
                        send("L", 0);
                        if (scannedCodes.contains(body) || (autoLogin && loginCodes.contains(body))) {
                            send(GSON.toJson(loginReply()), scannedCodes.contains(body) ? 100 : 1000);
                        } else if (paidOrders.contains(body)) {
                            send("PAID", 100);
                        }
                    } else if ("H".equals(str(msg, "type"))) {
                        // Heartbeat: echoed straight back.
                        send("H", 0);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                // Runs on disconnect or read failure, so stop and later broadcasts skip the dead
                // client.
                conns.remove(this);
            }
        }

        /** Each reply goes out as its own write, after a pause, because the app reads one reply per read. */
        synchronized void send(String text, long pauseMs) {
            // synchronized, so a reply from this thread and one from scanLogin or setPaid never
            // interleave; the pause holds the lock, so a later send waits for it; replies carry no
            // newline and errors are dropped.
            try {
                Thread.sleep(pauseMs);
                OutputStream out = socket.getOutputStream();
                out.write(text.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | InterruptedException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- account SDK (com.obrilor.sdk)

    /** The SDK's device login (login.example/api/account/login): one user per hardware code. */
    private void hardwareLogin(HttpExchange ex, Map<String, String> p) throws IOException {
        String hw = p.getOrDefault("hardware_code", "");
        // The same hardware code always gets the same id; new codes get 30000 plus the count so
        // far, e.g. "30000", then "30001"; the reply is a bare map, not an envelope.
        String id = hardwareUsers.computeIfAbsent(hw, k -> String.valueOf(30000 + hardwareUsers.size()));
        json(ex, m("code", 200, "user_name", hw, "user_id", id, "token", "token-" + id));
    }

    // ---------------------------------------------------------------- media

    /** A solid-colour PNG, colour picked from the path so different items look different. */
    private byte[] image(String path, Map<String, String> p) throws IOException {
        // Sizes default to 64 and are clamped to 1–1280 by 1–720, e.g. w=5000 gives 1280.
        int w = Math.max(1, Math.min(1280, intParam(p, "w", 64)));
        int h = Math.max(1, Math.min(720, intParam(p, "h", 64)));
        String key = path + "@" + w + "x" + h;
        byte[] cached = imageCache.get(key);
        if (cached == null) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            // Masking keeps the hash non-negative; the colour depends on the path alone, so an
            // item has the same colour at every size.
            int rgb = PALETTE[(path.hashCode() & 0x7fffffff) % PALETTE.length];
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            cached = out.toByteArray();
            imageCache.put(key, cached);
        }
        return cached;
    }

    /** Half a second of a quiet 440 Hz tone, 8 kHz mono 16-bit PCM. */
    private static byte[] wav() {
        int rate = 8000;
        // 4000 samples of 2 bytes give 8000 data bytes; with the 44-byte header the file is 8044
        // bytes, and the RIFF size field is 36 + 8000 = 8036, the length after its first 8 bytes.
        int samples = rate / 2;
        int dataLen = samples * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // fmt chunk of 16 bytes: PCM (1), one channel, 8000 Hz, 16000 bytes per second, 2-byte
        // frames, 16 bits.
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
        for (int i = 0; i < samples; i++) {
            // Amplitude 2000 of a possible 32767 keeps the tone quiet.
            b.putShort((short) (2000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    // ---------------------------------------------------------------- helpers

    /** Query parameters, then a JSON object body or a form body on top. */
    private static Map<String, String> params(String rawQuery, String body) {
        // Query first, then body values on top, so a body field overrides a query parameter of the
        // same name; only primitive JSON values are taken, bad JSON adds nothing, and a non-JSON
        // body counts as a form only if it holds "=".
        Map<String, String> p = query(rawQuery == null ? "" : "?" + rawQuery);
        String b = body.trim();
        if (b.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (RuntimeException ignored) {
            }
        } else if (b.contains("=")) {
            p.putAll(query("?" + b));
        }
        return p;
    }

    private static Map<String, String> query(String url) {
        Map<String, String> p = new LinkedHashMap<>();
        int i = url.indexOf('?');
        if (i < 0) {
            return p;
        }
        // Pairs with no '=' or an empty name are skipped, undecodable ones dropped, and a later
        // duplicate wins, e.g. "?a=1&b&=2&a=3" gives {a=3}.
        for (String pair : url.substring(i + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
            }
        }
        return p;
    }

    private Map<String, Object> envelope(int code, String msg, Object data) {
        // expire comes from the catalog on every reply; data is left out when null rather than
        // sent as null.
        Map<String, Object> r = m("code", code, "msg", msg, "cost", 0, "expire", catalog.get("expire").getAsInt());
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        // Alternating keys and values, keys as Strings; the LinkedHashMap keeps that order in the
        // JSON text.
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    private JsonObject withPic(JsonObject o, String field, String key) {
        JsonObject c = o.deepCopy();
        // Adds the 320x180 picture to a copy only when the field is missing.
        def(c, field, base + "/img/" + key + ".png?w=320&h=180");
        return c;
    }

    private static void def(JsonObject o, String k, String v) {
        if (!o.has(k)) {
            o.addProperty(k, v);
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // Missing or JSON null gives ""; objects and arrays give their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonObject byId(String array, String field, String id) {
        return byId(catalog.getAsJsonArray(array), field, id);
    }

    private static JsonObject byId(JsonArray array, String field, String id) {
        // The first element whose field equals the id, or null.
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(field).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String nameOf(String array, String id) {
        JsonObject o = byId(array, "id", id);
        // "" when the id is not found.
        return o == null ? "" : o.get("name").getAsString();
    }

    private String artistName(JsonObject item) {
        return nameOf("artists", item.get("artist").getAsString());
    }

    private static List<Object> first(List<Object> list, int n) {
        // A copy of at most n leading items, so later changes to it leave the source list alone.
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    private static int intParam(Map<String, String> p, String k, int def) {
        return parseInt(p.get(k), def);
    }

    private static int parseInt(String s, int def) {
        try {
            // Trimmed, so " 20 " gives 20; null or non-numbers fall back to def.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            // Lowercase hex, two digits per byte, 32 characters.
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The HTTP status follows the envelope's code, so a caller reading either sees the same. */
    private void json(HttpExchange ex, Map<String, Object> r) throws IOException {
        Object code = r.get("code");
        // The status follows code when it lies in 200–599, e.g. an envelope of 401 goes out as
        // HTTP 401; a reply with no integer code goes out as 200.
        int status = code instanceof Integer && (Integer) code >= 200 && (Integer) code < 600 ? (Integer) code : 200;
        sendJson(ex, status, GSON.toJson(r));
    }

    private void sendJson(HttpExchange ex, int status, String text) throws IOException {
        // A "{base}" placeholder anywhere in the JSON text, such as in catalog strings, becomes
        // the server's base URL.
        send(ex, status, "application/json; charset=utf-8", text.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // An empty body is sent with length -1, which HttpExchange takes as no body; 0 would mean
        // a chunked body.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        // Every thread from one factory shares its name and is a daemon.
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}

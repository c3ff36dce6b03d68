/*
 * Serves generated song bodies over HTTP on the loopback interface, at a port the system picks,
 * for the service tests. One handler reads the mid from either a /song/ path or a mid query
 * parameter and answers body(mid) with status 200. It answers 404 when no mid is found or the mid
 * is MISSING_MID. The server starts in the constructor and runs until stop.
 */
package cn.zenrevik.tv.service;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Song files over HTTP on this machine for the service tests: /song/MID.flac and
 * /music?mid=MID&... (the form kwRidToUrl's stand-in gives) answer body(MID); mid 404 answers 404.
 */
public final class SongServer {
    public static final long MISSING_MID = 404;
    /**
     * Matches the first run of digits after /song/ or after a ?mid= or &mid= parameter; for
     * example, /music?x=1&mid=7001&q=2 gives 7001.
     */
    private static final Pattern MID = Pattern.compile("(?:/song/|[?&]mid=)(\\d+)");
    private final HttpServer server;

    public SongServer() throws IOException {
        // Port 0 lets the system choose a free port, which base() reads back; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Matcher m = MID.matcher(exchange.getRequestURI().toString());
            // A URI with no mid is treated like MISSING_MID, so it also gets 404.
            long mid = m.find() ? Long.parseLong(m.group(1)) : MISSING_MID;
            if (mid == MISSING_MID) {
                // A length of -1 sends the 404 with no response body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = body(mid);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public static byte[] body(long mid) {
        StringBuilder sb = new StringBuilder();
        // Repeats song-MID; until the text reaches at least 40960 characters. For mid 7001, each
        // piece is 10 characters, so 4096 pieces give exactly 40960 bytes.
        while (sb.length() < 40 * 1024) {
            sb.append("song-").append(mid).append(';');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String songUrl(long mid) {
        return base() + "/song/" + mid + ".flac";
    }

    public void stop() {
        server.stop(0);
    }
}

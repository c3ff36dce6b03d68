// Stand-in for the native local file server behind cn.zenrevik.common.p2p.FileServerJNI: init
// starts an HTTP server on this machine (127.0.0.1, a free port), setFile/updateFile/delFile keep
// the key -> file table, getUrl gives the file's URL on that server (null for an unknown key).
package nativestub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.zenrevik.common.p2p.FileServerJNI", isInAndroidSdk = false)
public class ShadowFileServerJNI {
    private static final Map<String, String> files = new ConcurrentHashMap<>();
    private static HttpServer server;

    @Implementation
    protected static synchronized int init(int threadNum, android.content.res.AssetManager asset) {
        if (server != null) {
            return 0;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = files.get(exchange.getRequestURI().getRawPath().substring(1));
                if (path == null || !new File(path).isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(new File(path).toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.start();
            return 0;
        } catch (Exception e) {
            server = null;
            return -1;
        }
    }

    @Implementation
    protected static void setFile(String key, String path, int port, int offset, int type) {
        files.put(key, path);
    }

    @Implementation
    protected static void updateFile(String key, int type) {
    }

    @Implementation
    protected static void delFile(String key) {
        files.remove(key);
    }

    @Implementation
    protected static String getUrl(String key) {
        if (server == null || !files.containsKey(key)) {
            return null;
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + key;
    }
}

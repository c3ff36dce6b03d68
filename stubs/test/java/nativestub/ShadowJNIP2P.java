// Stand-in for the P2P download engine (libp2p) behind cn.zenrevik.common.p2p.JNIP2P: down()
// fetches the URL with OkHttp into the given path before it returns (a task id, or -1 when the
// fetch failed); the settings calls are kept, cancel does nothing (a fetch is over on return).
package nativestub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.zenrevik.common.p2p.JNIP2P", isInAndroidSdk = false)
public class ShadowJNIP2P {
    private static final OkHttpClient client = new OkHttpClient();
    private static final AtomicLong nextId = new AtomicLong(1);
    public static volatile boolean networkEnabled = true;
    public static volatile String cachePath;
    public static volatile String installSource;

    @Implementation
    protected static void init() {
    }

    @Implementation
    protected static void enableNetwork(boolean enable) {
        networkEnabled = enable;
    }

    @Implementation
    protected static long down(long group, long parent, String url, String key, int num, int size, String path,
                               long cache, String ip, boolean reset, Object callback) {
        if (!networkEnabled || url == null || path == null) {
            return -1;
        }
        File file = new File(path);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return -1;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, !reset)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return nextId.getAndIncrement();
        } catch (Exception e) {
            file.delete();
            return -1;
        }
    }

    @Implementation
    protected static void cancel(long id) {
    }

    @Implementation
    protected static void SetInstallSource(String source) {
        installSource = source;
    }

    @Implementation
    protected static void SetCachePath(String path) {
        cachePath = path;
    }
}

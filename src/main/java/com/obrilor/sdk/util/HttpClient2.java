/*
 * Sends one blocking HTTP request and returns its body as text. post and get both go through
 * request. request first passes the url through serverUrl, writes a JSON body only for POST, and
 * reads the reply only on status 200. Once the connection has been opened, it is disconnected
 * however the request ends.
 */
package com.obrilor.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous HTTP for the SDK's tasks (they run on an AsyncTask thread). The reply text, or null
 * when the request fails or the status is not 200.
 */
public class HttpClient2 {

    public static String post(String url, String jsonBody) {
        return request(url, jsonBody);
    }

    public static String get(String url) {
        return request(url, null);
    }

    public static String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A null body leaves HttpURLConnection's default GET; any body, even an empty one,
            // switches to POST with output enabled.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, including other 2xx codes, is logged and gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger2.log("HttpClient2", "request", url + " -> " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop copies 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            Logger2.log("HttpClient2", "request", url + " -> " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The server setting: the system property music.server (e.g. "http://127.0.0.1:8123"), when
     * set, replaces the url's scheme, host and port.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("music.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}

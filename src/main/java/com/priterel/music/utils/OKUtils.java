/*
 * Sends the app's HTTP traffic through one lazily built OkHttpClient, whose interceptor can
 * redirect every request to the server named by the music.server system property. request posts a
 * RequestParams body and turns the reply into an HttpResult. requestText posts plain text and
 * returns the reply text. report sends a model as JSON and only closes the reply. Callbacks for
 * request and requestText are posted to the main thread through mainHandler. The report methods
 * fill each model with device, network and user fields and call report with a fixed path.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.model.PathReportModel;
import com.priterel.music.model.SongActivityReportModel;
import com.priterel.music.model.SongListReportModel;
import com.priterel.music.model.SongReportModel;
import com.priterel.music.model.TopicReportModel;
import com.priterel.music.model.VideoReportModel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 说明：网络请求（OkHttp）。结果在主线程回调，调用方可以直接修改界面
 */
public class OKUtils {

    /**
     * report appends a path such as /report/songplay to this base; the interceptor can still
     * replace its scheme, host and port.
     */
    public static final String REPORT_HOST = "http://api.music.example";

    /**
     * Built on the first getInstance call; getInstance is synchronized so two threads cannot each
     * build a client.
     */
    public static OKUtils instance;

    public final OkHttpClient client;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();

    /**
     * 请求回调。调用方实现其中任意一个名字
     */
    public interface Func1 {
        /**
         * deliver calls onResult, and each default forwards to the next. Whichever of the three a
         * caller overrides receives the result, and overriding onResult ends the chain there.
         */
        default void onResult(HttpResult result) {
            onResponse(result);
        }

        default void onResponse(HttpResult result) {
            call(result);
        }

        default void call(HttpResult result) {
        }
    }

    /**
     * 文本请求回调，失败时得到空字符串
     */
    public interface FuncAD {
        void onResponse(String result);
    }

    public static synchronized OKUtils getInstance() {
        if (instance == null) {
            instance = new OKUtils();
        }
        return instance;
    }

    private OKUtils() {
        // 10 s to connect, 20 s per read. The interceptor runs toServer on every request,
        // including HttpUtils.doGet's, which shares this client.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                .build();
    }

    /**
     * The server setting: the system property music.server (e.g. "http://127.0.0.1:8123"), when
     * set, sends every request to that scheme, host and port, keeping path and query.
     */
    public static Request toServer(Request request) {
        // Read on every request, so a changed property applies to the next call without rebuilding
        // the client.
        String server = System.getProperty("music.server");
        // An unset, empty or unparsable value leaves the request unchanged. Otherwise only scheme,
        // host and port are replaced: a request for path /a with query b=1 keeps /a?b=1.
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return request.newBuilder().url(url).build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * POSTs the params as JSON and hands the reply to the callback on the main thread.
     */
    public void request(String url, RequestParams params, final Func1 func) {
        Request request = new Request.Builder().url(url).post(params.buildBody()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures reach the caller as code -1 with an empty body and the
                // exception text as message.
                deliver(func, new HttpResult(-1, "", e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // A missing body counts as "". A read failure closes the response and goes
                    // through onFailure, so the caller still gets one callback, with code -1.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                deliver(func, result(response, body));
            }
        });
    }

    /**
     * A JSON reply's own code and msg ({code, msg, data...}) stand for the request's result; other
     * replies give the HTTP status and reason.
     */
    public static HttpResult result(Response response, String body) {
        // Example: HTTP 200 with {"code":0,"msg":"ok"} gives code 0 and message ok. Plain text, a
        // JSON array or a non-numeric code throws here and falls to the HTTP status. HTTP 404
        // skips parsing and gives 404 with its reason phrase.
        try {
            JsonObject json = response.isSuccessful() ? new JsonParser().parse(body).getAsJsonObject() : null;
            if (json != null && json.has("code")) {
                // A JSON code without msg takes the HTTP reason phrase as message.
                return new HttpResult(json.get("code").getAsInt(), body, json.has("msg") ? json.get("msg").getAsString() : response.message());
            }
        } catch (RuntimeException notJson) {
        }
        return new HttpResult(response.code(), body, response.message());
    }

    public void deliver(final Func1 func, final HttpResult result) {
        mainHandler.post(() -> {
            // A null func lets the request run with nobody told of its result.
            if (func != null) {
                func.onResult(result);
            }
        });
    }

    /**
     * post, sendRequest, sendData and get forward to request unchanged, so all behave exactly like
     * it.
     */
    public void post(String url, RequestParams params, Func1 func) {
        request(url, params, func);
    }

    public void sendRequest(String url, RequestParams params, Func1 func) {
        request(url, params, func);
    }

    public void sendData(String url, RequestParams params, Func1 func) {
        request(url, params, func);
    }

    public void get(String url, RequestParams params, Func1 func) {
        request(url, params, func);
    }

    /**
     * POSTs the text and returns the reply text on the main thread ("" when the request fails).
     */
    public void requestText(String url, String text, final FuncAD func) {
        // The text goes out as UTF-8 plain text.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), text)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure gives the callback "".
                mainHandler.post(() -> func.onResponse(""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // Non-2xx replies give "" as well, the same as a failure; a read error closes
                    // the response and goes through onFailure.
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                mainHandler.post(() -> func.onResponse(body));
            }
        });
    }

    /**
     * Sends a report model as JSON to REPORT_HOST + path; the reply is not used.
     */
    public void report(String path, Object model) {
        // The body is the Gson form of the model, with RequestParams.jsonMediaType as content
        // type.
        Request request = new Request.Builder().url(REPORT_HOST + path)
                .post(RequestBody.create(RequestParams.jsonMediaType, gson.toJson(model))).build();
        client.newCall(request).enqueue(new Callback() {
            // Failures are dropped and replies are only closed, returning the connection; callers
            // never learn the outcome.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * deviceId, mac and userId are the identity fields every report model below carries.
     */
    public static String deviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String mac(Context context) {
        return DeviceUtils.getMacAddress(context);
    }

    public static String userId() {
        // Read from MyApplication at call time, so each report carries the value held at that
        // moment.
        return MyApplication.getInstance().userId;
    }

    /**
     * 歌曲播放上报：播放位置与总时长（毫秒）
     */
    public void reportPlay(Context context, String songId, String position, String duration, String songName, String type) {
        // Brand and model come from android.os.Build. MyApplication's ip is read at call time like
        // userId.
        report("/report/songplay", new SongReportModel(songId, position, duration, songName, deviceId(context), "9", Build.BRAND,
                mac(context), type, MyApplication.getInstance().ip, "10529", Build.MODEL, userId()));
    }

    /**
     * This six-string uploadPlayRecord is the song report; the eight-string overload below is the
     * video report, so the argument count picks the endpoint.
     */
    public void uploadPlayRecord(Context context, String songId, String position, String duration, String songName, String type) {
        reportPlay(context, songId, position, duration, songName, type);
    }

    public void reportPlayRecord(Context context, String songId, String position, String duration, String songName, String type) {
        reportPlay(context, songId, position, duration, songName, type);
    }

    /**
     * 视频播放上报
     */
    public void reportPlayProgress(Context context, String videoId, String position, String duration, String topicId,
                                   String topicName, String videoPosition, String videoName) {
        // Same device fields as the song report, plus topic and position data, under the event
        // name videoplay.
        report("/report/videoplay", new VideoReportModel(videoId, position, duration, topicId, topicName, videoPosition,
                deviceId(context), "9", Build.BRAND, mac(context), "videoplay", videoName, MyApplication.getInstance().ip,
                "10529", Build.MODEL, userId()));
    }

    public void uploadPlayRecord(Context context, String videoId, String position, String duration, String topicId,
                                 String topicName, String videoPosition, String videoName) {
        reportPlayProgress(context, videoId, position, duration, topicId, topicName, videoPosition, videoName);
    }

    /**
     * 离开播放页上报
     */
    public void reportStop(Context context, String songId, String songName) {
        // The event names songstop, songlist and topic passed in these models match their paths.
        report("/report/songstop", new SongActivityReportModel(songId, songName, deviceId(context), "9", Build.BRAND,
                mac(context), "songstop", MyApplication.getInstance().ip, "10529", Build.MODEL, userId()));
    }

    /**
     * 歌单浏览上报
     */
    public void reportSongList(Context context, String type, String songListId, String title) {
        report("/report/songlist", new SongListReportModel(type, songListId, title, deviceId(context), "9", Build.BRAND,
                mac(context), "songlist", MyApplication.getInstance().ip, "10529", Build.MODEL, userId()));
    }

    /**
     * 专题浏览上报
     */
    public void saveTopicRecord(Context context, String topicId, String title) {
        report("/report/topic", new TopicReportModel(topicId, title, deviceId(context), "9", Build.BRAND,
                mac(context), "topic", MyApplication.getInstance().ip, "10529", Build.MODEL, userId()));
    }

    /**
     * 首页推荐位点击上报（logtype 3：首页音乐推荐）
     */
    public void reportClick(Context context, String position, String target) {
        // PathReportModel takes its arguments in a different order from the other models: device
        // id first, brand, model and mac near the end.
        report("/report/click", new PathReportModel(deviceId(context), "3", position, "9", userId(), target,
                "10529", Build.BRAND, Build.MODEL, mac(context), MyApplication.getInstance().ip));
    }

    public void onItemClick(Context context, String position, String target) {
        // Alias of reportClick.
        reportClick(context, position, target);
    }
}

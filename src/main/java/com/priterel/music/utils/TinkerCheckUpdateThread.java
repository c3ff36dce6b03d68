/*
 * Runs an update check whose network work is handed to OKUtils, so run returns once the request is
 * queued and the reply is handled on the main thread. A newer versioncode in the reply opens
 * UpdateAppDialog with the reply's text. Its enterok action downloads update.apk through
 * HttpClient and opens it with the system installer through a content URI.
 */
package com.priterel.music.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priterel.music.http.HttpCallback;
import com.priterel.music.http.HttpClient;
import com.priterel.music.view.UpdateAppDialog;

import java.io.File;

/**
 * 说明：检查更新。/checkupdate 返回 {code, data:{versioncode, text, url}}；versioncode 大于本机版本时
 * 显示 UpdateAppDialog，确认后下载安装包到 files 目录，经 FileProvider 交给系统安装器
 */
public class TinkerCheckUpdateThread extends Thread {

    public final Activity activity;

    public TinkerCheckUpdateThread(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OKUtils.getInstance().request("http://api.music.example/checkupdate", new RequestParams(activity), new OKUtils.Func1() {
            @Override
            public void onResult(HttpResult result) {
                // The code is the reply's own JSON code when present, else the HTTP status, as
                // OKUtils.result sets it. A finishing activity gets no dialog.
                if (result.getCode() != 200 || activity.isFinishing()) {
                    return;
                }
                JsonObject data = new JsonParser().parse(result.getData().toString()).getAsJsonObject().getAsJsonObject("data");
                // A missing data object, or a versioncode equal to or below the installed one,
                // means no update.
                if (data == null || data.get("versioncode").getAsInt() <= AppUtils.getAppVersionCode()) {
                    return;
                }
                final String url = data.get("url").getAsString();
                new UpdateAppDialog(activity, new UpdateAppDialog.updatedialogInterface() {
                    @Override
                    public void onAction(String json) {
                        if ("enterok".equals(json)) {
                            // Only the enterok action starts the download; download errors are
                            // ignored and nothing is shown.
                            HttpClient.download(url, FileUtils.getFileDir(activity).getPath(), "update.apk", new HttpCallback<File>() {
                                @Override
                                public void onError(Exception e) {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The authority must match a FileProvider declared as the
                                    // package name plus .fileprovider; the read grant lets the
                                    // installer open the file.
                                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                }
                            });
                        }
                    }
                }, data.get("text").getAsString()).show();
            }
        });
    }
}

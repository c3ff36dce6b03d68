package com.priterel.music;

import android.app.Application;

import apistub.ApiServer;
import cn.zenrevik.tv.service.ServiceTestHost;
import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.task.TaskManager;

/**
 * What the host runner and the screens' tests share: the API stand-in started on this machine,
 * the server setting pointed at it, and the app's bound services handed to bindService.
 */
public class Host {

    public static ApiServer server;

    public static ApiServer start(Application app) throws Exception {
        server = new ApiServer().start();
        System.setProperty("music.server", server.baseUrl());
        System.setProperty("music.socket", String.valueOf(server.socketPort()));
        ServiceTestHost.install();
        // A new process: the account SDK's singletons of an earlier test are gone.
        FunSdkHelper.instance = null;
        TaskManager.instance = null;
        AccountStore.INSTANCE.accountsJson = null;
        AccountStore.INSTANCE.accounts = null;
        AccountStore.INSTANCE.userId = null;
        AccountStore.INSTANCE.token = null;
        return server;
    }

    public static void stop() {
        System.clearProperty("music.server");
        System.clearProperty("music.socket");
        if (server != null) server.stop();
        server = null;
    }
}

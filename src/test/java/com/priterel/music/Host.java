package com.priterel.music;

import android.app.Application;

import apistub.ApiServer;
import cn.zenrevik.tv.service.ServiceTestHost;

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
        return server;
    }

    public static void stop() {
        System.clearProperty("music.server");
        System.clearProperty("music.socket");
        if (server != null) server.stop();
        server = null;
    }
}

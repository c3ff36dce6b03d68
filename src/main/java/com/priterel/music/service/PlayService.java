/*
 * Runs as an Android service that registers itself with the shared PlayManager singleton when
 * created, and stops playback through it on a stop action intent or when the service is destroyed.
 */
package com.priterel.music.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.music.core.player.PlayManager;

public class PlayService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new empty binder, so clients get no methods through it.
        return new PlayBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Service",  "onCreate: "+ PlayService.class.getSimpleName());
        PlayManager.getInstance().attachService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        if (intent != null && intent.getAction() != null){
            action = intent.getAction();
            switch (action){
                case "com.priterel.music.ACTION_STOP":
                    stopPlayback();
                    break;
            }
        }
        // If the system kills the service, it is not recreated unless start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }

    public final void stopPlayback(){
        PlayManager.getInstance().stop();
    }

    public class PlayBinder extends Binder {}
}

/*
 * Reports music-stream volume changes to a single listener. register() attaches a
 * VolumeBroadcastReceiver for the volume-changed broadcast. On each matching broadcast, the
 * receiver reads the current STREAM_MUSIC volume through the observer's AudioManager and passes it
 * to the listener. unregister() detaches the receiver and drops the listener, so setListener must
 * be called again after a later register().
 */
package com.priterel.music.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 *   音量调节管理类
 */

public class VolumeChangeObserver {
    public Context context;
    public AudioManager audioManager;
    public VolumeBroadcastReceiver receiver;
    public VolumeChangeListener listener;
    public boolean registered = false;


    public VolumeChangeObserver(Context context){
        this.context = context;
        audioManager =  (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取当前音量值
     * @return
     */
    public int getCurrentVolume(){
        if(audioManager != null){
            return audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        }
        // -1 signals that there is no AudioManager, and the receiver skips the callback for any
        // negative value.
        return -1;
    }


    /**
     * 获取回调接口
     * @return
     */
    public VolumeChangeListener getListener() {
        return listener;
    }

    /**
     * 注册监听广播
     */
    public void register(){
        // Each call creates and registers a new receiver. Only the latest receiver is kept for
        // unregister(), so calling this twice without unregister() leaves the first one
        // registered.
        receiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(receiver,filter);
        registered = true;
    }

    /**
     * 注销监听广播
     */
    public void unregister(){
        // This acts only after register(). If unregisterReceiver throws, the exception is printed
        // and listener and registered keep their values.
        if(registered){
            try {
                context.unregisterReceiver(receiver);
                listener = null;
                registered = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 音量调节广播接收者
     * 弱引用，防止内存泄漏
     */
    public static class VolumeBroadcastReceiver extends BroadcastReceiver{
        public WeakReference<VolumeChangeObserver> observerRef;
        public VolumeBroadcastReceiver(VolumeChangeObserver observer){
            observerRef = new WeakReference<VolumeChangeObserver>(observer);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The broadcast is filtered twice: on the action, and on the stream-type extra, which
            // must equal STREAM_MUSIC. A missing extra yields -1 and the broadcast is ignored.
            if("android.media.VOLUME_CHANGED_ACTION".equals(action)
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC){
                VolumeChangeObserver observer = observerRef.get();
                if(observer != null){
                    VolumeChangeListener listener = observer.getListener();
                    if(listener != null){
                        int currVolume = observer.getCurrentVolume();
                        if(currVolume >= 0){
                            listener.onVolumeChanged(currVolume);
                        }
                    }
                }
            }
        }
    }

    /**
     * 音量变化监听接口
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    public void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }


}

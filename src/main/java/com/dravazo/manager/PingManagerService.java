/*
 * Looks up the ping service by name through ServiceManager and starts a background HandlerThread
 * with a Handler that passes each message's what value to every PingListener in list order.
 * PingWanListener is the Binder callback side: while its handler field is set, each
 * onWanStateChanged call is posted as a message carrying the operation code.
 */
package com.dravazo.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ServiceManager;

import java.util.ArrayList;

public class PingManagerService {
	public static IPingWanService pingWanService;
	public ArrayList<PingListener> listeners = new ArrayList<PingListener>();
	public HandlerThread handlerThread = new HandlerThread("PingHandler_thread");

	public PingManagerService() {
		pingWanService = IPingWanService.Stub.asInterface(ServiceManager
				.getService("pingwanservice"));

		if (pingWanService == null) {
			String message = "----------------mPingWanService = " + pingWanService;
		}
		handlerThread.start();
		new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				for (int i = 0; i < listeners.size(); i++) {
					listeners.get(i).onPingChanged(msg.what);
				}
			}
		};
	}

	public class PingWanListener extends IPingWanListener.Stub {
		@Override
		public void onWanStateChanged(int operation) {
			// A callback that arrives while handler is still null is dropped.
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = operation;
				handler.sendMessage(msg);
			}
		}

		public Handler handler;
	}
}

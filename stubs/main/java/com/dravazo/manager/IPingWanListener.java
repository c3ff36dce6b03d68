/*
 * Stand-in for the vendor firmware's AIDL callback of the system service "pingwanservice"
 * (com.dravazo.manager, not in the tree): the WAN state callback that
 * PingManagerService.PingWanListener implements, as a local binder.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPingWanListener extends IInterface {

    void onWanStateChanged(int operation);

    abstract class Stub extends Binder implements IPingWanListener {
        private static final String DESCRIPTOR = "com.dravazo.manager.IPingWanListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

/*
 * Stand-in for the vendor firmware's AIDL interface of the system service "pingwanservice"
 * (com.dravazo.manager, not in the tree). PingManagerService calls only Stub.asInterface; with no
 * such system service (ServiceManager answers null) it answers null, as generated AIDL code does.
 */
package com.dravazo.manager;

import android.os.IBinder;
import android.os.IInterface;

public interface IPingWanService extends IInterface {

    abstract class Stub {
        private static final String DESCRIPTOR = "com.dravazo.manager.IPingWanService";

        public static IPingWanService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPingWanService) {
                return (IPingWanService) iin;
            }
            return null;
        }
    }
}

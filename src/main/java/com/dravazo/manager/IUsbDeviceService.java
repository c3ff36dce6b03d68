/*
 * Binder interface that returns the USB and HID device lists as Parcelable lists. A service
 * extends Stub and implements both getters, and onTransact dispatches the two call codes and
 * writes each list into the reply with writeTypedList. asInterface gives clients either the
 * in-process object or a Proxy around a remote binder. writeTypedList only accepts Parcelable
 * elements, so Usbdevice and Hiddevice must implement Parcelable for this to compile.
 */
package com.dravazo.manager;

import java.util.List;

public interface IUsbDeviceService extends android.os.IInterface {
    List<Usbdevice > getUsbDevices();
    List<Hiddevice > getHidDevices();


    public static abstract class Stub extends android.os.Binder implements com.dravazo.manager.IUsbDeviceService {
        private static final java.lang.String DESCRIPTOR = "com.dravazo.manager.IUsbDeviceService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.dravazo.manager.IUsbDeviceService interface,
         * generating a proxy if needed.
         */
        public static com.dravazo.manager.IUsbDeviceService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dravazo.manager.IUsbDeviceService))) {
                return ((com.dravazo.manager.IUsbDeviceService) iin);
            }
            return new com.dravazo.manager.IUsbDeviceService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // This is the framework's descriptor query; it answers with DESCRIPTOR and skips
                // enforceInterface, since such a call carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getUsbDevices: {
                    // Rejects a call whose parcel does not start with DESCRIPTOR before the device
                    // list is built.
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<Usbdevice> _arg0;
                    _arg0 = this.getUsbDevices();
                    reply.writeNoException();
                    // writeTypedList writes the element count and then each element. A null list
                    // is written as a count of -1, so the reader gets null back rather than an
                    // empty list.
                    reply.writeTypedList(_arg0);
                    return true;
                }
                case TRANSACTION_getHidDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<Hiddevice> _arg0;
                    _arg0 = this.getHidDevices();
                    reply.writeNoException();
                    reply.writeTypedList(_arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements com.dravazo.manager.IUsbDeviceService {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            // The proxy does not forward calls to the remote service.
            @Override
            public List<Usbdevice> getUsbDevices() {
                throw new UnsupportedOperationException();
            }

            @Override
            public List<Hiddevice> getHidDevices() {
                throw new UnsupportedOperationException();
            }

        }

        /**
         * The USB list is FIRST_CALL_TRANSACTION + 0 and the HID list is + 1; onTransact and every
         * caller must agree on these numbers.
         */
        static final int TRANSACTION_getUsbDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getHidDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}

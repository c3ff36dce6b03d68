/*
 * Declares a Binder interface of nine string getters together with the Stub that serves them. A
 * service subclasses Stub and implements the getters. onTransact then maps each incoming
 * transaction code to the matching getter and writes its string into the reply. Clients call
 * asInterface on an IBinder, which returns the local object when it lives in the same process and
 * otherwise wraps the binder in Proxy. The transaction constants at the bottom are shared by
 * onTransact and any caller that sends them, so their order fixes the call protocol.
 */
package com.dravazo.manager;

/**
 * 获取当前信息服务
 */
public interface ISystemInfoService extends android.os.IInterface {

    /**
     * onTransact writes each getter's result into the reply as it is, and a null result is written
     * as a null string.
     */
    String getSystemInfo1();

    String getSystemInfo2();

    String getSystemInfo3();

    String getSystemInfo4();

    String getSystemInfo5();

    String getSystemInfo6();

    String getSystemInfo7();

    String getSystemInfo8();

    String getSystemInfo9();


    /**
     * Server-side base class: it attaches itself under DESCRIPTOR, so an implementation only has
     * to supply the nine getters.
     */
    public static abstract class Stub extends android.os.Binder implements com.dravazo.manager.ISystemInfoService {

        /**
         * This is the interface token. attachInterface registers it, queryLocalInterface looks it
         * up, and enforceInterface checks that each incoming call parcel starts with it, so both
         * ends must use the same name.
         */
        private static final java.lang.String DESCRIPTOR = "com.dravazo.manager.ISystemInfoService";

        public Stub() {
            // Registering this object under DESCRIPTOR is what makes queryLocalInterface on the
            // same Binder return it, so asInterface can skip the proxy for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.dravazo.manager.ISystemInfoService asInterface(android.os.IBinder obj) {
            // A null binder, for example from a service lookup that found nothing, yields null
            // instead of a proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check rejects a different object registered under the same
            // descriptor; in that case the binder is treated as remote and wrapped in Proxy.
            if (((iin != null) && (iin instanceof com.dravazo.manager.ISystemInfoService))) {
                return ((com.dravazo.manager.ISystemInfoService) iin);
            }
            return new com.dravazo.manager.ISystemInfoService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query; it carries no
                // interface token, so enforceInterface is not called for it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getSystemInfo1: {
                    // Throws before the getter runs when the parcel's leading token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo1();
                    // The no-exception header must come before the payload, because the reading
                    // side checks for an exception first and only then reads the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo3();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo4();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo5: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo5();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo6: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo6();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo7: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo7();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo8: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo8();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSystemInfo9: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSystemInfo9();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling, which covers the framework's
            // own codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements com.dravazo.manager.ISystemInfoService {
            /**
             * Holds the binder that was passed to asInterface; asBinder hands it back so the
             * caller can still reach the underlying object.
             */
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
            public String getSystemInfo1() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo2() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo3() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo4() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo5() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo6() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo7() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo8() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getSystemInfo9() {
                throw new UnsupportedOperationException();
            }

        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and run consecutively: getSystemInfo1 is
         * FIRST_CALL_TRANSACTION + 0 and getSystemInfo9 is + 8. Renumbering or reordering them
         * breaks callers built against the old numbers.
         */
        static final int TRANSACTION_getSystemInfo1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSystemInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getSystemInfo3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getSystemInfo4 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getSystemInfo5 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getSystemInfo6 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getSystemInfo7 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getSystemInfo8 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getSystemInfo9 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);


    }
}

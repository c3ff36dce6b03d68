/*
 * Defines a Binder interface that carries two callbacks across processes, a login result and a
 * logout result, each as one int. Stub is the receiving side: a subclass implements the two
 * methods, and onTransact unpacks each incoming parcel and calls them. Proxy is the sending side:
 * it writes the descriptor token and the int into a parcel and transacts with the matching code,
 * and the Stub reads them back in the same order. asInterface picks one of the two for a given
 * binder.
 */
package cn.zenrevik.tv.service.remote.downloader.kw;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AIDLLogInOutCallBack extends IInterface {
    void LogInResult(int i) throws RemoteException;

    void LogOutResult(int i) throws RemoteException;

    abstract class Stub extends Binder implements AIDLLogInOutCallBack {
        public static final String DESCRIPTOR = "cn.zenrevik.tv.service.remote.downloader.kw.AIDLLogInOutCallBack";
        public static final int TRANSACTION_LogInResult = 1;
        public static final int TRANSACTION_LogOutResult = 2;

        
        /**
         * Registering the descriptor lets queryLocalInterface on this binder return the object
         * itself, which asInterface relies on.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        
        /**
         * Null yields null. A binder whose local interface matches is returned directly, so calls
         * skip parceling. Any other binder is wrapped in a Proxy that transacts over it.
         */
        public static AIDLLogInOutCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof AIDLLogInOutCallBack)) {
                return new Proxy(obj);
            }
            return (AIDLLogInOutCallBack) iin;
        }

        
        public IBinder asBinder() {
            return this;
        }

        
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_LogInResult:
                    // Checks the token written by the proxy's writeInterfaceToken before reading
                    // the int, so reads follow the proxy's write order.
                    data.enforceInterface(DESCRIPTOR);
                    LogInResult(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_LogOutResult:
                    data.enforceInterface(DESCRIPTOR);
                    LogOutResult(data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query by writing DESCRIPTOR, with no token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements AIDLLogInOutCallBack {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void LogInResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(result);
                    // Flags 0 makes this a two-way call that waits for the reply. readException
                    // then rethrows any exception the stub recorded.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled here even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void LogOutResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(result);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

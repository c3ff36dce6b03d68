/*
 * Defines a binder callback contract for download events and both ends that carry it across
 * processes: Stub, which a receiver extends so incoming transactions are unpacked and dispatched
 * to its own methods, and Proxy, which packs arguments into a Parcel and sends them through a
 * remote IBinder. asInterface picks between a same-process object and a new Proxy. Both ends must
 * agree on the transaction codes and on the exact order and types of the fields, because Parcel
 * data carries no field names.
 */
package cn.zenrevik.tv.service.remote.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 下载回调的 binder 接口（与 DownloadDelegate 对应，枚举以序号传递）
 */
public interface AIDLDownloadDelegate extends IInterface {
    /**
     * Seven arguments are marshalled in declaration order, and the Proxy writes them and
     * onTransact reads them in this same sequence.
     */
    void DownloadDelegate_Start(int reqId, String tempPath, String url, int contentLength, int downloadedBytes, int fileId, int dataSrc) throws RemoteException;

    void DownloadDelegate_Progress(int reqId, int contentLength, int downloadedBytes, float kbytesPerSec) throws RemoteException;

    void DownloadDelegate_Finish(int reqId, int errorCode, String path) throws RemoteException;

    abstract class Stub extends Binder implements AIDLDownloadDelegate {
        public static final String DESCRIPTOR = "cn.zenrevik.tv.service.remote.downloader.AIDLDownloadDelegate";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and onTransact dispatches on these
         * values, so renumbering one without the other routes calls to the wrong method.
         */
        public static final int TRANSACTION_DownloadDelegate_Start = FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_DownloadDelegate_Progress = FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_DownloadDelegate_Finish = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // when the binder is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AIDLDownloadDelegate asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before invoking
            // callbacks.
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned; otherwise the binder is wrapped.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AIDLDownloadDelegate) {
                return (AIDLDownloadDelegate) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, and answering with
            // DESCRIPTOR tells a client which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the user call range are left to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // This checks the token that Proxy wrote with writeInterfaceToken, so a parcel for
            // another interface is rejected before any field is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_DownloadDelegate_Start: {
                    // Java evaluates arguments left to right, so the reads consume the parcel in
                    // the order Proxy wrote it: reqId, tempPath, url, contentLength,
                    // downloadedBytes, fileId, dataSrc.
                    DownloadDelegate_Start(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    // This writes the success header that Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DownloadDelegate_Progress: {
                    DownloadDelegate_Progress(data.readInt(), data.readInt(), data.readInt(), data.readFloat());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DownloadDelegate_Finish: {
                    DownloadDelegate_Finish(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // A code inside the call range that matches none of the three, for example
                    // FIRST_CALL_TRANSACTION + 3, falls back to Binder, which returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements AIDLDownloadDelegate {
            /**
             * This is the binder that calls are forwarded to, and asBinder hands it back so the
             * same remote object can be passed on.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void DownloadDelegate_Start(int reqId, String tempPath, String url, int contentLength, int downloadedBytes, int fileId, int dataSrc) throws RemoteException {
                // Both parcels come from the framework pool and are returned in the finally block
                // even if transact throws, for example DeadObjectException when the receiving
                // process has died.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqId);
                    _data.writeString(tempPath);
                    _data.writeString(url);
                    _data.writeInt(contentLength);
                    _data.writeInt(downloadedBytes);
                    _data.writeInt(fileId);
                    _data.writeInt(dataSrc);
                    // Flags 0 makes the call synchronous, so this thread blocks until the
                    // receiver's method returns.
                    mRemote.transact(TRANSACTION_DownloadDelegate_Start, _data, _reply, 0);
                    // This rethrows any exception the receiver recorded in the reply and otherwise
                    // returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void DownloadDelegate_Progress(int reqId, int contentLength, int downloadedBytes, float kbytesPerSec) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqId);
                    _data.writeInt(contentLength);
                    _data.writeInt(downloadedBytes);
                    _data.writeFloat(kbytesPerSec);
                    mRemote.transact(TRANSACTION_DownloadDelegate_Progress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void DownloadDelegate_Finish(int reqId, int errorCode, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqId);
                    _data.writeInt(errorCode);
                    // path may be null, because writeString and readString carry null across.
                    _data.writeString(path);
                    mRemote.transact(TRANSACTION_DownloadDelegate_Finish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

package cn.zenrevik.tv.service.remote.kwplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the binder. It reads each incoming parcel in the same order the proxy wrote it,
 * then calls the matching method.
 */
public abstract class AIDLPlayDelegate$Stub extends Binder implements AIDLPlayDelegate {
    /**
     * The proxy and the stub must use the same descriptor, or enforceInterface rejects every call.
     */
    public static final String DESCRIPTOR = "cn.zenrevik.tv.service.remote.kwplayer.AIDLPlayDelegate";

    /**
     * These codes are shared by both processes. Renumbering them, or inserting a new one before
     * the last, sends calls to the wrong method on a peer built with the old numbers.
     */
    public static final int TRANSACTION_PlayDelegate_PreStart = FIRST_CALL_TRANSACTION + 0;
    public static final int TRANSACTION_PlayDelegate_RealStart = FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_PlayDelegate_Pause = FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_PlayDelegate_Continue = FIRST_CALL_TRANSACTION + 3;
    public static final int TRANSACTION_PlayDelegate_Failed = FIRST_CALL_TRANSACTION + 4;
    public static final int TRANSACTION_PlayDelegate_Stop = FIRST_CALL_TRANSACTION + 5;
    public static final int TRANSACTION_PlayDelegate_PlayProgress = FIRST_CALL_TRANSACTION + 6;
    public static final int TRANSACTION_PlayDelegate_WaitForBuffering = FIRST_CALL_TRANSACTION + 7;
    public static final int TRANSACTION_PlayDelegate_WaitForBufferingFinish = FIRST_CALL_TRANSACTION + 8;
    public static final int TRANSACTION_PlayDelegate_DownloadFinished = FIRST_CALL_TRANSACTION + 9;
    public static final int TRANSACTION_PlayDelegate_SetVolume = FIRST_CALL_TRANSACTION + 10;
	public static final int TRANSACTION_PlayDelegate_SetMute = FIRST_CALL_TRANSACTION + 11;
	public static final int TRANSACTION_PlayDelegate_OnRestart = FIRST_CALL_TRANSACTION + 12;

    public AIDLPlayDelegate$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder.
     */
    public static AIDLPlayDelegate asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // In the same process, the local object is returned directly and no parceling happens.
        // Otherwise the binder is wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof AIDLPlayDelegate))) {
            return ((AIDLPlayDelegate)iin);
        }
        return new AIDLPlayDelegate$Stub$Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers a descriptor query without checking the token.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_PlayDelegate_PreStart: {
                // Throws SecurityException if the token does not match DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_PreStart((0 != data.readInt()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_RealStart: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_RealStart(data.readLong());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_Pause: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_Pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_Continue: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_Continue();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_Failed: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_Failed(data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_Stop: {
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments from left to right, so the reads happen in the order
                // the proxy wrote them.
                this.PlayDelegate_Stop((0 != data.readInt()), data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_PlayProgress: {
                data.enforceInterface(DESCRIPTOR);
                // The three readInt calls are evaluated from left to right, so each value lines up
                // with the order the proxy wrote it.
                this.PlayDelegate_PlayProgress(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_WaitForBuffering: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_WaitForBuffering();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_WaitForBufferingFinish: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_WaitForBufferingFinish();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_DownloadFinished: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_DownloadFinished(data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_SetVolume: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_SetVolume(data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_SetMute: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_SetMute((0 != data.readInt()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PlayDelegate_OnRestart: {
                data.enforceInterface(DESCRIPTOR);
                this.PlayDelegate_OnRestart();
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}

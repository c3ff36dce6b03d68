package cn.zenrevik.tv.service.remote.kwplayer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the binder. Each call packs its arguments, sends them as a blocking transaction,
 * and rethrows any exception the remote side reports.
 */
public class AIDLPlayDelegate$Stub$Proxy implements AIDLPlayDelegate {
        public IBinder mRemote;

        public AIDLPlayDelegate$Stub$Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            // Returns the remote binder, not this proxy.
            return mRemote;
        }

        @Override
        public void PlayDelegate_PreStart(boolean isCache) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must be written first, because the stub rejects a parcel whose token
                // does not match DESCRIPTOR.
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                // A boolean is sent as an int. The stub treats any value other than 0 as true.
                data.writeInt(isCache ? 1 : 0);
                // Flags 0 make this a two-way call, so it blocks until the stub has written its
                // reply.
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_PreStart, data, reply, 0);
                // Rethrows an exception written by the remote side. If the stub returns with no
                // exception, this returns normally.
                reply.readException();
            } finally {
                // Both parcels are recycled even if the transaction throws, so pooled parcels are
                // never leaked.
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_RealStart(long time) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                // Sent as a long, so the stub must read it with readLong.
                data.writeLong(time);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_RealStart, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_Pause() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_Pause, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_Continue() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_Continue, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_Failed(int errorCode) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                // The stub reads this value with readInt.
                data.writeInt(errorCode);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_Failed, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_Stop(boolean playAll, String filePath, int errorCode)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The write order here must match the stub's reads: int, string, int. A mismatch
                // would shift every later value.
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                data.writeInt(playAll ? 1 : 0);
                // A null filePath is written as a null string and read back as null.
                data.writeString(filePath);
                data.writeInt(errorCode);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_Stop, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_PlayProgress(int time, int curPos, int curPercent)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                // These three ints are read back in the same order, so swapping any two would
                // silently swap their meanings.
                data.writeInt(time);
                data.writeInt(curPos);
                data.writeInt(curPercent);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_PlayProgress, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_WaitForBuffering() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_WaitForBuffering, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_WaitForBufferingFinish() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_WaitForBufferingFinish, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_DownloadFinished(String filePath) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                // The path is sent as a string, and null is allowed.
                data.writeString(filePath);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_DownloadFinished, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void PlayDelegate_SetVolume(int volume) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                data.writeInt(volume);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_SetVolume, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        
        @Override
        public void PlayDelegate_SetMute(boolean mute) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                // Sent as 1 or 0, the same way as PlayDelegate_PreStart.
                data.writeInt(mute ? 1 : 0);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_SetMute, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        @Override
		public void PlayDelegate_OnRestart() throws RemoteException {
			Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // A call with no arguments still writes the token, because the stub checks it on
                // every transaction.
                data.writeInterfaceToken(AIDLPlayDelegate$Stub.DESCRIPTOR);
                mRemote.transact(AIDLPlayDelegate$Stub.TRANSACTION_PlayDelegate_OnRestart, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
		}
    }

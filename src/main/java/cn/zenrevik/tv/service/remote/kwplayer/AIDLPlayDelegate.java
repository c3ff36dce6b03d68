/*
 * Defines a Binder interface for playback notifications and both of its sides: Stub, extended by
 * the receiver, unpacks each incoming transaction and calls the matching method, while Proxy, held
 * by the caller, packs arguments into a Parcel and sends them through the remote IBinder.
 * asInterface picks between the local object and a Proxy. Both sides must agree on DESCRIPTOR, on
 * each transaction code and on the order in which arguments are written and read, or calls land on
 * the wrong method or read garbled values.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns void and throws RemoteException, since through Proxy each call is a
 * blocking cross-process transaction whose failure surfaces as that exception.
 */
public interface AIDLPlayDelegate extends IInterface {
	public void PlayDelegate_PreStart(boolean isCache) throws RemoteException;

	public void PlayDelegate_RealStart(long time) throws RemoteException;

	public void PlayDelegate_Pause() throws RemoteException;

	public void PlayDelegate_Continue() throws RemoteException;

	public void PlayDelegate_Failed(int errorCode) throws RemoteException;

	public void PlayDelegate_Stop(boolean playAll, String filePath, int errorCode)
			throws RemoteException;

	public void PlayDelegate_PlayProgress(int time, int curPos, int curPercent)
			throws RemoteException;

	public void PlayDelegate_WaitForBuffering() throws RemoteException;

	public void PlayDelegate_WaitForBufferingFinish() throws RemoteException;

	public void PlayDelegate_DownloadFinished(String filePath) throws RemoteException;

	public void PlayDelegate_SetVolume(int volume) throws RemoteException;
    public void PlayDelegate_SetMute(boolean mute) throws RemoteException;
	public void PlayDelegate_OnRestart() throws RemoteException;

	/**
	 * Abstract receiving side: subclasses implement the interface methods, and onTransact routes
	 * Binder calls to them.
	 */
	public abstract class Stub extends Binder implements AIDLPlayDelegate {
		/**
		 * Written as the interface token by Proxy and checked by Stub, so it must be the same
		 * string in both processes.
		 */
		public static final String DESCRIPTOR = "cn.zenrevik.tv.service.remote.kwplayer.AIDLPlayDelegate";

		/**
		 * Codes follow method order starting at FIRST_CALL_TRANSACTION (1), so PreStart is 1,
		 * SetVolume is 11 and OnRestart is 13; renumbering one side alone breaks dispatch.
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

		/**
		 * Registering this object under DESCRIPTOR lets queryLocalInterface find it when caller
		 * and receiver share a process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the object itself when it lives in this process so calls
		 * skip marshalling, and otherwise a Proxy that forwards over the binder.
		 */
		public static AIDLPlayDelegate asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof AIDLPlayDelegate))) {
				return ((AIDLPlayDelegate)iin);
			}
			return new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers the framework's descriptor query without a token check.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_PlayDelegate_PreStart: {
					data.enforceInterface(DESCRIPTOR);
					// Booleans travel as ints; any nonzero value reads as true, matching Proxy's 1
					// or 0.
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
					// Java evaluates arguments left to right, so the int, string and int are read
					// in exactly the order Proxy wrote playAll, filePath and errorCode.
					this.PlayDelegate_Stop((0 != data.readInt()), data.readString(), data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_PlayDelegate_PlayProgress: {
					data.enforceInterface(DESCRIPTOR);
					// Reads time, curPos and curPercent in sequence, again relying on
					// left-to-right argument evaluation.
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
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Caller-side implementation; every method follows the same sequence of obtain, write
		 * token, write arguments, transact, read exception, recycle.
		 */
		public static class Proxy implements AIDLPlayDelegate {
			/**
			 * The remote binder, used for each transact call and returned by asBinder.
			 */
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void PlayDelegate_PreStart(boolean isCache) throws RemoteException {
				// Two pooled parcels per call, one for arguments and one for the reply.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The token must come first because the receiving Stub checks it before
					// reading any argument.
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(isCache ? 1 : 0);
					// Flags 0 makes the call synchronous, so this thread waits until the
					// receiver's onTransact has returned.
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_PreStart, data, reply, 0);
					// Throws here if the receiver reported an exception in the reply instead of a
					// success header.
					reply.readException();
				} finally {
					// Both parcels go back to the pool even when transact throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void PlayDelegate_RealStart(long time) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeLong(time);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_RealStart, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_Pause, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_Continue, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(errorCode);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_Failed, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Writes playAll as 1 or 0, then filePath, then errorCode; onTransact reads
					// them back in this same order.
					data.writeInt(playAll ? 1 : 0);
					data.writeString(filePath);
					data.writeInt(errorCode);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_Stop, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Writes time, curPos and curPercent in the order the Stub reads them.
					data.writeInt(time);
					data.writeInt(curPos);
					data.writeInt(curPercent);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_PlayProgress, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_WaitForBuffering, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_WaitForBufferingFinish, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(filePath);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_DownloadFinished, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Passed as a raw int under code FIRST_CALL_TRANSACTION + 10, which is 11.
					data.writeInt(volume);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_SetVolume, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Encoded as 1 or 0 to match the nonzero test in onTransact.
					data.writeInt(mute ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_SetMute, data, reply, 0);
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
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Sends only the token, since OnRestart carries no arguments.
					mRemote.transact(Stub.TRANSACTION_PlayDelegate_OnRestart, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}

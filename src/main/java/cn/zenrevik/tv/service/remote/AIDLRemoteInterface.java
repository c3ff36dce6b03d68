/*
 * Defines a binder contract of thirty-eight methods and carries both ends of it. Stub.asInterface
 * gives a caller either the Stub subclass itself, when it lives in the same process, or a Proxy.
 * The Proxy packs arguments into a Parcel, sends them through transact under a fixed code, and
 * reads back an exception status and any result. On the receiving side, Stub.onTransact checks the
 * interface token, unpacks arguments in the order the Proxy wrote them and calls the matching
 * abstract method. DESCRIPTOR, the code numbering and each method's argument order must match
 * exactly on both sides.
 */
package cn.zenrevik.tv.service.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.zenrevik.tv.bean.EqualizerItem;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.remote.downloader.AIDLDownloadDelegate;
import cn.zenrevik.tv.service.remote.downloader.kw.AIDLLogInOutCallBack;
import cn.zenrevik.tv.service.remote.kwplayer.AIDLPlayDelegate;

/**
 * 主进程调用远程服务（播放、下载、登录）的 binder 接口
 */
public interface AIDLRemoteInterface extends IInterface {
    /**
     * Like every method here, it declares RemoteException because through a Proxy the call goes
     * over transact and can fail in transport. One example is DeadObjectException when the service
     * process has died.
     */
    void onConnect() throws RemoteException;

    /**
     * Takes no arguments and returns nothing. Like the other void methods, the Proxy still waits
     * for the reply, so a service-side exception is rethrown to the caller.
     */
    void killYourself() throws RemoteException;

    /**
     * The delegate crosses as a binder object, not as data. The Proxy writes delegate.asBinder()
     * and the Stub rebuilds an AIDLPlayDelegate from it, so calls made on it travel back to the
     * process that created it.
     */
    void setDelegate(AIDLPlayDelegate delegate) throws RemoteException;

    /**
     * Wire order is a presence flag and the Music body, then isRadio as 1 or 0, then continuePos.
     * onTransact reads them back in that same order.
     */
    void play(Music music, boolean isRadio, int continuePos) throws RemoteException;

    void stop() throws RemoteException;

    void cancel() throws RemoteException;

    void pause() throws RemoteException;

    void setMute(boolean mute) throws RemoteException;

    void resume() throws RemoteException;

    void pausePlayer() throws RemoteException;

    /**
     * pos is sent as a plain int with no range check on either side of the wire; what counts as
     * valid is left to the implementation.
     */
    void seek(int pos) throws RemoteException;

    void setStrength(int strength) throws RemoteException;

    /**
     * Getters such as this one return the int the service wrote after its no-exception header.
     * Through a Proxy, each call is a blocking round trip, not a cached value.
     */
    int getDuration() throws RemoteException;

    int getCurrentPos() throws RemoteException;

    void prefetch(Music music) throws RemoteException;

    /**
     * Booleans travel as ints: 1 for true and 0 for false. The reader treats any non-zero value as
     * true.
     */
    boolean isUseDSP() throws RemoteException;

    void setUseDSP(boolean useDSP) throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    int getPreparingPercent() throws RemoteException;

    /**
     * Returns a bare int, and this contract fixes only its type, not the meaning of its values.
     */
    int getStatus() throws RemoteException;

    /**
     * A null EqualizerItem is sent as the single flag 0 and arrives as null, because the Stub
     * calls EqualizerItem.CREATOR only when the flag is non-zero.
     */
    void setEqulizer(EqualizerItem item) throws RemoteException;

    void setUseAudioEffect(boolean useAudioEffect) throws RemoteException;

    void updateVolume() throws RemoteException;

    void setNoRecoverPause() throws RemoteException;

    int getBufferPos() throws RemoteException;

    int getMaxVolume() throws RemoteException;

    int getVolume() throws RemoteException;

    boolean isMute() throws RemoteException;

    void stopNow() throws RemoteException;

    void removeTask(int taskId) throws RemoteException;

    /**
     * Returns the int the service produced. The Proxy reads it only after readException succeeds,
     * so a failed call throws instead of returning a value.
     */
    int addTask(Music music, boolean toQueue, int downType, int quality, AIDLDownloadDelegate delegate) throws RemoteException;

    /**
     * Strings may be null: writeString and readString carry null through as null.
     */
    int addTask1(int group, String url, String savePath, int downType, AIDLDownloadDelegate delegate) throws RemoteException;

    /**
     * Five strings are written and read strictly by position. Swapping two of these same-typed
     * parameters would still compile but would deliver the values to the wrong parameters.
     */
    void kwInit(String userName, String password, String opeder, String item, String extend) throws RemoteException;

    void kwunInit(String account, String deviceId, String sysVer) throws RemoteException;

    /**
     * Registers a callback binder the service can later call into. The Proxy sends a null callback
     * as a null binder.
     */
    void setLogInOutCallBack(AIDLLogInOutCallBack callBack) throws RemoteException;

    /**
     * Takes a long and a string and returns nothing, so the reply holds only the exception header.
     */
    void addToDownloadTask(long wid, String url) throws RemoteException;

    void canclePrefetch() throws RemoteException;

    /**
     * This is the last method. Its code, FIRST_CALL_TRANSACTION + 37, is the highest one
     * onTransact handles.
     */
    void setWifiPlayState(boolean wifiPlay) throws RemoteException;

    /**
     * Base class for the service-side implementation: a subclass supplies the 38 methods, and this
     * class turns incoming transactions into calls on them. It is itself an AIDLRemoteInterface,
     * which is what lets asInterface return it directly to a caller in the same process.
     */
    abstract class Stub extends Binder implements AIDLRemoteInterface {
        /**
         * Interface token. The Proxy writes it first in every request, onTransact rejects data
         * that does not begin with it, and asInterface uses it to find a local Stub. Both
         * processes must use the identical string.
         */
        public static final String DESCRIPTOR = "cn.zenrevik.tv.service.remote.AIDLRemoteInterface";
        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION, which Android defines as 1, so
         * onConnect is 1 and setWifiPlayState is 1 + 37 = 38. A code identifies a method only by
         * position. Inserting a method shifts every later code, and a client and service built
         * from different lists would then run the wrong method.
         */
        public static final int TRANSACTION_onConnect = FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_killYourself = FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_setDelegate = FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_play = FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_stop = FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_cancel = FIRST_CALL_TRANSACTION + 5;
        public static final int TRANSACTION_pause = FIRST_CALL_TRANSACTION + 6;
        public static final int TRANSACTION_setMute = FIRST_CALL_TRANSACTION + 7;
        public static final int TRANSACTION_resume = FIRST_CALL_TRANSACTION + 8;
        public static final int TRANSACTION_pausePlayer = FIRST_CALL_TRANSACTION + 9;
        public static final int TRANSACTION_seek = FIRST_CALL_TRANSACTION + 10;
        public static final int TRANSACTION_setStrength = FIRST_CALL_TRANSACTION + 11;
        public static final int TRANSACTION_getDuration = FIRST_CALL_TRANSACTION + 12;
        public static final int TRANSACTION_getCurrentPos = FIRST_CALL_TRANSACTION + 13;
        public static final int TRANSACTION_prefetch = FIRST_CALL_TRANSACTION + 14;
        public static final int TRANSACTION_isUseDSP = FIRST_CALL_TRANSACTION + 15;
        public static final int TRANSACTION_setUseDSP = FIRST_CALL_TRANSACTION + 16;
        public static final int TRANSACTION_setVolume = FIRST_CALL_TRANSACTION + 17;
        public static final int TRANSACTION_getPreparingPercent = FIRST_CALL_TRANSACTION + 18;
        public static final int TRANSACTION_getStatus = FIRST_CALL_TRANSACTION + 19;
        public static final int TRANSACTION_setEqulizer = FIRST_CALL_TRANSACTION + 20;
        public static final int TRANSACTION_setUseAudioEffect = FIRST_CALL_TRANSACTION + 21;
        public static final int TRANSACTION_updateVolume = FIRST_CALL_TRANSACTION + 22;
        public static final int TRANSACTION_setNoRecoverPause = FIRST_CALL_TRANSACTION + 23;
        public static final int TRANSACTION_getBufferPos = FIRST_CALL_TRANSACTION + 24;
        public static final int TRANSACTION_getMaxVolume = FIRST_CALL_TRANSACTION + 25;
        public static final int TRANSACTION_getVolume = FIRST_CALL_TRANSACTION + 26;
        public static final int TRANSACTION_isMute = FIRST_CALL_TRANSACTION + 27;
        public static final int TRANSACTION_stopNow = FIRST_CALL_TRANSACTION + 28;
        public static final int TRANSACTION_removeTask = FIRST_CALL_TRANSACTION + 29;
        public static final int TRANSACTION_addTask = FIRST_CALL_TRANSACTION + 30;
        public static final int TRANSACTION_addTask1 = FIRST_CALL_TRANSACTION + 31;
        public static final int TRANSACTION_kwInit = FIRST_CALL_TRANSACTION + 32;
        public static final int TRANSACTION_kwunInit = FIRST_CALL_TRANSACTION + 33;
        public static final int TRANSACTION_setLogInOutCallBack = FIRST_CALL_TRANSACTION + 34;
        public static final int TRANSACTION_addToDownloadTask = FIRST_CALL_TRANSACTION + 35;
        public static final int TRANSACTION_canclePrefetch = FIRST_CALL_TRANSACTION + 36;
        /**
         * This is the highest code used. Any code from 39 up to LAST_CALL_TRANSACTION passes the
         * range check in onTransact but matches no case.
         */
        public static final int TRANSACTION_setWifiPlayState = FIRST_CALL_TRANSACTION + 37;

        /**
         * attachInterface registers this object under DESCRIPTOR, which is what
         * queryLocalInterface in asInterface later finds.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when queryLocalInterface finds an
         * AIDLRemoteInterface, and a new Proxy otherwise, so callers use the result the same way
         * in either case.
         */
        public static AIDLRemoteInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned; otherwise the binder is wrapped.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check matters: a local IInterface registered under this descriptor
            // but of another type falls through to a Proxy instead of causing a
            // ClassCastException.
            if (iin instanceof AIDLRemoteInterface) {
                return (AIDLRemoteInterface) iin;
            }
            // A new Proxy is made on each call. Two Proxies over the same binder reach the same
            // remote object.
            return new Proxy(obj);
        }

        /**
         * On the service side the Stub is its own binder, while Proxy.asBinder returns the remote
         * handle.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Shared writer for nullable Parcelable arguments. It writes a 0 flag alone for null, or a
         * 1 flag followed by the object's own fields with writeToParcel flags 0. The reader
         * mirrors it with readInt() != 0 before calling CREATOR, so a null Music costs one int on
         * the wire and comes back as null.
         */
        static void writeParcelable(Parcel parcel, Parcelable value) {
            if (value == null) {
                // The flag is what lets null travel: without it, the reader could not tell an
                // absent object from one whose first field happens to be 0.
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                // Flags 0 means an ordinary write rather than PARCELABLE_WRITE_RETURN_VALUE. The
                // field layout is decided by the Parcelable itself and must match what its CREATOR
                // reads.
                value.writeToParcel(parcel, 0);
            }
        }

        /**
         * Server-side dispatch. For calls from another process it runs on one of the service's
         * binder threads, so implementations may be entered by several callers at once. Returning
         * true tells the binder the code was handled, and whatever was written to reply is what
         * the Proxy reads.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This case is answered before enforceInterface, so the request needs no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, such as the system
            // ping or dump codes, go to Binder.onTransact before any token is read.
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface reads the token the Proxy wrote and throws SecurityException if it
            // does not match DESCRIPTOR. This keeps a parcel meant for another interface from ever
            // reaching the argument reads below.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                // Every case follows the same pattern: read the arguments, call the
                // implementation, then writeNoException before any result, because
                // Proxy.readException expects that header first.
                case TRANSACTION_onConnect: {
                    onConnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_killYourself: {
                    killYourself();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDelegate: {
                    // readStrongBinder returns the callback binder sent by the client, and
                    // AIDLPlayDelegate.Stub.asInterface turns it into a usable AIDLPlayDelegate.
                    setDelegate(AIDLPlayDelegate.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    // Java evaluates method arguments left to right, so the three reads happen in
                    // wire order: flag and Music, then isRadio, then continuePos. Moving a read
                    // out of the call must keep that order.
                    play((data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null), (data.readInt() != 0), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancel: {
                    cancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMute: {
                    // The boolean is decoded as readInt() != 0, the mirror of the Proxy's 1-or-0
                    // write.
                    setMute((data.readInt() != 0));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pausePlayer: {
                    pausePlayer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seek: {
                    seek(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStrength: {
                    setStrength(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDuration: {
                    // The result is captured before writeNoException, so the header is written
                    // only once the implementation has returned normally.
                    int _result = getDuration();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentPos: {
                    int _result = getCurrentPos();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_prefetch: {
                    // Uses the same flag-then-body decoding as play, with no further arguments
                    // after the Music.
                    prefetch((data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isUseDSP: {
                    // The boolean goes back as 1 or 0, which Proxy.isUseDSP turns back into a
                    // boolean with != 0.
                    boolean _result = isUseDSP();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setUseDSP: {
                    setUseDSP((data.readInt() != 0));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolume: {
                    setVolume(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPreparingPercent: {
                    int _result = getPreparingPercent();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    int _result = getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setEqulizer: {
                    setEqulizer((data.readInt() != 0 ? EqualizerItem.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUseAudioEffect: {
                    setUseAudioEffect((data.readInt() != 0));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateVolume: {
                    updateVolume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNoRecoverPause: {
                    setNoRecoverPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBufferPos: {
                    int _result = getBufferPos();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMaxVolume: {
                    int _result = getMaxVolume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVolume: {
                    int _result = getVolume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isMute: {
                    boolean _result = isMute();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopNow: {
                    stopNow();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeTask: {
                    removeTask(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addTask: {
                    // Reads five values in argument order: the Music flag and body, toQueue as an
                    // int, downType, quality, and then the download callback binder. The int the
                    // implementation returns is written after the exception header.
                    int _result = addTask((data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null), (data.readInt() != 0), data.readInt(), data.readInt(), AIDLDownloadDelegate.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addTask1: {
                    // Reads group, url, savePath, downType and the callback binder, in that order.
                    // url and savePath come back null when the Proxy wrote null.
                    int _result = addTask1(data.readInt(), data.readString(), data.readString(), data.readInt(), AIDLDownloadDelegate.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_kwInit: {
                    kwInit(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_kwunInit: {
                    // The three strings are read in the order account, deviceId, sysVer.
                    kwunInit(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLogInOutCallBack: {
                    // The login callback arrives as a binder and is wrapped by
                    // AIDLLogInOutCallBack.Stub.asInterface, just as the play delegate is.
                    setLogInOutCallBack(AIDLLogInOutCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addToDownloadTask: {
                    // readLong comes first, then readString, matching the writeLong and
                    // writeString calls in the Proxy.
                    addToDownloadTask(data.readLong(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_canclePrefetch: {
                    canclePrefetch();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setWifiPlayState: {
                    setWifiPlayState((data.readInt() != 0));
                    reply.writeNoException();
                    return true;
                }
                // Unmatched codes inside the call range end up here and are passed to
                // Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each method into a synchronous transact on
         * mRemote. Every remote-call method follows one sequence: obtain data and reply Parcels,
         * write DESCRIPTOR, write the arguments, transact with flags 0, call readException, and
         * read any result. Both Parcels are recycled in finally, so they return to the pool even
         * when transact or readException throws.
         */
        public static class Proxy implements AIDLRemoteInterface {
            /**
             * The binder every call is sent through. It is the only state a Proxy holds, so a
             * Proxy needs no setup beyond the constructor.
             */
            public IBinder mRemote;

            /**
             * Does not check that remote is non-null or what it implements. A wrong binder is only
             * noticed when a call's token is checked on the far side.
             */
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote handle, which lets a caller link to its death or pass it on.
                return mRemote;
            }

            /**
             * Returns the local constant without a round trip; it does not ask the remote side
             * what it implements.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onConnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Two Parcels are used per call: _data carries the request, and _reply is filled
                // by the service side during transact.
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to be written first, because enforceInterface on the service
                    // side reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call. The calling thread blocks until the
                    // service's onTransact returns, so calling any Proxy method from a UI thread
                    // stalls it for the length of the remote work.
                    mRemote.transact(TRANSACTION_onConnect, _data, _reply, 0);
                    // readException rethrows here any exception the service side recorded in the
                    // reply, and returns quietly after writeNoException.
                    _reply.readException();
                } finally {
                    // The reply is recycled before the data, both after the last read; a Parcel
                    // must not be touched after recycle.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void killYourself() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_killYourself, _data, _reply, 0);
                    // If the service process exits while handling this call, transact throws
                    // DeadObjectException instead of returning, and the finally block still
                    // recycles both Parcels.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDelegate(AIDLPlayDelegate delegate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null delegate is sent as a null binder rather than skipped, so the request
                    // layout stays the same.
                    _data.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    mRemote.transact(TRANSACTION_setDelegate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play(Music music, boolean isRadio, int continuePos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same flag-then-body layout that onTransact decodes for
                    // TRANSACTION_play.
                    writeParcelable(_data, music);
                    _data.writeInt(isRadio ? 1 : 0);
                    _data.writeInt(continuePos);
                    mRemote.transact(TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMute(boolean mute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mute ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pausePlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pausePlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seek(int pos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pos);
                    mRemote.transact(TRANSACTION_seek, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setStrength(int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(strength);
                    mRemote.transact(TRANSACTION_setStrength, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    // Returning from inside try is fine here: the finally block runs after readInt
                    // has copied the value, so the reply is no longer needed when it is recycled.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentPos() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentPos, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prefetch(Music music) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeParcelable(_data, music);
                    mRemote.transact(TRANSACTION_prefetch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isUseDSP() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isUseDSP, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int decodes as true, matching the 1 or 0 the Stub writes.
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUseDSP(boolean useDSP) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(useDSP ? 1 : 0);
                    mRemote.transact(TRANSACTION_setUseDSP, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volume);
                    mRemote.transact(TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPreparingPercent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPreparingPercent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEqulizer(EqualizerItem item) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeParcelable(_data, item);
                    mRemote.transact(TRANSACTION_setEqulizer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUseAudioEffect(boolean useAudioEffect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(useAudioEffect ? 1 : 0);
                    mRemote.transact(TRANSACTION_setUseAudioEffect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_updateVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNoRecoverPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setNoRecoverPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getBufferPos() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBufferPos, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMaxVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMaxVolume, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVolume, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isMute, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopNow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopNow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // taskId is written after the token as a single int, the only argument
                    // onTransact reads for this code.
                    _data.writeInt(taskId);
                    mRemote.transact(TRANSACTION_removeTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int addTask(Music music, boolean toQueue, int downType, int quality, AIDLDownloadDelegate delegate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeParcelable(_data, music);
                    _data.writeInt(toQueue ? 1 : 0);
                    _data.writeInt(downType);
                    _data.writeInt(quality);
                    // The download callback goes as a binder so the service can call back into
                    // this process. Null is written as a null binder.
                    _data.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    mRemote.transact(TRANSACTION_addTask, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int addTask1(int group, String url, String savePath, int downType, AIDLDownloadDelegate delegate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(group);
                    _data.writeString(url);
                    _data.writeString(savePath);
                    _data.writeInt(downType);
                    _data.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    mRemote.transact(TRANSACTION_addTask1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void kwInit(String userName, String password, String opeder, String item, String extend) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userName);
                    _data.writeString(password);
                    _data.writeString(opeder);
                    _data.writeString(item);
                    _data.writeString(extend);
                    // The five strings go in parameter order. Changing that order here without
                    // changing onTransact would shift every value by one position.
                    mRemote.transact(TRANSACTION_kwInit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void kwunInit(String account, String deviceId, String sysVer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(deviceId);
                    _data.writeString(sysVer);
                    mRemote.transact(TRANSACTION_kwunInit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLogInOutCallBack(AIDLLogInOutCallBack callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, keeping the request layout
                    // fixed.
                    _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    mRemote.transact(TRANSACTION_setLogInOutCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addToDownloadTask(long wid, String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // url follows the 8-byte wid. writeLong and readLong must be paired, or the
                    // string read would start at the wrong offset.
                    _data.writeLong(wid);
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_addToDownloadTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void canclePrefetch() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_canclePrefetch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setWifiPlayState(boolean wifiPlay) throws RemoteException {
                // This is the last Proxy method. It sends code 38 with a single 1-or-0 int.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(wifiPlay ? 1 : 0);
                    mRemote.transact(TRANSACTION_setWifiPlayState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

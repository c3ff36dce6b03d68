/*
 * Binder interface in the standard AIDL Stub/Proxy layout, letting the remote process reach the
 * main process's download and cache song-bitrate records and its section/key settings. The
 * implementing side extends Stub; callers pass the received IBinder to asInterface and get either
 * the Stub itself or a Proxy. Each Proxy method writes the interface token and its arguments into
 * a Parcel, transacts under a fixed code and reads the reply, while onTransact checks the token,
 * reads the arguments in the same order, calls the method and writes the result. A change to one
 * side's read or write order must be made on the other too.
 */
package cn.zenrevik.tv.service.local;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.zenrevik.tv.service.remote.downloader.DownloadSongInfo;

/**
 * 远程进程调用主进程（下载/缓存记录、配置）的 binder 接口
 */
public interface AIDLLocalInterface extends IInterface {
    /**
     * Takes and returns nothing, yet the Proxy still waits for the reply and rethrows any
     * exception raised by the implementation.
     */
    void onConnect() throws RemoteException;

    /**
     * Sends sid and bitrate and returns the implementation's int answer unchanged.
     */
    int checkDownloadSongBitrate(long sid, int bitrate) throws RemoteException;

    void saveDownloadSongBitrate(long sid, int bitrate, String path) throws RemoteException;

    /**
     * May return null; the null crosses the binder as a 0 marker from writeParcelable and comes
     * back as null from the Proxy.
     */
    DownloadSongInfo getDownloadSong(long sid, int bitrate) throws RemoteException;

    void removeDownloadSongBitrateInfo(long sid) throws RemoteException;

    int checkCacheSongBitrate(long sid, int bitrate) throws RemoteException;

    DownloadSongInfo getCacheSong(long sid, int bitrate) throws RemoteException;

    void saveCacheSongBitrate(long sid, int bitrate, String path) throws RemoteException;

    void removeCacheSongBitrateInfo(long sid) throws RemoteException;

    /**
     * The default value is sent across and handed to the implementation, which decides what to
     * return; the Proxy returns that answer as is.
     */
    boolean getBoolValue(String section, String key, boolean defaultValue) throws RemoteException;

    int getIntValue(String section, String key, int defaultValue) throws RemoteException;

    long getLongValue(String section, String key, long defaultValue) throws RemoteException;

    float getFloatValue(String section, String key, float defaultValue) throws RemoteException;

    String getStringValue(String section, String key, String defaultValue) throws RemoteException;

    /**
     * The append flag, like each boolean in these calls, travels as an int 1 or 0 and is restored
     * as true for any nonzero value.
     */
    boolean setBoolValue(String section, String key, boolean value, boolean append) throws RemoteException;

    boolean setIntValue(String section, String key, int value, boolean append) throws RemoteException;

    boolean setLongValue(String section, String key, long value, boolean append) throws RemoteException;

    boolean setFloatValue(String section, String key, float value, boolean append) throws RemoteException;

    boolean setStringValue(String section, String key, String value, boolean append) throws RemoteException;

    /**
     * Server side: the implementing process extends this class and supplies the nineteen methods,
     * while onTransact turns incoming Parcels into calls on them.
     */
    abstract class Stub extends Binder implements AIDLLocalInterface {
        /**
         * Written first into every request by the Proxy, checked by enforceInterface in onTransact
         * and sent back for INTERFACE_TRANSACTION, so both ends must compile in the same string.
         */
        public static final String DESCRIPTOR = "cn.zenrevik.tv.service.local.AIDLLocalInterface";
        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 18 in declaration order; Proxy and
         * onTransact share these constants, so a method is identified by its number alone.
         */
        public static final int TRANSACTION_onConnect = FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_checkDownloadSongBitrate = FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_saveDownloadSongBitrate = FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_getDownloadSong = FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_removeDownloadSongBitrateInfo = FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_checkCacheSongBitrate = FIRST_CALL_TRANSACTION + 5;
        public static final int TRANSACTION_getCacheSong = FIRST_CALL_TRANSACTION + 6;
        public static final int TRANSACTION_saveCacheSongBitrate = FIRST_CALL_TRANSACTION + 7;
        public static final int TRANSACTION_removeCacheSongBitrateInfo = FIRST_CALL_TRANSACTION + 8;
        public static final int TRANSACTION_getBoolValue = FIRST_CALL_TRANSACTION + 9;
        public static final int TRANSACTION_getIntValue = FIRST_CALL_TRANSACTION + 10;
        public static final int TRANSACTION_getLongValue = FIRST_CALL_TRANSACTION + 11;
        public static final int TRANSACTION_getFloatValue = FIRST_CALL_TRANSACTION + 12;
        public static final int TRANSACTION_getStringValue = FIRST_CALL_TRANSACTION + 13;
        public static final int TRANSACTION_setBoolValue = FIRST_CALL_TRANSACTION + 14;
        public static final int TRANSACTION_setIntValue = FIRST_CALL_TRANSACTION + 15;
        public static final int TRANSACTION_setLongValue = FIRST_CALL_TRANSACTION + 16;
        public static final int TRANSACTION_setFloatValue = FIRST_CALL_TRANSACTION + 17;
        public static final int TRANSACTION_setStringValue = FIRST_CALL_TRANSACTION + 18;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it when
         * caller and Stub share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AIDLLocalInterface asInterface(IBinder obj) {
            // A missing binder yields no interface rather than a Proxy over null.
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned; otherwise the binder is wrapped.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AIDLLocalInterface) {
                return (AIDLLocalInterface) iin;
            }
            // A binder without a matching local interface is wrapped so that each method call
            // becomes a transact().
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub extends Binder, so the object itself serves as the binder.
            return this;
        }

        /**
         * Writes a presence marker before the object: null becomes a single int 0, otherwise 1
         * followed by the object's fields; readers must check the marker first, as the Proxy does
         * before CREATOR.createFromParcel.
         */
        static void writeParcelable(Parcel parcel, Parcelable value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before enforceInterface so that a descriptor query is served without
            // reading any token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the user call range, such as the system's ping or dump requests, go to
            // Binder's own handling.
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks and consumes the token written by writeInterfaceToken; it must come before
            // any argument read because the token sits first in the data Parcel.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onConnect: {
                    // Even with no result, writeNoException is written because the Proxy's
                    // readException expects that header.
                    onConnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkDownloadSongBitrate: {
                    // Java evaluates arguments left to right, so the long is read before the int,
                    // matching the Proxy's writeLong(sid) then writeInt(bitrate).
                    int _result = checkDownloadSongBitrate(data.readLong(), data.readInt());
                    reply.writeNoException();
                    // The no-exception header precedes the result, mirroring readException() then
                    // readInt() on the Proxy side.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_saveDownloadSongBitrate: {
                    // readString gives null if the Proxy wrote a null path, so the implementation
                    // may receive null.
                    saveDownloadSongBitrate(data.readLong(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDownloadSong: {
                    DownloadSongInfo _result = getDownloadSong(data.readLong(), data.readInt());
                    reply.writeNoException();
                    // Encodes the possibly null record together with its presence marker.
                    writeParcelable(reply, _result);
                    return true;
                }
                case TRANSACTION_removeDownloadSongBitrateInfo: {
                    // Only the song id is sent; no bitrate is involved in removal.
                    removeDownloadSongBitrateInfo(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkCacheSongBitrate: {
                    // Same layout as the download check: long sid and int bitrate in, int out.
                    int _result = checkCacheSongBitrate(data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCacheSong: {
                    DownloadSongInfo _result = getCacheSong(data.readLong(), data.readInt());
                    reply.writeNoException();
                    // Nullable like getDownloadSong: a 0 marker for null, else 1 and the record.
                    writeParcelable(reply, _result);
                    return true;
                }
                case TRANSACTION_saveCacheSongBitrate: {
                    // Reads sid, bitrate and path in the order the Proxy wrote them.
                    saveCacheSongBitrate(data.readLong(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeCacheSongBitrateInfo: {
                    removeCacheSongBitrateInfo(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBoolValue: {
                    // Reads section, key, then the default as an int where any nonzero value is
                    // true.
                    boolean _result = getBoolValue(data.readString(), data.readString(), (data.readInt() != 0));
                    reply.writeNoException();
                    // The boolean result returns as 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getIntValue: {
                    // The int default is read and the int result written with no conversion.
                    int _result = getIntValue(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLongValue: {
                    // Here the default is a long, so the third read must be readLong to stay
                    // aligned with the Proxy's writeLong.
                    long _result = getLongValue(data.readString(), data.readString(), data.readLong());
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getFloatValue: {
                    // Float default and result use readFloat and writeFloat, matching the Proxy's
                    // writeFloat and readFloat.
                    float _result = getFloatValue(data.readString(), data.readString(), data.readFloat());
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_getStringValue: {
                    // A null section, key or default is passed through as null by readString.
                    String _result = getStringValue(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setBoolValue: {
                    // Two ints follow the strings: value first, then append; swapping the reads
                    // would swap the two flags without any error.
                    boolean _result = setBoolValue(data.readString(), data.readString(), (data.readInt() != 0), (data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setIntValue: {
                    // Value as int, then the append flag as int, both read in the Proxy's write
                    // order.
                    boolean _result = setIntValue(data.readString(), data.readString(), data.readInt(), (data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setLongValue: {
                    // The long value sits between the key and the append int, so it is read with
                    // readLong before the final readInt.
                    boolean _result = setLongValue(data.readString(), data.readString(), data.readLong(), (data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setFloatValue: {
                    // Float value then append int, in the order setFloatValue writes them.
                    boolean _result = setFloatValue(data.readString(), data.readString(), data.readFloat(), (data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setStringValue: {
                    // Setters answer only a boolean, sent as 1 or 0.
                    boolean _result = setStringValue(data.readString(), data.readString(), data.readString(), (data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // In-range codes with no method, such as FIRST_CALL_TRANSACTION + 19, fall
                    // back to Binder's default, which reports the call as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: each method packs its arguments into a Parcel in a fixed order, transacts
         * with the matching code and unpacks the reply.
         */
        public static class Proxy implements AIDLLocalInterface {
            /**
             * The binder of the implementing process; every call goes through its transact().
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, not this Proxy, so the same remote object can be
                // passed on.
                return mRemote;
            }

            /**
             * The same descriptor the Stub checks, exposed for users of the Proxy.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onConnect() throws RemoteException {
                // Request and reply Parcels come from Android's Parcel pool and go back to it in
                // the finally block, even when transact() throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: the thread blocks until the other side's
                    // onTransact has written the reply.
                    mRemote.transact(TRANSACTION_onConnect, _data, _reply, 0);
                    // Turns an exception written into the reply by the other side back into a
                    // thrown exception in this thread.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int checkDownloadSongBitrate(long sid, int bitrate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    _data.writeInt(bitrate);
                    mRemote.transact(TRANSACTION_checkDownloadSongBitrate, _data, _reply, 0);
                    _reply.readException();
                    // The value is read inside try, so the finally block recycles the Parcels only
                    // after it has been taken.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveDownloadSongBitrate(long sid, int bitrate, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    _data.writeInt(bitrate);
                    // A null path is allowed and arrives as null on the other side.
                    _data.writeString(path);
                    mRemote.transact(TRANSACTION_saveDownloadSongBitrate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DownloadSongInfo getDownloadSong(long sid, int bitrate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    _data.writeInt(bitrate);
                    mRemote.transact(TRANSACTION_getDownloadSong, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence marker first: 0 yields null, nonzero means a
                    // DownloadSongInfo follows and is built by its CREATOR.
                    return (_reply.readInt() != 0 ? DownloadSongInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeDownloadSongBitrateInfo(long sid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    // Only the song id is written, matching the single readLong in onTransact.
                    mRemote.transact(TRANSACTION_removeDownloadSongBitrateInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int checkCacheSongBitrate(long sid, int bitrate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    _data.writeInt(bitrate);
                    mRemote.transact(TRANSACTION_checkCacheSongBitrate, _data, _reply, 0);
                    _reply.readException();
                    // The int answer is whatever the cache check returned on the other side.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DownloadSongInfo getCacheSong(long sid, int bitrate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    _data.writeInt(bitrate);
                    mRemote.transact(TRANSACTION_getCacheSong, _data, _reply, 0);
                    _reply.readException();
                    // Same marker rule as getDownloadSong.
                    return (_reply.readInt() != 0 ? DownloadSongInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveCacheSongBitrate(long sid, int bitrate, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    _data.writeInt(bitrate);
                    // Path is written last, after sid and bitrate, the order onTransact reads them
                    // in.
                    _data.writeString(path);
                    mRemote.transact(TRANSACTION_saveCacheSongBitrate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeCacheSongBitrateInfo(long sid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(sid);
                    // Like the download removal, only the song id is sent.
                    mRemote.transact(TRANSACTION_removeCacheSongBitrateInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getBoolValue(String section, String key, boolean defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    // The boolean default is encoded as 1 or 0, since it is sent as an int.
                    _data.writeInt(defaultValue ? 1 : 0);
                    mRemote.transact(TRANSACTION_getBoolValue, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply int is read as true.
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getIntValue(String section, String key, int defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    // The int default is written as is and read back by onTransact with readInt.
                    _data.writeInt(defaultValue);
                    mRemote.transact(TRANSACTION_getIntValue, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getLongValue(String section, String key, long defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    // The write type must match onTransact's readLong; a writeInt here would
                    // misalign the reads that follow.
                    _data.writeLong(defaultValue);
                    mRemote.transact(TRANSACTION_getLongValue, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getFloatValue(String section, String key, float defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    // The float default crosses as a float and the answer is read back with
                    // readFloat.
                    _data.writeFloat(defaultValue);
                    mRemote.transact(TRANSACTION_getFloatValue, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getStringValue(String section, String key, String defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    // A null default is written as a null string and can come back as null.
                    _data.writeString(defaultValue);
                    mRemote.transact(TRANSACTION_getStringValue, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setBoolValue(String section, String key, boolean value, boolean append) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    _data.writeInt(value ? 1 : 0);
                    // append follows value, the same order onTransact reads them in.
                    _data.writeInt(append ? 1 : 0);
                    mRemote.transact(TRANSACTION_setBoolValue, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setIntValue(String section, String key, int value, boolean append) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    _data.writeInt(value);
                    // Value then append, both as ints, matching the reads in onTransact.
                    _data.writeInt(append ? 1 : 0);
                    mRemote.transact(TRANSACTION_setIntValue, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setLongValue(String section, String key, long value, boolean append) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    _data.writeLong(value);
                    // The long value precedes the append int, matching readLong then readInt in
                    // onTransact.
                    _data.writeInt(append ? 1 : 0);
                    mRemote.transact(TRANSACTION_setLongValue, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setFloatValue(String section, String key, float value, boolean append) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    _data.writeFloat(value);
                    // Float value then append int, matching readFloat then readInt in onTransact.
                    _data.writeInt(append ? 1 : 0);
                    mRemote.transact(TRANSACTION_setFloatValue, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setStringValue(String section, String key, String value, boolean append) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(section);
                    _data.writeString(key);
                    _data.writeString(value);
                    // Last of the nineteen calls, under the highest code, FIRST_CALL_TRANSACTION +
                    // 18.
                    _data.writeInt(append ? 1 : 0);
                    mRemote.transact(TRANSACTION_setStringValue, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

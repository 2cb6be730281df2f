/*
 * Binder interface for two calls across processes: notifyValueChange sends one ValueInfo, possibly
 * null, and getCaredKeys returns a list of key strings. Stub is the receiving side, decoding each
 * transaction code in onTransact and calling the matching abstract method, while Proxy wraps a
 * remote IBinder and writes the same fields in the same order. asInterface chooses between the
 * local object and a new Proxy.
 */
package com.ximalaya.ting.android.xmlymmkv;

import android.os.Binder;
import android.os.IInterface;

import com.ximalaya.ting.android.xmlymmkv.aidlbean.ValueInfo;

public interface MmkvValueOperation extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements MmkvValueOperation {

        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so both sides must use this same string.
         */
        private static final String DESCRIPTOR = "com.ximalaya.ting.android.xmlymmkv.MmkvValueOperation";

        /**
         * Codes must match between Proxy.transact and onTransact; an unknown code falls through to
         * Binder's default handling.
         */
        static final int TRANSACTION_notifyValueChange = 1;

        static final int TRANSACTION_getCaredKeys = 2;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an MmkvValueOperation interface,
         * generating a proxy if needed.
         */
        public static MmkvValueOperation asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the Stub when it lives in this process, so calls go direct
            // without parceling; otherwise a Proxy forwards them.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MmkvValueOperation))) {
                return ((MmkvValueOperation) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code,
                android.os.Parcel data,
                android.os.Parcel reply,
                int flags
        ) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyValueChange: {
                    data.enforceInterface(DESCRIPTOR);
                    ValueInfo _arg0;
                    // Reads the 0/1 presence flag Proxy writes first; 0 means a null ValueInfo and
                    // no parcel body follows.
                    if ((0 != data.readInt())) {
                        _arg0 = ValueInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.notifyValueChange(_arg0);
                    // The no-exception header goes before any result, because Proxy consumes it
                    // with readException before reading data.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCaredKeys: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<String> _result = this.getCaredKeys();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements MmkvValueOperation {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notifyValueChange(com.ximalaya.ting.android.xmlymmkv.aidlbean.ValueInfo info)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Order here (token, flag, body) must mirror what onTransact reads.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_notifyValueChange, _data, _reply, 0);
                    // readException rethrows an exception reported in the reply header, so
                    // failures on the receiving side surface here.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.util.List<String> getCaredKeys() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCaredKeys, _data, _reply, 0);
                    _reply.readException();
                    // The list is read after readException, matching the order onTransact wrote
                    // it.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    void notifyValueChange(
            com.ximalaya.ting.android.xmlymmkv.aidlbean.ValueInfo info
    ) throws android.os.RemoteException;

    java.util.List<String> getCaredKeys() throws android.os.RemoteException;
}

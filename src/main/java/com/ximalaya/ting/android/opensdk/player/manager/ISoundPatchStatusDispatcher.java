/*
 * Defines a cross-process callback for sound-patch start, completion and error events over Android
 * Binder. A caller holding an IBinder gets an object through Stub.asInterface: the implementation
 * itself when it lives in this process, otherwise a Proxy that writes each call into a Parcel and
 * transacts it. On the receiving side, Stub.onTransact reads the Parcel back by transaction code
 * and calls the matching abstract method on the subclass. Proxy writes and Stub reads must keep
 * the same field order: interface token, a 1/0 presence flag with the SoundPatchInfo, then two
 * ints for errors.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ximalaya.ting.android.opensdk.model.ad.SoundPatchInfo;

public interface ISoundPatchStatusDispatcher extends IInterface {

    public static abstract class Stub extends Binder implements ISoundPatchStatusDispatcher {
        private static final String DESCRIPTOR = "com.ximalaya.ting.android.opensdk.player.manager.ISoundPatchStatusDispatcher";
        /**
         * Transaction codes shared by Proxy and onTransact; changing one side alone would route
         * calls to the wrong method.
         */
        static final int TRANSACTION_onSoundPatchStartPlaySoundPatch = 1;
        static final int TRANSACTION_onSoundPatchCompletePlaySoundPatch = 2;
        static final int TRANSACTION_onSoundPatchError = 3;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so
            // same-process callers skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISoundPatchStatusDispatcher asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned as is, so its methods run directly on the calling thread.
            if (iin != null && iin instanceof ISoundPatchStatusDispatcher) {
                return (ISoundPatchStatusDispatcher) iin;
            }
            return new ISoundPatchStatusDispatcher.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is answered with the descriptor so that a peer can check
                // which interface it reached.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSoundPatchStartPlaySoundPatch: {
                    // enforceInterface checks the token the Proxy wrote first and throws if it
                    // does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    SoundPatchInfo _arg0;
                    // A leading 0 marks a null SoundPatchInfo, matching the Proxy's writeInt(0).
                    if (0 != data.readInt()) {
                        _arg0 = SoundPatchInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onSoundPatchStartPlaySoundPatch(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSoundPatchCompletePlaySoundPatch: {
                    data.enforceInterface(DESCRIPTOR);
                    SoundPatchInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = SoundPatchInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onSoundPatchCompletePlaySoundPatch(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSoundPatchError: {
                    data.enforceInterface(DESCRIPTOR);
                    SoundPatchInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = SoundPatchInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _arg1;
                    // The two ints are read after the optional SoundPatchInfo, in the order in
                    // which the Proxy writes i and j.
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    onSoundPatchError(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Wraps a binder for which no local implementation was found; each method blocks until the
         * remote side returns.
         */
        private static class Proxy implements ISoundPatchStatusDispatcher {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so asBinder on either side yields the
                // object that is transacted.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSoundPatchStartPlaySoundPatch(SoundPatchInfo soundPatchInfo) throws RemoteException {
                // The Parcels come from the pool and are recycled in finally, even if transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (soundPatchInfo != null) {
                        // Presence flag 1 comes before the info so that the receiver knows to
                        // parse it.
                        _data.writeInt(1);
                        soundPatchInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call that waits for the reply; readException
                    // rethrows any exception written by the remote side.
                    mRemote.transact(TRANSACTION_onSoundPatchStartPlaySoundPatch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSoundPatchCompletePlaySoundPatch(SoundPatchInfo soundPatchInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (soundPatchInfo != null) {
                        _data.writeInt(1);
                        soundPatchInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onSoundPatchCompletePlaySoundPatch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSoundPatchError(SoundPatchInfo soundPatchInfo, int i, int j) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (soundPatchInfo != null) {
                        _data.writeInt(1);
                        soundPatchInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // i and j follow the info, matching the read order in onTransact.
                    _data.writeInt(i);
                    _data.writeInt(j);
                    mRemote.transact(TRANSACTION_onSoundPatchError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void onSoundPatchStartPlaySoundPatch(SoundPatchInfo soundPatchInfo) throws RemoteException;

    public void onSoundPatchCompletePlaySoundPatch(SoundPatchInfo soundPatchInfo) throws RemoteException;

    public void onSoundPatchError(SoundPatchInfo soundPatchInfo, int i, int j) throws RemoteException;
}

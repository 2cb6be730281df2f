/*
 * AIDL stub that the centre service returns from onBind. Remote processes push ValueInfo changes
 * through it, and those go to the service's dispatcher together with the static registry. They can
 * also read the keys the service listens for.
 */
package com.ximalaya.ting.android.xmlymmkv.component;

import android.os.RemoteException;

import com.ximalaya.ting.android.xmlymmkv.MmkvValueOperation;
import com.ximalaya.ting.android.xmlymmkv.aidlbean.ValueInfo;

import java.util.ArrayList;
import java.util.List;

class ValueOperationBinder extends MmkvValueOperation.Stub {

    final MmkvValueInfoCentreService service;

    ValueOperationBinder(MmkvValueInfoCentreService lsImpl) {
        service = lsImpl;
    }

    @Override
    public void notifyValueChange(ValueInfo info) throws RemoteException {
        if (info == null) {
            return;
        }

        // A null info or a missing dispatcher makes the call return without doing anything.
        if (service.dispatcher == null) {
            return;
        }

        service.dispatcher.dispatchInfo(MmkvValueInfoCentreService.listenerRegistry, info);
    }

    @Override
    public List<String> getCaredKeys() throws RemoteException {
        // Copies the registry's keys into a new list, so the set itself is not handed out.
        List<String> keys = new ArrayList<>();
        keys.addAll(MmkvValueInfoCentreService.listenerRegistry.getKeys());
        return keys;
    }
}

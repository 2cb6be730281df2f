/*
 * Binds this process to the info-centre service of another named process and keeps the shared
 * ProcessState in step with that connection. bind looks up a per-process AtomicBoolean in the
 * state's flags map and calls bindService only while that flag is false. ServiceConnector then
 * flips the flag to true, stores the remote MmkvValueOperation and its cared-about keys, and links
 * a BinderDeathWatcher. On disconnect it flips the flag back and removes the entries. The state
 * sits in a static field so BinderDeathWatcher can reach it, and each new ServiceBinder overwrites
 * it.
 */
package com.ximalaya.ting.android.xmlymmkv.component.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ximalaya.ting.android.xmlymmkv.MmkvValueOperation;
import com.ximalaya.ting.android.xmlymmkv.component.state.ProcessState;
import com.ximalaya.ting.android.xmlymmkv.component.mmkv.ComponentUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServiceBinder {
    static ProcessState state = null;
    private final Object lock = new Object();
    public ServiceBinder(ProcessState state){
        ServiceBinder.state = state;
    }
    /**
     * Creates the flag under the lock on first request, so two callers cannot each put a different
     * flag for the same process. With a null name or no state it returns a fresh true flag, which
     * makes bind skip binding.
     */
    private AtomicBoolean flagFor(String processName) {
        if(processName == null || state == null){
           return new AtomicBoolean(true);
        }
        synchronized (lock) {
            if (!state.getFlags().containsKey(processName)) {
                state.getFlags().put(processName, new AtomicBoolean(false));
            }
            return state.getFlags().get(processName);
        }
    }

    public boolean bind(Context context,String processName) {
        // Only the application context is accepted. Any context other than its own application
        // context makes bind return false.
        if(context == null || context != context.getApplicationContext() || processName == null){
            return false;
        }
        AtomicBoolean connection = flagFor(processName);
        // A false flag means not yet connected, and bind then returns bindService's result. A true
        // flag returns true without binding again.
        if (!connection.get()) {
            Intent intent = new Intent();
            intent.setClass(context, ComponentUtil.loadServiceClass(processName));
            return context.bindService(intent, new ServiceConnector(connection,processName), Context.BIND_AUTO_CREATE);
        }
        return true;
    }

    public class ServiceConnector implements ServiceConnection {
        private AtomicBoolean connected;
        String processName;

        public ServiceConnector(AtomicBoolean connected,String processName) {
            this.connected = connected;
            this.processName = processName;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // compareAndSet lets only the first connect callback for this flag register state. A
            // repeat callback while already connected does nothing.
            if(connected != null && connected.compareAndSet(false, true)){
                MmkvValueOperation operation = MmkvValueOperation.Stub.asInterface(iBinder);
                if(state != null) {
                    state.getOperations().put(processName, operation);
                    Set<String> keys = new ConcurrentSkipListSet<>();
                    try {
                        // If fetching the cared keys fails, an empty set is still stored, so the
                        // process stays registered with no keys.
                        keys.addAll(operation.getCaredKeys());
                    } catch (Exception e) {
                        e.printStackTrace();
                        XmLogger2.logException(e);
                    }
                    state.getKeysByProcess().put(processName, keys);
                    // The union is rebuilt only when this process brought at least one key.
                    if (keys.size() != 0) {
                        state.rebuildAllKeys();
                    }
                }
                try {
                    // If linking the death watcher fails, the failure is logged and the connection
                    // stays registered.
                    iBinder.linkToDeath(new BinderDeathWatcher(this), IBinder.FLAG_ONEWAY);
                } catch (Exception e) {
                    e.printStackTrace();
                    XmLogger2.logException(e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only a connected flag triggers cleanup and a union rebuild. Otherwise the flag is
            // just forced to false, so a later bind can try again.
            if(connected != null && connected.compareAndSet(true, false)){
                if(state != null) {
                    state.getOperations().remove(processName);
                    state.getKeysByProcess().remove(processName);
                    state.rebuildAllKeys();
                }
            }else if(connected != null){
                connected.set(false);
            }
        }
    }
}

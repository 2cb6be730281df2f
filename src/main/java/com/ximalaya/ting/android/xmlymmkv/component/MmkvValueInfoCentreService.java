/*
 * Centre service that receives key-change notices from other processes and hands them to local
 * ValueChangeListeners. A static ListenerRegistry holds the listeners, their keys, the service
 * class and a ready flag; onBind sets the flag and onUnbind clears it. startCentre records the
 * service class and starts it through ComponentUtil. onCreate then broadcasts a bind request so
 * the processes' managers bind to the service. While the service is ready, each change to the key
 * set is broadcast as the full list so managers can filter notices. Remote calls arrive through
 * ValueOperationBinder and go to the dispatcher.
 */
package com.ximalaya.ting.android.xmlymmkv.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ximalaya.ting.android.xmlymmkv.component.dispatch.ValueInfoDispatcher;
import com.ximalaya.ting.android.xmlymmkv.component.mmkv.ComponentUtil;
import com.ximalaya.ting.android.xmlymmkv.component.state.ListenerRegistry;
import com.ximalaya.ting.android.xmlymmkv.listener.ValueChangeListener;

import java.util.ArrayList;
import java.util.Set;

public class MmkvValueInfoCentreService extends Service {

    /**
     * Static, so the static helpers and the binder all reach the same registry; addKeys and
     * removeKeys change its key set directly.
     */
    static ListenerRegistry listenerRegistry = new ListenerRegistry();

    private Binder binder = new ValueOperationBinder(this);

    ValueInfoDispatcher dispatcher = new ValueInfoDispatcher();

    public static void addListener(ValueChangeListener listener) {
        listenerRegistry.addListener(listener);
    }

    public static void removeListener(ValueChangeListener listener) {
        listenerRegistry.removeListener(listener);
    }

    public static void addKeys(Context context, Set<String> addKeys) {
        if (addKeys == null || addKeys.size() == 0) {
            return;
        }

        // Nothing is added or sent when every key is already present. For example, with keys
        // {a,b}, adding {b} returns here, while adding {b,c} adds c and sends again.
        if (listenerRegistry.getKeys().containsAll(addKeys)) {
            return;
        }

        listenerRegistry.getKeys().addAll(addKeys);

        if (isReady()) {
            // The whole key set is copied and sent, not just the new keys, so receivers can
            // replace their list.
            MmkvControlBroadCastReceiver.sendRecordsBroadcast(context, getServiceClassName(), new ArrayList<String>(listenerRegistry.getKeys()));
        }
    }

    public static void removeKeys(Context context, Set<String> removeKeys) {
        if (removeKeys == null || removeKeys.size() == 0) {
            return;
        }

        boolean modified = false;

        for (String key : removeKeys) {
            // Null entries are skipped. modified records whether any key was really removed, so an
            // unchanged set sends nothing.
            if (key == null) {
                continue;
            }
            if (listenerRegistry.getKeys().contains(key)) {
                listenerRegistry.getKeys().remove(key);
                modified = true;
            }
        }

        if (modified && isReady()) {
            MmkvControlBroadCastReceiver.sendRecordsBroadcast(context, getServiceClassName(), new ArrayList<String>(listenerRegistry.getKeys()));
        }
    }

    /**
     * 判断Service是否Ready
     */
    public static boolean isReady() {
        return listenerRegistry.getReady().get();
    }

    /**
     * 获取Service名称，用于完成绑定
     */
    public static String getServiceClassName() {
        return listenerRegistry.getServiceClassName();
    }

    public static boolean startCentre(Context context, Class<? extends MmkvValueInfoCentreService> serviceClass) {
        // Being bound already counts as success, and the service class is left as it is.
        if (isReady()) {
            return true;
        }

        if (context == null) {
            return false;
        }

        if (context != context.getApplicationContext()) {
            return false;
        }

        // Once a class is recorded, later calls start that class and ignore the argument.
        if (listenerRegistry.getServiceClass() != null) {
            return ComponentUtil.startCentreService(context, listenerRegistry.getServiceClass());
        }

        // If the class cannot be recorded, nothing starts and the call returns false.
        if (listenerRegistry.setServiceClass(serviceClass)) {
            return ComponentUtil.startCentreService(context, serviceClass);
        }
        else {
            return false;
        }
    }

    public static boolean stopCentre(Context context) {
        // An unbound service counts as already stopped.
        if (!isReady()) {
            return true;
        }

        if (context == null) {
            return false;
        }

        if (listenerRegistry.getServiceClass() == null) {
            return false;
        }

        return ComponentUtil.stopCentreService(context, listenerRegistry.getServiceClass());
    }

    public MmkvValueInfoCentreService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Ready turns true only when a client binds, not when the service is created.
        listenerRegistry.getReady().set(true);
        return binder;
    }

    @Override
    public void onCreate() {
        // The bind request goes out on creation so that managers bind; their binding then calls
        // onBind, which sets the ready flag.
        MmkvControlBroadCastReceiver.sendBindBroadcast(this, getServiceClassName());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing ready stops addKeys and removeKeys from broadcasting until the next bind.
        listenerRegistry.getReady().set(false);
        return super.onUnbind(intent);
    }

}

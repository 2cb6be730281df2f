/*
 * Per-process entry point, reached through a lazy holder, for taking part in the centre-service
 * handshake and sending key-change notices. init registers the control receiver once and
 * broadcasts an introduction. Bind requests and notices go to a ServiceBinder and a ChangeNotifier
 * that are made on first use and share one ProcessState. That ProcessState also holds the key
 * records that replaceKeys stores from record broadcasts. An unforced notice is sent only for a
 * key in those records.
 */
package com.ximalaya.ting.android.xmlymmkv.component;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.ximalaya.ting.android.xmlymmkv.action.ActionType;
import com.ximalaya.ting.android.xmlymmkv.component.dispatch.ChangeNotifier;
import com.ximalaya.ting.android.xmlymmkv.component.dispatch.ServiceBinder;
import com.ximalaya.ting.android.xmlymmkv.component.state.ProcessState;

import java.util.List;

/**
 * 挂载组件入口
 */
public class MmkvComponentManager {

    /**
     * Made on the first bindService call, with the same processState as changeNotifier.
     */
    private ServiceBinder serviceBinder;

    private ChangeNotifier changeNotifier;

    /**
     * Shared by both helpers: it holds the ready flag that init sets once and the key records that
     * notifyChange checks.
     */
    private ProcessState processState = new ProcessState();

    public static MmkvComponentManager getInstance() {
        return MmkvComponentManager.Holder.INSTANCE;
    }

    private ServiceBinder getServiceBinder() {
        if (serviceBinder == null) {
            serviceBinder = new ServiceBinder(processState);
        }
        return serviceBinder;
    }

    private ChangeNotifier getChangeNotifier() {
        if (changeNotifier == null) {
            changeNotifier = new ChangeNotifier(processState);
        }
        return changeNotifier;
    }

    private MmkvComponentManager() {

    }

    public void init(Context context) {
        if (context == null) {
            return;
        }

        // Any non-application context makes init return without registering, so callers must pass
        // the application context.
        if (context != context.getApplicationContext()) {
            return;
        }

        // compareAndSet lets registration and the introduction happen at most once per process,
        // even if init is called again.
        if (processState.getReady().compareAndSet(false, true)) {
            IntentFilter controlFilter = MmkvControlBroadCastReceiver.buildFilter(context);

            if (controlFilter != null) {
                // From API 33 on, RECEIVER_NOT_EXPORTED keeps the control receiver to this app;
                // earlier versions take only senders holding the app's signature permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(new MmkvControlBroadCastReceiver(), controlFilter,
                        Context.RECEIVER_NOT_EXPORTED);
                }
                else {
                    context.registerReceiver(new MmkvControlBroadCastReceiver(), controlFilter,
                        context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }

            // Processes whose centre service is ready answer the introduction with a bind
            // broadcast, which leads back to bindService here.
            MmkvControlBroadCastReceiver.sendIntroduction(context);
        }
    }

    /**
     * Returns false for a null context or name, or for a non-application context; otherwise it
     * returns what ServiceBinder.bind reports.
     */
    public boolean bindService(Context context, String serviceName) {
        if (context == null) {
            return false;
        }

        if (context != context.getApplicationContext()) {
            return false;
        }

        if (serviceName == null) {
            return false;
        }

        ServiceBinder binder = getServiceBinder();

        return binder.bind(context, serviceName);
    }

    /**
     * 当key关联的值发生变化时，调用此接口进行跨进程的通知分发
     *
     * @param key         key
     * @param isForceSend 是否强制发送
     * @return false表示传递关联的key没有被任何client监听，不需要发送，true表示调用提交成功
     */
    public boolean notifyChange(String remote, String key, ActionType actionType, boolean isForceSend) {
        if (key == null) {
            return false;
        }

        // Forced notices skip the record check; unforced ones for keys nobody has recorded stop
        // here.
        if (!isForceSend && !processState.getAllKeys().contains(key)) {
            return false;
        }

        ChangeNotifier notifier = getChangeNotifier();

        notifier.notifyChange(remote, key, actionType, isForceSend);

        return true;
    }

    /**
     * Filters on the records first and then forwards as unforced, so it returns nothing and
     * unlisted keys are dropped without a result.
     */
    public void notifyChange(String remote, String key, ActionType actionType) {
        if (processState.getAllKeys().contains(key)) {
            notifyChange(remote, key, actionType, false);
        }
    }

    /**
     * Receives the key list from a records broadcast and stores it in ProcessState under that
     * service class.
     */
    public void replaceKeys(String serviceClass, List<String> keys) {
        processState.replaceKeys(serviceClass, keys);
    }

    private static class Holder {
        private static final MmkvComponentManager INSTANCE = new MmkvComponentManager();
    }

}

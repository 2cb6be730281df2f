/*
 * Connects the host app to a smart-device plugin bundle. Most operations fetch the plugin's
 * ISmartDeviceFunctionAction through Router and delegate to it, catching exceptions so that a
 * missing or failing plugin gives a no-op, false, null or an empty list. Static fields track the
 * device now receiving playback; pushVoice needs that device set first, then registers a receiver
 * for device-stop broadcasts and stores a statistics RecordModel. The singleton, created by the
 * first getInstance and cleared by release, owns that receiver and two listener slots: the
 * plugin's data-change callback feeds deviceChangeListener and the stop broadcast feeds
 * deviceStopListener. initBluetooth separately hands a connected A2DP device to DeviceUtil.
 */
package com.ximalaya.ting.android.host.manager.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.listener.IDataChangeCallback;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.smartdevice.ISmartDeviceFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.model.device.DeviceItem;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.statistic.RecordModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public class WiFiDeviceController implements ISmartDeviceFunctionAction.Callback {
    private static final String TAG = "WiFiDeviceController";
    /**
     * Set only after the plugin accepts this instance as its callback, so a failed attempt leaves
     * it false and a later addCallback retries.
     */
    private boolean callbackAdded = false;

    public static final String ACTION_DEVICE_STOP = "com.ximalaya.device.stop";
    public static final String ACTION_DEVICE_DISCONNECTED = "com.ximalaya.device.desconnected";
    public static final String DEVICE_DOSS_HEADER = "ximalaya-doss-tb00";
    /**
     * Static, so it is shared by every caller and outlives any one instance until release or
     * setNowPlayDevice changes it.
     */
    private static DeviceItem nowPlayDevice;
    private boolean isRegister = false;
    private Context mContext;
    /**
     * The context passed to the first getInstance is kept for all receiver registration until
     * release clears the singleton.
     */
    private static volatile WiFiDeviceController mInstance;
    private static String nowPlayDeviceUuid;
    public static final String NAME_SHOW_WARNING = "show_warning";
    public static final String WARNING_LOST_DEVICE = "与播放设备失去连接，请检查";


    public static DeviceItem getNowPlayDevice() {
        return nowPlayDevice;
    }

    private WiFiDeviceController(Context context) {
        mContext = context;
    }

    /**
     * The inner null check repeats under the class lock; because the method is also synchronized,
     * only one instance is built per lifetime, and a later context argument is ignored until
     * release resets it.
     */
    public static synchronized WiFiDeviceController getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WiFiDeviceController.class) {
                if (mInstance == null) {
                    mInstance = new WiFiDeviceController(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Registration is asynchronous: the handler runs once the plugin bundle is installed, so
     * callbackAdded stays false until then.
     */
    public void addCallback(final Context context) {
        if (!callbackAdded) {
            Router.getSmartDeviceActionRouter(new Router.IBundleInstallHandler() {
                @Override
                public void onInstallSuccess(BundleModel bundleModel) {
                    // The handler may be told about other bundles; only the smart-device bundle
                    // proceeds, and the listener is then removed so it fires once.
                    if (TextUtils.equals(bundleModel.bundleName, Configure.smartDeviceBundleModel.bundleName)) {
                        Router.removeBundleInstallListener(this);
                        try {
                            ((ISmartDeviceFunctionAction)Router.getSmartDeviceActionRouter().getFunctionAction()).addCallback(WiFiDeviceController.this);
                            callbackAdded = true;
                        } catch (Exception e) {
                            CustomToast.showToast(context.getString(R.string.host_warning_no_dlna_plugin));
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onInstallError(Throwable throwable, BundleModel bundleModel) {
                    // Install failure only shows a toast; callbackAdded stays false.
                    CustomToast.showToast(context.getString(R.string.host_warning_no_dlna_plugin));
                }
            });
        }
    }

    /**
     * 搜索设备
     */
    public boolean search(final Context context) {
        // The search starts only after the bundle installs; install errors are ignored and plugin
        // errors show a toast.
        Router.getSmartDeviceActionRouter(new Router.IBundleInstallHandler() {
            @Override
            public void onInstallSuccess(BundleModel bundleModel) {

                if (TextUtils.equals(bundleModel.bundleName, Configure.smartDeviceBundleModel.bundleName)) {
                    Router.removeBundleInstallListener(this);
                    try {
                        ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).search();
                    } catch (Exception e) {
                        CustomToast.showToast(context.getString(R.string.host_warning_no_dlna_plugin));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onInstallError(Throwable throwable, BundleModel bundleModel) {

            }
        });
        // Returns true as soon as the request is queued, whatever later happens to the search.
        return true;
    }

    public static boolean pushVoice(Context context, boolean isPlay) {
        // A current device with a UUID is required, so setNowPlayDevice or getLinkedDevice must
        // run first; otherwise false is returned and nothing is sent.
        if (nowPlayDevice == null || nowPlayDevice.getUUID() == null) {
            return false;
        }

        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).pushVoice(nowPlayDevice.getUUID(), isPlay);
        } catch (Exception e) {
            // A plugin failure returns false before the receiver is registered or any record is
            // stored.
            return false;
        }
        // Once the push succeeds, stop broadcasts are listened for, so a device failure can reach
        // deviceStopListener.
        getInstance(context).registerBroadcastReceiver();
        initRecordModel(context, nowPlayDevice.getUUID());
        return true;
    }

    public static void exitApp(Context context) {

    }

    /**
     * Each static control call below fetches the plugin action and forwards one command, ignoring
     * the Context and printing any exception instead of reporting it.
     */
    public static void pause(Context context) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void play(Context context) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopSearch(Context context) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).stopSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seekTo(Context context, int position) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).seekTo(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void volumeUp(Context context) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).volumeUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void volumeDown(Context context) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).volumeDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void alarmStop(Context context) {
        try {
            ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).alarmStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNowPlayDeviceNull() {
        return nowPlayDevice == null;
    }

    public static void setNowPlayDevice(DeviceItem mNowPlayDevice) {
        nowPlayDevice = mNowPlayDevice;
    }

    public static void setNowPlayDeviceUUid(String uuid) {
        nowPlayDeviceUuid = uuid;
    }

    public static List<DeviceItem> getDevices(Context context) {
        XmLogger2.log(TAG, "WiFiDeviceController.getDevices");

        // Starts as an empty list, so a plugin failure returns an empty list rather than null.
        List<DeviceItem> deviceItems = new ArrayList<DeviceItem>();
        try {
            deviceItems = ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).getDevices();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every device name is logged for diagnosis.
        for (DeviceItem device : deviceItems) {
            XmLogger2.log(TAG, "device: " + device.getName());
        }
        return deviceItems;
    }


    /**
     * The listener is told through change(null) whenever the plugin reports a data change in
     * onDataChanged.
     */
    public void setDeviceChangeListener(IDataChangeCallback<Boolean> mDeviceOriginChangedListener) {
        deviceChangeListener = mDeviceOriginChangedListener;
    }

    /**
     * The listener is told through change(null) when the device-stop broadcast arrives.
     */
    public void setDeviceStopListener(IDataChangeCallback<Boolean> mDeviceStopListener) {
        deviceStopListener = mDeviceStopListener;
    }

    private IDataChangeCallback<Boolean> deviceChangeListener;
    private IDataChangeCallback<Boolean> deviceStopListener;

    /**
     * 注册广播
     */
    protected void registerBroadcastReceiver() {
        // The receiver field is set when the instance is built, so this check passes and the
        // filter admits only ACTION_DEVICE_STOP.
        if (mWifiDeviceBroadcastReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(ACTION_DEVICE_STOP);
            mContext.registerReceiver(mWifiDeviceBroadcastReceiver, intentFilter);
            isRegister = true;
        }
    }

    /**
     * 注销广播
     */
    protected void unRegisterBroadcastReceiver() {
        try {
            // isRegister keeps a second call from unregistering a receiver that is no longer
            // registered, and any exception is caught.
            if (mWifiDeviceBroadcastReceiver != null && isRegister) {
                mContext.unregisterReceiver(mWifiDeviceBroadcastReceiver);
                isRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设备停止的广播
     */
    private BroadcastReceiver mWifiDeviceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Other actions are ignored; ACTION_DEVICE_DISCONNECTED is not in the filter.
            if (ACTION_DEVICE_STOP.equals(action)) {
                // The toast shows unless the sender puts false in show_warning; a missing extra
                // defaults to true.
                if(intent.getBooleanExtra(NAME_SHOW_WARNING, true)){
                    CustomToast.showFailToast("设备异常，正在切换为本地播放");
                }
                if (deviceStopListener != null) {
                    // Notified after the toast, so the listener sees the stop whether or not a
                    // warning was shown.
                    deviceStopListener.change(null);
                }
            }
        }
    };

    public void release() {
        // Works on the static singleton, so it also acts when called on an instance that is no
        // longer current.
        if (mInstance != null) {
            mInstance.unRegisterBroadcastReceiver();
            nowPlayDevice = null;
            // Clearing the singleton makes the next getInstance build a fresh controller with the
            // context it is given.
            mInstance = null;
            // Detaches this controller from the plugin; if the plugin cannot be reached the error
            // is printed and release still completes.
            try {
                ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).removeCallback(WiFiDeviceController.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(14)
    public static void initBluetooth(final Context context) {
        XmLogger2.log("Bluetooth", "WiFiDeviceController.initBluetooth");

        // The device lookup runs only when the platform version is 14 or higher, the adapter
        // exists and is enabled, and A2DP reports STATE_CONNECTED; otherwise nothing happens.
        int version = android.os.Build.VERSION.SDK_INT;
        try {
            BluetoothAdapter mBluetoothAdapter = null;
            if (BluetoothAdapter.getDefaultAdapter() != null) {
                mBluetoothAdapter = BluetoothAdapter
                        .getDefaultAdapter();
            }
            if (version >= 14) {
                if (mBluetoothAdapter == null
                        || !mBluetoothAdapter.isEnabled()) {
                } else {
                    XmLogger2.log("Bluetooth", "initBluetooth: adapter is enabled");
                    // 获取连接的设备
                    if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                            == BluetoothProfile.STATE_CONNECTED) {
                        // The proxy arrives asynchronously in onServiceConnected, so the device
                        // setup runs after initBluetooth has returned.
                        mBluetoothAdapter.getProfileProxy(context.getApplicationContext(),
                                new BluetoothProfile.ServiceListener() {

                                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                                        XmLogger2.log("Bluetooth", "onServiceConnected");

                                        List<BluetoothDevice> devices = proxy.getConnectedDevices();
                                        // Only the first connected device is used; an empty list
                                        // skips the setup.
                                        if (devices.size() != 0) {

                                            BluetoothDevice mBluetoothDevice = devices.get(0);
                                            // The application context is passed rather than the
                                            // caller's context, and false is the third argument.
                                            DeviceUtil.initAfterGetDevice(context
                                                    .getApplicationContext(), mBluetoothDevice, false);
                                        }
                                    }

                                    public void onServiceDisconnected(int profile) {

                                    }
                                }, BluetoothProfile.A2DP);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DeviceItem getLinkedDevice() {
        // Sets both static current-device fields from the plugin; any exception, including one
        // from a null result, is caught and null returned.
        try {
            DeviceItem clingDeviceItem = ((ISmartDeviceFunctionAction) Router.getSmartDeviceActionRouter().getFunctionAction()).getLinkedDevice();
            nowPlayDevice = clingDeviceItem;
            nowPlayDeviceUuid = clingDeviceItem.getUUID();
            return clingDeviceItem;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onDataChanged() {
        // Called by the plugin through the Callback interface registered in addCallback.
        XmLogger2.log(TAG, "WiFiDeviceController.onDataChanged");
        if (deviceChangeListener != null) {
            deviceChangeListener.change(null);
        }
    }

    /*** 构造 RecordModel
     *
     * @param mContext
     * @param uuid
     */
    private static void initRecordModel(Context mContext, String uuid) {
        RecordModel record = new RecordModel();
        record.setType(2);
        // The UUID prefix picks the device code, e.g. "ximalaya-doss-tb00abc" gives 2 and any
        // other UUID gives 8; the record type is always 2.
        if (uuid.startsWith(DEVICE_DOSS_HEADER)) {
            record.setDevice(2);
        } else {
            record.setDevice(8);
        }
        // The UUID serves as the device name, and the record is then handed to PlayTools.
        record.setDeviceName(uuid);
        PlayTools.setRecordModel(mContext, record);
    }
}

/*
 * Keeps one process-wide manager that creates Android broadcast receivers and registers each on a
 * caller-supplied Context with its own IntentFilter. Each register method stores the receiver it
 * built in a field, and unregisterAll reads those same fields, so it can only undo what was
 * registered through this object. registerAll runs six of the register methods in a fixed order.
 * The push, ping, player and network-status receivers are registered only when their methods are
 * called directly, and unregisterAll leaves them alone. Failures while unregistering are logged
 * and reported to LogAspect rather than thrown.
 */
package com.ximalaya.ting.android.host.manager.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sina.util.dnscache.net.networktype.NetworkStateReceiver;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import com.xiaomi.push.service.receivers.PingReceiver;
import com.ximalaya.ting.android.host.manager.statistic.BatteryBroadcast;
import com.ximalaya.ting.android.host.receiver.AppStatueReceiver;
import com.ximalaya.ting.android.host.receiver.BluetoothStateBroadcastReceiver;
import com.ximalaya.ting.android.host.receiver.BootBroadCastReceiver;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.opensdk.player.receive.PlayerReceiver;
import com.ximalaya.ting.android.xmpushservice.DelegatePushReceiver;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * ReceiverManager
 * 统一注册 observer 广播解注册
 */
public class AppLifecycleManager {

    /**
     * Tag for the start, success and error log lines of registerAll and unregisterAll, so those
     * logs are found under this string rather than the class name.
     */
    private static final String TAG = "ReceiverManager";
    /**
     * Each receiver field holds the instance from the latest call of its register method. Every
     * register method except the bluetooth one builds a new receiver on each call, so only that
     * latest instance can be handed back to unregisterReceiver.
     */
    private PlayerReceiver playerReceiver;//播放器广播
    private BootBroadCastReceiver bootReceiver; // 关机广播
    private BatteryBroadcast batteryReceiver; // 电池电量提醒广播
    private NetWorkChangeReceiver networkChangeReceiver; // 网络状态广播
    private AppStatueReceiver appStatueReceiver; // 应用安装/更新广播
    private BluetoothStateBroadcastReceiver bluetoothReceiver; // 蓝牙状态广播

    /**
     * These four, like playerReceiver, are set only by their own public register methods; neither
     * registerAll nor unregisterAll touches them.
     */
    private NetworkStateReceiver networkStateReceiver;
    private NetworkStatusReceiver networkStatusReceiver;
    private PingReceiver pingReceiver;
    private DelegatePushReceiver delegatePushReceiver;

    private static AppLifecycleManager instance;

    /**
     * Creates the instance lazily on first call; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static AppLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleManager.class) {
                if (instance == null) {
                    instance = new AppLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Built once by the static block; the catch in unregisterAll combines it with this object and
     * the caught exception into the JoinPoint given to LogAspect.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 织入的 printStackTrace 调用点
    private static void initJoinPoints() {
        Factory factory = new Factory("ReceiverManager.java", AppLifecycleManager.class);
        joinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 174);
    }

    /**
     * Unlike the other register methods, this one keeps an existing receiver instead of replacing
     * it, and it silently skips registration when context is null, so bluetoothReceiver can be
     * non-null without ever having been registered.
     */
    private void registerBluetoothReceiver(Context context) {
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BluetoothStateBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        if (context != null) {
            context.registerReceiver(bluetoothReceiver, filter);
        }
    }

    /**
     * 注册应用安装/更新广播接收者
     *
     * @param context
     */
    public void registerAppStatueReceiver(Context context) {
        appStatueReceiver = new AppStatueReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: URI, and an IntentFilter with no data scheme does
        // not match intents that have data, so without this line neither action would arrive.
        packageFilter.addDataScheme("package");
        context.registerReceiver(appStatueReceiver, packageFilter);
    }

    /**
     * 注册电池电量广播接收者
     *
     * @param context
     */
    public void registerBatteryReceiver(Context context) {
        batteryReceiver = new BatteryBroadcast();
        // ACTION_BATTERY_CHANGED is sticky, so registering also hands the last battery state to
        // the receiver at once; the Intent that registerReceiver returns is not used.
        IntentFilter batteryReceiverFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);//监听电池电量的广播
        context.registerReceiver(batteryReceiver, batteryReceiverFilter);
    }

    /**
     * 注册关机广播接收者
     *
     * @param context
     */
    public void registerBootReceiver(Context context) {
        bootReceiver = new BootBroadCastReceiver();
        IntentFilter bootFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);//监听关机的广播
        context.registerReceiver(bootReceiver, bootFilter);
    }

    /**
     * 注册小米推送广播接收者
     *
     * @param context
     */
    public void registerPushReceiver(Context context) {
        delegatePushReceiver = new DelegatePushReceiver();
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction("com.xiaomi.mipush.RECEIVE_MESSAGE");
        pushFilter.addAction("com.xiaomi.mipush.MESSAGE_ARRIVED");
        pushFilter.addAction("com.xiaomi.mipush.ERROR");
        context.registerReceiver(delegatePushReceiver, pushFilter);
    }

    /**
     * 注册网络变化广播接收者
     *
     * @param context
     */
    public void registerNetWorkChangeReceiver(Context context) {
        networkChangeReceiver = new NetWorkChangeReceiver();
        IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(networkChangeReceiver, netFilter);
    }

    public void registerNetworkStateReceiver(Context context) {
        networkStateReceiver = new NetworkStateReceiver();
        IntentFilter networkStateFilter = new IntentFilter();
        networkStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(networkStateReceiver, networkStateFilter);
    }

    public void registerNetworkStatusReceiver(Context context) {
        networkStatusReceiver = new NetworkStatusReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A broadcast matches only if each of its categories is in the filter, so adding
        // CATEGORY_DEFAULT still lets connectivity broadcasts that carry no category through.
        networkFilter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(networkStatusReceiver, networkFilter);
    }

    public void registerPingReceiver(Context context) {
        pingReceiver = new PingReceiver();
        IntentFilter pingFilter = new IntentFilter("com.xiaomi.push.PING_TIMER");
        context.registerReceiver(pingReceiver, pingFilter);
    }

    public void registerPlayerReceiver(Context context) {
        playerReceiver = new PlayerReceiver();
        IntentFilter playerFilter = new IntentFilter();
        playerFilter.addAction("com.ximalaya.ting.android.ACTION_CONTROL_START_PAUSE_MAIN");
        playerFilter.addAction("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_PRE_MAIN");
        playerFilter.addAction("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_NEXT_MAIN");
        playerFilter.addAction("com.ximalaya.ting.android.ACTION_CLOSE_MAIN");
        playerFilter.addAction("com.ximalaya.ting.android.ACTION_CONTROL_RELEASE_SERVICE");
        context.registerReceiver(playerReceiver, playerFilter);
    }

    /**
     * 解注册所有的广播接受者
     *
     * @param context
     */
    public void unregisterAll(Context context) {
        XmLogger2.log(TAG, "ReceiverManager doUnRegisterReceiver --- start");
        // All unregister calls share one try, so the first that throws skips the rest: if
        // unregistering bootReceiver fails, the battery, package, network-state and bluetooth
        // receivers stay registered.
        try {
            context.unregisterReceiver(networkChangeReceiver);
            context.unregisterReceiver(bootReceiver);
            context.unregisterReceiver(batteryReceiver);
            context.unregisterReceiver(appStatueReceiver);
            context.unregisterReceiver(networkStateReceiver);
            // Only the bluetooth field is null-checked. Unregistering a receiver that was never
            // registered throws IllegalArgumentException, which ends up in the catch below.
            if (bluetoothReceiver != null)
                context.unregisterReceiver(bluetoothReceiver);
            XmLogger2.log(TAG, "ReceiverManager doUnRegisterReceiver --- success");
        } catch (Exception e) {
            XmLogger2.log(TAG, "ReceiverManager doUnRegisterReceiver --- error");
            JoinPoint joinPoint = Factory.makeJP(AppLifecycleManager.joinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Runs in finally so LogAspect receives the join point even if printing the stack
                // trace throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Registers six receivers in this order, all on the same context: network change, shutdown,
     * battery, package, network state and bluetooth. Only the bluetooth step checks for null, so a
     * null context fails at the first step with a NullPointerException and registers none.
     */
    public void registerAll(Context context) {
        XmLogger2.log(TAG, "ReceiverManager doRegisterReceiver --- start");

        //phase 1 网络change广播 {监听网络变更}
        registerNetWorkChangeReceiver(context);
        //phase 2 关机广播
        registerBootReceiver(context);
        //phase 3 电池电量广播
        registerBatteryReceiver(context);
        //phase 4 应用安装/更新广播
        registerAppStatueReceiver(context);
        //phase 5 NetworkStateReceiver {监听网络状态}
        registerNetworkStateReceiver(context);
        //蓝牙状态广播
        registerBluetoothReceiver(context);
        XmLogger2.log(TAG, "ReceiverManager doRegisterReceiver --- success");
    }
}

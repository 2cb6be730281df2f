/*
 * Works out the device's connection category (no network, Wi-Fi or a cellular generation) and the
 * SIM operator, and keeps both in static caches shared by every caller and by the broadcast
 * receivers. Many queries go through updateNetworkType, which reuses the cached category unless
 * none is cached, the connectivity receiver is not registered, or a refresh is forced; only then
 * does it resolve the category from ConnectivityManager and TelephonyManager. Operator lookups
 * follow the same rule, using the SIM receiver's registration. While no network is found,
 * scheduleRefresh queues delayed NetworkInitTask retries. Registered listeners receive the cached
 * values through notifyListeners, and every caught exception is printed and then reported to
 * LogAspect.
 */
package com.ximalaya.ting.android.xmutil;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.app.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NetworkType {

    /**
     * Base retry delay: the n-th retry in scheduleRefresh waits n times this, so retries one to
     * five wait 5000, 10000, 15000, 20000 and 25000 ms.
     */
    public static final long RETRY_DELAY_MS = 5000;
    /**
     * Retries allowed in one no-network run; the call that would start a sixth resets the counter
     * and schedules nothing.
     */
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Static join-point descriptors, one for each printStackTrace call site. factory() builds
     * them, and they are passed to LogAspect when an exception is caught.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    /**
     * Set only after registerReceiver returns and cleared only after unregisterReceiver returns.
     * While it is false, updateNetworkType re-resolves the category on every call instead of
     * trusting currentNetworkType.
     */
    private static boolean networkReceiverRegistered;
    /**
     * Cached operator code, where -1 means not yet known; volatile so a write on one thread is
     * seen by readers on others.
     */
    static volatile int cachedOperatorType = -1;
    private static NetworkBroadcastReceiver networkReceiver;
    /**
     * Cached connection category, where null means never resolved. updateNetworkType never leaves
     * it null, but refreshNetworkState stores whatever resolveNetworkType returns.
     */
    static volatile NetworkCategory currentNetworkType = null;
    /**
     * Like networkReceiverRegistered, but for SIM-state broadcasts; while it is false, the
     * operator getters query the SIM on every call.
     */
    private static boolean simReceiverRegistered;
    private static SimStateReceiver simStateReceiver;
    /**
     * Copy-on-write, so notifyListeners iterates a snapshot, and a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException.
     */
    static List<INetworkChangeListener> networkChangeListeners = new CopyOnWriteArrayList();
    /**
     * NO_OPERATOR doubles as the unset value of cachedOperatorType and as the result of a lookup
     * with no context or TelephonyManager. OPERATOR_UNKNOWN is returned for an empty or unlisted
     * SIM operator.
     */
    final public static int NO_OPERATOR = -1;
    final public static int OPERATOR_CHINA_MOBILE = 0;
    final public static int OPERATOR_CHINA_UNICOM = 1;
    final public static int OPERATOR_CHINA_TELECOM = 2;
    final public static int OPERATOR_UNKNOWN = 3;
    public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    /**
     * Guards scheduleRefresh so that only the caller that flips it from false to true queues a
     * retry; this class clears it only when the retry count passes MAX_RETRY_COUNT.
     */
    static AtomicBoolean refreshScheduled = new AtomicBoolean(false);

    /**
     * Retries in the current no-network run; it is also the multiplier for the delay.
     */
    private static volatile int retryCount = 0;

    static {
        // Must run before any catch block builds a join point, because the descriptors it fills
        // start out null.
        factory();
    }

    /**
     * Connection categories, each with a label and a numeric code. Codes do not follow declaration
     * order: WIFI is 5, 4G is 6 and 5G is 7.
     */
    public static  enum NetworkCategory {

        NETWORKTYPE_INVALID("no_network", 1),
        NETWORKTYPE_WAP("wap", 2),
        NETWORKTYPE_2G("2g", 3),
        NETWORKTYPE_3G("3g", 4),
        NETWORKTYPE_4G("4g", 6),
        NETWORKTYPE_WIFI("wifi", 5),
        NETWORKTYPE_5G("5g", 7);

        private NetworkCategory(String label, int code) {
            this.label = label;
            this.code = code;
        }

        /**
         * Linear search over values() that returns the label of the first constant with this code,
         * or null when no constant has it; for example, getName(5) is "wifi" and getName(0) is
         * null.
         */
        public static String getName(int code) {
            for (NetworkCategory c : NetworkCategory.values()) {
                if (c.getCode() == code) {
                    return c.label;
                }
            }
            return null;
        }

        private String label;

        /**
         * Enum constants are single shared instances, so this setter and setCode change the value
         * every caller sees, including later getName(int) lookups.
         */
        public void setLabel(String label) {
            this.label = label;
        }

        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return label;
        }
    }

    /**
     * Maps TelephonyManager's network type onto a generation. If reading it throws, the exception
     * is logged and the type becomes NETWORK_TYPE_UNKNOWN. Any type not listed, UNKNOWN included,
     * falls to the default and yields NETWORKTYPE_WAP, never INVALID.
     */
    public static NetworkCategory resolveMobileNetworkType(Context context) {
        int netType;
        try {
            netType = SystemServiceManager.getTelephonyManager(context).getNetworkType();
        } catch (Exception e) {
            // The finally block makes sure the exception reaches LogAspect even if printing it
            // throws.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, (Object) null, e);
            try{
                e.printStackTrace();
            }finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }

            netType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkCategory.NETWORKTYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkCategory.NETWORKTYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkCategory.NETWORKTYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkCategory.NETWORKTYPE_5G;
            default:
                return NetworkCategory.NETWORKTYPE_WAP;
        }
    }

    /**
     * Both this method and getNetworkType4 delegate to updateNetworkType with no
     * ConnectivityManager and no forced refresh, so they return the cached category while the
     * connectivity receiver is registered.
     */
    public static NetworkCategory getNetworkType(final Context context) {
        return getNetworkType4(context);
    }

    public static NetworkCategory getNetworkType4(final Context context) {
        return updateNetworkType(context, null, false);
    }


    /**
     * With force true, the category is re-resolved even when a value is cached and the receiver is
     * registered.
     */
    public static NetworkCategory getNetworkType5(final Context context, boolean force) {
        return updateNetworkType(context, null, force);
    }

    /**
     * Unlike updateNetworkType, this always re-queries both category and operator and overwrites
     * both caches; it neither maps a null category to INVALID nor schedules a retry.
     */
    public static NetworkCategory getCurrentNetworkType(Context context) {
        refreshNetworkState(context);
        return currentNetworkType;
    }

    /**
     * Reuses cachedOperatorType only when it is set and the SIM receiver is registered; otherwise
     * it queries the SIM. A -1 result (no context or TelephonyManager) is answered as
     * OPERATOR_UNKNOWN without being cached, while OPERATOR_UNKNOWN from an empty operator string
     * is cached.
     */
    public static int getOperatorType(Context context) {
        if (cachedOperatorType == -1 || !simReceiverRegistered) {
            int type = queryOperatorType(context);
            if (type == -1) {
                return OPERATOR_UNKNOWN;
            }
            cachedOperatorType = type;
        }
        return cachedOperatorType;
    }


    /**
     * Returns NO_OPERATOR for a null context; otherwise it parses the SIM operator of the
     * context's TelephonyManager and leaves the cache alone.
     */
    public static int queryOperatorType(Context context) {
        if (context == null) {
            return NO_OPERATOR;
        }

        final TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(context);
        return parseOperatorType(telephonyManager);
    }


    /**
     * Reads the active network straight from ConnectivityManager rather than the cache. A null
     * context or no active network gives false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isMobileNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
        if (mobNetInfo != null && mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the cached category, and anything but INVALID and WIFI counts, so WAP (an unrecognised
     * mobile type) is reported as cellular.
     */
    public static boolean isCellularNetwork(Context context) {
        NetworkCategory type = getNetworkType4(context);
        return type != null && type != NetworkCategory.NETWORKTYPE_INVALID && type != NetworkCategory.NETWORKTYPE_WIFI;
    }


    /**
     * Through updateNetworkType this may also queue a retry while the cached category is INVALID.
     */
    public static boolean isNetworkConnected(Context context) {
        return getNetworkType4(context) != NetworkCategory.NETWORKTYPE_INVALID;
    }

    /** True when a network is connected (the shrunk name the statistic uploaders call). */
    public static boolean k(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnectedToNetwork(context);
    }

    public static boolean isConnectedToNetwork(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnectedToWifi(Context context) {
        return isWifi(context);
    }

    /** True when the active network is a mobile one. */
    public static boolean isConnectMobile(Context context) {
        return isMobileNetwork(context);
    }

    public static boolean isConnectedToMobile(Context context) {
        return isMobileNetwork(context);
    }

    /**
     * The operator of the SIM as OPERATOR_CHINA_MOBILE (0), OPERATOR_CHINA_UNICOM (1) or
     * OPERATOR_CHINA_TELECOM (2); any other or unknown operator gives NO_OPERATOR (-1).
     */
    public static int getOperator(Context context) {
        int type = getOperatorType(context);
        if (type == OPERATOR_CHINA_MOBILE || type == OPERATOR_CHINA_UNICOM || type == OPERATOR_CHINA_TELECOM) {
            return type;
        }
        return NO_OPERATOR;
    }

    /** Same as isNetworkConnected, but reads the connection afresh instead of the cached type. */
    public static boolean isConnected(Context context) {
        return getNetworkType5(context, true) != NetworkCategory.NETWORKTYPE_INVALID;
    }

    /** Same as isWifi, but reads the connection afresh instead of the cached type. */
    public static boolean isWifiNetwork(Context context) {
        return getNetworkType5(context, true) == NetworkCategory.NETWORKTYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType4(context) == NetworkCategory.NETWORKTYPE_WIFI;
    }

    /**
     * Also true while a connection is still being set up, unlike the cached checks, which only
     * count a connected network. A null context or no active network gives false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnecting(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info =
                ((ConnectivityManager) context
                        .getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * One receiver instance is created lazily and reused across calls. If registerReceiver throws,
     * the exception is logged and the registered flag keeps its previous value.
     */
    public static void registerNetworkReceiver(Context ctx) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            if (null == networkReceiver) {
                networkReceiver = new NetworkBroadcastReceiver();
            }
            ctx.registerReceiver(networkReceiver, intentFilter);
            networkReceiverRegistered = true;
            return;
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, (Object) null, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }

        }
    }

    /**
     * Each registration catches its own exception, so a failure for the connectivity receiver does
     * not stop the SIM receiver from being registered.
     */
    public static void registerReceivers(Context ctx) {
        registerNetworkReceiver(ctx);
        registerSimReceiver(ctx);
    }

    public static void registerSimReceiver(Context ctx) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SIM_STATE_CHANGED);
        try {
            if (null == simStateReceiver) {
                simStateReceiver = new SimStateReceiver();
            }
            ctx.registerReceiver(simStateReceiver, intentFilter);
            simReceiverRegistered = true;
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_4, (Object) null, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * The flag is cleared after unregisterReceiver returns, or at once when no receiver was ever
     * created; if unregistering throws, the flag is left unchanged. The receiver object is kept
     * for a later registration.
     */
    public static void unregisterNetworkReceiver(Context ctx) {
        try {
            if (null != networkReceiver) {
                ctx.unregisterReceiver(networkReceiver);
            }
            networkReceiverRegistered = false;
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, (Object) null, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    public static void unregisterReceivers(Context ctx) {
        unregisterNetworkReceiver(ctx);
        unregisterSimReceiver(ctx);
    }

    /**
     * Same rules as unregisterNetworkReceiver, applied to the SIM receiver and
     * simReceiverRegistered.
     */
    public static void unregisterSimReceiver(Context ctx) {
        try {
            if (null != simStateReceiver) {
                ctx.unregisterReceiver(simStateReceiver);
            }
            simReceiverRegistered = false;
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_5, (Object) null, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Resolves the category afresh with the context's ConnectivityManager and does not touch the
     * cache.
     */
    @SuppressLint("MissingPermission")
    static NetworkCategory queryNetworkType(Context context) {
        final ConnectivityManager connectivityManager = SystemServiceManager.getConnectivityManager(context);
        return resolveNetworkType(context, connectivityManager);
    }

    // 无网络时按递增的间隔重试刷新，超过最大次数后重置
    static void scheduleRefresh(Context context) {
        // Returns at once while a real connection is cached; a null cache counts as no network.
        if (currentNetworkType != null && currentNetworkType != NetworkCategory.NETWORKTYPE_INVALID) {
            return;
        }
        // Each call that finds the flag clear raises the count. The first five such calls queue
        // NetworkInitTask after 5000, 10000, 15000, 20000 and 25000 ms. The call that raises the
        // count to 6 resets it to 0, clears the flag and queues nothing. A call that finds the
        // flag set does nothing.
        if (refreshScheduled.compareAndSet(false, true)) {
            retryCount++;
            if (retryCount > MAX_RETRY_COUNT) {
                retryCount = 0;
                refreshScheduled.set(false);
                return;
            }
            TaskExecutor.executeDelayed(new NetworkInitTask(context), RETRY_DELAY_MS * retryCount);
        }
    }

    // 刷新网络状态和运营商信息
    static void refreshNetworkState(Context context) {
        // Both caches are overwritten with fresh values, and the category is stored as returned,
        // without mapping null to INVALID.
        currentNetworkType = queryNetworkType(context);
        cachedOperatorType = queryOperatorType(context);
    }


    /**
     * A null context gives null. A null manager is looked up from the context; if that lookup or
     * getActiveNetworkInfo throws, the info stays null and the result is INVALID.
     */
    private static NetworkCategory resolveNetworkType(Context context, ConnectivityManager connectivityManager) {
        if (context == null) {
            return null;
        }
        NetworkInfo networkInfo = null;
        try {
            if (connectivityManager == null) {
                connectivityManager = SystemServiceManager.getConnectivityManager(context);
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, (Object) null, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        NetworkCategory networkType = NetworkCategory.NETWORKTYPE_INVALID;
        // Only a connected network is classified, by case-insensitive type name: "WIFI" gives
        // WIFI, "MOBILE" goes to resolveMobileNetworkType, and any other name, such as "ETHERNET",
        // keeps the INVALID default.
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            if ("WIFI".equalsIgnoreCase(type)) {
                networkType = NetworkCategory.NETWORKTYPE_WIFI;
            } else if ("MOBILE".equalsIgnoreCase(type)) {
                networkType = resolveMobileNetworkType(context);
            }
        } else {
            networkType = NetworkCategory.NETWORKTYPE_INVALID;
        }

        return networkType;
    }

    /**
     * Same caching rules as getOperatorType, but it parses the given TelephonyManager; a null
     * manager yields -1, which is answered as OPERATOR_UNKNOWN and not cached.
     */
    public static int getCachedOperatorType(TelephonyManager tm) {
        if (cachedOperatorType == -1 || !simReceiverRegistered) {
            int type = parseOperatorType(tm);
            if (type == -1) {
                return OPERATOR_UNKNOWN;
            }
            cachedOperatorType = type;
        }
        return cachedOperatorType;
    }


    /**
     * Like getNetworkType4, but the caller supplies the ConnectivityManager used when a refresh
     * happens.
     */
    public static NetworkCategory getNetworkType6(
            final Context context,
            final ConnectivityManager connectivityManager
    ) {
        return updateNetworkType(context, connectivityManager, false);
    }

    public static NetworkCategory updateNetworkType(
            final Context context,
            final ConnectivityManager connectivityManager,
            boolean forceRefresh
    ) {
        // The cache is trusted only when it is set, the connectivity receiver is registered and no
        // refresh is forced; for example, every call re-resolves until registerNetworkReceiver
        // succeeds.
        if (currentNetworkType == null || !networkReceiverRegistered || forceRefresh) {
            currentNetworkType = resolveNetworkType(context, connectivityManager);
            // resolveNetworkType returns null for a null context, and mapping that to INVALID
            // keeps this method's result non-null.
            if (currentNetworkType == null) {
                currentNetworkType = NetworkCategory.NETWORKTYPE_INVALID;
            }
        }
        // Runs on every call, whether cached or not, but it only acts while the category is
        // INVALID.
        scheduleRefresh(context);
        return currentNetworkType;
    }


    /**
     * Returns NO_OPERATOR only for a null manager. If getSimOperator throws, the operator stays
     * null, which gives OPERATOR_UNKNOWN just as an empty string does.
     */
    public static int parseOperatorType(final TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return NO_OPERATOR;
        }
        String operator = null;
        try {
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_6, (Object) null, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }

        if (TextUtils.isEmpty(operator)) {
            return OPERATOR_UNKNOWN;
        }

        // The parse either overwrites this value or lands in the catch, which always returns, so
        // the initial value never reaches the switch.
        int topHalfCode = 46000;
        try {
            topHalfCode = Integer.valueOf(Integer.parseInt(operator));
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_7, (Object) null, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }

            // Falls back to comparing the raw string against the same code table as the switch
            // below.
            if ("46000".equals(operator) || "46002".equals(operator) ||
                    "46007".equals(operator) || "46020".equals(operator)) {
                return OPERATOR_CHINA_MOBILE;
            } else if ("46001".equals(operator) || "46006".equals(operator) ||
                    "46009".equals(operator)) {
                return OPERATOR_CHINA_UNICOM;
            } else if ("46003".equals(operator) || "46005".equals(operator) ||
                    "46011".equals(operator)) {
                return OPERATOR_CHINA_TELECOM;
            } else {
                return OPERATOR_UNKNOWN;
            }
        }

        // Worked cases: "46011" parses to 46011 and gives OPERATOR_CHINA_TELECOM, while "12345"
        // parses but is unlisted and gives OPERATOR_UNKNOWN.
        switch (topHalfCode) {
            case 46000:
                return OPERATOR_CHINA_MOBILE;
            case 46001:
                return OPERATOR_CHINA_UNICOM;
            case 46002:
                return OPERATOR_CHINA_MOBILE;
            case 46003:
                return OPERATOR_CHINA_TELECOM;
            case 46005:
                return OPERATOR_CHINA_TELECOM;
            case 46006:
                return OPERATOR_CHINA_UNICOM;
            case 46007:
                return OPERATOR_CHINA_MOBILE;
            case 46009:
                return OPERATOR_CHINA_UNICOM;
            case 46011:
                return OPERATOR_CHINA_TELECOM;
            case 46020:
                return OPERATOR_CHINA_MOBILE;
            default:
                return OPERATOR_UNKNOWN;
        }
    }

    /**
     * Null and already-present listeners (compared by equals) are ignored, so each listener is
     * called at most once per notifyListeners call.
     */
    public static void addNetworkChangeListener(INetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (networkChangeListeners.contains(listener)) {
            return;
        }
        networkChangeListeners.add(listener);
    }

    /**
     * Passes the cached category and operator as they stand at the moment of the call, so
     * listeners see fresh values only if the caches were refreshed first. An exception thrown by
     * one listener ends the loop for the rest.
     */
    static void notifyListeners(Context context, Intent intent) {
        for (INetworkChangeListener listener : networkChangeListeners) {
            listener.onNetworkChanged(context, intent, currentNetworkType, cachedOperatorType);
        }
    }

    /**
     * Null and absent listeners are ignored.
     */
    public static void removeNetworkChangeListener(INetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!networkChangeListeners.contains(listener)) {
            return;
        }
        networkChangeListeners.remove(listener);
    }

    public static class NetworkBroadcastReceiver extends BroadcastReceiver {

        public NetworkBroadcastReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only connectivity-change intents are handled. The work goes to TaskExecutor as a
            // NetworkBroadcastTask holding this receiver, the context and the intent, instead of
            // being done inside onReceive.
            if (intent != null && TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
                TaskExecutor.execute(new NetworkBroadcastTask(this, context, intent));
            }
        }
    }

    public static class SimStateReceiver extends BroadcastReceiver {

        public SimStateReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Hands a SimStateTask to TaskExecutor; the registration of this receiver is what lets
            // the operator getters reuse cachedOperatorType.
            if (ACTION_SIM_STATE_CHANGED.equals(intent.getAction())) {
                TaskExecutor.execute(new SimStateTask(this, context));
            }
        }
    }

    /**
     * Runs from the static initializer. Each descriptor describes a call to
     * Exception.printStackTrace, and the catch block that uses it wraps its caught exception in a
     * join point for LogAspect.
     */
    private static void factory() {
        Factory factory = new Factory("NetworkType.java", NetworkType.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 70);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 129);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 392);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 403);
        ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 476);
        ajc$tjp_5 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 487);
        ajc$tjp_6 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 278);
        ajc$tjp_7 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 301);
    }
}

/*
 * Singleton that runs one location session at a time and keeps the last coordinates. startLocating
 * builds a BaiduLocator with a BaiduLocationListener, starts it and schedules a 120-second
 * LocationTimeoutTask. Fixes come back through saveLocation and dispatchLocation, which store them
 * in memory and in the "lc.cf" SharedPreferences file, and the client is stopped after the first
 * fix. The coordinate getters try memory first, then the last BDLocation, then the stored hex
 * string; each Context overload adopts the context if none is set and turns NoInitException into a
 * logged default value. The JoinPoint static parts built at class load are handed to LogAspect
 * after each printStackTrace.
 */
package com.ximalaya.ting.android.locationservice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ximalaya.ting.android.locationservice.base.LocationCallback;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Timer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LocationService
{
    static
    {
        // Runs when the class is loaded, before any instance exists, so every static part is ready
        // before a catch block uses it.
        LocationService.initJoinPoints();
    }

    private static class InstanceHolder
    {
        /**
         * The JVM creates this single instance once, when getInstance first touches the holder
         * class.
         */
        private static LocationService instance =  new LocationService();
    }

    private LocationService()
    {
    }

    public static LocationService getInstance()
    {
        return InstanceHolder.instance;
    }

    @Deprecated
    private boolean requestNetworkLocation(@NonNull Context context, LocationCallback callback)
    {
        // Requests network-provider updates from the platform LocationManager, delivered to
        // systemListener at most every 3600000 ms or every 2000 m. It returns false when the
        // network is down, coarse-location permission is not granted, the manager is missing, the
        // provider is disabled or the request throws.
        boolean b = true;
        // The callback is replaced even on the paths that then return false.
        this.callback = callback;
        if(this.context == null)
        {
            this.context = context;
        }
        if(this.isNetworkAvailable(context))
        {
            try
            {
                if(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0)
                {
                    return false;
                }
                LocationManager locationManager = (LocationManager)context.getSystemService("location");
                if(locationManager == null)
                {
                    return false;
                }
                if(!locationManager.isProviderEnabled("network"))
                {
                    return false;
                }
                locationManager.requestLocationUpdates("network", 3600000, 2000.0f, this.systemListener);

                return b;
            }
            catch (Exception e)
            {
                JoinPoint point = Factory.makeJP(requestLocationPoint, this, e);
                try{
                    e.printStackTrace();
                }finally{
                    // The finally block makes sure the LogAspect hook runs for this failure even
                    // if printing the stack trace throws; every catch block in this class follows
                    // the same pattern.
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                b = false;
                return b;
            }
        }
        return false;
    }

    /**
     * Package-visible so the listeners can reach it. It is set by startLocating or setContext, and
     * every SharedPreferences read needs it.
     */
    Context context;
    private static JoinPoint.StaticPart requestLocationPoint;
    private static JoinPoint.StaticPart longitudePoint;
    private static JoinPoint.StaticPart latitudePoint;
    private static JoinPoint.StaticPart parsePoint;
    private static JoinPoint.StaticPart timePoint;
    private static JoinPoint.StaticPart lastLocationPoint;
    private static JoinPoint.StaticPart lastLocationTimePoint;
    private static JoinPoint.StaticPart activityPoint;


    /**
     * The failure count at which BaiduLocationListener stops the client and reports onError.
     */
    static final int MAX_FAILURES = 5;

    private boolean isNetworkAvailable(Context context)
    {
        // Every network category except the invalid one counts as available.
        return NetworkType.getNetworkType4(context) != NetworkType.NetworkCategory.NETWORKTYPE_INVALID;
    }

    private boolean hasLocationPermission(Context context)
    {
        // Below API 23, permissions are granted at install time, so only newer systems need the
        // runtime check; 0 is PackageManager.PERMISSION_GRANTED.
        if(Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0)
        {
            return true;
        }
        return false;
    }

    public static final int PREFS_MODE = 4;
    /**
     * Holds the last saved coordinates. 0 means none yet, and the getters treat any value at or
     * below 1e-6 as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * Holds the time of the last save in milliseconds. It is 0 until a save happens or the time is
     * read back from preferences.
     */
    private long locationTime;
    /**
     * Holds two hex strings joined by a comma, each the raw float bits of one coordinate. This is
     * the same text stored under "lst".
     */
    private String encodedLocation;
    /**
     * Holds the last fix given to dispatchLocation. The getters fall back to it when no coordinate
     * has been saved.
     */
    private BDLocation lastLocation;

    /**
     * startLocating sets this to true, which makes dispatchLocation stop the client after the
     * first fix.
     */
    private boolean stopOnFix;
    /**
     * Counts the results BaiduLocationListener rejects; that listener compares it with
     * MAX_FAILURES.
     */
    int errorCount = 0;

    // 定位客户端，任何的位置请求，启动位置更新等都由这个对象操作，加监听器，设置定位请求
    private BaiduLocator locationHelper;

    // 系统网络定位监听器
    LocationListener systemListener = new SystemLocationListener(this);

    // 百度定位监听器
    private BDLocationListener baiduListener = new BaiduLocationListener(this);


    // 获得当前的Activity，这里没用到只是保留下来
    private Activity getTopActivity()
    {
        // Reads ActivityThread's private mActivities map by reflection and returns the first
        // record whose paused flag is false. The map's iteration order decides which activity wins
        // when several are resumed, and any reflection failure returns null.
        Activity activity = null;
        try
        {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThreadObject = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke((Object) null, new Object[0]);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for(Object activityClientRecord : ((Map) activitiesField.get(activityThreadObject)).values())
            {
                Class activityClientRecordClass = activityClientRecord.getClass();
                Field pausedField = activityClientRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if(!(Boolean) pausedField.get(activityClientRecord))
                {
                    Field activityField = activityClientRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity)activityField.get(activityClientRecord);
                    break;
                }

            }
        }
        catch (Exception e)
        {
            JoinPoint point = Factory.makeJP(activityPoint, this, e);
            try{
                e.printStackTrace();
            }finally{
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        return activity;
    }

    private void initClient()
    {
        // Builds a fresh locator from the current context and attaches the shared listener to it.
        this.locationHelper = new BaiduLocator(this.context);
        this.locationHelper.registerListener(this.baiduListener);
    }


    /**
     * Timer for the current session. startLocating replaces it on every call, so only the newest
     * 120-second timeout stays scheduled.
     */
    private Timer timeoutTimer;
    // Callback
    LocationCallback callback;

    /**
     * Called on a fix, on reaching MAX_FAILURES and by the timeout. It detaches the listener and
     * then stops the client, and it does nothing before initClient has run.
     */
    final void stopClient()
    {
        // 关闭定位
        if(this.locationHelper != null)
        {
            this.locationHelper.unregisterListener(LocationService.this.baiduListener);
            this.locationHelper.stop();
        }
    }

    public void startLocating(@NonNull Context context, LocationCallback callback) throws NoInitException
    {
        // A null argument is accepted once a context has been stored; the exception is thrown only
        // when both are missing.
        if(context == null && this.context == null)
        {
            throw new NoInitException();
        }
        // The locator is built on first use, and again when a context is present but no locator
        // exists yet.
        if(this.context == null || locationHelper == null)
        {
            // 获得上下文
           if(context != null)
           {
               this.context = context;
           }
           //初始化百度客户端的实例
           this.initClient();
        }
        // Without permission, the callback receives onError. With a null callback, the method
        // simply returns and nothing is started.
        if(!this.hasLocationPermission(this.context))
        {
            if(callback != null)
            {
                callback.onError();
                return;
            }
        }
        else
        {
            this.callback = callback;
            this.stopOnFix = true;
            // 启动定位，重新注册监听器
            if(this.locationHelper != null)
            {
                this.locationHelper.registerListener(this.baiduListener);
                this.locationHelper.start();
            }
            if(this.stopOnFix)
            {
                // Any earlier timer is cancelled so an older call's timeout cannot stop this
                // session. The new timer calls stopClient after 120000 ms (two minutes), whether
                // or not a fix has arrived.
                if(this.timeoutTimer != null)
                {
                    this.timeoutTimer.cancel();
                    this.timeoutTimer = null;
                }
                this.timeoutTimer = new Timer();
                this.timeoutTimer.schedule(new LocationTimeoutTask(this),120000);
            }
        }
    }


// 根据定位信息保存 经纬度到内存和文件
    void saveLocation(double longitude, double latitude)
    {
        // The coordinates are cast to float before encoding, so the stored string keeps about 7
        // significant digits, not the full double.
        this.longitude = longitude;
        this.latitude = latitude;

        // Hex string, optimized
        this.encodedLocation = Integer.toHexString(Float.floatToIntBits((float) this.longitude)) + "," + Integer.toHexString(Float.floatToIntBits((float)this.latitude));

        this.locationTime = System.currentTimeMillis();

        // Writes to the same file and keys ("lst" for the string, "lt" for the time) that
        // loadStoredLocation and the time getters read.
        SharedPreferences preferences = this.context.getSharedPreferences("lc.cf", LocationService.PREFS_MODE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("lst", this.encodedLocation);
        editor.putLong("lt", this.locationTime);
        // apply writes asynchronously, so this method returns before the file is updated.
        editor.apply();
    }

    // 保存最近一次定位结果并回调，单次定位时随即关闭定位
    void dispatchLocation(BDLocation location)
    {
        this.lastLocation = location;
        if(this.callback != null)
        {
            this.callback.onCurrentLocation(location);
        }
        // Only startLocating sets stopOnFix, so a session started there ends at its first
        // dispatched fix.
        if(this.stopOnFix)
        {
            this.stopClient();
        }
    }

    boolean isValidLocation(BDLocation aBDLocation)
    {
        // A fix counts if either coordinate is above 1e-6, so (0, 0) is rejected.
        return aBDLocation != null && (aBDLocation.getLongitude() > 1E-006d || aBDLocation.getLatitude() > 1E-006d);
    }

    // 百度定位不成功时，使用 缓存下来的经纬度信息
    public double getLongitude() throws NoInitException
    {
        double returnLocation;

        // Tries the saved field first, then the last BDLocation, then the stored hex string; a 0.0
        // field falls through to the next source.
        if(this.longitude > 1E-006d)
        {
            returnLocation = this.longitude;
        }
        else if(isValidLocation(lastLocation))
        {
            returnLocation = lastLocation.getLongitude();
        }
        else
        {
            // 获得从SharedPrefs中缓存的经纬度位置
            this.parseStoredLocation();
            // Still 0.0 when nothing is stored or the string could not be parsed.
            // parseStoredLocation throws NoInitException when it must read preferences and no
            // context is set.
            returnLocation = this.longitude;
        }
        return returnLocation;
    }

    public double getLongitude(Context context)
    {
        double longitude = 0.0;
        // The given context is adopted only when none is set. On NoInitException the exception is
        // logged and 0.0 is returned.
        if(this.context == null && context != null)
        {
            setContext(context);
        }

        try
        {
            longitude = getLongitude();
        }
        catch (NoInitException e)
        {
            JoinPoint point = Factory.makeJP(longitudePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

        return longitude;
    }


    public double getLatitude() throws NoInitException
    {
        double returnLocation;

        // Uses the same three-step fallback as getLongitude, for the latitude.
        if(this.latitude > 1E-006d)
        {
            returnLocation = this.latitude;
        }
        else if(isValidLocation(lastLocation))
        {
            returnLocation = lastLocation.getLatitude();
        }
        else
        {
            this.parseStoredLocation();
            returnLocation = this.latitude;
        }
        return returnLocation;
    }
    // 百度定位不工作的情况下，使用上上次在内存和SharedPrefs中保存的经纬度
    public double getLatitude(Context context)
    {
        double latitude = 0.0;
        // Follows the same pattern as getLongitude(Context): the context is adopted only if
        // missing, and NoInitException becomes a logged 0.0.
        if(this.context == null && context != null)
        {
            setContext(context);
        }

        try
        {
            latitude = getLatitude();
        }
        catch (NoInitException e)
        {
            JoinPoint point = Factory.makeJP(latitudePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

        return latitude;
    }

    // 返回经纬度与定位时间，以逗号分隔
    public String getLocationWithTime() throws NoInitException
    {
        String stringBuilder;
        // Throws before reading anything when no context is set. Returns null when neither memory
        // nor preferences hold coordinates; otherwise the result reads
        // "<hexLon>,<hexLat>,<millis>".
        if(this.context == null)
        {
            throw new NoInitException();
        }
        String currentLocationString = loadStoredLocation();

        long currentLocationTime;

        if(!TextUtils.isEmpty(currentLocationString))
        {
            // A missing time falls back to the stored "lt" value, and failing that to the current
            // time, so a returned location never carries time 0.
            if(this.locationTime <= 0L)
            {
                currentLocationTime = context.getSharedPreferences("lc.cf", PREFS_MODE).getLong("lt", 0);
                if(currentLocationTime <= 0L)
                {
                    this.locationTime = System.currentTimeMillis();
                }
                else
                {
                    this.locationTime = currentLocationTime;
                }
            }
            stringBuilder = new StringBuilder(currentLocationString).append(",").append(this.locationTime).toString();
        }
        else
        {
            stringBuilder = null;
        }
        return stringBuilder;
    }
    // 百度定位不工作的情况下，使用上上次在内存和SharedPrefs中保存的当前时间经纬度
    public String getLocationWithTime(Context context)
    {
        String l = null;

        if(this.context == null && context != null)
        {
            setContext(context);
        }

        try
        {
           l = getLocationWithTime();
        }
        catch (NoInitException e)
        {
            JoinPoint point = Factory.makeJP(lastLocationTimePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

        return l;
    }
    // 获取定位时间，内存中没有时从SharedPrefs读取
    public long getLocationTime() throws NoInitException
    {
        // The current-time fallback is written back to locationTime, so later calls return that
        // same moment instead of a new one.
        if(this.locationTime <= 0L)
        {
            if(this.context == null)
            {
                throw new NoInitException();
            }
            long currentLocationTime = this.context.getSharedPreferences("lc.cf", PREFS_MODE).getLong("lt", 0L);
            if(currentLocationTime <= 0L)
            {
                this.locationTime = System.currentTimeMillis();
            }
            else
            {
                this.locationTime = currentLocationTime;
            }

        }
        return this.locationTime;
    }

    public long getLocationTime(Context context)
    {
        long lastLocationTime = 0l;
        if(this.context == null && context != null)
        {
            setContext(context);
        }

        try {
            lastLocationTime = getLocationTime();
        } catch (NoInitException e) {
            JoinPoint point = Factory.makeJP(timePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

        // Only when NoInitException left the value at 0 does this fall back to the current time.
        if (lastLocationTime == 0L) {
            lastLocationTime = System.currentTimeMillis();
        }

        return lastLocationTime;
    }


    @Nullable
    public String loadStoredLocation()throws NoInitException
    {
        // The in-memory string takes priority. Preferences are read only when it is empty, and a
        // value found there is cached in memory.
        if(!TextUtils.isEmpty(this.encodedLocation))
        {
            return encodedLocation;
        }

        if(this.context == null)
        {
            throw new NoInitException();
        }

        SharedPreferences preferences = context.getSharedPreferences("lc.cf",PREFS_MODE);

        String locationResult = preferences.getString("lst", null);

        if(!TextUtils.isEmpty(locationResult))
        {
            this.encodedLocation = locationResult;
            return locationResult;
        }
        return null;
    }

    @Nullable// 当前地址的经纬度
    public String getStoredLocation(Context context)
    {
        String stringLocation = null;
        if(this.context == null && context != null)
        {
            setContext(context);
        }
        try
        {
            stringLocation = loadStoredLocation();
        }
        catch (NoInitException e)
        {
            JoinPoint point = Factory.makeJP(lastLocationPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        return stringLocation;
    }

    public void setContext(Context context)
    {
        // Once a locator exists, a non-null context is ignored, so the locator and the stored
        // context stay matched; passing null always clears the field.
        if(this.locationHelper != null && context != null)
        {
            return;
        }
        this.context = context;
    }

    private void parseStoredLocation() throws NoInitException
    {
        // Example: a stored string with exactly two comma-separated hex parts is parsed as int
        // bits and turned back into floats. Each float is then rounded half-up to 6 decimals
        // through its decimal string, so 116.4f becomes 116.4, not 116.40000152587890625. Any
        // other part count leaves the fields unchanged, and a parse error is only logged.
        if(TextUtils.isEmpty(this.encodedLocation))
        {
            this.encodedLocation = loadStoredLocation();
        }
        String encodedLocationResult = this.encodedLocation;
        if(!TextUtils.isEmpty(encodedLocationResult))
        {
            // Hex string
            String[] splitResult = encodedLocation.split(",");
            if(splitResult.length == 2)
            {
                try
                {
                    float longitude = Float.intBitsToFloat(Integer.parseInt(splitResult[0], 16));
                    float latitude = Float.intBitsToFloat(Integer.parseInt(splitResult[1], 16));
                    this.longitude = new BigDecimal(String.valueOf(longitude)).setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
                    this.latitude = new BigDecimal(String.valueOf(latitude)).setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                catch (Exception e)
                {
                    JoinPoint point = Factory.makeJP(parsePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            }
        }
    }

    private static void initJoinPoints()
    {
        // Builds one static part per catch block, each describing a printStackTrace call, so
        // LogAspect can tell which method reported the failure.
        Factory joinPointFactory = new Factory("LocationService.java", LocationService.class);
        requestLocationPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 148);
        longitudePoint = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1","printStackTrace","com.ximalaya.ting.android.locationservice.NoInitException","","","","void"),200);
        latitudePoint = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1","printStackTrace","com.ximalaya.ting.android.locationservice.NoInitException","","","","void"),225);
        parsePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 262);
        timePoint = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1","printStackTrace","com.ximalaya.ting.android.locationservice.NoInitException","","","","void"),275);
        lastLocationPoint = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1","printStackTrace","com.ximalaya.ting.android.locationservice.NoInitException","","","","void"),348);
        lastLocationTimePoint = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1","printStackTrace","com.ximalaya.ting.android.locationservice.NoInitException","","","","void"),383);
        activityPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 463);
    }
}

/*
 * Supplies the firework library, through IRequestPFactory, with a JSON request body, headers, an
 * HTTP client, a signature and identity values, all drawn from the host app's device, account and
 * network helpers. createRequestParams assembles the body from buildAppInfo and buildDeviceInfo,
 * then adds a URL-encoded location string and the uid. getHeader adds the cookie and user agent,
 * and createResultSignature signs a parameter map. The only shared state is the Context given to
 * the constructor, which the builders read. resolveIpAddress picks an IPv4 address by active
 * network type, using getLocalIpv4Address for Ethernet and intToIpString for Wi-Fi.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.firework.base.IRequestPFactory;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.locationservice.LocationService;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class FireworkRequestFactory implements IRequestPFactory {
    /**
     * May be null. createRequestParams returns "{}" in that case, while the other methods pass it
     * on without checking.
     */
    public Context context;

    public FireworkRequestFactory(Context context) {
        this.context = context;
    }

    /**
     * An exception stops the filling early, so the returned JSON keeps only the keys put before
     * the failure.
     */
    private JSONObject buildAppInfo() {
        JSONObject appInfoJson = new JSONObject();
        try {
            appInfoJson.put("version", DeviceUtil.getVersion(context));
            appInfoJson.put("packageName", context.getPackageName());
            appInfoJson.put("sdkVersion", "1.0");
            appInfoJson.put("channel", BaseDeviceUtil.getChannelInApk(context));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfoJson;
    }


    private JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("deviceId", DeviceUtil.getDeviceToken(context));
            deviceInfo.put("os", "android");
            deviceInfo.put("osVersion", android.os.Build.VERSION.RELEASE);
            deviceInfo.put("deviceName", Build.MODEL);
            // org.json's put with a null value removes the key, so resolution and openUdid never
            // appear in the output.
            deviceInfo.put("resolution", null);
            deviceInfo.put("openUdid", null);
            deviceInfo.put("deviceType", AppConstants.isPad ? "androidpad" : "android");

            deviceInfo.put("carrierOperator", DeviceUtil.getCarrierOperator(context));
            deviceInfo.put("networkMode", DeviceUtil.getNetworkMode(context));
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }


    private String getLocalIpv4Address() {
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // fall back to the placeholder address below
        }
        return "0.0.0.0";
    }

    /**
     * Does the same location lookup that createRequestParams performs inline, but into a separate
     * object.
     */
    private JSONObject buildNsupInfo() {
        JSONObject nsupJson = new JSONObject();
        try {
            String nsup = LocationService.getInstance().getLocationWithTime(context);
            if (!TextUtils.isEmpty(nsup)) {
                // The location string is URL-encoded as UTF-8 before it is stored, so the receiver
                // must decode it.
                nsupJson.put("NSUP", URLEncoder.encode(nsup, "utf-8"));
            }
        } catch (Exception e) {
            try {
                // Putting null removes the key, so a failed lookup leaves nsupJson empty.
                nsupJson.put("NSUP", null);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return nsupJson;
    }

    @Override
    public String createRequestParams() {
        JSONObject paramJson = new JSONObject();
        // Without a context none of the helpers can run, so the caller gets the empty object "{}".
        if (context == null) {
            return paramJson.toString();
        }
        try {
            paramJson.put("appInfo", buildAppInfo());

            paramJson.put("deviceInfo", buildDeviceInfo());

            try {
                String nsup = LocationService.getInstance().getLocationWithTime(context);
                if (!TextUtils.isEmpty(nsup)) {
                    paramJson.put("NSUP", URLEncoder.encode(nsup, "utf-8"));
                }
            } catch (Exception e1) {
                // Same null-removal rule: a failing location lookup simply omits NSUP, and the
                // rest of the body still gets built.
                paramJson.put("NSUP", null);
            }

            // Logged-out users are sent as the string "-1", whereas getUserId reports 0 for the
            // same case.
            paramJson.put("uid", UserInfoMannage.hasLogined() ? (UserInfoMannage.getUid() + "") : "-1");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramJson.toString();
    }

    @Override
    public Map<String, String> getHeader() {
        Map<String, String> headerMaps = new HashMap<>();
        try {
            // The argument 5 is passed to CommonRequestM as is. If this throws, the map is
            // returned with whatever headers were already added.
            headerMaps.put("Cookie", CommonRequestM.getInstanse().getCommonCookie(5));
            headerMaps.put("Accept", "*/*");
            headerMaps.put("user-agent", CommonRequestM.getInstanse().getUserAgent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerMaps;
    }

    @Override
    public OkHttpClient getCustomHttpClient() {
        // Reuses the host's shared OkHttpClient rather than building a separate client.
        return BaseCall.getInstanse().getOkHttpClient();
    }

    @Override
    public void onResponseHeaders(Map<String, String> responseHeaders) {

    }

    @Override
    public String getAppVersion() {
        return DeviceUtil.getVersion(context);
    }

    @Override
    public String getDeviceId() {
        return DeviceUtil.getDeviceToken(context);
    }

    @Override
    public long getUserId() {
        // Returns 0 when nobody is logged in.
        return UserInfoMannage.hasLogined() ? UserInfoMannage.getUid() : 0L;
    }

    @Override
    public String createResultSignature(Map<String, String> requestParams) {
        // Delegates signing of the given map to EncryptUtil's signParamsType4, using this
        // factory's context.
        return EncryptUtil.getInstance(context).signParamsType4(context, requestParams);
    }

    @Override
    public boolean isFreeTraffic() {
        // Reports false when no free-flow service is registered.
        IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
        if (service != null) {
            return service.isUsingFreeFlow();
        }
        return false;
    }

    public String resolveIpAddress(Context context) throws Exception {
        ConnectivityManager connectivity
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                        InetAddress address = inetAddresses.nextElement();
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = SystemServiceManager.getWifiManager(context.getApplicationContext());
                // The connection info packs the IPv4 address into one int, with its lowest byte as
                // the first octet.
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return intToIpString(ipAddress);
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return getLocalIpv4Address();
            }
        }
        return null;
    }

    private static String intToIpString(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}

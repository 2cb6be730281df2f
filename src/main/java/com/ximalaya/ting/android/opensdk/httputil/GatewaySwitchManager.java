/*
 * Reads gateway control headers from HTTP responses and keeps process-wide switches derived from
 * them. `parseIDCSwitch` forwards the `x-idc-gw` value to `IdcManager` and records when it was
 * seen. `parseProtocolSwitch` turns the all-hosts protocol switch off and the ticket-reuse switch
 * off, each at most once. It also records a per-key protocol value 0, 1 or 2.
 * `getIfProtocolSwitchForHost` answers from that map, and `DnsAspect` reads `USE_TICKET`.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.xmutil.ProcessUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

/**
 * 解析服务端是否支持是支持http1.1还是多路复用环境的manager类。
 */
class GatewaySwitchManager {
    private static final String TAG = "GatewaySwitchManager";
    private static final String X_IDC_GW = "x-idc-gw";

    private static final String PROTOCOL_SWITCH_FOR_ALL_HOST = "x-a1-protocol-switch-all";          // 控制所有host的协议开关，服务端设置为off时关闭
    private static final String PROTOCOL_SWITCH_FOR_HOST = "x-a1-protocol-switch";                  // 控制某个host的协议，取值0、1、2
    private static final String PROTOCOL_SWITCH_FOR_USE_TICKET = "x-a1-use-ticket-switch";          // 控制ticket复用的开关，值为0时关闭复用
    private static final String PROTOCOL_SWITCH_FOR_CONN_RETRY = "x-a1-conn-retry-switch";

    private static final String OFF = "off";
    private static final String ON = "on";

    /**
     * One-way flag; nothing here sets it back to true.
     */
    private static boolean sIfProtocolSwitchForAll = true;

    private static Map<String, Integer> sIfProtocolSwitchForHost = new ConcurrentHashMap<>();  // 负责存放每次请求后，服务器返回当前那些域名需要走多路复用。


    /**
     * 为外部提供接口，是否是多路复用的
     */
    static boolean getIfProtocolSwitchForHost(String host) {

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // True only for a stored 1; a stored 0 or 2, or no entry, gives false.
        if (sIfProtocolSwitchForHost.get(host) != null) {
            return sIfProtocolSwitchForHost.get(host) == 1;
        }
        return false;
    }

    /**
     * Starts true and is only ever set false below; `DnsAspect.lookUp` checks it before pinning
     * addresses.
     */
    static boolean USE_TICKET = true;

    /**
     * 解析服务器返回下发控制域名idc切流的协议
     */
    static void parseIDCSwitch(String realUrl, Headers header) {
        // Empty headers or URL leave all IDC state untouched.
        if (TextUtils.isEmpty(realUrl) || header == null || header.size() == 0) {
            return;
        }

        // 这个是服务器返回的，用于做域名切换的指示
        String idcSwitch ;
        idcSwitch = header.get(X_IDC_GW);
        if (!TextUtils.isEmpty(idcSwitch)) {
            // A value of "0" triggers no switch, but the arrival time is still recorded below.
            if (!idcSwitch.equals("0")) {
                Log.i(TAG, "host = " + realUrl + " idcStr = " + idcSwitch);
                IdcManager.idcSwitch(idcSwitch);
            }

            IdcManager.getIdcStringTime();  //  记录返回切流idc的时间
        } else if (BaseCall.mContext != null && ProcessUtil.isMainProcess(BaseCall.mContext)) {
            // Only the main process records the absence of the header.
            IdcManager.noIdcStringTime();
        }
    }

    /**
     * 解析服务器返回下发控制多路复用需要切换的域名的协议
     */
    static void parseProtocolSwitch(String realUrl, Headers headers) {
        if (TextUtils.isEmpty(realUrl) || headers == null || headers.size() == 0) {
            return;
        }

        // 控制域名上的所有请求是否支持2.0
        String ifProtocolSwitchForAllStr ;
        ifProtocolSwitchForAllStr = headers.get(PROTOCOL_SWITCH_FOR_ALL_HOST);  // 值为off时关掉多路复用。
        // The flag check makes `ProtocolManager` receive `setProtocolSwitch(false)` at most once,
        // however many responses carry "off".
        if (sIfProtocolSwitchForAll && !TextUtils.isEmpty(ifProtocolSwitchForAllStr) && ifProtocolSwitchForAllStr.equals(OFF)) {
            sIfProtocolSwitchForAll = false;
            ProtocolManager.getInstanse().setProtocolSwitch(false);
        }

        // 是否复用ticket
        String ifUseTicketStr;
        ifUseTicketStr = headers.get(PROTOCOL_SWITCH_FOR_USE_TICKET);
        // Runs once; the key is first set to 0 here. The per-host header parsed next can overwrite
        // it, e.g. "x-a1-use-ticket-switch: 0" with "x-a1-protocol-switch: 1" leaves the entry at
        // 1.
        if (!TextUtils.isEmpty(ifUseTicketStr) && USE_TICKET && ifUseTicketStr.equals("0")) {
            sIfProtocolSwitchForHost.put(realUrl, 0);
            SSLExtensionSocketFactory.closePersistentCache();
            USE_TICKET = false;
            XmLogger2.log(TAG, "close x-a1-use-ticket-switch ");
        }

        // 控制单个域名请求是否支持2.0
        String ifProtocolSwitchForHostStr ;
        ifProtocolSwitchForHostStr = headers.get(PROTOCOL_SWITCH_FOR_HOST);
        // Values other than "0", "1" or "2" leave any existing entry unchanged.
        if (!TextUtils.isEmpty(ifProtocolSwitchForHostStr)) {
            if (ifProtocolSwitchForHostStr.equals("0")) {
                sIfProtocolSwitchForHost.put(realUrl, 0);
            } else if (ifProtocolSwitchForHostStr.equals("1")) {
                sIfProtocolSwitchForHost.put(realUrl, 1);
            } else if (ifProtocolSwitchForHostStr.equals("2")) {
                sIfProtocolSwitchForHost.put(realUrl, 2);
            }
        }
    }
}

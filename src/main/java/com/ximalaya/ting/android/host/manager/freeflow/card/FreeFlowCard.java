/*
 * Base for deciding whether the current SIM gets free data, backed by a per-network cache.
 * checkFlowState builds a key from the subscriber IMSI joined to the device IP and reuses a stored
 * verdict while that key is unchanged. Subclasses implement checkFreeFlow and report the outcome
 * through the given callback.
 */
package com.ximalaya.ting.android.host.manager.freeflow.card;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.freeflow.FreeFlowDataUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * description: 免流类
 * <br> 是否属于某个运行商，并判断是否免流
 */
public abstract class FreeFlowCard {

    /**
     * Result of checkFlowState. code is 0 when there is no IP, the cached value on a cache hit,
     * and 2 otherwise. subscriberId holds the IMSI+IP key, not the bare IMSI.
     */
    class CheckResult2{
        int code;
        String subscriberId;
        String localIp;

        public CheckResult2(int code , String subscriberId , String localIp)  {
            this.code = code;
            this.subscriberId = subscriberId;
            this.localIp = localIp;
        }
    }

    public abstract void checkFreeFlow(Context context , IDataCallBack<Boolean> callBack);

    /**
     * A cached value is used only when the key matches and FreeFlowDataUtil returns 0 or more for
     * isKingType. A changed key is saved at once, before any verdict exists for it. A null IMSI
     * turns into the text null ahead of the IP. If reading the IMSI throws, the key stays null and
     * code 2 is returned.
     */
    @NonNull
    CheckResult2 checkFlowState(Context context, int isKingType) {
        String localIpAddress = getLocalIpAddress();
        if (TextUtils.isEmpty(localIpAddress)) {
            return new CheckResult2(0 ,null, null);
        }

        String localIsKingCardImsi = FreeFlowDataUtil.getInstance(context).getListenCardImsi();
        String currentImsi = null;
        try{
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String imsi = tMgr.getSubscriberId();
            currentImsi = imsi + localIpAddress;
            if(currentImsi.equals(localIsKingCardImsi)){
                //imsi和ip不变，使用缓存的值。
                int isKing = FreeFlowDataUtil.getInstance(context).getCachedInt(isKingType, currentImsi);
                if(isKing >= 0){
                    return new CheckResult2(isKing , currentImsi , localIpAddress);
                }
            }else{
                FreeFlowDataUtil.getInstance(context).setListenCardImsi(currentImsi);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return new CheckResult2(2 ,currentImsi , localIpAddress);
    }

    /**
     * 获取本机IP地址
     */
    public static String getLocalIpAddress() {
        // Returns the first address, IPv4 or IPv6, that is neither loopback nor link-local, in the
        // order the interfaces are enumerated. It returns null when there is none or when
        // enumeration throws SocketException.
        try {
            for (Enumeration<NetworkInterface>
                 en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress>
                     enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {

        }

        return null;
    }
}

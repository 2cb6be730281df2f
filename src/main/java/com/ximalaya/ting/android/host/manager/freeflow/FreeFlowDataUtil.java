/*
 * Keeps free-flow state in cross-process key-value storage through CrossProcessSpHelper: token,
 * party id, phone number, IMSI, proxy server, order status, remaining flow, chosen mobile type and
 * per-card flags. Other processes reading the same keys see the same values. A lazily created
 * singleton holds the application context. Getters pass null as the default for strings and -1 for
 * most ints, but 3 for chosen mobile type. A static helper also rewrites image URL hosts from a
 * JSON map kept in the same storage.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.contentProvider.CrossProcessSpHelper;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;

public class FreeFlowDataUtil {
    private Context appContext;
    private static FreeFlowDataUtil instance;

    /**
     * Only the application context is kept, so the singleton does not hold on to the Activity or
     * Service passed in.
     */
    private FreeFlowDataUtil(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first call creates the instance. Later calls ignore their context argument and return
     * that same instance.
     */
    public static FreeFlowDataUtil getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FreeFlowDataUtil(context);
        }
        return instance;
    }

    public String getToken() {
        return CrossProcessSpHelper.getValue(appContext, String.class, "token", null);
    }

    public void setPartyId(String partyId) {
        // Empty or null input returns early, so a blank value never overwrites a stored one. The
        // other string setters follow the same pattern, except setListenCardImsi.
        if (TextUtils.isEmpty(partyId)) return;
        CrossProcessSpHelper.putValue(appContext, String.class, "partyId", partyId);
    }

    public void setPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return;
        CrossProcessSpHelper.putValue(appContext, String.class, "phone_number", phone);
    }

    public void setProxyServer(String proxyServer) {
        if (TextUtils.isEmpty(proxyServer)) return;
        CrossProcessSpHelper.putValue(appContext, String.class, "proxy_server", proxyServer);
    }

    public void setToken(String token) {
        if (TextUtils.isEmpty(token)) return;
        CrossProcessSpHelper.putValue(appContext, String.class, "token", token);
    }


    public String getPhoneImsi() {
        return CrossProcessSpHelper.getValue(appContext, String.class, "phone_imsi", null);
    }

    public String getPhoneNumber() {
        return CrossProcessSpHelper.getValue(appContext, String.class, "phone_number", null);
    }

    public String getProxyServer() {
        return CrossProcessSpHelper.getValue(appContext, String.class, "proxy_server", null);
    }

    public String getUpdateOrderStatus() {
        return CrossProcessSpHelper.getValue(appContext, String.class, "update_order_status", null);
    }

    /** Forgets the order status fetched today (so it is fetched again). */
    public void clearUpdateOrderStatusToday() {
        CrossProcessSpHelper.removeValue(appContext, "update_order_status");
    }

    public void clearChooseMobileType() {
        CrossProcessSpHelper.removeValue(appContext, "choose_mobile_type");
    }

    public void clearOrderStatus() {
        CrossProcessSpHelper.removeValue(appContext, "order_status");
    }

    public void clearPhoneImsi() {
        CrossProcessSpHelper.removeValue(appContext, "phone_imsi");
    }

    public void clearPhoneNumber() {
        CrossProcessSpHelper.removeValue(appContext, "phone_number");
    }

    public void clearTokenAndPartyId() {
        CrossProcessSpHelper.removeValue(appContext, "token");
        CrossProcessSpHelper.removeValue(appContext, "partyId");
    }

    public void clearUpdateOrderStatus() {
        CrossProcessSpHelper.removeValue(appContext, "update_order_status");
    }

    public void clearRemainingFlow() {
        CrossProcessSpHelper.removeValue(appContext, "remaining_flow");
    }

    /**
     * Stores today's year, one-based month (Calendar.MONTH counts from 0) and day as one string
     * with no separators or padding. It uses the key that getUpdateOrderStatus reads and
     * clearUpdateOrderStatusToday removes.
     */
    public void setUpdateOrderStatusToday() {
        Calendar calendar = Calendar.getInstance();
        String time = "" + calendar.get(Calendar.YEAR)
                + (calendar.get(Calendar.MONTH) + 1)
                + calendar.get(Calendar.DAY_OF_MONTH);
        CrossProcessSpHelper.putValue(appContext, String.class, "update_order_status", time);
    }

    /**
     * The storage key is the mobile number followed by dataKey, e.g. mobile 1 and "abc" read key
     * "1abc". An absent or null value gives -1.
     */
    public int getCachedInt(int mobile, String dataKey) {
        Integer integer = CrossProcessSpHelper.getValue(appContext, Integer.class, mobile + dataKey, -1);
        return integer != null ? integer : -1;
    }

    public void setOrderStatus(int status) {
        CrossProcessSpHelper.putValue(appContext, Integer.class, "order_status", status);
    }

    public int getOrderStatus() {
        Integer integer = CrossProcessSpHelper.getValue(appContext, Integer.class, "order_status", -1);
        return integer != null ? integer : -1;
    }

    /**
     * Passes -1 as the default for an absent value, e.g. after clearRemainingFlow.
     */
    public int getRemainingFlow() {
        return CrossProcessSpHelper.getValue(appContext, Integer.class, "remaining_flow", -1);
    }

    public String getListenCardImsi() {
        return CrossProcessSpHelper.getValue(appContext, String.class, "listen_card_imsi", null);
    }

    public void setPhoneImsi(String phoneImsi) {
        if (TextUtils.isEmpty(phoneImsi)) return;
        CrossProcessSpHelper.putValue(appContext, String.class, "phone_imsi", phoneImsi);
    }

    public String getPartyId() {
        return CrossProcessSpHelper.getValue(appContext, String.class, "partyId", null);
    }

    public void setChooseMobileType(int which) {
        CrossProcessSpHelper.putValue(appContext, Integer.class, "choose_mobile_type", which);
    }

    /**
     * Unlike the other string setters, this stores empty or null input as given.
     */
    public void setListenCardImsi(String listenCardImsi) {
        CrossProcessSpHelper.putValue(appContext, String.class, "listen_card_imsi", listenCardImsi);
    }

    /**
     * Returns 3 when no choice has been stored. CmccFlowPageCallback stores 0 when free flow is
     * on.
     */
    public int getChooseMobileType() {
        Integer integer = CrossProcessSpHelper.getValue(appContext, Integer.class, "choose_mobile_type", 3);
        return integer != null ? integer : 3;
    }

    public void setRemainingFlow(int remainingFlow) {
        CrossProcessSpHelper.putValue(appContext, Integer.class, "remaining_flow", remainingFlow);
    }

    /**
     * The key is the mobile type followed by the IMSI, e.g. type 2 and IMSI "x" give "2x". The
     * flag is stored as 1 or 0. isKingCard reads 1 as true, while both 0 and an unset key (default
     * -1) read as false.
     */
    public void setKingCardFlag(int mobileType, String imsi, boolean isKingCard) {
        CrossProcessSpHelper.putValue(appContext, Integer.class, mobileType + imsi, isKingCard ? 1 : 0);
    }

    public boolean isKingCard(int mobileType, String imsi) {
        Integer integer = CrossProcessSpHelper.getValue(appContext, Integer.class, mobileType + imsi, -1);
        return integer != null && integer == 1;
    }

    /**
     * After the first successful parse this map is reused for the life of the process, so later
     * changes to the stored JSON are not picked up.
     */
    private static Map<String, String> imageHostMap;

    /**
     * Returns the URL unchanged when it is empty, the context is null, parsing fails, there is no
     * host, no map is stored, or the host has no mapping.
     */
    public static String replaceImageHost(Context context, String originUrl) {
        if (TextUtils.isEmpty(originUrl) || context == null) {
            return originUrl;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(originUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return originUrl;
        }
        // If the stored JSON is empty, the method returns without caching, so the next call reads
        // storage again. If Gson throws, the map stays null and the next call retries the parse.
        if (imageHostMap == null) {
            String json = CrossProcessSpHelper.getValue(context, String.class, "image_replace_host", null);
            if (TextUtils.isEmpty(json)) {
                return originUrl;
            }
            Type type = new StringMapTypeToken().getType();
            try {
                imageHostMap = new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imageHostMap != null) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                String replaceHost = imageHostMap.get(host);
                if (!TextUtils.isEmpty(replaceHost)) {
                    // replaceFirst takes the host as a regular expression and replaces its first
                    // match anywhere in the URL. For example, with host "h1" mapped to "h2", the
                    // first "h1" becomes "h2".
                    return originUrl.replaceFirst(host, replaceHost);
                }
            }
        }
        return originUrl;
    }
}

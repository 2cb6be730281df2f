/*
 * Issues the GET request for official account ids. The URL is the home URL plus a fixed path
 * ending in the current time in milliseconds, so each call uses a different URL.
 * OfficeAccountListCallback parses the response before the given callback receives it.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

public class OfficeAccountRequest extends CommonRequestM {
    public static String buildSessionIdUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/config/offical/sessionId/" + System.currentTimeMillis();
    }

    public static void fetchOfficeAccounts(IDataCallBack<XMOfficeAccountList> callBack) {
        baseGetRequest(buildSessionIdUrl(), new HashMap<>(), callBack, new OfficeAccountListCallback());
    }
}

/*
 * Builds personal-space endpoint URLs on the host's home URL. The current time in milliseconds is
 * appended as the last path segment, so each call yields a distinct address.
 */
package com.ximalaya.ting.android.main.space.request;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;

public class SpaceUrls {
    public static String functionsUrl(){
        return ConchUrlConstants.getInstance().getHomeUrl() + "/user/query/functions/v1/" + System.currentTimeMillis();
    }
    public static String visitorListUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/message/view_me/list/v1/" + System.currentTimeMillis();
    }
}

/*
 * Gives the DNS cache library the app's common cookie string, fetched from CommonRequestM with the
 * argument -1.
 */
package com.ximalaya.ting.android.host;

import com.sina.util.dnscache.DNSCache;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

class DnsCookieCallback implements DNSCache.ICommonCookieCallBack {

    final MainApplication application;

    DnsCookieCallback(MainApplication application) {

        this.application = application;
    }
    @Override
    public String getCommonCookieInner() {
        // Starts as an empty string so that a XimalayaException from the lookup returns "" rather
        // than null.
        String cookie = "";
        try {
            cookie = CommonRequestM.getInstanse().getCommonCookie(-1);
        } catch (XimalayaException e) {
            e.printStackTrace();
        }
        return cookie;
    }
}

/*
 * Lazily created singleton that builds the URL for the live template list.
 */
package com.ximalaya.ting.android.live.common.lib.http;

import com.ximalaya.ting.android.live.common.decorate.request.DecorateUrlProvider;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;

public class LiveTemplateUrlConstants extends LiveApi {

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance only once, even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final LiveTemplateUrlConstants INSTANCE = new LiveTemplateUrlConstants();
    }

    public static LiveTemplateUrlConstants getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The base URL is read from DecorateUrlProvider on every call.
     */
    public String getAllTemplateUrl(){
        return DecorateUrlProvider.getInstance().getDressBaseUrl() + "/v1/templates/list";
    }

}

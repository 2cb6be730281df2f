/*
 * Builds live operation URLs on top of the host URL constants and serves them through a lazily
 * created singleton. getInstance creates the app subclass, so that subclass's getOperationTabUrl
 * override is the one callers get.
 */
package com.ximalaya.ting.android.live.biz.operation.request;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

public class EntOperationUrlConstants extends UrlConstants {

    /**
     * volatile pairs with the double check in getInstance so other threads see a fully built
     * instance.
     */
    private static volatile EntOperationUrlConstants instance;

    protected EntOperationUrlConstants() {

    }

    public static EntOperationUrlConstants getInstance() {

        if (instance == null) {
            synchronized (EntOperationUrlConstants.class) {
                if (instance == null) {
                    // Creates the subclass, not this class.
                    instance = new EntOperationUrlConstantsForApp();
                }
            }
        }

        return instance;
    }

    public String getLamiaBaseUrl() {
        return getLiveServerMobileHttpHost() + "doom-web";
    }

    /**
     * 运营tab
     */
    public String getOperationTabUrl() {
        // The object from getInstance overrides this path with its own.
        return getLamiaBaseUrl() + "/doom/operationtab/room";
    }
}

package com.ximalaya.ting.android.hybridview.provider.common;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's common service: "config" verifies the page's api list.
 */
public class JsSdkCommonProvider extends BaseJsSdkProvider {

    public JsSdkCommonProvider() {
        addAction("config", ConfigAction.class);
    }
}

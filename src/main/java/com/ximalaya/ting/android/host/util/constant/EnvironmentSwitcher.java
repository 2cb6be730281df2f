package com.ximalaya.ting.android.host.util.constant;

import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.upload.common.UploadConstants;

/**
 * Puts the libraries that choose their server by environment (1 online, 4 test, 6 uat) on the
 * environment UrlConstants switched to.
 */
class EnvironmentSwitcher {

    static void switchEnvironment2(int environment) {
        BaseConstants.environmentId = environment;
        UploadConstants.setEnvironment(environment);
    }
}

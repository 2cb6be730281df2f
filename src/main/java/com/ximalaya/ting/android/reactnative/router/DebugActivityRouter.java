/*
 * Supplies the React Native debug activity class to the host through its activity-router
 * interface.
 */
package com.ximalaya.ting.android.reactnative.router;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNActivityRouter;
import com.ximalaya.ting.android.reactnative.debug.DebugActivity;

public class DebugActivityRouter implements IRNActivityRouter {

    @Override
    public Class getDebugActivity() {
        return DebugActivity.class;
    }
}

/*
 * Tells React Native code which server environment the app is set to. It reads the stored
 * request-environment number and translates it into dev, test, uat or online, returned under the
 * key envType.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

@ReactModule(name = EnvModule.NAME)
public class EnvModule extends ReactContextBaseJavaModule {

    public static final String NAME = "Env";
    private static final String TAG = "EnvModule";
    private static final String ENV_DEV = "dev";
    private static final String ENV_TEST = "test";
    private static final String ENV_UAT = "uat";
    private static final String ENV_RELEASE = "online";

    public EnvModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getEnv(Promise promise) {

        String envType = null;
        WritableMap map = Arguments.createMap();
        // With no stored value, the default is 4 (test) when both the SDK debug flag and the
        // debug-server-test flag are set, and 1 (online) otherwise.
        int url = SharedPreferencesUtil.getInstance(getReactApplicationContext()).getInt("key_request_environment", (ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest ? 4 : 1));
        // Numbers not listed, such as 3, match no case and leave envType null, so JavaScript
        // receives envType: null rather than an error.
        switch (url) {
            case 2:
                envType = ENV_DEV;
                break;
            case 1:
                envType = ENV_RELEASE;
                break;
            case 6:
                envType = ENV_UAT;
                break;
            case 4:
                envType = ENV_TEST;
                break;
        }
        map.putString("envType",envType);
        promise.resolve(map);
    }
}

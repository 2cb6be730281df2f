/* Stand-in for @react-native-community/netinfo: written from the app's calls. */
package com.reactnativecommunity.netinfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/** The native module "RNCNetInfo"; it has no methods here (its JS side never runs). */
@ReactModule(name = "RNCNetInfo")
public class NetInfoModule extends ReactContextBaseJavaModule {
    public NetInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCNetInfo";
    }
}

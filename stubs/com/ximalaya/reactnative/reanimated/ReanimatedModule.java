/* Stand-in for react-native-reanimated (an animation engine driven from JS): written from the app's calls. */
package com.ximalaya.reactnative.reanimated;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The native module "ReanimatedModule"; it has no methods here (its JS side never runs). */
public class ReanimatedModule extends ReactContextBaseJavaModule {
    public ReanimatedModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReanimatedModule";
    }
}

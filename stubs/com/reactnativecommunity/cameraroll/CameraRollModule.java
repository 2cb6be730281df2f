/* Stand-in for @react-native-community/cameraroll: written from the app's calls. */
package com.reactnativecommunity.cameraroll;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The native module "RNCCameraRoll"; it has no methods here (its JS side never runs). */
public class CameraRollModule extends ReactContextBaseJavaModule {
    public CameraRollModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCCameraRoll";
    }
}

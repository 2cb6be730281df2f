/* Stand-in for @react-native-community/async-storage (a React Native community library (react-native-community)): written from the app's calls. */
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The native module "RNC_AsyncSQLiteDBStorage"; it has no methods here (its JS side never runs). */
public class AsyncStorageModule extends ReactContextBaseJavaModule {
    public AsyncStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNC_AsyncSQLiteDBStorage";
    }
}

/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class ReactActivity extends Activity implements DefaultHardwareBackBtnHandler {
    private ReactActivityDelegate mDelegate;

    /** Made on first use (in onCreate), once the subclass's fields are set. */
    private ReactActivityDelegate delegate() {
        if (mDelegate == null) {
            mDelegate = createReactActivityDelegate();
        }
        return mDelegate;
    }

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!delegate().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return delegate().getReactInstanceManager();
    }
}

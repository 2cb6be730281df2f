/*
 * Exposes "EmotionSelector" to JS with show and hide. Both are posted to the UI thread because
 * they touch views. The selector is taken lazily from the current React fragment when that
 * fragment is an IScreenHanlder, then kept in mSelector for the module's lifetime. When the
 * instance is torn down, an EmotionSelectorClearTask is given this module and run on the UI
 * thread.
 */
package com.ximalaya.ting.android.reactnative.ksong.emotion;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

/**
 * Shows and hides the page's emotion selector (the fragment creates it on first use) for the ksong
 * pages. Its listeners are dropped on the UI thread when the instance is destroyed.
 */
@ReactModule(name = EmotionSelectorModule.NAME)
public class EmotionSelectorModule extends ReactContextBaseJavaModule {
    static final String NAME = "EmotionSelector";

    EmotionSelector mSelector;
    Object mKeyboardListener;
    EmotionSelector.OnEditContentListener mSendBtnListener;

    public EmotionSelectorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Call only on the UI thread. A null result is not cached, so a later show tries again once a
     * React fragment that is an IScreenHanlder is current.
     */
    private EmotionSelector selector() {
        if (mSelector == null) {
            BaseFragment2 fragment = RNUtils.getReactFragment(getReactApplicationContext());
            if (fragment instanceof IScreenHanlder) {
                mSelector = ((IScreenHanlder) fragment).createEmotionSelector();
            }
        }
        return mSelector;
    }

    @ReactMethod
    public void show() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmotionSelector selector = selector();
                if (selector != null) {
                    // Made visible before the panel is opened, because hide leaves the selector
                    // GONE.
                    selector.setVisibility(View.VISIBLE);
                    selector.showEmotionPanel();
                }
            }
        });
    }

    @ReactMethod
    public void hide() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the field instead of calling selector(), so hide before any show does
                // nothing and creates no selector.
                EmotionSelector selector = mSelector;
                if (selector != null) {
                    selector.hideAllLayout();
                    selector.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // super runs first. The clear task is only posted here and runs later on the UI thread.
        super.onCatalystInstanceDestroy();
        UiThreadUtil.runOnUiThread(new EmotionSelectorClearTask(this));
    }
}

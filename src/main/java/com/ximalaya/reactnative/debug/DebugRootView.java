/*
 * Root view created by the debug delegate; it reports null for both bundle name and bundle version
 * and keeps a reference to the delegate that created it.
 */
package com.ximalaya.reactnative.debug;

import android.content.Context;

import com.ximalaya.reactnative.widgets.BaseReactRootView;

class DebugRootView extends BaseReactRootView {
    final DebugRootViewDelegate delegate;

    DebugRootView(DebugRootViewDelegate delegate, Context context) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    public String getBundleName() {
        return null;
    }

    @Override
    public String getBundleVersion() {
        return null;
    }
}

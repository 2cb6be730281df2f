/*
 * Supplies an XMReactRootView on demand.
 */
package com.ximalaya.reactnative;

import com.ximalaya.reactnative.widgets.XMReactRootView;

public interface RootViewProvider {
    XMReactRootView getRootView();
}

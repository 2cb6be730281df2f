/*
 * Single-method contract for restarting a load, implemented by XMReactView.
 */
package com.ximalaya.reactnative.widgets;

public interface Reloadable {
    void reload();
}

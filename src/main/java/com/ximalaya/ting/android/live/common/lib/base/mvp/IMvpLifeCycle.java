/*
 * Callback invoked when the MVP lifecycle that owns it is destroyed.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

public interface IMvpLifeCycle {
    void onLifeDestroy();
}

/*
 * Receives the outcome of an overlay permission request: either granted or refused.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.lib;

/**
 * 悬浮窗权限申请结果
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}

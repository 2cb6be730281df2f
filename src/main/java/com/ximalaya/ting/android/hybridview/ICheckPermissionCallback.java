package com.ximalaya.ting.android.hybridview;

/**
 * Told whether a permission is held; without it, response says why.
 */
public interface ICheckPermissionCallback {
    void onResult(boolean result, NativeResponse response);
}

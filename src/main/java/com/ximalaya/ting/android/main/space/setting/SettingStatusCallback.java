/*
 * Applies a fetched teen-mode status to a NewSettingFragment by storing the flag and showing an on
 * or off label on settings item 6.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SettingStatusCallback implements IDataCallBack<Boolean> {
    final NewSettingFragment fragment;

    SettingStatusCallback(NewSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean result) {
        // A null result or an error leaves both the flag and the label unchanged.
        if (result != null) {
            fragment.teenModeEnabled = result;
            fragment.settingMenu.setItemStatus(6, result ? "已开启" : "未开启");
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}

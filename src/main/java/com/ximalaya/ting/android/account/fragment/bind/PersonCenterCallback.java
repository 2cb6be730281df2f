/*
 * Receives personal-center data for BindFragment and defers applying it to a SettingInfoUpdater
 * run through doAfterAnimation; errors are ignored.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 *
 * 个人中心的数据操作
 */
class PersonCenterCallback implements IDataCallBack<PersonCenterData> {
    final BindFragment fragment;

    PersonCenterCallback(BindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable PersonCenterData data) {
        // Null data is still queued; SettingInfoUpdater returns early on it.
        this.fragment.doAfterAnimation(new SettingInfoUpdater(this, data));
    }

    @Override
    public void onError(int code, String message) {
        // ignore
    }
}

/*
 * Handles the office-account request result by writing IMLoginManager's officeAccountIds and
 * loadingOfficeAccounts fields directly. A non-empty list is stored, the pending afterLoad action
 * runs, and the raw response is saved to MMKV on a background task. A null or empty list, or an
 * error, falls back to loadOfficeAccountsFromCache instead.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

class OfficeAccountCallback implements IDataCallBack<XMOfficeAccountList> {
    final IMLoginManager manager;
    final Runnable afterLoad;

    OfficeAccountCallback(IMLoginManager manager, Runnable afterLoad) {
        this.manager = manager;
        this.afterLoad = afterLoad;
    }

    @Override
    public void onSuccess(@Nullable XMOfficeAccountList xmOfficeAccountList) {
        if (xmOfficeAccountList != null && xmOfficeAccountList.size() > 0) {
            manager.officeAccountIds = xmOfficeAccountList;
            manager.loadingOfficeAccounts = false;
            if (afterLoad != null) {
                afterLoad.run();
            }

            // content is the full response string set by OfficeAccountListCallback; the cache
            // loader later reads its "data" field.
            MyAsyncTask.execute(() -> MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("dramero_office_ids", xmOfficeAccountList.content));
        } else {
            manager.loadOfficeAccountsFromCache();
        }
    }

    @Override
    public void onError(int code, String message) {
        manager.loadOfficeAccountsFromCache();
    }
}

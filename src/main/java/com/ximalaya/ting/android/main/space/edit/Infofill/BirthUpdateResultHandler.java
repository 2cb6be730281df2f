/*
 * Runs after the fragment's animation ends: it reloads the fragment's data, then reports the
 * birthday update outcome, treating result code 0 as success and telling HomeData that user info
 * changed.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;

class BirthUpdateResultHandler implements IHandleOk {
    final BirthUpdateCallback owner;
    final Integer resultCode;

    BirthUpdateResultHandler(BirthUpdateCallback birthUpdateCallback, Integer resultCode) {
        this.owner = birthUpdateCallback;
        this.resultCode = resultCode;
    }

    @Override
    public void onReady() {
        try {
            this.owner.fragment.loadData();
            // Any other code shows the parse-error toast. A null code throws on unboxing and
            // reaches the same toast through the catch.
            if (this.resultCode == 0) {
                CustomToast.showSuccessToast("修改生日成功");
                HomeData.getInstance().notifyUserInfoChanged(2);
                return;
            }
            CustomToast.showFailToast("数据解析异常");
        } catch (Exception e) {
            CustomToast.showFailToast("数据解析异常");
        }
    }
}

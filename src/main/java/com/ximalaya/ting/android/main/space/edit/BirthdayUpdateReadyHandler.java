/*
 * Runs once the fragment's animation is done: it reloads the page data, then a result code of 0
 * shows a success toast and notifies HomeData with change code 2, and any other code shows a
 * parse-error toast.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;

class BirthdayUpdateReadyHandler implements IHandleOk {

    final BirthdayUpdateCallback owner;
    final Integer resultCode;

    BirthdayUpdateReadyHandler(BirthdayUpdateCallback owner, Integer resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void onReady() {
        try {
            owner.fragment.loadData();
            // resultCode is an Integer, so a null value fails on unboxing with a
            // NullPointerException, which the catch turns into the same error toast.
            if (resultCode == 0) {
                CustomToast.showSuccessToast("修改生日成功");
                HomeData.getInstance().notifyUserInfoChanged(2);
            } else {
                CustomToast.showFailToast("数据解析异常");
            }
        } catch (Exception e) {
            CustomToast.showFailToast("数据解析异常");
        }
    }
}

/*
 * After the animation it reloads the edit page, then a result code of 0 shows a success toast and
 * notifies HomeData with change code 3, and any other code shows a parse-error toast.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;

class RegionUpdateReadyHandler implements IHandleOk {

    final RegionUpdateCallback owner;
    final Integer resultCode;

    RegionUpdateReadyHandler(RegionUpdateCallback owner, Integer resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void onReady() {
        // loadData runs before the code is checked, so the page refreshes whether or not the
        // update succeeded.
        try {
            owner.fragment.loadData();
            if (resultCode == 0) {
                CustomToast.showSuccessToast("修改地区成功");
                HomeData.getInstance().notifyUserInfoChanged(3);
            } else {
                CustomToast.showFailToast("数据解析异常");
            }
        } catch (Exception e) {
            CustomToast.showFailToast("数据解析异常");
        }
    }
}

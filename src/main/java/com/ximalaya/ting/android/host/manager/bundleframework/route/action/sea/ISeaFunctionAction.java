/*
 * Declares routed operations that check the teen-mode state or an access permission, then either
 * show a dialog or open a fragment depending on the result. The nested callback lets one of these
 * calls report when its dialog flow starts and finishes.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * Description: 海外
 *
 */
public interface ISeaFunctionAction extends IAction {

    /**
     * 查询是否开启青少年模式
     * 没开启，弹框询问，确认后跳转设置
     * 开启了，弹框询问密码
     */
    void queryTeenModeAndShowSettingDialog(ITeenDialogStateCallback callback);

    /**
     * 查询是否开启青少年模式， 开启了，弹出弹框询问密码
     */
    void queryTeenModeAndShowPasswordDialog();

    /**
     * Accepted only by queryTeenModeAndShowSettingDialog; both methods take no arguments, so they
     * signal state changes rather than carry results.
     */
    interface ITeenDialogStateCallback{

        void onStart();

        void onFinish();

    }

    /**
     * 查询是否有权限，有权限时，直接开启Fragment，无权限时弹窗询问
     *
     * @param fragmentType Fragment 类型
     */
    void queryAuthAndStartFragment(int fragmentType);
}

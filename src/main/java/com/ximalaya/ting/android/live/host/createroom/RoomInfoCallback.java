/*
 * Handles the room-info response that comes before room creation. A null body or a nonzero ret
 * ends the flow with an error. When ret is 0, resultType chooses the path: 0 passes the info to
 * manager.handleRoomInfo, 2 shows a warning dialog, 1 opens a web page from nextUrl, and any other
 * value stops silently. Every path except resultType 0 dismisses both loading dialogs and clears
 * manager.requesting; for 0, neither is touched here.
 */
package com.ximalaya.ting.android.live.host.createroom;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.LoadingDialogManager;
import com.ximalaya.ting.android.host.model.live.MyRoomInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RoomInfoCallback implements IDataCallBack<MyRoomInfo> {

    final CreateLiveRoomManager manager;
    final Activity activity;

    RoomInfoCallback(CreateLiveRoomManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyRoomInfo object) {
        // A null body is treated as a failure to load the live module.
        if (object == null){
            manager.requesting = false;
            manager.loadingDialog.dismiss();
            LoadingDialogManager.getInstance().dismiss();
            manager.showError("加载直播模块出现异常，请稍后重试");
            return;
        }
        if (object.getRet() == 0) {
            int resultType = object.getResultType();

            if (resultType == 0) {
                // The only path that leaves the loading dialogs and the requesting flag unchanged
                // in this callback.
                manager.handleRoomInfo(activity, object);

            } else if (resultType == 2) {//直播间被封，弹出提示
                manager.requesting = false;
                manager.loadingDialog.dismiss();
                LoadingDialogManager.getInstance().dismiss();
                // The dialogs and flag are already cleared, so a null activity just ends the flow
                // without a warning.
                if (activity == null) return;
                new DialogBuilder<>(activity)
                        .setTitleVisibility(false)
                        .setMessage(!TextUtils.isEmpty(object.getContent()) ? object.getContent() : "对不起您的直播权限已被取消，请联系客服")
                        .setOutsideTouchCancel(false)
                        .setOkBtn("我知道了", new RoomWarningDialogCallback(this))
                        .showWarning();
            } else if (resultType == 1) {
                manager.loadingDialog.dismiss();
                LoadingDialogManager.getInstance().dismiss();
                manager.requesting = false;
                // nextUrl is passed to NativeHybridFragment under "extra_url", which needs a
                // MainActivity host; an empty URL or any other host shows an error instead.
                if (!TextUtils.isEmpty(object.getNextUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_url", object.getNextUrl());
                    if (activity != null && activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.startFragment(NativeHybridFragment.class, bundle, null);
                    } else {
                        manager.showError("传入参数 context 不正确");
                    }
                } else {
                    manager.showError("服务器异常，未获取到加 V 地址链接");
                }
            } else {
                // An unrecognized resultType ends the flow with no message.
                manager.loadingDialog.dismiss();
                LoadingDialogManager.getInstance().dismiss();
                manager.requesting = false;
            }
        } else {
            manager.loadingDialog.dismiss();
            LoadingDialogManager.getInstance().dismiss();
            manager.requesting = false;
            manager.showError("服务器请求失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        manager.loadingDialog.dismiss();
        LoadingDialogManager.getInstance().dismiss();
        manager.requesting = false;
        // The error message from the request is shown unchanged.
        manager.showError(message);
    }
}

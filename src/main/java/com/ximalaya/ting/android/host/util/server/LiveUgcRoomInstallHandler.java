/*
 * Waits for the live bundle to finish installing, then either shows a failure toast or opens a UGC
 * live room for the stored room id. The handler removes itself from the router on the first event
 * for the live bundle, so it reacts only once.
 */
package com.ximalaya.ting.android.host.util.server;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;

final class LiveUgcRoomInstallHandler implements Router.IBundleInstallHandler {

    final FragmentActivity activity;
    final long roomId;

    LiveUgcRoomInstallHandler(FragmentActivity activity, long roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // avoid callback other bundle install
        if (bundleModel == null || bundleModel != Configure.liveBundleModel) {
            return;
        }

        Router.removeBundleInstallListener(this);

        CustomToast.showFailToast("直播模块加载失败");
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // avoid callback other bundle install
        if (bundleModel == null || bundleModel != Configure.liveBundleModel) {
            return;
        }

        Router.removeBundleInstallListener(this);

        // Any exception while leaving the recommendation page or starting the room is printed
        // rather than propagated. A ClassCastException when the function action is not an
        // ILiveAppFunctionAction is one example.
        try {
            // 进入直播之前先把推荐页面给退出来
            PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
            ((ILiveAppFunctionAction)Router.getLiveActionRouter()
                    .getFunctionAction())
                    .startConchUGCLiveRoom(activity, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

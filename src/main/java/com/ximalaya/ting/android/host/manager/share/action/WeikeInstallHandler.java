/*
 * Bundle install listener for ShareWeikeQRCode that matches events to the Weike bundle by bundle
 * name. It unregisters itself on both error and success. On success it builds an ARouter postcard
 * for the Weike QR share fragment, fills it from the ShareDataModel, routes it through the Weike
 * router and reports success.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.framework.arouter.launcher.ARouter;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.share.model.ShareDataModel;

class WeikeInstallHandler implements Router.IBundleInstallHandler {
    final ShareWeikeQRCode weikeChannel;
    final ShareDataModel weikeParams;

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Names are compared with TextUtils.equals, so two null names count as a match. On error
        // the listener is only removed and no failure is reported.
        if (bundleModel != null && TextUtils.equals(Configure.weikeBundleModel.bundleName, bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (bundleModel != null && TextUtils.equals(Configure.weikeBundleModel.bundleName, bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
            Postcard postCard = ARouter.getInstance().build("/weike/weikeshareqrcodefragment");
            postCard.setStartFragment(true);
            // The four extras carry the share type, content type, content id and cover URL from
            // the model under the keys the Weike page reads.
            postCard.withInt("key_weike_course_sharetype", this.weikeParams.shareType2);
            postCard.withInt("key_course_type", this.weikeParams.contentType);
            postCard.withLong("key_course_id", this.weikeParams.contentId);
            postCard.withString("key_weike_course_cover", this.weikeParams.contentUrl);
            Router.getWeikeActionRouter(postCard);
            // Success is reported right after the postcard is routed, without waiting for any
            // result from the QR page.
            this.weikeChannel.shareSuccess();
        }
    }

    WeikeInstallHandler(ShareWeikeQRCode shareWeikeQRCode, ShareDataModel shareDataModel) {
        this.weikeChannel = shareWeikeQRCode;
        this.weikeParams = shareDataModel;
    }
}

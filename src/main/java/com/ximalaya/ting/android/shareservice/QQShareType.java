/*
 * Shares the stored QQShareModel through the Tencent SDK, sending to QQ or Qzone depending on the
 * model's content type, with one listener per instance relaying the outcome.
 */
package com.ximalaya.ting.android.shareservice;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.ShareLoginRegistry;

public class QQShareType extends AbstractShareType {

    /**
     * Created once and reused for every share, so results go to whatever callback the latest
     * doShareAction stored.
     */
    private IUiListener listener = new QQShareListener(this);

    public QQShareType(IShareTypeEnum shareTypeEnum) {
        super(shareTypeEnum);
    }

    private void doShareToQQ(Tencent tencent, Activity context, ShareModel.QQShareModel model) {
        tencent.shareToQQ(context, model.getExtras(), listener);
    }

    private void doShareToQzone(Tencent tencent, Activity context, ShareModel.QQShareModel model) {
        tencent.shareToQzone(context, model.getExtras(), listener);
    }



    @Override
    public void startShare(Activity context) {
        if (context == null) {
            return;
        }

        Tencent tencent = Tencent.createInstance(ShareLoginRegistry.QQ_APP_ID, context, ShareLoginRegistry.QQ_AUTHORITIES);
        // Assumes shareModel is a QQShareModel; any other model type makes this cast throw.
        ShareModel.QQShareModel model = (ShareModel.QQShareModel)shareModel;
        if (model.getLifeCycleListener() != null) {
            model.getLifeCycleListener().setTencentIUIListener(listener);
        }

        // Content type 0 goes to QQ; every other value goes to Qzone.
        if (model.getContentType() == 0) {
            doShareToQQ(tencent, context, model);
        } else {
            doShareToQzone(tencent, context, model);
        }
    }
}

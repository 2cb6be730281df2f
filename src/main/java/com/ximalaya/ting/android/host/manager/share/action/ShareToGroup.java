/*
 * Shares a GroupShareModel into a chat group by opening the group-selection fragment from the chat
 * module and waiting for it to report back. startShare first requires a logged-in user. It then
 * attaches a GroupShareFinishCallback to the fragment, so the fragment's result returns to this
 * action's shareSuccess or shareFail.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.share.model.GroupShareModel;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

public class ShareToGroup extends AbstractShareType {

    public ShareToGroup(IShareDstType.IShareTypeEnum shareModel) {
        super(shareModel);

    }

    @Override
    protected void startShare(Activity activity) {
        // Without login the user is sent to the login screen and the share stops there; no failure
        // is reported.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(activity);
            return;
        }

        // The share model must be a GroupShareModel; its content type and text are passed to the
        // selection fragment.
        GroupShareModel groupModel = (GroupShareModel) shareModel;
            try {
                BaseFragment fragment
                        = Router.getChatActionRouter().getFragmentAction().newSelectGroupFragment(groupModel.groupContentType,
                        groupModel.getText());
                ((BaseFragment2) fragment).setCallbackFinish(new GroupShareFinishCallback(this, groupModel));
                // The fragment is shown only in MainActivity, through startFragment, or in
                // WebActivity, where it is added over android.R.id.content. For any other
                // activity, or one that is finishing, nothing is shown.
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).startFragment(fragment);
                    } else if (activity instanceof WebActivity) {
                        ((WebActivity) activity).addFragment(android.R.id.content, fragment);
                    }
                }
            } catch (Exception e) {
                // Any exception while creating, wiring or showing the fragment becomes failure
                // code 6.
                ShareFailMsg failmsg = new ShareFailMsg(6, "未知错误");
                shareFail(failmsg);
            }
    }

}

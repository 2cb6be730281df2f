/*
 * Receives the result that the group-picking screen hands back when it closes and turns it into
 * the outcome of the ShareToGroup action that opened it. ShareToGroup builds one instance per
 * share, passing itself and the GroupShareModel, and attaches it to the picker fragment as its
 * finish callback. Only message type 2007 with an Integer first argument is acted on. A result of
 * 10 shows a toast, records a tracking event chosen by the model's content type and calls
 * shareSuccess. Results 11 to 13 show a failure toast and call shareFail.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.share.model.GroupShareModel;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class GroupShareFinishCallback implements IFragmentFinish {

    /**
     * Read only on success, to choose the tracking function from groupContentType.
     */
    final GroupShareModel groupModel;

    /**
     * The action whose shareSuccess or shareFail closes out this share; each reported outcome goes
     * back through it.
     */
    final ShareToGroup shareAction;

    GroupShareFinishCallback(ShareToGroup action, GroupShareModel model) {
        shareAction = action;
        groupModel = model;
    }


    @Override
    public void onFinishCallback(Class<?> fromFragment, int msgType, Object... reObjs) {
        switch (msgType) {
            // 选择群组页面返回的结果
            case 2007: {
                if (reObjs != null && reObjs[0] instanceof Integer) {
                    Integer result = (Integer) reObjs[0];
                    // 10 为分享成功，11 至 13 为分享失败
                    switch (result) {
                        case 10:
                            CustomToast.showSuccessToast("分享至群组成功");

                            String tabName;
                            // The content type picks the tracking function: 12 records
                            // groupShareAlbum, 11 records groupShareTrack, and any other value,
                            // for example 0, falls to groupShareLive. All three send share type 发送
                            // under event and share.
                            int contentType = groupModel.groupContentType;
                            if (contentType == 12) {
                                tabName = "event";
                                String xMoudule = "share";
                                String function = "groupShareAlbum";
                                new UserTracking()
                                        .setShareType("发送")
                                        .setFunction(function)
                                        .statIting(tabName, xMoudule);
                            } else if (contentType == 11) {
                                tabName = "event";
                                String xMoudule = "share";
                                String function = "groupShareTrack";
                                new UserTracking()
                                        .setShareType("发送")
                                        .setFunction(function)
                                        .statIting(tabName, xMoudule);
                            } else {
                                tabName = "event";
                                String xMoudule = "share";
                                String function = "groupShareLive";
                                new UserTracking()
                                        .setShareType("发送")
                                        .setFunction(function)
                                        .statIting(tabName, xMoudule);
                            }

                            // The owning action is told of success only after the toast and
                            // tracking call have run.
                            shareAction.shareSuccess();
                            break;
                        case 11:
                        case 12:
                        case 13:
                            CustomToast.showFailToast("分享至群组失败");
                            // All three picker failure results report the same failure code, 6.
                            ShareFailMsg failmsg = new ShareFailMsg(6, "分型到群组失败");
                            shareAction.shareFail(failmsg);
                            break;
                        // Any other result value reports neither success nor failure to the
                        // action.
                        default:
                            break;
                    }
                }

                break;
            }
            // Other message types from the fragment are ignored.
            default:
                break;
        }
    }

}

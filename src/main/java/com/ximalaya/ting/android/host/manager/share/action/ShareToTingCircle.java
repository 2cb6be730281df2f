/*
 * Share action that posts to the feed as a dynamic. startShare requires a MainActivity and a
 * logged-in user, then asks the router for the feed bundle with a TingCircleInstallHandler. Once
 * the bundle is installed, that handler calls one of the fragment builders here, chosen by
 * params.shareScene. params is set from the share model at the start of startShare and read later
 * by the builders, so they depend on startShare having run first. Builders throw on bad input, and
 * the message of a ShareDynamicException is passed by the handler into the failure report.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.data.model.dynamic.DynamicHyperLinkObject;
import com.ximalaya.ting.android.host.data.model.dynamic.DynamicMultiMessage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.share.model.ShareTrackModel;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class ShareToTingCircle extends AbstractShareType {
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    /**
     * The share model cast to ShareTrackModel. It is set in startShare and read by the builders
     * after the bundle install completes.
     */
    ShareTrackModel params;

    /**
     * Checked exception whose message TingCircleInstallHandler uses as the failure message, unlike
     * the generic message used for other exceptions.
     */
    static class ShareDynamicException extends Exception {
        public ShareDynamicException(String message) {
            super(message);
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareToTingCircle.java", ShareToTingCircle.class);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 106);
    }

    public ShareToTingCircle(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
        this.params = (ShareTrackModel) this.shareModel;
        if (activity instanceof MainActivity) {
            // A logged-out user is sent to login, but success is reported first, so the share
            // counts as completed.
            if (!UserInfoMannage.hasLogined()) {
                shareSuccess();
                UserInfoMannage.gotoLogin(activity);
                return;
            }
            try {
                // Only the handler is registered here. The fragment is built later in its
                // onInstallSuccess, so on the normal path this method reports no result.
                Router.getFeedActionRouter(new TingCircleInstallHandler(this, activity));
            } catch (Exception e) {
                JoinPoint makeJP = Factory.makeJP(printStackTraceJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(makeJP);
                }
                shareFail(new ShareFailMsg(6, "分享失败！"));
            }
        } else {
            // Any host other than MainActivity fails, because the handler later casts the activity
            // to MainActivity to start the fragment.
            shareFail(new ShareFailMsg(6, "未知错误"));
        }
    }

    /**
     * Builds the dynamic editor fragment from params.track with kind 1. The handler uses it for
     * scenes 11 and 37.
     */
    final BaseFragment createTextDynamicFragment() throws Exception {
        return Router.getFeedActionRouter().getFragmentAction().newCreateDynamicFragment(this.params.track, 1);
    }

    /**
     * Copies title, content and placeholder from shareData into a DynamicMultiMessage. Only share
     * type 23 gets a hyperlink object with the URL and picture URL. Any other type throws the
     * unsupported-type exception, and a hyperlink that fails checkArgs throws the argument
     * exception.
     */
    BaseFragment buildDynamicMessage(int shareType) throws Exception {
        DynamicHyperLinkObject hyperLinkObject;
        DynamicMultiMessage dynamicMultiMessage = new DynamicMultiMessage();
        dynamicMultiMessage.title = this.params.shareData.getTitle();
        dynamicMultiMessage.description = this.params.shareData.getContent();
        dynamicMultiMessage.content = this.params.shareData.getPlaceHolder();
        switch (shareType) {
            case 23:
                hyperLinkObject = new DynamicHyperLinkObject();
                hyperLinkObject.hyperLinkUrl = this.params.shareData.getUrl();
                hyperLinkObject.hyperLinkIconUrl = this.params.shareData.getPicUrl();
                break;
            default:
                hyperLinkObject = null;
                break;
        }
        if (hyperLinkObject == null) {
            throw new ShareDynamicException("暂时不支持此类型的分享！");
        } else if (!hyperLinkObject.checkArgs()) {
            throw new ShareDynamicException("参数异常");
        } else {
            dynamicMultiMessage.dynamicObject = hyperLinkObject;
            return Router.getFeedActionRouter().getFragmentAction().newCreateDynamicFragment(dynamicMultiMessage);
        }
    }

    /**
     * Same as the track builder but built from params.album with kind 2. The handler uses it for
     * scenes 12 and 36.
     */
    final BaseFragment createMediaDynamicFragment() throws Exception {
        return Router.getFeedActionRouter().getFragmentAction().newCreateDynamicFragment(this.params.album, 2);
    }

    /**
     * Returns null when shareData is missing, and the handler then skips attaching the finish
     * callback. The handler uses it for scenes 24 and 27, passing the picture, content, title,
     * scene and the start, end and duration values.
     */
    final BaseFragment createLinkDynamicFragment() throws Exception {
        if (this.params.shareData == null) {
            return null;
        }
        return Router.getFeedActionRouter().getFragmentAction().newCreateDynamicFragment(this.params.shareData.getPicUrl(), this.params.shareData.getContent(), this.params.startTime, this.params.shareData.getTitle(), this.params.shareScene, this.params.endTime, this.params.duration);
    }
}

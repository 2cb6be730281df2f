/*
 * Share action that opens the community share fragment from the zone action router, passing the
 * model's scene, share time and page link. The fragment gets a CommunityShareCallback, so its
 * later finish result decides success or failure. This method reports only failure, and only when
 * building or starting the fragment throws. The static join point part lets LogAspect observe the
 * printStackTrace call in that case.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class ShareToCommunity extends AbstractShareType {
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareToCommunity.java", ShareToCommunity.class);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 51);
    }

    public ShareToCommunity(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
        // A null model or a host other than MainActivity returns silently, with no success or
        // failure report.
        if (this.shareModel != null) {
            if (activity instanceof MainActivity) {
                try {
                    // The result is cast to BaseFragment2 on the next line. A fragment of another
                    // type throws ClassCastException, which the catch turns into a failure report.
                    BaseFragment fragment = Router.getZoneActionRouter().getFragmentAction().shareToCommunity(this.shareModel.getScene(), this.shareModel.getShareTime(), this.shareModel.getPageLink());
                    ((BaseFragment2) fragment).setCallbackFinish(new CommunityShareCallback(this));
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.startFragment(fragment);
                } catch (Exception e) {
                    JoinPoint makeJP = Factory.makeJP(printStackTraceJoinPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(makeJP);
                    }
                    // Uses failure code 6, the same code CommunityShareCallback uses when the
                    // fragment returns a result other than 20.
                    shareFail(new ShareFailMsg(6, "分享失败！"));
                }
            }
        }
    }
}

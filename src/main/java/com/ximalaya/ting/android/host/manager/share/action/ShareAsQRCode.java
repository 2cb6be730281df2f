/*
 * Share action that, depending on the model's isShareable flag, either pushes a QR share fragment
 * or shows a poster dialog, then reports success. It casts the model to ShareCommonModel and
 * builds either fragment through the main action router. Any exception thrown while doing so is
 * printed and reported as failure. The two static join point parts are created once in the static
 * initializer. Factory.makeJP uses them around the dialog show and the printStackTrace call, so
 * PluginAgent and LogAspect get their after-callbacks from the finally blocks even when those
 * calls throw.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.share.model.ShareCommonModel;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class ShareAsQRCode extends AbstractShareType {
    /**
     * Describes the BaseDialogFragment.show(FragmentManager, String) call and is passed to
     * PluginAgent.afterDFShow.
     */
    private static JoinPoint.StaticPart showJoinPoint = null;
    /**
     * Describes Exception.printStackTrace and is passed to LogAspect.afterPrintStackTrace in the
     * catch block.
     */
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Builds the static join point descriptors used by the tracing aspects.
    private static void initJoinPoints() {
        Factory factory = new Factory("ShareAsQRCode.java", ShareAsQRCode.class);
        showJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show",
            "com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment",
            "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 34);
        printStackTraceJoinPoint = factory.makeSJP("method-call",
            factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 46);
    }

    public ShareAsQRCode(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
        // A null model is not caught here; it fails on the isShareable read inside the try and is
        // reported as a share failure.
        ShareCommonModel shareModel = (ShareCommonModel) this.shareModel;
        try {
            if (!shareModel.isShareable) {
                BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newQRShareFragment(shareModel.sortType, shareModel.albumId, shareModel.trackId, shareModel.isLive, shareModel.isFree, "");
                // Only a MainActivity can host the fragment. For any other activity nothing is
                // shown, but the flow still continues to shareSuccess.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startFragment(fragment);
                }
            } else {
                BaseDialogFragment fragment = Router.getMainActionRouter().getFragmentAction().newDubPosterDialogFragment(shareModel);
                if (activity instanceof MainActivity) {
                    FragmentManager fm2 = ((MainActivity) activity).getSupportFragmentManager();
                    // The join point is built before show, so the finally block passes the same
                    // instance to PluginAgent whether or not show throws. An exception from show
                    // still reaches the outer catch.
                    JoinPoint makeJP = Factory.makeJP(showJoinPoint, this, fragment, fm2, "");
                    try {
                        fragment.show(fm2, "");
                    } finally {
                        PluginAgent.aspectOf().afterDFShow(makeJP);
                    }
                }
            }
            // Reached from both branches once the fragment was obtained and, for the dialog, shown
            // without an exception.
            shareSuccess();
        } catch (Exception e) {
            JoinPoint makeJP2 = Factory.makeJP(printStackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP2);
            }
            // Every caught exception is reported with failure code 6 and the same generic message.
            shareFail(new ShareFailMsg(6, "分享失败！"));
        }
    }
}

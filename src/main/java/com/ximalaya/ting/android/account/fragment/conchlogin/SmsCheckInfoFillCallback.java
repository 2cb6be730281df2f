/*
 * Decides where the user goes after the SMS check in SmsCheckFragment finishes login, based on the
 * info-fill status from the server. If the profile must be filled, the info-fill page opens; if
 * only tags are missing, the tag-fill page opens; if nothing is missing, the main screen starts
 * and the activity finishes. An error or a null status skips filling and leaves for the main
 * screen as well. The static join points are built when the class loads, before any exception can
 * be logged.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SmsCheckInfoFillCallback implements IDataCallBack<InfoFillStatus> {
    private static JoinPoint.StaticPart infoFillPointcut = null;
    private static JoinPoint.StaticPart tagFillPointcut = null;
    final SmsCheckFragment fragment;

    SmsCheckInfoFillCallback(SmsCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        // An unreadable status sets fillBypassed first, so filling counts as skipped before the
        // main screen starts.
        if (!fragment.canUpdateUi()) {
            return;
        }
        UserStateManager.fillBypassed = true;
        fragment.hideProgressDialog();
        ActivityStarter.startMainIfLoggedIn(fragment.mActivity);
        fragment.mActivity.finish();
    }

    @Override
    public void onSuccess(@Nullable InfoFillStatus status) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The status is cached right after the dialog is hidden, even when null, so every branch
        // below runs after caching.
        fragment.hideProgressDialog();
        UserStateManager.getInstance().cacheInfoFillStatus(status);
        if (status != null) {
            // The profile check comes first: with both profileNeedFilled and tagNeedFilled true,
            // only the info-fill page opens and preposeStatus stays unset.
            if (status.profileNeedFilled) {
                try {
                    BaseFragment infoFillFragment = Router.getMainActionRouter().getFragmentAction().newInfoFillFragment();
                    // Only an IManagerFragmentActivity can start the page; for any other host
                    // nothing opens, and the activity is not finished here.
                    if (fragment.mActivity instanceof IManagerFragmentActivity) {
                        ((IManagerFragmentActivity) fragment.mActivity).startFragment(infoFillFragment);
                    }
                } catch (Exception e) {
                    // If building or starting the page throws, the trace is printed, the LogAspect
                    // hook runs in the finally block, and the user stays put.
                    JoinPoint point = Factory.makeJP(infoFillPointcut, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            } else if (status.tagNeedFilled) {
                // Set before the tag page is built, so preposeStatus stays true even if that step
                // throws.
                UserStateManager.setPreposeStatus(true);
                try {
                    BaseFragment tagFillFragment = Router.getMainActionRouter().getFragmentAction().newTagFillFragment();
                    if (fragment.mActivity instanceof IManagerFragmentActivity) {
                        ((IManagerFragmentActivity) fragment.mActivity).startFragment(tagFillFragment);
                    }
                } catch (Exception e2) {
                    JoinPoint point = Factory.makeJP(tagFillPointcut, this, e2);
                    try {
                        e2.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            } else {
                // Both flags are recorded before leaving, marking the fill flow complete.
                UserStateManager.setPreposeStatus(true);
                UserStateManager.setLabelFilled(true);
                ActivityStarter.startMainIfLoggedIn(fragment.mActivity);
                fragment.mActivity.finish();
            }
        } else {
            // Same exit as onError, except the progress dialog was already hidden above.
            UserStateManager.fillBypassed = true;
            ActivityStarter.startMainIfLoggedIn(fragment.mActivity);
            fragment.mActivity.finish();
        }
    }

    // Builds the static join points for the woven printStackTrace calls.
    private static void ajc$preClinit() {
        Factory factory = new Factory("SmsCheckFragment.java", SmsCheckInfoFillCallback.class);
        infoFillPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 307);
        tagFillPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 317);
    }

    static {
        ajc$preClinit();
    }
}

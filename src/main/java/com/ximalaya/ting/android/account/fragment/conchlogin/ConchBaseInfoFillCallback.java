/*
 * Decides where the user goes after logging in through ConchBaseLoginFragment, based on the
 * info-fill status the server returns. A status that needs a profile opens the info-fill page, one
 * that needs tags opens the tag-fill page, and one that needs neither opens the main screen and
 * finishes the login activity. An error or a null status also skips filling and goes to the main
 * screen. The static join points are built in the static initializer, so they exist before any
 * exception is logged.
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

class ConchBaseInfoFillCallback implements IDataCallBack<InfoFillStatus> {
    private static JoinPoint.StaticPart infoFillPointcut = null;
    private static JoinPoint.StaticPart tagFillPointcut = null;
    final ConchBaseLoginFragment fragment;

    ConchBaseInfoFillCallback(ConchBaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        // Sets fillBypassed before leaving, so an unreachable status is treated as if the fill
        // steps were skipped.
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
        // The dialog is hidden and the status cached, even when it is null, before any branch
        // runs, so every path below sees the same cached value.
        fragment.hideProgressDialog();
        UserStateManager.getInstance().cacheInfoFillStatus(status);
        if (status != null) {
            // Profile takes priority: a status with both profileNeedFilled and tagNeedFilled true
            // opens only the info-fill page and leaves preposeStatus unset.
            if (status.profileNeedFilled) {
                try {
                    BaseFragment infoFillFragment = Router.getMainActionRouter().getFragmentAction().newInfoFillFragment();
                    // The page opens only when the activity is an IManagerFragmentActivity;
                    // otherwise nothing opens, and the activity stays open because this branch
                    // never finishes it.
                    if (fragment.mActivity instanceof IManagerFragmentActivity) {
                        ((IManagerFragmentActivity) fragment.mActivity).startFragment(infoFillFragment);
                    }
                } catch (Exception e) {
                    // A failure creating or opening the page is printed with the LogAspect hook
                    // run afterwards, and the user stays on the login screen.
                    JoinPoint point = Factory.makeJP(infoFillPointcut, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            } else if (status.tagNeedFilled) {
                // preposeStatus is set before the tag page is built, so it stays set even if
                // building the page throws.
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
                // With nothing left to fill, both flags are recorded before leaving for the main
                // screen.
                UserStateManager.setPreposeStatus(true);
                UserStateManager.setLabelFilled(true);
                ActivityStarter.startMainIfLoggedIn(fragment.mActivity);
                fragment.mActivity.finish();
            }
        } else {
            // A null status follows the same exit as onError, except the dialog was already hidden
            // above.
            UserStateManager.fillBypassed = true;
            ActivityStarter.startMainIfLoggedIn(fragment.mActivity);
            fragment.mActivity.finish();
        }
    }

    // Builds the static join points for the woven printStackTrace calls.
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchBaseLoginFragment.java", ConchBaseInfoFillCallback.class);
        infoFillPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 148);
        tagFillPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 158);
    }

    static {
        ajc$preClinit();
    }
}

/*
 * Handles the forgot-password link on TeenModePasswordFragment by opening a web page in
 * WebActivity. The click is first reported to PluginAgent as a join point built from the static
 * part. It is then given to LambdaViewClickAspectJ as a closure over {this, v, point}, whose run
 * calls openForgetPasswordWeb. The static part is filled by the static initializer before any
 * click.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ForgetPasswordClickListener implements View.OnClickListener {

    final TeenModePasswordFragment fragment;

    ForgetPasswordClickListener(TeenModePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(CLICK_STATIC_PART, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // The page opens only through this closure's run.
            aspect.onClick(new ForgetPasswordClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the tracing calls or the page launch are rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Signature data for onClick(View), shared by every click of this listener.
     */
    private static JoinPoint.StaticPart CLICK_STATIC_PART;

    private static void initStaticPart() {
        Factory factory = new Factory("TeenModePasswordFragment.java", ForgetPasswordClickListener.class);
        CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.TeenModePasswordFragment$1",
                        "android.view.View", "v", "", "void"), 81);
    }

    static {
        initStaticPart();
    }

    /**
     * Picks one of two base addresses from ConstantsOpenSdk.isDebug, appends the current time, and
     * starts WebActivity with the address in the "extra_url" extra.
     */
    static final void openForgetPasswordWeb(
            ForgetPasswordClickListener _this, View v, JoinPoint s) {
        String url;
        if (ConstantsOpenSdk.isDebug) {
            // The current time in milliseconds is the last path segment, so each click produces a
            // different address.
            url = "http://m.site.example/home-mobile/teen/forget/" + System.currentTimeMillis();

        } else {
            url = "http://m.test.site.example/home-mobile/teen/forget/" + System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Started from the fragment's mActivity, so the fragment must still be attached to an
        // activity when the link is tapped.
        Intent intent = new Intent(_this.fragment.mActivity, WebActivity.class);
        intent.putExtra("extra_url", url);
        _this.fragment.mActivity.startActivity(intent);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

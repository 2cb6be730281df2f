/*
 * Shows the red-envelope dialog once the main bundle has installed, but only inside a
 * MainActivity, using that activity's support FragmentManager. The DialogFragment.show call is
 * wrapped so the tracing aspect gets afterDFShow with a join point describing it, whether or not
 * show throws. Install errors and exceptions go to the callback. When the activity is not a
 * MainActivity, nothing is shown.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RedEnvelopDialogInstallHandler implements Router.IBundleInstallHandler {
    /**
     * Created once when the class loads; every show call builds its own join point from it.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    /**
     * Forwarded as the first argument of newRedEnvelopDialogFragment.
     */
    final String source;

    RedEnvelopDialogInstallHandler(Activity activity, String source, RNRouter.RNRouterCallback rNRouterCallback) {
        this.activity = activity;
        this.source = source;
        this.callback = rNRouterCallback;
    }

    // Join point metadata for the traced DialogFragment.show call.
    private static void initStaticPart() {
        Factory factory = new Factory("RNRouter.java", RedEnvelopDialogInstallHandler.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "androidx.fragment.app.DialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 1098);
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Only the main bundle's failure is reported; other bundles' events are ignored and the
        // listener stays registered.
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            try {
                // Any other activity type skips the dialog entirely, and neither success nor
                // failure reaches the callback.
                if (this.activity instanceof MainActivity) {
                    DialogFragment newRedEnvelopDialogFragment = Router.getMainActionRouter().getFragmentAction().newRedEnvelopDialogFragment(this.source, ((MainActivity) this.activity).getSupportFragmentManager());
                    FragmentManager supportFragmentManager = ((MainActivity) this.activity).getSupportFragmentManager();
                    // The join point records the dialog as target, with the manager and tag as
                    // arguments, matching the show call below.
                    JoinPoint joinPoint = Factory.makeJP(staticPart, this, newRedEnvelopDialogFragment, supportFragmentManager, "RedEnvelopDialogFragment");
                    try {
                        newRedEnvelopDialogFragment.show(supportFragmentManager, "RedEnvelopDialogFragment");
                    } catch (Throwable throwable) {
                        PluginAgent.aspectOf().afterDFShow(joinPoint);
                        throw throwable;
                    }
                    // On the normal path afterDFShow runs once after show returns.
                    PluginAgent.aspectOf().afterDFShow(joinPoint);
                }
            } catch (Exception e) {
                this.callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}

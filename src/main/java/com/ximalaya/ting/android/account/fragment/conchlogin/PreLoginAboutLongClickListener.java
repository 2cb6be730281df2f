/*
 * Long-click listener on the pre-login page. Each long click is first reported to PluginAgent as
 * an AspectJ join point, and then an about page is opened through LoginActivity.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PreLoginAboutLongClickListener implements View.OnLongClickListener {
    /**
     * Static join-point description shared by all instances. It is built once by initJoinPoints
     * from the static initializer.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final PreLoginFragment fragment;

    PreLoginAboutLongClickListener(PreLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Describes the onLongClick execution so that PluginAgent can identify which handler fired.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PreLoginFragment.java", PreLoginAboutLongClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.account.fragment.conchlogin.PreLoginFragment$2", "android.view.View", "v", "", "boolean"), 153);
    }

    @Override
    public boolean onLongClick(View v) {
        // A fresh join point is made per click and carries this listener and the pressed view.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        // The about fragment is created even when it cannot be shown.
        Fragment aboutFragment = MainPageRegistry.getInstance().getMainPage().newAboutFragment();
        // Only a LoginActivity host can start the fragment; any other host type ignores the long
        // click.
        if (fragment.mActivity instanceof LoginActivity) {
            ((LoginActivity) fragment.mActivity).startFragment(aboutFragment);
        }
        // Returning false leaves the long click unconsumed, so Android continues its normal
        // handling of the event.
        return false;
    }

    static {
        // Runs before any instance exists, so staticPart is ready for the first onLongClick.
        initJoinPoints();
    }
}

/*
 * Opens the main module's about page over the login screen when the user long-presses a view on
 * ConchBaseLoginFragment, first reporting the gesture to the PluginAgent tracer.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConchBaseLongClickListener implements View.OnLongClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConchBaseLoginFragment fragment;

    ConchBaseLongClickListener(ConchBaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // The join point is reported before the page is built, so the tracer sees the long press
        // even if building the page fails.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onLongClick(point);
        // The about fragment is created every time but started only when the host is a
        // LoginActivity.
        Fragment aboutFragment = MainPageRegistry.getInstance().getMainPage().newAboutFragment();
        if (fragment.mActivity instanceof LoginActivity) {
            ((LoginActivity) fragment.mActivity).startFragment(aboutFragment);
        }
        // Returns false, telling Android the long press was not consumed, even after the about
        // page opens.
        return false;
    }

    // Builds the static join point used by the woven long-click advice.
    private static void ajc$preClinit() {
        // Runs from the static initializer, so the join point exists before the first long press.
        Factory factory = new Factory("ConchBaseLoginFragment.java", ConchBaseLongClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.account.fragment.conchlogin.ConchBaseLoginFragment$2", "android.view.View", "v", "", "boolean"), 96);
    }

    static {
        ajc$preClinit();
    }
}

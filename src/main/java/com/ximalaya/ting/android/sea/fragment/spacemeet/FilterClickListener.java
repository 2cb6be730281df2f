/*
 * Handles title-bar clicks for the home fragment. A click on the right view opens the filter
 * dialog in the child fragment manager and attaches a listener so that applying a filter refreshes
 * the page. The dialog's show call is paired with an AspectJ join point, so the tracing agent
 * hears about it after show, even if show throws.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterClickListener implements TitleBarFragment.TitleBarClickListener {

    /**
     * Built once in the static initializer and shared by every instance; it describes the
     * show(FragmentManager, String) call.
     */
    private static JoinPoint.StaticPart showStaticPart = null;

    final SpaceMeetHomeFragment homeFragment;

    static {
        initStaticParts();
    }

    FilterClickListener(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SpaceMeetHomeFragment.java", FilterClickListener.class);
        showStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.fragment.spacemeet.SpaceMeetFilerFragment",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 153);
    }

    @Override
    public boolean onTitleBarClick(View view) {
        if (view == homeFragment.getRightView()) {
            SpaceMeetFilerFragment filerFragment = new SpaceMeetFilerFragment();
            FragmentManager fragmentManager = homeFragment.getChildFragmentManager();
            // The join point records this listener, the dialog and both show arguments, in the
            // order of the signature in showStaticPart.
            JoinPoint point = Factory.makeJP(showStaticPart, this, filerFragment, fragmentManager, "SpaceMeetFilerFragment");
            try {
                filerFragment.show(fragmentManager, "SpaceMeetFilerFragment");
            } finally {
                PluginAgent.aspectOf().afterDFShow(point);
            }
            // The filter listener is attached only after show returns, and RefreshRunnable is
            // given this listener rather than the fragment.
            filerFragment.setFilterListener(new RefreshRunnable(this));
            // Returning true consumes the click on the right view; any other view returns false
            // and is left to other handlers.
            return true;
        }
        return false;
    }
}

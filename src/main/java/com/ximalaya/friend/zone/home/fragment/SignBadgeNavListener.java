/*
 * Click listener on SignBadgeFragment that leads to the community home page, using the same
 * AspectJ tracing as the close button. onClick builds a join point from a static part set once in
 * the static initializer and reports it to PluginAgent. LambdaViewClickAspectJ then runs
 * handleNavigationClick through a SignBadgeNavClosure. That method ignores clicks that
 * OneClickHelper rejects or that come once the loaded sign detail says signed. Otherwise it goes
 * back to an open CommunityHomePageFragment or starts a new one for the fragment's circle.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.FragmentUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignBadgeNavListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SignBadgeFragment fragment;

    static {
        initJoinPoint();
    }

    SignBadgeNavListener(final SignBadgeFragment fragment) {
        this.fragment = fragment;
    }

    static final void handleNavigationClick(final SignBadgeNavListener signBadgeNavListener, final View view, final JoinPoint joinPoint) {
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        // A null signDetail, before the detail has loaded, does not block navigation; only a
        // loaded detail with signed true does.
        if (signBadgeNavListener.fragment.signDetail != null && signBadgeNavListener.fragment.signDetail.signed) {
            return;
        }

        // If a CommunityHomePageFragment is already showing in this activity, the fragments above
        // it are finished rather than a second copy being opened.
        if (FragmentUtil.getShowingFragmentByClass(signBadgeNavListener.fragment.getActivity(), CommunityHomePageFragment.class) != null) {
            final List<Fragment> finishAllFragmentToFragment = FragmentUtil.finishAllFragmentToFragment(signBadgeNavListener.fragment.getActivity(), CommunityHomePageFragment.class);
            // A null or empty list does nothing. Entries that are not BaseFragment2 are skipped;
            // the rest are finished one by one.
            if (!ToolUtil.isEmptyCollects(finishAllFragmentToFragment)) {
                for (Fragment next : finishAllFragmentToFragment) {
                    if (next instanceof BaseFragment2) {
                        ((BaseFragment2) next).finish();
                    }
                }
            }
        } else {
            // No home page is open, so a new one is started for this fragment's circleId.
            signBadgeNavListener.fragment.startFragment(CommunityHomePageFragment.newInstance(signBadgeNavListener.fragment.circleId));
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SignBadgeFragment.java", SignBadgeNavListener.class);
        // Describes the traced method as a public void onClick with one View parameter.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.friend.zone.home.fragment.SignBadgeFragment$2", "android.view.View", "v", "", "void"), 94);
    }

    @Override
    public void onClick(final View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state array order, listener then view then join point, must match the casts in
            // SignBadgeNavClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new SignBadgeNavClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

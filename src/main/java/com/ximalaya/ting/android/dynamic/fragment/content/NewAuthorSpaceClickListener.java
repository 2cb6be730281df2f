/*
 * Opens the author's personal space page when the author area of a NewDynamicContentFragment is
 * clicked. onClick builds an AspectJ join point, notifies the trace plugin agent, and hands an
 * AuthorClickClosure built from the listener, view and join point to the lambda click aspect.
 * handleAuthorClick ignores clicks that OneClickHelper rejects. It does nothing when the content
 * or author info is missing or the author is the logged-in user. Otherwise it creates an
 * other-space fragment for the author's uid and starts it.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewAuthorSpaceClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        ajc$preClinit();
    }

    NewAuthorSpaceClickListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final NewDynamicContentFragment fragment;

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewDynamicContentFragment.java", NewAuthorSpaceClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment$1", "android.view.View", "v", "", "void"), 225);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        try {
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new AuthorClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleAuthorClick(NewAuthorSpaceClickListener listener, View view, JoinPoint joinPoint) {
        // OneClickHelper returns false for clicks it treats as repeats, and those clicks are
        // dropped.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        if (listener.fragment.content != null) {
            if (listener.fragment.content.authorInfo != null) {
                // A click on the logged-in user's own author info opens nothing; only another
                // user's uid leads to a space page.
                if (listener.fragment.content.authorInfo.uid != UserInfoMannage.getUid()) {
                    long uid = listener.fragment.content.authorInfo.uid;
                    BaseFragment2 otherSpaceFragment = MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(uid);
                    listener.fragment.startFragment(otherSpaceFragment);
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

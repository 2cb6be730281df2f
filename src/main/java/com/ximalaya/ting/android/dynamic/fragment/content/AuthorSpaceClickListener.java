/*
 * Opens the space page of a dynamic content's author when the author view is clicked. onClick
 * builds a join point from the static part made once in the class initializer and reports it to
 * PluginAgent. It then hands an AuthorSpaceClickClosure to LambdaViewClickAspectJ, which resumes
 * into openAuthorSpace. That method drops clicks OneClickHelper rejects and the viewer's own
 * content before starting the page.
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

class AuthorSpaceClickListener implements View.OnClickListener {

    // Static join point of onClick(View), used by the click tracing aspects
    private static JoinPoint.StaticPart staticPart = null;

    /**
     * Host fragment: its detailContent supplies the author uid, and it starts the new page.
     */
    final DynamicContentFragment fragment;

    static {
        initStaticPart();
    }

    AuthorSpaceClickListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("DynamicContentFragment.java", AuthorSpaceClickListener.class);
        // Built once per class load. Every onClick reuses it and only makes a fresh join point
        // carrying this listener and the view.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment$9",
                        "android.view.View", "v", "", "void"), 606);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf()
                    .onClick(new AuthorSpaceClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from either aspect propagate as they are, checked ones included, although
            // onClick declares none.
            throw sneakyThrow(throwable);
        }
    }

    static final void openAuthorSpace(AuthorSpaceClickListener authorSpaceClickListener, View v, JoinPoint joinPoint) {
        // Stops here whenever OneClickHelper does not accept this click on the view.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        DynamicContentFragment fragment = authorSpaceClickListener.fragment;
        // No page opens while detail content or author info is missing, or when the author is the
        // logged-in user. For example, author uid 42 viewed by user uid 42 returns here.
        if (fragment.detailContent == null
                || fragment.detailContent.authorInfo == null
                || fragment.detailContent.authorInfo.uid == UserInfoMannage.getUid()) {
            return;
        }
        // The registry's main page builds the other-user space fragment for that uid, and the host
        // fragment pushes it.
        BaseFragment2 other = MainPageRegistry.getInstance()
                .getMainPage()
                .newOtherSpaceFragment(fragment.detailContent.authorInfo.uid);
        fragment.startFragment(other);
    }

    // Rethrows a throwable from the around advice without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

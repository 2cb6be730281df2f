/*
 * Click handler for the circle owner's card that ZoneInfoCallback builds. A click first passes
 * through AspectJ tracing advice, and the advice's closure then calls handleClick, which opens the
 * author's profile page from the callback's fragment. The static part used for each join point is
 * created once in the static initializer, so it exists before any click arrives.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.AuthorInfo;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AuthorClickListener implements View.OnClickListener {
    /**
     * Built once by ajc$preClinit and reused by every onClick call to make its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ZoneInfoCallback parent;

    final AuthorInfo author;

    static {
        ajc$preClinit();
    }

    AuthorClickListener(ZoneInfoCallback parent, AuthorInfo author) {
        this.parent = parent;
        this.author = author;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommunityInfoFragment.java", AuthorClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.friend.zone.home.fragment.CommunityInfoFragment$5$1",
                        "android.view.View", "v", "", "void"), 267);
    }

    // Click is routed through the tracing aspects before handleClick runs
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            aspect.onClick(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(AuthorClickListener listener, View v, JoinPoint point) {
        // When OneClickHelper rejects the click, the handler returns without opening anything.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // Any exception while creating or starting the profile page is printed and swallowed, so a
        // failed open leaves the current page as it was.
        try {
            BaseFragment2 otherSpaceFragment = MainPageRegistry.getInstance().getMainPage()
                    .newOtherSpaceFragment(listener.author.uid);

            // The page is started from the fragment held by the ZoneInfoCallback that created this
            // listener, using the uid of the author given at construction.
            listener.parent.fragment.startFragment(otherSpaceFragment);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rethrows whatever onClick caught without declaring it. The cast is unchecked, so the
     * original throwable propagates; the RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Handles the back-button click on the add-background-music page. onClick builds a join point,
 * reports it to PluginAgent, then passes LambdaViewClickAspectJ a closure which, when run, calls
 * handleClick. handleClick sends a page-click tracking event labelled with the fragment's mode
 * stat name and then finishes the fragment. The join-point static part is built once when the
 * class loads and is shared by every click.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class AddBgMusicBackClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Fragment that supplies the tracking channel through getModeStatName and that handleClick
     * finishes.
     */
    final AddBgMusicFragment fragment;


    AddBgMusicBackClickListener(AddBgMusicFragment frag){

        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // the click aspect runs handleClick through the closure
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureState = {this, view, joinPoint};
            clickAspect.onClick(new AddBgMusicBackClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects leaves onClick as it is, checked or not, instead of
            // being wrapped.
            throw rethrow$(throwable);
        }
    }

    static final void handleClick(final AddBgMusicBackClickListener backClickListener, View view, JoinPoint joinPoint) {

        // The tracking event is built and sent first, reading getModeStatName from the fragment,
        // and only then is the fragment finished.
        new UserTracking(5554, "添加配乐", "button").setItemId("返回").setSrcChannel(backClickListener.fragment.getModeStatName()).setSrcModule("roofTool").statIting("pageClick");
        backClickListener.fragment.finishFragment();
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticPart();
    }

    /**
     * Runs from the static initializer, so ajc$tjp_0 is set before any onClick reads it.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicBackClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment$1", "android.view.View", "v", "", "void"), 229);
    }
}

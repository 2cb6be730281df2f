/*
 * Click listener that opens another user's space page from a list row. onClick reports the click
 * to PluginAgent and passes an OtherSpaceClickClosure to LambdaViewClickAspectJ, which runs
 * onOtherSpaceClickBody. The body uploads a click trace event for the space-meeting page, then
 * starts, without animation, the fragment that the main page registry builds for the model's uid.
 * The static join-point part is made once when the class loads.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherSpaceClickListener implements View.OnClickListener {

    final SpaceMeetListAdapter adapter;
    final SpaceMeetListModel model;

    OtherSpaceClickListener(SpaceMeetListAdapter adapter, SpaceMeetListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    static final void onOtherSpaceClickBody(OtherSpaceClickListener otherSpaceClickListener, View view, JoinPoint joinPoint) {
        //其他人空间
        new XMTraceApi.EventBuilder().click(39687)
                .put("currPage", "code-spacemeeting")
                .upload();
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage()
                .newOtherSpaceFragment(otherSpaceClickListener.model.getUid()));
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("SpaceMeetListAdapter.java", OtherSpaceClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetListAdapter$3", "android.view.View", "v", "", "void"), 172);
    }

    /**
     * Declared after the static block without an initializer. Adding one, such as = null, would
     * run after initPointcut and wipe the value it set.
     */
    private static JoinPoint.StaticPart pointcut;

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The state array order must match the casts in OtherSpaceClickClosure.run.
            clickAspect.onClick(new OtherSpaceClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, including checked ones that onClick cannot
            // declare.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

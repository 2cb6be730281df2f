/*
 * Handles taps on a circle entry by opening a CommunityHomePageFragment for that circle's id.
 * onClick builds a join point from the shared static part and reports it to PluginAgent. It then
 * wraps the listener, view and join point in a CircleClickClosure and passes it to
 * LambdaViewClickAspectJ, which is how handleClick is reached. handleClick navigates only when
 * OneClickHelper accepts the click.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment;
import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance; each onClick call derives
     * its join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final DynamicContentAdapterNew adapter;
    final IConchDynamicListItem.CircleData circleData;

    static {
        initJoinPoint();
    }

    CircleClickListener(DynamicContentAdapterNew this_, IConchDynamicListItem.CircleData circleData) {
        this.adapter = this_;
        this.circleData = circleData;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DynamicContentAdapterNew.java", CircleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapterNew$5", "android.view.View", "v", "", "void"), 406);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order must match what CircleClickClosure.run casts: listener, view, join
            // point.
            Object[] state = {this, v, joinPoint};
            // 69648: flags of the around closure
            clickAspect.onClick(new CircleClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so any throwable from the aspects or the
            // handler is rethrown unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(CircleClickListener listener, View v, JoinPoint joinPoint) {
        // A false result from OneClickHelper drops the tap without navigating.
        if (OneClickHelper.getInstance().onClick(v)) {
            FragmentNavigator.startFragmentNoAnim(CommunityHomePageFragment.newInstance(listener.circleData.circleId));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}

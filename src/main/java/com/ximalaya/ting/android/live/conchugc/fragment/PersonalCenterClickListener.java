/*
 * Click listener on the home fragment's personal-center entry. onClick reports a join point to
 * PluginAgent and then passes a PersonalCenterClickClosure to LambdaViewClickAspectJ. The
 * closure's run calls doClick, which opens the mine popup and records a roofTool click. The
 * join-point static part is built once when the class is initialized.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterClickListener implements View.OnClickListener {

    /**
     * Set by the static initializer before any instance exists, so onClick always builds its join
     * point from a filled static part.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final EntHomeFragment fragment;

    static {
        initStaticParts();
    }

    PersonalCenterClickListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EntHomeFragment.java", PersonalCenterClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHomeFragment$6",
                        "android.view.View", "v", "", "void"), 413);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The element order must match the casts in PersonalCenterClickClosure.run.
            Object[] state = {this, v, point};
            clickAspect.onClick(new PersonalCenterClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included, even though onClick
            // declares none.
            throw sneakyThrow(throwable);
        }
    }

    static final void doClick(PersonalCenterClickListener listener, View v, JoinPoint point) {
        // 防重复点击
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // The popup opens before the click is tracked. A rejected repeat click does neither.
        listener.fragment.showMinePopup();
        listener.fragment.trackClick("roofTool", "个人中心", "7001");
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

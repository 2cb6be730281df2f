/*
 * Handles taps on the add-picture control by routing each one through two AspectJ aspects before
 * the real work runs. onClick builds a join point, reports the click to PluginAgent, then packs
 * the listener, the view and the join point into an AddPicClickClosure and passes it to
 * LambdaViewClickAspectJ.onClick. onAddPicClick executes only when that closure's run is called.
 * It filters repeated taps through OneClickHelper and then asks IAddPicListener to add a picture.
 * The static part that describes the click is built once, when the class loads.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddPicClickListener implements View.OnClickListener {

    final KeyboardInitialUtil util;
    final KeyboardInitialUtil.IAddPicListener listener;

    AddPicClickListener(KeyboardInitialUtil keyboardInitialUtil, KeyboardInitialUtil.IAddPicListener listener) {
        this.util = keyboardInitialUtil;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            // Built first because both PluginAgent and the closure receive this same join point.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);// 点击事件
            LambdaViewClickAspectJ localLambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = this;
            arrayOfObject1[1] = v;// 点击事件触发的view
            arrayOfObject1[2] = joinPoint;
            AddPicClickClosure closure = new AddPicClickClosure(arrayOfObject1);
            localLambdaViewClickAspectJ.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Filled by the static initializer below, so it already exists when makeJP reads it on the
     * first click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("KeyboardInitialUtil.java", AddPicClickListener.class);
        clickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.util.KeyboardInitialUtil$1", "android.view.View", "v", "", "void"), 43);
    }

    static final void onAddPicClick(AddPicClickListener localAddPicClickListener, View v, JoinPoint localJoinPoint) {
        // Returns early whenever OneClickHelper says this click should not proceed, so taps it
        // filters never reach the listener.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // With a null listener, a tap that passes the click check does nothing.
        if (localAddPicClickListener.listener != null) {
            localAddPicClickListener.listener.addPic();
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

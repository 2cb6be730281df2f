/*
 * Handles a tap on an avatar in another TalkViewAdapter row layout, using the same traced path as
 * AvatarClickListener. onClick builds a join point and tells PluginAgent. It then wraps
 * handleClick in an AvatarClickListenerTwo closure for LambdaViewClickAspectJ. handleClick
 * notifies adapter.listener.onAvatarClick, but also skips sessions that ChatSpecialUserHelper
 * reports as system users.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.db.ChatSpecialUserHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AvatarClickListenerTwo implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ImTalkModel model;
    /**
     * This is the position passed to the constructor. Being final, it does not follow later
     * changes to the adapter's data.
     */
    final int position;
    final TalkViewAdapter adapter;

    static {
        // Runs once when the class loads, so every instance shares the same staticPart.
        initStaticPart();
    }

    AvatarClickListenerTwo(TalkViewAdapter adapter, ImTalkModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    // Join point metadata used by the click tracing aspects.
    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("TalkViewAdapter.java", AvatarClickListenerTwo.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter$6",
                "android.view.View", "v", "", "void"), 320);
    }

    @Override
    public void onClick(View v) {
        try {
            // A fresh join point is built for each tap, with this listener as both this and target
            // and v as the only argument.
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            // The order is fixed: AvatarClickClosureTwo.run casts index 0 to this listener, index
            // 1 to the View and index 2 to the JoinPoint.
            Object[] closureState = {this, v, point};
            // The click body runs through the closure so the aspect can wrap it.
            aspect.onClick(new AvatarClickClosureTwo(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from PluginAgent, the aspect or the click body, checked or not, leaves
            // onClick unchanged.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(AvatarClickListenerTwo clickListener, View view, JoinPoint point) {
        // The isSystemUid check is evaluated only when a listener exists, and it needs model to be
        // non-null. If it returns true for model.mSessionId, the tap is dropped.
        if (clickListener.adapter.listener != null && !ChatSpecialUserHelper.isSystemUid(clickListener.model.mSessionId)) {
            clickListener.adapter.listener.onAvatarClick(clickListener.model, clickListener.position);
        }
    }

    // Rethrows the throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets any
        // Throwable pass undeclared. The method never returns; the caller's throw only satisfies
        // the compiler.
        throw (T) thrown;
    }
}

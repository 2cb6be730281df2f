/*
 * Handles a tap on the send-failure view of a second TalkViewAdapter row layout, reporting it to
 * click tracing first. onClick builds a join point and notifies PluginAgent. It then gives a
 * SendFailClickClosureTwo to LambdaViewClickAspectJ, and the closure's run calls handleClick.
 * handleClick passes the model and position fixed at construction to
 * adapter.listener.onSendFailIvClick.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendFailClickListenerTwo implements View.OnClickListener {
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

    SendFailClickListenerTwo(TalkViewAdapter adapter, ImTalkModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    // Join point metadata used by the click tracing aspects.
    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("TalkViewAdapter.java", SendFailClickListenerTwo.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter$5",
                "android.view.View", "v", "", "void"), 304);
    }

    @Override
    public void onClick(View v) {
        try {
            // A fresh join point is built for each tap, with this listener as both this and target
            // and v as the only argument.
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            // The order is fixed: SendFailClickClosureTwo.run casts index 0 to this listener,
            // index 1 to the View and index 2 to the JoinPoint.
            Object[] closureState = {this, v, point};
            // The click body runs through the closure so the aspect can wrap it.
            aspect.onClick(new SendFailClickClosureTwo(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from PluginAgent, the aspect or the click body, checked or not, leaves
            // onClick unchanged.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(SendFailClickListenerTwo clickListener, View view, JoinPoint point) {
        // This is reached only through SendFailClickClosureTwo.run. With no adapter listener the
        // tap does nothing; view and point are not used.
        if (clickListener.adapter.listener != null) {
            clickListener.adapter.listener.onSendFailIvClick(clickListener.model, clickListener.position);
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

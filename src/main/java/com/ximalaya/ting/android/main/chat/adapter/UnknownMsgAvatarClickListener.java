/*
 * Handles a click on the avatar of an unknown-type message item. onClick builds a join point and
 * reports it to PluginAgent. It then gives LambdaViewClickAspectJ an UnknownMsgAvatarClickClosure
 * holding this listener, the view and the join point. The closure's run calls handleAvatarClick,
 * which forwards the stored model and position to the adapter's listener. The static block sets
 * joinPointStaticPart when the class loads, ahead of any click.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnknownMsgAvatarClickListener implements View.OnClickListener {

    final TalkViewAdapter adapter;
    final ImTalkModel model;
    /**
     * Fixed at construction; later inserts or removals in the adapter do not update it.
     */
    final int position;

    UnknownMsgAvatarClickListener(TalkViewAdapter adapter, ImTalkModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point uses this as both this and target, and v as its only argument.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = new Object[]{this, v, joinPoint};
            // handleAvatarClick is reached only through the closure's run, so the adapter listener
            // fires only if the aspect proceeds with the closure.
            clickAspect.onClick((new UnknownMsgAvatarClickClosure(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow always throws. The throw here just tells the compiler that the branch
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Receives the closure's stored state; view and joinPoint are unused. A null adapter listener
     * makes the click a no-op.
     */
    static final void handleAvatarClick(UnknownMsgAvatarClickListener clickListener, View view, JoinPoint joinPoint) {
        if (clickListener.adapter.listener != null) {
            clickListener.adapter.listener.onAvatarClick(clickListener.model, clickListener.position);
        }
    }

    private static void initJoinPoints() {
        Factory jpFactory = new Factory("TalkViewAdapter.java", UnknownMsgAvatarClickListener.class);
        joinPointStaticPart = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter$17", "android.view.View", "v", "", "void"), 566);
    }

    // Rethrows a checked exception from the aspect without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }
}

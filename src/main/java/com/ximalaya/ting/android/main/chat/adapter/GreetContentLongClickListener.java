/*
 * Long-click listener for a greeting item's content. It reports the long press to PluginAgent,
 * then calls the adapter's listener directly with the item's model and position, with no around
 * closure.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GreetContentLongClickListener implements View.OnLongClickListener {

    final TalkViewAdapter adapter;
    final ImTalkModel model;
    /**
     * Snapshot taken at construction; it is not recomputed if items move.
     */
    final int position;

    GreetContentLongClickListener(TalkViewAdapter adapter, ImTalkModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // joinPointStaticPart is set by the static block when the class loads, before any long
        // click can arrive.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        // Returns true, marking the long click as consumed, only when a listener exists. With no
        // listener it returns false and the event is not consumed.
        if (adapter.listener != null) {
            adapter.listener.onContentLongClick(model, position);
            return true;
        }
        return false;
    }

    private static void initJoinPoints() {
        Factory jpFactory = new Factory("TalkViewAdapter.java", GreetContentLongClickListener.class);
        joinPointStaticPart = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter$13", "android.view.View", "v", "", "boolean"), 444);
    }
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }
}

/*
 * Handles a long press on a chat row's content. It records the press with PluginAgent, then
 * forwards the model and position fixed at construction to adapter.listener.onContentLongClick.
 * Unlike the tap listeners here, it uses no closure or aspect wrapping and catches nothing.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContentLongClickListener implements View.OnLongClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ImTalkModel model;
    final int position;
    final TalkViewAdapter adapter;

    static {
        initStaticPart();
    }

    ContentLongClickListener(TalkViewAdapter adapter, ImTalkModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    // Join point metadata used by the click tracing aspect.
    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("TalkViewAdapter.java", ContentLongClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter$1",
                "android.view.View", "v", "", "boolean"), 247);
    }

    @Override
    public boolean onLongClick(View v) {
        // A new join point is built for each press from the staticPart that is set once when the
        // class loads.
        JoinPoint point = Factory.makeJP(staticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(point);
        // Returns true only when a listener received the press, which marks the long click as
        // consumed. With no listener it returns false and leaves the event unconsumed.
        if (adapter.listener != null) {
            adapter.listener.onContentLongClick(model, position);
            return true;
        }
        return false;
    }
}

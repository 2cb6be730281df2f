/*
 * Long-press handler for text chat items. It reports the press to PluginAgent, then passes the
 * message, view and bind-time position to the adapter's ItemListener as onTextMessageLongClick.
 * The listener's answer decides whether the press is consumed.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.TextMessage;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TextLongClickListener implements View.OnLongClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    final AnchorLiveTextItem item;
    final TextMessage message;
    /**
     * The position captured at bind time; unlike the fail-flag path, it is not re-read from the
     * item when the press happens.
     */
    final int position;

    static {
        initStaticPart();
    }

    TextLongClickListener(AnchorLiveTextItem item, TextMessage message, int position) {
        this.item = item;
        this.message = message;
        this.position = position;
    }

    /**
     * Builds the static join-point description once per class for the long-click trace.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("AnchorLiveTextViewItem.java", TextLongClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLongClick",
                        "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveTextViewItem$1",
                        "android.view.View", "v", "", "boolean"), 73);
    }

    @Override
    public boolean onLongClick(View v) {
        JoinPoint point = Factory.makeJP(staticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(point);
        // The adapter's click listener is cast to ItemListener directly. A null listener is
        // handled below, and any other type fails the cast.
        AnchorLiveChatListView.ItemListener listener = (AnchorLiveChatListView.ItemListener) item.holder.getAdapter().getItemClickListener();
        if (listener != null) {
            return listener.onTextMessageLongClick(message, v, position);
        }
        // With no listener the press is returned as not consumed.
        return false;
    }
}

/*
 * Click listener for a follow-notification row that captures the holder, FollowMessage, row
 * position and followIndex at bind time. onClick reports a join point to PluginAgent, packs the
 * listener, view and join point into a NotifyFollowClickClosure and hands it to
 * LambdaViewClickAspectJ. When the closure runs, it calls notifyFollowClick, which forwards to
 * ItemListener.onFollowMessageClick. Any Throwable is rethrown unwrapped through sneakyThrow.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.FollowMessage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NotifyFollowClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final NotifyFollowItem itemHolder;
    final FollowMessage followMessage;
    final int position;
    /**
     * Passed unchanged to onFollowMessageClick together with position.
     */
    final int followIndex;

    NotifyFollowClickListener(NotifyFollowItem holder, FollowMessage followMessage, int position, int followIndex) {
        itemHolder = holder;
        this.followMessage = followMessage;
        this.position = position;
        this.followIndex = followIndex;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            // The order must match the casts in NotifyFollowClickClosure.run (listener, view, join
            // point); reordering them causes a ClassCastException.
            Object[] closureArgs = new Object[]{this, view, joinPoint};
            aspectJ.onClick((new NotifyFollowClickClosure(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    /**
     * The ItemListener is fetched through the holder's adapter at click time; a null listener
     * makes the click a no-op.
     */
    static final void notifyFollowClick(NotifyFollowClickListener clickListener, View view, JoinPoint jp) {
        AnchorLiveChatListView.ItemListener listener =
                (AnchorLiveChatListView.ItemListener) clickListener.itemHolder.adapter.getListenerHolder().getItemListener();
        if (listener == null) {
            return;
        }
        listener.onFollowMessageClick(clickListener.followMessage, clickListener.position, clickListener.followIndex);
    }

    static {
        initStaticPart();
    }

    // Join point metadata used by the click tracing aspects.
    private static void initStaticPart() {
        Factory factory = new Factory("AnchorLiveNotifyFollowViewItem.java", NotifyFollowClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveNotifyFollowViewItem$1", "android.view.View", "view", "", "void"), 105);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape undeclared, and the method never returns
        // normally.
        throw (T) thrown;
    }

}

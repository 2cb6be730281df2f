/*
 * Long-click listener for a picture row that captures the holder, message and position at bind
 * time. Each long press reports a join point to PluginAgent and then asks the list's
 * ItemListener.onImageLongClick. It returns that listener's answer, or true when no listener is
 * set, which marks the long press as consumed so Android does not follow it with a click.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PictureMessage;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgItemLongClickListener implements View.OnLongClickListener{
    private static JoinPoint.StaticPart longClickStaticPart = null;
    final AnchorLiveImgViewItem itemHolder;
    final int position;
    final PictureMessage message;

    ImgItemLongClickListener(AnchorLiveImgViewItem holder, PictureMessage message, int position) {
        itemHolder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Unlike the click listener, there is no closure or try/catch; PluginAgent is notified
        // directly before the event is handled.
        JoinPoint joinPoint = Factory.makeJP(longClickStaticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        boolean consume = true;
        // The listener is fetched at each long press, so a listener set after binding is still
        // used.
        AnchorLiveChatListView.ItemListener listener =
                (AnchorLiveChatListView.ItemListener) itemHolder.adapter.getListenerHolder().getItemListener();
        if (listener != null) {
            // The listener decides whether the long press is consumed.
            return listener.onImageLongClick(message, v, position);
        }
        return consume;
    }

    static {
        initStaticPart();
    }

    // Join point metadata used by the click tracing aspects.
    private static void initStaticPart() {
        Factory factory = new Factory("AnchorLiveImgViewItem.java",
                ImgItemLongClickListener.class);
        longClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveImgViewItem$5", "android.view.View", "v", "", "boolean"), 222);
    }


}

/*
 * Click listener for a picture row that captures the holder, message and position at bind time.
 * onClick builds a join point, reports it to PluginAgent, then hands a ViewClickAspectClosure
 * holding the listener, view and join point to LambdaViewClickAspectJ. The static onClick takes
 * the same three values and forwards the click to the list's ItemListener.onImageClick. Any
 * Throwable raised along the way is rethrown unwrapped through sneakyThrow.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PictureMessage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgItemClickListener implements View.OnClickListener{
    /**
     * The null initializer sits before the static block, so the value assigned in initStaticPart
     * is kept.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final AnchorLiveImgViewItem itemHolder;
    final int position;
    final PictureMessage message;

    ImgItemClickListener(AnchorLiveImgViewItem holder, PictureMessage message, int position) {
        itemHolder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point records this listener as both this and target, with the clicked view
            // as its argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = new Object[]{this, v, joinPoint};
            aspectJ.onClick((new ViewClickAspectClosure(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked and unchecked throwables alike propagate as they are, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The ItemListener is fetched through the holder's adapter at click time rather than at bind;
     * with no listener set, the click does nothing.
     */
    static final void onClick(ImgItemClickListener clickListener, View v, JoinPoint jp) {
        AnchorLiveChatListView.ItemListener listener =
                (AnchorLiveChatListView.ItemListener) clickListener.itemHolder.adapter.getListenerHolder().getItemListener();
        if(listener != null) {
            listener.onImageClick(clickListener.message, v, clickListener.position);
        }

    }

    static {
        initStaticPart();
    }

    // Join point metadata used by the click tracing aspects.
    private static void initStaticPart() {
        Factory factory = new Factory("AnchorLiveImgViewItem.java",
                ImgItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveImgViewItem$4", "android.view.View", "v", "", "void"), 213);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked throwable passes through undeclared. The method
        // never returns; the RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

}

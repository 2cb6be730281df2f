/*
 * Click listener for one emotion cell that reports the cell's icon and position to the adapter's
 * item listener. onClick builds a join point from the static part prepared at class load and
 * passes it to the PluginAgent aspect. It then hands a closure over onClick_aroundBody0 to
 * LambdaViewClickAspectJ, which runs the actual body. The body does nothing when no listener is
 * set.
 */
package com.ximalaya.ting.android.host.adapter.emotion;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatEmotionAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChatEmotionAdapter adapter;
    final ChatEmotionAdapter.EmotionItemViewHolder holder;
    /**
     * Position within the current page, fixed when getView creates this listener.
     */
    final int position;

    ChatEmotionAdapter$1(ChatEmotionAdapter adapter, ChatEmotionAdapter.EmotionItemViewHolder emotionItemViewHolder, int i) {
        this.adapter = adapter;
        this.holder = emotionItemViewHolder;
        this.position = i;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatEmotionAdapter.java", ChatEmotionAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.adapter.emotion.ChatEmotionAdapter$1", "android.view.View", "v", "", "void"), 140);
    }

    static final void onClick_aroundBody0(ChatEmotionAdapter$1 listener, View v, JoinPoint joinPoint) {
        if (listener.adapter.mListener != null) {
            listener.adapter.mListener.onItemClick(listener.holder.icon, listener.position);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, (Object) this, (Object) this, (Object) v);
        try {
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            aspectOf.onClick(new ChatEmotionAdapter$1$AjcClosure1(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Throws the caught Throwable unchanged; the unchecked generic cast lets checked exceptions
     * leave onClick without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Long-press handler for a gift emoji message shown in an EmojiGifViewHolder. Each long press is
 * reported to the trace agent through a join point built once in the static block. In debug builds
 * it also shows a toast with the random-gif flag and the message id, and restarts the content
 * view's animation when that view holds a frame sequence drawable. The press is always consumed.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftEmojiMessage;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmotionLongClickListener implements View.OnLongClickListener {

    private static JoinPoint.StaticPart onLongClickJoinPoint;
    /**
     * Captured at construction and read only for the debug toast.
     */
    final boolean randomGif;
    final GiftEmojiMessage message;
    final EmojiGifViewHolder owner;

    EmotionLongClickListener(EmojiGifViewHolder owner, boolean randomGif, GiftEmojiMessage message) {
        this.owner = owner;
        this.randomGif = randomGif;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onLongClickJoinPoint, this, this, view);
        PluginAgent.aspectOf().onLongClick(makeJP);
        if (ConstantsOpenSdk.isDebug) {
            CustomToast.showDebugFailToast("isRandomGif?" + randomGif + ", " + message.getMsgId());
            // Restarts playback only when the drawable is a frame sequence; any other image is
            // left alone.
            if (owner.contentView.getDrawable() instanceof FrameSequenceDrawable) {
                ((FrameSequenceDrawable) owner.contentView.getDrawable()).start();
            }
        }
        // Returning true consumes the press in every build, so no click follows it.
        return true;
    }

    private static void initJoinPoints() {
        Factory makeJPFactory = new Factory("AnchorLiveEmotionViewItem.java", EmotionLongClickListener.class);
        onLongClickJoinPoint = makeJPFactory.makeSJP("method-execution", makeJPFactory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveEmotionViewItem$1", "android.view.View", "view", "", "boolean"), 97);
    }

    static {
        initJoinPoints();
    }

}

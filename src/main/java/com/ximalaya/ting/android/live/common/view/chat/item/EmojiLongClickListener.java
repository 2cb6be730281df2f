/*
 * Long-click handler on an emoji image. It reports each long press to the PluginAgent aspect. In
 * debug builds only, it then shows a toast with the message's random-GIF flag and unique id, and
 * restarts the image if it is an animated FrameSequenceDrawable. It returns true on both paths, so
 * the long press is always consumed.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class EmojiLongClickListener implements View.OnLongClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final EmojiItemView itemView;
    final boolean randomGif;
    final MultiTypeChatMsg msg;

    static {
        initStaticPart();
    }

    EmojiLongClickListener(EmojiItemView emojiItemView, boolean randomGif, MultiTypeChatMsg multiTypeChatMsg) {
        this.itemView = emojiItemView;
        this.randomGif = randomGif;
        this.msg = multiTypeChatMsg;
    }

    // Woven join point for the onLongClick execution
    private static void initStaticPart() {
        Factory factory = new Factory("EmojiItemView.java", EmojiLongClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.live.common.view.chat.item.EmojiItemView$2", "android.view.View", "view", "", "boolean"), 147);
    }

    @Override
    public boolean onLongClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        // Outside debug builds it returns right after the aspect call, with no toast and no
        // restart.
        if (!ConstantsOpenSdk.isDebug) {
            return true;
        }
        CustomToast.showDebugFailToast("isRandomGif?" + this.randomGif + ", " + this.msg.mUniqueId);
        // The restart ignores giftPlayFinished, so a finished one-shot GIF can be replayed by
        // hand; static images are left alone.
        if (this.itemView.contentImage.getDrawable() instanceof FrameSequenceDrawable) {
            ((FrameSequenceDrawable) this.itemView.contentImage.getDrawable()).start();
        }
        return true;
    }
}

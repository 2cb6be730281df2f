/*
 * Handles taps on an image region of a RichText, with three outcomes depending on the RichText's
 * state. A tap on the player button tag, or on an unloaded image while clickToExpand is on, goes
 * to addTask with a text offset and the source. Any other tap goes to the image click listener
 * with the full url list and this image's position. As in EmptyClickSpan, onClick wraps the call
 * in a join point for the tracing aspects.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * 图片的可点击Span
 */
class ImageClickSpan extends ClickableSpan {
    final RichText richText;
    /**
     * The tag, both offsets, the source and the image position are fixed at construction and read
     * only by handleClick.
     */
    final String tag;
    final int startIndex;
    final String imageSrc;
    final int endIndex;
    final int imageIndex;

    ImageClickSpan(RichText richText, String tag, int startIndex, String imageSrc, int endIndex, int imageIndex) {
        this.richText = richText;
        this.tag = tag;
        this.startIndex = startIndex;
        this.imageSrc = imageSrc;
        this.endIndex = endIndex;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, widget);
            if (this instanceof View.OnClickListener) {
                PluginAgent.aspectOf().onClick(joinPoint);
            }

            if (this instanceof View.OnClickListener) {
                LambdaViewClickAspectJ.aspectOf().onClick(new RichTextClickClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));
            } else
                handleClick(this, widget, joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(ImageClickSpan richTextClickClosure, View widget, JoinPoint joinPoint) {
        // This check runs first, so the button tag always uses startIndex, even when clickToExpand
        // is set.
        if ("reflect_player_btn_fullsize".equals(richTextClickClosure.tag)) {
            richTextClickClosure.richText.addTask(richTextClickClosure.startIndex, richTextClickClosure.imageSrc);
        } else if (richTextClickClosure.richText.clickToExpand && !richTextClickClosure.richText.loadedImages.contains(richTextClickClosure.imageSrc)) {
            richTextClickClosure.richText.addTask(richTextClickClosure.endIndex, richTextClickClosure.imageSrc);
        } else {
            // With no listener registered, the tap is ignored.
            if (null != richTextClickClosure.richText.imageClickListener)
                richTextClickClosure.richText.imageClickListener.imageClicked(richTextClickClosure.richText.imageUrls, richTextClickClosure.imageIndex);
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("RichText.java", ImageClickSpan.class);
        // One descriptor of onClick(View), shared by all join points this class makes.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.richtext.RichText$4", "android.view.View", "widget", "", "void"), 406);
    }
}

/*
 * Plays a queued special-gift animation. resolveTask takes a message from the animation queue,
 * creates one reusable SVGA view on first use, sets its loop count from the gift quantity and asks
 * SVGAParser to decode a bundled asset. DanmuParseCallback then loads the sender's avatar, and
 * DanmuAvatarCallback fills the animation's slots using toCircleBitmap and buildTextLayout before
 * starting playback. DanmuSvgaCallback adds the view when playback starts and reports start and
 * end to the queue. The callbacks read the fields gift, animCallback and svgaView, and each
 * resolveTask call replaces them for any callback still pending.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonSpecialGiftMessage;

public class DanmuAnimView extends FrameLayout implements AnimQueueManager.IResolveTaskView {

    /**
     * Queue callback from the latest resolveTask call; the parse, avatar and playback callbacks
     * report errors, start and end through it.
     */
    AnimQueueManager.IAnimStateCallback animCallback;
    /**
     * Current gift message; the callbacks read its id, sender and content lines from here.
     */
    CommonSpecialGiftMessage gift;
    private final String logTag = "DanmuAnimView";
    /**
     * Created on first use and reused across tasks until release sets it to null.
     */
    SVGAImageView svgaView;
    /**
     * Five colors, one for each text slot Bitmap1 to Bitmap5; the slot loops in
     * DanmuAvatarCallback index this array with 0 to 4, so its length must stay at least five.
     */
    String[] giftColors = new String[]{"#FF99FF", "#66FFFF", "#FFFF66", "#FF9093", "#66FF99"};

    public DanmuAnimView(Context context) {
        super(context);
    }

    public DanmuAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void release() {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView = null;
        }
    }

    @Override
    public void resolveTask(Object object, AnimQueueManager.IAnimStateCallback callback) {
        animCallback = callback;
        // A null task is reported as an error so that the queue can move on.
        if (object == null) {
            if (animCallback != null) {
                animCallback.onAnimError();
            }
            return;
        }
        // Any other object type returns without calling the callback.
        if (!(object instanceof CommonSpecialGiftMessage)) {
            return;
        }
        gift = (CommonSpecialGiftMessage) object;
        LiveHelper.Logger2.log(logTag, "begin resolveTask id : " + gift.mGiftId);
        FrameLayout.LayoutParams params = null;

        // Layout params exist only when the view is built here; DanmuSvgaCallback keeps them to
        // add the view in onStart.
        if (svgaView == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            svgaView = new SVGAImageView(getContext());
            svgaView.setBackgroundColor(Color.parseColor("#CC000000"));
            svgaView.setCallback(new DanmuSvgaCallback(this, params));
        }
        // The quantity is turned into a string and parsed, so a quantity of 3 plays three loops;
        // if parsing fails the error is logged and one loop is used.
        int loops = 1;
        try {
            loops = Integer.parseInt(gift.mQuantity + "");
        } catch (Exception e) {
            XDCSCollectUtil.statErrorToXDCS(logTag, e.getMessage());
        }
        svgaView.setLoops(loops);
        // The decoded entity, or a parse error, is delivered to DanmuParseCallback.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromName("svga/live_danmu_anim.svga", new DanmuParseCallback(this));
    }

    @Override
    public void switchRoom() {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
    }

    /**
     * Makes a square whose side is the smaller dimension and fills a circle of radius side/2 with
     * a clamped shader anchored at the top-left. For example, a 200x150 input gives a 150x150
     * output with a circle centred at 75, taken from the left part of the image. Returns null for
     * null input.
     */
    final Bitmap toCircleBitmap(Bitmap inputBitmap) {
        if (inputBitmap == null) {
            return null;
        }

        int length = Math.min(inputBitmap.getWidth(), inputBitmap.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(inputBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        float centerW = length >> 1;
        canvas.drawCircle(centerW, centerW, centerW, paint);

        return output;
    }

    @NonNull
    final StaticLayout buildTextLayout(@NonNull String content, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        TextPaint paint = new TextPaint();
        paint.setColor(color);
        if (10 < content.length()) {
            paint.setTextSize(42f);
        } else {
            paint.setTextSize(62f);
        }
        StaticLayout layout = new StaticLayout(text, 0, text.length(), paint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return layout;
    }
}

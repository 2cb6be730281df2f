/*
 * Keeps the soft keyboard height in shared preferences so a panel can match it, and falls back to
 * 260 dp when no usable height is stored. It also reads the screen height from display metrics and
 * provides an ImageSpan that centres its image on the text line.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * 软键盘高度的记录（表情面板与键盘等高），以及输入框中表情用的 ImageSpan。
 */
public class KeyboardHelper {
    private static final String KEY_KEYBOARD_HEIGHT = "key_soft_keyboard_height";
    /** 未记录过键盘高度时使用的默认高度 */
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;

    public static int getKeyboardHeight(Context context) {
        // Reads 0 when no height was ever saved. Any value of 0 or below, including a cleared one,
        // gives the default converted to pixels.
        int height = SharedPreferencesUtil.getInstance(context).getInt(KEY_KEYBOARD_HEIGHT, 0);
        return height > 0 ? height : BaseUtil.dp2px(context, DEFAULT_KEYBOARD_HEIGHT_DP);
    }

    /**
     * @param height 0 表示清除已记录的高度
     */
    public static void saveKeyboardHeight(Context context, int height) {
        SharedPreferencesUtil.getInstance(context).saveInt(KEY_KEYBOARD_HEIGHT, height);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 与文字行垂直居中的表情图片
     */
    public static class KeyboardImageSpan extends ImageSpan {

        public KeyboardImageSpan(Context context, Bitmap bitmap) {
            super(context, bitmap);
        }

        public KeyboardImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the image on the text line. With baseline y 100, ascent -30 and descent 8,
            // the line's middle is (108 + 70) / 2 = 89, so a drawable with bounds bottom 40 gets
            // its top at 89 - 20 = 69. This assumes the bounds start at 0.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Saving and restoring keeps the translation from reaching whatever the canvas draws
            // next.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}

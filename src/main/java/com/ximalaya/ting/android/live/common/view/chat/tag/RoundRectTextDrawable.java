/*
 * Drawable that paints bold text on a rounded-rectangle background, sized in the constructor to
 * the measured text plus 2dp horizontal and 1dp vertical padding. One color gives a solid fill,
 * several give a left-to-right linear gradient across the bounds, and a null array omits the
 * background. The gradient is built against the constructor's bounds, so resizing later does not
 * stretch it. The corner radius equals the horizontal padding.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.ColorInt;

import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.jetbrains.annotations.NotNull;

public class RoundRectTextDrawable extends Drawable {
   private Paint bgPaint;
   private int[] colors;
   private final int horizontalPadding;
   private RectF rect;
   private String text;
   private TextPaint textPaint;
   private int textWidth;
   private int textheight;
   private final int verticalPadding;

   public RoundRectTextDrawable(Context context, @ColorInt int bgColor, String text, @ColorInt int textColor, float textSize) {
      this(context, new int[]{bgColor}, text, textColor, textSize);
   }

   public RoundRectTextDrawable(Context context, @ColorInt int[] bgColors, String text, @ColorInt int textColor, float textSize) {
      this.horizontalPadding = BaseUtil.dp2px(context, 2.0F);
      this.verticalPadding = BaseUtil.dp2px(context, 1.0F);
      this.text = text;
      this.rect = new RectF();
      if (bgColors != null) {
         // Flag 1 makes the paint anti-aliased.
         this.bgPaint = new Paint(1);
         // An empty array leaves the paint at its default color and also gets no gradient below.
         if (bgColors.length == 1) {
            this.bgPaint.setColor(bgColors[0]);
         }

         this.bgPaint.setStyle(Paint.Style.FILL);
      }

      this.colors = bgColors;
      this.textPaint = new TextPaint(1);
      this.textPaint.setColor(textColor);
      this.textPaint.setTextSize(textSize);
      this.textPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setFakeBoldText(true);
      this.textWidth = (int)this.textPaint.measureText(text);
      Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
      // Height is measured from bottom to top rather than descent to ascent, so it includes the
      // font's extra space above and below.
      this.textheight = fontMetrics.bottom - fontMetrics.top;
      // For example, text 30px wide and 20px tall, with 2dp=4px and 1dp=2px, gives bounds 38 by
      // 24.
      this.getBounds().set(0, 0, 2 * this.horizontalPadding + this.textWidth, 2 * this.verticalPadding + this.textheight);
      Rect bounds = this.getBounds();
      Paint paint = this.bgPaint;
      if (paint != null) {
         int[] gradientColors = this.colors;
         if (gradientColors != null && gradientColors.length > 1) {
            LinearGradient gradient = new LinearGradient((float)bounds.left, (float)bounds.centerY(), (float)bounds.right, (float)bounds.centerY(), this.colors, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
         }
      }

   }

   private void drawBackground(Canvas canvas) {
      if (this.bgPaint != null) {
         Rect bounds = this.getBounds();
         this.rect.set(bounds);
         RectF rect = this.rect;
         int radius = this.horizontalPadding;
         canvas.drawRoundRect(rect, (float)radius, (float)radius, this.bgPaint);
      }
   }

   private void drawText(Canvas canvas) {
      Rect bounds = this.getBounds();
      Paint.FontMetrics metrics = new Paint.FontMetrics();
      this.textPaint.getFontMetrics(metrics);
      // Only the bounds width is used, not bounds.left, so centering assumes the bounds start at 0
      // as set in the constructor.
      float x = (float)(bounds.right - bounds.left - this.textWidth) / 2.0F;
      // Subtracting the negative metrics.top moves the baseline down from the top of the centered
      // text box. With bounds 24 high, textheight 20 and top -16, the baseline lands at 2+16=18.
      float y = (float)(bounds.bottom - bounds.top - this.textheight) / 2.0F - metrics.top;
      canvas.drawText(this.text, x, y, this.textPaint);
   }

   public void draw(@NotNull Canvas canvas) {
      this.drawBackground(canvas);
      this.drawText(canvas);
   }

   public int getOpacity() {
      return -2;
   }

   public void setAlpha(int alpha) {
      Paint paint = this.bgPaint;
      if (paint != null) {
         paint.setAlpha(alpha);
      }

      this.textPaint.setAlpha(alpha);
   }

   public void setColorFilter(@NotNull ColorFilter colorFilter) {
      Paint paint = this.bgPaint;
      if (paint != null) {
         paint.setColorFilter(colorFilter);
      }

      this.textPaint.setColorFilter(colorFilter);
   }
}

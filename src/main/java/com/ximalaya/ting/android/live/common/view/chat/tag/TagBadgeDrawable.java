/*
 * Badge drawable made of a bitmap stretched over fixed bounds, a label centered in a 15dp left
 * area, and a text centered in the right area. The right area is 37dp wide when wide is true and
 * 23dp otherwise, and the height is 16dp. The label uses a condensed bold typeface when it loads;
 * both strings share color and size. The size does not depend on the measured strings, so long
 * strings can spill past their area.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.ColorInt;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;

import org.jetbrains.annotations.NotNull;

public class TagBadgeDrawable extends Drawable {
   private Paint bgPaint;
   private Bitmap bitmap;
   int height;
   private String label;
   int labelAreaWidth;
   private TextPaint labelPaint;
   private int labelWidth;
   private int labelheight;
   private final int paddingHorizontal;
   private final int paddingVertical;
   private RectF rect;
   int rightWidth;
   private String text;
   private TextPaint textPaint;
   private int textWidth;
   private int textheight;
   /**
    * Chooses the wider right area; read only in the constructor.
    */
   boolean wide;

   public TagBadgeDrawable(Context context, Bitmap bitmap, boolean wide, String text, String label, @ColorInt int textColor, float textSize) {
      this.paddingHorizontal = BaseUtil.dp2px(context, 4.0F);
      this.paddingVertical = BaseUtil.dp2px(context, 2.0F);
      this.text = text;
      this.label = label;
      this.rect = new RectF();
      this.wide = wide;
      this.bgPaint = new Paint(1);
      this.bitmap = bitmap;
      this.labelPaint = new TextPaint(1);
      this.labelPaint.setColor(textColor);
      this.labelPaint.setTextSize(textSize);
      this.labelPaint.setStyle(Paint.Style.FILL);
      // When the typeface cannot be loaded, the label keeps the default typeface.
      Typeface typeface = LiveTextUtil.loadTypeface(context, "DINCondensedBold.ttf");
      if (typeface != null) {
         this.labelPaint.setTypeface(typeface);
      }

      this.textPaint = new TextPaint(1);
      this.textPaint.setColor(textColor);
      this.textPaint.setTextSize(textSize);
      this.textPaint.setStyle(Paint.Style.FILL);
      // Widths are measured so each string can be centered horizontally within its own area.
      this.labelWidth = (int)this.labelPaint.measureText(this.label);
      Paint.FontMetricsInt fontMetrics = this.labelPaint.getFontMetricsInt();
      this.labelheight = fontMetrics.bottom - fontMetrics.top;
      this.textWidth = (int)this.textPaint.measureText(this.text);
      fontMetrics = this.textPaint.getFontMetricsInt();
      this.textheight = fontMetrics.bottom - fontMetrics.top;
      this.labelAreaWidth = BaseUtil.dp2px(context, 15.0F);
      this.height = BaseUtil.dp2px(context, 16.0F);
      if (this.wide) {
         this.rightWidth = BaseUtil.dp2px(context, 37.0F);
      } else {
         this.rightWidth = BaseUtil.dp2px(context, 23.0F);
      }

      // At a density of 2, the bounds are (15+37)*2=104 by 32 when wide and 76 by 32 otherwise.
      this.getBounds().set(0, 0, this.labelAreaWidth + this.rightWidth, this.height);
   }

   private void drawBackground(Canvas canvas) {
      if (this.bgPaint != null) {
         Rect bounds = this.getBounds();
         this.rect.set(bounds);
         // A null source rect scales the whole bitmap into the bounds, so the bitmap must be
         // non-null.
         canvas.drawBitmap(this.bitmap, null, this.rect, this.bgPaint);
      }
   }

   private void drawTexts(Canvas canvas) {
      Rect bounds = this.getBounds();
      Paint.FontMetrics metrics = new Paint.FontMetrics();
      this.labelPaint.getFontMetrics(metrics);
      // The metrics object ends up holding textPaint's values, and these position both baselines.
      this.textPaint.getFontMetrics(metrics);
      float labelX = (float)(this.labelAreaWidth - this.labelWidth) / 2.0F;
      // Puts the middle of the font box at the middle of the bounds. With bounds 0 to 32, top -20
      // and bottom 6, the baseline is (32-6+20)/2=23.
      float labelY = (bounds.bottom + bounds.top - metrics.bottom - metrics.top) / 2.0F;
      canvas.drawText(this.label, labelX, labelY, this.labelPaint);
      // The text is shifted past the label area, then centered within rightWidth.
      float textX = this.labelAreaWidth + (this.rightWidth - this.textWidth) / 2.0F;
      float textY = (bounds.bottom + bounds.top - metrics.bottom - metrics.top) / 2.0F;
      canvas.drawText(this.text, textX, textY, this.textPaint);
   }

   public void draw(@NotNull Canvas canvas) {
      this.drawBackground(canvas);
      this.drawTexts(canvas);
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

/*
 * Replacement span that occupies a fixed horizontal width and draws nothing. It leaves blank space
 * of that width in place of the characters it covers.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FixedWidthSpan extends ReplacementSpan {
   private int width;

   public FixedWidthSpan(int width) {
      this.width = width;
   }

   public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
   }

   /**
    * fm is left untouched, so the span never changes the line's height.
    */
   public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
      return this.width;
   }
}

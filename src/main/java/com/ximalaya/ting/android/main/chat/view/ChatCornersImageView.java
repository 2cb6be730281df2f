/*
 * An ImageView that clips its image and an optional foreground drawable to a rounded rectangle
 * with one square top corner, and outlines that shape with a stroke. The constructor's attributes
 * set the stroke, the radius and which top corner stays square. onMeasure rebuilds the shared
 * clipPath from the measured size, and draw uses that path both for the outline and as a DST_IN
 * mask over an offscreen layer. The foreground is kept in a field of its own rather than by the
 * base View, so this class sets its bounds, forwards its state and accepts its invalidations
 * itself.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ximalaya.ting.android.mainchat.R;

public class ChatCornersImageView extends ImageView {
   private Path clipPath;
   private float cornerRadius;
   private Paint maskPaint;
   private boolean rightDirection;
   private RectF rectF;
   private final Paint strokePaint;
   private Drawable foregroundDrawable;

   public ChatCornersImageView(Context context) {
      this(context, (AttributeSet)null);
   }

   public ChatCornersImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChatCornersImageView);
      Drawable foreground = array.getDrawable(R.styleable.ChatCornersImageView_android_foreground);
      // Width defaults to 0, which Paint draws as a one-pixel hairline, so an outline appears even
      // when no width is set.
      int foreColor = array.getColor(R.styleable.ChatCornersImageView_foreImgStrokeColor, Color.parseColor("#d8d8d8"));
      float foreWidth = array.getDimension(R.styleable.ChatCornersImageView_foreImgStrokeWidth, 0.0F);
      // getDimension returns pixels, and the fallback 8 is used as raw pixels, not dp.
      float cornerRadius = array.getDimension(R.styleable.ChatCornersImageView_cornerRadius, 8.0F);
      // With no attribute the default 1 gives rightDirection true; any other value selects the
      // left variant.
      boolean rightDirection = array.getInt(R.styleable.ChatCornersImageView_imgDirec, 1) == 1;
      // Goes through the override below, so the drawable becomes foregroundDrawable with this view
      // as its callback.
      if (foreground != null) {
         this.setForeground(foreground);
      }

      array.recycle();
      this.clipPath = new Path();
      this.rectF = new RectF();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved edges of the mask and the
      // outline.
      this.maskPaint = new Paint(1);
      this.strokePaint = new Paint(1);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeWidth(foreWidth);
      this.strokePaint.setColor(foreColor);
      this.cornerRadius = cornerRadius;
      this.rightDirection = rightDirection;
   }

   @Override
   public void draw(Canvas canvas) {
      // The outline is drawn before the layer is saved, so the DST_IN mask below never erases it;
      // the image drawn later covers whatever part of it lies inside the path.
      canvas.drawPath(this.clipPath, this.strokePaint);
      int i;
      // The layer confines DST_IN to what this view draws, not to what is already on the canvas
      // beneath it; restoreToCount(i) composites it back.
      if (Build.VERSION.SDK_INT >= 21) {
         i = canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), (Paint)null);
      } else {
         i = canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), (Paint)null, 31);
      }

      super.draw(canvas);
      // The foreground is drawn inside the layer, so the same rounded path masks it as well as the
      // image.
      if (this.foregroundDrawable != null) {
         this.foregroundDrawable.draw(canvas);
      }

      // Keep only the content inside the rounded clip path.
      if (Build.VERSION.SDK_INT >= 14) {
         this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
         canvas.drawPath(this.clipPath, this.maskPaint);
      } else {
         // Fallback that draws the path into a bitmap of the measured size and uses that bitmap as
         // the DST_IN source; the xfermode is cleared afterwards so the next frame draws the path
         // normally first.
         Bitmap bm = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
         Canvas roundCanvas = new Canvas(bm);
         roundCanvas.drawPath(this.clipPath, this.maskPaint);
         this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
         canvas.drawBitmap(bm, 0.0F, 0.0F, this.maskPaint);
         this.maskPaint.setXfermode(null);
      }

      canvas.restoreToCount(i);
   }

   @Override
   protected void drawableStateChanged() {
      super.drawableStateChanged();
      // Keeps a stateful foreground, such as a pressed selector, in step with the view's state.
      if (this.foregroundDrawable != null && this.foregroundDrawable.isStateful()) {
         this.foregroundDrawable.setState(this.getDrawableState());
      }

   }

   @Override
   public void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      if (this.foregroundDrawable != null) {
         this.foregroundDrawable.jumpToCurrentState();
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The path is reset on every measure pass so it tracks the current size; without reset,
      // addRoundRect would add a second outline to the old one.
      this.clipPath.reset();
      // The rect is inset by one pixel on each side; for example, a 100x60 view gives a rect from
      // (1,1) to (99,59).
      this.rectF.left = 1.0F;
      this.rectF.top = 1.0F;
      this.rectF.right = (float)(this.getMeasuredWidth() - 1);
      this.rectF.bottom = (float)(this.getMeasuredHeight() - 1);
      // Radii order: top-left, top-right, bottom-right, bottom-left; one top corner stays square.
      if (this.rightDirection) {
         this.clipPath.addRoundRect(this.rectF, new float[]{this.cornerRadius, this.cornerRadius, 0.0F, 0.0F, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius}, Path.Direction.CCW);
      } else {
         this.clipPath.addRoundRect(this.rectF, new float[]{0.0F, 0.0F, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius}, Path.Direction.CCW);
      }

      this.clipPath.close();
      // The bounds honour padding: a 100x60 view with 4px padding on every side gets
      // (4,4)-(96,56).
      if (this.foregroundDrawable != null) {
         this.foregroundDrawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getMeasuredWidth() - this.getPaddingRight(), this.getMeasuredHeight() - this.getPaddingBottom());
         this.invalidate();
      }

   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      if (this.foregroundDrawable != null) {
         // Keeps the foreground bounds in step with the final size, using the same padding rule as
         // onMeasure.
         this.foregroundDrawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
         this.invalidate();
      }

   }

   @Override
   public void setForeground(Drawable drawable) {
      // Setting the same drawable again does nothing. The old drawable loses its callback and
      // pending schedules, so it can no longer invalidate this view.
      if (this.foregroundDrawable != drawable) {
         if (this.foregroundDrawable != null) {
            this.foregroundDrawable.setCallback(null);
            this.unscheduleDrawable(this.foregroundDrawable);
         }

         this.foregroundDrawable = drawable;
         if (drawable != null) {
            // With this view as callback, and verifyDrawable accepting it, the drawable's
            // invalidations and animation frames reach this view.
            drawable.setCallback(this);
            if (drawable.isStateful()) {
               drawable.setState(this.getDrawableState());
            }
         }

         // requestLayout leads to onMeasure, which sets the new drawable's bounds.
         this.requestLayout();
         this.invalidate();
      }
   }

   public void setForegroundResource(int id) {
      this.setForeground(this.getContext().getResources().getDrawable(id));
   }

   @Override
   protected boolean verifyDrawable(Drawable who) {
      // Makes the base View accept invalidate and schedule requests from the foreground as well as
      // from its own drawables.
      return super.verifyDrawable(who) || who == this.foregroundDrawable;
   }
}

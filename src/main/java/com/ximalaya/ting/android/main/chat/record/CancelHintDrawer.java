/*
 * Paints the cancel hint as one frame on the record dialog's surface. The frame has a translucent
 * rounded panel, a centred cancel icon near the top, and the hint text over a reddish box below
 * the icon. Each run locks the holder's canvas, lets the dialog clear it, draws, then posts it, so
 * it produces at most one frame. The drawing is wrapped in CpuAspect beforeRun/afterRun calls on a
 * join point that is built once for the class.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.mainchat.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelHintDrawer implements Runnable {

    /**
     * Source of the surface holder, the context used for dp/sp conversion, and the drawClear step
     * that runs before painting.
     */
    final RecordDialog dialog;

    CancelHintDrawer(RecordDialog dialog) {
        this.dialog = dialog;
    }

    private static  JoinPoint.StaticPart tracePoint = null;
    /**
     * Builds, once during class initialisation, the static join point that describes the execution
     * of run; every call to run wraps it into a per-call JoinPoint for the CPU monitor.
     */
    private static  void ajc$preClinit() {
        Factory factory = new Factory("RecordDialog.java", CancelHintDrawer.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.RecordDialog$4", "", "", "", "void"), 248);
    }

    static {
        ajc$preClinit();
    }
    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            // lockCanvas can return null while the surface is unavailable; in that case nothing is
            // drawn and unlockCanvasAndPost is not called.
            Canvas canvas = dialog.holder.lockCanvas();
            if (canvas != null) {
                dialog.drawClear(canvas);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#80000000"));
                canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                        BaseUtil.dp2px(dialog.context, 5),
                        BaseUtil.dp2px(dialog.context, 5),
                        paint);
                int margin = BaseUtil.dp2px(dialog.context, 20);
                Bitmap bitmap = BitmapFactory.decodeResource(dialog.context.getResources(), R.drawable.chat_record_cancel);
                // reset drops the translucent black colour so the bitmap is drawn with a plain
                // paint; antialiasing has to be set again afterwards.
                paint.reset();
                paint.setAntiAlias(true);
                canvas.drawBitmap(bitmap,
                        (canvas.getWidth() / 2 - bitmap.getWidth() / 2),
                        margin,
                        paint);
                // Filled after the 12sp size is set, so top (negative, above the baseline) and
                // bottom (positive) describe the hint's line; the box spans yPos+top-5 to
                // yPos+bottom+5.
                Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
                paint.setColor(Color.parseColor("#99f43530"));
                paint.setTextSize(BaseUtil.sp2px(dialog.context, 12));
                paint.getFontMetrics(fontMetrics);
                // Centres the text with integer arithmetic before it is widened to float; for a
                // 300 px canvas and a text width of 121, xPos = (300-121)/2 = 89.
                float xPos = (canvas.getWidth() - (int) paint.measureText("松开手指，取消发送")) / 2;
                // The baseline sits one margin below the icon plus 5 px; with a 40 px margin and
                // an 80 px icon (spanning 40..120), yPos = 80+80+5 = 165, so the box clears the
                // icon.
                float yPos = bitmap.getHeight() + margin * 2 + 5;
                // highlighted background box behind the hint text
                canvas.drawRect(xPos - 5,
                        yPos + fontMetrics.top - 5,
                        xPos + paint.measureText("松开手指，取消发送") + 5,
                        yPos + fontMetrics.bottom + 5,
                        paint);
                // The text is drawn after the box with the same paint, so only the colour changes
                // and the white text lands on top of the reddish box.
                paint.setColor(Color.WHITE);
                canvas.drawText("松开手指，取消发送",
                        xPos,
                        yPos,
                        paint);
                dialog.holder.unlockCanvasAndPost(canvas);
            }
        } finally {
            // afterRun sits in finally so it is paired with beforeRun even if drawing throws.
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }
}

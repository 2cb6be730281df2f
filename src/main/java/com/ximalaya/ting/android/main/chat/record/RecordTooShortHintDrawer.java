/*
 * Paints the too-short warning frame on the record dialog's surface: a translucent rounded panel,
 * a warning icon centred one margin below the top, and a line of text centred below it. The
 * holder's canvas is locked, cleared by the dialog, drawn and posted. If no canvas can be locked,
 * the frame is skipped. CpuAspect hooks wrap the run whether or not anything is drawn.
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

class RecordTooShortHintDrawer implements Runnable {

    final RecordDialog dialog;

    RecordTooShortHintDrawer(RecordDialog dialog) {
        this.dialog = dialog;
    }

    private static  JoinPoint.StaticPart tracePoint = null;
    private static  void ajc$preClinit() {
        // Builds the class's only static join point for run during class initialisation.
        Factory factory = new Factory("RecordDialog.java", RecordTooShortHintDrawer.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.RecordDialog$5", "", "", "", "void"), 312);
    }

    static {
        ajc$preClinit();
    }
    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            // A null canvas skips drawing and the unlock, which only follows a successful lock.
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
                Bitmap bitmap = BitmapFactory.decodeResource(dialog.context.getResources(), R.drawable.chat_record_warnning);
                // reset clears the panel colour so the icon is drawn with a default paint plus
                // antialiasing.
                paint.reset();
                paint.setAntiAlias(true);
                // The icon is horizontally centred and its top is one margin below the panel's
                // top.
                canvas.drawBitmap(bitmap,
                        (canvas.getWidth() / 2 - bitmap.getWidth() / 2),
                        margin,
                        paint);
                paint.setColor(Color.parseColor("#ffffffff"));
                paint.setTextSize(BaseUtil.sp2px(dialog.context, 12));
                // CENTER alignment makes width/2 the text's middle, not its left edge.
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("录制时间过短",
                        canvas.getWidth() / 2,
                        margin * 2 + bitmap.getHeight(),
                        paint);
                dialog.holder.unlockCanvasAndPost(canvas);
            }
        } finally {
            // In finally, so afterRun matches beforeRun even when drawing throws.
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }
}

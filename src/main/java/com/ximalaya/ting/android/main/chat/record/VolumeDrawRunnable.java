/*
 * Redraws the recording dialog's volume overlay on its SurfaceHolder for one volume level. It
 * clears the canvas through the dialog, fills a half-transparent black rounded rectangle, draws
 * the level's drawable centered near the top and a white hint line below it, then posts the frame.
 * Nothing is drawn when lockCanvas returns null. CpuAspect callbacks bracket the run.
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
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class VolumeDrawRunnable implements Runnable {
    private static org.aspectj.lang.JoinPoint.StaticPart drawTracePoint = null;
    final RecordDialog dialog;
    final int volumeLevel;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory factory = new Factory("RecordDialog.java", VolumeDrawRunnable.class);
        drawTracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.RecordDialog$2", "", "", "", "void"), 137);
    }

    VolumeDrawRunnable(RecordDialog dialog, int volumeLevel) {
        this.dialog = dialog;
        this.volumeLevel = volumeLevel;
    }

    @Override
    public void run() {
        JoinPoint expression_run = Factory.makeJP(drawTracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(expression_run);
            Canvas canvas = this.dialog.holder.lockCanvas();
            // lockCanvas gives null when the surface is not ready. Only a locked canvas may be
            // unlocked and posted, so the post stays inside this check.
            if (canvas != null) {
                this.dialog.drawClear(canvas);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#80000000"));
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight()), (float) BaseUtil.dp2px(this.dialog.context, 5.0f), (float) BaseUtil.dp2px(this.dialog.context, 5.0f), paint);
                int margin = BaseUtil.dp2px(this.dialog.context, 20.0f);
                // The resource name is chat_vol_v plus the level, so level 3 gives chat_vol_v3.
                // With the bundle framework on and chatBundleModel.isDl set, the drawable is
                // looked up in the package named by the first entry of
                // mainBundleModel.packageNameList plus .application; otherwise it is looked up in
                // the context's own package.
                int resourceId = (!ConstantsOpenSdk.isBundleFrameWork || !Configure.chatBundleModel.isDl) ? this.dialog.context.getResources().getIdentifier("chat_vol_v" + this.volumeLevel, "drawable", this.dialog.context.getPackageName()) : this.dialog.context.getResources().getIdentifier("chat_vol_v" + this.volumeLevel, "drawable", ((String) Configure.mainBundleModel.packageNameList.get(0)) + ".application");
                Bitmap bitmap = BitmapFactory.decodeResource(this.dialog.context.getResources(), resourceId);
                paint.reset();
                paint.setAntiAlias(true);
                // The bitmap is centered horizontally with its top at the margin. A 400 px canvas
                // and a 100 px bitmap give x = 150.
                canvas.drawBitmap(bitmap, (float) ((canvas.getWidth() / 2) - (bitmap.getWidth() / 2)), (float) margin, paint);
                paint.setColor(Color.parseColor("#ffffffff"));
                paint.setTextSize((float) BaseUtil.sp2px(this.dialog.context, 12.0f));
                paint.setTextAlign(Paint.Align.CENTER);
                // The centered baseline sits one margin below the bitmap. With a 60 px margin and
                // a 120 px bitmap, y = 240.
                canvas.drawText("上滑手指，取消发送", (float) (canvas.getWidth() / 2), (float) ((margin * 2) + bitmap.getHeight()), paint);
                this.dialog.holder.unlockCanvasAndPost(canvas);
            }
        } finally {
            CpuAspect.getInstance().afterRun(expression_run);
        }
    }
}

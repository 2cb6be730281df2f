/*
 * View that fills its whole area with a horizontal four-colour gradient running left to right,
 * with the colours read from resources. Each constructor runs initPaint, so the anti-aliased fill
 * paint exists before any draw. onDraw builds a fresh LinearGradient sized to the current width on
 * every pass, so the gradient follows size changes.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ximalaya.ting.android.xmpointtrace.R;

public class LinearGradientView extends View {
    private Paint paint;
    private LinearGradient gradient;

    public LinearGradientView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null positions spread the four colours evenly at 0, 1/3, 2/3 and the full width. With y
        // fixed at 0 for both ends, colour varies only along x, and CLAMP holds the edge colours
        // past the ends.
        gradient = new LinearGradient(0, 0, getWidth(), 0,
                new int[]{getResources().getColor(R.color.dk_color_ff1800ff),
                        getResources().getColor(R.color.dk_color_ff02ff50),
                        getResources().getColor(R.color.dk_color_fffcfc05),
                        getResources().getColor(R.color.dk_color_ffff0000)},
                null,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public LinearGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LinearGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LinearGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }
}

/*
 * Relative layout that clips itself and its children to a rounded rectangle. draw renders
 * everything into an offscreen layer, then paints the rounded path with a DST_IN paint, so only
 * pixels inside the path survive when the layer is restored. onSizeChanged rebuilds the path from
 * the current size and radius, and setCornerRadius reruns it so a new radius applies at once.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;

/**
 *
 * @Description 可设置圆角的view
 */
public class ClipCornerRelativeLayout extends RelativeLayout {

    private Paint maskPaint;
    //路径对象变量
    private Path clipPath;
    private int viewHeight;
    private int viewWidth;
    //控制圆角
    private float cornerRadius;
    //圆角的默认值
    private float defaultCornerRadius;


    public ClipCornerRelativeLayout(Context context) {
        // Passing null attributes leaves cornerRadius at 0 until setCornerRadius is called,
        // because the default radius is only applied when attributes exist.
        this(context, null);
    }

    public ClipCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    /**
     * 获取属性对象
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context,AttributeSet attrs) {
        //赋值一个默认值
        defaultCornerRadius = BaseUtil.dp2px(context,4.0F);
        //分析自定义属性
        if(attrs==null){
            // With no attributes the paint and path are still created so the radius can be set in code.
            initPaint();
            clipPath = new Path();
            setWillNotDraw(false);
            return;
        }
        //获取属性集合
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ClipCornerRelativeLayout);
        // The 4dp default is used only when this attribute is missing from the XML.
        if (array!=null) {
            //分析圆角
            cornerRadius = array.getDimension(R.styleable.ClipCornerRelativeLayout_live_root_corner_dimen,
                    defaultCornerRadius);
            array.recycle();
        }
        //初始化画笔
        initPaint();
        //初始化路径
        clipPath = new Path();
        //开启自身绘制
        setWillNotDraw(false);
    }

    /**
     * 初始化自定义需要使用的画笔
     */
    private void initPaint() {
        maskPaint = new Paint();
        //抗锯齿
        maskPaint.setAntiAlias(true);
        //设置画笔和画布的具体关系
        //PorterDuff.Mode.DST_IN  只保留和自己的交集部分以及当前图层
        maskPaint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        );
    }

    @Override
    public void draw(Canvas canvas) {
        if(canvas==null){
            return;
        }
        if (clipPath != null) {
            //得到切割的图层
            int saveLayerId = canvas.saveLayer(
                    0,
                    0,
                    viewWidth,
                    viewHeight,
                    null,
                    Canvas.ALL_SAVE_FLAG
            );
            //先绘制其他子类内容
            super.draw(canvas);
            //绘制路径 用于生成蒙板
            canvas.drawPath(clipPath,maskPaint);
            //取消图层
            if (saveLayerId>0) {
                canvas.restoreToCount(saveLayerId);
            }
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero dimension skips the rebuild and keeps the previous path and size.
        if (w==0||h==0||clipPath==null) {
            return;
        }
        //计算宽高
        viewWidth = getWidth();
        viewHeight = getHeight();
        //需要遮罩的区域
        RectF rectF = new RectF(0,0,viewWidth,viewHeight);
        //画路径
        clipPath.reset();
        clipPath.addRoundRect(
                rectF,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
        );
    }

    public ClipCornerRelativeLayout setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Reuses onSizeChanged to rebuild the path with the new radius. If the view has not been
        // measured yet, the zero size makes this a no-op, and the path is built on the first real
        // size change.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
        return this;
    }
}

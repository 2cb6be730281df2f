/*
 * RecyclerView decoration that fades the list's right edge to transparent. onDraw opens an
 * offscreen layer covering the whole list before items are drawn. onDrawOver then paints a
 * black-to-transparent gradient strip over the right edge in DST_IN mode, which keeps the pixels
 * already drawn scaled by the gradient's alpha, and restores the layer. The two callbacks must run
 * as a pair in each frame, because layerId carries the saved layer from one to the other.
 */
package com.ximalaya.ting.android.live.conch.components.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class FadeEdgeDecoration extends RecyclerView.ItemDecoration {
	private Paint paint = new Paint();
	private Context context;
	private int fadeWidthDp;
	
	private int layerId;
	
	private LinearGradient gradient;
	
	/**
	 * DST_IN keeps destination pixels only where the source has alpha, multiplied by that alpha,
	 * so black leaves items intact and transparent erases them.
	 */
	private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	
	/**
	 * 作用到大小，默认100dp
	 */
	private int sizeDp;
	
	private int getSizePx() {
		// A non-positive size falls back to 100dp, and the fallback is written back into the
		// field.
		if (sizeDp <= 0) {
			sizeDp = 100;
		}
		return BaseUtil.dp2px(context, sizeDp);
	}
	
	private int getFadeWidth() {
		// A non-positive width falls back to 20dp, also stored back; at density 2 that gives a
		// 40px strip.
		if (fadeWidthDp <=0 ) {
			fadeWidthDp = 20;
		}
		return BaseUtil.dp2px(context, fadeWidthDp);
	}
	
	private FadeEdgeDecoration(Context context, int sizeDp) {
		paint.setXfermode(xfermode);
		this.sizeDp = sizeDp;
		this.context = context;
	}
	
	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);
		layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
	}
	
	@Override
	public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		// The gradient is built once, from the right edge and fade width seen on the first frame,
		// and reused after that.
		if (gradient == null) {
			gradient = new LinearGradient(
					parent.getRight() - getFadeWidth(),
					0,
					parent.getRight(),
					0,
					new int[]{Color.BLACK, Color.TRANSPARENT},
					null,
					Shader.TileMode.CLAMP);
		}
		paint.setXfermode(xfermode);
		paint.setShader(gradient);
		c.drawRect(parent.getRight() - getFadeWidth(),
				0f, parent.getRight(), parent.getHeight(), paint);
		paint.setXfermode(null);
		// Restoring to the count returned by saveLayer composites the faded layer back onto the
		// canvas.
		c.restoreToCount(layerId);
	}
	
	/**
	 * The only way to create the decoration, since the constructor is private.
	 */
	public static void attachTo(Context context, RecyclerView recyclerView, int sizeDp) {
		recyclerView.addItemDecoration(new FadeEdgeDecoration(context, sizeDp));
	}
}

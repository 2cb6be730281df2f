/*
 * Converts between dp, sp and px using the display density of a given context or of the app's top
 * activity, and reads screen and status bar sizes. When no context is available, the dp/sp helpers
 * assume a density of 1.5; most of them round by adding 0.5 before truncating. The status bar
 * height is looked up by reflection and kept in a shared static field after the first success.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.WindowManager;

import com.ximalaya.ting.android.framework.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 有关单位换算的辅助类，包括 -> dp sp px
 */
public class DPUtil {

	/**
	 * Unlike dipToPx, this keeps the fraction but still adds 0.5: 10dp at density 3 gives 30.5.
	 */
	public static float dipToPxFloat(Context context, float dipValue) {
		if (context == null)
			return dipValue * 1.5f;
		float scale = context.getResources().getDisplayMetrics().density;
		return dipValue * scale + 0.5f;
	}

	public static int pxToDip(Context context, float pxValue) {
		// Without a context, density 1.5 is assumed and the result is truncated, not rounded.
		if (context == null)
			return (int)(pxValue / 1.5);
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * px to sp
	 */
	public static int pxToSp(Context context, float pxValue) {
		// Requires a non-null context; there is no 1.5 fallback here.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (pxValue / dm.scaledDensity + 0.5f);
	}

	/**
	 * sp to px
	 *
	 * @param context
	 *            控制指定context的变换
	 */
	public static int spToPx(Context context, float spValue) {
		if (context == null) {
			return (int) (spValue * 1.5);
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// scaledDensity includes the user's font scale, so the same sp gives more px when larger
		// text is chosen.
		return (int) (spValue * dm.scaledDensity + 0.5f);
	}

	public static int dipToPx(Context context, float dipValue) {
		if (context == null)
			return (int)(dipValue * 1.5);
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5 is 28.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Zero means not yet known; a failed lookup leaves it zero, so the reflection is tried again
	 * on the next call.
	 */
	public static int cachedStatusBarHeight = 0;

	public static int getStatusBarHeight(Context context) {
		if (context == null) {
			return 0;
		}

		if (cachedStatusBarHeight != 0) {
			return cachedStatusBarHeight;
		}

		Class<?> c;
		Object obj;
		Field field;
		int x;
		try {
			// 通过反射读取系统内部的状态栏高度资源
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cachedStatusBarHeight;
	}

	private static WindowManager getWindowManager(Activity act){
		WindowManager wm = (WindowManager) act.getSystemService(
				Context.WINDOW_SERVICE);
		return wm;
	}

	public static int dipToPx(float dipValue) {
		// Follows the density of whichever activity the application reports on top; with none, 1.5
		// is assumed.
		ContextThemeWrapper topActivity = BaseApplication.getTopActivity();
		if (topActivity == null) {
			return (int)(dipValue * 1.5);
		}
		float scale = topActivity.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}


	public static int getRealScreenHeight(Context context){
		if (context == null) {
			return 0;
		}
		int height = 0;
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return 0;
		}
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		try {
			Class clazz = Class.forName("android.view.Display");
			Method method = clazz.getMethod("getRealMetrics", DisplayMetrics.class);
			// getRealMetrics, called by reflection, measures the whole display including system
			// bars; any failure leaves the height at 0.
			method.invoke(display, metrics);
			height = metrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return height;
	}

	public static int getScreenWidth(Activity activity){
		if (activity == null) {
			// Falls back to 1, not 0, when no activity or window manager is available.
			return 1;
		}
		WindowManager wm = getWindowManager(activity);
		if (wm == null) {
			return 1;
		}

		Point point = new Point();
		// getSize reports the area available to the app, which may be smaller than
		// getRealScreenHeight.
		wm.getDefaultDisplay().getSize(point);
		return point.x;
	}

	public static int getScreenHeight(Activity activity){
		if (activity == null) {
			return 1;
		}
		WindowManager wm = getWindowManager(activity);
		if (wm == null) {
			return 1;
		}

		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		return point.y;
	}
}

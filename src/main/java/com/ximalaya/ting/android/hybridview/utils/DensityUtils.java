/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel; a null context gives 0.
 */
package com.ximalaya.ting.android.hybridview.utils;

import android.content.Context;

public class DensityUtils {
	public static int dpToPx(Context context, int dp) {
		if (context == null) {
			return 0;
		}

		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

/*
 * Watches an activity's root content view for layout changes so a SoftKeyBoardLayoutListener can
 * report keyboard show and hide events to OnSoftKeyBoardChangeListener. attach registers that
 * layout listener on the first child of the content frame, and detach removes it. The change
 * listener is set separately and cleared by detach.
 */
package com.ximalaya.ting.android.host.view.other;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

public class SoftKeyBoardListener {
		
	int screenHeight = 0;
	int visibleHeight = 0;
    OnSoftKeyBoardChangeListener changeListener;
	View rootView;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public SoftKeyBoardListener() {
	}

	public void attach(Activity activity) {
		// Removes the listener from an earlier attach so repeated calls do not stack listeners.
		if(rootView != null && layoutListener != null) {
			ToolUtil.removeGlobalOnLayoutListener(rootView.getViewTreeObserver(), layoutListener);
		}
		if(activity == null) {
			// With no activity given, the current top activity is used; if that is null too,
			// nothing is attached.
			activity = BaseApplication.getTopActivity();
		}
		if(activity == null) return;
		FrameLayout contentFl = (FrameLayout) activity.findViewById(android.R.id.content);
		if(contentFl==null){
			return;
		}
		rootView = contentFl.getChildAt(0);
		if(rootView == null)return;
		SoftKeyBoardLayoutListener listener = new SoftKeyBoardLayoutListener(this, activity);
		if(rootView.getViewTreeObserver() == null) {
			return;
		}
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		layoutListener = listener;
	}
	public static int dp2px(Context context, float dp) {
		// Without a context, a density of 1.5 is assumed. Otherwise the result is rounded, so 10
		// dp at density 3 gives 30.5, truncated to 30.
		if(context == null) return (int)(dp * 1.5);
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dp * scale + 0.5f);
	}

	/**
	 * 设置软键盘显示与隐藏的监听
	 * @param listener
	 */
	public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
		this.changeListener = listener;
	}

	public void detach() {
		changeListener = null;
		// rootView and layoutListener keep their references after removal; a later attach removes
		// again before registering.
		if(rootView != null && layoutListener != null) {
			ToolUtil.removeGlobalOnLayoutListener(rootView.getViewTreeObserver(), layoutListener);
		}
	}

	/**
	 * 监听软键盘的隐藏与展示状态
	 */
	public interface OnSoftKeyBoardChangeListener{
		/**
		 * 键盘显示
		 */
		void keyBoardShow(int height);
		/**
		 * 键盘隐藏
		 */
		void keyBoardHide(int height);
	}

}

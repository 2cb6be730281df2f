/*
 * Dialog built on DialogBuilder that offers two choices and reports the result through
 * IOnOkBtnCallback. After super.initMain, initViews fills the vs_input stub and inflates the
 * time-select layout into rootView through LayoutInflaterAspect. It then wires the two option
 * views and selects the first. Option clicks pass through the click-tracking aspects, via
 * OptionClickClosure, into handleClick, which moves firstSelected and the highlight. The ok button
 * uses OkButtonClickListener, which dismisses the dialog and then reports 15 when the first option
 * is selected, otherwise -1.
 */
package com.ximalaya.ting.android.live.conch.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.view2.DrawableUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class KickOutTimeSelectDialog<T extends DialogBuilder> extends DialogBuilder<T> implements View.OnClickListener {
	/**
	 * Static join point part for the inflate call, set by ajc$preClinit and used by initViews.
	 */
	private static JoinPoint.StaticPart inflateStaticPart = null;
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	
	private TextView tvOption1;
	private TextView tvOption2;
	
	private ImageView ivCheck1;
	private ImageView ivCheck2;
	
	/**
	 * True while the first option is highlighted; read to choose the value reported as minutes.
	 */
	boolean firstSelected;
	
	/**
	 * Set through setOkCallback; when it is null, the choice is not reported.
	 */
	IOnOkBtnCallback okCallback;
	
	static {
		// Runs at class initialization, so both static parts exist before any click or inflate
		// builds a join point.
		ajc$preClinit();
	}
	
	public KickOutTimeSelectDialog(@Nullable @org.jetbrains.annotations.Nullable Context context) {
		super(context);
	}
	
	/**
	 * In every caller shown, minutes is 15 for the first option and -1 for the second.
	 */
	public interface IOnOkBtnCallback {
		void onClick(int minutes);
	}
	
	private static void ajc$preClinit() {
		Factory factory = new Factory("KickOutTimeSelectDialog.java", KickOutTimeSelectDialog.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog",
						"android.view.View", "v", "", "void"), 85);
		inflateStaticPart = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
						"android.view.View"), 101);
	}
	
	private void initViews() {
		try {
			// Without the base layout there is nothing to fill, so setup stops and the option
			// fields stay null.
			if (layout == null) {
				return;
			}
			ViewStub vsInput = layout.findViewById(R.id.vs_input);
			vsInput.inflate();
			FrameLayout flRoot = layout.findViewById(R.id.rootView);
			LayoutInflater inflater = LayoutInflater.from(context);
			int layoutId = com.ximalaya.ting.android.live.conch.R.layout.live_dialog_kick_out_time_select;
			// the inflate call goes through the layout inflater aspect
			JoinPoint inflatePoint = Factory.makeJP(inflateStaticPart, this, inflater, Conversions.intObject(layoutId), null);
			LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
			// The order must match the indices InflateClosure reads: dialog, inflater, boxed
			// layout id, root, join point.
			Object[] inflateState = {this, inflater, Conversions.intObject(layoutId), null, inflatePoint};
			// With a null root, inflate returns the new layout's own root view, unattached, which
			// is then added to rootView.
			flRoot.addView((View) inflaterAspect.aroundInflate(new InflateClosure(inflateState).linkClosureAndJoinPoint(4112)));
			
			// Looked up after addView, so ids from the time-select layout are reachable through
			// layout.
			tvOption1 = layout.findViewById(com.ximalaya.ting.android.live.conch.R.id.tv_check_01);
			tvOption2 = layout.findViewById(com.ximalaya.ting.android.live.conch.R.id.tv_check_02);
			ivCheck1 = layout.findViewById(com.ximalaya.ting.android.live.conch.R.id.iv_check_01);
			ivCheck2 = layout.findViewById(com.ximalaya.ting.android.live.conch.R.id.iv_check_02);
			tvOption1.setOnClickListener(this);
			tvOption2.setOnClickListener(this);
			// Starts on the first option, so firstSelected is true until the second is picked.
			selectOptionOne();
		} catch (Throwable thrown) {
			// Rethrows any throwable unchanged, checked ones included.
			throw rethrow$(thrown);
		}
	}
	
	@Override
	protected void applyOk(boolean showOk) {
		// Leaves the button untouched when the layout or context is missing.
		if (layout == null || context == null) {
			return;
		}
		View okBuy = layout.findViewById(R.id.ok_btn);
		if (showOk) {
			TextView tvBuy = (TextView) okBuy;
			tvBuy.setText(okBtnText);
			// Zero means no color was set; any other value is used as a color resource id.
			if (okBtnTextColor != 0) {
				tvBuy.setTextColor(ContextCompat.getColor(context, okBtnTextColor));
			}
			// The ok path goes through OkButtonClickListener, which dismisses the dialog before
			// reporting.
			tvBuy.setOnClickListener(new OkButtonClickListener(this));
			tvBuy.setVisibility(View.VISIBLE);
		} else {
			okBuy.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initMain() {
		super.initMain();
		// initViews runs after the base setup and returns early if layout is still null.
		initViews();
	}
	
	private void selectOptionOne() {
		// Each selection rebuilds both backgrounds, swaps text colors and shows only the matching
		// check mark, so just one option looks selected.
		firstSelected = true;
		tvOption1.setBackground(getSelectedBackground());
		tvOption2.setBackground(getNormalBackground());
		tvOption1.setTextColor(ContextCompat.getColor(context, com.ximalaya.ting.android.live.conch.R.color.host_assist_color));
		tvOption2.setTextColor(ContextCompat.getColor(context, com.ximalaya.ting.android.live.conch.R.color.framework_212121));
		ivCheck1.setVisibility(View.VISIBLE);
		ivCheck2.setVisibility(View.INVISIBLE);
	}
	
	private void selectOptionTwo() {
		firstSelected = false;
		tvOption2.setBackground(getSelectedBackground());
		tvOption1.setBackground(getNormalBackground());
		tvOption2.setTextColor(ContextCompat.getColor(context, com.ximalaya.ting.android.live.conch.R.color.host_assist_color));
		tvOption1.setTextColor(ContextCompat.getColor(context, com.ximalaya.ting.android.live.conch.R.color.framework_212121));
		ivCheck2.setVisibility(View.VISIBLE);
		ivCheck1.setVisibility(View.INVISIBLE);
	}
	
	private Drawable getSelectedBackground() {
		// Selected and normal backgrounds differ only in fill color; both use 8dp corners and a
		// new drawable on each call.
		return DrawableUtil.createGradientDrawable(Color.parseColor("#1A561EF4"), BaseUtil.dp2px(context, 8));
	}
	
	private Drawable getNormalBackground() {
		return DrawableUtil.createGradientDrawable(Color.parseColor("#F4F4F4"), BaseUtil.dp2px(context, 8));
	}
	
	@Override
	public void onClick(View v) {
		try {
			JoinPoint clickPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
			// PluginAgent sees the click first; then LambdaViewClickAspectJ runs the closure,
			// which calls handleClick.
			PluginAgent.aspectOf().onClick(clickPoint);
			LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
			// The order must match what OptionClickClosure reads: dialog, view, join point.
			Object[] clickState = {this, v, clickPoint};
			clickAspect.onClick(new OptionClickClosure(clickState).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	// click handling, run through the click-tracking aspects
	static final void handleClick(KickOutTimeSelectDialog dialog, View v, JoinPoint point) {
		// Views are compared by identity with the stored fields; a click on any other view does
		// nothing.
		if (v == dialog.tvOption1) {
			dialog.selectOptionOne();
		} else if (v == dialog.tvOption2) {
			dialog.selectOptionTwo();
		} else if (v == dialog.okBtn) {
			IOnOkBtnCallback okCallback = dialog.okCallback;
			if (okCallback != null) {
				// Reports 15 while the first option is selected, otherwise -1; unlike
				// OkButtonClickListener, this path does not dismiss the dialog.
				okCallback.onClick(dialog.firstSelected ? 15 : -1);
			}
		}
	}
	
	static final View inflateLayout(KickOutTimeSelectDialog dialog, LayoutInflater inflater, int resource, ViewGroup root,
			JoinPoint point) {
		// With a null root this returns the inflated layout's root view, not attached to a parent.
		return inflater.inflate(resource, root);
	}
	
	public DialogBuilder setOkCallback(IOnOkBtnCallback okCallback) {
		// Returns this for chaining, typed as the raw DialogBuilder.
		this.okCallback = okCallback;
		return this;
	}
	
	/**
	 * Throws the given throwable through an unchecked generic cast, so checked exceptions pass up
	 * without wrapping; the return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

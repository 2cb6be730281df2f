/*
 * Bottom sheet dialog with three buttons that pick a gender filter: all, male or female. The
 * choice is kept in the static genderFilter, so it outlives the dialog and is read by the next
 * dialog and by whoever handles filterListener. loadData styles the buttons from that field.
 * onClick dismisses the dialog, stores the new value, restyles the buttons and then runs
 * filterListener.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.sea.R;

public class SpaceMeetFilerFragment extends BaseCustomDialogFragment implements View.OnClickListener {

	protected TextView allButton;
	protected TextView maleButton;
	protected TextView femaleButton;

	public SpaceMeetFilerFragment() {
		this.parentNeedBg = false;
	}

	/**
	 * Holds "all", "male" or "female", and loadData styles any other value like "all". It is
	 * static, so every instance shares it.
	 */
	public static String genderFilter = "all"; //搜索过滤条件

	@Override
	public int getContainerLayoutId() {
		return R.layout.sea_fra_space_meet_filter;
	}

	@Override
	public DialogParams getCustomLayoutParams() {
		// Anchors the dialog at the bottom, full width with wrapped height, and fades it in.
		DialogParams result = super.getCustomLayoutParams();
		result.gravity = Gravity.BOTTOM;
		result.animationsRes = R.anim.host_dialog_fade_in;
		result.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		result.width = ViewGroup.LayoutParams.MATCH_PARENT;
		result.styleRes = R.style.host_dialog_window_animation_fade_transparent;
		return result;
	}

	@Override
	protected void initUi(View contentView, Bundle savedInstanceState) {
		allButton = (TextView) findViewById(R.id.sea_meet_filer_all);
		maleButton = (TextView) findViewById(R.id.sea_meet_filer_male);
		femaleButton = (TextView) findViewById(R.id.sea_meet_filer_female);
		allButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		View root = findViewById(R.id.sea_filter_root);
		// Corner radius of 20 dp, converted to pixels for the white root background.
		int radius = BaseUtil.dp2px(mActivity, 20);
		root.setBackground(new DrawableUtil.ShapeDrawableBuilder()
				.setSolidColor(Color.WHITE)
				.setCornerRadii(radius, 0, radius, 0)
				.build());
	}

	protected Runnable filterListener;

	public void setFilterListener(Runnable filterListener) {
		this.filterListener = filterListener;
	}

	@Override
	protected void loadData() {
		// One outlined pill drawable is shared by both unselected buttons. The selected button
		// gets the purple background and white text.
		GradientDrawable drawable = new DrawableUtil.ShapeDrawableBuilder()
				.setRadius(BaseUtil.dp2px(mActivity, 100))
				.setStrokeColor(AppColors.LIGHT_GREY)
				.setStrokeWidth(BaseUtil.dp2px(mActivity, 1))
				.build();
		switch (genderFilter) {
			case "all":
				DrawableUtil.setPurpleRoundBackground(allButton);
				maleButton.setBackground(drawable);
				femaleButton.setBackground(drawable);
				allButton.setTextColor(Color.WHITE);
				maleButton.setTextColor(AppColors.DIM_GREY);
				femaleButton.setTextColor(AppColors.DIM_GREY);
				break;
			case "male":
				DrawableUtil.setPurpleRoundBackground(maleButton);
				allButton.setBackground(drawable);
				femaleButton.setBackground(drawable);
				maleButton.setTextColor(Color.WHITE);
				allButton.setTextColor(AppColors.DIM_GREY);
				femaleButton.setTextColor(AppColors.DIM_GREY);
				break;
			case "female":
				DrawableUtil.setPurpleRoundBackground(femaleButton);
				allButton.setBackground(drawable);
				maleButton.setBackground(drawable);
				femaleButton.setTextColor(Color.WHITE);
				allButton.setTextColor(AppColors.DIM_GREY);
				maleButton.setTextColor(AppColors.DIM_GREY);
				break;
			default:
				DrawableUtil.setPurpleRoundBackground(allButton);
				maleButton.setBackground(drawable);
				femaleButton.setBackground(drawable);
				allButton.setTextColor(Color.WHITE);
				maleButton.setTextColor(AppColors.DIM_GREY);
				femaleButton.setTextColor(AppColors.DIM_GREY);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dismisses without throwing even if the fragment state has already been saved.
		dismissAllowingStateLoss();
		// A click on any other view leaves genderFilter unchanged but still restyles the buttons
		// and runs the listener.
		if (v.getId() == R.id.sea_meet_filer_all) {
			genderFilter = "all";
		}else if (v.getId() == R.id.sea_meet_filer_female){
			genderFilter = "female";
		}else if (v.getId() == R.id.sea_meet_filer_male) {
			genderFilter = "male";
		}
		loadData();
		// The listener gets no argument and reads the new value from the static genderFilter.
		if (filterListener != null) {
			filterListener.run();
		}
	}

}

/*
 * Inflates a small single-line title label whose background also sets its visibility: a null
 * background fades the whole view to alpha 0, and a non-null one restores alpha 1.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.sea.R;

/**
 * 太空相遇标题控件。
 *
 */
public class HexagonTitleView extends LinearLayout {
	public HexagonTitleView(Context context) {
		super(context);
		init();
	}

	@Override
	public void setBackground(Drawable background) {
		titleView.setBackground(background);
		// Callers that reset the label pass null to hide it without changing its visibility flag.
		if (background == null) {
			HexagonTitleView.this.setAlpha(0);
		}else{
			HexagonTitleView.this.setAlpha(1);
		}
	}

	protected TextView titleView;

	public void setText(String text) {
		titleView.setText(text);
	}

	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.sea_layout_hexagon_title, this);
		titleView = findViewById(R.id.sea_hex_layout_item_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		titleView.setTextColor(AppColors.withAlpha(Color.WHITE, 0.8f));
		titleView.setMaxLines(10);
		// Called after setMaxLines, so the label ends up on a single line.
		titleView.setSingleLine();
	}

	public HexagonTitleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}
}

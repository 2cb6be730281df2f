/*
 * A RelativeLayout that holds one ImageView showing the zone_anim_sign drawable. Each of the three
 * constructors calls initView after super, so the image is present whether the view is built in
 * code or inflated from XML.
 */
package com.ximalaya.friend.zone.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.dynamic.R;

public class CircleSignView extends RelativeLayout {

    /**
     * Builds an ImageView holding the sign animation drawable and adds it with wrap-content layout
     * params.
     */
    private void initView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.zone_anim_sign);
        // LayoutParams here resolves to RelativeLayout's nested type, and with no layout rules
        // added the image sits at the layout's top-left corner at its natural size.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(imageView, layoutParams);
    }


    public CircleSignView(Context context) {
        super(context);
        initView(context);
    }

    public CircleSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleSignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
}

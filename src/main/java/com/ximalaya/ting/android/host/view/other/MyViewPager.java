/*
 * Subclass of ViewPager that adds no behaviour; both constructors pass straight to the superclass.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面中使用的 ViewPager。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * View helpers for live screens: they detach a view from its parent, place a view centered in a
 * FrameLayout or RelativeLayout, and judge the screen small by its height. attachToGroup relies on
 * removeFromParent so that a view is never added while it is still attached elsewhere.
 */
package com.ximalaya.ting.android.live.host.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

public class LiveViewUtil {

    /**
     * 屏幕高度不大于该值时视为小屏幕
     */
    public static final int SMALL_SCREEN_HEIGHT=1280;
    
    public static void removeFromParent(View v) {
        // The parent is cast to ViewGroup, which holds for views attached in a normal layout tree.
        if (v != null && v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
    
    /**
     * Only FrameLayout and RelativeLayout groups are handled; a null group or any other kind of
     * group leaves the view untouched.
     */
    public static void attachToGroup(View v, ViewGroup group) {
        if (v == null) {
            return;
        }
        if (group instanceof FrameLayout) {
            // A view that is already a child of this group is only made visible and raised, and it
            // keeps its existing layout params.
            if (group == v.getParent()) {
                v.setVisibility(View.VISIBLE);
                v.bringToFront();
            } else {
                // Detaching first is required because addView rejects a view that still has a
                // parent.
                removeFromParent(v);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // A newly added view keeps its current visibility.
                group.addView(v, layoutParams);
            }
        } else if (group instanceof RelativeLayout) {
            if (group == v.getParent()) {
                v.setVisibility(View.VISIBLE);
                v.bringToFront();
            } else {
                removeFromParent(v);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                group.addView(v, layoutParams);
            }
        }
    }
    /**
    * 获取是否是小屏幕手机
    * @return
    * true表示当前屏幕为小尺寸屏幕
    * false为大尺寸
    */
   public  static boolean isSmallScreen(){
       // The comparison is inclusive, so a height of exactly 1280 counts as small.
       return BaseUtil.getScreenHeight(BaseApplication.getTopActivity())<=SMALL_SCREEN_HEIGHT;
   }

}

/*
 * Base RelativeLayout that registers a SoftKeyboardLayoutListener for global layout passes and
 * declares the callbacks that subclasses implement for keyboard height, hide and layout-ready
 * events. Thresholds come from the screen height: two thirds for extending the measured height,
 * and one third, minus 50dp on tablets, for maxHeightThreshold. Keyboard, navigation-bar and
 * status-bar heights are cached, and reinitialize recomputes all of them after clearing the saved
 * keyboard height. onResume computes keyboardOffset, the difference between the visible frame's
 * bottom and the screen height without the virtual nav bar, using manufacturer-dependent branches.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.manager.BuildProperties;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public abstract class SoftListenLayout extends RelativeLayout {
    private int keyboardThreshold = 0;
    int maxHeightThreshold = 0;
    int pendingReset = 0;
    int keyboardHeight = 0;
    int minNavHeight = 50;
    int keyboardOffset = 0;
    public Context context;
    private int statusBarHeight = 0;
    private int navigationBarHeight = 0;
    Rect visibleRect = new Rect();
    int lastState = -1;
    private boolean notExtend = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public int getKeyboardHeight() {
        // A value of 0 means not yet known, and the saved value is returned instead.
        return this.keyboardHeight == 0 ? KeyboardHelper.getKeyboardHeight(this.context) : this.keyboardHeight;
    }

    protected abstract void onKeyboardHidden();

    protected abstract void onLayoutReady();

    protected abstract void onKeyboardHeightChanged2(int height);

    public SoftListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        int screenHeight = KeyboardHelper.getScreenHeight(context);
        // For example, a 2400px screen gives keyboardThreshold 1600 and maxHeightThreshold 800; on
        // a tablet, 800 minus 50dp.
        this.keyboardThreshold = screenHeight * 2 / 3;
        this.maxHeightThreshold = screenHeight / 3;

        if (PadAdaptUtil.isPad(this.context)) {
            maxHeightThreshold = maxHeightThreshold - BaseUtil.dp2px(this.context, 50);
        }

        this.keyboardHeight = KeyboardHelper.getKeyboardHeight(this.context);
        this.navigationBarHeight = BaseUtil.getNavigationBarHeight(this.context);
        // Twice the nav-bar height, but at least 100. A 63px bar gives 126, a 40px bar gives 100.
        this.minNavHeight = this.navigationBarHeight * 2 > 100 ? this.navigationBarHeight * 2 : 100;
        this.statusBarHeight = BaseUtil.getStatusBarHeight(this.context);        //状态栏高度
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is set to null on detach, so each attach creates and registers a fresh one.
        if (this.globalLayoutListener == null) {
            this.globalLayoutListener = new SoftKeyboardLayoutListener(this);
        }

        getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    protected void onDetachedFromWindow() {
        if (this.globalLayoutListener != null) {
            ToolUtil.removeGlobalOnLayoutListener(getViewTreeObserver(), this.globalLayoutListener);
        }

        this.globalLayoutListener = null;
        super.onDetachedFromWindow();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.notExtend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // A height below the threshold is treated as shrunk by the keyboard and gets
            // keyboardHeight added back. For example, 1000 + 800 is measured as 1800 with the same
            // mode.
            if (heightSize < this.keyboardThreshold) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize + this.keyboardHeight, MeasureSpec.getMode(heightMeasureSpec));
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        }
    }

    protected void onResume() {
        // On Oppo OS only the Oppo offset is computed; other systems run the full visibility
        // check.
        if (BuildProperties.isOppoOs()) {
            this.updateOppoOffset();
        } else {
            this.checkKeyboardVisibility();
        }

    }

    public void setKeyBoardNotExtend(boolean notExtend) {
        this.notExtend = notExtend;
    }

    protected void updateKeyboardOffset() {
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer becomes empty, so the contains checks below cannot fail on null.
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }

        if (!manufacturer.contains("samsung") && !manufacturer.contains("OnePlus")) {
            // For example, a visible bottom of 2400 on a 2280px screen without nav bar gives an
            // offset of 120. Samsung and OnePlus always get 0.
            this.keyboardOffset = this.visibleRect.bottom - BaseUtil.getNoVirtualNavBarScreenHeight(this.getContext());
        } else {
            this.keyboardOffset = 0;
        }

    }

    protected void checkKeyboardVisibility() {
        // The context must be an Activity, because its decor view supplies the visible frame.
        if (this.visibleRect == null) {
            this.visibleRect = new Rect();
        }

        ((Activity)this.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(this.visibleRect);
        int screenHeight = BaseUtil.getNoVirtualNavBarScreenHeight(this.getContext());
        XmLogger2.log((Object) ("SoftListenLayout onResume screenHeight = " + screenHeight));
        XmLogger2.log((Object) ("SoftListenLayout onResume mNavigationBarHeight = " + this.navigationBarHeight));

        // A bottom beyond the screen plus the status bar uses the manufacturer rule; anything else
        // uses the nav-bar rule.
        if (this.visibleRect.bottom > screenHeight + this.statusBarHeight) {
            XmLogger2.log((Object) ("SoftListenLayout onResume rect.bottom > screenHeight + mStatusBarHeight, rect.bottom = "
                + this.visibleRect.bottom + " screenHeight = " + screenHeight + " mStatusBarHeight = "
                + this.statusBarHeight));
            this.updateKeyboardOffset();
        } else {
            XmLogger2.log((Object) ("SoftListenLayout onResume rect.bottom <= screenHeight + mStatusBarHeight, rect.bottom = "
                + this.visibleRect.bottom + " screenHeight = " + screenHeight + " mStatusBarHeight = "
                + this.statusBarHeight));
            this.updateOffsetWithScreen(screenHeight);
        }

        XmLogger2.log((Object) ("SoftListenLayout onResume mKeyboardOffset = " + this.keyboardOffset));
    }

    protected void updateOppoOffset() {
        if (BuildProperties.isOppoOs()) {
            if (this.visibleRect == null) {
                this.visibleRect = new Rect();
            }

            ((Activity) this.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(this.visibleRect);
            int screenHeight = BaseUtil.getNoVirtualNavBarScreenHeight(this.getContext());
            this.updateOppoOffsetWithScreen(screenHeight);
        }

    }

    protected void updateOffsetWithScreen(int screenHeight) {
        XmLogger2.log((Object) ("SoftListenLayout onResume hasNavBar = " + BaseUtil.hasNavBar(this.getContext())));
        XmLogger2.log((Object) ("SoftListenLayout onResume isNavigationBarShow = " + BaseUtil.isNavigationBarShow(this.getContext())));
        if (BaseUtil.hasNavBar(this.getContext())) {
            // Without a nav bar the offset starts at 0, but an exact bottom match below can still
            // override it.
            this.keyboardOffset = this.visibleRect.bottom - screenHeight;
        } else {
            this.keyboardOffset = 0;
        }

        // On an exact match with a 2280px screen and an 80px status bar, a shown nav bar gives 80.
        // A hidden 120px bar gives 80 - 120 = -40.
        if (this.visibleRect.bottom == screenHeight + this.statusBarHeight) {
            XmLogger2.log((Object) "rect.bottom == screenHeight + mStatusBarHeight");
            if (BaseUtil.isNavigationBarShow(this.getContext())) {
                this.keyboardOffset = this.visibleRect.bottom - screenHeight;
            } else {
                this.keyboardOffset = this.visibleRect.bottom - screenHeight - this.navigationBarHeight;
            }
        }
    }

    public void reinitialize() {
        this.pendingReset = 0;
        // The saved height is cleared before keyboardHeight reads it back below.
        KeyboardHelper.saveKeyboardHeight(this.context, 0);
        int screenHeight = KeyboardHelper.getScreenHeight(this.context);
        this.keyboardThreshold = screenHeight * 2 / 3;
        this.maxHeightThreshold = screenHeight / 3;

        if (PadAdaptUtil.isPad(this.context)) {
            maxHeightThreshold = maxHeightThreshold - BaseUtil.dp2px(this.context, 50);
        }

        this.keyboardHeight = KeyboardHelper.getKeyboardHeight(this.context);
        this.navigationBarHeight = BaseUtil.getNavigationBarHeight(this.context);
        this.minNavHeight = this.navigationBarHeight * 2 > 100 ? this.navigationBarHeight * 2 : 100;
        this.statusBarHeight = BaseUtil.getStatusBarHeight(this.context);
        this.keyboardOffset = 0;
    }

    private void updateOppoOffsetWithScreen(int screenHeight) {
        XmLogger2.log((Object) ("SoftListenLayout onResume screenHeight = " + screenHeight));
        XmLogger2.log((Object) ("SoftListenLayout onResume mNavigationBarHeight = " + this.navigationBarHeight));
        // When this returns 2, only an exact match of bottom with screen plus status bar gives a
        // nonzero offset, equal to the status-bar height. Bottoms above or below give 0.
        if (BaseUtil.oppoHideNavigationBarEnabled(this.getContext()) == 2) {
            if (this.visibleRect.bottom < screenHeight + this.statusBarHeight) {
                this.keyboardOffset = 0;
            } else if (this.visibleRect.bottom == screenHeight + this.statusBarHeight) {
                this.keyboardOffset = this.visibleRect.bottom - screenHeight;
            } else {
                this.keyboardOffset = 0;
            }
        } else if (BaseUtil.hasNavBar(this.getContext())) {
            XmLogger2.log((Object) ("SoftListenLayout onResume hasNavBar = " + BaseUtil.hasNavBar(this.getContext())));
            // A visible Oppo nav bar keeps the raw difference. A hidden one also subtracts
            // navigationBarHeight.
            if (!BaseUtil.isOPPONavigationBarHide(this.getContext())) {
                this.keyboardOffset = this.visibleRect.bottom - screenHeight;
            } else {
                this.keyboardOffset = this.visibleRect.bottom - screenHeight - this.navigationBarHeight;
            }
        } else {
            this.keyboardOffset = 0;
        }

        XmLogger2.log((Object) ("SoftListenLayout onResume, mkeyboardOffset = " + this.keyboardOffset));
    }
}

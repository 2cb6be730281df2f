/*
 * Keyboard-aware container that tracks in keyboardState whether the bottom area holds the soft
 * keyboard, a panel of the same height, or nothing. It hosts a content child anchored to the
 * bottom plus a second child stacked above it. It sizes autoHeightView through posted runnables,
 * using the keyboard height kept in keyboardHeight2. Callbacks from SoftListenLayout drive the
 * state: a height report means the keyboard is up, and a hide turns the keyboard state into the
 * panel state. A hide also collapses the auto view, unless hideKeyboard cleared autoRestore first.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.host.R;

public class SoftHandleLayout extends SoftListenLayout {
    public static final int STATE_NONE = 100;
    public static final int STATE_PANEL = 101;
    public static final int STATE_KEYBOARD = 102;
    public int keyboardState = STATE_NONE;
    private boolean autoRestore = true;
    protected int childId;
    protected View autoHeightView;
    /**
     * Starts from the saved height. The superclass constructor has already set context by the time
     * this initializer runs.
     */
    protected int keyboardHeight2 = KeyboardHelper.getKeyboardHeight(this.context);

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("can host only one direct child");
        } else {
            super.addView(child, index, params);
            if (getChildCount() == 1) {
                this.childId = child.getId();
                // A child without an id gets host_keyboard_layout_id, so the second child has an
                // id to position itself against.
                if (this.childId < 0) {
                    child.setId(R.id.host_keyboard_layout_id);
                    this.childId = R.id.host_keyboard_layout_id;
                }

                RelativeLayout.LayoutParams pms = (RelativeLayout.LayoutParams)child.getLayoutParams();
                // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the first child to the
                // bottom edge.
                pms.addRule(12);
                child.setLayoutParams(pms);
            } else if (getChildCount() == 2) {
                RelativeLayout.LayoutParams pms = (RelativeLayout.LayoutParams)child.getLayoutParams();
                // Rule 2 is RelativeLayout.ABOVE, which stacks the second child on top of the
                // first.
                pms.addRule(2, this.childId);
                child.setLayoutParams(pms);
            }

        }
    }

    public SoftHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onKeyboardHidden() {
        // A hide while in the keyboard state leaves the panel state; any other state becomes none.
        // If autoRestore is set, hideAutoView then forces the state to none anyway.
        this.keyboardState = this.keyboardState == 102 ? 101 : STATE_NONE;
        if (this.autoRestore) {
            this.hideAutoView();
        }

        // autoRestore is set back to true, so only the first hide after hideKeyboard keeps the
        // auto view open.
        this.autoRestore = true;
        this.onKeyboardStateChanged();
    }

    protected void hideAutoView() {
        post(new ResetViewHeightRunnable(this));
        this.keyboardState = STATE_NONE;
        this.onKeyboardStateChanged();
    }

    protected void onAutoViewHeightChanged(int height) {
    }

    public void showAutoView() {
        // The new height is applied 150 ms later, on the posted runnable.
        postDelayed(new ViewHeightRunnable(this), 150L);
        this.autoRestore = true;
        this.keyboardState = 101;
        this.onKeyboardStateChanged();
    }

    protected void setAutoHeightLayoutView(View autoHeightViews) {
        this.autoHeightView = autoHeightViews;
    }

    final void setAutoViewHeight(int height) {
        // A height of 0 hides the view. Any other height needs LinearLayout.LayoutParams, so
        // setAutoHeightLayoutView must have supplied a view whose parent is a LinearLayout.
        if (height == 0) {
            this.autoHeightView.setVisibility(GONE);
        } else {
            this.autoHeightView.setVisibility(VISIBLE);
            LinearLayout.LayoutParams pms = (LinearLayout.LayoutParams)this.autoHeightView.getLayoutParams();
            pms.height = height;
            this.autoHeightView.setLayoutParams(pms);
        }

        // A follow-up runnable receives the same height 100 ms later.
        this.postDelayed(new DelayedLayoutRunnable(this, height), 100L);
    }

    @Override
    protected void onKeyboardHeightChanged2(int height) {
        // Only a positive, different height is stored and persisted, so a report of 0 never
        // overwrites the known height.
        boolean heightChanged = height != this.keyboardHeight2;
        if (height > 0 && heightChanged) {
            this.keyboardHeight2 = height;
        }

        // The first report outside the keyboard state opens the auto view. Later reports while the
        // keyboard is up post a restore runnable after 150 ms.
        if (this.keyboardState != 102) {
            this.showAutoView();
        } else {
            this.postDelayed(new ViewHeightRestoreRunnable(this), 150L);
        }

        this.keyboardState = 102;
        this.onKeyboardStateChanged();
        if (height > 0 && heightChanged) {
            KeyboardHelper.saveKeyboardHeight(this.context, this.keyboardHeight2);
        }
    }

    public void showKeyboard() {
        showKeyboard(null);
    }

    public void showKeyboard(EditText inputSource) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With no input field given, the layout itself is passed as the view to show input
            // for.
            imm.showSoftInput(inputSource == null ? this : inputSource, 0);
        }

    }

    public void hideKeyboard(EditText inputSource) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputSource != null) {
            imm.hideSoftInputFromWindow(inputSource.getWindowToken(), 0);
        }

        // autoRestore is cleared even when no field was given, so the next onKeyboardHidden leaves
        // the auto view at its height.
        this.autoRestore = false;
    }

    protected void onKeyboardStateChanged() {
    }
}

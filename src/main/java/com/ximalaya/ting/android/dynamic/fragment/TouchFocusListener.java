/*
 * Touch listener that moves focus from the title edit back to the container's current edit text
 * and points the keyboard at it; returning false leaves the touch unconsumed, so the view's normal
 * handling still runs.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸焦点监听器
 * 触摸时若标题编辑有焦点，将焦点移回内容
 *
 */
class TouchFocusListener implements View.OnTouchListener {

    final CreateDynamicFragment fragment;

    TouchFocusListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment.titleEdit != null && fragment.titleEdit.hasFocus() && fragment.mContainerView.getCurrentEditText() != null) {
            fragment.mContainerView.getCurrentEditText().requestFocus();
            fragment.keyboardLayout.setInputSource(fragment.mContainerView.getCurrentEditText());
        }
        return false;
    }
}

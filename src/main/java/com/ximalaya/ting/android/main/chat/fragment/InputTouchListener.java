package com.ximalaya.ting.android.main.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Collapses the input panel on touch without consuming the event.
 */
class InputTouchListener implements View.OnTouchListener {

    final TalkViewFragment fragment;

    InputTouchListener(TalkViewFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.keyboardLayout.collapsePanel();
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}

/*
 * Hides the soft keyboard for the focused window of a fragment's activity. Does nothing when the
 * fragment is detached or no view has focus.
 */
package com.ximalaya.ting.android.host.util.view;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class SoftInputUtil {

    /**
     * hide the soft input.
     */
    public static void hideSoftInput(Fragment fragment) {
        Activity context = fragment.getActivity();
        if (context == null) {
            return;
        }
        // The focused view supplies the window token that the keyboard is hidden from.
        if (context.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
    }
}

package com.ximalaya.ting.android.framework.util;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment helpers.
 */
public class FragmentUtil {
    /**
     * Hides the fragment's view (INVISIBLE, so it keeps its place; callers that want it GONE set
     * that themselves) or shows it again.
     */
    public static void hideOrShowFragment(Fragment fragment, boolean hide) {
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view != null) {
            view.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

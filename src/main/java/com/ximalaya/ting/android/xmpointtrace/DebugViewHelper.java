/*
 * Holds one static selection listener; while it is set, doContinue hands the view to it and
 * returns false, otherwise returns true so the caller's own handler runs.
 */
package com.ximalaya.ting.android.xmpointtrace;

import android.view.View;

public class DebugViewHelper {
    static OnViewSelect onViewSelect;

    public static boolean doContinue(View v) {
        // Read once into a local, so clearing the listener between the null check and the call
        // cannot cause a null dereference.
        OnViewSelect listener = DebugViewHelper.onViewSelect;
        if (listener != null) {
            listener.onViewSelect(v);
            return false;
        }
        return true;
    }

    public static void setOnViewSelect(OnViewSelect onViewSelect) {
        DebugViewHelper.onViewSelect = onViewSelect;
    }

    public interface OnViewSelect {
        void onViewSelect(View v);
    }
}

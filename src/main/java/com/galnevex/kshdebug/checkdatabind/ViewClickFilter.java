/*
 * View filter that hands each view with a click or long-click listener to the owner's select
 * callback and returns false. Every other view returns true, as does any view while no callback is
 * set.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.View;

import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

class ViewClickFilter implements ViewFilter {

    final ClickViewBorderFloatPage owner;
    ViewClickFilter(ClickViewBorderFloatPage owner){ this.owner = owner; }

    @Override
    public boolean accept(View view) {
        if (ViewUtils.hasClickListener(view) || ViewUtils.hasLongClickListener(view)) {
            ClickViewBorderFloatPage.ViewSelectCallback callback = owner.selectCallback;
            if (callback == null) {
                return true;
            }
            callback.onViewSelected(view);
            return false;
        }
        return true;
    }
}

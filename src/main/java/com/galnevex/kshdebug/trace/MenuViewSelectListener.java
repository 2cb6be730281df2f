/*
 * Select callback for TraceMenus that passes each picked view, null included, to
 * TraceMenus.selectView.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;

final class MenuViewSelectListener implements DebugViewHelper.OnViewSelect {

    @Override
    public void onViewSelect(View view) {
        TraceMenus.selectView(view);
    }
}

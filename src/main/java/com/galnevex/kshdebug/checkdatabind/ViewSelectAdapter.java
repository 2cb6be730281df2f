/*
 * Adapts DebugViewHelper selections to the owner's selectCallback, reading the field on each call
 * so later setSelectCallback changes take effect.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;

class ViewSelectAdapter implements DebugViewHelper.OnViewSelect {

    final ClickViewBorderFloatPage owner;
    ViewSelectAdapter(ClickViewBorderFloatPage owner){ this.owner = owner; }

    @Override
    public void onViewSelect(View view) {
        owner.selectCallback.onViewSelected(view);
    }
}

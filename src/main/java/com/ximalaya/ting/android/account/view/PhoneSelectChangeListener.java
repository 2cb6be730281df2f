/*
 * Records the phone input's selection range in the layout whenever it changes, and logs the start
 * offset.
 */
package com.ximalaya.ting.android.account.view;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class PhoneSelectChangeListener implements InputEditView.OnInputSelectListener {
    final PhoneEditLayout layout;

    PhoneSelectChangeListener(PhoneEditLayout layout2) {
        this.layout = layout2;
    }

    @Override // com.ximalaya.ting.android.account.view.InputEditView.OnInputSelectListener
    public void onSelectChanged(int selStart, int selEnd) {
        // The selection start is stored in minWidth and the end in maxWidth, as the fields stand.
        this.layout.minWidth = selStart;
        this.layout.maxWidth = selEnd;
        XmLogger2.a("mcq", "onSelectChanged selStart " + selStart);
    }
}

/*
 * Opens the guardian FAQ page from the empty-list view through MyGuardianDialog.showFAQFragment,
 * which also closes the panel.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

class GoToFaqClickListener implements View.OnClickListener {
    final MyGuardianDialog dialog;

    GoToFaqClickListener(MyGuardianDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showFAQFragment();
    }
}

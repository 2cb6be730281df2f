/*
 * Dismisses the dialog given at construction when the button is clicked; dismissing a dialog that
 * is no longer showing does nothing.
 */
package zone.ui.action;

import android.app.Dialog;
import android.view.View;

/**
 * The join dialog's OK button closes it.
 */
class DialogOkClickListener implements View.OnClickListener {
    final ZoneActionUtil util;
    final Dialog dialog;

    DialogOkClickListener(ZoneActionUtil util, Dialog dialog) {
        this.util = util;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

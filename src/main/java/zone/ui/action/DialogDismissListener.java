package zone.ui.action;

import android.content.DialogInterface;

/**
 * Tells the caller of showJoinDialog that the dialog has closed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ZoneActionUtil util;
    final ZoneActionUtil.DismissCallback callback;

    DialogDismissListener(ZoneActionUtil util, ZoneActionUtil.DismissCallback callback) {
        this.util = util;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss();
        }
    }
}

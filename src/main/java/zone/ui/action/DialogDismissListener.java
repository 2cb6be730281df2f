package zone.ui.action;

import android.animation.Animator;
import android.content.DialogInterface;

/**
 * Stops the join dialog's endless animation and tells the caller of showJoinDialog that the dialog has closed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ZoneActionUtil util;
    final ZoneActionUtil.DismissCallback callback;
    final Animator animator;

    DialogDismissListener(ZoneActionUtil util, ZoneActionUtil.DismissCallback callback, Animator animator) {
        this.util = util;
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        animator.cancel();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}

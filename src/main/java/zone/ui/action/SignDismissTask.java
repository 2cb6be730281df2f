package zone.ui.action;

/**
 * Closes the sign-in success popup a few seconds after it showed.
 */
class SignDismissTask implements Runnable {
    final ZoneActionUtil util;

    SignDismissTask(ZoneActionUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (util.signPopWindow != null && util.signPopWindow.isShowing()) {
            util.signPopWindow.dismiss();
        }
    }
}

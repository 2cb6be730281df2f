package zone.ui.action;

/**
 * Runs once the hint is laid out (its width is known) and slides it in.
 */
class HintLayoutRunnable implements Runnable {
    final ZoneActionUtil util;

    HintLayoutRunnable(ZoneActionUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (util.canUpdateUi()) {
            util.showHintAnimation();
        }
    }
}

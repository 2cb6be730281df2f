package zone.ui.action;

/**
 * Closes the join tips popup a few seconds after it showed.
 */
class TipsDismissTask implements Runnable {
    final ZoneActionUtil util;

    TipsDismissTask(ZoneActionUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        util.dismissJoinTips();
    }
}

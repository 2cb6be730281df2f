package zone.ui.action;

/**
 * Slides the add-post hint away a few seconds after it showed, while the page is still there.
 */
class HintHideTask implements Runnable {
    final ZoneActionUtil util;

    HintHideTask(ZoneActionUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (util.canUpdateUi() && util.addPostHintView != null && util.addPostHintView.getParent() != null) {
            util.hideHint();
        }
    }
}

package zone.ui.action;

import android.view.View;

/**
 * A tap on the add-post hint: the hint goes away and the page hears the tap.
 */
class PostHintClickListener implements View.OnClickListener {
    final ZoneActionUtil util;
    final ZoneActionUtil.HintClickListener listener;

    PostHintClickListener(ZoneActionUtil util, ZoneActionUtil.HintClickListener listener) {
        this.util = util;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        util.cancelHideHint();
        util.hideHint();
        if (listener != null) {
            listener.onHintClick();
        }
    }
}

package zone.ui.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The hint has slid in: from now on it counts as showing.
 */
class HintShowAnimatorListener extends AnimatorListenerAdapter {
    final ZoneActionUtil util;

    HintShowAnimatorListener(ZoneActionUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        util.hintDismissed = false;
    }
}

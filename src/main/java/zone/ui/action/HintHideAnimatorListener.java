package zone.ui.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * The hint has slid out: it leaves the layout and no longer counts as showing.
 */
class HintHideAnimatorListener extends AnimatorListenerAdapter {
    final ZoneActionUtil util;

    HintHideAnimatorListener(ZoneActionUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (util.addPostHintView != null && util.addPostHintView.getParent() instanceof ViewGroup) {
            ((ViewGroup) util.addPostHintView.getParent()).removeView(util.addPostHintView);
        }
        util.hintDismissed = false;
    }
}

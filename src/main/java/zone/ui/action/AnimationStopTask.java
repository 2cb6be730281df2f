package zone.ui.action;

/**
 * Stops the frame animation once its duration has passed.
 */
class AnimationStopTask implements Runnable {
    final ZoneActionUtil util;

    AnimationStopTask(ZoneActionUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (util.animationDrawable != null) {
            util.animationDrawable.stop();
        }
    }
}

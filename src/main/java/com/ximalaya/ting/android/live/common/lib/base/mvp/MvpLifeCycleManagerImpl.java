/*
 * Holds lifecycle listeners in a copy-on-write list, with no duplicates, plus a volatile destroyed
 * flag. onDestroyMvpLifeCycle notifies every listener and then empties the list.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the lifecycles registered with a model and tells each of them when the model is destroyed.
 */
class MvpLifeCycleManagerImpl implements IMvpLifeCycleManager {
    /**
     * Copy-on-write means the loop in onDestroyMvpLifeCycle runs over a snapshot, so a listener
     * that removes itself inside onLifeDestroy does not break the iteration.
     */
    private final List<IMvpLifeCycle> lifeCycles = new CopyOnWriteArrayList<>();
    private volatile boolean lifeCycleDestroy;

    @Override
    public void addMvpLifeCycle(IMvpLifeCycle mvpLifeCycle) {
        // A null is ignored, and so is a listener already held, judged by equals.
        if (mvpLifeCycle != null && !lifeCycles.contains(mvpLifeCycle)) {
            lifeCycles.add(mvpLifeCycle);
        }
    }

    @Override
    public void removeMvpLifeCycle(IMvpLifeCycle mvpLifeCycle) {
        lifeCycles.remove(mvpLifeCycle);
    }

    @Override
    public boolean isLifeCycleDestroy() {
        return lifeCycleDestroy;
    }

    @Override
    public void setLifeCycleDestroy(boolean lifeCycleDestroy) {
        // Nothing in this class sets the flag; onDestroyMvpLifeCycle leaves it unchanged.
        this.lifeCycleDestroy = lifeCycleDestroy;
    }

    @Override
    public void onDestroyMvpLifeCycle() {
        for (IMvpLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onLifeDestroy();
        }
        // Once cleared, listeners must be added again to hear of a later destroy.
        lifeCycles.clear();
    }
}

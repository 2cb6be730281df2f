package com.ximalaya.ting.android.firework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup plan: when it runs, its state on the server, and its popups in order.
 */
public class Plan {
    private static boolean sChanged;

    /**
     * The plan's type for ad popups, which the ad flow shows instead.
     */
    public static final int TYPE_AD = 2;

    public int id;
    public String name;
    public int type;
    /**
     * 2 and 3 are running; 8 was deleted on the server.
     */
    public int status;
    public long startAt;
    public long endAt;
    public long updateAt;
    /**
     * How many times an event plan may show (0 or less: no cap).
     */
    public int displayNum;
    /**
     * How many times the plan's popups have shown on this device.
     */
    public int shownCount;
    private List<Firework> fireworks;
    private boolean terminated;

    public static boolean isChanged() {
        return sChanged;
    }

    public static void setChanged(boolean changed) {
        sChanged = changed;
    }

    public List<Firework> getFireworks() {
        if (fireworks == null) {
            fireworks = new ArrayList<>();
        }
        return fireworks;
    }

    public boolean isTerminated() {
        return terminated;
    }

    public void setTerminated(boolean terminated) {
        if (this.terminated != terminated) {
            this.terminated = terminated;
            sChanged = true;
        }
    }

    /**
     * Counts one more show of the plan.
     */
    public void addDisPlayNum() {
        shownCount++;
        sChanged = true;
    }

    public boolean isAdPopup() {
        return type == TYPE_AD;
    }

    /**
     * Takes over the server's newer copy. Popups keep their local show state when they are still in
     * the plan.
     */
    public void update(Plan newer) {
        name = newer.name;
        type = newer.type;
        status = newer.status;
        startAt = newer.startAt;
        endAt = newer.endAt;
        updateAt = newer.updateAt;
        displayNum = newer.displayNum;
        List<Firework> merged = new ArrayList<>();
        for (Firework fresh : newer.getFireworks()) {
            Firework keep = fresh;
            for (Firework old : getFireworks()) {
                if (old.getId() == fresh.getId()) {
                    fresh.setHasShow(old.isHasShow());
                    fresh.setStatus(old.getStatus());
                    fresh.setRealEndTime(old.getRealEndTime());
                    break;
                }
            }
            merged.add(keep);
        }
        fireworks = merged;
        sChanged = true;
    }
}

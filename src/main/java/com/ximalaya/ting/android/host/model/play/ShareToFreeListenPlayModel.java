/*
 * Carries an album's share-to-unlock offer as plain fields with getters and setters and no logic.
 * Whether unlocking is offered, how many shares it needs and for how many days are stored values,
 * never computed here.
 */
package com.ximalaya.ting.android.host.model.play;

/**
 * Unlocking an album by sharing it (album "albumUnlockInfo").
 */
public class ShareToFreeListenPlayModel {

    /**
     * False by default, so an object that was never filled reads as an album that cannot be
     * unlocked by sharing.
     */
    private boolean canUnlock;
    private int needShareCount;
    private int unlockDays;
    private String title;
    private String url;

    public boolean isCanUnlock() {
        return canUnlock;
    }

    public void setCanUnlock(boolean canUnlock) {
        this.canUnlock = canUnlock;
    }

    public int getNeedShareCount() {
        return needShareCount;
    }

    public void setNeedShareCount(int needShareCount) {
        this.needShareCount = needShareCount;
    }

    public int getUnlockDays() {
        return unlockDays;
    }

    public void setUnlockDays(int unlockDays) {
        this.unlockDays = unlockDays;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

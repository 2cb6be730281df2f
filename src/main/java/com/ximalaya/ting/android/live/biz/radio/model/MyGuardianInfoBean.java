/*
 * Holds one guard membership entry for an anchor, with equality based solely on anchorId.
 */
package com.ximalaya.ting.android.live.biz.radio.model;

import androidx.annotation.Nullable;

public class MyGuardianInfoBean {
    public long anchorId;
    public String anchorCoverPath;
    public String anchorName;
    public long roomId;

    public boolean onceJoin;
    public boolean onceGold;

    public boolean hasJoin;
    public boolean hasGold;
    public boolean online;//主播是否在线
    public long normalRemainMills;//普通团剩余时间 毫秒
    public long goldRemainMills;
    public long continueMills;//持续时间 毫秒

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || MyGuardianInfoBean.class != obj.getClass()) return false;
        MyGuardianInfoBean that = (MyGuardianInfoBean) obj;
        return that.anchorId == anchorId;
    }

    /**
     * Folds the int-cast anchorId in twice from a seed of 7; anchorId 5 gives 7*31+5=222, then
     * 222*31+5=6887, so equal beans always hash alike.
     */
    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + (int) anchorId;
        result = 31 * result + (int) anchorId;
        return result;
    }
}

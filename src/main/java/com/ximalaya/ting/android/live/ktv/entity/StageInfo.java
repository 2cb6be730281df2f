/*
 * Describes the state of the stage: a status flag, a double time, uId and sId values, an operation
 * time and a request id. Its setters can be chained. equals and hashCode cover all six fields, so
 * any difference, even a new reqId alone, makes two snapshots unequal.
 */
package com.ximalaya.ting.android.live.ktv.entity;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

/**
 * 包名： com.ximalaya.ting.android.live.ktv.entity
 *
 * @description ktv台子对象
 */
public class StageInfo {
    /**
     * STATUS_ALREADY_START marks a started stage; setStatus does not check that its argument is
     * one of these two values.
     */
    public static final int STATUS_NOT_START = 0;
    public static final int STATUS_ALREADY_START = 1;

    private int status;
    /**
     * equals compares this with ==, so two times must match exactly; for example, 1.5 and
     * 1.5000001 make the objects unequal.
     */
    private double time;
    private long uId;
    private long sId;
    private long optTime;
    private long reqId;

    public int getStatus() {
        return status;
    }

    public double getTime() {
        return time;
    }

    /**
     * The getter and setter names keep the lower-case letter after get and set, as in getuId and
     * setsId, because they follow the field names uId and sId.
     */
    public long getuId() {
        return uId;
    }

    public long getsId() {
        return sId;
    }

    public long getOptTime() {
        return optTime;
    }

    public long getReqId() {
        return reqId;
    }

    public StageInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public StageInfo setTime(double time) {
        this.time = time;
        return this;
    }

    public StageInfo setuId(long uId) {
        this.uId = uId;
        return this;
    }

    public StageInfo setsId(long sId) {
        this.sId = sId;
        return this;
    }

    public StageInfo setOptTime(long optTime) {
        this.optTime = optTime;
        return this;
    }

    public StageInfo setReqId(long reqId) {
        this.reqId = reqId;
        return this;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || StageInfo.class != obj.getClass()) {
            return false;
        }

        StageInfo stageInfo = (StageInfo) obj;
        return status == stageInfo.status && time == stageInfo.time && uId == stageInfo.uId &&
                sId == stageInfo.sId && optTime == stageInfo.optTime && reqId == stageInfo.reqId;
    }

    @Override
    public int hashCode() {
        // ObjectsCompat.hash boxes each field and combines them in order; it covers the same six
        // fields that equals compares.
        return ObjectsCompat.hash(status, time, uId, sId, optTime, reqId);
    }

    @Override
    public String toString() {
        return "StageInfo{" +
                "status=" + status +
                ", time=" + time +
                ", uId=" + uId +
                ", sId=" + sId +
                ", optTime=" + optTime +
                ", reqId=" + reqId +
                '}';
    }
}

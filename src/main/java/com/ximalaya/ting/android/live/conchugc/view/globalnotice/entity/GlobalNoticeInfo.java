/*
 * Data holder for one global notice entry, with setters that return this so fields can be filled
 * in one chained expression. getFloatCnt is the only getter with logic: it normalizes the play
 * count in place.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity;

public class GlobalNoticeInfo {

    private long rid;
    private boolean skip;
    private String src;
    private String dst;
    private String gift;
    private String txt;
    private int tmpId;
    private String box;
    private int cnt;
    /**
     * 飘屏的播放次数，不大于 0 时按 1 次处理
     */
    private int floatCnt;

    public String getBox() {
        return box;
    }

    public int getCnt() {
        return cnt;
    }

    public String getDst() {
        return dst;
    }

    public int getFloatCnt() {
        // For example, a floatCnt of 0 or -3 is overwritten with 1 and 1 is returned. The field
        // itself changes, so a later toString shows 1 rather than the raw value.
        if (floatCnt <= 0) {
            floatCnt = 1;
        }
        return floatCnt;
    }

    public String getGift() {
        return gift;
    }

    public long getRid() {
        return rid;
    }

    public String getSrc() {
        return src;
    }

    public int getTmpId() {
        return tmpId;
    }

    public String getTxt() {
        return txt;
    }

    public boolean isSkip() {
        return skip;
    }

    public GlobalNoticeInfo setBox(String box) {
        this.box = box;
        return this;
    }

    public GlobalNoticeInfo setCnt(int cnt) {
        this.cnt = cnt;
        return this;
    }

    public GlobalNoticeInfo setDst(String dst) {
        this.dst = dst;
        return this;
    }

    public GlobalNoticeInfo setFloatCnt(int floatCnt) {
        // Stores the raw value without clamping; a value of 0 or below becomes 1 only when
        // getFloatCnt reads it.
        this.floatCnt = floatCnt;
        return this;
    }

    public GlobalNoticeInfo setGift(String gift) {
        this.gift = gift;
        return this;
    }

    public GlobalNoticeInfo setRid(long rid) {
        this.rid = rid;
        return this;
    }

    public GlobalNoticeInfo setSkip(boolean skip) {
        this.skip = skip;
        return this;
    }

    public GlobalNoticeInfo setSrc(String src) {
        this.src = src;
        return this;
    }

    public GlobalNoticeInfo setTmpId(int tmpId) {
        this.tmpId = tmpId;
        return this;
    }

    public GlobalNoticeInfo setTxt(String txt) {
        this.txt = txt;
        return this;
    }

    @Override
    public String toString() {
        // Prints the stored floatCnt field, which can still be 0 or negative if getFloatCnt has
        // not been called yet.
        return "GlobalNoticeInfo{" +
                "rid=" + rid +
                ", skip=" + skip +
                ", src='" + src + '\'' +
                ", dst='" + dst + '\'' +
                ", gift='" + gift + '\'' +
                ", txt='" + txt + '\'' +
                ", tmpId=" + tmpId +
                ", box='" + box + '\'' +
                ", cnt=" + cnt +
                ", floatCnt=" + floatCnt +
                '}';
    }
}

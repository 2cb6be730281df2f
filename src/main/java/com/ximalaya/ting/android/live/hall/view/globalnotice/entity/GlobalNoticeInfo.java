/*
 * Holds one global notice as plain fields, with setters that return this for chained building. The
 * only rule it keeps is that the float count is never read below 1, and toString lists all fields.
 */
package com.ximalaya.ting.android.live.hall.view.globalnotice.entity;

public class GlobalNoticeInfo {
    private long rid;
    private boolean skip;
    private String src;
    private String dst;
    private String gift;
    private String txt;
    private int tmpId;
    private String box;// 盲盒图片
    private int cnt;
    private int floatCnt;// 飘屏次数，读取时至少为1

    public long getRid() {
        return rid;
    }

    public GlobalNoticeInfo setRid(long rid) {
        this.rid = rid;
        return this;
    }

    public boolean isSkip() {
        return skip;
    }

    public GlobalNoticeInfo setSkip(boolean skip) {
        this.skip = skip;
        return this;
    }

    public String getSrc() {
        return src;
    }

    public GlobalNoticeInfo setSrc(String src) {
        this.src = src;
        return this;
    }

    public String getDst() {
        return dst;
    }

    public GlobalNoticeInfo setDst(String dst) {
        this.dst = dst;
        return this;
    }

    public String getGift() {
        return gift;
    }

    public GlobalNoticeInfo setGift(String gift) {
        this.gift = gift;
        return this;
    }

    public String getTxt() {
        return txt;
    }

    public GlobalNoticeInfo setTxt(String txt) {
        this.txt = txt;
        return this;
    }

    public int getTmpId() {
        return tmpId;
    }

    public GlobalNoticeInfo setTmpId(int tmpId) {
        this.tmpId = tmpId;
        return this;
    }

    public String getBox() {
        return box;
    }

    public GlobalNoticeInfo setBox(String box) {
        this.box = box;
        return this;
    }

    public int getCnt() {
        return cnt;
    }

    public GlobalNoticeInfo setCnt(int cnt) {
        this.cnt = cnt;
        return this;
    }

    public int getFloatCnt() {
        // The getter writes the corrected value back. So toString shows floatCnt=0 before the
        // first getFloatCnt call and floatCnt=1 after it.
        if (floatCnt <= 0) {
            floatCnt = 1;
        }
        return floatCnt;
    }

    /**
     * Stores any value, including zero or negative. The clamp happens only when the value is read.
     */
    public GlobalNoticeInfo setFloatCnt(int floatCnt) {
        this.floatCnt = floatCnt;
        return this;
    }

    @Override
    public String toString() {
        // It prints the raw floatCnt field, not the value from getFloatCnt, so it can show 0 or a
        // negative number.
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

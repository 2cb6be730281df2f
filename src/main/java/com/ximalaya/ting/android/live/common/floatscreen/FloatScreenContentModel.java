/*
 * Carries the content of one float-screen notice as plain fields. Each field is read through a
 * getter. All setters except setMode return the same instance, so calls can be chained while
 * building a model. toString prints all ten fields on one line.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

public class FloatScreenContentModel {
    private String box;
    private int cnt;// 个数
    private String dst;
    private String gift;// 礼物
    private int mode;// 模式
    private long rid;
    private boolean skip;
    private String src;// 来源
    private int tmpId;// 模板ID
    private String txt;// 文本

    public String getBox() {
        return box;
    }

    public int getCnt() {
        return cnt;
    }

    public String getDst() {
        return dst;
    }

    public String getGift() {
        return gift;
    }

    public int getMode() {
        return mode;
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

    /**
     * The label reads GlobalNoticeInfo rather than this class name, so logged output appears under
     * that label.
     */
    @Override
    public String toString() {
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
                "', mode=" + mode +
                '}';
    }

    /**
     * Returns this so calls chain, e.g. new FloatScreenContentModel().setRid(5).setCnt(3) leaves
     * rid 5 and cnt 3 on one object.
     */
    public FloatScreenContentModel setBox(String box) {
        this.box = box;
        return this;
    }

    public FloatScreenContentModel setCnt(int cnt) {
        this.cnt = cnt;
        return this;
    }

    public FloatScreenContentModel setDst(String dst) {
        this.dst = dst;
        return this;
    }

    public FloatScreenContentModel setGift(String gift) {
        this.gift = gift;
        return this;
    }

    /**
     * Returns void, so it cannot sit inside a setter chain and must be called as its own
     * statement.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public FloatScreenContentModel setRid(long rid) {
        this.rid = rid;
        return this;
    }

    public FloatScreenContentModel setSkip(boolean skip) {
        this.skip = skip;
        return this;
    }

    public FloatScreenContentModel setSrc(String src) {
        this.src = src;
        return this;
    }

    public FloatScreenContentModel setTmpId(int tmpId) {
        this.tmpId = tmpId;
        return this;
    }

    public FloatScreenContentModel setTxt(String txt) {
        this.txt = txt;
        return this;
    }
}

/*
 * Holds the fields of one share-command record as a plain bean: nine private fields, each read and
 * written only through its own getter and setter, with no checks, conversion or links between
 * fields. Nothing is computed here, so a value read back is always the last one set, or the Java
 * default (null, 0L or 0) if never set.
 */
package com.ximalaya.ting.android.host.model.share;

public class ShareCommand {
    private String command;
    private String msg;
    private String shareContentType;
    private String link;
    private String showPicUrl;
    private String showTitle;
    /**
     * Both timestamps are kept as raw longs; no unit or epoch is applied or checked here, and an
     * unset value reads as 0.
     */
    private long createAt;
    private long updateAt;
    private int ret;

    public String getCommand() {
        return command;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getLink() {
        return link;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public String getShareContentType() {
        return shareContentType;
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setShareContentType(String shareContentType) {
        this.shareContentType = shareContentType;
    }

    public void setShowPicUrl(String showPicUrl) {
        this.showPicUrl = showPicUrl;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}

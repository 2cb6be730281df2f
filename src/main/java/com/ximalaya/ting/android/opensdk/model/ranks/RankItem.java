/*
 * Holds one ranking entry as plain data: the id of the item it points to, a title and a content
 * type string; Rank keeps a list of these, and the accessors do no checks.
 */
package com.ximalaya.ting.android.opensdk.model.ranks;

/**
 * One entry of a ranking list.
 */
public class RankItem {

    private long dataId;
    private String title;
    private String contentType;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

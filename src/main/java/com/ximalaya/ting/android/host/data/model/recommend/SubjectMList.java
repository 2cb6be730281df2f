/*
 * Holds one page of recommended subjects plus its paging data (count, pageId, pageSize, maxPageId)
 * and the module title, all read by Gson from the annotated JSON keys. toString prints the header
 * fields and then each SubjectM's own dump.
 */
package com.ximalaya.ting.android.host.data.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 推荐模块-专题列表数据模型
 *
 */

public class SubjectMList {
    @SerializedName("count")
    private int count;
    /**
     * The page paging data, read as is. No method here checks it against pageId or the list size.
     */
    @SerializedName("maxPageId")
    private int maxPageId;
    @SerializedName("moduleTitle")
    private String moduleTitle;
    @SerializedName("pageId")
    private int pageId;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("list")
    private List<SubjectM> list;

    public int getCount() {
        return count;
    }

    public List<SubjectM> getList() {
        return list;
    }

    public int getMaxPageId() {
        return maxPageId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<SubjectM> list) {
        this.list = list;
    }

    public void setMaxPageId(int maxPageId) {
        this.maxPageId = maxPageId;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Prints count, maxPageId and moduleTitle, but not pageId or pageSize. Each SubjectM then adds
     * its multi-line dump, which already ends in "\n". The extra "\n" appended after it leaves a
     * blank line between items. A null list prints only the three header lines.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("count").append("=").append(getCount()).append("\n");
        sb.append("maxPageId").append("=").append(getMaxPageId()).append("\n");
        sb.append("moduleTitle").append("=").append(getModuleTitle()).append("\n");
        if (list != null) {
            for (int i = 0; i < list.size(); i ++) {
                sb.append(list.get(i).toString()).append("\n");
            }
        }
        return sb.toString();
    }

}

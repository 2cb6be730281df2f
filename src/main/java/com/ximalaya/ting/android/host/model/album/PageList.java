/*
 * Generic holder for one page of results: page number, page size, total pages, total count and the
 * items of type T. It does no arithmetic, so the totals are kept as given and are never checked
 * against the list. result stays null until setResult is called.
 */
package com.ximalaya.ting.android.host.model.album;

import java.util.List;

/**
 * One page of a longer list: its items and where it stands among the pages.
 */
public class PageList<T> {
    private int pageNo;
    private int pageSize;
    private int totalPage;
    private int totalCount;
    private List<T> result;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}

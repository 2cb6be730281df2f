/*
 * ArrayList of IXmGifModel that also carries paging metadata in four public int fields, which the
 * getters return unchanged. The list's own size() and the count field are separate values, and
 * nothing here keeps them in step, so code that fills the list must also set count. toString
 * prints only the paging fields and none of the list items.
 */
package com.ximalaya.ting.android.gif.model;

import java.util.ArrayList;

public class XmGifListImpl extends ArrayList<IXmGifModel> implements IXmGifList {

    public int totalCount;
    public int totalPage;
    public int count;
    public int offset;

    /**
     * 总数
     *
     * @return total count
     */
    @Override
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 总页数
     *
     * @return total page
     */
    @Override
    public int getTotalPage() {
        return totalPage;
    }

    /**
     * 当前页个数
     *
     * @return count
     */
    @Override
    public int getCount() {
        return count;
    }

    /**
     * 偏移
     *
     * @return offset
     */
    @Override
    public int getOffset() {
        return offset;
    }


    @Override
    public String toString() {
        return "XmGifList{" +
                "totalCount=" + totalCount +
                ", totalPage=" + totalPage +
                ", count=" + count +
                ", offset=" + offset +
                '}';
    }
}

/*
 * A list of GIF models that also carries paging totals, offset and count.
 */
package com.ximalaya.ting.android.gif.model;

import java.util.List;

public interface IXmGifList extends List<IXmGifModel> {

    int getTotalCount();

    int getTotalPage();

    int getCount();

    int getOffset();
}

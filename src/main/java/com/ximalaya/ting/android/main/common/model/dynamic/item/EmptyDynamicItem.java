/*
 * Placeholder list entry whose state records a load error or an empty server response for the user
 * in uid.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;

public class EmptyDynamicItem implements DynamicListItem {

    public static final int STATE_ERROR = 0;
    public static final int STATE_NO_CONTENT = 1;// 后端返回无内容

    /** 见 {@code STATE_*} */
    public int state = -1;
    public long uid;
}

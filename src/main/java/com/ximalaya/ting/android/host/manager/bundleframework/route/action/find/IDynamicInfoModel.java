package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

import java.util.List;

/**
 * A page of a user's dynamics (IFeedFunctionAction.getOtherUserDynamicList).
 */
public interface IDynamicInfoModel {
    List<? extends IDynamicBean> getDynamicList();

    boolean hasMore();

    long getEndScore();
}

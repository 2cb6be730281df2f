/*
 * Contract for a detail-page header that renders NewDynamicDetailContent, refreshes comment
 * counts, exposes its follow view and top distance, and reports operations through a callback.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.widget.ImageView;

import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;

public interface IDynamicContentHeader {
    void update(NewDynamicDetailContent newData);
    void updateCommentCount(NewDynamicDetailContent newData);
    void setDynamicOperationCallback(IDynamicOperationCallback callback);
    ImageView getFollowView();
    int getTopDistance();
}

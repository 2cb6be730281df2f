/*
 * Base for the pieces that fill a dynamic list item. It keeps the bound content and the owning
 * item container, and gives subclasses zone getters that tolerate missing data. Callers bind data,
 * attach the parent and set a position, and subclasses read these when updating their views.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.child;

import android.view.View;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;

public abstract class BaseChildContainer implements IChildContainer, View.OnClickListener {

    protected DynamicDetailContent mDynamicDetailContent;

    protected DynamicListItemContainer mParent;

    private int mPosition;

    @Override
    public void bindData(DynamicDetailContent dynamicDetailContent) {
        this.mDynamicDetailContent = dynamicDetailContent;
    }

    protected String getZoneAvatar() {
        // Each zone getter falls back to an empty string or zero when either the content or its
        // zone model is absent, so a zone id of zero means there is no zone.
        return mDynamicDetailContent != null && mDynamicDetailContent.zoneModel != null
                ? mDynamicDetailContent.zoneModel.getAvatar()
                : "";
    }

    protected long getZoneId() {
        return mDynamicDetailContent != null && mDynamicDetailContent.zoneModel != null
                ? mDynamicDetailContent.zoneModel.getId()
                : 0L;
    }

    protected int getZoneJoinedCount() {
        return mDynamicDetailContent != null && mDynamicDetailContent.zoneModel != null
                ? mDynamicDetailContent.zoneModel.getJoinCount()
                : 0;
    }

    protected String getZoneName() {
        return mDynamicDetailContent != null && mDynamicDetailContent.zoneModel != null
                ? mDynamicDetailContent.zoneModel.getName()
                : "";
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach(DynamicListItemContainer itemContainer) {
        // Subclasses read mParent to reach the item's shared layouts.
        this.mParent = itemContainer;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPosition(int position) {
        this.mPosition = position;
    }
}

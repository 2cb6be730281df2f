/*
 * Contract for one part of a dynamic list item. Each part finds or builds its views, receives
 * content and its parent item, records its position, and redraws from the bound content.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.child;

import android.view.ViewGroup;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;

public interface IChildContainer {

    void updateViewByData();

    void initViews(ViewGroup container);

    void bindData(DynamicDetailContent dynamicDetailContent);

    void onDetach();

    void onAttach(DynamicListItemContainer itemContainer);

    void setPosition(int position);
}

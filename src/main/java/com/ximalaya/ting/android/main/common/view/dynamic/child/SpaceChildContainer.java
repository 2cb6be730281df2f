/*
 * Binds the zone-name text and author layout of a dynamic list item, fills the name from
 * mDynamicDetailContent, and opens that zone's community home fragment when the name is tapped;
 * initViews must run first so the other methods find the views.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.child;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

public class SpaceChildContainer extends BaseChildContainer {

    private TextView mZoneName;
    private ViewGroup mLayout;

    @Override
    public void initViews(ViewGroup layout) {
        // A non-null name view means binding already ran, so repeat calls return at once and the
        // click listener is set only once.
        if (mZoneName != null) {
            return;
        }
        mZoneName = layout.findViewById(R.id.main_list_zone_name);
        mLayout = layout.findViewById(R.id.main_dynamic_list_bottom_author_layout);

        if (mZoneName != null) {
            mZoneName.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a positive zone id navigates; a zero or negative id makes the tap do nothing.
        if (v == mZoneName && getZoneId() > 0) {
            FragmentNavigator.startFragmentNoAnim(
                    MainPageRegistry.getInstance().getMainPage().newCommunityHomeFragment(getZoneId()));
        }
    }

    @Override
    public void updateViewByData(){
        // With no content or no zone model, the whole layout is hidden and the name text keeps its
        // old value.
        if (mDynamicDetailContent == null || mDynamicDetailContent.zoneModel == null) {
            ViewStatusUtil.setViewsVisibility(View.GONE, mLayout);
            return;
        }

        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mLayout);
        if (mZoneName != null) {
            mZoneName.setText(getZoneName());
        }
    }

}

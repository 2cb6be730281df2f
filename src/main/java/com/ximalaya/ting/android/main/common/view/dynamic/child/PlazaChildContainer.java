/*
 * Fills the zone strip at the top of a dynamic list item with the zone's avatar, name and joined
 * count, and opens that zone's community home page when the strip is tapped. Views are looked up
 * once from the item's view. updateViewByData then shows or hides the strip depending on whether
 * the bound content has a zone model.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.child;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

public class PlazaChildContainer extends BaseChildContainer {
    private ViewGroup mLayout;

    private ImageView mZoneAvatar;

    private TextView mZoneName;

     private TextView mZoneEntrance;

     private Drawable mLayoutDrawable;

     public Drawable getLayoutDrawable() {
        // The two-colour background is built on first use and kept for later calls.
        if (mLayoutDrawable == null) {
            mLayoutDrawable = DrawableUtil.newShapeBuilder().setColors(new int[] {
                    AppColors.NAVY_GREY, AppColors.BLACK_GREY})
                    .build();
        }
        return mLayoutDrawable;
    }

    @Override
    public void initViews(ViewGroup containerView) {
        // mZoneAvatar marks a finished lookup. If that id is not found in the view, the lookups
        // run again on the next call.
        if (mZoneAvatar != null) {
            //已经初始化过
            return;
        }
        mZoneAvatar = containerView.findViewById(R.id.main_list_zone_avatar);
        mZoneName = containerView.findViewById(R.id.main_list_zone_name);
        mZoneEntrance = containerView.findViewById(R.id.main_list_zone_entrance);

        mLayout = (ViewGroup) containerView.findViewById(R.id.main_list_top_zone_layout);
        mLayout.setOnClickListener(this);
        mLayout.setBackground(getLayoutDrawable());
    }

    @Override
    public void onClick(View v) {
        // getZoneId returns 0 when there is no zone, so a tap then does nothing.
        if (v == mLayout && getZoneId() > 0) {
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newCommunityHomeFragment(getZoneId()));
        }
    }

    @Override
    public void updateViewByData() {
        // Without content or a zone model, the whole strip is hidden and its child views keep
        // their old contents.
        if (mDynamicDetailContent == null || mDynamicDetailContent.zoneModel == null) {
            ViewStatusUtil.setViewsVisibility(View.GONE, mLayout);
            return;
        }
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mLayout);
        if (mZoneAvatar != null) {
            DisplayUtil.obtainBuilder()
                    .setTarget(mZoneAvatar)
                    .setUrl(getZoneAvatar())
                    .setPlaceholder(R.drawable.main_ic_message_image_defult)
                    .display();
        }

        if (mZoneName != null) {
            mZoneName.setText(getZoneName());
        }

        if (mZoneEntrance != null) {
            // The joined count goes in front of a fixed suffix; for example, 12 becomes "12人已加入".
            String content = getZoneJoinedCount() + "人已加入";
            mZoneEntrance.setText(content);
        }
    }
}

/*
 * Feed item showing a post's pictures in a grid, with a "+N" label when there are more than three.
 * initViews looks up the grid and label and configures the grid once. Each updateViewByData call
 * then rebuilds the grid adapter from the bound content's picture nodes. Tapping any picture opens
 * the post's detail page, after a repeat-click guard. TextAndPicContainer builds on this by
 * calling super.initViews and super.updateViewByData first.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.view.grid.GridNodeAdapterImpl;
import com.ximalaya.ting.android.main.common.view.grid.NineGridLayoutAdapter;
import com.ximalaya.ting.android.main.common.view.grid.NodeGridLayout;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * 只有多张图片
 */
public class PictureContainer extends DynamicListItemContainer {
    protected TextView mResiduePicNumTv;
    protected NodeGridLayout mMultiRuleGridLayout;

    public PictureContainer(Context context) {
        super(context);
    }

    public PictureContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_pic;
    }

    @Override
    protected void initViews() {
        mResiduePicNumTv = (TextView) findViewById(R.id.main_dynamic_list_residue_tv);
        // Hidden until updateViewByData knows the picture count.
        mResiduePicNumTv.setVisibility(INVISIBLE);
        mMultiRuleGridLayout = (NodeGridLayout) findViewById(R.id.main_dynamic_list_multi_layout);
        mMultiRuleGridLayout.updateParms(3, BaseUtil.dp2px(getContext(), 4), BaseUtil.dp2px(getContext(), 4), 3);
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        // No content or no pictures hides both grid and label with GONE, so the item collapses
        // instead of keeping empty space.
        if (mDetailContent == null || ToolUtil.isEmptyCollects(mDetailContent.mPictureNodes)) {
            mMultiRuleGridLayout.setVisibility(GONE);
            mResiduePicNumTv.setVisibility(GONE);
        } else {
            // The label counts pictures beyond the first three: five pictures give "+2", while
            // three or fewer remove the label.
            if (mDetailContent.mPictureNodes.size() > 3) {
                mMultiRuleGridLayout.setVisibility(VISIBLE);
                mResiduePicNumTv.setVisibility(VISIBLE);
                String content = "+" + (mDetailContent.mPictureNodes.size() - 3);
                mResiduePicNumTv.setText(content);
            } else {
                mResiduePicNumTv.setVisibility(GONE);
                mMultiRuleGridLayout.setVisibility(VISIBLE);
            }

            // A new adapter is built on every bind, so the click listener below is attached to
            // each new adapter as well.
            GridNodeAdapterImpl pictureListAdapter = GridNodeAdapterImpl.newGridAdapter(getContext(), mDetailContent.mPictureNodes);
            pictureListAdapter.setDataModel(mDetailContent);
            mMultiRuleGridLayout.setAdapter(pictureListAdapter);
            pictureListAdapter.setNineGridItemClicListener(new NineGridLayoutAdapter.INineGridItemClickListener() {
                @Override
                public void onItemClick(int position, View view, Object data) {
                    // OneClickHelper filters rapid repeat taps; a rejected tap does nothing.
                    if (!OneClickHelper.getInstance().onClick(view)) {
                        return;
                    }
                    AutoTraceHelper.bindData(view, "default", mDetailContent);
                    // Position and data are not used: every picture opens the same content page by
                    // contentId. jumpFragmentCreated runs before the fragment is started.
                    Fragment fragment = MainPageRegistry.getInstance().getMainPage().newDynamicContentFragment(mDetailContent.contentId);
                    jumpFragmentCreated(fragment);
                    FragmentNavigator.startFragmentNoAnim(fragment);
                }
            });
        }
    }
}

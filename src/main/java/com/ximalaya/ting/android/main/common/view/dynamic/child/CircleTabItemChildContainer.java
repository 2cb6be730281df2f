/*
 * Puts a clickable medal icon into the nickname row of a dynamic list item when the bound content
 * has a medal grade. The row is taken from the parent item container in initViews or onAttach,
 * whichever first has a parent. updateViewByData then adds the icon once and sets its drawable, or
 * hides and clears it. Tapping the icon opens the sign medal page for the medal's circle, with the
 * login check coming first.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.child;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;

public class CircleTabItemChildContainer extends BaseChildContainer {

    private ImageView mMedalIv;

    private LinearLayout mMedalLayout;

    @Override
    public void initViews(ViewGroup container) {
        if (container instanceof DynamicListItemContainer) {
            mParent = (DynamicListItemContainer) container;
        }
        if (mMedalLayout == null && mParent != null) {
            mMedalLayout = mParent.getNickAndMedalLayout();
        }
    }

    @Override
    public void onAttach(DynamicListItemContainer itemContainer) {
        super.onAttach(itemContainer);
        if (mMedalLayout == null && mParent != null) {
            mMedalLayout = mParent.getNickAndMedalLayout();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mMedalIv == v && mDynamicDetailContent != null) {
            // A circle id of zero or below ignores the tap. The page opens at once when
            // requireLogin returns true, and the same open action is also handed to requireLogin
            // as a Runnable.
            if (mDynamicDetailContent.getMedalCircleId() > 0 && UserStateManager.requireLogin(new Runnable() {
                @Override
                public void run() {
                    FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(mDynamicDetailContent.getMedalCircleId()));
                }
            })) {
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(mDynamicDetailContent.getMedalCircleId()));
            }
        }
    }

    @Override
    public void updateViewByData() {
        // This assumes bindData has supplied non-null content. A grade of zero or below, or no row
        // to hold the icon, hides the icon and clears its image so that a reused item shows no old
        // medal.
        if (mDynamicDetailContent.getMedalGrade() <= 0 || mMedalLayout == null) {
            ViewStatusUtil.setViewsVisibility(View.GONE, mMedalIv);
            if (mMedalIv != null) {
                mMedalIv.setImageResource(0);
            }
            return;
        }

        // Getting past the check above means mMedalLayout is set, so once addMedalView returns,
        // the icon exists.
        addMedalView();

        int bg = mDynamicDetailContent.getMedalDrawableId();
        //头像角标
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mMedalIv);
        mMedalIv.setImageResource(bg);
    }

    public ImageView getMedalIv() {
        if (mMedalIv == null) {
            mMedalIv = new ImageView(BaseApplication.getTopActivity());
            mMedalIv.setScaleType(ImageView.ScaleType.CENTER);
            mMedalIv.setOnClickListener(this);
        }
        return mMedalIv;
    }

    public LinearLayout getMedalLayout() {
        if (mMedalLayout == null && mParent != null) {
            mMedalLayout = mParent.getNickAndMedalLayout();
        }
        return mMedalLayout;
    }

    private void addMedalView() {
        LinearLayout layout = this.getMedalLayout();
        // The null check keeps the icon from being added twice across rebinds.
        if (mMedalIv == null && layout != null) {
            mMedalIv = this.getMedalIv();
            mMedalLayout.addView(mMedalIv);
            // After addView, the LinearLayout has given the icon LinearLayout.LayoutParams, so the
            // cast holds. The 3 dp left margin spaces the icon from the view before it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMedalIv.getLayoutParams();
            params.leftMargin = DPUtil.dipToPx(3.0F);
        }
    }
}

/*
 * Bottom-sheet dialog that shows share tabs for a room in a ViewPager, with a tab strip only when
 * there is more than one tab. newFragment stores the room id in the arguments and onCreate reads
 * it back; initUi finds the views, and loadData builds the pager adapter. The first page is always
 * a copy-text tab, and the other pages come from an ITabFragmentProvider. The provider must be set
 * through setTabFragmentProvider before loadData to get more than one tab. Child pages that
 * implement IShareChildFragment get this fragment as their listener when they attach.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.adapter.MyFragmentStatePagerAdapter;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ShareToThirdFragment extends BaseCustomDialogFragment implements IParentFragmentListener {

    /**
     * Read from the room_id argument in onCreate and passed to the copy-text tab.
     */
    protected long mRoomId;

    protected MagicIndicator mMagicIndicator;
    protected ViewPager mViewPager;
    protected SharePagerAdapter mSharePagerAdapter;
    /**
     * May stay null, in which case the pager has one untitled tab.
     */
    protected ITabFragmentProvider mTabFragmentProvider;

    public ShareToThirdFragment() {
        parentNeedBg = false;
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(0x00000000);
        final CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(BaseUtil.dp2px(getContext(), 0));
        commonNavigator.setRightPadding(BaseUtil.dp2px(getContext(), 0));
        commonNavigator.setAdjustMode(false);
        commonNavigator.setItemGravity(Gravity.CENTER);
        commonNavigator.setIndicatorGravity(Gravity.BOTTOM);
        // The navigator adapter reads the pager adapter and provider from this fragment, so both
        // are already set when this runs.
        commonNavigator.setAdapter(new ShareToThirdFragment$1(this));
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the strip's selection and indicator in step with the pager.
        ViewPagerHelper.bind(this.mMagicIndicator, this.mViewPager);

        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mSharePagerAdapter != null && position < mSharePagerAdapter.getCount()) {
                    mSharePagerAdapter.getPageTitle(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    public static ShareToThirdFragment newFragment(long roomId) {
        ShareToThirdFragment fragment = new ShareToThirdFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean canSwapVertical() {
        return true;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_share_get_coind;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams dialogParams = super.getCustomLayoutParams();
        dialogParams.gravity = Gravity.BOTTOM;
        dialogParams.animationsRes = R.style.host_popup_window_from_bottom_animation;
        dialogParams.styleRes = R.style.host_bottom_action_dialog;
        // Fixed 480dp height anchored at the bottom; touching outside dismisses it.
        dialogParams.height = BaseUtil.dp2px(mActivity, 480);
        dialogParams.canceledOnTouchOutside = true;
        return dialogParams;
    }

    @Override
    protected void initUi(View view, Bundle bundle) {
        this.mViewPager = (ViewPager) findViewById(R.id.main_share_coin_viewpager);
        this.mMagicIndicator = (MagicIndicator) findViewById(R.id.main_share_coin_tab);
    }

    @Override
    protected void loadData() {
        // Uses the child fragment manager so the page fragments belong to this dialog and reach
        // onAttachFragment here.
        this.mSharePagerAdapter = new SharePagerAdapter(getChildFragmentManager());
        this.mViewPager.setAdapter(this.mSharePagerAdapter);
        // The count comes from the provider: a provider reporting 3 tabs shows the strip, while
        // having no provider gives 1 tab and hides it.
        if (mSharePagerAdapter.getCount() > 1) {
            this.mMagicIndicator.setVisibility(View.VISIBLE);
            initMagicIndicator();
        } else {
            this.mMagicIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Children that do not implement IShareChildFragment attach without a listener.
        if (childFragment instanceof IShareChildFragment) {
            IShareChildFragment iShareChildFragment = (IShareChildFragment) childFragment;
            // Lets the child call back into this fragment, for example onShareSuccess, which does
            // nothing here.
            iShareChildFragment.setParentFragmentListener(this);
        }
    }

    @Override
    public void onShareSuccess() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in newFragment.
        mRoomId = SafeArgs.getLongArg(this, "room_id");
    }

    public class SharePagerAdapter
            extends MyFragmentStatePagerAdapter {
        public SharePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            return super.instantiateItem(viewGroup, i);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 is always the copy-text tab and positions from 1 up ask the provider, so
            // the provider's tab count includes that first tab.
            if (i == 0){
                return CopyTextTabFragment.newFragment(mRoomId);
            }else {
                return mTabFragmentProvider.newFragment(i);
            }
        }

        @Override
        public int getCount() {
            // Without a provider only the copy-text page exists.
            return mTabFragmentProvider == null ? 1 : mTabFragmentProvider.getTabCount();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles, including the first tab's, come from the provider.
            return mTabFragmentProvider == null ? "" : mTabFragmentProvider.getTitle(position);
        }
    }

    public void setTabFragmentProvider(ITabFragmentProvider tabFragmentProvider) {
        mTabFragmentProvider = tabFragmentProvider;
    }
}

/*
 * Shows a vertically dismissible rank dialog whose tabs and ViewPager pages come from a
 * RankViewPagerAdapter fed with rank type codes: three pages (the guardian code plus 2 and 4) in
 * radio mode, two (2 and 4) otherwise. createForRadioRank sets the room id and mode flags, and
 * setRootComponent should run before initUi so the adapter and its pages receive the room
 * component. Tab clicks move the pager and send a click trace. Page changes move the tab highlight
 * and rebind that page's list for slide-to-dismiss.
 */
package com.ximalaya.ting.android.live.hall.view.rank;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.I;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.hall.view.rank.item.RankItemFragment;
import com.ximalaya.ting.android.live.hall.view.rank.item.RankItemGuardianFragment;

import java.util.Arrays;
import java.util.List;

public class RankDialogFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener {

    private ViewPager mViewPager;
    private LiveTabIndicator mTab;

    private RankViewPagerAdapter mCurrentRoomAdapter;
    /**
     * Titles line up by index with REQUEST_ENT_ROOM and REQUEST_RADIO_ROOM: title i labels the
     * page built from list entry i, and trackClickTab indexes these arrays with the clicked tab
     * position.
     */
    private static final String[] TWO_TAB_TITLE = new String[]{"财富榜", "魅力榜"};
    private static final String[] THREE_TAB_TITLE = new String[]{"守护榜", "财富榜", "魅力榜"};

    private long mRoomId;
    private boolean mIsRadioMode;
    private boolean mSelectedWealthRank;

    /**
     * Marker code in the request list that makes the adapter build a RankItemGuardianFragment
     * instead of a RankItemFragment.
     */
    public static final Integer RANK_GUARDIAN = 10000;

    /**
     * 创建榜单弹窗
     *
     * @param roomId             当前房间id
     * @param isRadioMode        当前房间模式
     * @param selectedWealthRank true：默认选中财富榜，仅电台模式时有效
     * @return 榜单fragment
     */
    public static RankDialogFragment createForRadioRank(long roomId, boolean isRadioMode, boolean selectedWealthRank) {
        RankDialogFragment rankDialogFragment = new RankDialogFragment();
        rankDialogFragment.mRoomId = roomId;
        rankDialogFragment.mIsRadioMode = isRadioMode;
        // selectedWealthRank only matters when isRadioMode is true, because initUi checks both
        // flags before preselecting page 1.
        rankDialogFragment.mSelectedWealthRank = selectedWealthRank;
        return rankDialogFragment;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Keeps the indicator in step with swipes and hands the newly shown page's list to
        // bindSubScrollerView.
        @Override
        public void onPageSelected(int index) {
            mTab.selectTab(index, true);
            bindScrollViewForVerticalSlideDismiss(index);
        }

    };

    /**
     * Order sets tab position: in radio mode, index 0 is the guardian page and index 1 is the page
     * for code 2, which is preselected when mSelectedWealthRank is true.
     */
    public static final List<Integer> REQUEST_RADIO_ROOM = Arrays.asList(RANK_GUARDIAN, 2, 4);
    public static final List<Integer> REQUEST_ENT_ROOM = Arrays.asList(2, 4);

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_gift_rank;
    }

    private IEntHallRoom.IView mRootComponent;

    public IEntHallRoom.IView getRootComponent() {
        return mRootComponent;
    }

    @Override
    protected void initUi(@Nullable Bundle savedInstanceState) {
        trackDisplay();
        mTab = (LiveTabIndicator) findViewById(R.id.live_ent_indicator);
        mViewPager = (ViewPager) findViewById(R.id.live_ent_view_pager);
        // A limit of 4 is above the three pages at most, so every page stays attached when it is
        // off screen.
        mViewPager.setOffscreenPageLimit(4);
        mTab.setTitles(mIsRadioMode ? THREE_TAB_TITLE : TWO_TAB_TITLE);
        mTab.setOnTabClickListener(new LiveTabIndicator.ITabClickListener() {
            @Override
            public void onTabClicked(int oldTab, int newTab) {
                // Clicking the tab that is already selected does nothing and sends no trace.
                if (oldTab == newTab) {
                    return;
                }
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(newTab);
                }
                trackClickTab(newTab);
            }
        });
        mCurrentRoomAdapter = new RankViewPagerAdapter(getChildFragmentManager(), mRoomId);
        mCurrentRoomAdapter.setDesc("娱乐厅榜单页");
        // This passes the current mRootComponent once, so setRootComponent must be called before
        // initUi or every page gets null.
        mCurrentRoomAdapter.setRoomComponent(mRootComponent);
        mCurrentRoomAdapter.setData(mIsRadioMode ? REQUEST_RADIO_ROOM : REQUEST_ENT_ROOM);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        if (mViewPager != null) {
            mViewPager.setAdapter(mCurrentRoomAdapter);
        }
        // Binds the first shown page's list after 500 ms. The bind method skips a page whose
        // recycler view is still null, so an immediate call could bind nothing. Index 1 matches
        // the preselection below.
        HandlerUtil.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsRadioMode && mSelectedWealthRank) {
                    bindScrollViewForVerticalSlideDismiss(1);
                } else {
                    bindScrollViewForVerticalSlideDismiss(0);
                }
            }
        }, 500L);
        if (mIsRadioMode && mSelectedWealthRank) {
            // Posting defers the page switch until after the adapter is set. The resulting
            // onPageSelected also selects tab 1 and rebinds its list.
            mTab.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(1);
                }
            });
        }
    }

    /**
     * Looks up the fragment at index through the adapter and, for either rank page type, registers
     * its recycler view as the dialog's inner scroller. Other types and null views are ignored.
     */
    private void bindScrollViewForVerticalSlideDismiss(int index) {
        if (mViewPager.getAdapter() instanceof I) {
            Fragment item = ((I) mViewPager.getAdapter()).getItem(index);
            if (item instanceof RankItemFragment) {
                View recyclerView = ((RankItemFragment) item).getRecyclerView();
                if (recyclerView != null) {
                    bindSubScrollerView(recyclerView);
                }
            } else if (item instanceof RankItemGuardianFragment) {
                View recyclerView = ((RankItemGuardianFragment) item).getRecyclerView();
                if (recyclerView != null) {
                    bindSubScrollerView(recyclerView);
                }
            }
        }
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅榜单弹窗";
    }

    @Override
    protected void loadData() {
    }

    /**
     * The index comes from the indicator and must be inside the current mode's title array. Any
     * exception, including an out-of-range index, is only printed.
     */
    private void trackClickTab(int index) {
        try {
            String title;
            if (mIsRadioMode) {
                title = THREE_TAB_TITLE[index];
            } else {
                title = TWO_TAB_TITLE[index];
            }
            // The trace is sent only when base attribute data exists; otherwise the click is not
            // logged.
            if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
                LiveBaseAttributeRecord.getInstance().getBaseTrace()
                        .setMetaId(15789)
                        .setServiceId("dialogClick")
                        .put("currPage", "fmMainScreen")
                        .put("Item", title)
                        .send();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackDisplay() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15788)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .send();
        }
    }

    @Override
    public void onClick(View view) {
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        int viewId = view.getId();
    }

    @Override
    public void onDestroyView() {
        if (mViewPager != null) {
            // Unregistering stops a late page change from touching mTab or the pager after the
            // view is gone.
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        super.onDestroyView();
    }

    /**
     * Later calls do not reach an adapter or pages that were already created.
     */
    public void setRootComponent(IEntHallRoom.IView rootComponent) {
        mRootComponent = rootComponent;
    }
}

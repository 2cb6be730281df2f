/*
 * Shows a rank dialog that slides down to dismiss, with a tab strip over a ViewPager whose pages
 * come from RankViewPagerAdapter. Radio mode gets three pages with the guardian page first;
 * otherwise there are two pages. Tab clicks drive the pager, and page changes drive the tab
 * highlight. Each selected page's list view is handed to the base class through
 * bindSubScrollerView. A help page can be stacked on top as a child fragment, and a back press
 * pops it before the dialog handles back. The root component must be set before initUi, because it
 * is passed to the adapter there.
 */
package com.ximalaya.ting.android.live.conchugc.view.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.rank.item.RankItemFragment;
import com.ximalaya.ting.android.live.conchugc.view.rank.item.RankItemGuardianFragment;

import java.util.Arrays;
import java.util.List;

public class RankDialogFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener {

    /**
     * Titles are index-aligned with REQUEST_ENT_ROOM and REQUEST_RADIO_ROOM, and trackClickTab
     * looks up the same arrays by tab position.
     */
    private static final String[] TWO_TAB_TITLE = new String[]{"财富榜", "魅力榜"};
    private static final String[] THREE_TAB_TITLE = new String[]{"守护榜", "财富榜", "魅力榜"};

    /**
     * The adapter checks each page key against this value with equals() to decide whether to build
     * the guardian page instead of a generic rank page.
     */
    public static final Integer RANK_GUARDIAN = 10000;

    public static final List<Integer> REQUEST_RADIO_ROOM = Arrays.asList(RANK_GUARDIAN, 1, 2);
    public static final List<Integer> REQUEST_ENT_ROOM = Arrays.asList(1, 2);

    private RankViewPagerAdapter mCurrentRoomAdapter;
    private IEntHallRoom.IView mRootComponent;

    private boolean mIsRadioMode;
    private boolean mSelectedWealthRank;
    private long mRoomId;

    private ViewPager mViewPager;
    private LiveTabIndicator mTab;
    private ImageView mUnKnowView;

    /**
     * Swipes reach onPageSelected, which moves the tab highlight and rebinds the new page's list
     * to the vertical-slide handling.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mTab.selectTab(position, true);
            bindScrollViewForVerticalSlideDismiss(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * selectWealthRank only takes effect when radioMode is true; it then opens the pager on index
     * 1, the second of three tabs.
     */
    public static RankDialogFragment createForRadioRank(long roomId, boolean radioMode , boolean selectWealthRank) {
        RankDialogFragment fragment = new RankDialogFragment();
        fragment.mRoomId = roomId;
        fragment.mIsRadioMode = radioMode;
        fragment.mSelectedWealthRank = selectWealthRank;
        return fragment;
    }

    /**
     * Asks the adapter for the fragment at this position. Only the two rank item types expose a
     * recycler view. Any other fragment, a non-state adapter or a null view leaves the current
     * binding unchanged.
     */
    private void bindScrollViewForVerticalSlideDismiss(int position) {
        if(mViewPager.getAdapter() instanceof FragmentStatePagerAdapter) {
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
            Fragment fragment = adapter.getItem(position);
            if (fragment instanceof RankItemFragment) {
                View recyclerView = ((RankItemFragment) fragment).getRecyclerView();
                if (recyclerView != null) {
                    bindSubScrollerView(recyclerView);
                }
            } else if (fragment instanceof RankItemGuardianFragment) {
                View recyclerView = ((RankItemGuardianFragment) fragment).getRecyclerView();
                if (recyclerView != null) {
                    bindSubScrollerView(recyclerView);
                }
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_gift_rank;
    }

    public IEntHallRoom.IView getRootComponent() {
        return mRootComponent;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        trackDisplay();
        mTab = (LiveTabIndicator) findViewById(R.id.live_ent_indicator);
        mViewPager =(ViewPager) findViewById(R.id.live_ent_view_pager);
        mUnKnowView = (ImageView) findViewById(R.id.live_ent_unKnow);
        // The limit of 4 is above the largest page count of 3, so pages once created stay alive
        // while switching tabs.
        mViewPager.setOffscreenPageLimit(4);

        mTab.setTitles(mIsRadioMode ? THREE_TAB_TITLE : TWO_TAB_TITLE);
        mTab.setOnTabClickListener(new LiveTabIndicator.ITabClickListener() {
            @Override
            public void onTabClicked(int oldPosition, int newPosition) {
                // Re-tapping the selected tab neither moves the pager nor sends a tracking event.
                if (oldPosition == newPosition) {
                    return;
                }

                if (mViewPager != null) {
                    mViewPager.setCurrentItem(newPosition);
                }
                trackClickTab(newPosition);
            }
        });

        mUnKnowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startRankUnKnowFragment();
            }
        });

        // mRootComponent is handed over here; a later setRootComponent call on this fragment does
        // not reach the adapter.
        mCurrentRoomAdapter = new RankViewPagerAdapter(getChildFragmentManager(), mRoomId);
        mCurrentRoomAdapter.setDesc("娱乐厅榜单页");
        mCurrentRoomAdapter.setRoomComponent(mRootComponent);

        mCurrentRoomAdapter.setData(mIsRadioMode ? REQUEST_RADIO_ROOM : REQUEST_ENT_ROOM);
        // The listener is registered before the adapter is attached, so selections made after the
        // adapter is set are caught.
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        if (mViewPager != null) {
            mViewPager.setAdapter(mCurrentRoomAdapter);
        }

        // The initial page gets no onPageSelected callback, so it is bound here. The delay lets
        // that page create its view first, because getRecyclerView may return null before then.
        // The index matches the page chosen in the block below.
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsRadioMode && mSelectedWealthRank) {
                    bindScrollViewForVerticalSlideDismiss(1);
                } else {
                    bindScrollViewForVerticalSlideDismiss(0);
                }
            }
        }, 500L);

        // Posting to the tab's queue lets the pager take the adapter before switching.
        // setCurrentItem(1) then fires onPageSelected, which moves the tab highlight to 1.
        if (mIsRadioMode && mSelectedWealthRank) {
            // 之后切换
            mTab.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(1);
                }
            });
        }

    }

    /**
     * The help page is added over live_ent_rootView in the child fragment manager with a
     * back-stack entry, which is what onBackPressed pops. Failures while committing are caught and
     * only printed.
     */
    final void startRankUnKnowFragment() {
        try {
            RankUnKnowContentDialogFragment fragment = new RankUnKnowContentDialogFragment();

            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.host_slide_in_right, 0)
                    .add(R.id.live_ent_rootView, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops only the topmost child entry, by its id and inclusively, and consumes the back
        // press. With an empty stack it returns false, leaving the press to the caller.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack(getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        v.getId();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅榜单弹窗";
    }

    /**
     * The listener is removed with the view because initUi adds a new one each time the view is
     * built.
     */
    @Override
    public void onDestroyView() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        super.onDestroyView();
    }

    public void setRootComponent(IEntHallRoom.IView rootComponent) {
        mRootComponent = rootComponent;
    }

    /**
     * The tab's title is sent as the "Item" value, for example "守护榜" for position 0 in radio mode.
     * The event is sent only when base attribute data exists, and any exception, including a bad
     * index, is caught.
     */
    private void trackClickTab(int newPosition) {
        try {
            String type = mIsRadioMode ? THREE_TAB_TITLE[newPosition] : TWO_TAB_TITLE[newPosition];
            if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
                LiveBaseAttributeRecord.getInstance().getBaseTrace()
                        .setMetaId(15789)
                        .setServiceId("dialogClick")
                        .put("currPage", "fmMainScreen")
                        .put("Item", type)
                        .a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sent from initUi each time the view is built, and only when base attribute data is
     * available.
     */
    private void trackDisplay() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15788)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .a();
        }
    }
}

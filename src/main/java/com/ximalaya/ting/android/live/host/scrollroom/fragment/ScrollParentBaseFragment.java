/*
 * Hosts live rooms in a horizontally paged LiveScrollViewPager and reuses one child fragment per
 * room type rather than one per page. onPageSelected records the scroll direction and reads the
 * current room from LiveScrollDataLoader. When scrolling settles on a new item,
 * onPageScrollStateChanged calls showCurrentRoom, which swaps in that type's fragment through the
 * child FragmentManager. ParentLifecycleCallbacks then attaches the fragment's view to the current
 * page. The room fragment reports detail results back through IRoomDetailRequestListener, and
 * those results can lock scrolling or jump the pager one page further.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.framework.view.FixedSpeedScroller;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.live.host.fragment.IRoomDetailRequestListener;
import com.ximalaya.ting.android.live.host.scrollroom.model.SimpleRecommendLive;
import com.ximalaya.ting.android.live.host.scrollroom.request.LiveScrollDataLoader;
import com.ximalaya.ting.android.live.host.scrollroom.view.LiveScrollViewPager;
import com.ximalaya.ting.android.live.host.scrollroom.view.SlideRoomAdapter;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;
import com.ximalaya.ting.android.live.host.util.LiveViewUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ScrollParentBaseFragment extends BaseFragment2 implements LiveScrollDataLoader.IPoolUpdateCallback, ViewPager.OnPageChangeListener, View.OnClickListener, IRoomDetailRequestListener {

    public final static String TAG = "ScrollParentBaseFragment";

    protected LiveScrollViewPager viewPager;
    protected SlideRoomAdapter pagerAdapter;
    /**
     * Protected so a subclass can swap the factory before showCurrentRoom first runs.
     */
    protected ISlideRoomCreator fragmentCreator = new SlideRoomCreatorImpl();
    /**
     * Item at which the last room switch happened; -1 means none yet, so the next idle state
     * always switches.
     */
    protected int lastPageIndex = -1;
    protected BaseScrollRoomFragment currentFragment;
    protected int selectedPosition;
    /**
     * Position selected before the current one; onDetailRequestError compares against it to pick
     * which way to jump.
     */
    protected int previousPosition;
    protected boolean isPageIdle;
    private boolean isScrollingForward;
    protected boolean hasMoreRooms;
    protected SimpleRecommendLive currentRoom;

    public long roomId;
    protected int playSource;
    /**
     * Keyed by SimpleRecommendLive.type, so consecutive rooms of the same type share one fragment.
     */
    protected ArrayMap<Integer, PageHolder> fragmentHolders = new ArrayMap<>();
    /**
     * Reverse index of fragmentHolders, used by ParentLifecycleCallbacks to find the holder from
     * the fragment it is notified about.
     */
    ArrayMap<Fragment, PageHolder> holdersByFragment = new ArrayMap<>();

    FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new ParentLifecycleCallbacks(this);
    /**
     * Host-requested scroll lock; it is applied in initUi and checked in onDetailRequestSuccess
     * before scrolling is re-enabled.
     */
    boolean noScrollLocked;

    protected void showCurrentRoom() {
        if (currentRoom == null) {
            return;
        }
        // Without a current room this method does nothing, so nothing changes until onPageSelected
        // has read one.
        PageHolder holder = fragmentHolders.get(currentRoom.type);
        if (holder == null || holder.fragment == null) {
            holder = new PageHolder();
            holder.fragment = (BaseScrollRoomFragment) fragmentCreator.create(currentRoom, playSource);
            holder.position = currentRoom.type;
            viewPager.addOnPageChangeListener(holder.fragment);
            fragmentHolders.put(currentRoom.type, holder);
            holdersByFragment.put(holder.fragment, holder);
        } else {
            // If the same fragment is already shown, no transaction runs; onRoomLoaded only moves
            // its existing view onto the new page.
            if (currentFragment == holder.fragment) {
                onRoomLoaded(currentRoom.roomId, -1, null);
                return;
            }
            // Removing before adding keeps exactly one registration of the fragment as a page
            // listener.
            viewPager.removeOnPageChangeListener(holder.fragment);
            viewPager.addOnPageChangeListener(holder.fragment);
        }
        // This must run before currentFragment is reassigned, because removeCurrentFragment acts
        // on whatever currentFragment holds.
        removeCurrentFragment();
        currentFragment = holder.fragment;
        currentFragment.setRoomDetailListener(this);
        // Added with no container, so ParentLifecycleCallbacks places the view.
        // commitAllowingStateLoss lets the switch proceed even after state has been saved.
        getChildFragmentManager().beginTransaction().add(currentFragment, "XM_LIVE").commitAllowingStateLoss();
    }

    protected void removeCurrentFragment() {
        if (currentFragment != null && currentFragment.isAdded()) {
            // The view is detached right away rather than on commit, so the page group releases it
            // before the new fragment's view arrives.
            View view = currentFragment.getView();
            viewPager.removeOnPageChangeListener(currentFragment);
            if (view != null) {
                LiveViewUtil.removeFromParent(view);
            }
            getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        }
    }

    final void alignScrollToPage() {
        int screenWidth = BaseUtil.getScreenWidth(mContext);
        // Example: with scrollX 2150 and width 1080, the offset is 1070 and scrolling back by it
        // lands on 1080. A negative scrollX gives a negative remainder, so the correction is then
        // positive.
        int scrollxOffset = viewPager.getScrollX() % screenWidth;
        if (Math.abs(scrollxOffset) > 0) {
            viewPager.scrollBy(-scrollxOffset, 0);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_slide_room_fra;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        viewPager = (LiveScrollViewPager) findViewById(R.id.live_slide_vp);
        viewPager.addOnPageChangeListener(this);
        // Page flings animate over 600 ms with an overshoot of tension 1.0.
        FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(getContext(), new OvershootInterpolator(1.0f));
        fixedSpeedScroller.setmDuration(600);
        ViewUtil.setViewPagerScroller(viewPager, fixedSpeedScroller);
        viewPager.setScrollDataPool(new ScrollPagerCallback(this));
        viewPager.setScrollListener(new ScrollTouchListener(this));
        // Applies any lock stored by setNoScroll before the view existed.
        viewPager.setNoScroll(noScrollLocked);
    }

    @Override
    protected void loadData() {
        doAfterAnimation(new ReadyHandler(this));
    }

    protected void setupPager() {
        pagerAdapter = new SlideRoomAdapter(mActivity);
        // Keeps up to five pages on each side of the current item alive in the ViewPager.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        LiveScrollDataLoader.e().a(this);
    }

    /**
     * Resets the loader and the pager to item 10000, then drives the same callbacks a real swipe
     * would.
     */
    protected void resetToCenter() {
        LiveScrollDataLoader.e().n();
        LiveScrollDataLoader.e().a(roomId);
        LiveScrollDataLoader.e().c(playSource);
        // Since selectedPosition already equals 10000, the onPageSelected(10000) call below takes
        // neither direction branch and only reads the current room.
        selectedPosition = 10000;
        // With lastPageIndex at -1, the explicit idle call below always reaches showCurrentRoom
        // and then sets lastPageIndex to 10000.
        lastPageIndex = -1;
        viewPager.setCurrentItem(10000, false);
        LiveScrollDataLoader.e().b(0);
        LiveScrollDataLoader.e().l();
        onPageSelected(10000);
        onPageScrollStateChanged(0);
        LiveScrollDataLoader.e().b();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public boolean onBackPressed() {
        // The current room fragment gets the first chance to consume back.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are unboxed from objects, so a missing value throws and is caught. That leaves
        // the field at its default 0, while a roomId read earlier stays set.
        try {
            roomId = (long) LiveHostFragmentUtil.getFragmentArgument(this, "roomId");
            playSource = (int) LiveHostFragmentUtil.getFragmentArgument(this, "playSource");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false means only direct children of this fragment are observed.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveScrollDataLoader.e().n();
        LiveScrollDataLoader.e().b(this);
        LiveScrollDataLoader.e().m();
    }

    @Override
    public void onDetailRequestError(long roomId, int status, int code, String msg) {
        // Ignores errors for rooms other than the one now shown, such as a late reply after the
        // user moved on.
        if (canUpdateUi() && this.currentRoom.roomId == roomId) {
            // Scrolling stays locked until a later onDetailRequestSuccess re-enables it.
            viewPager.setNoScroll(true);
            int index = LiveScrollDataLoader.e().c();
            int size = LiveScrollDataLoader.e().a();
            boolean hasMore = LiveScrollDataLoader.e().i();
            if (index >= size - 1 && hasMore) {

            } else if (code == 2930) {
                //跳过该房间，切到相邻页
                LiveScrollDataLoader.e().c(roomId);
                int currentItem = viewPager.getCurrentItem();
                // The jump continues the last direction: with previousPosition 10000 and current
                // item 10001, it goes to 10002; from 9999 it goes to 9998.
                if (currentItem >= previousPosition) {
                    currentItem += 1;
                } else if (currentItem < previousPosition) {
                    currentItem -= 1;
                }
                viewPager.setCurrentItem(currentItem, false);
                // The explicit idle call runs the room-switch check for the item just jumped to.
                onPageScrollStateChanged(0);
            }
        }
    }

    @Override
    public void onDetailRequestSuccess(IRoomDetail detail) {
        if (detail != null) {
            // A lock set through setNoScroll wins over re-enabling scrolling here.
            if (!noScrollLocked) {
                viewPager.setNoScroll(false);
            }
            //如果关播了，继续滑动
            if (detail.getStatus() == 9) {
                return;
            }
            // Reached only for statuses other than 9. On true the current room is re-read and
            // shown again; either way a debug toast is shown.
            if (LiveScrollDataLoader.e().a(isScrollingForward)) {
                CustomToast.showDebugFailToast("直播已停止，进入下一个直播间");
                onPageSelected(lastPageIndex);
                showCurrentRoom();
            } else {
                CustomToast.showDebugFailToast("直播已停止,没有更多直播");
            }

        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }

    //position完全回到某页的回调
    @Override
    public void onPageScrollStateChanged(int state) {
        // The pager item is read after the adapter update and compared with lastPageIndex to
        // detect a real page change.
        pagerAdapter.setFocusPosition(state);
        int currentItem = viewPager.getCurrentItem();
        //滑动停止且页面变化时才切换房间
        if (lastPageIndex != currentItem && state == ViewPager.SCROLL_STATE_IDLE) {
            showCurrentRoom();
            // Updated only after the switch, so intermediate states such as dragging never trigger
            // it.
            lastPageIndex = currentItem;
        }
        isPageIdle = (state == ViewPager.SCROLL_STATE_IDLE);
    }

    //position当前选中
    @Override
    public void onPageSelected(int position) {
        SimpleRecommendLive outRoom = null;
        // Example: with selectedPosition 10000, position 9999 is backward and 10001 is forward; an
        // equal position changes no direction.
        if (position < selectedPosition) {
            isScrollingForward = false;
            LiveScrollDataLoader.e().b(false);
            LiveScrollDataLoader.e().k();
            outRoom = LiveScrollDataLoader.e().f();
        } else if (position > selectedPosition) {
            LiveScrollDataLoader.e().b(true);
            LiveScrollDataLoader.e().j();
            outRoom = LiveScrollDataLoader.e().g();
            isScrollingForward = true;
        }
        // Read after any direction step so it reflects the loader's state for the new position.
        currentRoom = LiveScrollDataLoader.e().d();
        onRoomChanged(currentRoom, outRoom);
        // previousPosition takes the old selection before selectedPosition advances; the error
        // jump relies on this pair.
        previousPosition = selectedPosition;
        selectedPosition = position;
        pagerAdapter.setCurrentPosition(selectedPosition);
        XmLogger2.log("xm_log", "onPageSelected " + position + " current roomId ");
        hasMoreRooms = LiveScrollDataLoader.e().i();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onPoolChanged() {
        XmLogger2.info("XM_LIVE", "onPoolChanged ");
    }


    @Override
    protected String getPageLogicName() {
        return "LiveScrollRoomFragment";
    }

    /**
     * Does nothing unless homeOverflow is true.
     */
    final void handleNoMoreRooms(boolean homeOverflow) {
        if (homeOverflow) {
            CustomToast.showFailToast("没有更多直播");
            LiveScrollDataLoader.e().b();
        }
    }

    /**
     * Always false here; subclasses can override it.
     */
    public boolean canScrollToNext() {
        return false;
    }

    /**
     * Only stores the flag; the pager reads it in initUi and onDetailRequestSuccess.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScrollLocked = noScroll;
    }

    protected void addViewToCurrentPage(View view) {
        // The page view found for the current pager item is cast to ViewGroup, so adapter pages
        // must be ViewGroups.
        LiveViewUtil.attachToGroup(view, (ViewGroup) pagerAdapter.findViewByPosition(viewPager.getCurrentItem()));
    }

    /**
     * The parameters are not read; the holder is found through currentRoom.type, and its stored
     * view is moved onto the current page.
     */
    public void onRoomLoaded(long roomId, long inRoomId, Bundle extras) {
        PageHolder holder = fragmentHolders.get(currentRoom.type);
        LiveViewUtil.removeFromParent(holder.view);
        addViewToCurrentPage(holder.view);
    }

    /**
     * Empty hook called from onPageSelected with the new room and the room scrolled away from,
     * which stays null when the position did not change.
     */
    protected void onRoomChanged(SimpleRecommendLive curRoom, SimpleRecommendLive outRoom) {

    }


    /**
     * FrameLayout whose onDraw catches and prints any exception from drawing instead of letting it
     * propagate.
     */
    public static class OnDrawErrorFrameLayout extends FrameLayout {
        public OnDrawErrorFrameLayout(@NonNull Context context) {
            super(context);
        }

        public OnDrawErrorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public OnDrawErrorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            try {
                super.onDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Links a room type's fragment with its created view. The private constructor means only the
     * enclosing class creates holders, and ParentLifecycleCallbacks fills view.
     */
    static class PageHolder {
        /**
         * Set to the room type used as the fragmentHolders key.
         */
        private int position;
        View view;
        private BaseScrollRoomFragment fragment;

        private PageHolder() {
        }
    }
}

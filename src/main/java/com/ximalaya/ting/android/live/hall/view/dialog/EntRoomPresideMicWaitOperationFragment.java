/*
 * Holds the host's mic-wait management panel: a tab bar over a ViewPager of EntRoomMicWaitFragment
 * pages and a settings icon. onCreate reads the mode from the arguments. initUi builds the adapter
 * over the shared mMyTabList and the current mRootComponent, so setRootComponent has to be called
 * before the view is created. loadData then fills the tab list for the mode: two tabs for mode 2
 * and one tab otherwise. Wait-list messages arriving from outside pass through the two onReceive
 * methods, which choose a tab index and forward the message to the fragment the adapter holds at
 * that index.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseFragmentPagerAdapter;
import com.ximalaya.ting.android.live.common.view.widget.LiveTabLayout;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.hall.fragment.EntRoomMicWaitFragment;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EntRoomPresideMicWaitOperationFragment extends BaseVerticalSlideContentFragment {
    /**
     * Index 0 in both arrays is the application-list tab. Only guest mode has a second tab, at
     * index 1.
     */
    private static final String[] TITLES_NORMAL_MODE = {"连线申请"};
    private static final String[] TITLES_GUEST_MODE = {"连线申请", "嘉宾上座"};

    private LiveTabLayout mTabLayout;
    private ViewPager mViewPager;
    private MicWaitFragmentAdapter mFragmentAdapter;
    private int mEntMode;
    /**
     * The adapter copies this value when initUi builds it, so setting it later does not reach the
     * pages.
     */
    private IEntHallRoom.IView mRootComponent;
    private ImageView mIvSetting;
    /**
     * The adapter is given this same list instance, so rebuilding it in loadData changes the
     * adapter's data directly.
     */
    private List<MyTab> mMyTabList = new ArrayList<>();

    /**
     * The mode is stored in the arguments Bundle, so it is read back in onCreate even when the
     * fragment is recreated.
     */
    public static EntRoomPresideMicWaitOperationFragment newInstance(int entMode) {
        Bundle args = new Bundle();
        args.putInt("key_ent_mode", entMode);
        EntRoomPresideMicWaitOperationFragment fragment = new EntRoomPresideMicWaitOperationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_dialog_ent_preside_operation;
    }

    @Override
    protected void initUi(Bundle bundle) {
        mIvSetting = (ImageView) findViewById(R.id.live_iv_setting);
        mTabLayout = (LiveTabLayout) findViewById(R.id.live_tab);
        mViewPager = (ViewPager) findViewById(R.id.live_view_pager);
        mTabLayout.setViewPager(mViewPager);
        mFragmentAdapter = new MicWaitFragmentAdapter(getChildFragmentManager(), mMyTabList, mRootComponent);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When a page is selected, its list is passed to bindSubScrollerView. The call is
                // skipped when the page is of another type or has no RecyclerView yet.
                Fragment item = mFragmentAdapter.getItem(position);
                if (item instanceof EntRoomMicWaitFragment) {
                    RecyclerView subScrollView = ((EntRoomMicWaitFragment) item).getRecyclerView();
                    if (subScrollView != null) {
                        bindSubScrollerView(subScrollView);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                // The dialog is dismissed even when no root component is set, in which case no
                // seat panel opens.
                if (mRootComponent != null) {
                    mRootComponent.showSeatOperatePanel(null, 7);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void loadData() {
        // Mode 2 gets two tabs and a visible settings icon. Mode 1 gets one tab with the icon
        // invisible but still taking space. Any other mode gets one tab with the icon visible.
        if (mEntMode == 2) {
            mTabLayout.setTitle(TITLES_GUEST_MODE);
            // The adapter is attached while the list may still be empty; the notifyDataSetChanged
            // call below then updates the page count to the rebuilt list.
            mViewPager.setAdapter(mFragmentAdapter);
            buildGuestModeTabItem();
            mIvSetting.setVisibility(View.VISIBLE);
        } else if (mEntMode == 1) {
            mTabLayout.setTitle(TITLES_NORMAL_MODE);
            mViewPager.setAdapter(mFragmentAdapter);
            buildNormalModeTabItem();
            mIvSetting.setVisibility(View.INVISIBLE);
        } else {
            mTabLayout.setTitle(TITLES_NORMAL_MODE);
            mViewPager.setAdapter(mFragmentAdapter);
            buildNormalModeTabItem();
            mIvSetting.setVisibility(View.VISIBLE);
        }
        mFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without the key, the mode falls back to 0 and the panel shows
            // normal-mode tabs.
            mEntMode = bundle.getInt("key_ent_mode", 0);
        } else {
            mEntMode = 0;
        }
    }

    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp response) {
        // Messages that arrive before initUi has built the adapter, or after the UI can no longer
        // be updated, are dropped.
        if (!canUpdateUi() || mFragmentAdapter == null) {
            return;
        }
        if (response != null) {
            if (mEntMode == 2) {
                // In guest mode a wait type of 1 goes to the guest tab at index 1 and any other
                // value goes to index 0. Outside guest mode everything goes to index 0, because
                // only one tab exists.
                if (response.mWaitType == 1) {
                    dispatchWaitUserListNotifyMessage(1, response);
                } else {
                    dispatchWaitUserListNotifyMessage(0, response);
                }
            } else {
                dispatchWaitUserListNotifyMessage(0, response);
            }
        }
    }

    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage response) {
        if (!canUpdateUi() || mFragmentAdapter == null) {
            return;
        }
        // Updates without a wait user are ignored. Routing follows the same rule as the list
        // message but reads mUserType.
        if (response != null && response.mWaitUser != null) {
            if (mEntMode == 2) {

                if (response.mUserType == 1) {
                    dispatchWaitUserNotifyMessage(1, response);
                } else {
                    dispatchWaitUserNotifyMessage(0, response);
                }

            } else {
                dispatchWaitUserNotifyMessage(0, response);
            }
        }
    }

    private void buildNormalModeTabItem() {
        // The list is cleared first, so calling loadData again does not add duplicate tabs.
        mMyTabList.clear();
        for (int i = 0; i < TITLES_NORMAL_MODE.length; i++) {
            MyTab myTab = new MyTab();
            myTab.mTitle = TITLES_NORMAL_MODE[i];
            mMyTabList.add(myTab);
        }
    }

    private void buildGuestModeTabItem() {
        mMyTabList.clear();
        for (int i = 0; i < TITLES_GUEST_MODE.length; i++) {
            MyTab myTab = new MyTab();
            myTab.mTitle = TITLES_GUEST_MODE[i];
            mMyTabList.add(myTab);
        }
    }

    private void dispatchWaitUserListNotifyMessage(int guestMode, CommonEntWaitUserRsp response) {
        // This is null when the tab's fragment was never created or has already been destroyed,
        // and then the message is lost.
        EntRoomMicWaitFragment fragmentAt = mFragmentAdapter.getFragmentAt(guestMode);
        if (fragmentAt != null) {
            fragmentAt.onReceiveWaitUserListNotifyMessage(response);
        }
    }

    private void dispatchWaitUserNotifyMessage(int guestMode, CommonEntWaitUserUpdateMessage response) {
        EntRoomMicWaitFragment fragmentAt = mFragmentAdapter.getFragmentAt(guestMode);
        if (fragmentAt != null) {
            fragmentAt.onReceiveWaitUserNotifyMessage(response);
        }
    }

    public void setRootComponent(IEntHallRoom.IView rootComponent) {
        mRootComponent = rootComponent;
    }

    @Override
    protected String getPageLogicName() {
        return "EntRoomPresideMicWaitOperationFragment";
    }

    static class MicWaitFragmentAdapter extends BaseFragmentPagerAdapter<MyTab> {
        /**
         * Maps a page position to the holder of the fragment created for it. Entries are added in
         * getFragmentByData and removed in destroyItem.
         */
        private SparseArray<TabFragmentHolder> mFragmentHolderMap = new SparseArray<>();
        private IEntHallRoom.IView mRoomComponent;

        public MicWaitFragmentAdapter(FragmentManager fm, List<MyTab> mData, IEntHallRoom.IView component) {
            super(fm, mData);
            mRoomComponent = component;
        }

        @Override
        protected Fragment getFragmentByData(List<MyTab> datas, int position) {
            // Position 1 creates a guest-type list (1) and every other position creates type 0,
            // which matches the indexes the dispatch methods use.
            EntRoomMicWaitFragment micWaitFragment = EntRoomMicWaitFragment.newMicWaitInstance(position == 1 ? 1 : 0);
            micWaitFragment.setRootComponent(mRoomComponent);
            TabFragmentHolder fragmentHolder = new TabFragmentHolder();
            // A weak reference is used, so this holder does not keep a destroyed fragment alive;
            // getFragment can then return null.
            fragmentHolder.mFragmentWeakReference = new WeakReference<>(micWaitFragment);
            fragmentHolder.mTitle = getPageTitle(position);
            mFragmentHolderMap.put(position, fragmentHolder);
            return micWaitFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the tab list gets a null title.
            if (position < mData.size()) {
                return mData.get(position).mTitle;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mFragmentHolderMap.remove(position);
        }

        public EntRoomMicWaitFragment getFragmentAt(int index) {
            // This returns null for an empty tab list, an index out of range, or a map that has no
            // holders yet.
            if (!ToolUtil.isEmptyCollects(mData) && index >= 0 && index < mData.size() && (mFragmentHolderMap != null) && (mFragmentHolderMap.size() > 0)) {
                TabFragmentHolder holder = mFragmentHolderMap.get(index);
                if (holder == null) return null;
                // The current title of the position is passed in, so a holder made for an older
                // tab list with a different title there is not returned.
                return holder.getFragment(getPageTitle(index));
            }
            return null;
        }

        static class TabFragmentHolder {
            public WeakReference<EntRoomMicWaitFragment> mFragmentWeakReference;
            public CharSequence mTitle;

            public EntRoomMicWaitFragment getFragment(CharSequence title) {
                // The fragment is returned only when the stored title is non-empty and equal to
                // the given one. For example, a holder titled "嘉宾上座" asked with "连线申请" returns
                // null.
                if (mFragmentWeakReference != null && !TextUtils.isEmpty(mTitle) && TextUtils.equals(mTitle, title)) {
                    return mFragmentWeakReference.get();
                }
                return null;
            }
        }
    }

    /**
     * Holds one tab's title and serves as the data item of the pager adapter.
     */
    static class MyTab {
        public String mTitle;
    }
}

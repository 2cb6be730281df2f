/*
 * Builds a vertical slide-out panel holding a ViewPager of mic waiting-list tabs, and routes live
 * waiting-user messages to the matching tab. onCreate reads the room mode from the arguments, and
 * setRootComponent must be called before initUi, which needs it right away to decide on the
 * leave-mic button and to build the adapter. loadData then fills the shared tab list, two tabs in
 * mode 2 and one otherwise, and refreshes the pager. Incoming messages are sent by type to a tab
 * position, and the adapter finds that position's live fragment through a map of weakly held
 * fragments. Messages whose tab was not built or whose fragment is gone are dropped.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.base.adapter.ListFragmentPagerAdapter;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.fragment.EntRoomMicWaitFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom.IView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EntRoomPresideMicWaitOperationFragment extends BaseVerticalSlideContentFragment {

    private ViewPager mViewPager;
    private static final String[] TITLES_GUEST_MODE = new String[] {
            "连线申请", "嘉宾上座"
    };
    private static final String[] TITLES_NORMAL_MODE = new String[] {
            "连线申请"
    };
    /**
     * Filled by buildNormalModeTabItem and given to the adapter, which reads titles and its size
     * from it.
     */
    private final List<MyTab> mMyTabList = new ArrayList<>();

    private MicWaitFragmentAdapter mFragmentAdapter;
    private IView mRootComponent;
    /**
     * Only attached if set before initUi runs; a later call has no effect on the button.
     */
    private View.OnClickListener mLeaveMicClickListener;
    /**
     * 0 when no arguments were given; 2 builds the two-tab layout, and any other value builds one
     * tab.
     */
    private int mEntMode; // 房间类型

    private static final String KEY_MODE = "key_ent_mode";
    public static EntRoomPresideMicWaitOperationFragment newInstance(int entMode) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE, entMode);
        EntRoomPresideMicWaitOperationFragment fragment = new EntRoomPresideMicWaitOperationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.live_dialog_conch_ent_preside_operation;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The button is made visible only when the room mode is 9, the user is owner or preside,
        // and the user is on mic or is the preside; in every other case it keeps its layout
        // visibility.
        if (mRootComponent.getRoomMode() == 9) {
            if(mRootComponent.isCurrentOwnerOrPreside() && (mRootComponent.isCurrentLoginUserOnMic() || mRootComponent.isCurrentLoginUserPreside())) {
                TextView view = (TextView)findViewById(R.id.live_view_leave_mic);
                view.setVisibility(View.VISIBLE);
                if (mLeaveMicClickListener != null) {
                    view.setOnClickListener(mLeaveMicClickListener);
                }
            }
        }
        mViewPager = (ViewPager) findViewById(R.id.live_view_pager);
        mFragmentAdapter = new MicWaitFragmentAdapter(getChildFragmentManager(), mMyTabList, mRootComponent);
        // Each time a page is selected, its list's RecyclerView is handed to bindSubScrollerView,
        // so the slide container works with the list on the visible tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment = mFragmentAdapter.getItem(position);
                if (fragment instanceof EntRoomMicWaitFragment) {
                    RecyclerView recyclerView = ((EntRoomMicWaitFragment) fragment).getRecyclerView();
                    if (recyclerView != null) {
                        bindSubScrollerView(recyclerView);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        // The adapter is set while the tab list is still empty; the tabs are then built and
        // notifyDataSetChanged makes the pager pick them up.
        mViewPager.setAdapter(mFragmentAdapter);
        buildNormalModeTabItem();
        mFragmentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mEntMode = arguments.getInt(KEY_MODE, 0);
        } else {
            mEntMode = 0;
        }
    }

    private void buildNormalModeTabItem() {
        mMyTabList.clear();
        // For example, mode 2 gives tabs 0 and 1 with both titles, while mode 0 gives only tab 0.
        for (String title : mEntMode == 2 ? TITLES_GUEST_MODE : TITLES_NORMAL_MODE) {
            MyTab myTab = new MyTab();
            myTab.mTitle = title;
            mMyTabList.add(myTab);
        }
    }

    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp message) {
        // Ignored before initUi has created the adapter, once the UI can no longer be updated, or
        // for a null message.
        if (!canUpdateUi() || mFragmentAdapter == null || message == null) {
            return;
        }
        // In mode 2, wait type 1 targets tab 1 and every other type targets tab 0. In other modes,
        // everything targets tab 0. If a target tab was not built, it resolves to null and the
        // message is dropped.
        if (mEntMode == 2) {
            if (message.mWaitType == 1) {
                dispatchWaitUserListNotifyMessage(1, message);
            } else {
                dispatchWaitUserListNotifyMessage(0, message);
            }
        } else {
            dispatchWaitUserListNotifyMessage(0, message);
        }
    }

    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        // Also dropped when the update carries no waiting user; the routing by user type follows
        // the same rule as the list message.
        if (!canUpdateUi() || mFragmentAdapter == null || message == null || message.mWaitUser == null) {
            return;
        }

        if (mEntMode == 2) {
            if (message.mUserType == 1) {
                dispatchWaitUserNotifyMessage(1, message);
            } else {
                dispatchWaitUserNotifyMessage(0, message);
            }
        } else {
            dispatchWaitUserNotifyMessage(0, message);
        }
    }

    private void dispatchWaitUserListNotifyMessage(int position, CommonEntWaitUserRsp message) {
        // Null when the position is out of range, the tab was never created or was destroyed, its
        // title changed, or the fragment was collected.
        EntRoomMicWaitFragment fragment = mFragmentAdapter.getFragmentAt(position);
        if (fragment != null) {
            fragment.onReceiveWaitUserListNotifyMessage(message);
        }
    }

    private void dispatchWaitUserNotifyMessage(int position, CommonEntWaitUserUpdateMessage message) {
        EntRoomMicWaitFragment fragment = mFragmentAdapter.getFragmentAt(position);
        if (fragment != null) {
            fragment.onReceiveWaitUserNotifyMessage(message);
        }
    }

    public void setLeaveMicClickListener(View.OnClickListener leaveMicClickListener) {
        mLeaveMicClickListener = leaveMicClickListener;
    }


    /**
     * Carries only the page title shown by the pager.
     */
    static class MyTab {
        public String mTitle;
    }

    /**
     * Alongside the base pager adapter, keeps a position-to-holder map so messages can reach the
     * fragment created for each position.
     */
    static class MicWaitFragmentAdapter extends ListFragmentPagerAdapter<MyTab> {
        private SparseArray<TabFragmentHolder> mFragmentHolderMap = new SparseArray<>();
        private IView mRoomComponent;

        public MicWaitFragmentAdapter(FragmentManager fm, List<MyTab> data, IView roomComponent) {
            super(fm, data);
            mRoomComponent = roomComponent;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Dropping the holder here keeps getFragmentAt from returning a fragment the pager has
            // destroyed.
            mFragmentHolderMap.remove(position);
        }

        @Override
        protected Fragment getFragmentByData(List<MyTab> list, int position) {
            // Position 1 gets list type 1 and any other position type 0, which matches the routing
            // used for messages in mode 2.
            EntRoomMicWaitFragment fragment = EntRoomMicWaitFragment.createForListAndMode(
                    position == 1 ? 1 : 0,
                    mRoomComponent.getRoomMode()
            );
            fragment.setRootComponent(mRoomComponent);
            TabFragmentHolder tabFragmentHolder = new TabFragmentHolder();
            // Weakly held so the map does not keep a removed fragment alive.
            tabFragmentHolder.mFragmentWeakReference = new WeakReference<>(
                    fragment);
            // The title at creation is stored so a later lookup can check that the tab at this
            // position is still the same one.
            tabFragmentHolder.mTitle = getPageTitle(position);
            mFragmentHolderMap.put(position, tabFragmentHolder);
            return fragment;
        }

        static class TabFragmentHolder {
            public WeakReference<EntRoomMicWaitFragment> mFragmentWeakReference;
            public CharSequence mTitle;

            public EntRoomMicWaitFragment getFragment(CharSequence title) {
                // Null when there is no reference, the stored title is empty, or it differs from
                // the title now at that position.
                if (mFragmentWeakReference == null || TextUtils.isEmpty(mTitle) || !TextUtils.equals(mTitle, title)) {
                    return null;
                }
                return mFragmentWeakReference.get();
            }
        }

        public EntRoomMicWaitFragment getFragmentAt(int position) {
            // Guards the range and empty state before reading the map, so callers can pass any
            // position.
            if (ToolUtil.isEmptyCollects(mData) || position < 0 || position >= mData.size()) {
                return null;
            }

            if (mFragmentHolderMap == null || mFragmentHolderMap.size() <= 0) {
                return null;
            }

            TabFragmentHolder holder = mFragmentHolderMap.get(position);
            if (holder == null) {
                return null;
            }
            return holder.getFragment(getPageTitle(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of the tab list give null instead of throwing.
            if (position < mData.size()) {
                return mData.get(position).mTitle;
            } else {
                return null;
            }
        }
    }

    @Override
    protected String getPageLogicName() {
        return "EntRoomPresideMicWaitOperationFragment";
    }

    /**
     * Must be set before initUi; both the leave-mic check and the adapter's fragment setup depend
     * on it.
     */
    public void setRootComponent(IView rootComponent) {
        mRootComponent = rootComponent;
    }
}

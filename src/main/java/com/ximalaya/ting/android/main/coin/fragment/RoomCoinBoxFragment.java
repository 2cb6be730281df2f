/*
 * Shows the coin box tasks for a room as a bottom dialog with a three-column grid. onCreate reads
 * the room id and registers with CoinTaskTimingManager, and onDestroy unregisters, so listener
 * callbacks arrive only between the two. loadData asks the manager for the list once. Later lists
 * come through the manager's callbacks. Both paths go through update, which builds the adapter on
 * the first non-empty list and swaps its data after that.
 */
package com.ximalaya.ting.android.main.coin.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.GridSpacingItemDecoration;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.main.coin.manager.ICoinLoadListener;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 领金币宝箱窗口
 */
public class RoomCoinBoxFragment extends BaseCustomDialogFragment implements ICoinLoadListener {
    protected RecyclerView mRecyclerView;

    protected long mRoomId;

    /**
     * Null until update first gets a non-empty list; the null checks in update and
     * onBoxOpenSuccess depend on that.
     */
    protected RoomCoinBoxAdapter mRoomCoinBoxAdapter;

    /**
     * Stores the room id under the "roomId" key, the same key onCreate reads. Without it mRoomId
     * stays 0, and the adapter receives 0.
     */
    public static RoomCoinBoxFragment newRoomCoinBoxFragment(long roomId) {
        RoomCoinBoxFragment fragment = new RoomCoinBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_conch_room_coin_box;
    }

    @Override
    public boolean canSwapVertical() {
        return true;
    }

    @Override
    public BaseCustomDialogFragment.DialogParams getCustomLayoutParams() {
        DialogParams layoutParams = super.getCustomLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.animationsRes = R.style.host_popup_window_from_bottom_animation;
        layoutParams.styleRes = R.style.host_bottom_action_dialog;
        // The dialog has a fixed height of 480dp, converted to pixels for the current activity.
        layoutParams.height = BaseUtil.dp2px(mActivity, 480);
        layoutParams.canceledOnTouchOutside = true;
        return layoutParams;
    }

    @Override
    protected void initUi(View mainView, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.live_conch_room_box_rv);
        // The item decoration uses 20dp spacing and 3 columns, matching the span count of 3 set in
        // update, so change both together.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(BaseUtil.dp2px(mActivity, 20), 3));
        // Tapping the container view closes the dialog; dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws once the state has been saved.
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    protected void loadData() {
        // This is the initial fetch; onError leaves whatever the grid already shows.
        CoinTaskTimingManager.getInstance().loadBoxList(new IDataCallBack<CoinBoxTaskList>() {
            @Override
            public void onSuccess(@Nullable CoinBoxTaskList boxTaskList) {
                update(boxTaskList);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //不需要父容器背景
        parentNeedBg = false;
    }

    @Override
    public void onBoxOpenSuccess(CoinBoxTask boxTask) {
        // Only redraws the items the adapter already holds; no new list is fetched here.
        if (mRoomCoinBoxAdapter != null) {
            mRoomCoinBoxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mRoomId = args.getLong("roomId");
        }
        // Paired with removeListener in onDestroy, so the manager stops calling this fragment once
        // it is destroyed.
        CoinTaskTimingManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoinTaskTimingManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoadBoxTaskListError(int errorCode, String errorMsg) {

    }

    //定时器刷新数据，这里不要再请求，直接通过回调过来的数据更新
    @Override
    public void onLoadBoxTaskListSuccess(CoinBoxTaskList boxList) {
        update(boxList);
    }

    /**
     * Needs mRecyclerView from initUi. On the first call with a non-empty list, it creates the
     * adapter and a three-column GridLayoutManager and attaches both. Later calls replace the
     * adapter's data and redraw. A null list, null data or size 0 clears an existing adapter. If
     * no adapter was created yet, it does nothing, so the grid stays empty.
     */
    protected void update(CoinBoxTaskList boxList) {
        if (boxList != null && boxList.data != null && boxList.data.size() > 0) {
            if (mRoomCoinBoxAdapter == null) {
                mRoomCoinBoxAdapter = new RoomCoinBoxAdapter(mActivity, boxList.data, mRoomId);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setAdapter(mRoomCoinBoxAdapter);
            } else {
                mRoomCoinBoxAdapter.setDataList(boxList.data);
                mRoomCoinBoxAdapter.notifyDataSetChanged();
            }

        } else {
            if (mRoomCoinBoxAdapter != null) {
                mRoomCoinBoxAdapter.setDataList(null);
                mRoomCoinBoxAdapter.notifyDataSetChanged();
            }
        }
    }
}

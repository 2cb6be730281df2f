/*
 * Dialog that lists a room's presiders and lets them be cancelled. newInstance stores roomId and
 * hostId as arguments, onCreate reads them back, and load requests the list with
 * PresideOnlineUsersCallback. That callback builds the adapter into the RecyclerView that init
 * found. Taps on a row's state button come back through PresideItemClickListener to cancelPreside,
 * and CancelPresideCallback shows the reply on that button.
 */
package com.ximalaya.ting.android.live.conch.fragment.preside;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;

import java.util.List;

/**
 * 海螺房间的 "主持管理"
 */
public class PresideManageFragment extends LiveBaseDialogFragment {

    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected PresideUserAdapter adapter;

    protected long roomId;
    protected long hostId;

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams params = super.getCustomLayoutParams();
        // A positive value from LayoutUtil.getId is used directly as the height. Otherwise the
        // dialog takes three quarters of the screen, multiplying before dividing: for example,
        // 2400 px * 3 / 4 = 1800 px.
        int height = LayoutUtil.getId("list_dialog_height");
        if (height <= 0) {
            int screenHeight = BaseUtil.getScreenHeight(mActivity);
            params.height = screenHeight * 3 / 4;
        } else {
            params.height = height;
        }
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fra_title_and_recycleview_pgc;
    }

    @Override
    public void init() {
        titleView = (TextView) findViewById(R.id.live_conch_title);
        titleView.setText("主持管理");

        recyclerView = (RecyclerView) findViewById(R.id.live_conch_recycle);
    }

    @Override
    public void load() {
        ConchLiveRequest.getPresideList(roomId, new PresideOnlineUsersCallback(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a lookup or the Long cast throws, the exception is only logged. The failing field and
        // any after it keep 0, so requests would use roomId 0 or the owner check would compare
        // against 0.
        try {
            roomId = (Long) LiveHostFragmentUtil.getFragmentArgument(this, "roomId");
            hostId = (Long) LiveHostFragmentUtil.getFragmentArgument(this, "hostId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PresideManageFragment newInstance(long roomId, long hostId) {
        PresideManageFragment fragment = new PresideManageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("hostId", hostId);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected PresideUserAdapter createAdapter(Context ctx, List<ConchRoomOnlineUser> data) {
        return new PresideUserAdapter(ctx, data);
    }

    protected void cancelPreside(TextView view, ConchRoomOnlineUser user) {
        // Skips the request once the button already shows the label that CancelPresideCallback
        // sets on success.
        if (!view.getText().equals("已取消")) {
            ConchLiveRequest.cancelPreside(roomId, user.uid, new CancelPresideCallback(this, view));
        }
    }
}

/*
 * Shows the users of one room in a single management category (hosts, admins or muted listeners)
 * and lets each one be removed after confirmation. onAttach reads the room id and category from
 * the arguments, so both are set before initUi builds the title and the adapter from managerType.
 * loadList requests the list through ConchRoomRequest, and UserManagerDataCallback handles the
 * result; onRefresh and onMore reuse it, with a busy flag to prevent overlapping requests. A row
 * action goes from the adapter's listener to showConfirmDialog, then through
 * UserActionDialogCallback into performUserAction, whose request reports back through
 * RemoveUserCallback with the user id.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.adapter.EntHallUserManagerAdapter;
import com.ximalaya.ting.android.live.conchugc.entity.UserManagerModel;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntHallUserManagerFragment extends BaseVerticalSlideContentFragment implements IRefreshLoadMoreListener {

    public static final String KEY_ROOM_ID = "key_room_id";
    public static final String KEY_MANAGER_TYPE = "key_manager_type";

    /**
     * These three values select the title, the empty-list text, the dialog text and the request
     * parameters, and are also passed to the adapter.
     */
    public static final int TYPE_HOST = 1;
    public static final int TYPE_ADMIN = 2;
    public static final int TYPE_MUTED = 3;

    /**
     * Starts at 1; onRefresh resets it to 1, and it is only sent to the server for the muted list.
     */
    int pageId = 1;
    /**
     * While true, loadList returns at once, so a refresh and a load-more arriving together send
     * one request.
     */
    boolean loading = false;

    //房间ID
    private long roomId;
    //管理类型，管理权限/禁言
    int managerType;

    RefreshLoadMoreListView listView;
    EntHallUserManagerAdapter adapter;
    private TextView titleView;
    private DialogBuilder dialogBuilder;

    private List<UserManagerModel.UserInfo> userList = new ArrayList<>();

    /**
     * Created during field initialization and handed to the adapter in initUi.
     */
    private EntHallUserManagerAdapter.IOnClickActionItemListener actionListener = new UserManagerActionItemListener(this);

    private void updateTitle() {
        // The title view can be null when this is called before initUi has found it.
        if (titleView == null) {
            return;
        }
        if (managerType == TYPE_HOST) {
            titleView.setText("房间主持人");
        } else if (managerType == TYPE_ADMIN) {
            titleView.setText("管理员名单");
        } else if (managerType == TYPE_MUTED) {
            titleView.setText("禁言名单");
        }
    }

    private void loadList() {
        if (loading) {
            return;
        }
        loading = true;
        // The full-page loading state is shown only for the first page, so a load-more keeps the
        // list on screen.
        if (pageId == 1) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }

        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        // Only the muted list is paged; the host and admin requests carry just roomId.
        if (managerType == TYPE_MUTED) {
            params.put("pageId", "" + pageId);
        }

        ConchRoomRequest.getUserManagerList(managerType, params, new UserManagerDataCallback(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_user_manager;
    }

    @Override
    protected View getNetworkErrorView() {
        View view = super.getNetworkErrorView();
        // Hides the image in the inherited network error view and keeps the rest of that view.
        UIStateUtil.hideViews(new View[]{view.findViewById(R.id.host_no_net_iv)});
        return view;
    }

    @Override
    protected View getNoContentView() {
        View view = super.getNoContentView();
        UIStateUtil.hideViews(new View[]{view.findViewById(com.ximalaya.ting.android.host.R.id.image_no_content)});
        return view;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        listView = (RefreshLoadMoreListView) findViewById(R.id.live_user_manager_list_view);
        // The inner list view is registered with the vertical slide parent so that its scrolling
        // works with the slide container.
        bindSubScrollerView(listView.getRefreshableView());
        titleView = (TextView) findViewById(R.id.live_user_manage_title);
        updateTitle();

        // The adapter receives the same userList instance, so changes made to userList through the
        // callbacks show up in the list.
        adapter = new EntHallUserManagerAdapter(mContext, userList, managerType);
        adapter.setActionListener(actionListener);

        listView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        loadList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before initUi, which ensures managerType is set when updateTitle and the
        // adapter constructor read it.
        loadArguments();
    }

    @Override
    public void onMore() {
        loadList();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139535;
        super.onMyResume();
    }

    @Override
    protected boolean onPrepareNoContentView() {
        // An unknown managerType leaves the empty-list title unchanged.
        if (managerType == TYPE_MUTED) {
            setNoContentTitle("还没有听众被禁言哦");
        } else if (managerType == TYPE_ADMIN) {
            setNoContentTitle("还没有设置管理员哦");
        } else if (managerType == TYPE_HOST) {
            setNoContentTitle("还没有设置主持人哦");
        }
        return super.onPrepareNoContentView();
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallUserManagerFragment";
    }

    @Override
    public void onRefresh() {
        pageId = 1;
        loadList();
    }

    /**
     * All three types send roomId and targetUid; the muted case also sends status=false to remove
     * the mute.
     */
    final void performUserAction(long uid, int type) {
        Map<String, String> params = new HashMap<>();
        if (type == TYPE_HOST) {
            params.put("roomId", roomId + "");
            params.put("targetUid", uid + "");
        } else if (type == TYPE_ADMIN) {
            params.put("roomId", roomId + "");
            params.put("targetUid", uid + "");
        } else if (type == TYPE_MUTED) {
            // 取消禁言
            params.put("status", "false");
            params.put("roomId", roomId + "");
            params.put("targetUid", uid + "");
        }

        ConchRoomRequest.operateUserManager(managerType, params,new RemoveUserCallback(this, uid));
    }

    private void showConfirmDialog(long uid, int type) {
        // The builder is created lazily and reused, so repeated dialogs share one instance.
        if (dialogBuilder == null) {
            dialogBuilder = new DialogBuilder(mActivity);
        }
        // Any type other than the three constants keeps this default title.
        String title = "确定解除禁言?";
        if (type == TYPE_MUTED) {
            title = "确定解除禁言？";
        } else if (type == TYPE_ADMIN) {
            title = "确定移除管理员？";
        } else if (type == TYPE_HOST) {
            title = "确定移除主持人？";
        }
        dialogBuilder.setTitle(title)
                .setOkBtn("确定", new UserActionDialogCallback(this, uid, type))
                .showConfirm();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        roomId = bundle.getLong(KEY_ROOM_ID, 0);
        // With no type argument the screen falls back to the muted list, and a missing room id
        // becomes 0.
        managerType = bundle.getInt(KEY_MANAGER_TYPE, TYPE_MUTED);
    }

    /**
     * Puts both values into the arguments bundle, which loadArguments reads back when the fragment
     * is attached.
     */
    public static EntHallUserManagerFragment newInstance(long roomId, int type) {
        EntHallUserManagerFragment fragment = new EntHallUserManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ROOM_ID, roomId);
        bundle.putInt(KEY_MANAGER_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }
}

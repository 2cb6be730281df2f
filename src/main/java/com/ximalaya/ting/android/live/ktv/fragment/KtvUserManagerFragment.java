/*
 * Shows one of three member lists for a KTV room (hosts, admins or muted listeners) in a slide-up
 * panel and lets the viewer remove a member from it. newInstance puts the room id and list type
 * into the arguments bundle, and onAttach reads them back before initUi builds the title and
 * adapter from them. loadUsers fetches rows through KtvRoomApi into userList, the same list object
 * handed to the adapter. Tapping a row's action button opens a confirm dialog, which calls
 * operateUser; when the server answers with ret 0, that uid is dropped from the adapter. The
 * isLoading flag allows only one list request at a time, and pageId, advanced after each
 * successful load, pages the muted list.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserManagerModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KtvUserManagerFragment extends BaseVerticalSlideContentFragment implements IRefreshLoadMoreListener {

    /**
     * List type codes. Each one chooses the title, the empty-list text, the confirm message, the
     * action label and the managerType passed to KtvRoomApi.
     */
    public static final int TYPE_HOST = 1;
    public static final int TYPE_ADMIN = 2;
    public static final int TYPE_MUTED = 3;

    public static final String KEY_MANAGER_TYPE = "key_manager_type";
    public static final String KEY_ROOM_ID = "key_room_id";

    private TextView titleView;

    private long roomId;
    RefreshLoadMoreListView listView;
    KtvUserManagerAdapter adapter;
    int managerType;     //1主持人 2管理员 3禁言
    int pageId = 1; //只有被禁言的接口才用到了分页。
    /**
     * Set when a list request starts and cleared in both callbacks, so refresh or load-more taps
     * while a request is pending are ignored.
     */
    boolean isLoading = false;

    /**
     * The same list object is given to the adapter in initUi, so changes made here show after
     * notifyDataSetChanged.
     */
    private List<KtvUserManagerModel.UserInfo> userList = new ArrayList<>();
    private DialogBuilder dialogBuilder;

    @Override
    protected View getNetworkErrorView() {
        // Keeps the base error view but hides its no-network image.
        View view = super.getNetworkErrorView();
        UIStateUtil.hideViews(view.findViewById(R.id.host_no_net_iv));
        return view;
    }

    @Override
    protected View getNoContentView() {
        View view = super.getNoContentView();
        UIStateUtil.hideViews(view.findViewById(com.ximalaya.ting.android.host.R.id.image_no_content));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the arguments here sets roomId and managerType before initUi and loadData use
        // them.
        readArguments();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_user_manager;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        listView = (RefreshLoadMoreListView) findViewById(R.id.live_user_manager_list_view);
        bindSubScrollerView(listView.getRefreshableView());
        titleView = (TextView) findViewById(R.id.live_user_manage_title);

        updateTitle();

        // The adapter fixes its action text from managerType when it is built, so a later change
        // to managerType would not reach it.
        adapter = new KtvUserManagerAdapter(mContext, userList, managerType);
        adapter.setActionListener(actionListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadUsers();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next success clear userList and report the page state, so
        // a refresh replaces the rows instead of appending to them.
        pageId = 1;
        loadUsers();
    }

    @Override
    public void onMore() {
        // pageId was already advanced after the last success, so this asks for the next page.
        loadUsers();
    }

    @Override
    protected boolean onPrepareNoContentView() {
        // Any managerType outside the three codes leaves the base empty title unchanged.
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
    public void onMyResume() {
        tabIdInBugly = 141573;
        super.onMyResume();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong(KEY_ROOM_ID, 0);
            // If a key is missing, the room id falls back to 0 and the type to TYPE_MUTED. If
            // there is no bundle at all, both fields stay 0, so no title, action text or empty
            // title matches.
            managerType = arguments.getInt(KEY_MANAGER_TYPE, TYPE_MUTED);
        }
    }

    private void updateTitle() {
        // Null until initUi has found the view.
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

    /**
     * Example, muted list: the first call shows full-page loading and sends roomId plus pageId=1.
     * A success with rows clears userList, reports OK, appends the rows, allows more and sets
     * pageId to 2. The next onMore sends pageId=2, skips the clear and the page state, and
     * appends. Host and admin requests never send pageId.
     */
    private void loadUsers() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Only the first page takes over the whole page with a loading state; later pages keep the
        // rows already shown.
        if (pageId == 1) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }

        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId + "");
        if (managerType == TYPE_MUTED) {
            params.put("pageId", pageId + "");
        }

        KtvRoomApi.requestManagerUserList(managerType, params, new IDataCallBack<KtvUserManagerModel>() {
            @Override
            public void onSuccess(KtvUserManagerModel object) {
                // A null response leaves userList and pageId as they were, but the adapter is
                // still notified and isLoading is cleared.
                if (object != null) {
                    if (pageId == 1) {
                        userList.clear();
                        // An empty first page switches to the no-content view, which uses the text
                        // from onPrepareNoContentView.
                        if (ToolUtil.isEmptyCollects(object.rows)) {
                            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                        } else {
                            onPageLoadingCompleted(LoadCompleteType.OK);
                        }
                    }
                    listView.onRefreshComplete();
                    if (!ToolUtil.isEmptyCollects(object.rows)) {
                        userList.addAll(object.rows);
                        // The flag tells the list view whether more pages may follow. Only the
                        // muted list is paged.
                        listView.onRefreshComplete(managerType == TYPE_MUTED);
                    } else {
                        // An empty page stops load-more for every list type.
                        listView.onRefreshComplete(false);
                    }

                    // The next onMore asks for the page after the one just loaded.
                    pageId = pageId + 1;
                }

                adapter.notifyDataSetChanged();
                isLoading = false;
            }

            @Override
            public void onError(int code, String message) {
                listView.onRefreshComplete(false);
                // A failed later page keeps the rows already shown, and pageId is not advanced, so
                // the next onMore asks for the same page again.
                if (pageId == 1) {
                    onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
                }
                isLoading = false;
            }
        });
    }

    /**
     * Sends each row's action tap to the confirm dialog, passing along the type the adapter holds.
     */
    private KtvUserManagerAdapter.IOnClickActionItemListener actionListener = new KtvUserManagerAdapter.IOnClickActionItemListener() {
        @Override
        public void clickActionItem(KtvUserManagerModel.UserInfo mUserInfo, int managerType) {
            showConfirmDialog(mUserInfo.uid, managerType);
        }
    };

    private void showConfirmDialog(long uid, int managerType) {
        // One builder is created lazily and reused; its message and OK callback are set again on
        // every tap.
        if (dialogBuilder == null) {
            dialogBuilder = new DialogBuilder(mActivity);
        }

        String msg;
        if (managerType == TYPE_MUTED) {
            msg = "确定解除禁言？";
        } else if (managerType == TYPE_ADMIN) {
            msg = "确定移除管理员？";
        } else if (managerType == TYPE_HOST) {
            msg = "确定移除主持人？";
        } else {
            msg = "确定解除禁言?";
        }
        dialogBuilder.setMessage(msg)
                .setOkBtn("确定", new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        // Runs only if the user confirms; uid and managerType are captured from
                        // this call.
                        operateUser(uid, managerType);
                    }
                }).showConfirm();
    }

    /**
     * Host and admin removal send roomId and targetUid; unmuting also sends status=false. Any
     * other type sends an empty map, and managerType is passed to KtvRoomApi as well.
     */
    final void operateUser(long uid, int managerType) {
        Map<String, String> params = new HashMap<>();
        if (managerType == TYPE_HOST) {
            //移除主持人
            params.put("roomId", roomId + "");
            params.put("targetUid", uid + "");

        } else if (managerType == TYPE_ADMIN) {
            //移除管理员
            params.put("roomId", roomId + "");
            params.put("targetUid", uid + "");

        } else if (managerType == TYPE_MUTED){
            // 解禁
            params.put("status", "false");
            params.put("roomId", roomId + "");
            params.put("targetUid", uid + "");
        }

        KtvRoomApi.requestOperateManagerUser(managerType, params, new IDataCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel object) {
                if (canUpdateUi()) {
                    // Only a non-null response whose ret is 0 counts as success; any other
                    // response shows the same failure toast as an error.
                    if (object != null && object.getRet() == 0) {
                        CustomToast.showSuccessToast("操作成功");
                        if (adapter != null) {
                            // Removes the row locally without reloading the list.
                            adapter.removeUser(uid);
                        }
                    } else {
                        CustomToast.showFailToast("操作失败");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (canUpdateUi()) {
                    CustomToast.showFailToast("操作失败");
                }
            }
        });
    }


    /**
     * The values stored here are read back by readArguments in onAttach.
     */
    public static KtvUserManagerFragment newInstance(long roomId, int type) {
        KtvUserManagerFragment fragment = new KtvUserManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ROOM_ID, roomId);
        bundle.putInt(KEY_MANAGER_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Binds UserInfo rows to avatar, nickname and action-button views. The list type fixes the
     * button label, and taps are forwarded to actionListener.
     */
    public static class KtvUserManagerAdapter extends HolderAdapter<KtvUserManagerModel.UserInfo> {

        int managerType;
        private String actionText;
        /**
         * The logged-in uid is read once, in initActionText, so the viewer's own row never gets an
         * action button.
         */
        private long currentUid;
        IOnClickActionItemListener actionListener;

        public KtvUserManagerAdapter(Context context, List<KtvUserManagerModel.UserInfo> list, int type) {
            super(context, list);
            managerType = type;
            initActionText();
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            KtvUserViewHolder viewHolder = new KtvUserViewHolder();
            viewHolder.avatarView = (RoundImageView) convertView.findViewById(R.id.live_iv_avatar);
            viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.live_tv_nickname);
            viewHolder.actionView = (TextView) convertView.findViewById(R.id.live_tv_action);

            return viewHolder;
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_item_ktv_user_manager;
        }

        @Override
        public void bindViewDatas(BaseViewHolder holder, KtvUserManagerModel.UserInfo mUserInfo, int position) {

            KtvUserViewHolder viewHolder = (KtvUserViewHolder) holder;
            ImageManager.from(context).displayImage(viewHolder.avatarView, mUserInfo.avatarUrl, R.drawable.host_default_avatar_88);
            viewHolder.nicknameView.setText(mUserInfo.nickName);

            // 没有可执行的操作或是自己时不显示操作按钮
            if (TextUtils.isEmpty(actionText) || mUserInfo.uid == currentUid) {
                viewHolder.actionView.setVisibility(View.GONE);
                viewHolder.actionView.setOnClickListener(null);
            } else {
                viewHolder.actionView.setVisibility(View.VISIBLE);
                viewHolder.actionView.setText(actionText);
                // A new listener is set on each bind, so a recycled view always reports the row
                // currently bound to it.
                viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.clickActionItem(mUserInfo, managerType);
                        }
                    }
                });
            }

            AutoTraceHelper.bindData(viewHolder.actionView, "");
        }

        @Override
        public void onClick(View clickedView, KtvUserManagerModel.UserInfo object, int position,
                            BaseViewHolder vh) {

        }

        public void setActionListener(IOnClickActionItemListener actionListener) {
            this.actionListener = actionListener;
        }

        /**
         * Runs from the constructor. An unknown type leaves actionText empty, which hides every
         * action button.
         */
        private void initActionText() {
            currentUid = UserInfoMannage.getUid();
            switch (managerType) {
                case TYPE_HOST:
                    actionText = "移除";
                    break;
                case TYPE_ADMIN:
                    actionText = "取消";
                    break;
                case TYPE_MUTED:
                    actionText = "解除";
                    break;
                default:
                    actionText = "";
            }
        }

        public void removeUser(long uid) {
            // List.remove(Object) goes through UserInfo.equals, so this uid-only object removes
            // the first row that equals treats as equal to it, or nothing if none does.
            KtvUserManagerModel.UserInfo info = new KtvUserManagerModel.UserInfo();
            info.uid = uid;
            listData.remove(info);
            notifyDataSetChanged();
        }

        /**
         * Caches the three views found in buildHolder so each bind skips findViewById.
         */
        static class KtvUserViewHolder extends BaseViewHolder {
            RoundImageView avatarView;
            TextView nicknameView;
            TextView actionView;
        }

        public interface IOnClickActionItemListener {
            void clickActionItem(KtvUserManagerModel.UserInfo mUserInfo, int managerType);
        }
    }
}

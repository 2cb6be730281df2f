/*
 * Shows a bottom sheet with a list of seat actions, picks the actions from a dialog type, and
 * passes the tapped action to caller-supplied callbacks. Callers configure it through the chained
 * setters: dialog type, target seat, mute type and the two callback interfaces. When getLayout
 * first runs, it inflates the view and builds an OperationAdapter from getOperationItemByType. A
 * row tap goes from the adapter through OnSeatOperationItemClickListener back to the dialog, which
 * closes itself and maps the action type to an IOperationCallback or OnPresideSettingCallback
 * method. The action list reads the target and mute type only when it is built, so those setters
 * must run before the list is built.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.view.dialog.BaseBottomDialog2;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 麦位操作弹窗
 */
public class EntRoomSeatOperationDialog extends BaseBottomDialog2 {
    /**
     * Dialog types kept in mDialogType. The default value 0 matches none of them and produces an
     * empty action list. The guest-seat lock and unlock types show the same row as the plain ones
     * and differ only in the wait type that getWaitType passes on.
     */
    public static final int TYPE_PRESIDE_LOCK_SEAT = 1;
    public static final int TYPE_PRESIDE_UNLOCK_SEAT = 2;
    public static final int TYPE_PRESIDE_LOCK_GUEST_SEAT = 3;
    public static final int TYPE_PRESIDE_UNLOCK_GUEST_SEAT = 4;
    public static final int TYPE_PRESIDE_MANAGE_SEAT_USER = 5;
    public static final int TYPE_GUEST = 6;
    public static final int TYPE_PRESIDE_SETTING = 7;
    public static final int TYPE_PRESIDE_MANAGE_SELF = 8;

    /**
     * Set only inside getLayout, so it stays null until the layout is inflated; setDialogType
     * checks for that before rebuilding.
     */
    private ListView operationListView;
    private int mDialogType;
    private EntSeatInfo mTargetInfo;
    /**
     * Any nonzero value makes the mic row offer "open mic"; zero makes it offer "mute mic".
     */
    private int mTargetMuteType;//麦上用户禁麦类型
    private OperationAdapter mAdapter;
    private IOperationCallback mOperationCallback;
    private OnPresideSettingCallback mPresideSettingCallback;

    public EntRoomSeatOperationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getLayout() {
        // Inflates only once; later calls return the same view and keep the adapter built here.
        if (mLayout == null) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            mLayout = mInflater.inflate(R.layout.live_dialog_conch_ent_seat_operation, null);
            operationListView = mLayout.findViewById(R.id.live_friends_seat_operation_lv);
            View tvCancel = mLayout.findViewById(R.id.live_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The adapter is built from whatever type, target and mute type are set at this
            // moment.
            createAdapter();
            operationListView.setAdapter(mAdapter);
        }
        return mLayout;
    }

    private void createAdapter() {
        // The application context is used only to get the LayoutInflater for the rows.
        mAdapter = new OperationAdapter(getContext().getApplicationContext());
        mAdapter.setData(getOperationItemByType());
        mAdapter.setOnItemClickListener(new OnSeatOperationItemClickListener() {
            @Override
            public void onSeatOperationItemClick(int type) {
                // The dialog closes before anything else, even when no callback is set or the type
                // matches no case.
                dismiss();
                if (mOperationCallback == null && mPresideSettingCallback == null) {
                    return;
                }
                // Defaults used when no target is set: seat 1 and uid -1. With a target, the seat
                // number comes from mSeatNo. The uid comes from the seated user if there is one,
                // otherwise from the seat's own mUid.
                int targetSeat = 1;
                long targetUid = -1L;
                if (mTargetInfo != null) {
                    targetSeat = NumberUtil.intOrZero(mTargetInfo.mSeatNo);
                    if (mTargetInfo.mSeatUser != null) {
                        targetUid = NumberUtil.longOrZero(mTargetInfo.mSeatUser.mUid);
                    } else {
                        targetUid = NumberUtil.longOrZero(mTargetInfo.mUid);
                    }
                }
                // Each case checks only the callback it uses. Clearing charm values goes through
                // the setting callback and every other action through the operation callback. An
                // unknown type does nothing.
                switch (type) {
                    case OperationModel.TYPE_UNLOCK:
                        if (mOperationCallback != null) {
                            mOperationCallback.unlockSeat(getWaitType(), targetSeat);
                        }
                        break;
                    case OperationModel.TYPE_LOCK:
                        if (mOperationCallback != null) {
                            mOperationCallback.lockSeat(getWaitType(), targetSeat);
                        }
                        break;
                    case OperationModel.TYPE_INFO:
                        if (mOperationCallback != null) {
                            mOperationCallback.seeUserInfo(targetUid);
                        }
                        break;
                    case OperationModel.TYPE_SEND_GIFT:
                        // The seated user passed here can be null when the target seat is empty.
                        if (mTargetInfo != null && mOperationCallback != null) {
                            mOperationCallback.sendGift(mTargetInfo.mSeatUser);
                        }
                        break;
                    case OperationModel.TYPE_OPEN_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.openMic(targetUid);
                        }
                        break;
                    case OperationModel.TYPE_MUTE_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.muteMic(targetUid);
                        }
                        break;
                    case OperationModel.TYPE_KICK_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.kickMic(targetUid);
                        }
                        break;
                    case OperationModel.TYPE_LEAVE_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.leaveMic();
                        }
                        break;
                    case OperationModel.TYPE_CLEAR_GUEST_CHARM_VALUE:
                        if (mPresideSettingCallback != null) {
                            mPresideSettingCallback.clearAllCharms();
                        }
                        break;
                    case OperationModel.TYPE_UN_PRESIDE:
                        if (mOperationCallback != null) {
                            mOperationCallback.unPreside();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取等待模式值
     */
    private int getWaitType() {
        // Maps the dialog type to the value sent with lock and unlock. For example,
        // TYPE_PRESIDE_LOCK_GUEST_SEAT (3) gives 1, and TYPE_PRESIDE_LOCK_SEAT (1) or any other
        // type gives 0.
        switch (mDialogType) {
            case TYPE_PRESIDE_LOCK_GUEST_SEAT:
            case TYPE_PRESIDE_UNLOCK_GUEST_SEAT:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * 根据类型判断展示操作
     *
     * @return 操作数据列表
     */
    private List<OperationModel> getOperationItemByType() {
        List<OperationModel> list = new ArrayList<>();
        // The guest-seat types fall through to the same rows as the plain lock and unlock types.
        // An unset or unlisted type leaves the list empty, so only the cancel button is shown.
        switch (mDialogType) {
            case TYPE_PRESIDE_LOCK_GUEST_SEAT:
            case TYPE_PRESIDE_LOCK_SEAT://房主锁麦
                list.add(new OperationModel(OperationModel.TYPE_LOCK, R.drawable.live_ent_ic_lock, "锁定位置"));
                break;
            case TYPE_PRESIDE_UNLOCK_GUEST_SEAT:
            case TYPE_PRESIDE_UNLOCK_SEAT://解锁
                list.add(new OperationModel(OperationModel.TYPE_UNLOCK, R.drawable.live_ent_ic_unlock, "解锁位置"));
                break;
            case TYPE_PRESIDE_MANAGE_SEAT_USER://房主管理
                list.add(new OperationModel(OperationModel.TYPE_INFO, R.drawable.live_ent_ic_data, "资料"));
                list.add(new OperationModel(OperationModel.TYPE_SEND_GIFT, R.drawable.live_ent_ic_gift, "送礼"));
                // The mute or open row depends on mTargetMuteType as it stands when this list is
                // built.
                list.add(getMuteModeByMuteType());
                // Both rows carry the same label, but the host's own seat sends unPreside while
                // any other user's seat sends kickMic with that user's uid.
                if (isPresideManageMyself()) {
                    list.add(new OperationModel(OperationModel.TYPE_UN_PRESIDE, R.drawable.live_ent_ic_close_mic, "下麦"));
                } else {
                    list.add(new OperationModel(OperationModel.TYPE_KICK_MIC, R.drawable.live_ent_ic_close_mic, "下麦"));
                }
                break;
            case TYPE_GUEST://嘉宾自己管理
                list.add(getMuteModeByMuteType());
                list.add(new OperationModel(OperationModel.TYPE_LEAVE_MIC, R.drawable.live_ent_ic_close_mic, "下麦"));
                break;
            case TYPE_PRESIDE_MANAGE_SELF://房主管理自己
                list.add(getMuteModeByMuteType());
                list.add(new OperationModel(OperationModel.TYPE_UN_PRESIDE, R.drawable.live_ent_ic_close_mic, "下麦"));
                break;
            case TYPE_PRESIDE_SETTING:
                list.add(new OperationModel(OperationModel.TYPE_CLEAR_GUEST_CHARM_VALUE, R.drawable.live_ent_ic_delete, "清空魅力值"));
                break;
        }
        return list;
    }

    /**
     * 获取禁麦操作
     */
    private OperationModel getMuteModeByMuteType() {
        // Picks one of two opposite rows, so the sheet never shows both open and mute at once.
        if (mTargetMuteType != 0) {
            return new OperationModel(OperationModel.TYPE_OPEN_MIC, R.drawable.live_ent_ic_open_mic, "开启麦克风");
        } else {
            return new OperationModel(OperationModel.TYPE_MUTE_MIC, R.drawable.live_ent_ic_off_mic, "关闭麦克风");
        }
    }

    /**
     * 是否是主持管理自己
     *
     * @return true 是
     */
    private boolean isPresideManageMyself() {
        // True only for the manage-seat-user type when the logged-in uid from UserInfoMannage
        // equals the seated user's uid. With no target or an empty seat it returns false.
        if (mDialogType != EntRoomSeatOperationDialog.TYPE_PRESIDE_MANAGE_SEAT_USER) {
            return false;
        }
        long targetUid = -1;
        if (mTargetInfo != null && mTargetInfo.mSeatUser != null) {
            targetUid = NumberUtil.longOrZero(mTargetInfo.mSeatUser.mUid);
            return UserInfoMannage.getUid() == targetUid;
        }
        return false;
    }

    /**
     * 设置弹窗类型
     *
     * @param type 弹窗类型
     * @return this
     */
    public EntRoomSeatOperationDialog setDialogType(int type) {
        mDialogType = type;
        // Rebuilds the adapter only when the layout already exists. Before inflation, getLayout
        // builds the list later from the stored type. A type of zero or less stores the value but
        // does not rebuild.
        if (mDialogType > 0 && operationListView != null) {
            createAdapter();
            operationListView.setAdapter(mAdapter);
        }
        return this;
    }

    /**
     * 设置操作回调
     *
     * @param listener 操作回调接口
     * @return this
     */
    public EntRoomSeatOperationDialog setOperationCallback(IOperationCallback listener) {
        this.mOperationCallback = listener;
        return this;
    }

    /**
     * 设置房间设置回调
     *
     * @param listener 设置回调接口
     * @return this
     */
    public EntRoomSeatOperationDialog setSettingCallback(OnPresideSettingCallback listener) {
        this.mPresideSettingCallback = listener;
        return this;
    }

    /**
     * 设置目标信息
     *
     * @param seatModel 麦位信息
     * @return this
     */
    public EntRoomSeatOperationDialog setSeatStateModel(EntSeatInfo seatModel) {
        this.mTargetInfo = seatModel;
        // The mute type is copied only when a seated user exists; otherwise the previous mute type
        // stays. Neither this nor the target change rebuilds an existing list, so call it before
        // setDialogType or before the layout is shown.
        if (mTargetInfo != null && mTargetInfo.mSeatUser != null) {
            setTargetMuteType(mTargetInfo.mSeatUser.mMuteType);
        }
        return this;
    }

    /**
     * Overrides the mute type, including one just copied by setSeatStateModel, and like that
     * setter it does not refresh an existing list.
     */
    public EntRoomSeatOperationDialog setTargetMuteType(int targetMuteType) {
        this.mTargetMuteType = targetMuteType;
        return this;
    }

    /**
     * 房间设置回调接口
     */
    public interface OnPresideSettingCallback {
        /**
         * 清空所有魅力值
         */
        void clearAllCharms();
    }

    /**
     * 弹窗点击事件管理接口
     */
    public interface IOperationCallback {

        /**
         * 解锁
         */
        void unlockSeat(int onMicType, int seatNo);

        /**
         * 锁定
         */
        void lockSeat(int onMicType, int seatNo);

        /**
         * 主持让用户下麦
         */
        void kickMic(long uid);

        /**
         * 自己把自己下麦
         */
        void leaveMic();

        /**
         * 禁麦操作
         *
         * @param uid uid
         */
        void muteMic(long uid);

        /**
         * 开麦操作
         *
         * @param uid uid
         */
        void openMic(long uid);

        /**
         * 送礼物操作
         */
        void sendGift(EntSeatUserInfo mTargetInfo);

        /**
         * 查看用户资料
         *
         * @param uid uid
         */
        void seeUserInfo(long uid);


        /**
         * 主持下麦
         */
        void unPreside();
    }

    /**
     * Package-private bridge that lets the adapter report a tapped OperationModel type back to the
     * dialog.
     */
    interface OnSeatOperationItemClickListener {
        /**
         * 点击事件回调
         *
         * @param type 操作类型
         */
        void onSeatOperationItemClick(int type);
    }

    /**
     * 操作麦位适配器
     */
    static class OperationAdapter extends BaseAdapter {
        /**
         * Held only to create the LayoutInflater used in getView.
         */
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        /**
         * Shared by every row; each row's click handler reads it when the click happens, so it can
         * be set after rows are bound.
         */
        OnSeatOperationItemClickListener mOnOperationItemClickListener;
        /**
         * 适配器数据
         */
        private List<OperationModel> mOperationModelList;

        public OperationAdapter(Context context) {
            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows until setData runs.
            return mOperationModelList == null ? 0 : mOperationModelList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null only when no list is set; an out-of-range index on a set list still
            // throws from List.get.
            return mOperationModelList == null ? null : mOperationModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Standard view recycling: a new row stores its child views in a ViewHolder kept as
            // the tag, and a reused row reads them back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.live_item_conch_ent_seat_operation, parent, false);
                viewHolder.mItemView = convertView;
                viewHolder.mIvIcon = convertView.findViewById(R.id.live_operation_left_iv);
                viewHolder.mTvDesc = convertView.findViewById(R.id.live_operation_desc_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Guards against a position past the list size. In debug builds this throws with the
            // list and position; otherwise the row is returned without rebinding.
            if (position < getCount()) {
                final OperationModel operationModel = mOperationModelList.get(position);
                // A null model leaves a recycled row showing its previous icon, text and click
                // handler.
                if (operationModel != null) {
                    viewHolder.mIvIcon.setImageResource(operationModel.drawableId);
                    viewHolder.mTvDesc.setText(operationModel.desc);
                    // A new handler is attached on every bind, so a recycled row always reports
                    // the type of the model it now shows.
                    viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnOperationItemClickListener != null) {
                                mOnOperationItemClickListener.onSeatOperationItemClick(operationModel.type);
                            }
                        }
                    });
                }
            } else if (ConstantsOpenSdk.isDebug) {
                // The debug message prints the list, which relies on OperationModel's default
                // toString.
                throw new RuntimeException(OperationAdapter.class.getName() + " error:" + "getView listData:" + mOperationModelList + "position:" + position);
            }

            return convertView;
        }

        public OperationAdapter setData(List<OperationModel> modelList) {
            // Keeps the caller's list by reference and does not call notifyDataSetChanged; the
            // dialog instead sets a new adapter on the ListView.
            mOperationModelList = modelList;
            return this;
        }

        public OperationAdapter setOnItemClickListener(OnSeatOperationItemClickListener onOperationItemClickListener) {
            mOnOperationItemClickListener = onOperationItemClickListener;
            return this;
        }


        /**
         * Holder对象
         */
        static class ViewHolder {
            public View mItemView;
            public ImageView mIvIcon;
            public TextView mTvDesc;
        }
    }

    /**
     * 麦位操作item对象
     */
    static class OperationModel {
        /**
         * Action types, kept separate from the dialog types above. The same number means different
         * things in each set: 1 is TYPE_PRESIDE_LOCK_SEAT as a dialog type but TYPE_UNLOCK as an
         * action.
         */
        public static final int TYPE_UNLOCK = 1;
        public static final int TYPE_LOCK = 2;
        public static final int TYPE_INFO = 3;
        public static final int TYPE_SEND_GIFT = 4;
        public static final int TYPE_OPEN_MIC = 5;
        public static final int TYPE_MUTE_MIC = 6;
        public static final int TYPE_KICK_MIC = 7;
        public static final int TYPE_LEAVE_MIC = 8;
        public static final int TYPE_CLEAR_GUEST_CHARM_VALUE = 9;
        public static final int TYPE_UN_PRESIDE = 10;


        /**
         * Package-private so the adapter's click handler can pass it on. The switch in
         * createAdapter dispatches on this value.
         */
        int type;
        private String desc;
        private int drawableId;

        /**
         * The drawable and text are only displayed; the type alone decides which callback runs.
         */
        public OperationModel(int type, int drawableId, String desc) {
            this.type = type;
            this.drawableId = drawableId;
            this.desc = desc;
        }
    }
}

/*
 * Builds a bottom sheet of seat actions for a voice room and sends a tapped action to one of two
 * callbacks. The dialog type decides which rows appear. The seat info and mute type from the
 * setters decide the uid, the seat number and whether the mic row mutes or unmutes. getLayout
 * inflates the view once and creates the adapter, and setDialogType rebuilds it only after that.
 * The rows are fixed when the adapter is built, so set the seat info and mute type before the
 * layout is first requested, or before a later setDialogType call.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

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
import com.ximalaya.ting.android.live.common.lib.utils.D;
import com.ximalaya.ting.android.live.common.view.dialog.BaseBottomDialog2;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 麦位操作弹窗，根据弹窗类型展示不同的操作项
 */

public class EntRoomSeatOperationDialog extends BaseBottomDialog2 {

    /**
     * Dialog types accepted by setDialogType. Each lock/unlock pair differs only in the wait type
     * sent with the request, and any value outside 1 to 8 gives an empty row list.
     */
    public static final int TYPE_PRESIDE_LOCK_SEAT = 1;
    public static final int TYPE_PRESIDE_UNLOCK_SEAT = 2;
    public static final int TYPE_PRESIDE_LOCK_GUEST_SEAT = 3;
    public static final int TYPE_PRESIDE_UNLOCK_GUEST_SEAT = 4;
    public static final int TYPE_PRESIDE_MANAGE_SEAT_USER = 5;
    public static final int TYPE_GUEST = 6;
    public static final int TYPE_PRESIDE_SETTING = 7;
    public static final int TYPE_PRESIDE_MANAGE_SELF = 8;
    private OperationAdapter mAdapter;
    private ListView operationListView;
    /**
     * Zero until setDialogType is called, and a zero type shows no rows.
     */
    private int mDialogType;
    private IOperationCallback mOperationCallback;
    private OnPresideSettingCallback mPresideSettingCallback;
    /**
     * Seat the actions apply to; when null, actions get uid -1 and seat number 1.
     */
    private EntSeatInfo mTargetInfo;
    /**
     * A non-zero value means the target is muted; see getMuteModeByMuteType.
     */
    private int mTargetMuteType;

    public EntRoomSeatOperationDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds a new adapter from the current type, target and mute state. The rows are a snapshot,
     * so later setter calls do not change them until this runs again.
     */
    private void createAdapter() {
        mAdapter = new OperationAdapter(getContext().getApplicationContext());
        mAdapter.setData(getOperationItemByType());
        mAdapter.setOnItemClickListener(new OnSeatOperationItemClickListener() {
            @Override
            public void onSeatOperationItemClick(int type) {
                // The sheet closes on every tap, even when no callback is registered.
                EntRoomSeatOperationDialog.this.dismiss();
                if (mOperationCallback == null && mPresideSettingCallback == null) {
                    return;
                }
                // Defaults used when no seat is targeted.
                long uid = -1;
                int seatNo = 1;
                if (mTargetInfo != null) {
                    seatNo = D.a(mTargetInfo.mSeatNo);
                    // An occupied seat takes the uid of its seated user; otherwise the seat's own
                    // uid field is used.
                    if (mTargetInfo.mSeatUser != null) {
                        uid = D.a(mTargetInfo.mSeatUser.mUid);
                    } else {
                        uid = D.a(mTargetInfo.mUid);
                    }
                }
                switch (type) {
                    case OperationModel.TYPE_INFO:
                        if (mOperationCallback != null) {
                            mOperationCallback.seeUserInfo(uid);
                        }
                        break;
                    case OperationModel.TYPE_LOCK:
                        if (mOperationCallback != null) {
                            // getWaitType turns the dialog type into 1 for guest seats and 0 for
                            // the rest, so TYPE_PRESIDE_LOCK_GUEST_SEAT calls lockSeat(1, seatNo).
                            mOperationCallback.lockSeat(getWaitType(), seatNo);
                        }
                        break;
                    case OperationModel.TYPE_UNLOCK:
                        if (mOperationCallback != null) {
                            mOperationCallback.unlockSeat(getWaitType(), seatNo);
                        }
                        break;
                    case OperationModel.TYPE_SEND_GIFT:
                        // Passes the seated user, which is null when the seat is empty.
                        if (mTargetInfo != null && mOperationCallback != null) {
                            mOperationCallback.sendGift(mTargetInfo.mSeatUser);
                        }
                        break;
                    case OperationModel.TYPE_OPEN_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.openMic(uid);
                        }
                        break;
                    case OperationModel.TYPE_MUTE_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.muteMic(uid);
                        }
                        break;
                    case OperationModel.TYPE_KICK_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.kickMic(uid);
                        }
                        break;
                    case OperationModel.TYPE_UN_PRESIDE:
                        if (mOperationCallback != null) {
                            mOperationCallback.unPreside();
                        }
                        break;
                    case OperationModel.TYPE_LEAVE_MIC:
                        if (mOperationCallback != null) {
                            mOperationCallback.leaveMic();
                        }
                        break;
                    // Only this action goes to the setting callback; every other action goes to
                    // mOperationCallback.
                    case OperationModel.TYPE_CLEAR_GUEST_CHARM_VALUE:
                        if (mPresideSettingCallback != null) {
                            mPresideSettingCallback.clearAllCharms();
                        }
                    default:
                        break;
                }
            }
        });
    }

    private OperationModel getMuteModeByMuteType() {
        // 非 0 表示当前已静音，提供开启麦克风操作
        if (mTargetMuteType != 0) {
            return new OperationModel(OperationModel.TYPE_OPEN_MIC, R.drawable.live_ent_ic_open_mic, "开启麦克风");
        } else {
            return new OperationModel(OperationModel.TYPE_MUTE_MIC, R.drawable.live_ent_ic_off_mic, "关闭麦克风");
        }
    }

    /**
     * Maps the dialog type to its rows in display order. Unknown types return an empty list, which
     * shows an empty sheet.
     */
    private List<OperationModel> getOperationItemByType() {
        List<OperationModel> operationModelList = new ArrayList<>();
        switch (mDialogType) {
            case TYPE_PRESIDE_UNLOCK_SEAT:
            case TYPE_PRESIDE_UNLOCK_GUEST_SEAT:
                operationModelList.add(new OperationModel(OperationModel.TYPE_UNLOCK, R.drawable.live_ent_ic_unlock, "解锁位置"));
                break;
            case TYPE_PRESIDE_LOCK_SEAT:
            case TYPE_PRESIDE_LOCK_GUEST_SEAT:
                operationModelList.add(new OperationModel(OperationModel.TYPE_LOCK, R.drawable.live_ent_ic_lock, "锁定位置"));
                break;
            // When managing a seat user, the last row has the same label either way. If the seated
            // user is the logged-in user it sends unPreside, otherwise kickMic.
            case TYPE_PRESIDE_MANAGE_SEAT_USER:
                operationModelList.add(new OperationModel(OperationModel.TYPE_INFO, R.drawable.live_ent_ic_data, "资料"));
                operationModelList.add(new OperationModel(OperationModel.TYPE_SEND_GIFT, R.drawable.live_ent_ic_gift, "送礼"));
                operationModelList.add(getMuteModeByMuteType());
                if (isPresideManageMyself()) {
                    operationModelList.add(new OperationModel(OperationModel.TYPE_UN_PRESIDE, R.drawable.live_ent_ic_close_mic, "下麦"));
                } else {
                    operationModelList.add(new OperationModel(OperationModel.TYPE_KICK_MIC, R.drawable.live_ent_ic_close_mic, "下麦"));
                }
                break;
            case TYPE_PRESIDE_MANAGE_SELF:
                operationModelList.add(getMuteModeByMuteType());
                operationModelList.add(new OperationModel(OperationModel.TYPE_UN_PRESIDE, R.drawable.live_ent_ic_close_mic, "下麦"));
                break;
            case TYPE_GUEST:
                operationModelList.add(getMuteModeByMuteType());
                operationModelList.add(new OperationModel(OperationModel.TYPE_LEAVE_MIC, R.drawable.live_ent_ic_close_mic, "下麦"));
                break;
            case TYPE_PRESIDE_SETTING:
                operationModelList.add(new OperationModel(OperationModel.TYPE_CLEAR_GUEST_CHARM_VALUE, R.drawable.live_ent_ic_delete, "清空魅力值"));
                break;
        }

        return operationModelList;
    }

    private int getWaitType() {
        // 嘉宾麦位返回 1，其余麦位返回 0
        if (mDialogType == TYPE_PRESIDE_LOCK_GUEST_SEAT || mDialogType == TYPE_PRESIDE_UNLOCK_GUEST_SEAT) {
            return 1;
        }
        return 0;
    }

    /**
     * True only for TYPE_PRESIDE_MANAGE_SEAT_USER when the seated user's uid equals the logged-in
     * uid; an empty seat never counts as self.
     */
    private boolean isPresideManageMyself() {
        if (mDialogType != TYPE_PRESIDE_MANAGE_SEAT_USER) {
            return false;
        }
        if (mTargetInfo != null && mTargetInfo.mSeatUser != null) {
            long userId = D.a(mTargetInfo.mSeatUser.mUid);
            return UserInfoMannage.getUid() == userId;
        }
        return false;
    }

    @Override
    protected View getLayout() {
        // Inflated once, and later calls return the cached layout. The adapter is built here with
        // whatever type and target are set at that moment.
        if (mLayout == null) {
            mLayout = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_ent_seat_operation, null);
            operationListView = mLayout.findViewById(R.id.live_friends_seat_operation_lv);
            mLayout.findViewById(R.id.live_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            createAdapter();
            operationListView.setAdapter(mAdapter);
        }
        return mLayout;
    }

    /**
     * Rebuilds the rows only when the list already exists and the type is positive. Before
     * getLayout runs, storing the type is enough, because getLayout builds the adapter.
     */
    public EntRoomSeatOperationDialog setDialogType(int dialogType) {
        mDialogType = dialogType;
        if (mDialogType > 0 && operationListView != null) {
            createAdapter();
            operationListView.setAdapter(mAdapter);
        }
        return this;
    }

    public EntRoomSeatOperationDialog setOperationCallback(IOperationCallback operationCallback) {
        mOperationCallback = operationCallback;
        return this;
    }

    /**
     * Also copies the seated user's mute type. An empty seat keeps the previous mute type, and a
     * later setTargetMuteType call overrides it.
     */
    public EntRoomSeatOperationDialog setSeatStateModel(EntSeatInfo seatInfo) {
        mTargetInfo = seatInfo;
        if (mTargetInfo != null && mTargetInfo.mSeatUser != null) {
            setTargetMuteType(mTargetInfo.mSeatUser.mMuteType);
        }
        return this;
    }


    public EntRoomSeatOperationDialog setSettingCallback(OnPresideSettingCallback settingCallback) {
        mPresideSettingCallback = settingCallback;
        return this;
    }

    public EntRoomSeatOperationDialog setTargetMuteType(int targetMuteType) {
        mTargetMuteType = targetMuteType;
        return this;
    }

    /**
     * Receives every seat action except clearing charm values, and each method is called after the
     * dialog has been dismissed.
     */
    public interface IOperationCallback {
        void leaveMic();

        void unPreside();

        void seeUserInfo(long uid);

        void lockSeat(int type, int seatIndex);

        void unlockSeat(int type, int seatIndex);

        void sendGift(EntSeatUserInfo seatUserInfo);

        void openMic(long uid);

        void muteMic(long uid);

        void kickMic(long uid);
    }

    /**
     * Receives only the charm-clearing action from the TYPE_PRESIDE_SETTING sheet.
     */
    public interface OnPresideSettingCallback {
        void clearAllCharms();
    }

    private interface OnSeatOperationItemClickListener {
        void onSeatOperationItemClick(int type);
    }

    /**
     * One row holds an action code from the constants below, an icon and a label. These codes are
     * numbered apart from the dialog types, so TYPE_UNLOCK (1) is not TYPE_PRESIDE_LOCK_SEAT (1).
     */
    private static class OperationModel {
        public final static int TYPE_UNLOCK = 1;
        public final static int TYPE_LOCK = 2;
        public final static int TYPE_INFO = 3;
        public final static int TYPE_SEND_GIFT = 4;
        public final static int TYPE_OPEN_MIC = 5;
        public final static int TYPE_MUTE_MIC = 6;
        public final static int TYPE_KICK_MIC = 7;
        public final static int TYPE_LEAVE_MIC = 8;
        public final static int TYPE_CLEAR_GUEST_CHARM_VALUE = 9;
        public final static int TYPE_UN_PRESIDE = 10;
        private int type;
        private int drawableId;
        private String desc;

        public OperationModel(int type, int drawableId, String desc) {
            this.type = type;
            this.drawableId = drawableId;
            this.desc = desc;
        }
    }

    /**
     * Renders the rows and reuses each row view through a ViewHolder stored in its tag.
     */
    private static class OperationAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<OperationModel> mOperationModelList;
        private OnSeatOperationItemClickListener mOnOperationItemClickListener;

        public OperationAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mOperationModelList == null ? 0 : mOperationModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return mOperationModelList == null ? null : mOperationModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.live_item_ent_seat_operation, parent, false);
                viewHolder.mItemView = convertView;
                viewHolder.mIvIcon = convertView.findViewById(R.id.live_operation_left_iv);
                viewHolder.mTvDesc = convertView.findViewById(R.id.live_operation_desc_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position < getCount()) {
                final OperationModel operationModel = mOperationModelList.get(position);
                if (operationModel != null) {
                    viewHolder.mIvIcon.setImageResource(operationModel.drawableId);
                    viewHolder.mTvDesc.setText(operationModel.desc);
                    // The listener is attached again on every bind, so a recycled view reports the
                    // action of its current row.
                    viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnOperationItemClickListener != null) {
                                mOnOperationItemClickListener.onSeatOperationItemClick(operationModel.type);
                            }
                        }
                    });
                }
            } else {
                // A position past the end throws only in debug builds; otherwise the view is
                // returned without being rebound.
                if (ConstantsOpenSdk.isDebug) {
                    throw new RuntimeException(OperationAdapter.class.getName() + " error:getView listData:" + mOperationModelList + "position:" + position);
                }
            }
            return convertView;
        }

        /**
         * Keeps the list reference as given, and getCount and getView read it directly.
         */
        public OperationAdapter setData(List<OperationModel> data) {
            mOperationModelList = data;
            return this;
        }

        public OperationAdapter setOnItemClickListener(OnSeatOperationItemClickListener onItemClickListener) {
            mOnOperationItemClickListener = onItemClickListener;
            return this;
        }

        static class ViewHolder {
            public View mItemView;
            public ImageView mIvIcon;
            public TextView mTvDesc;
        }
    }
}

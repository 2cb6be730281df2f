/*
 * Presents a bottom dialog listing seat operations for a KTV room. dialogType selects which
 * operations appear, and the seat's mute state chooses between opening and closing the microphone.
 * getLayout inflates the view once and builds the adapter from the current dialogType, seatInfo
 * and targetMuteType, so those setters must run first; setDialogType rebuilds the list only when
 * the view already exists. A tapped row passes its action type to the listener built in
 * createAdapter. That listener turns it into an IOperationCallback call, using the seat number and
 * user id from seatInfo, and then dismisses the dialog.
 */
package com.ximalaya.ting.android.live.ktv.view.dialog;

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
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.KtvSeatUserInfo;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.ArrayList;
import java.util.List;

public class KtvRoomSeatOperationDialog extends BaseBottomDialog2 {

    /**
     * Same numeric values as the SeatOperationItem TYPE_ constants 1 to 8.
     */
    public static final int ACTION_UNLOCK_SEAT = 1;
    public static final int ACTION_LOCK_SEAT = 2;
    public static final int ACTION_VIEW_DATA = 3;
    public static final int ACTION_RESERVED_4 = 4;
    public static final int ACTION_OPEN_MIC = 5;
    public static final int ACTION_CLOSE_MIC = 6;
    public static final int ACTION_LEAVE_MIC = 7;
    public static final int ACTION_KICK_MIC = 8;

    /**
     * Seat being operated on; when it is null, or has no user, operations use seat number 0 and
     * user id 0.
     */
    KtvSeatInfo seatInfo;
    private int dialogType;
    private ListView listView;
    private SeatOperationAdapter adapter;
    // 要被操作用户的麦位状态，静音、取消静音
    private int targetMuteType;

    OnPresideSettingCallback presideSettingCallback;
    IOperationCallback operationCallback;

    public KtvRoomSeatOperationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getLayout() {
        // Built only once; later setDialogType calls replace the adapter on the existing list view
        // instead.
        if (mLayout == null) {
            mLayout = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_ktv_seat_operation, null);
            listView = mLayout.findViewById(R.id.live_friends_seat_operation_lv);
            mLayout.findViewById(R.id.live_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Rows are computed here from the current fields, so later changes to seatInfo or
            // targetMuteType don't alter the shown rows unless setDialogType rebuilds the adapter.
            createAdapter();
            listView.setAdapter(adapter);
        }
        return mLayout;
    }

    private void createAdapter() {
        // The adapter's inflater comes from the application context.
        adapter = new SeatOperationAdapter(getContext().getApplicationContext());
        adapter.setItems(getOperationItemByType());
        adapter.setItemClickListener(new OnSeatOperationItemClickListener() {
            @Override
            public void onSeatOperationItemClick(int actionType) {
                // Clearing charm is handled before the operation-callback check and returns
                // without dismiss(), so the dialog stays open after that tap.
                if (actionType == SeatOperationItem.TYPE_CLEAR_CHARM) {
                    if (presideSettingCallback != null) {
                        presideSettingCallback.clearAllCharms();
                    }
                    return;
                }

                // Example: dialogType 4 shows 解锁位置, and tapping it calls unlockSeat(seatNo, 1);
                // the same row under dialogType 2 passes 0.
                int waitLockType = getWaitType();
                long targetUid = seatInfo != null && seatInfo.mSeatUser != null ? seatInfo.mSeatUser.mUid : 0;

                // Skipped when no callback is set, but the dialog is still dismissed below.
                if (operationCallback != null) {
                    switch (actionType) {
                        case SeatOperationItem.TYPE_OPEN_MIC:
                            // 开启声音
                            operationCallback.openMic(targetUid);
                            break;

                        case SeatOperationItem.TYPE_CLOSE_MIC:
                            // 关闭声音
                            operationCallback.muteMic(targetUid);
                            break;

                        case SeatOperationItem.TYPE_KICK_MIC:
                            // 踢下麦
                            operationCallback.kickMic(targetUid);
                            break;

                        case SeatOperationItem.TYPE_VIEW_DATA:
                            //查看用户信息
                            operationCallback.seeUserInfo(targetUid);
                            break;

                        case SeatOperationItem.TYPE_UNLOCK_SEAT:
                        // Type 4 is routed to unlockSeat together with type 1.
                        case SeatOperationItem.TYPE_RESERVED_4:
                            //解锁麦位
                            operationCallback.unlockSeat(seatInfo != null ? seatInfo.mSeatNo : 0, waitLockType);
                            break;

                        case SeatOperationItem.TYPE_LOCK_SEAT:
                            /*锁定麦位*/
                            operationCallback.lockSeat(seatInfo != null ? seatInfo.mSeatNo : 0, waitLockType);
                            break;

                        // Offered in the type 5 menu when the seat holds the logged-in user, and
                        // always in the type 8 menu.
                        case SeatOperationItem.TYPE_LEAVE_SELF:
                            operationCallback.unPreside();
                            break;

                        case SeatOperationItem.TYPE_LEAVE_MIC:
                            // 下麦
                            operationCallback.leaveMic();
                            break;
                        default:
                            break;
                    }
                }

                // Every action except clearing charm closes the dialog, whether or not a callback
                // handled it.
                dismiss();
            }
        });
    }

    /**
     * Any non-zero targetMuteType yields the open-mic row, and 0 yields the close-mic row.
     */
    private SeatOperationItem getMuteModeByMuteType() {
        if (targetMuteType != 0) {
            return new SeatOperationItem(SeatOperationItem.TYPE_OPEN_MIC, R.drawable.live_ktv_ic_open_mic, "开启麦克风");
        } else {
            return new SeatOperationItem(SeatOperationItem.TYPE_CLOSE_MIC, R.drawable.live_ktv_ic_off_mic, "关闭麦克风");
        }
    }

    /**
     * 确定dialog的类型，该类型决定底部列表显示的操作
     */
    private List<SeatOperationItem> getOperationItemByType() {
        List<SeatOperationItem> items = new ArrayList<>();
        // dialogType to rows: 1 and 3 offer locking, 2 and 4 offer unlocking, 5 offers profile,
        // mic toggle and leave, 6 offers mic toggle and kick, 7 offers clearing charm, 8 offers
        // mic toggle and leaving self; any other value gives an empty list.
        switch (dialogType) {
            case SeatOperationItem.TYPE_UNLOCK_SEAT: {
                items.add(new SeatOperationItem(SeatOperationItem.TYPE_LOCK_SEAT, R.drawable.live_ktv_ic_lock, "锁定位置"));
                break;
            }

            case SeatOperationItem.TYPE_RESERVED_4:
            case SeatOperationItem.TYPE_LOCK_SEAT: {
                items.add(new SeatOperationItem(SeatOperationItem.TYPE_UNLOCK_SEAT, R.drawable.live_ktv_ic_unlock, "解锁位置"));
                break;
            }
            case SeatOperationItem.TYPE_VIEW_DATA: {
                items.add(new SeatOperationItem(SeatOperationItem.TYPE_LOCK_SEAT, R.drawable.live_ktv_ic_lock, "锁定位置"));
                break;
            }
            case SeatOperationItem.TYPE_OPEN_MIC: {
                //查看用户信息&禁麦&下麦
                items.add(new SeatOperationItem(SeatOperationItem.TYPE_VIEW_DATA, R.drawable.live_ktv_ic_data, "资料"));
                items.add(getMuteModeByMuteType());

                // 若主持人管理自己麦位
                if (isPresideManageMyself()) {
                    items.add(new SeatOperationItem(SeatOperationItem.TYPE_LEAVE_SELF, R.drawable.live_ktv_ic_close_mic, "下麦"));
                } else {
                    items.add(new SeatOperationItem(SeatOperationItem.TYPE_KICK_MIC, R.drawable.live_ktv_ic_close_mic, "下麦"));
                }

                break;
            }

            case SeatOperationItem.TYPE_KICK_MIC: {
                items.add(getMuteModeByMuteType());
                items.add(new SeatOperationItem(SeatOperationItem.TYPE_LEAVE_SELF, R.drawable.live_ktv_ic_close_mic, "下麦"));
                break;
            }

            case SeatOperationItem.TYPE_CLOSE_MIC: {
                items.add(getMuteModeByMuteType());
                items.add(new SeatOperationItem(SeatOperationItem.TYPE_KICK_MIC, R.drawable.live_ktv_ic_close_mic, "下麦"));
                break;
            }

            case SeatOperationItem.TYPE_LEAVE_MIC: {
                // 清空魅力值
                items.add(new SeatOperationItem(SeatOperationItem.TYPE_CLEAR_CHARM, R.drawable.live_ktv_ic_delete, "清空魅力值"));
                break;
            }

            default: {
                break;
            }

        }

        return items;
    }

    /**
     * 对话框类型为3或4时返回1，否则返回0
     */
    final int getWaitType() {
        // Passed as the state argument of lockSeat and unlockSeat.
        return (dialogType == SeatOperationItem.TYPE_VIEW_DATA || dialogType == SeatOperationItem.TYPE_RESERVED_4) ? 1 : 0;
    }

    /**
     * 主持人管理自己麦位
     */
    private boolean isPresideManageMyself() {
        // Only the type 5 menu distinguishes the host's own seat.
        if (dialogType != SeatOperationItem.TYPE_OPEN_MIC) {
            return false;
        }

        if (seatInfo != null && seatInfo.mSeatUser != null) {
            // Compares the seat user's id with the logged-in account's uid from UserInfoMannage;
            // with no seat user the result is false.
            long uid = NumberUtil.longOrZero(Long.valueOf(seatInfo.mSeatUser.mUid));
            return UserInfoMannage.getUid() == uid;
        }

        return false;
    }

    public KtvRoomSeatOperationDialog setDialogType(int dialogType) {
        this.dialogType = dialogType;
        // Before the view exists, only the type is stored and getLayout builds the adapter later.
        // Afterwards, a positive type rebuilds the adapter, while 0 or less keeps the current
        // rows.
        if (this.dialogType > 0 && null != listView) {
            createAdapter();
            listView.setAdapter(adapter);
        }
        return this;
    }

    /**
     * Only stores the value; rows already built keep their mic label until the adapter is
     * recreated.
     */
    public KtvRoomSeatOperationDialog setTargetMuteType(int targetMuteType) {
        this.targetMuteType = targetMuteType;
        return this;
    }

    public KtvRoomSeatOperationDialog setPresideSettingCallback(OnPresideSettingCallback presideSettingCallback) {
        this.presideSettingCallback = presideSettingCallback;
        return this;
    }

    public KtvRoomSeatOperationDialog setSeatInfo(KtvSeatInfo seatInfo) {
        this.seatInfo = seatInfo;

        // Copies the seat user's mute type; a seat without a user keeps the previous
        // targetMuteType.
        if (seatInfo != null && seatInfo.mSeatUser != null) {
            setTargetMuteType(seatInfo.mSeatUser.mMuteType);
        }
        return this;
    }

    public KtvRoomSeatOperationDialog setOperationCallback(IOperationCallback operationCallback) {
        this.operationCallback = operationCallback;
        return this;
    }

    public interface OnPresideSettingCallback {
        void clearAllCharms();
    }

    public interface IOperationCallback {

        /**
         * state is getWaitType(): 1 for dialog types 3 and 4, 0 otherwise.
         */
        void unlockSeat(int seatNo, int state);

        void lockSeat(int seatNo, int state);

        void openMic(long targetUid);

        void muteMic(long targetUid);

        void leaveMic();

        void kickMic(long targetUid);

        void seeUserInfo(long targetUid);

        void unPreside();

        void sendGift(KtvSeatUserInfo targetUid);
    }

    interface OnSeatOperationItemClickListener {
        /**
         * 按钮点击事件
         *
         * @param actionType：解锁麦位，锁定麦位等操作
         */
        void onSeatOperationItemClick(int actionType);
    }

    /**
     * Row clicks go to itemClickListener with the row's action type, rather than through the
     * ListView's item-click mechanism.
     */
    static class SeatOperationAdapter extends BaseAdapter {
        OnSeatOperationItemClickListener itemClickListener;
        private Context context;
        private LayoutInflater inflater;
        private List<SeatOperationItem> items;

        public SeatOperationAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike getView, this does no bounds check, so an out-of-range position throws from
            // the list.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SeatOperationViewHolder holder = null;
            // Views are created once per recycled row and found again through the view tag.
            if (null == convertView) {
                holder = new SeatOperationViewHolder();
                convertView = inflater.inflate(R.layout.live_item_ktv_seat_operation, parent, false);
                holder.rootView = convertView;
                holder.iconView = (ImageView) convertView.findViewById(R.id.live_operation_left_iv);
                holder.titleView = (TextView) convertView.findViewById(R.id.live_operation_desc_tv);
                convertView.setTag(holder);
            } else {
                holder = (SeatOperationViewHolder) convertView.getTag();
            }

            // A position beyond the list throws only in debug builds; release builds return the
            // row unbound.
            if (position < getCount()) {
                final SeatOperationItem item = items.get(position);
                if (item != null) {
                    holder.iconView.setImageResource(item.iconRes);
                    holder.titleView.setText(item.label);
                    // A new listener is attached on every bind, so a recycled row reports the
                    // action of the item it now shows.
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != itemClickListener) {
                                itemClickListener.onSeatOperationItemClick(item.actionType);
                            }
                        }
                    });
                }
            } else if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException(SeatOperationAdapter.class.getName() + " error:getView listData:" + items + "position:" + position);
            }

            return convertView;
        }

        public SeatOperationAdapter setItems(List<SeatOperationItem> items) {
            this.items = items;
            return this;
        }

        public SeatOperationAdapter setItemClickListener(OnSeatOperationItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        static class SeatOperationViewHolder {
            public View rootView;
            public ImageView iconView;
            public TextView titleView;
        }
    }

    /**
     * Row model: actionType is what the click listener receives, while the icon and label only
     * drive display.
     */
    static class SeatOperationItem {
        public static final int TYPE_UNLOCK_SEAT = 1;
        public static final int TYPE_LOCK_SEAT = 2;
        public static final int TYPE_VIEW_DATA = 3;
        public static final int TYPE_RESERVED_4 = 4;
        public static final int TYPE_OPEN_MIC = 5;
        public static final int TYPE_CLOSE_MIC = 6;
        public static final int TYPE_LEAVE_MIC = 7;
        public static final int TYPE_KICK_MIC = 8;
        /**
         * Types 9 and 10 exist only as row actions; getOperationItemByType has no case for them as
         * dialog types.
         */
        public static final int TYPE_CLEAR_CHARM = 9;
        public static final int TYPE_LEAVE_SELF = 10;
        int actionType;
        private int iconRes;
        private String label;

        public SeatOperationItem(int actionType, int icon, String label) {
            this.actionType = actionType;
            this.iconRes = icon;
            this.label = label;
        }

    }
}

/*
 * Host seat that can show placeholder seat info while nobody sits there, and hides that
 * placeholder from getSeatData callers. The placeholder is set through setDefaultInfo, substituted
 * in setSeatData whenever the incoming info has no user, and dropped permanently once a user with
 * the hat flag takes the seat.
 */
package com.ximalaya.ting.android.live.conchugc.view.seat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;

/**
 * 主持座位，支持设置默认显示主播信息
 */
public class PresideSeatView extends SeatView {

    /**
     * Placeholder info; null means no placeholder, and it is cleared when a hat user is seated.
     */
    protected EntSeatInfo mDefaultInfo;

    public PresideSeatView(Context context) {
        super(context);
    }

    public PresideSeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EntSeatInfo getSeatData() {
        EntSeatInfo seatData = super.getSeatData();
        // Compares by reference, so only the exact placeholder instance is hidden; callers then
        // see null and treat the seat as empty.
        if (mDefaultInfo != null && mDefaultInfo == seatData) {
            return null;
        }
        return seatData;
    }

    /**
     * 设置默认主播信息
     */
    public void setDefaultInfo(EntSeatInfo info) {
        this.mDefaultInfo = info;
    }

    @Override
    public void setSeatData(int index, EntSeatInfo info) {
        // A null info or one without a seat user is replaced by the placeholder, and nothing else
        // in this method runs.
        if (mDefaultInfo != null && (info == null || info.mSeatUser == null)) {
            super.setSeatData(index, mDefaultInfo);
            return;
        }
        if (info != null) {
            EntSeatUserInfo seatUser = info.mSeatUser;
            // After this, later empty updates pass through unchanged until setDefaultInfo is
            // called again.
            if (seatUser != null && seatUser.mHatUser) {//戴帽子的用户上麦时，取消默认信息
                mDefaultInfo = null;
            }
        }
        super.setSeatData(index, info);
    }
}

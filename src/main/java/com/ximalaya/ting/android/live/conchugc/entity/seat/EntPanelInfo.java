/*
 * Groups one panel's state: the mode, the presiding and guest seats, the common seats and the
 * battle info.
 */
package com.ximalaya.ting.android.live.conchugc.entity.seat;

import java.util.List;

public class EntPanelInfo {
    public int mEntMode;
    public EntSeatInfo mPresideSeatInfo;
    public EntSeatInfo mGuestSeatInfo;
    public List<EntSeatInfo> mCommonSeatInfoList;
    public EntBattleInfo mPkInfo;
}

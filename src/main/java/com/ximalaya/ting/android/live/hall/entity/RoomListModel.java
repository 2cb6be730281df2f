package com.ximalaya.ting.android.live.hall.entity;

import java.util.List;

public class RoomListModel {

    public int totalSize;
    public boolean hasMore;
    /**
     * Rows reuse MyRoomModel.RoomModel, so their equality follows its id-based rule.
     */
    public List<MyRoomModel.RoomModel> rows;
}

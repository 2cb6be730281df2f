package com.ximalaya.ting.android.live.host.liverouter.hall;

import java.util.List;

/**
 * The rooms a user owns and hosts, as the entertainment rooms' "my rooms" page and the router
 * see them, whatever room kind answers.
 */
public interface IMyRoomModel {

    List<IMyRoomItem> ownerRooms();

    List<IMyRoomItem> presenterRooms();

    /** One room of the list. */
    interface IMyRoomItem {
        String getLargeCoverUrl();

        int getMode();

        long getRoomId();

        String getTitle();

        void setTitle(String title);

        void setRoomId(long roomId);

        void setMode(int mode);

        void setLargeCogerUrl(String coverUrl);
    }
}

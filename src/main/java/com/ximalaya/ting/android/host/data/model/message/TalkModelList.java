/*
 * Holds one page of chat messages with user toUid plus paging state, starting at page 1 with 30
 * items per page. Two lists are equal, and hash alike, whenever they share toUid, whatever
 * messages they hold.
 */
package com.ximalaya.ting.android.host.data.model.message;

import java.util.List;

public class TalkModelList {
    public List<TalkModel> list;
    public long toUid;
    public int pageId;
    public int totalCount;
    public boolean isDown;
    public long currentTime;
    public int maxPageId;
    public int pageSize = 30;

    public TalkModelList() {
        pageId = 1;
    }

    public TalkModelList(long uid) {
        this.pageId = 1;
        this.toUid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (null != o) {
            if (TalkModelList.class != o.getClass())
                return false;
            return toUid == ((TalkModelList) o).toUid;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = (int) (toUid ^ (toUid >>> 32));
        return result;
    }
}

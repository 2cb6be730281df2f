/*
 * Manages stored recent search keywords as SearchModel records under the name "search", and copies
 * them into a PersonalEventModel on request.
 */
package com.ximalaya.ting.android.personalevent.manager.searchrecord;

import android.content.Context;

import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

import java.util.List;

/**
 * 搜索记录（最近搜索关键词）
 */
public class SearchRecordManager extends CachedEventManager<SearchModel> {

    public SearchRecordManager() {
        super("search", SearchModel.class);
    }

    @Override
    public void reset(Context context) {
        // Reset drops the stored records by clearing the base class's strings for this context.
        clearStrings(context);
    }

    @Override
    public boolean fillModel(Context context, PersonalEventModel model) {
        boolean state = false;
        if(context != null && model != null) {
            // 最近搜索关键词
            List<SearchModel> list = loadAll(context);
            // A null or empty list leaves model.recentlySearch untouched and returns false, so
            // callers can tell that nothing was added.
            if (list != null && !list.isEmpty()) {
                model.recentlySearch = list;
                state = true;
            }
        }
        return state;
    }
}

/*
 * Holds a single recent search keyword as an event record; keyWord is the only field and carries
 * the SingleString marker.
 */
package com.ximalaya.ting.android.personalevent.manager.searchrecord;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.GsonProvider;

/**
 * 最近搜索关键词
 */
public class SearchModel extends EventRecord implements GsonProvider.SingleStringMode {

    @GsonProvider.SingleString
    public String keyWord;

    public SearchModel() {
    }

    public SearchModel(String keyWord) {
        this.keyWord = keyWord;
    }
}

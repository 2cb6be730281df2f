/*
 * Turns a response string into a ListModeBase of AlbumM, letting ListModeBase read the entries
 * from the "list" key; parse errors propagate as exceptions.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;

/*package*/ final class AlbumListCallBack implements CommonRequestM.IRequestCallBack<ListModeBase<AlbumM>> {
    @Override
    public ListModeBase<AlbumM> success(String str) throws Exception {
        return new ListModeBase(str, AlbumM.class, "list");
    }
}

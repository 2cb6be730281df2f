/*
 * Parses a response body into a ListModeBase of Anchor items read from the "list" key;
 * getAnchorList passes it as the parser for its follow and fan list requests.
 */
package com.ximalaya.ting.android.main.login;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.anchor.Anchor;
import com.ximalaya.ting.android.host.model.base.ListModeBase;

import org.json.JSONException;

final class AnchorListCallback implements CommonRequestM.IRequestCallBack<ListModeBase<Anchor>> {
    @Override
    public ListModeBase<Anchor> success(String s) throws JSONException {
        return new ListModeBase<Anchor>(s, Anchor.class, "list");
    }
}

/*
 * Turns the whole body into an XmLocation with Gson, using a TypeToken subclass for the type;
 * malformed JSON throws out of success.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.data.model.live.XmLocation;

final class XmLocationCallBack implements CommonRequestM.IRequestCallBack<XmLocation> {
    @Override
    public XmLocation success(String content) throws Exception {
        return (XmLocation)(new Gson()).fromJson(content, (new XmLocationTypeToken(this)).getType());
    }
}

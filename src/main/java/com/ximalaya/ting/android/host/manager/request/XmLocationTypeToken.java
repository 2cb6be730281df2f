/*
 * Captures the XmLocation type for Gson deserialization through a TypeToken subclass and keeps a
 * reference to its owning XmLocationCallBack.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.data.model.live.XmLocation;

class XmLocationTypeToken extends TypeToken<XmLocation> {
    final XmLocationCallBack owner;
    XmLocationTypeToken(XmLocationCallBack owner) {
        super();
        this.owner = owner;
    }
}

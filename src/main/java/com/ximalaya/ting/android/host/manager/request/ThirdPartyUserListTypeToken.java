/*
 * TypeToken subclass that captures List<ThirdPartyUserInfo> so Gson keeps the element type at
 * runtime; the owner reference is only stored.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.user.ThirdPartyUserInfo;

import java.util.List;

class ThirdPartyUserListTypeToken extends TypeToken<List<ThirdPartyUserInfo>> {
    final ThirdPartyUserListCallBack owner;

    ThirdPartyUserListTypeToken(ThirdPartyUserListCallBack owner) {
        this.owner = owner;
    }
}

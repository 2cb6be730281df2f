/*
 * TypeToken subclass that captures List<SsoScopeInfo> at runtime, so Gson can deserialize a JSON
 * array into that list type.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.sso.SsoScopeInfo;

import java.util.List;

class ScopeInfoListType extends TypeToken<List<SsoScopeInfo>> {

    final SsoAuthorizeFragment fragment;

    ScopeInfoListType(SsoAuthorizeFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Captures List<String> as a Gson type by subclassing, because a plain class literal would lose
 * the element type.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OfficialAccountsListType extends TypeToken<List<String>> {
    final OfficialAccountsCallback owner;

    OfficialAccountsListType(OfficialAccountsCallback owner) {
        this.owner = owner;
    }
}

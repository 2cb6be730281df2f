/*
 * A TypeToken subclass whose getType yields MultiTalkSettingModel for MultiTalkSettingCallback;
 * the owner field stores the callback that created it.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.data.model.message.MultiTalkSettingModel;

class MultiTalkSettingType extends TypeToken<MultiTalkSettingModel> {
    final MultiTalkSettingCallback owner;

    MultiTalkSettingType(MultiTalkSettingCallback owner) {
        this.owner = owner;
    }
}

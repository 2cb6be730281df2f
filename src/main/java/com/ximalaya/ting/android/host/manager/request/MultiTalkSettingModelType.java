/*
 * A TypeToken subclass whose getType yields MultiTalkSettingModel for
 * MultiTalkSettingModelCallback; the owner field stores the callback that created it.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.data.model.message.MultiTalkSettingModel;

class MultiTalkSettingModelType extends TypeToken<MultiTalkSettingModel> {
    final MultiTalkSettingModelCallback owner;

    MultiTalkSettingModelType(MultiTalkSettingModelCallback owner) {
        this.owner = owner;
    }
}

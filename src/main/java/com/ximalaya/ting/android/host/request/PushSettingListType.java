/*
 * Captures the generic type List<PushSettingModel> in a TypeToken subclass, so that Gson can read
 * the element type through getType.
 */
package com.ximalaya.ting.android.host.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.PushSettingModel;

import java.util.List;

class PushSettingListType extends TypeToken<List<PushSettingModel>> {
    final PushSettingsCallBack owner;

    PushSettingListType(PushSettingsCallBack pushSettingsCallBack) {
        this.owner = pushSettingsCallBack;
    }
}

/*
 * Request callback that delegates parsing of the response body to PersonDataSetting.parse and
 * returns the resulting settings object as is.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.setting.PersonDataSetting;

final class PersonDataSettingCallBack implements CommonRequestM.IRequestCallBack<PersonDataSetting> {
    PersonDataSettingCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public PersonDataSetting success(String str) {
        return PersonDataSetting.parse(str);
    }
}

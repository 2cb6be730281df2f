/*
 * Forwards fetched label groups into the label manager's LiveData, null results included; errors
 * are ignored and leave the current value unchanged.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PersonalLabelLiveCallback implements IDataCallBack<PersonalLabelGroup> {

    final PersonalLabelManager labelStore;

    PersonalLabelLiveCallback(PersonalLabelManager labelStore) {
        this.labelStore = labelStore;
    }

    @Override
    public void onSuccess(@Nullable PersonalLabelGroup object) {
        // LiveData.setValue throws off the main thread, so this callback must be delivered on it.
        labelStore.getLabelGroupLiveData().setValue(object);
    }

    @Override
    public void onError(int code, String message) {

    }
}

/*
 * Radio variant of the UGC menu. addModes and addSwitchMicTypeItem add nothing, addMyGuardian
 * delegates to addRealMyGuardian, and onCreate registers the page with LiveBaseAttributeRecord
 * after the base setup.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;

public class RadioMoreActionFragmentDialog extends UGCMoreActionFragmentDialog {
    @Override
    protected void addModes() {

    }

    protected void addSwitchMicTypeItem() {

    }

    @Override
    protected void addMyGuardian() {
        addRealMyGuardian();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveBaseAttributeRecord.getInstance().bindPageData(this);

    }
}

/*
 * Radio-live variant of the hall more-actions dialog: the guardian entry goes through
 * addRealMyGuardian, the mode and mic-type items are left out, and page data is bound in onCreate
 * after the parent's setup.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;

/**
 * 电台直播的更多操作
 */
public class RadioMoreActionFragmentDialog extends EntHallMoreActionFragmentDialog{


    @Override
    protected void addMyGuardian() {
        addRealMyGuardian();
    }

    @Override
    protected void addModes() {
        // 去除模式选择
    }

    @Override
    protected void addSwitchMicTypeItem() {
        // 去除选择上麦方式
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LiveBaseAttributeRecord.getInstance().bindPageData(this);

    }
}

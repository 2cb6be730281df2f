/*
 * Profile tab for another user's space that renders PersonCenterData pushed to it as a data
 * observer, with label editing turned off: empty labels hide the whole wrapper, the edit icon is
 * hidden and both editor hooks do nothing.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.data.DataObserve;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

public class OtherProfileFragment extends UserProfileFragment implements DataObserve<PersonCenterData> {

    @Override
    public void update(PersonCenterData rawData) {
        updateData(rawData);
    }

    @Override
    void showEmptyLabels() {
        labelWrapper.setVisibility(View.GONE);
    }

    @Override
    void openLabelEditor() {
    }

    @Override
    void bindLabelViews() {
        ViewStatusUtil.setViewsVisibility(View.GONE, labelEditIcon);
    }

    @Override
    void initLabelEditor() {

    }
}

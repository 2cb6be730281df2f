/*
 * Shows the signed-in user's own profile on top of UserProfileFragment. As a DataObserve of
 * PersonCenterData, it passes each pushed update to the inherited updateData. It overrides the
 * label hooks: binding does nothing, the edit icon is made visible, a tap opens
 * MyPersonalLabelFragment, and an empty label set is drawn as two fixed placeholder groups.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;
import com.ximalaya.ting.android.host.data.DataObserve;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.edit.lable.MyPersonalLabelFragment;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public class MineProfileFragment extends UserProfileFragment implements DataObserve<PersonCenterData> {

    @Override
    public void update(PersonCenterData personCenterData) {
        XmLogger2.log("MineProfileFragment:", "update from update");
        updateData(personCenterData);
    }

    @Override
    void bindLabelViews() {
    }

    @Override
    void openLabelEditor() {
        MyPersonalLabelFragment f = new MyPersonalLabelFragment();
        ((MainActivity)mActivity).startFragment(f, MyPersonalLabelFragment.class.getSimpleName(), R.anim.framework_slide_in_right, R.anim.framework_slide_out_right);
    }

    @Override
    void showEmptyLabels() {
        labelTitle.setVisibility(View.VISIBLE);
        labelTitle.setText("扩列签");

        labelWrapper.setVisibility(View.VISIBLE);
        labelTips.setVisibility(View.VISIBLE);
        // With no labels, two groups with ids 1L and 2L and fixed titles are handed to the
        // adapter, so the section still shows groups to fill. notifyDataSetChanged redraws the
        // whole list because the adapter's previous contents are replaced.
        PersonalLabelGroupItem firstGroupItem = new PersonalLabelGroupItem();
        firstGroupItem.tagGroupId = 1L;
        firstGroupItem.tagGroupName = "我是";
        PersonalLabelGroupItem secondGroupItem = new PersonalLabelGroupItem();
        secondGroupItem.tagGroupId = 2L;
        secondGroupItem.tagGroupName = "希望你";
        List<PersonalLabelGroupItem> groupItemList = new ArrayList<>();
        groupItemList.add(firstGroupItem);
        groupItemList.add(secondGroupItem);
        labelAdapter.setDataList(groupItemList);
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    void initLabelEditor() {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, labelEditIcon);
    }

    @Override
    public void onClick(View v) {
        // This only delegates, so every click is still handled by the parent class.
        super.onClick(v);
    }
}

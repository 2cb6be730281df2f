/*
 * Single screen for picking labels that describe the people the user hopes to meet. It observes
 * the shared label-group LiveData through OtherLabelGroupObserver and records each toggle in
 * PersonalLabelManager. The button is enabled while at least one tag id is selected, with at most
 * eight selected.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelManager;
import com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter;

import java.util.ArrayList;

// 期望遇见的人的标签
public class OtherPersonalLabelFragment extends BasePersonalLabelFragment {

    @Override
    protected int getPageFadeDuration() {
        return 100;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        titleView.setText("你希望遇见怎样的人");
        descView.setText("折耳将帮你在茫茫人海中找到最合适的人");
        nextButton.setText("完成");

        PersonalLabelManager.getInstance().getLabelGroupLiveData().observe(
                this, new OtherLabelGroupObserver(this));

    }

    @Override
    protected void toggleLabel(PersonalLabelAdapter.LabelViewHolder holder, PersonalLabel label) {
        // The eight-tag cap counts every id selected in the manager and only blocks selecting.
        // With eight selected, tapping an unselected label toasts and stops, while tapping a
        // selected label unselects it, leaving seven.
        if (!label.selected) {
            ArrayList<Integer> selectedTagIds = PersonalLabelManager.getInstance().getSelectedTagIds();
            if (selectedTagIds != null && selectedTagIds.size() >= 8) {
                CustomToast.showToast("最多选择8个标签");
                return;
            }
        }

        // This runs before super flips label.selected, so !label.selected is the new state being
        // recorded.
        PersonalLabelManager.getInstance().updateSelectedTag(label, !label.selected);
        super.toggleLabel(holder, label);

        ArrayList<Integer> selectedTagIds = PersonalLabelManager.getInstance().getSelectedTagIds();
        setNextEnabled(selectedTagIds != null && selectedTagIds.size() > 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (nextButton == v) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PersonalLabelManager.getInstance().clearSelections();
    }
}

/*
 * Walks the user through label groups one at a time and submits the choices after the last group.
 * loadData shows the loading state, observes the shared PersonalLabelManager for groups and
 * errors, then asks it to load. LabelGroupObserver stores the result and calls showCurrentGroup.
 * Each group allows one to five picks. Next advances to the following group, and on the last group
 * submitLabels sends the manager's built items with SaveLabelCallback.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfoRequest;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroup;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelManager;
import com.ximalaya.ting.android.host.common.personalinfo.UpdateLabelGroupItem;
import com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;

import java.util.ArrayList;

// 个人标签
public class MyPersonalLabelFragment extends BasePersonalLabelFragment {

    /**
     * Null until LabelGroupObserver delivers it.
     */
    protected PersonalLabelGroup labelGroup;
    protected int currentIndex = 0;

    public MyPersonalLabelFragment() {
        // Slide-to-close is enabled only when the top activity at construction time is
        // MainActivity.
        super(BaseApplication.getTopActivity() instanceof MainActivity, null);
    }

    /**
     * Ignores the click while the current group has nothing selected. With three groups, index 0
     * moves to 1 and index 1 moves to 2; at index 2, which is size minus one, submitLabels runs
     * instead.
     */
    protected void goNext() {
        if (labelGroup.get(currentIndex).getSelectSize() <= 0) {
            return;
        }

        if (currentIndex < labelGroup.size() - 1) {
            currentIndex++;
            showCurrentGroup();
        } else {
            submitLabels();
        }
    }

    protected void animateIn() {
        ObjectAnimator animator = AnimationUtil.animateAlpha(recyclerView, 0f, 1f);
        animator.setDuration(800);

        ObjectAnimator titleAnimator = AnimationUtil.animateAlpha(tagNameView, 0f, 1f);
        titleAnimator.setDuration(800);

        animator.start();
        titleAnimator.start();
    }

    protected void showCurrentGroup() {
        if (labelGroup == null || labelGroup.size() <= 0) return;

        if (currentIndex < 0 || currentIndex >= labelGroup.size()) {
            currentIndex = 0;
        }
        PersonalLabelGroupItem groupItem = labelGroup.get(currentIndex);
        showGroupHeader(groupItem);

        // The list is hidden before the labels are swapped, so the new labels appear through
        // animateIn's 800 ms fade.
        recyclerView.setAlpha(0f);

        // 更新分类标签
        labels.clear();
        // labels receives references to the group's own tag objects, so toggling a label marks the
        // tag inside labelGroup.
        labels.addAll(groupItem.tags);
        labelAdapter.notifyDataSetChanged();

        animateIn();
        updateNextButton();
    }

    protected void updateNextButton() {
        PersonalLabelGroupItem item = labelGroup.get(currentIndex);
        setNextEnabled(item != null && item.getSelectSize() > 0);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
    }

    protected void showGroupHeader(PersonalLabelGroupItem item) {
        titleView.setText("选择扩列标签");
        descView.setText("根据选择的标签，将会为您推荐更合适的人");
        tagNameView.setText(item.tagGroupName);

        if (currentIndex == labelGroup.size() - 1) {
            nextButton.setText("确认");
        } else {
            nextButton.setText("下一步");
        }
    }

    protected void submitLabels() {
        ArrayList<UpdateLabelGroupItem> items = PersonalLabelManager.getInstance().buildUpdateItems();
        // A null result keeps the user on this page with a toast, and nothing is sent.
        if (items == null) {
            CustomToast.showToast(" 至少选择一个标签");
            return;
        }
        showProgressDialog("设置标签...");
        PersonalInfoRequest.selectPersonalLabels(items, new SaveLabelCallback(this));
    }

    @Override
    protected void toggleLabel(PersonalLabelAdapter.LabelViewHolder holder, PersonalLabel label) {
        PersonalLabelGroupItem groupItem = labelGroup.get(currentIndex);
        // The five-pick cap only blocks selecting; unselecting always passes. With five picked in
        // the group, tapping a sixth label toasts and changes nothing, while tapping a picked
        // label unselects it.
        if (!label.selected && groupItem != null) {
            if (groupItem.getSelectSize() >= 5) {
                CustomToast.showToast("最多选择5个标签");
                return;
            }
        }
        super.toggleLabel(holder, label);
        updateNextButton();
    }

    @Override
    protected void loadData() {
        super.loadData();

        onPageLoadingCompleted(LoadCompleteType.LOADING);
        PersonalLabelManager.getInstance().getLabelGroupLiveData().observe(this, new LabelGroupObserver(this));
        PersonalLabelManager.getInstance().getLabelChangeLiveData().observe(this, new LabelErrorObserver(this));
        PersonalLabelManager.getInstance().loadPersonalLabels();
    }

    @Override
    public boolean onBackPressed() {
        // Inside MainActivity it returns false, leaving back handling to the default; elsewhere it
        // returns true without calling super, reporting the press as handled.
        if (isFromMainActivity()) {
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (nextButton == v) {
            goNext();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // PersonalLabelManager is shared through getInstance, so the selections made here are
        // cleared when this view is destroyed.
        PersonalLabelManager.getInstance().clearSelections();
    }
}

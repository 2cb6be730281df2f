/*
 * Observer that refreshes OtherPersonalLabelFragment whenever a label group is delivered. It
 * replaces the fragment's label list with the tags of the group's element at index 2 and redraws
 * the adapter. It then marks the page as loaded and enables the next button only when
 * PersonalLabelManager reports at least one selected tag id.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroup;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelManager;

import java.util.ArrayList;

class OtherLabelGroupObserver implements Observer<PersonalLabelGroup> {

    final OtherPersonalLabelFragment fragment;

    OtherLabelGroupObserver(OtherPersonalLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PersonalLabelGroup group) {
        this.fragment.labels.clear();
        // Clearing first makes each delivery replace the list rather than append to it; the cast
        // fails if the element at index 2 is not a PersonalLabelGroupItem.
        this.fragment.labels.addAll(((PersonalLabelGroupItem) group.get(2)).tags);
        this.fragment.labelAdapter.notifyDataSetChanged();
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        ArrayList<Integer> list = PersonalLabelManager.getInstance().getSelectedTagIds();
        // A null or empty id list disables next; a list such as [5] enables it.
        this.fragment.setNextEnabled(list != null && list.size() > 0);
    }
}

/*
 * Receives loaded label groups for MyPersonalLabelFragment. It ends the loading state, stores the
 * group and shows the first group. Every new emission therefore sends the user back to group zero
 * and drops the step already reached.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroup;

class LabelGroupObserver implements Observer<PersonalLabelGroup> {
    final MyPersonalLabelFragment fragment;

    LabelGroupObserver(MyPersonalLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PersonalLabelGroup personalLabelGroup) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.labelGroup = personalLabelGroup;
        fragment.currentIndex = 0;
        fragment.showCurrentGroup();
    }
}

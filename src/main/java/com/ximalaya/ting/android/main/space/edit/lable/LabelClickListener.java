/*
 * Forwards each label tap in the fragment's list to the fragment's toggleLabel, so the subclass
 * override decides whether the tap is allowed; the view and position are not used.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import android.view.View;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;

class LabelClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<PersonalLabel, PersonalLabelAdapter.LabelViewHolder> {
    final BasePersonalLabelFragment fragment;

    LabelClickListener(BasePersonalLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, PersonalLabelAdapter.LabelViewHolder holder, PersonalLabel label, int position) {
        fragment.toggleLabel(holder, label);
    }
}

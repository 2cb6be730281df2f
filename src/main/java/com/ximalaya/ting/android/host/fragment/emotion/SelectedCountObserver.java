/*
 * Keeps the edit panel's count text in step with the adapter. Every onChanged sets it to the text
 * around the adapter's current selection count, for example 0 right after setEditing or
 * deleteSelected.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.database.DataSetObserver;

class SelectedCountObserver extends DataSetObserver {

    final EditCollectedEmotionFragment fragment;

    SelectedCountObserver(EditCollectedEmotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        fragment.selectedCountView.setText("已选(" + fragment.adapter.getSelectedCount()+")");
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}

/*
 * Data callback that stores a fetched SkillEntrance on the view and triggers showTipsOnLayout. It
 * does so only when the fragment exists and can update UI and the entrance has status 1. Errors
 * are ignored.
 */
package com.ximalaya.ting.android.main.view.other;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.model.anhcor.SkillEntrance;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SkillEntranceCallback implements IDataCallBack<SkillEntrance> {

    final MagneticView view;

    SkillEntranceCallback(MagneticView v) {
        view = v;
    }

    @Override
    public void onSuccess(@Nullable SkillEntrance entrance) {
        // A null entrance or any status other than 1 leaves view.entrance unchanged and shows
        // nothing.
        if (view.fragment != null && view.fragment.canUpdateUi() && entrance != null
                && entrance.getStatus() == 1) {
            // Set before showing because SavedPositionLayoutListener builds its keys from
            // entrance.getName().
            view.entrance = entrance;
            view.showTipsOnLayout();
        }
    }

    @Override
    public void onError(int code, String message) {

    }

}

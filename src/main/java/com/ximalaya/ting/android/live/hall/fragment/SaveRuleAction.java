package com.ximalaya.ting.android.live.hall.fragment;

import android.view.View;

/**
 * Save: hands the entered room rule back to the page that opened the editor and closes it.
 */
class SaveRuleAction implements View.OnClickListener {

    final EntHallSetRoomRuleFragment fragment;

    SaveRuleAction(EntHallSetRoomRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setFinishCallBackData(fragment.ruleInput.getText().toString());
        fragment.finishFragment();
    }
}

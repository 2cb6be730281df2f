/*
 * Invite dialog for a fast-match result. newInstance stores the result both as matchResult and as
 * the displayed PersonalInfo, and updateView adds the room category, the title and two extra
 * markers. The jump prefers the room link and falls back to iconchLink.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.schema.SchemeHandler;

public class MatchAndJoinRoomFragment extends BaseInviteJoinRoomFragment {
    protected FastMatchResult matchResult;

    @Override
    protected void handClickJump() {
        // Dismisses first, so the dialog closes even when neither link is set.
        dismissAllowingStateLoss();
        if(matchResult != null){
            if (!TextUtils.isEmpty(matchResult.onlineRoomLinkUrl)) {
                SchemeHandler.getInstance().handSchema(matchResult.onlineRoomLinkUrl);
            } else if (!TextUtils.isEmpty(matchResult.iconchLink)) {
                SchemeHandler.getInstance().handSchema(matchResult.iconchLink);
            }
        }
    }

    @Override
    protected void updateView(PersonalInfo user) {
        super.updateView(user);
        // Relies on matchResult being set, as newInstance does; user and matchResult are then the
        // same object.
        mCategoryView.setText(matchResult.roomCategory);
        mContent.setText(matchResult.roomTitle);
        findViewById(R.id.main_parse_result_pre_left).setVisibility(View.VISIBLE);
        findViewById(R.id.main_parse_result_pre_right).setVisibility(View.VISIBLE);
    }

    public static MatchAndJoinRoomFragment newInstance(FastMatchResult result) {
        MatchAndJoinRoomFragment matchAndJoinRoomFragment = new MatchAndJoinRoomFragment();
        matchAndJoinRoomFragment.matchResult = result;
        matchAndJoinRoomFragment.mPersonalInfo = result;
        return matchAndJoinRoomFragment;
    }
}

/*
 * Shows a parsed clipboard result as a room invite card, reusing the base invite fragment's views.
 * The factory sets both the typed result and the inherited mPersonalInfo to the same object.
 * updateView then fills the room-specific fields after the base class has filled its own.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.main.global.invite.BaseInviteJoinRoomFragment;
import com.ximalaya.ting.android.main.coin.model.ParseClipResult;

public class ParseResultFragment extends BaseInviteJoinRoomFragment implements View.OnClickListener {
    protected ParseClipResult.ParseResult mParseClipResult;

    public static ParseResultFragment newParseResultFragment(ParseClipResult.ParseResult parseResult) {
        ParseResultFragment fragment = new ParseResultFragment();
        fragment.mParseClipResult = parseResult;
        fragment.mPersonalInfo = parseResult;
        return fragment;
    }

    @Override
    protected void updateView(PersonalInfo info) {
        super.updateView(info);
        // Without a result, the views keep what super.updateView set.
        if (mParseClipResult == null) {
            return;
        }
        if (!TextUtils.isEmpty(mParseClipResult.roomCategory)) {
            mCategoryLayout.setVisibility(View.VISIBLE);
            mCategoryView.setText(mParseClipResult.roomCategory);
        } else {
            mCategoryLayout.setVisibility(View.GONE);
        }
        mDes2.setText("这是房间暗号");
        mDes2.setVisibility(View.VISIBLE);
        // Emojis take priority; the room title is shown only when there are none.
        if (!TextUtils.isEmpty(mParseClipResult.emojis)) {
            mContent.setText(mParseClipResult.emojis);
        } else {
            mContent.setText(mParseClipResult.roomTitle);
        }
    }
}

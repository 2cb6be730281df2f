/*
 * Chat-list fans club card that supplies its own layout and resets the name and level text sizes
 * after the base setup.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.R;

public class ChatFansCardView extends FansCardView {
    public ChatFansCardView(Context context) {
        super(context);
    }

    public ChatFansCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // The base initViews applied these sizes in sp; re-applying them in dp keeps the card's
        // text from following the system font scale.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextSize);
        levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, gradeTextSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_fans_club;
    }
}

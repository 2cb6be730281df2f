/*
 * Title bar click handler that opens the more menu and returns true when the right view is tapped.
 * Any other view returns false, leaving it unhandled here.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.TitleBarFragment;

// 答题详情页标题栏点击事件
class ParentTitleBarClickListener implements TitleBarFragment.TitleBarClickListener {
    final AnswerParentFragment fragment;

    ParentTitleBarClickListener(AnswerParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View view) {
        if (view == fragment.getRightView()) {
            fragment.showMoreMenu();
            return true;
        }
        return false;
    }
}

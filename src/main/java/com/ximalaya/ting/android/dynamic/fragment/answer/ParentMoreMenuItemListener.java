/*
 * Handles taps in the answer page's bottom menu. Only the first item, at position 0, reacts, by
 * showing a report toast; other positions do nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;

// 答题详情页菜单项点击事件
class ParentMoreMenuItemListener implements BottomStyleDialog.OnItemClickListener {
    final AnswerParentFragment fragment;

    ParentMoreMenuItemListener(AnswerParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            CustomToast.showToast("举报");
        }
    }
}

/*
 * On a long press of a comment row in a DynamicContentFragment list, maps the list position past
 * the headers to an adapter index. If the item there is a comment line, it opens that line's
 * more-actions dialog with a DynamicCommentDeleteListener bound to it.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;

import java.util.List;

class DynamicCommentLongClickListener implements AdapterView.OnItemLongClickListener {

    DynamicCommentLongClickListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final DynamicContentFragment fragment;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Uses the same header offset as the tap handler; header, out-of-range and non-comment
        // rows return false and leave the long press unconsumed.
        int realPosition = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
        if (realPosition < 0) return false;
        if (fragment.adapter == null) return false;
        if (realPosition >= fragment.adapter.getCount()) return false;

        List<IConchBaseListItem> listData = fragment.adapter.getListData();
        DynamicCommentModel.Lines lines;
        if (ToolUtil.isEmptyCollects(listData)) return false;
        IConchBaseListItem conchBaseListItem = listData.get(realPosition);
        if (!(conchBaseListItem instanceof DynamicCommentModel.Lines)) return false;

        lines = (DynamicCommentModel.Lines) conchBaseListItem;
        if (!ToolUtil.isEmptyCollects(listData)) {
            DynamicActionsUtil.showLinesMoreDialog(fragment, lines, new DynamicCommentDeleteListener(this, lines));
            // Returning true tells the list that the long press was consumed.
            return true;
        }
        return false;
    }
}

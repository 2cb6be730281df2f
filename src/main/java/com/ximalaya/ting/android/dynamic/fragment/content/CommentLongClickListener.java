/*
 * Opens the more-actions dialog for a long-pressed comment row. It passes a listener that removes
 * that row from the adapter's list if the comment is deleted.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final CommentDetailFragment fragment;

    CommentLongClickListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted as on tap, so the index matches the adapter's data.
        int pos = position - ((ListView) fragment.listView.getRefreshableView()).getHeaderViewsCount();
        if (pos >= 0 && fragment.adapter != null && pos < fragment.adapter.getCount()) {
            List data = fragment.adapter.getListData();
            if (!ToolUtil.isEmptyCollects(data)) {
                DynamicCommentModel.Lines singleItem = (DynamicCommentModel.Lines) data.get(pos);
                // The listener keeps this list and index, so a later delete removes whatever sits
                // at that index when it fires.
                DynamicActionsUtil.showLinesMoreDialog(fragment, singleItem, new DeleteCommentListener(this,
                        data, pos));
                // True consumes the press. Headers, out-of-range rows and empty data return false,
                // so those are not handled here.
                return true;
            }
        }
        return false;
    }

}

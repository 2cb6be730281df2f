/*
 * Feeds comment lines to the inherited list adapter through one list that this class owns. Every
 * mutator edits that list in place and then calls notifyDataSetChanged, so the parent keeps
 * rendering the same instance that was handed to setListData.
 */
package com.ximalaya.ting.android.dynamic.model.comment;

import com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommentDetailAdapter extends DynamicContentAdapter {

    private ArrayList<IConchBaseListItem> mList = new ArrayList<>();

    public DynamicCommentDetailAdapter(BaseFragment2 fragment, List<DynamicCommentModel.Lines> list) {
        // The parent starts with null data; the owned list is installed by setListData once any
        // initial lines have been copied in.
        super(fragment, null);
        if (list != null) {
            mList.addAll(list);
        }
        setListData(mList);
    }

    /**
     * Adds rows after the existing ones, as a next page would; a null list throws inside addAll.
     */
    public void appendCommentList(List<DynamicCommentModel.Lines> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows while keeping the same list instance, so the parent needs no new
     * setListData call.
     */
    public void refreshCommentList(List<DynamicCommentModel.Lines> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0, so a newly posted comment appears above all loaded ones.
     */
    public void appendNewComment(DynamicCommentModel.Lines comment) {
        mList.add(0, comment);
        notifyDataSetChanged();
    }
}

/*
 * Handles the result of posting a comment. A non-null Lines result shows a success toast, clears
 * the input and inserts the item. It then notifies the fragment and scrolls to the end of the
 * list. Errors are logged and toasted.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class LinesCommentSubmitCallback implements IDataCallBack<NewDynamicCommentModel.Lines> {
    final NewDynamicContentFragment fragment;
    LinesCommentSubmitCallback(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable NewDynamicCommentModel.Lines object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null result returns silently, with no toast and the typed input left in place.
        if (object == null) {
            return;
        }
        CustomToast.showSuccessToast("发布成功");
        if (fragment.commentLayout != null) {
            fragment.commentLayout.clearInput();
        }
        // The item is inserted before onCommentAdded and the scroll, so both see the updated list.
        fragment.insertLines(object);
        fragment.onCommentAdded();
        // Scrolls to getItemCount(), one past the last index, which brings the end of the list
        // into view.
        fragment.refreshRecyclerView.getRecyclerView().scrollToPosition(fragment.adapter.getItemCount());
    }

    @Override
    public void onError(int i, String s) {
        // Errors leave the typed input in place and change nothing in the list.
        XmLogger2.logWithTag("createFirstComment", "error:" + s);
        CustomToast.showFailToast("" + s);
    }
}

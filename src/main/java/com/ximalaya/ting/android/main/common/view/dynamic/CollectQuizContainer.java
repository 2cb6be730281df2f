/*
 * Quiz counterpart of the collected dynamic item: it binds the space-style quiz layout, builds a
 * one-entry bottom sheet (red delete for the author, report for others) and handles index 0 with
 * the same interceptor and login checks. Un-collect events matching the bound contentId are
 * passed, with the item's list position, to an adapter implementing
 * CollectDynamicContainer.ICollectInterface.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.ActionInterceptor;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

/**
 * 收藏列表的问答
 */
public class CollectQuizContainer extends QuizContainer implements DynamicOperationManager.ICollectDynamicCallback {
    public CollectQuizContainer(Context context) {
        super(context);
    }

    public CollectQuizContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_quiz_for_space;
    }

    @Override
    protected BottomDialogBuilder createBottomSheetBuilder() {
        // The sheet's single entry depends on whether the logged-in uid equals the author uid, and
        // onItemClick uses the same test to read index 0.
        if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            return new BottomDialogBuilder(BaseApplication.getTopActivity()).addItem("删除", BottomDialogBuilder.COLOR_RED);
        } else {
            return new BottomDialogBuilder(BaseApplication.getTopActivity()).addItem("举报");
        }
    }

    @Override
    public void onItemClick(int index) {
        // Same author test as the sheet builder, so index 0 means delete here and report in the
        // else branch.
        if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            if (index == 0) {
                if (ActionInterceptor.isIntercepted()) {
                    return;
                }
                // A false result just ends the tap; nothing is queued to delete after login.
                boolean hasLogin = UserStateManager.ensureLogin();// 验证登录状态
                if (!hasLogin) {
                    return;
                }
                showDeleteDialog();
            }
        } else {
            // Without an attached adapter there is nowhere to send the report, so the tap is
            // ignored.
            if (index == 0 && mAdapterContractInterface != null) {
                if (ActionInterceptor.isIntercepted()) {
                    return;
                }
                // The runnable sends the report after a later login; a true result means the user
                // is already logged in and the report goes out right away.
                boolean hasLogin = UserStateManager.requireLogin(new Runnable() {
                    @Override
                    public void run() {
                        mAdapterContractInterface.onReportItemClick(mDetailContent);
                    }
                });// 验证登录状态
                if (!hasLogin) {
                    return;
                }
                mAdapterContractInterface.onReportItemClick(mDetailContent);
            }
        }
    }

    @Override
    public void onDynamicCollect(long contentId, boolean isCollect) {
        // Ignores events before content is bound or for another item; for example, an event for id
        // 42 while id 7 is bound does nothing.
        if (mDetailContent == null || contentId != mDetailContent.contentId) return;
        if (!isCollect) {
            if (mAdapterContractInterface instanceof CollectDynamicContainer.ICollectInterface) {
                ((CollectDynamicContainer.ICollectInterface) mAdapterContractInterface).onDynamicCollect(mListPosition, isCollect, contentId);
            }
        }
    }
}

/*
 * Shows a collected text-and-picture dynamic in the collection list, with a bottom sheet holding
 * one entry chosen by authorship: a red delete for the logged-in user's own post, report
 * otherwise. onItemClick repeats the same author test so that index 0 is read as the entry the
 * sheet was built with. Un-collect events for the bound contentId are passed to the adapter
 * through ICollectInterface, which the deleted and quiz collect containers also use.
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
 * 收藏列表的动态
 */
public class CollectDynamicContainer extends TextAndPicContainer implements DynamicOperationManager.ICollectDynamicCallback {
    public CollectDynamicContainer(Context context) {
        super(context);
    }

    public CollectDynamicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_text_pic_for_space;
    }

    @Override
    protected BottomDialogBuilder createBottomSheetBuilder() {
        // Compares the post's author uid with the logged-in uid; the delete entry is drawn in the
        // red colour constant.
        if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            return new BottomDialogBuilder(BaseApplication.getTopActivity()).addItem("删除", BottomDialogBuilder.COLOR_RED);
        } else {
            return new BottomDialogBuilder(BaseApplication.getTopActivity()).addItem("举报");
        }
    }

    @Override
    public void onItemClick(int index) {
        if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            // Index 0 is the only entry either sheet offers, so other indexes do nothing.
            if (index == 0) {
                if (ActionInterceptor.isIntercepted()) {
                    return;
                }
                // Unlike the report path, no action is queued for after login; a false result just
                // ends the tap.
                boolean hasLogin = UserStateManager.ensureLogin();// 验证登录状态
                if (!hasLogin) {
                    return;
                }
                showDeleteDialog();
            }
        } else {
            // Reporting needs the adapter, so the tap is ignored when none is attached.
            if (index == 0 && mAdapterContractInterface != null) {
                if (ActionInterceptor.isIntercepted()) {
                    return;
                }
                // The runnable sends the report after a later login; when this returns true the
                // user is already logged in and the report is sent below.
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
        if (mDetailContent == null || contentId != mDetailContent.contentId) return;
        // Collect events (true) are ignored; only un-collect reaches the adapter, with this item's
        // list position.
        if (!isCollect) {
            if (mAdapterContractInterface instanceof ICollectInterface) {
                ((ICollectInterface) mAdapterContractInterface).onDynamicCollect(mListPosition, isCollect, contentId);
            }
        }
    }

    /**
     * 列表点击取消或收藏需要的回调
     */
    public interface ICollectInterface extends DynamicListItemContainer.AdapterContractInterface {
        /**
         * Receives the row position, the new collect state and the contentId; the containers shown
         * here call it only with isCollect false.
         */
        void onDynamicCollect(int listPosition, boolean isCollect,long contentId);
    }
}

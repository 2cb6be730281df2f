/*
 * Renders a collection-list entry whose dynamic has been deleted: it reuses the text-and-picture
 * item but leaves only a cancel-collect button and a deleted notice visible. Tapping the button
 * runs collect(), which checks login, shows a blocking progress dialog and asks
 * DynamicOperationManager to un-collect the bound contentId. The dialog closes on either outcome,
 * while removing the row is left to onDynamicCollect, which forwards a matching un-collect event
 * to an adapter implementing CollectDynamicContainer.ICollectInterface.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.ActionInterceptor;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 收藏列表的已删除动态
 */
public class CollectDeleteContainer extends TextAndPicContainer implements DynamicOperationManager.ICollectDynamicCallback {
    /**
     * Looked up in initViews; updateViewByData then shows the cancel button and deleted notice and
     * hides the two layouts.
     */
    protected View mBottomLayout, mCenterLayout, mCancelCollectTv, mPostDeletedTv;

    public CollectDeleteContainer(Context context) {
        super(context);
    }

    public CollectDeleteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_text_pic_for_collect;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBottomLayout = findViewById(R.id.main_dynamic_list_bottom_layout);
        mCenterLayout = findViewById(R.id.main_dynamic_list_multi_layout_parent);
        mCancelCollectTv = findViewById(R.id.main_list_cancel_collect);
        // Sends cancel taps to this class's onClick, which handles them before passing other views
        // to the parent.
        mCancelCollectTv.setOnClickListener(this);
        mPostDeletedTv = findViewById(R.id.main_dynamic_list_delete_tv);
    }

    @Override
    public void onClick(View v) {
        // A false result from OneClickHelper drops the tap, and an active ActionInterceptor blocks
        // every click, including those the parent would handle.
        if(!OneClickHelper.getInstance().onClick(v)) return;
        if (ActionInterceptor.isIntercepted()) {
            return;
        }
        if (v == mCancelCollectTv) {
            collect();
            return;
        }
        super.onClick(v);
    }

    private void collect() {
        // Checked again because collect() also runs from the post-login runnable, which does not
        // pass through onClick.
        if (ActionInterceptor.isIntercepted()) {
            return;
        }
        // The runnable re-enters collect() and so repeats every check; when this returns false the
        // current call stops without sending a request.
        boolean hasLogin = UserStateManager.requireLoginThen(new Runnable() {
            @Override
            public void run() {
                collect();
            }
        }, 10);
        if (!hasLogin) {
            return;
        }
        SingleMessageProgressDialog dialog = new SingleMessageProgressDialog(BaseApplication.getTopActivity());
        // Outside touches cannot close the dialog, so it stays up until the request callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("取消收藏");
        dialog.show();
        // Passing false asks for un-collection; the callback only closes the dialog and, on error,
        // toasts the returned message.
        DynamicOperationManager.getInstance().collectDynamic(mDetailContent.contentId, false, new IDataCallBack<Integer>() {

            @Override
            public void onError(int code, String message) {
                dialog.dismiss();
                CustomToast.showToast(message);
            }

            @Override
            public void onSuccess(@Nullable Integer object) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDynamicCollect(long contentId, boolean isCollect) {
        // Events carrying another contentId, or arriving before any content is bound, are ignored.
        if (mDetailContent == null || contentId != mDetailContent.contentId) return;
        // Only un-collect events go to the adapter, together with this item's list position so it
        // can act on the right row.
        if (!isCollect) {
            if (mAdapterContractInterface instanceof CollectDynamicContainer.ICollectInterface) {
                ((CollectDynamicContainer.ICollectInterface) mAdapterContractInterface).onDynamicCollect(mListPosition, isCollect, contentId);
            }
        }
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        // Runs after the parent binding, so these visibility settings override whatever the parent
        // set for the same views.
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mCancelCollectTv, mPostDeletedTv);
        ViewStatusUtil.setViewsVisibility(View.GONE, mBottomLayout, mCenterLayout, mTitleView, mContentView);
    }
}

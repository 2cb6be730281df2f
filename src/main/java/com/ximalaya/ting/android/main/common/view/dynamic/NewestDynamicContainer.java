/*
 * Feed item for text-and-picture posts that adds a manual recommend action and a recommended
 * marker on top of TextAndPicContainer. A per-user preference flag gates both the extra menu and
 * the marker; when it is off, the more button behaves exactly as in the parent. Choosing recommend
 * calls DynamicOperationManager. A success result sets manualRecommended on the bound content and
 * re-runs updateViewByData, which shows the marker. Both callbacks compare the captured content id
 * with the currently bound one before touching the view.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class NewestDynamicContainer extends TextAndPicContainer {
    private View mRecommendTv;
    /**
     * Read from the current user's preferences once, when the instance is created, defaulting to
     * false; it is not re-read later, so a changed preference only affects views created
     * afterwards.
     */
    private boolean mSupportRecommend =
            SharedPreferencesUserUtil.forCurrentUser(getContext()).getBooleanOrDefault("key_conch_operate_support", false);

    public NewestDynamicContainer(Context context) {
        super(context);
    }

    public NewestDynamicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void clickMore() {
        // With the flag off, the parent's menu is used unchanged.
        if (!mSupportRecommend) {
            super.clickMore();
            return;
        }
        // The post's author gets a red delete item plus recommend; everyone else gets report plus
        // recommend, so position 1 means recommend in both menus.
        if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            new BottomDialogBuilder(BaseApplication.getTopActivity())
                    .addItem("删除",BottomDialogBuilder.COLOR_RED)
                    .addItem("推荐")
                    .setOnItemClickListener(new BottomStyleDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                // Delete continues only when checkNetworkAndToast returns false
                                // and ensureLogin returns true.
                                if (!NetworkCheckUtil.checkNetworkAndToast()
                                        && UserStateManager.ensureLogin()) {
                                    showDeleteDialog();
                                }
                            }

                            if (position == 1) {
                                if (!NetworkCheckUtil.checkNetworkAndToast()) {
                                    recommend();
                                }
                            }
                        }
                    }).show();
        } else {
            new BottomDialogBuilder(BaseApplication.getTopActivity())
                    .addItem("举报")
                    .addItem("推荐")
                    .setOnItemClickListener(new BottomStyleDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                // Report needs the adapter callback. The same report call is
                                // handed to requireLogin as a Runnable, and is also made directly
                                // when requireLogin returns true.
                                if (mAdapterContractInterface != null
                                        && !NetworkCheckUtil.checkNetworkAndToast()
                                        && UserStateManager.requireLogin(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapterContractInterface.onReportItemClick(mDetailContent);
                                    }
                                })) {
                                    mAdapterContractInterface.onReportItemClick(mDetailContent);
                                }
                            }

                            if (position == 1) {
                                if (!NetworkCheckUtil.checkNetworkAndToast()) {
                                    recommend();
                                }
                            }
                        }
                    }).show();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_text_pic_for_newest;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecommendTv = findViewById(R.id.main_list_recommended);
        // INVISIBLE rather than GONE keeps the marker's space in the layout; updateViewByData
        // decides when it shows.
        mRecommendTv.setVisibility(INVISIBLE);
    }

    protected void recommend() {
        if (mDetailContent == null) {
            return;
        }
        // The id is captured now because this view may be rebound to other content before the
        // request returns; both callbacks drop results whose id no longer matches the bound
        // content.
        long id = mDetailContent.contentId;
        DynamicOperationManager.getInstance().recommendDynamic(id, new IDataCallBack<Integer>() {

            @Override
            public void onError(int i, String s) {
                if (id != mDetailContent.contentId) {
                    return;
                }
                // Code and message are joined with no separator, e.g. code 500 and message "busy"
                // show "500busy".
                CustomToast.showToast(i + s);
            }

            @Override
            public void onSuccess(@Nullable Integer integer) {
                if (id != mDetailContent.contentId) {
                    return;
                }
                // A result of 0 counts as success; any other value shows the failure toast and
                // returns before the content is marked.
                if (SafeArgs.unboxIntOrDefault(integer) == 0) {
                    CustomToast.showToast(" 推荐成功");
                } else {
                    CustomToast.showToast(" 推荐失败");
                    return;
                }
                // Marking the model rather than only the view keeps the marker when the same
                // content is bound again.
                mDetailContent.manualRecommended = true;
                updateViewByData();
            }
        });
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();

        // Both conditions are needed: a recommended item still hides the marker when the
        // preference flag is off.
        if (mDetailContent.manualRecommended && mSupportRecommend) {
            mRecommendTv.setVisibility(VISIBLE);
        } else {
            mRecommendTv.setVisibility(INVISIBLE);
        }

    }
}

/*
 * Handles a BaseResponse for BindFragment. Ret 0 shows a success toast and reloads the list; a
 * failure without a message shows a generic toast, and one with a message opens
 * UnBindMessageDialog, whose show call is reported to PluginAgent through a join point built from
 * a static description. Errors dismiss the progress and toast the message.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 绑定操作后的数据回调
 */
class UnbindDataCallback implements IDataCallBack<BaseResponse> {
    private static JoinPoint.StaticPart staticPart = null;
    final BindFragment fragment;

    static {
        initStaticParts();
    }

    UnbindDataCallback(BindFragment fragment) {
        this.fragment = fragment;
    }

    // 对话框展示的切点描述
    private static void initStaticParts() {
        Factory factory = new Factory("BindFragment.java", UnbindDataCallback.class);
        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.account.fragment.bind.UnBindMessageDialog",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 247);
    }

    @Override
    public void onError(int code, String message) {
        // onError dismisses the progress without the canUpdateUi check used on success.
        BindFragment.dismissProgress();
        CustomToast.showFailToast(message);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A fragment that can no longer update its UI returns before dismissProgress, so the
        // progress is left as it is.
        if (!fragment.canUpdateUi()) {
            return;
        }
        BindFragment.dismissProgress();
        // A null response gives no toast and no reload.
        if (response == null) {
            return;
        }

        if (response.getRet() == 0) {
            //重新获取绑定列表
            CustomToast.showSuccessToast("绑定成功");
            fragment.loadData();
        } else {
            if (TextUtils.isEmpty(response.getMsg())) {
                // This branch runs only for an empty message, so the text shown is "网络错误,请重试".
                CustomToast.showFailToast(TextUtils.isEmpty(response.getMsg()) ? "网络错误,请重试" : response.getMsg());
            } else {
                // The dialog gets both the ret code and the message.
                BaseDialogFragment dialog = UnBindMessageDialog.newInstance(response.getRet(), response.getMsg());
                FragmentManager manager = fragment.getChildFragmentManager();
                // The join point holds the dialog as target and manager plus tag as arguments,
                // matching the show signature built in initStaticParts.
                JoinPoint point = Factory.makeJP(staticPart, this, dialog, manager, "UnBindMessageDialog");
                try {
                    dialog.show(manager, "UnBindMessageDialog");
                } finally {
                    // afterDFShow runs even if show throws.
                    PluginAgent.aspectOf().afterDFShow(point);
                }
            }
        }
    }
}

/*
 * A bottom-sheet dialog fragment, 480 dp high, holding cancel and go buttons whose click listener
 * classes each receive this dialog. It also holds three verification helpers. requestToken asks
 * the server for a token, startAliAuth4 passes a token to the router's auth action, and
 * queryResult fetches a result for a token. Each helper hands the uid, and where present the
 * token, to its own callback class.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.conch.R;

import java.util.HashMap;
import java.util.Map;

public class IdentityVerificationDialog extends BaseCustomDialogFragment {

    public static IdentityVerificationDialog newInstance() {
        IdentityVerificationDialog f = new IdentityVerificationDialog();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_dialog_identity_verification;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        // Anchors the dialog to the bottom with a slide-from-bottom animation, and lets a touch
        // outside cancel it.
        DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.animationsRes = R.style.host_popup_window_from_bottom_animation;
        params.styleRes = R.style.host_bottom_action_dialog;
        params.height = BaseUtil.dp2px(mActivity,480);
        params.canceledOnTouchOutside = true;
        return params;
    }

    @Override
    protected void initUi(View rootView, Bundle savedInstanceState) {
        TextView btnCancel = rootView.findViewById(R.id.cancel_btn);
        TextView btnGo = rootView.findViewById(R.id.goto_btn);

        btnCancel.setOnClickListener(new IdentityDialogClickListener(this));
        btnGo.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean canSwapVertical() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        parentNeedBg = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get the arguments
        Bundle args = getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts an empty parameter map as a JSON body to the token path under the home URL.
     * TokenCallback receives the result along with the uid, and RawResponseCallback handles the
     * raw response.
     */
    protected void requestToken(long uid) {
        String url = ConchUrlConstants.getInstance().getHomeUrl() + "/verfiy/v1/token/generate";
        Map<String, String> params = new HashMap<>();

        CommonRequestM.basePostRequestWithStr(url, CommonRequestM.SHAREGSON.toJson(params), new TokenCallback(this, uid), new RawResponseCallback(this));
    }

    protected void startAliAuth4(String token, long uid) {
        // Any exception from getting the router action or starting the auth is caught and printed,
        // not passed to the caller.
        try {
            Router.getAliAuthActionRouter().getFunctionAction().startAliAuth(token, BaseApplication.getMyApplicationContext(), new AuditResultCallback(IdentityVerificationDialog.this, uid, token));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with the token as its only parameter. VerifyInfoParser parses the response and
     * VerifyResultCallback receives the result with the uid.
     */
    protected void queryResult(String token, long uid) {
        String url = ConchUrlConstants.getInstance().getHomeUrl() + "/verfiy/v1/result";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        CommonRequestM.baseGetRequest(url, params, new VerifyResultCallback(this, uid), new VerifyInfoParser(this));
    }
}

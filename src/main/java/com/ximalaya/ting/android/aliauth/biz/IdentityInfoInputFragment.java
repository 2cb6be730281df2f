/*
 * Form screen that collects a nickname and an identity number and starts verification from one of
 * two buttons. Each button checks both fields, posts the identity number as JSON to the token
 * endpoint, and hands the response to a token callback that reads data.token and calls back into
 * startAliAuth2 or startAliAuthByNative2. Those methods reach the function action through the
 * router, and results come back as toasts through AuditResultToastCallback or SimpleAuditCallback.
 */
package com.ximalaya.ting.android.aliauth.biz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.aliauth.R;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.HashMap;

public class IdentityInfoInputFragment extends TitleBarFragment implements View.OnClickListener {

    @Override
    protected void initUi(Bundle savedInstanceState) {

        // Both buttons share this fragment as click listener; onClick tells them apart by view id.
        findViewById(R.id.ms_info_input_next).setOnClickListener(this);
        findViewById(R.id.ms_info_input_next_native).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.ms_fra_identity_info_input;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ms_info_input_next) {
            EditText nickEt = findViewById(R.id.ms_input_nick);
            EditText identityEt = findViewById(R.id.ms_input_id);

            // Either field empty ends the click silently, with no request and no message.
            if (TextUtils.isEmpty(nickEt.getText()) || TextUtils.isEmpty(identityEt.getText())) {
                return;
            }


            requestVerifyToken(nickEt.getText(), identityEt.getText());
        }

        if (v.getId() == R.id.ms_info_input_next_native) {
            EditText nickEt = findViewById(R.id.ms_input_nick);
            EditText identityEt = findViewById(R.id.ms_input_id);

            if (TextUtils.isEmpty(nickEt.getText()) || TextUtils.isEmpty(identityEt.getText())) {
                return;
            }


            requestNativeVerifyToken(nickEt.getText(), identityEt.getText());
        }
    }

    protected void requestVerifyToken(CharSequence nick, CharSequence identity) {
        String url = ConchUrlConstants.getInstance().getHomeUrl() + "/verfiy/v1/token/generate";
        HashMap<String, String> params = new HashMap<>();
        // The body is a one-key JSON object, e.g. identity text 123 becomes
        // {"identityCode":"123"}.
        params.put("identityCode", String.valueOf(identity));
        // VerifyResultCallback hands the raw response string on unchanged, so VerifyTokenCallback
        // parses the body itself.
        CommonRequestM.basePostRequestWithStr(url, CommonRequestM.SHAREGSON.toJson(params),
                new VerifyTokenCallback(this), new VerifyResultCallback(this));
    }

    protected void requestNativeVerifyToken(CharSequence nick, CharSequence identity) {
        String url = ConchUrlConstants.getInstance().getHomeUrl() + "/verfiy/v1/token/generate";
        HashMap<String, String> params = new HashMap<>();
        params.put("identityCode", String.valueOf(identity));
        // Same request as requestVerifyToken; only the callbacks differ, leading to the native
        // start path.
        CommonRequestM.basePostRequestWithStr(url, CommonRequestM.SHAREGSON.toJson(params),
                new NativeVerifyTokenCallback(this), new NativeVerifyResultCallback(this));
    }

    protected void startAliAuth2(String token) {
        try {
            // mContext comes from the base fragment; router or action failures are only printed
            // and the user sees nothing.
            Router.getAliAuthActionRouter().getFunctionAction().startAliAuth(token, mContext, new AuditResultToastCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startAliAuthByNative2(String token) {
        try {
            Router.getAliAuthActionRouter().getFunctionAction().startAliAuthByNative(token, mContext, new SimpleAuditCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

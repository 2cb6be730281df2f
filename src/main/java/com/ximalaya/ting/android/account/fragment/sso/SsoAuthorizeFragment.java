/*
 * Runs a sign-in authorization page for a third-party app, all from one fragment. initUi reads the
 * auth info from the arguments; if it is missing, it reports failure and finishes the activity,
 * otherwise it requests the app's name and icon. loadData hides the content and requests the
 * scopes the app asks for. Each network call uses its own OkHttp client with redirects disabled,
 * and its result goes to a callback object that holds this fragment. The callbacks come back
 * through the package-private helpers here, which post runnables to the UI thread. Shared state is
 * mSsoAuthInfo, plus mPermissionKeyValueList, whose order must match the child order of
 * mLlPermissionsContent.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.sso.SsoAuthInfo;
import com.ximalaya.ting.android.host.model.sso.SsoErrorInfo;
import com.ximalaya.ting.android.host.model.sso.SsoRequestParameters;
import com.ximalaya.ting.android.host.model.sso.SsoScopeInfo;
import com.ximalaya.ting.android.host.model.sso.SsoThirdAppInfo;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.main.common.constants.MainApiUrls;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 三方接入SSO单点登录授权页
 */
public class SsoAuthorizeFragment extends BaseFragment2 {

    /**
     * Log tag used for every request and parse log written by this page.
     */
    static final String TAG = SsoAuthorizeFragment.class.getSimpleName();

    /**
     * 第三方应用客户端操作系统平台类型
     * 1 ios
     * 2 android
     * 3 web或h5
     */
    public static final String CLIENT_OS_TYPE_IOS = "1";
    /**
     * Only the Android value is ever sent by the requests built here; the other two are not
     * referenced in this class.
     */
    public static final String CLIENT_OS_TYPE_ANDROID = "2";
    public static final String CLIENT_OS_TYPE_WEB_OR_H5 = "3";


    /**
     * 用户权限标识符
     */
    public static final String SCOPE_PROFILE_READ = "profile:read";

    /**
     * 第三方应用获取授权类型
     */
    public static final String OBTAIN_AUTH_TYPE_TOKEN = "token";
    public static final String OBTAIN_AUTH_TYPE_CODE = "code";

    /**
     * Charset used both to encode redirect_uri in the authorize form and to decode query and
     * fragment parameters in decodeUrl.
     */
    private static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * Connect timeout applied to each OkHttpClient built here; every request method builds a fresh
     * client rather than sharing one.
     */
    private static final int CONNECT_TIME_OUT_SECOND = 15;

    /**
     * Set only by parseAndCheckAuthParams; every request builder dereferences it, so those
     * builders may only run after parsing succeeded.
     */
    private SsoAuthInfo mSsoAuthInfo;
    String mObtainAuthType;

    /**
     * 包含三方应用客户端app的图标与可以集成授权的图标
     */
    private LinearLayout mLlAppIconsLayout;
    /**
     * 三方第三方应用客户端app图标
     */
    ImageView mIvThirdAppIcon;
    /**
     * 三方应用客户端app名称
     */
    TextView mTvThirdAppName;

    /**
     * 你的权限包含-区域允许开放的用户信息权限
     */
    private LinearLayout mLlPermissionsLayout;
    /**
     * 你的权限-外层容器布局
     */
    private LinearLayout mLlPermissionsContent;
    /**
     * 批量权限对应的checkbox和文本展示
     */
    List<Pair<String, String>> mPermissionKeyValueList;

    /**
     * Hidden by hide() in loadData along with the app and permission areas, and revealed together
     * with them by show().
     */
    private Button mBtnSsoAuthorize;
    /**
     * Created lazily on the first authorize click and reused afterwards; canceled in onDestroyView
     * so the dialog does not outlive the fragment's views.
     */
    private MyProgressDialog mPd;

    /**
     * The bundle must carry a parcelable SsoAuthInfo under "oauth_info"; without it initUi reports
     * a parameter error and finishes the host activity.
     */
    public static SsoAuthorizeFragment newInstance(Bundle bundle) {
        SsoAuthorizeFragment ssoAuthorizeFragment = new SsoAuthorizeFragment();

        ssoAuthorizeFragment.setArguments(bundle);

        return ssoAuthorizeFragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_sso_authorize;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View contentView) {

    }

    /**
     * Views are looked up before parseAndCheckAuthParams because parsing writes the preliminary
     * app name into mTvThirdAppName.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle(getStringSafe(R.string.main_sso_login));

        updateTitleBar();

        mLlAppIconsLayout = (LinearLayout) findViewById(R.id.main_ly_app_icons);
        // 图标
        mIvThirdAppIcon = (ImageView) findViewById(R.id.main_iv_third_app_icon);
        // app名称
        mTvThirdAppName = (TextView) findViewById(R.id.main_tv_third_app_name);

        mLlPermissionsLayout = (LinearLayout) findViewById(R.id.main_ll_permissions);
        mLlPermissionsContent = (LinearLayout) findViewById(R.id.main_ll_permissions_content);

        mBtnSsoAuthorize = (Button) findViewById(R.id.main_btn_sso_authorize);
        // On a failed parse the error has already been reported inside the parse, so this branch
        // only closes the activity; the click listener below is still attached in both branches.
        if (!parseAndCheckAuthParams()) {
            if (!getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else {
            // 请求上层提供第三方应用信息信息，动态更新UI
            dynamicUpdateThirdAppInfoViewLayout();
        }

        // The listener receives this fragment; authorize() is the package-private entry it can
        // call.
        mBtnSsoAuthorize.setOnClickListener(new AuthorizeClickListener(this));
        AutoTraceHelper.bindData((View) mBtnSsoAuthorize, "");
    }

    /**
     * Content stays hidden until the scope response is drawn; the scope request is skipped when no
     * auth info was parsed, so a failed parse sends no request from here.
     */
    @Override
    protected void loadData() {
        if (!canUpdateUi()) {
            return;
        }

        hide();
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        // 请求上层提供展示授权内容信息，动态更新UI
        if (mSsoAuthInfo != null) {
            dynamicDrawAuthorityInfoViewLayout();
        }
    }

    private void updateTitleBar() {
    }

    /**
     * Cancels any open progress dialog before the views go away, covering an authorize request
     * that is still in flight.
     */
    @Override
    public void onDestroyView() {
        if (mPd != null) {
            mPd.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38522;
        super.onMyResume();
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_head_layout;
    }

    @Override
    protected String getPageLogicName() {
        return SsoAuthorizeFragment.class.getSimpleName();
    }

    /**
     * Replaces the back button with a "Cancel" text action tagged "tagCancel"; the same tag is
     * used to fetch that view for trace binding, so the two strings must match.
     */
    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);

        titleBar.removeView("back");

        TitleBar.ActionType actionType = new TitleBar.ActionType("tagCancel", -1, R.string.main_cancel, 0, R.color.main_orange, TextView.class);
        actionType.setFontSize(15);
        // The cancel listener receives this fragment, the same pattern the authorize button uses.
        titleBar.addAction(actionType, new CancelAuthorityClickListener(this));
        AutoTraceHelper.bindData(titleBar.getActionView("tagCancel"), "");
        titleBar.update();
    }

    /**
     * 请求上层提供三方应用基本信息，如 icon、名称 等
     */
    private void dynamicUpdateThirdAppInfoViewLayout() {
        // configuration timeout
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIME_OUT_SECOND, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        // request params
        SsoRequestParameters bundle = new SsoRequestParameters(mSsoAuthInfo.getAppKey());
        // Builds the query for the app-info lookup; empty optional values are left out rather than
        // sent blank.
        bundle.put("response_type", "code");


        // client_id is the same app key that was passed to the SsoRequestParameters constructor.
        String clientId = mSsoAuthInfo.getAppKey();
        if (!TextUtils.isEmpty(clientId)) {
            bundle.put("client_id", clientId);
        }

        String redirectUri = mSsoAuthInfo.getRedirectUrl();
        if (!TextUtils.isEmpty(redirectUri)) {
            bundle.put("redirect_uri", redirectUri);
        }

        // 客户端类型 1 ios 2 android 3 web
        bundle.put("client_os_type", CLIENT_OS_TYPE_ANDROID);

        String packId = mSsoAuthInfo.getPackageId();
        if (!TextUtils.isEmpty(packId)) {
            bundle.put("pack_id", packId);
        }

        String deviceId = mSsoAuthInfo.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            bundle.put("device_id", deviceId);
        }

        // The request URL is the app-info base URL followed directly by whatever encodeUrl
        // produces for the collected parameters.
        String requestForThirdAppInfoUrl = MainApiUrls.getInstance().getAppInfoUrl() + bundle.encodeUrl();
        Logger.log(TAG, "dynamicUpdateThirdAppInfoViewLayout, request: method = get, url = " + requestForThirdAppInfoUrl);
        Request requestForCodeInfo = new Request.Builder().url(requestForThirdAppInfoUrl).build();
        // Because the client does not follow redirects, a 3xx answer reaches ThirdAppInfoCallback
        // as-is instead of being chased.
        Call call = mOkHttpClient.newCall(requestForCodeInfo);
        call.enqueue(new ThirdAppInfoCallback(this, requestForThirdAppInfoUrl));
    }

    /**
     * 请求上层提供本次授权需展示的授权内容，如申请权限个数等
     */
    private void dynamicDrawAuthorityInfoViewLayout() {
        // configuration timeout
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIME_OUT_SECOND, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        // request params
        SsoRequestParameters bundle = new SsoRequestParameters(mSsoAuthInfo.getAppKey());
        // Sends the same keys as the app-info request (response_type, client_id, redirect_uri,
        // device_id, client_os_type, pack_id), only in a different order, to the scopes endpoint.
        bundle.put("response_type", "code");

        String clientId = mSsoAuthInfo.getAppKey();
        if (!TextUtils.isEmpty(clientId)) {
            bundle.put("client_id", clientId);
        }

        String redirectUri = mSsoAuthInfo.getRedirectUrl();
        if (!TextUtils.isEmpty(redirectUri)) {
            bundle.put("redirect_uri", redirectUri);
        }

        String deviceId = mSsoAuthInfo.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            bundle.put("device_id", deviceId);
        }

        // 客户端类型 1 ios 2 android 3 web
        bundle.put("client_os_type", CLIENT_OS_TYPE_ANDROID);

        String packId = mSsoAuthInfo.getPackageId();
        if (!TextUtils.isEmpty(packId)) {
            bundle.put("pack_id", packId);
        }

        String requestForScopeInfoUrl = MainApiUrls.getInstance().getAuthScopesUrl() + bundle.encodeUrl();
        Logger.log(TAG, "dynamicDrawAuthorityInfoViewLayout, request: method = get,  url = " +
                requestForScopeInfoUrl);

        Request requestForCodeInfo = new Request.Builder().url(requestForScopeInfoUrl).build();
        Call call = mOkHttpClient.newCall(requestForCodeInfo);
        // ScopeInfoCallback receives the fragment and the full URL, the same arguments given to
        // the app-info callback.
        call.enqueue(new ScopeInfoCallback(this, requestForScopeInfoUrl));
    }


    /**
     * 解析本次授权页所需要的参数
     *
     * @return true 参数校验通过，false校验不通过
     */
    private boolean parseAndCheckAuthParams() {
        // Returns true only when the arguments exist and hold a non-null SsoAuthInfo; both failure
        // branches send the same parameter-check error through authorizeFailed.
        Bundle bundle = getArguments();
        boolean checkAuthor = false;

        if (bundle != null) {
            // oauth info
            mSsoAuthInfo = bundle.getParcelable("oauth_info");
            Gson gson = new Gson();
            // Logs the whole parsed auth info serialized as JSON; a null value is serialized too,
            // since the log comes before the null check.
            Logger.log(TAG, "parseAndCheckAuthParams, mSsoAuthInfo = " + gson.toJson(mSsoAuthInfo));

            if (mSsoAuthInfo != null) {
                mObtainAuthType = mSsoAuthInfo.getObtainAuthType();
                // 预显示 app 名称, 在请求第三方应用基本信息接口后完善
                if (TextUtils.isEmpty(mSsoAuthInfo.getThirdAppName())) {
                    // An empty name clears any placeholder text; the app-info response fills in
                    // the real name later.
                    mTvThirdAppName.setText("");
                } else {
                    mTvThirdAppName.setText(mSsoAuthInfo.getThirdAppName());
                }

                checkAuthor = true;
            } else {
                final String errorMsg = getResourcesSafe().getString(R.string.main_sso_authorize_common_error_param_check_failed);
                authorizeFailed(getErrorBundle(errorMsg));
                Logger.log(TAG, "parseAndCheckAuthParams failed, error message = " + errorMsg);
            }
        } else {
            final String errorMsg = getResourcesSafe().getString(R.string.main_sso_authorize_common_error_param_check_failed);
            authorizeFailed(getErrorBundle(errorMsg));
            Logger.log(TAG, "parseAndCheckAuthParams failed, error message = " + errorMsg);
        }

        return checkAuthor;
    }


    /**
     * 解析第三方应用信息内容，并为应用信息层面的UI更新提供数据
     */
    final void updateThirdAppInfoViewOnUiThread(final SsoThirdAppInfo baseAppInfo) {
        // Skips the update when the fragment can no longer update its UI, is detached, or the
        // parsed app info is null.
        if (canUpdateUi() && getActivity() != null && baseAppInfo != null) {
            getActivity().runOnUiThread(new ThirdAppInfoViewRunnable(this, baseAppInfo));
        }
    }


    /**
     * 异步请求权限信息后，在UI线程动态渲染权限布局
     */
    final void drawPermissionContentOnUiThread() {
        // Posting through runOnUiThread lets callers on an OkHttp worker thread trigger the
        // drawing.
        if (canUpdateUi() && getActivity() != null) {
            getActivity().runOnUiThread(new ShowPermissionContentRunnable(this));
        }
    }


    /**
     * 根据 mPermissionKeyValueList 动态渲染至UI
     */
    final void drawPermissionContentViewLayout() {
        // A null or empty scope list is shown as a loading error with an empty message, so the
        // authorize button gets no permissions to submit.
        if (mPermissionKeyValueList == null || mPermissionKeyValueList.size() == 0) {
            promptLoadingPermissionsErrorOnUiThread("");
            return;
        }

        // Rows are appended in list order; getCheckedPermissions relies on row i matching list
        // entry i.
        for (Pair<String, String> permissionPair : mPermissionKeyValueList) {
            mLlPermissionsContent.addView(drawPermissionLayout(permissionPair));
        }
    }


    /**
     * 渲染某一权限选项的动态布局
     */
    private LinearLayout drawPermissionLayout(Pair permissionPair) {
        // special
        final String permissionScope = (String) permissionPair.first;
        // The pair holds the scope key in first and its display text in second; only the text is
        // shown in the row.
        final String permissionDesc = (String) permissionPair.second;

        // 动态布局权限选项，支持checkbox选择和文本说明
        LinearLayout rootLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.topMargin = BaseUtil.dp2px(getActivity(), 10);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);

        CheckBox checkBox = new CheckBox(getActivity());
        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(
                getResourcesSafe().getDimensionPixelSize(R.dimen.main_sso_permission_checkbox_width),
                getResourcesSafe().getDimensionPixelSize(R.dimen.main_sso_permission_checkbox_height));
        checkboxParams.rightMargin = getResourcesSafe().getDimensionPixelSize(R.dimen.main_sso_permission_checkbox_margin_right);
        checkBox.setLayoutParams(checkboxParams);
        checkBox.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_checkbox_sso_permission_bg));
        // Each row is checked and disabled, so the user cannot deselect a scope and every drawn
        // scope ends up in the authorize request.
        checkBox.setChecked(true);
        checkBox.setEnabled(false);

        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewParams);
        textView.setSingleLine(true);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_sso_authorize_permissions_content_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A null or empty description leaves the row's text blank instead of showing "null".
        if (!TextUtils.isEmpty(permissionDesc)) {
            textView.setText(permissionDesc);
        }

        // The checkbox must be child 0, because getCheckedPermissions casts child 0 of each row to
        // CheckBox.
        rootLayout.addView(checkBox);
        rootLayout.addView(textView);
        return rootLayout;
    }


    /**
     * 隐藏内容布局，等待后台接口返回数据后再显示
     */
    final void hide() {
        mLlAppIconsLayout.setVisibility(View.GONE);
        mLlPermissionsLayout.setVisibility(View.GONE);
        mBtnSsoAuthorize.setVisibility(View.GONE);
    }


    /**
     * 显示内容布局
     */
    final void show() {
        mLlAppIconsLayout.setVisibility(View.VISIBLE);
        mLlPermissionsLayout.setVisibility(View.VISIBLE);
        mBtnSsoAuthorize.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the progress dialog and then posts the form to the authorize URL; the outcome arrives
     * at AuthorizeCallback on a worker thread.
     */
    final void authorize() {
        // 如果传用户点击”同意授权“则显示进度条
        showAuthorizeProgressDialog();

        // configuration timeout
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIME_OUT_SECOND, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        // request param
        FormBody.Builder formBuilder = null;
        FormBody formBodyRequest = null;
        String clientId = "";
        String redirectUrl = "";
        String ssoCode = "";
        String deviceId = "";
        String clientOsType = "";
        String packId = "";
        String state = "";
        String scopeValues = "";
        try {
            formBuilder = new FormBody.Builder();

            if (!TextUtils.isEmpty((clientId = mSsoAuthInfo.getAppKey()))) {
                formBuilder.add("client_id", clientId);
            }

            formBuilder.add("response_type", "code");

            if (!TextUtils.isEmpty((redirectUrl = mSsoAuthInfo.getRedirectUrl()))) {
                // redirect_uri is percent-encoded here and added with addEncoded so FormBody does
                // not encode it a second time; the other fields use add, which encodes them
                // itself.
                formBuilder.addEncoded("redirect_uri", URLEncoder.encode(redirectUrl, DEFAULT_CHARSET));
            }

            // sso_code 客户端会话凭证，用于获取客户Oauth权限
            ssoCode = "" + UserInfoMannage.getUid() + "&" + UserInfoMannage.getToken();
            // sso_code joins the user's uid and token with "&"; the log below masks it.
            if (!TextUtils.isEmpty(ssoCode)) {
                formBuilder.add("sso_code", ssoCode);
            }

            if (!TextUtils.isEmpty((deviceId = mSsoAuthInfo.getDeviceId()))) {
                formBuilder.add("device_id", deviceId);
            }

            // 客户端类型 1 ios 2 android 3 web
            clientOsType = CLIENT_OS_TYPE_ANDROID;
            // client_os_type is always the Android constant, regardless of the value in the auth
            // info.
            formBuilder.add("client_os_type", clientOsType);

            if (!TextUtils.isEmpty((packId = mSsoAuthInfo.getPackageId()))) {
                formBuilder.add("pack_id", packId);
            }

            if (!TextUtils.isEmpty((state = mSsoAuthInfo.getState()))) {
                formBuilder.add("state", state);
            }

            // Joins the scope keys of the checked rows with commas; for example, rows for
            // "profile:read" and "x" give "profile:read,x", and no rows give an empty string,
            // which omits the field.
            scopeValues = "" + getScopeParam(getCheckedPermissions(mLlPermissionsContent));
            if (!TextUtils.isEmpty(scopeValues)) {
                formBuilder.add("scope", scopeValues);
            }

            formBodyRequest = formBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while building the form leaves the body null, and the method returns
        // without sending a request.
        if (formBodyRequest == null) {
            return;
        }

        // sso_code 为会话凭证，日志中不输出其内容
        Logger.log(TAG, "authorize, request: method = post, url = " + MainApiUrls.getInstance().getAuthorizeUrl()
                + ", body" +
                ":client_id = " + clientId
                + ", response_type = code"
                + ", redirect_uri = " + redirectUrl
                + ", sso_code = " + (TextUtils.isEmpty(ssoCode) ? "" : "***")
                + ", device_id = " + deviceId
                + ", client_os_type = " + mSsoAuthInfo.getClientOsType()
                + ", pack_id = " + packId
                + ", state = " + state
                + ", scope = " + scopeValues);
        // The POST body carries only the fields gathered above; AuthorizeCallback receives just
        // the fragment.
        Request request = new Request.Builder().url(MainApiUrls.getInstance().getAuthorizeUrl()).post(formBodyRequest).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new AuthorizeCallback(this));
    }


    /**
     * 将权限列表以逗号拼接为 scope 参数
     */
    private String getScopeParam(List<String> scopeList) {
        // Appends each scope followed by a comma and then drops the last character; for example,
        // ["a","b"] gives "a,b," and then "a,b". A null or empty list returns "".
        StringBuilder builder = new StringBuilder();
        if (scopeList != null && scopeList.size() > 0) {
            for (String scope : scopeList) {
                builder.append(scope);
                builder.append(",");
            }
        }

        String scopeString = builder.toString();
        // split last ','
        if (!TextUtils.isEmpty(scopeString)) {
            return scopeString.substring(0, scopeString.length() - 1);
        }

        return scopeString;
    }


    /**
     * 根据 layout 检查权限指定权限 checkbox 状态，循环遍历 mPermissionKeyValueList 权限请求参数数据
     */
    private List<String> getCheckedPermissions(LinearLayout permissionsContentLayout) {
        // Walks the permission rows by index and reads child 0 of each as the checkbox; a checked
        // row i yields mPermissionKeyValueList.get(i).first, so the list and the rows must be the
        // same length and order.
        List<String> checkedPermissions = new ArrayList<>();
        int permissionsCount = permissionsContentLayout.getChildCount();
        if (permissionsCount == 0) {
            return checkedPermissions;
        }

        for (int i = 0; i < permissionsCount; ++i) {
            LinearLayout childPermissionLayout = (LinearLayout) permissionsContentLayout.getChildAt(i);

            // 权限内容排列: checkbox, textview
            CheckBox sub_checkBox = (CheckBox) childPermissionLayout.getChildAt(0);
            if (sub_checkBox.isChecked()) {
                checkedPermissions.add((String) mPermissionKeyValueList.get(i).first);
            }
        }

        return checkedPermissions;
    }


    /**
     * url 转换成 bundle, 粗略处理
     */
    final Bundle parseUrl(String url) {
        // Decodes the query first and then the fragment into the same bundle, so a fragment key
        // overwrites a query key of the same name; a query of code=c1 with a fragment of state=s1
        // gives both keys. An unparseable URL yields an empty bundle.
        try {
            URL u = new URL(url);
            Bundle b = decodeUrl(u.getQuery());
            b.putAll(decodeUrl(u.getRef()));
            return b;
        } catch (MalformedURLException e) {
            // ignore
        }

        return new Bundle();
    }

    /**
     * encoded url params 2 bundle
     */
    private Bundle decodeUrl(String s) {
        // Splits on "&" and then on "=", URL-decoding both sides as UTF-8; for example,
        // "a=1&b=x%20y" gives a="1" and b="x y". A later duplicate key overwrites an earlier one,
        // and a null string gives an empty bundle.
        Bundle bundle = new Bundle();
        if (s != null) {
            String[] params = s.split("&");
            if (params.length > 0) {
                for (String parameter : params) {
                    String[] part = parameter.split("=");
                    try {
                        bundle.putString(URLDecoder.decode(part[0], DEFAULT_CHARSET),
                                URLDecoder.decode(part[1], DEFAULT_CHARSET));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bundle;
    }


    /**
     * 根据上层接口返回异常情况，进行提示
     */
    final void promptLoadingPermissionsErrorOnUiThread(String errorMessage) {
        // Hands the message to ShowNetworkErrorRunnable on the UI thread, guarded the same way as
        // the other UI-thread helpers.
        if (canUpdateUi() && getActivity() != null) {
            getActivity().runOnUiThread(new ShowNetworkErrorRunnable(this, errorMessage));
        }
    }


    /**
     * 发起授权请求时，显示progress dialog
     */
    private void showAuthorizeProgressDialog() {
        // The dialog cannot be dismissed by touching outside it; only cancelProgressDialog or
        // onDestroyView closes it.
        if (mPd == null) {
            mPd = new MyProgressDialog(getActivity());
        }

        mPd.setTitle("登录");
        mPd.setMessage("正在登录中，请稍候...");
        mPd.setCanceledOnTouchOutside(false);
        mPd.show();
    }


    /**
     * 授权取消处理
     */
    final void cancelAuthority() {
        // Reports RESULT_CANCELED to the caller of the host activity and closes it; getActivity()
        // is used unchecked, so the fragment must still be attached.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }


    /**
     * 授权成功后回调
     */
    final void authorizeCodeSuccessfully(Bundle extraInfo) {
        // Hands the extra info to AuthorizeSuccessRunnable on the UI thread when the fragment is
        // still able to update its UI.
        if (canUpdateUi() && getActivity() != null) {
            getActivity().runOnUiThread(new AuthorizeSuccessRunnable(this, extraInfo));
        }
    }


    /**
     * 取消进度条
     */
    final void cancelProgressDialog() {
        // Safe to call before any authorize attempt, since the dialog may never have been created.
        if (mPd != null) {
            mPd.cancel();
        }
    }


    /**
     * 授权失败后回调
     *
     * @param errorBundle 错误码和错误信息
     */
    final void authorizeFailed(Bundle errorBundle) {
        // Also used during initUi when parsing fails; the failure is dropped whenever
        // canUpdateUi() is false or the fragment is detached.
        if (canUpdateUi() && getActivity() != null) {
            getActivity().runOnUiThread(new CancelResultRunnable(this, errorBundle));
        }
    }


    /**
     * 构造包含错误信息的 bundle
     */
    private Bundle getErrorBundle(String errorMsg) {
        // The message is stored under the single key "error"; no error code is set.
        Bundle b = new Bundle();
        b.putString("error", errorMsg);
        return b;
    }

    /**
     * An empty body reports nothing. A body containing "{" is tried as SsoErrorInfo JSON, and its
     * bundle is reported only if non-null. A body that is not JSON or fails to parse falls back to
     * the HTTP status code as the error number; for example, status 500 with body "oops" reports
     * error number "500".
     */
    final void handleSsoErrorInfo(int responseCode, String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            SsoErrorInfo errorInfo = null;
            // 尝试解析json
            if (responseString.contains("{")) {
                Gson gson = new Gson();
                try {
                    errorInfo = gson.fromJson(responseString, SsoErrorInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            if (errorInfo != null) {
                Bundle errorBundle = errorInfo.getErrorBundle();
                if (errorBundle != null) {
                    authorizeFailed(errorBundle);
                }
            } else {
                SsoErrorInfo info = new SsoErrorInfo();
                info.setErrorNo(String.valueOf(responseCode));
                authorizeFailed(info.getErrorBundle());
            }
        }
    }

    /**
     * ScopeInfoListType supplies the generic list type for Gson. Malformed JSON and an empty list
     * both return null, so callers see a single failure case; otherwise each SsoScopeInfo becomes
     * a (scope, description) pair in response order.
     */
    final List<Pair<String, String>> parseScopeInfoAbsList(final String responseString) {
        Gson gson = new Gson();
        Type typeOfScopeInfoList = new ScopeInfoListType(this).getType();
        List<SsoScopeInfo> ssoScopeInfoList;
        try {
            ssoScopeInfoList = gson.fromJson(responseString, typeOfScopeInfoList);
        } catch (JsonParseException e) {
            return null;
        }
        if (ssoScopeInfoList != null && ssoScopeInfoList.size() != 0) {
            List<Pair<String, String>> permissionsPairList = new ArrayList<>();
            for (SsoScopeInfo scopeInfo : ssoScopeInfoList) {
                permissionsPairList.add(new Pair(scopeInfo.getScope(), scopeInfo.getScopeDesc()));
            }

            return permissionsPairList;
        }

        return null;
    }

    /**
     * Issues a GET to the given redirect URL; with redirects disabled, a 3xx response and its
     * Location header reach RedirectAccessTokenCallback instead of being followed.
     */
    final void redirectRequestAccessTokenInfo(String redirectUrl) {
        // configuration timeout
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIME_OUT_SECOND, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        Logger.log(TAG, "redirectRequestAccessTokenInfo, request: method = get, url = " +
                redirectUrl);
        Request requestForAccessToken = new Request.Builder().url(redirectUrl).build();
        Call call = mOkHttpClient.newCall(requestForAccessToken);
        call.enqueue(new RedirectAccessTokenCallback(this, redirectUrl));
    }

    /**
     * Hands the result bundle to AuthorizeSuccessFinishRunnable on the UI thread, under the same
     * canUpdateUi and attachment guard as authorizeCodeSuccessfully.
     */
    final void authorizeAccessTokenSuccessfully(Bundle bundle) {
        if (canUpdateUi() && getActivity() != null) {
            getActivity().runOnUiThread(new AuthorizeSuccessFinishRunnable(this, bundle));
        }
    }

}

/*
 * Shows the account-binding screen as a list built from a string array resource. The first row
 * shows the bound mobile, masked, and every other row offers binding. Loading checks login and
 * then sends two requests, person-center data and third-party bind status, whose callback classes
 * reach back into the fragment through the static access$ methods. A result from
 * GetAndVerifySmsCodeFragment arrives in onFinishCallback and rewrites the first row. The QQ and
 * WeChat bind paths share one static progress dialog, which callbacks close through
 * dismissProgress.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.model.BindListAdapter;
import com.ximalaya.ting.android.account.model.SettingInfo;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.loginstrategy.QQBind;
import com.ximalaya.ting.android.loginservice.loginstrategy.WXBind;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindFragment extends BaseFragment2 implements IFragmentFinish {
    public static final String FRAGMENT_TAG = "com.ximalaya.ting.android.fragmemt.myspace.child.bind";
    /**
     * Static so that the static bindWx2 can show it and callbacks can close it through
     * dismissProgress. Only one dialog is tracked: a second show replaces the reference without
     * cancelling the first dialog.
     */
    @Nullable
    private static MyProgressDialog progressDialog;
    @Nullable
    BindListAdapter adapter;
    @Nullable
    private ListView listView;
    /**
     * Starts as the raw number from the arguments. After initSettingList or onFinishCallback it
     * may hold the masked form.
     */
    String mobile = "";
    /**
     * onMyResume reloads the data or resets the rows only when this is false.
     */
    boolean firstLoad = true;
    @Nullable
    List<SettingInfo> settingItems;
    IDataCallBack<BaseResponse> bindCallback = new UnbindDataCallback(this);

    private static void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public BindFragment() {
        super(true, null);
    }

    /**
     * Leaves the page with a fail toast when no user is logged in. Otherwise it sends two
     * independent requests whose responses may arrive in either order.
     */
    private void requestBindStatus() {
        if (!UserInfoMannage.hasLogined()) {
            CustomToast.showFailToast("请登录");
            finish();
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        // The uid is turned into a string by concatenating it with an empty string.
        hashMap.put("uid", UserInfoMannage.getUid() + "");
        hashMap.put("device", "android");
        CommonMainRequest.getMinePersonCenterData(hashMap, new PersonCenterCallback(this));
        LoginRequest.getBindStatus(LoginService.getInstance().getRquestData(), null, new BindStatusCallback(this));
    }

    static void dismissProgress() {
        cancelProgressDialog();
    }

    /**
     * Rebuilds settingItems in place, so the adapter, which holds the same list, sees the new rows
     * after a notify. Nothing happens while the list is null, that is, before initUi creates it.
     * Row 0 counts as set when mobile is not blank. A mobile longer than 7 characters, such as an
     * 11-digit number, is replaced by getGonePhoneNum's result. The field itself is overwritten
     * with that result, so a later call receives the already-masked string.
     */
    final void initSettingList() {
        String[] stringArray = getResourcesSafe().getStringArray(R.array.main_bind_setting_list);
        if (this.settingItems != null) {
            this.settingItems.clear();
            for (int i = 0; i < stringArray.length; i++) {
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setNameWake(stringArray[i]);
                if (i == 0) {
                    if (StringUtil.isNotBlank(this.mobile)) {
                        settingInfo.setSetting(true);
                        if (!TextUtils.isEmpty(this.mobile) && this.mobile.length() > 7) {
                            this.mobile = com.ximalaya.ting.android.framework.util.StringUtil.getGonePhoneNum(this.mobile);
                        }
                        settingInfo.setTextWake(this.mobile);
                    } else {
                        settingInfo.setSetting(false);
                        settingInfo.setTextWake("绑定");
                    }
                } else {
                    settingInfo.setSetting(false);
                    settingInfo.setTextWake("绑定");
                }
                this.settingItems.add(settingInfo);
            }
        }
    }

    private void setItemClickListener() {
        if (this.listView != null) {
            this.listView.setOnItemClickListener(new ItemClickListener(this));
        }
    }

    public static BindFragment newInstance(Bundle bundle) {
        BindFragment bindFragment = new BindFragment();
        bindFragment.setArguments(bundle);
        return bindFragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_bind;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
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
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected void initUi(Bundle bundle) {
        setTitle("账号绑定");
        // Without arguments the mobile starts empty, and row 0 is shown as unbound.
        this.mobile = getArguments() == null ? "" : getArguments().getString("mobile");
        this.listView = (ListView) findViewById(R.id.main_bind_list);
        this.settingItems = new ArrayList<>();
        // Must run after settingItems is assigned, because initSettingList does nothing on a null
        // list.
        initSettingList();
        TextView textView = (TextView) findViewById(R.id.main_tv_bind_hint);
        textView.setText(Html.fromHtml("标记为“非登录手机”字样的号码仅用于验证身份，不能作为登录目前账号的手机号使用。<a href='http://m.app.example/carnival/imgShare/277'>查看如何设置为“登录手机”</a>"));
        // LinkMovementMethod makes the anchor in the HTML hint clickable; without it the link text
        // would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.adapter = new BindListAdapter(getActivity(), this.settingItems);
        this.listView.setAdapter(this.adapter);
        setItemClickListener();
    }

    @Override
    protected void loadData() {
        requestBindStatus();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Acts only on results from GetAndVerifySmsCodeFragment while the UI can still be updated. A
     * missing, null or non-String first argument means no phone is bound, so row 0 is cleared and
     * mobile is emptied. A String argument becomes the mobile. An empty String falls back to the
     * logged-in user's mobile. A value longer than 7 characters is masked before row 0 is marked
     * as set.
     */
    @Override
    public void onFinishCallback(Class<?> cls, int i, Object... objArr) {
        if (canUpdateUi()) {
            if (cls == GetAndVerifySmsCodeFragment.class) {
                if (objArr == null || objArr.length <= 0 || objArr[0] == null || !(objArr[0] instanceof String)) {
                    // Relies on row 0 existing, which initSettingList provides when the string
                    // array is not empty.
                    if (!(this.settingItems == null || this.settingItems.get(0) == null)) {
                        this.settingItems.get(0).setTextWake("");
                        this.settingItems.get(0).setSetting(false);
                    }
                    this.mobile = "";
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    this.mobile = (String) objArr[0];
                    if (TextUtils.isEmpty(this.mobile)) {
                        this.mobile = UserInfoMannage.getInstance().getUser().getMobile() + "";
                    }
                    if (!TextUtils.isEmpty(this.mobile) && this.mobile.length() > 7) {
                        this.mobile = com.ximalaya.ting.android.framework.util.StringUtil.getGonePhoneNum(this.mobile);
                    }
                    if (!(this.settingItems == null || this.settingItems.get(0) == null)) {
                        this.settingItems.get(0).setTextWake(this.mobile);
                        this.settingItems.get(0).setSetting(true);
                    }
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onMyResume() {
        // The tab id is assigned before super.onMyResume so that the base class already sees it.
        this.tabIdInBugly = 38329;
        super.onMyResume();
        // After the first load, resuming while logged in reloads the bind status. Resuming while
        // logged out resets row 0 to unbound without any request.
        if (!this.firstLoad) {
            if (UserInfoMannage.hasLogined()) {
                loadData();
                return;
            }
            if (!(this.settingItems == null || this.settingItems.get(0) == null || this.adapter == null)) {
                this.settingItems.get(0).setTextWake("");
                this.settingItems.get(0).setSetting(false);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onNoContentButtonClick(View view) {
        //空方法
    }

    /**
     * The access$ methods let the separate callback classes reach this fragment's private methods.
     */
    static void access$8000(BindFragment bindFragment, int i) {
        bindFragment.unbindThird(i);
    }

    static void access$8100(BindFragment bindFragment, IDataCallBack iDataCallBack) {
        bindFragment.bindQq(iDataCallBack);
    }

    static void access$8200(BindFragment bindFragment, PersonCenterData personCenterData) throws JSONException {
        bindFragment.syncUserMobile(personCenterData);
    }

    private void unbindThird(int i) {
        // Sends an empty parameter map; UnbindLoginCallback handles the outcome.
        LoginRequest.unBindThird(LoginService.getInstance().getRquestData(), i, new HashMap<String, String>(), new UnbindLoginCallback(this));
    }

    private static void showBindProgress(Activity activity) {
        // Overwrites the shared static reference, so dismissProgress only closes the most recent
        // dialog.
        progressDialog = new MyProgressDialog(activity);
        progressDialog.setTitle("绑定");
        progressDialog.setMessage("正在绑定，请稍候!");
        progressDialog.delayShow();
    }

    private void bindQq(IDataCallBack<BaseResponse> iDataCallBack) {
        showBindProgress(this.mActivity);
        // The caller's callback is wrapped together with this fragment, so the result passes
        // through DelegatingLoginCallback first.
        LoginService.getInstance().bindQQ(this.mActivity, new QQBind(), new DelegatingLoginCallback(this, iDataCallBack));
    }

    /**
     * Builds request parameters from a third-party token JSON with a fixed thirdpartyId of "2".
     * getString throws JSONException when access_token is absent. expires_in and openid are added
     * only when present and non-empty, as expireIn and openId.
     */
    private Map<String, String> buildThirdPartyParams(JSONObject jSONObject) throws JSONException {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("thirdpartyId", "2");
        hashMap.put("accessToken", jSONObject.getString("access_token"));
        if (!TextUtils.isEmpty(jSONObject.optString("expires_in"))) {
            hashMap.put("expireIn", jSONObject.optString("expires_in"));
        }
        if (!TextUtils.isEmpty(jSONObject.optString("openid"))) {
            hashMap.put("openId", jSONObject.optString("openid"));
        }
        return hashMap;
    }

    public static void bindOther(Activity activity, IDataCallBack<BaseResponse> iDataCallBack) {
        //空方法
    }

    /**
     * Static so it can run with only an Activity. It shows the same static progress dialog as the
     * QQ path and wraps the caller's callback in LoginCallbackWrapper.
     */
    public static void bindWx2(Activity activity, IDataCallBack<BaseResponse> iDataCallBack) {
        showBindProgress(activity);
        LoginService.getInstance().bindWx(activity, new WXBind(), new LoginCallbackWrapper(iDataCallBack));
    }

    /**
     * Updates only when the user manager and its current user are both non-null.
     */
    private void syncUserMobile(PersonCenterData personCenterData) throws JSONException {
        UserInfoMannage instance = UserInfoMannage.getInstance();
        if (instance != null && instance.getUser() != null) {
            updateUserMobile(instance.getUser(), personCenterData);
        }
    }

    /**
     * Prefers mobile over phone. When both are empty, the user is still saved again unchanged.
     */
    private void updateUserMobile(LoginInfoModelNew loginInfoModelNew, PersonCenterData personCenterData) {
        if (!TextUtils.isEmpty(personCenterData.getMobile())) {
            loginInfoModelNew.setMobile(personCenterData.getMobile());
        } else if (!TextUtils.isEmpty(personCenterData.getPhone())) {
            loginInfoModelNew.setMobile(personCenterData.getPhone());
        }
        UserInfoMannage.getInstance().setUser(loginInfoModelNew);
    }

    @Override
    protected String getPageLogicName() {
        return "bind";
    }
}

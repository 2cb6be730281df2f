/*
 * Shows whether the account is linked to WeChat and QQ, and lets the user link or unlink each one
 * by tapping its switch image. The fields wxStatus and qqStatus hold the state shared by all
 * paths: updateBindStatus rebuilds them from a bind-status result and repaints the switches and
 * nicknames, and the click handlers read them to decide the action. A null status starts a bind
 * request behind a progress dialog, and a non-null status opens a confirm dialog before unbinding.
 * Clicks pass through a tracing wrapper before reaching handleViewClick, and bind failures become
 * toasts in onBindError.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.loginstrategy.QQBind;
import com.ximalaya.ting.android.loginservice.loginstrategy.WXBind;
import com.ximalaya.ting.android.loginservice.model.BindStatus;
import com.ximalaya.ting.android.loginservice.model.BindStatusResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AuthorizationFragment extends TitleBarFragment implements View.OnClickListener {
    private ImageView qqSwitch;
    private ImageView wxSwitch;
    private TextView qqNickView;
    private TextView wxNickView;
    /**
     * Null means the third party is not bound. Non-null holds the entry whose nickname is
     * displayed, and it makes the next click ask to unbind instead of binding.
     */
    private BindStatus qqStatus;
    private BindStatus wxStatus;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_authorization;
    }

    @Override
    protected void initUi(Bundle bundle) {
        addTitle("授权设置");
        wxSwitch = (ImageView) findViewById(R.id.main_auth_weixin);
        qqSwitch = (ImageView) findViewById(R.id.main_auth_qq);
        qqSwitch.setOnClickListener(this);
        wxSwitch.setOnClickListener(this);
        wxNickView = (TextView) findViewById(R.id.main_auth_weixin_nick);
        qqNickView = (TextView) findViewById(R.id.main_auth_qq_nick);
    }

    @Override
    protected void loadData() {
        // Loading is skipped when canUpdateUi reports that the views can't be touched. Otherwise
        // the work waits until the open animation has finished.
        if (!canUpdateUi()) return;
        doAfterAnimation(new AuthorizationReadyCallback(this));
    }

    // Click tracing is woven in by AspectJ; the actual handling runs in handleViewClick.
    @Override
    public void onClick(View view) {
        try {
            // The join point is built from the static part that initJoinPoints sets up in the
            // static block. The state array order, fragment then view then join point, matches the
            // parameters of handleViewClick.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            clickAspect.onClick(new AuthorizationClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the tracing path throws is rethrown unchanged, checked exceptions included,
            // so onClick needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleViewClick(AuthorizationFragment fragment, View view, JoinPoint joinPoint) {
        // The view is compared by identity with each switch. A click on any other view does
        // nothing.
        if (fragment.wxSwitch == view) {
            fragment.toggleWxBind();
        }
        if (fragment.qqSwitch == view) {
            fragment.toggleQQBind();
        }
    }

    private void toggleWxBind() {
        // Unbound: show the progress dialog and start binding. Bound: ask for confirmation first,
        // so one tap never unlinks the account.
        if (wxStatus == null) {
            showProgressDialog("绑定中...");
            bindWx3(new AuthorizationBindResultCallback(this));
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder(mActivity);
            dialogBuilder.setCancelBtn("取消", new AuthorizationCancelCallback(this, dialogBuilder));
            dialogBuilder.setOkBtn("确定", new UnbindConfirmDialogCallback(this, dialogBuilder));
            dialogBuilder.setTitle("确定要解除微信绑定吗？");
            dialogBuilder.showConfirm();
        }
    }

    public void bindWx3(IDataCallBack<BaseResponse> callback) {
        FragmentActivity mActivity = this.mActivity;
        LoginService.getInstance().bindWx(mActivity, new WXBind(), new ForwardingLoginCallback(this, callback));
    }

    private void toggleQQBind() {
        if (qqStatus == null) {
            showProgressDialog("绑定中...");
            bindQQ2(new AuthorizationBindCallback(this));
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder(mActivity);
            dialogBuilder.setCancelBtn("取消", new AuthorizationDismissCallback(this, dialogBuilder));
            dialogBuilder.setOkBtn("确定", new UnbindDialogCallback(this));
            dialogBuilder.setTitle("确定要解除QQ绑定吗？");
            dialogBuilder.showConfirm();
        }
    }

    private void bindQQ2(IDataCallBack<BaseResponse> callback) {
        LoginService.getInstance().bindQQ(mActivity, new QQBind(), new AuthorizationDataCallbackAdapter(this, callback));
    }

    final void onBindError(int code, String message) {
        // One specific server code gets a fixed message telling the user that this third-party
        // account is already bound to another account and must be unbound first. Any other code
        // shows the server's message, or a generic failure text when that message is empty.
        if (33011 == code) {
            CustomToast.showFailToast("该第三方已经绑定其他账号,请先解绑");
        } else {
            CustomToast.showFailToast(TextUtils.isEmpty(message) ? "绑定失败" : message);
        }
    }

    // Lets the bind-status callback reach the private update method.
    static void access$7700(AuthorizationFragment fragment, BindStatusResult data) {
        fragment.updateBindStatus(data);
    }

    private void updateBindStatus(BindStatusResult data) {
        // Both statuses are cleared before the scan, so a provider missing from the new result
        // shows as unbound. If the list has duplicate entries, the last matching one wins.
        wxStatus = null;
        qqStatus = null;
        // With an empty or missing list nothing is assigned, and both switches end up closed with
        // blank nicknames.
        if (!ToolUtil.isEmptyCollects(data.getBindStatuses())) {

            for (BindStatus thirdStatus : data.getBindStatuses()) {
                // The empty check also keeps null names out of the string switch, which would
                // throw NullPointerException on null. Both "qq" and "qzone" count as the QQ
                // binding.
                if (TextUtils.isEmpty(thirdStatus.getThirdpartyName())) continue;
                XmLogger2.log("xm_sea", "bind " + thirdStatus.getThirdpartyName());
                switch (thirdStatus.getThirdpartyName()) {
                    case "qq":
                    case "qzone":
                        qqStatus = thirdStatus;
                        break;
                    case "weixin":
                        wxStatus = thirdStatus;
                        break;
                }
            }

        }

        // The open or closed image follows only whether a status was found. The nickname shown
        // comes from that same entry.
        if (wxStatus != null) {
            wxNickView.setText(wxStatus.getNickname());
            wxSwitch.setImageResource(R.drawable.host_switch_open);
        } else {
            wxSwitch.setImageResource(R.drawable.host_switch_close);
            wxNickView.setText("");
        }

        if (qqStatus != null) {
            qqNickView.setText(qqStatus.getNickname());
            qqSwitch.setImageResource(R.drawable.host_switch_open);
        } else {
            qqNickView.setText("");
            qqSwitch.setImageResource(R.drawable.host_switch_close);
        }

    }

    final void refreshBindStatus() {
        // The request goes out with null as its second argument, and its result is delivered to
        // AuthorizationBindStatusCallback.
        LoginRequest.getBindStatus(LoginService.getInstance().getRquestData(), null, new AuthorizationBindStatusCallback(this));
    }

    final void unBindThird(int type, IDataCallBack<BaseResponse> callback) {
        // An empty header map is sent. The given callback is wrapped so that this fragment sees
        // the response first.
        HashMap<String, String> headers = new HashMap<>();
        LoginRequest.unBindThird(LoginService.getInstance().getRquestData(), type, headers, new AuthorizationResponseCallback(this, callback));
    }

    @Override
    protected boolean onKeyEventHand(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is consumed for the dialog handled here, so it can't be dismissed that way.
        // Every other key goes to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyEventHand(dialog, keyCode, event);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * The cast to T is erased at run time, so any Throwable is thrown as it is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
        throw (T) x;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes the execution of the public onClick(View) method of this class. The static
        // part is stored once and reused for every click's join point.
        Factory factory = new Factory("AuthorizationFragment.java", AuthorizationFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.AuthorizationFragment", "android.view.View", "v", "", "void"), 66);
    }
}

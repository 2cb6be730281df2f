/*
 * Modal dialog that asks for a four-digit password to switch teen mode off. Every setContentView
 * overload runs initAttributes and then initUi, so both constructors wire up the views as soon as
 * they set the layout. When the input reaches four digits, inputFinish asks TeenModeManager to
 * close teen mode; the dialog is dismissed on success and a toast is shown otherwise. An optional
 * callback hears onStart when the window attaches and onFinish when it detaches.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFunctionAction;
import com.ximalaya.ting.android.host.manager.teen.TeenModeManager;
import com.ximalaya.ting.android.main.common.view.PasswordEditText;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.R;

public class TeenModePwdDialog extends XmBaseDialog {

    private static final String FORGET_PWD_URL = "http://m.test.app.example/home-mobile/teen/forget/";
    private static final String FORGET_PWD_TEST_URL = "http://m.app.example/home-mobile/teen/forget/";
    private TextView mForgetTv;
    private PasswordEditText mPwdEdt;
    /**
     * May be null; the attach and detach hooks check it before calling.
     */
    private ISeaFunctionAction.ITeenDialogStateCallback mCallback;

    public TeenModePwdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.sea_fra_teen_mode_pwd);
    }

    public TeenModePwdDialog(Context context){
        super(context, R.style.host_top_action_dialog);
        setContentView(R.layout.sea_fra_teen_mode_pwd);
    }

    /**
     * Set this before the dialog is shown: if it is set after the window attaches, onStart is
     * missed but onFinish still fires.
     */
    public void setTeenDialogStateCallback(ISeaFunctionAction.ITeenDialogStateCallback callback){
        mCallback = callback;
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        initAttributes();
        initUi();
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initAttributes();
        initUi();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        initAttributes();
        initUi();
    }

    /**
     * The layout must contain sea_forget_tv and sea_pwd_et. Because each setContentView call runs
     * this method, calling setContentView again looks the views up again and attaches fresh
     * listeners to them.
     */
    private void initUi(){
        mForgetTv = findViewById(R.id.sea_forget_tv);
        mPwdEdt = findViewById(R.id.sea_pwd_et);
        mForgetTv.setOnClickListener(new TeenModePwdDialog$1(this));
        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This reads the field rather than s, but both hold the same text at this point.
                String pwd = mPwdEdt.getText().toString();
                // If the text grows past four characters, for example "12345", it is cut to
                // "1234". setText fires this watcher again with four characters, and that nested
                // pass calls inputFinish. The outer pass still sees length 5 and skips the next
                // check, so the request is sent only once.
                if (pwd.length() > 4) { //只允许输入4位
                    mPwdEdt.setText(s.subSequence(0, 4));
                }
                // Any edit that leaves exactly four characters sends a new request; for example,
                // deleting the last digit and typing it again sends a second one.
                if (pwd.length() == 4) {
                    //输入4位
                    inputFinish(pwd);
                }
            }
        });
        mPwdEdt.setFocusable(true);
        mPwdEdt.setFocusableInTouchMode(true);
        mPwdEdt.requestFocus();
    }

    private void inputFinish(String pwd) {
        // Only a non-null true result dismisses the dialog; false or null shows the wrong-password
        // toast and keeps the dialog open for another try.
        TeenModeManager.getInstance().closeTeenMode2(pwd, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean bool) {
                if (bool != null && bool) {
                    dismiss();
                } else {
                    CustomToast.showFailToast("密码错误");
                }
            }

            @Override
            public void onError(int code, String message) {
                // The failure message from the manager is shown unchanged.
                CustomToast.showFailToast(message);
            }
        });
    }

    /**
     * Turns off outside-touch and back-key cancelling, so the dialog closes only through dismiss
     * after a correct password. The window attributes are read and written back unchanged. If
     * there is no window, cancelling stays enabled.
     */
    protected void initAttributes(){
        Window mWindow = getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            mWindow.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mCallback != null){
            mCallback.onStart();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mCallback != null){
            mCallback.onFinish();
        }
    }
}

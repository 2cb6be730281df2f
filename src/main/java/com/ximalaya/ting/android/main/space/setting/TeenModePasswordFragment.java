/*
 * Collects the 4-digit teen mode password and sends it to the server for one of three steps.
 * initUi reads set_password, titles the page, hides the forget-password link when a password is
 * being set, and watches the input with PasswordLengthWatcher. doPasswordComplete chooses between
 * closeTeenMode, setTeenModePassword and confirmTeenModePassword. The confirmMode flag separates
 * the first entry of a new password from its second. Each request gets a callback built with this
 * fragment.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The 4-digit teen mode password. Opening teen mode sets a password and then asks for it again;
 * closing it asks for the password set. The page reports true (opened) or false (closed) back.
 */
public class TeenModePasswordFragment extends TitleBarFragment implements View.OnClickListener {

    EditText passwordInput;
    TextView titleText;
    /** The second entry of a new password, which opens teen mode. */
    boolean confirmMode;
    private boolean setPassword;
    private View forgetView;

    /**
     * @param setPassword true to choose a password and open teen mode, false to enter it and close
     *                    teen mode
     */
    public static TeenModePasswordFragment newInstance(boolean setPassword) {
        // set_password travels in the arguments bundle so initUi can read it back after the
        // fragment is recreated.
        TeenModePasswordFragment fragment = new TeenModePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("set_password", setPassword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_teen_mode_password;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("青少年模式");
        if (getArguments() != null) {
            // Missing arguments leave setPassword false, which is the enter-password path that
            // closes teen mode.
            setPassword = getArguments().getBoolean("set_password");
        }
        titleText = (TextView) findViewById(R.id.main_teen_password_title);
        titleText.setText(setPassword ? "设置密码" : "输入密码");
        passwordInput = (EditText) findViewById(R.id.main_teen_password_input);
        passwordInput.addTextChangedListener(new PasswordLengthWatcher(this));
        forgetView = findViewById(R.id.main_teen_password_forget);
        // Forgetting only applies to an existing password, so the link shows only when one is
        // being entered.
        forgetView.setVisibility(setPassword ? View.GONE : View.VISIBLE);
        forgetView.setOnClickListener(new ForgetPasswordClickListener(this));
        findViewById(R.id.main_teen_password_clear).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    /**
     * Called with each complete 4-character entry.
     */
    final void doPasswordComplete(String password) {
        // setPassword false sends closeTeenMode. setPassword true with confirmMode false sends
        // setTeenModePassword with TeenModeConfirmCallback. Both true sends
        // confirmTeenModePassword with TeenModeOpenCallback. This method reads confirmMode but
        // never sets it.
        if (!setPassword) {
            CommonMainRequest.closeTeenMode(password, new TeenModeCloseCallback(this));
        } else if (!confirmMode) {
            CommonMainRequest.setTeenModePassword(password, new TeenModeConfirmCallback(this));
        } else {
            CommonMainRequest.confirmTeenModePassword(password, new TeenModeOpenCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds this click's join point, lets PluginAgent see it, and passes fragment, view
            // and join point to LambdaViewClickAspectJ inside TeenModePasswordClickClosure;
            // handleClick takes the same three values.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new TeenModePasswordClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable on unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(TeenModePasswordFragment fragment, View v, JoinPoint joinPoint) {
        // Repeat clicks rejected by OneClickHelper are dropped.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // Only the clear control is handled here; the forget link has its own listener set in
        // initUi.
        if (v.getId() == R.id.main_teen_password_clear) {
            fragment.passwordInput.setText("");
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("TeenModePasswordFragment.java", TeenModePasswordFragment.class);
        // Made once per class load and reused by every click's join point.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.TeenModePasswordFragment", "android.view.View", "v", "", "void"), 80);
    }

    /**
     * The cast to T lets a checked Throwable escape undeclared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

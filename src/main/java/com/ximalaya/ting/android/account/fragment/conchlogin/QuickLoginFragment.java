/*
 * Quick login page that shows a pre-verified phone number and carrier and logs in with it once the
 * protocol checkbox is ticked, or moves to other login routes. loadData uses the PreVerifyResult
 * cached in QuickLoginManager if there is one; otherwise it asks ConchQuickLoginUtil.preload2 for
 * one, and QuickLoginPreInfoCallback hands it back through access$7600 to showPreVerifyResult.
 * Each click goes from onClick through the tracing aspects and QuickLoginClickClosure to
 * handleClick, which dispatches on view identity. The checkbox drives loginEnabled and the login
 * button background, and startQuickLogin checks both the box and that flag.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.basequicklogin.PreVerifyResult;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.account.ConchQuickLoginUtil;
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.c.FontUtil;
import com.ximalaya.ting.android.host.view.CheckableImageView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

/**
 * <p>
 * 快捷登录页
 */
public class QuickLoginFragment extends ConchBaseLoginFragment implements View.OnClickListener {
    private TextView teleBadge;
    private TextView teleNumber;
    /**
     * Package-visible, unlike the other views. It is made visible in initUi and hidden in loadData
     * when a cached result exists.
     */
    ProgressBar loadingProgress;
    private TextView teleLoginButton;
    private CheckableImageView protocolCheck;
    private TextView teleProtocolText;

    private ImageView wechatIcon;
    private ImageView qqIcon;
    private ImageView phoneIcon;
    private PreVerifyResult preVerifyResult;
    /**
     * Built lazily by setLoginButtonEnabled on first need and reused on every later toggle.
     */
    private Drawable enabledBackground;
    private Drawable disabledBackground;
    /**
     * Mirrors the last setLoginButtonEnabled call. The button keeps its click listener either way,
     * so this flag is what startQuickLogin checks.
     */
    private boolean loginEnabled;

    public static QuickLoginFragment newInstance(Bundle bundle) {
        QuickLoginFragment fragment = new QuickLoginFragment();
        fragment.setArguments(bundle);
        fragment.extraBundle = bundle;
        return fragment;
    }

    /**
     * Records the flag and swaps the button background between two shapes with a 30dp corner
     * radius: solid violet when enabled, and the same violet at 30% alpha when disabled. Each
     * drawable is created only the first time its state is needed.
     */
    private void setLoginButtonEnabled(boolean enabled) {
        loginEnabled = enabled;
        if (enabled) {
            if (enabledBackground == null) {
                enabledBackground = DrawableBuilder.newShapeBuilder()
                        .color(AppColors.getViolet())
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30.0F)).build();
            }
            teleLoginButton.setBackground(enabledBackground);
        } else {
            if (disabledBackground == null) {
                disabledBackground = DrawableBuilder.newShapeBuilder()
                        .color(AppColors.withAlpha(AppColors.getViolet(), 0.3F))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30.0F)).build();
            }
            teleLoginButton.setBackground(disabledBackground);
        }
    }

    public QuickLoginFragment() {
        super(false, null);
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        teleBadge = findViewById(R.id.main_tv_tele_badge);
        teleNumber = findViewById(R.id.main_tv_tele_number);
        FontUtil.setTypeface(teleNumber, "");
        loadingProgress = findViewById(R.id.main_loading_tele);
        ViewUtil.setViewVisibilitySafe(loadingProgress, View.VISIBLE);
        teleLoginButton = findViewById(R.id.main_tv_tele_login);
        teleLoginButton.setOnClickListener(this);
        // teleLoginButton must already be found here. The button starts disabled until
        // refreshLoginButtonState runs from showPreVerifyResult or a checkbox click.
        setLoginButtonEnabled(false);
        protocolCheck = findViewById(R.id.main_protocol_check);
        protocolCheck.setOnClickListener(this);
        TextView mineProtocolText = findViewById(R.id.main_tv_mine_protocol);
        mineProtocolText.setText(buildProtocolText());
        // LinkMovementMethod lets the clickable spans from buildProtocolText receive taps, and the
        // transparent highlight stops the tapped span from being tinted.
        mineProtocolText.setMovementMethod(LinkMovementMethod.getInstance());
        mineProtocolText.setHighlightColor(Color.TRANSPARENT);
        teleProtocolText = findViewById(R.id.main_tv_tele_protocol);
        teleProtocolText.setOnClickListener(this);
        wechatIcon = findViewById(R.id.main_ic_login_wechat);
        wechatIcon.setOnClickListener(this);
        qqIcon = findViewById(R.id.main_ic_login_qq);
        qqIcon.setOnClickListener(this);
        phoneIcon = findViewById(R.id.main_ic_login_phone);
        phoneIcon.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // With a cached result the spinner is hidden and the result is shown at once; otherwise
        // the preload request answers later through QuickLoginPreInfoCallback.
        PreVerifyResult cache = QuickLoginManager.INSTANCE.getPreVerifyResult();
        if (cache != null) {
            ViewUtil.setViewVisibilitySafe(loadingProgress, View.INVISIBLE);
            showPreVerifyResult(QuickLoginManager.INSTANCE.getPreVerifyResult());
        } else {
            ConchQuickLoginUtil.preload2(true, new QuickLoginPreInfoCallback(this));
        }
    }

    /**
     * Reuses extraBundle, so the normal login page gets the same arguments this page was created
     * with.
     */
    final void openNormalLogin(){
        switchFragment(NormalLoginFragment.newInstance(extraBundle));
    }


    /**
     * Describes the onClick execution once, in the static initializer, so each click only has to
     * build a JoinPoint from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("QuickLoginFragment.java", QuickLoginFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.QuickLoginFragment", "android.view.View", "", "", "void"), 151);
    }

    static {
        ajc$preClinit();
    }

    // Passes the click through the tracing aspects, which then run handleClick.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, point};
            clickAspect.onClick(new QuickLoginClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ passes any Throwable on unchanged, checked or not, without wrapping it.
            throw rethrow$(throwable);
        }
    }

    // Lets the callbacks in this package reach the private showPreVerifyResult.
    static void access$7600(QuickLoginFragment fragment, PreVerifyResult result) {
        fragment.showPreVerifyResult(result);
    }

    /**
     * The login button is enabled exactly when the protocol box is checked, whether or not a
     * pre-verify result has arrived.
     */
    private void refreshLoginButtonState() {
        boolean checked = protocolCheck.isChecked();
        setLoginButtonEnabled(checked);
    }

    /**
     * Shows a failure toast when the box is unchecked and returns the box state, so callers can
     * stop there.
     */
    private boolean checkProtocolAccepted() {
        if (!protocolCheck.isChecked()) {
            CustomToast.showFailToast("");
        }
        return protocolCheck.isChecked();
    }

    /**
     * The protocol link comes from the pre-verify result. Before that result arrives, this method
     * only shows a toast.
     */
    private void openUserProtocol() {
        if (preVerifyResult == null) {
            CustomToast.showFailToast("");
            return;
        }
        openWebPage(preVerifyResult.getProtocolUrl());
    }

    /**
     * Two gates: the checkbox, which also toasts, and loginEnabled. After both pass, a progress
     * dialog is shown and QuickLoginResultCallback receives the login outcome.
     */
    private void startQuickLogin() {
        if (!checkProtocolAccepted()) {
            return;
        }
        if (!loginEnabled) {
            return;
        }
        showProgressDialog("");
        ConchQuickLoginUtil.quickLogin(getContext(), new QuickLoginResultCallback(this));
    }




    /**
     * Span offsets index the literal text: 7 to 11 covers 用户协议 and 14 to 18 covers 隐私政策, each made
     * bold and clickable. Changing the wording means recomputing these ranges.
     */
    private SpannableString buildProtocolText() {
        SpannableString string = new SpannableString("已阅读并同意 用户协议 和 隐私政策 以及");
        string.setSpan(new StyleSpan(Typeface.BOLD), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new QuickLoginAgreementSpan(this), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new StyleSpan(Typeface.BOLD), 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new QuickLoginTermsSpan(this), 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }


    /**
     * The checkbox skips OneClickHelper, so every toggle refreshes the button. Every other view
     * acts only when OneClickHelper.onClick returns true. The WeChat and QQ icons also require the
     * protocol box to be checked and call onRegisterClick and onLoginClick respectively. The phone
     * icon switches to normal login without that check.
     */
    static final void handleClick(QuickLoginFragment fragment, View view, JoinPoint point) {
        if (view == fragment.protocolCheck) {
            fragment.refreshLoginButtonState();
        } else if (OneClickHelper.getInstance().onClick(view)) {
            if (view == fragment.teleLoginButton) {
                fragment.startQuickLogin();
            } else if (view == fragment.teleProtocolText) {
                fragment.openUserProtocol();
            } else if (view == fragment.wechatIcon) {
                if (!fragment.checkProtocolAccepted()) {
                    return;
                }

                fragment.onRegisterClick();
            } else if (view == fragment.qqIcon) {
                if (!fragment.checkProtocolAccepted()) {
                    return;
                }

                fragment.onLoginClick();
            } else if (view == fragment.phoneIcon) {
                fragment.openNormalLogin();
            }
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_quick_login;
    }

    /**
     * Keeps the result for openUserProtocol, puts the carrier into the badge format string, and
     * shows the number and protocol name. It assumes initUi has already found these views.
     */
    private void showPreVerifyResult(PreVerifyResult result) {
        preVerifyResult = result;
        teleBadge.setText(BaseApplication.getMyApplicationContext().getString(
                R.string.main_quick_login_badge, result.getTelecom()));
        teleNumber.setText(result.getNumber());
        refreshLoginButtonState();
        teleProtocolText.setText(result.getProtocolName());
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

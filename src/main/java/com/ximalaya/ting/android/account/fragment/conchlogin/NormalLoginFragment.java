/*
 * Runs the phone-number login page: a phone field with a region code, a get-code button, an
 * agreement checkbox and other login icons. initUi finds the views and, through initPhoneLayout,
 * hooks the phone field's region, input and focus callbacks, which set countryCode and swap cached
 * background drawables. Taps enter onClick, which builds an AspectJ join point for PluginAgent and
 * LambdaViewClickAspectJ. handleClick, given the fragment, view and join point, drops repeated
 * taps, requires the checkbox for gated views and dispatches by view identity. requestSmsCode
 * validates the number against countryCode, keeps it in phoneNum for goToSmsCheck and sends the
 * SMS request with a NormalLoginCallback.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.util.LoginPhoneHelper;
import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.view.CheckableImageView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 普通版本用户登录Fragment
 */
public class NormalLoginFragment extends ConchBaseLoginFragment implements View.OnClickListener {

    /**
     * handleClick compares these icons by identity to tell which one was tapped; phoneIcon stays
     * hidden unless a quick-login pre-verify result exists.
     */
    private ImageView phoneIcon;
    private ImageView wechatIcon;
    private ImageView qqIcon;
    private TextView getCodeView;
    /**
     * Each background is built lazily on first use and then reused on every toggle; each one is
     * null until its update method first needs it.
     */
    protected Drawable getCodeEnabledBg;
    protected Drawable getCodeDisabledBg;
    protected Drawable phoneEnabledBg;
    protected Drawable phoneDisabledBg;
    protected boolean protocolChecked;
    PhoneEditLayout phoneLayout;
    /**
     * Holds the last number that passed validation in requestSmsCode and is read by goToSmsCheck;
     * it is null until then.
     */
    protected String phoneNum;
    /**
     * handleClick reads its isChecked state before running the get-code and social-login actions.
     */
    protected CheckableImageView protocolCheck;

    public NormalLoginFragment() {
        super(false, null);
    }

    /**
     * Keeps the bundle both as the fragment arguments and as extraBundle, which handleClick passes
     * on to QuickLoginFragment when the phone icon is tapped.
     */
    public static NormalLoginFragment newInstance(Bundle bundle) {
        NormalLoginFragment fragment = new NormalLoginFragment();
        fragment.setArguments(bundle);
        fragment.extraBundle = bundle;
        return fragment;
    }

    /**
     * The span offsets are hard-coded against this exact text: indexes 9 to 13 cover 用户协议 (the
     * space sits at 8) and 16 to 20 cover 隐私政策. Editing the wording means recounting these
     * offsets, or the bold and clickable ranges land on the wrong characters.
     */
    private SpannableString buildAgreementText() {
        SpannableString spannable = new SpannableString("已认真阅读并同意 用户协议 和 隐私政策");
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UserAgreementSpan(this), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PrivacyPolicySpan(this), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_normal_login;
    }

    /**
     * Restores the country code saved by RegionCodeListener under the same "countryCode" key. A
     * null or empty value keeps the field's own, 86; the page's countryCode is the one it shows.
     */
    private void initPhoneLayout() {
        phoneLayout = (PhoneEditLayout) findViewById(R.id.main_login_mobile);
        String lastCountryCode = SharedPreferencesUserUtil.forCurrentUser(mContext.getApplicationContext()).getString("countryCode");
        if (lastCountryCode != null && !lastCountryCode.isEmpty()) {
            phoneLayout.setCountyNum(lastCountryCode);
        }
        countryCode = phoneLayout.getCountyNum();
        phoneLayout.setOnRegionCodeSelectedListener(new RegionCodeListener(this));
        phoneLayout.setInputContentEnable(new NormalLoginInputEnableListener(this));
        phoneLayout.setOnFocusChangeListener2(new FocusChangeListener(this));
        // Starts the field in the unfocused grey look. phoneLayout must already be assigned,
        // because updatePhoneBackground dereferences it.
        updatePhoneBackground(false);
        // Posted, so ClearFocusRunnable runs from the view's message queue after initUi returns,
        // not inline.
        phoneLayout.post(new ClearFocusRunnable(this));
    }

    /**
     * Picks the focused or unfocused background and builds each shape only once: white with a 1dp
     * violet stroke when enabled, flat #F9F9F9 when not, both with 30dp corners. Later calls reuse
     * the cached drawable.
     */
    protected void updatePhoneBackground(boolean enableColor) {
        if (enableColor) {
            if (phoneEnabledBg == null) {
                phoneEnabledBg = DrawableBuilder.newShapeBuilder()
                        .color(Color.WHITE)
                        .stroke(BaseUtil.dp2px(mContext, 1), AppColors.getViolet())
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30))
                        .build();
            }
            phoneLayout.setBackground(phoneEnabledBg);
        } else {
            if (phoneDisabledBg == null) {
                phoneDisabledBg = DrawableBuilder.newShapeBuilder()
                        .color(Color.parseColor("#F9F9F9"))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30))
                        .build();
            }
            phoneLayout.setBackground(phoneDisabledBg);
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initPhoneLayout();
        getCodeView = (TextView) findViewById(R.id.main_login_mobile_get_code);
        getCodeView.setOnClickListener(this);
        // getCodeView must be found before this call, which sets its background. The button starts
        // in its faded disabled look until NormalLoginInputEnableListener reports enabled input.
        updateGetCodeBackground(false);
        protocolCheck = (CheckableImageView) findViewById(R.id.main_login_protocol_check);
        protocolCheck.setOnClickListener(this);
        TextView protocolLink = (TextView) findViewById(R.id.main_login_protocol);
        protocolLink.setText(buildAgreementText());
        // LinkMovementMethod routes taps to the clickable spans in the agreement text; without it
        // they render but never fire. The transparent highlight hides the box normally drawn over
        // a tapped span.
        protocolLink.setMovementMethod(LinkMovementMethod.getInstance());
        protocolLink.setHighlightColor(Color.TRANSPARENT);

        wechatIcon = (ImageView) findViewById(R.id.main_ic_login_wechat);
        wechatIcon.setOnClickListener(this);
        qqIcon = (ImageView) findViewById(R.id.main_ic_login_qq);
        qqIcon.setOnClickListener(this);
        phoneIcon = (ImageView) findViewById(R.id.main_ic_login_phone);
        phoneIcon.setOnClickListener(this);
        // The quick-login shortcut appears only when QuickLoginManager already holds a pre-verify
        // result; otherwise it is GONE and takes no layout space.
        phoneIcon.setVisibility(QuickLoginManager.INSTANCE.getPreVerifyResult() == null ? View.GONE : View.VISIBLE);

        AutoTraceHelper.bindTraceData(wechatIcon, "default", "");
        AutoTraceHelper.bindTraceData(qqIcon, "default", "");
        AutoTraceHelper.bindTraceData(phoneLayout, "default", "");
    }

    /**
     * Built once in the static initializer and shared by every onClick call. It describes this
     * class's public void onClick(View v) to the AspectJ runtime.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NormalLoginFragment.java", NormalLoginFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment", "android.view.View", "v", "", "void"), 281);
    }

    /**
     * Creates the join point for this call and lets PluginAgent see it. It then hands
     * LambdaViewClickAspectJ a closure over the fragment, view and join point, the same three
     * values handleClick takes. Any Throwable, checked or not, propagates through rethrow.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new NormalLoginClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static, so it receives the fragment explicitly. It returns early when OneClickHelper rejects
     * the tap. It also returns, with a toast, when a gated view is tapped while the checkbox is
     * unchecked. Otherwise the first matching view wins, in this order: get code, WeChat, QQ,
     * phone. Any other view does nothing.
     */
    static final void handleClick(NormalLoginFragment normalLoginFragment, View view, JoinPoint joinPoint) {
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        if (normalLoginFragment.needsProtocolCheck(view)
                && !normalLoginFragment.protocolCheck.isChecked()) {
            CustomToast.showToast("请先勾选《用户协议》和《隐私政策》");
            return;
        }
        if (view == normalLoginFragment.getCodeView) {
            normalLoginFragment.requestSmsCode();
        } else if (view == normalLoginFragment.wechatIcon) {
            normalLoginFragment.onRegisterClick();
        } else if (view == normalLoginFragment.qqIcon) {
            normalLoginFragment.onLoginClick();
        } else if (view == normalLoginFragment.phoneIcon) {
            // Passes extraBundle along, so the quick-login page gets the same arguments. phoneIcon
            // is not subject to the checkbox gate.
            normalLoginFragment.switchFragment(QuickLoginFragment.newInstance(normalLoginFragment.extraBundle));
        }
    }

    /**
     * Lists the views that need the agreement checkbox: the get-code button and both social icons.
     * phoneIcon is absent, so it switches pages even when unchecked. A subclass can override this
     * to change the set.
     */
    protected boolean needsProtocolCheck(View targetView) {
        return targetView == qqIcon || targetView == wechatIcon || targetView == getCodeView;
    }

    /**
     * Called with true or false by NormalLoginInputEnableListener, and once with false from
     * initUi. The enabled shape is solid violet, the disabled one the same violet at 30% alpha,
     * and each is cached after its first build.
     */
    protected void updateGetCodeBackground(boolean enableColor) {
        if (enableColor) {
            if (getCodeEnabledBg == null) {
                getCodeEnabledBg = DrawableBuilder.newShapeBuilder()
                        .color(AppColors.getViolet())
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30))
                        .build();
            }
            getCodeView.setBackground(getCodeEnabledBg);
        } else {
            if (getCodeDisabledBg == null) {
                getCodeDisabledBg = DrawableBuilder.newShapeBuilder()
                        .color(AppColors.withAlpha(AppColors.getViolet(), 0.3f))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 30))
                        .build();
            }
            getCodeView.setBackground(getCodeDisabledBg);
        }
    }

    /**
     * Opens SmsCheckFragment with the current countryCode and the phoneNum saved by
     * requestSmsCode. It needs a successful requestSmsCode first, or phoneNum is still null.
     */
    protected void goToSmsCheck() {

        FragmentNavigator.startFragment2(SmsCheckFragment.newInstanceWithPhone(countryCode, phoneNum));
    }

    /**
     * 发送短信验证码请求
     */
    public void requestSmsCode() {
        // A true result from the network check ends the request here, before the field is read.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        // An empty field returns silently with no toast, unlike an invalid number below.
        if (TextUtils.isEmpty(phoneLayout.getPhoneNum())) {
            return;
        }

        String phoneNum = phoneLayout.getPhoneNum();

        // Validation uses the region code chosen in the field, so the same digits can pass for one
        // country code and fail for another.
        if (!LoginPhoneHelper.isValidMobileInCountry(countryCode, phoneNum)) {
            CustomToast.showFailToast("请输入正确的手机号码");
            return;
        }
        // Saved only after validation, so goToSmsCheck never receives a rejected number.
        this.phoneNum = phoneNum;

        showProgressDialog("正在发送");

        // The progress dialog is already showing when the request goes out; the fragment is handed
        // to NormalLoginCallback for the response.
        LoginPhoneHelper.sendSms(mActivity, 1, countryCode, phoneNum, new NormalLoginCallback(NormalLoginFragment.this));
    }

    /**
     * Opens the agreement page in a browser.
     */
    final void openUrl(String url) {
        // The URL string is parsed as-is. ACTION_VIEW leaves the choice of app to the system, and
        // startActivity throws ActivityNotFoundException when no app can handle the intent.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...), so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}

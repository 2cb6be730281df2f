/*
 * Shows the entry page offered before login: WeChat and QQ buttons with gradient backgrounds, a
 * phone icon, a description chosen by the login_by argument, and an agreement line with two links.
 * onCreate reads loginBy, and initUi wires the views, the title bar listeners and a debug-only
 * settings button. Taps enter onClick, which builds an AspectJ join point for the tracing aspects.
 * handleClick, given the fragment, view and join point, opens SmsInputFragment inside
 * LoginActivity. When the network is connected, it instead calls loginBySdk2 for QQ or
 * loginByWeixin for WeChat.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.account.fragment.login.LoginFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.constants.LoginByConstants;
import com.ximalaya.ting.android.host.manager.appstart.AppVideoView;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreLoginFragment extends BaseLoginFragment implements View.OnClickListener {
    /**
     * Selects the description text through LoginByConstants. It is read from the login_by argument
     * in onCreate, and a value of 0 is replaced by 1 in initUi.
     */
    private int loginBy;
    private AppVideoView videoView;
    /**
     * handleClick compares phoneLoginIcon and the two layouts by identity. The layouts, not the
     * text views, receive the clicks.
     */
    ImageView phoneLoginIcon;
    private TextView productDesc;
    TextView weixinText;
    private TextView qqText;
    private View qqLayout;
    private View weixinLayout;

    /**
     * Base for clickable spans drawn in host_white with an underline; subclasses supply onClick.
     * super.updateDrawState runs first, so the color and underline set here replace its defaults.
     */
    public static abstract class ColorUnderlineSpan extends ClickableSpan {

        private Context context;

        public ColorUnderlineSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.host_white));
            ds.setUnderlineText(true);
        }

    }

    /**
     * Sets only the arguments; onCreate reads loginBy from them.
     */
    public static PreLoginFragment newInstance(Bundle bundle) {
        PreLoginFragment fragment = new PreLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finds each phrase with a regex instead of fixed offsets and links only the first match; a
     * missing phrase leaves that part plain. The spannable and source literals must stay
     * identical, because offsets found in source are applied to spannable. For example, 用户协议 spans
     * 15 to 19 and 隐私政策 spans 20 to 24.
     */
    private SpannableString buildAgreementText() {
        SpannableString spannable = new SpannableString("登录注册即表示同意示例App的用户协议和隐私政策 ");
        String source = "登录注册即表示同意示例App的用户协议和隐私政策 ";
        Matcher matcher = Pattern.compile("用户协议").matcher(source);
        int color = Color.parseColor("#00EDE3");
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(new PreLoginAgreementSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        matcher = Pattern.compile("隐私政策").matcher(source);
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(new PreLoginPrivacySpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_pre_login;
    }

    @Override
    protected boolean darkStatusBar() {
        return false;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Swaps the back icon for a close icon, but only when the back view is an ImageView.
        if (getBackView() instanceof ImageView) {
            ((ImageView) getBackView()).setImageResource(R.drawable.main_ic_title_close);
        }
        weixinText = (TextView) findViewById(R.id.main_pre_login_weixin);
        qqText = (TextView) findViewById(R.id.main_login_qq);
        qqLayout = findViewById(R.id.main_login_qq_layout);
        weixinLayout = findViewById(R.id.main_pre_login_weixin_layout);
        qqLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        // Each button gets a two-color gradient running left to right. The gradient is set on the
        // layout, which is also the click target.
        GradientDrawable qqBtnBgDrawable = DrawableBuilder.newShapeBuilder()
                .gradientColors(new int[]{AppColors.CYAN, AppColors.AQUA})
                .orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build();
        GradientDrawable weixinBtnBgDrawable = DrawableBuilder.newShapeBuilder()
                .gradientColors(new int[]{Color.parseColor("#A5F028"), Color.parseColor("#7AFA30")})
                .orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build();
        qqLayout.setBackground(qqBtnBgDrawable);
        weixinLayout.setBackground(weixinBtnBgDrawable);

        phoneLoginIcon = (ImageView) findViewById(R.id.main_login_mobile);
        phoneLoginIcon.setOnClickListener(this);
        productDesc = (TextView) findViewById(R.id.main_login_product_des);
        // A loginBy of 0 falls back to 1 before the description is looked up.
        if (loginBy == 0) {
            loginBy = 1;
        }
        String text = LoginByConstants.getLoginDesc(loginBy);
        productDesc.setText(text);

        AutoTraceHelper.bindTraceData(weixinText, "default", "");
        AutoTraceHelper.bindTraceData(qqText, "default", "");
        AutoTraceHelper.bindTraceData(phoneLoginIcon, "default", "");

        // Debug builds add a settings icon, a title bar listener and a long-press listener on the
        // right view. Other builds only get the back listener.
        if (ConstantsOpenSdk.isDebug) {
            addRightImageView(R.drawable.main_ic_setting);
            setTitleBarClickListener(new PreLoginTitleBarListener(this));
            getRightView().setOnLongClickListener(new PreLoginAboutLongClickListener(this));
        } else {
            setTitleBarClickListener(new PreLoginBackClickListener(this));
        }

        TextView hint = (TextView) findViewById(R.id.main_regiset_hint);
        // LinkMovementMethod lets the two clickable spans in the hint receive taps.
        hint.setMovementMethod(LinkMovementMethod.getInstance());
        hint.setText(buildAgreementText());

        // Queued, so PreLoginWidthAdjuster runs from the view's message queue after initUi
        // returns, not inline.
        weixinText.post(new PreLoginWidthAdjuster(this));

        ((TextView)findViewById(R.id.main_login_product_name)).setText("登录示例App");
    }

    @Override
    protected void loadData() {
        if (videoView != null) {

        }
    }

    /**
     * Starts LoginFragment with an empty Bundle, so none of this page's arguments carry over.
     */
    public void openLoginFragment() {
        startFragment(LoginFragment.newInstance(new Bundle()));
    }

    /**
     * Builds the join point and passes it to PluginAgent. It then gives LambdaViewClickAspectJ a
     * closure over the fragment, view and join point, and sends any throwable through rethrow.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new PreLoginClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Three separate checks rather than an else chain, though a view matches at most one. The
     * phone icon does nothing outside LoginActivity. QQ and WeChat need a connected network and
     * otherwise show a failure toast. There is no repeat-tap or agreement gate here.
     */
    static final void handleClick(PreLoginFragment preLoginFragment, View view, JoinPoint joinPoint) {
        if (view == preLoginFragment.phoneLoginIcon && preLoginFragment.getActivity() instanceof LoginActivity) {
            ((LoginActivity) preLoginFragment.getActivity()).startFragment(SmsInputFragment.createInstance());
        }
        if (view == preLoginFragment.qqLayout) {
            if (NetworkType.isNetworkConnected(preLoginFragment.mContext)) {
                preLoginFragment.loginBySdk2();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }
        }
        if (view == preLoginFragment.weixinLayout) {
            if (NetworkType.isNetworkConnected(preLoginFragment.mContext)) {
                preLoginFragment.loginByWeixin();
            } else {
                CustomToast.showFailToast(R.string.main_network_exeption_toast);
            }
        }
    }

    @Override
    public int getContentViewGravity() {
        return 0;
    }

    /**
     * Built once in the static initializer for this class's public void onClick(View v) and reused
     * by every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("PreLoginFragment.java", PreLoginFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.PreLoginFragment", "android.view.View", "v", "", "void"), 263);
    }

    /**
     * Reads loginBy from the login_by argument; initUi maps a 0 result to 1.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBy = SafeArgs.getIntArg(this, "login_by");
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first; then the video view, if there is one, is released.
        super.onDestroyView();
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Parses the URL as-is and hands it to the system with ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can open it.
     */
    final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged; the return type exists only so
        // callers can write throw rethrow(...).
        throw (T) thrown;
    }
}

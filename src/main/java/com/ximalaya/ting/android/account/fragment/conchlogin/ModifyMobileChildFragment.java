/*
 * Provides the pages shown inside ModifyMobileFragment for a phone number change. There is a base
 * page with shared SMS send and verify helpers, a phone entry page that checks the number before
 * binding, and a code entry page with a 60-second resend timer. Each page reports its result to
 * the host through the IChildParent set with setParent, passing a ChildResult. Clicks on each page
 * take one path: onClick builds a join point, reports it to PluginAgent, then
 * LambdaViewClickAspectJ runs a closure that calls that page's static handleClick. Pages expect
 * initUi to have run before their views or keyboard methods are used.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.util.LoginPhoneHelper;
import com.ximalaya.ting.android.account.view.MainNewPassWordView;
import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.host.util.c.FontUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.counter.CountDownTimer2;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.NetworkType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ModifyMobileChildFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Static description of this class's onClick join point, filled once at class load by
     * ajc$preClinit and reused for each click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Set by the host through setEnabled before the page is shown.
     */
    protected boolean enabled;
    /**
     * Receives this page's results; ModifyMobileFragment installs a different callback for each
     * step.
     */
    IChildParent parent;
    /**
     * Obtained in initUi and null until then, which is why CheckFragment.hideKeyboard checks it.
     */
    protected InputMethodManager inputMethodManager;
    /**
     * Dialing prefix sent with SMS requests; it starts as "86" and CheckEnableAndSendFragment
     * replaces it with a saved non-empty value.
     */
    protected String countryCode = "86";

    static {
        // Runs before any instance exists, so ajc$tjp_0 is ready for the first click.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ModifyMobileChildFragment.java", ModifyMobileChildFragment.class);
        // Describes the public onClick(View) of this class as a method-execution join point with
        // parameter v and a void return.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.ModifyMobileChildFragment", "android.view.View", "v", "", "void"), 53);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // getActivity() must be non-null here, so the page has to be attached when initUi runs.
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void setupViews() {
        // Views looked up here come from the subclass layout; a layout without this view leaves bg
        // null and the step is skipped.
        ImageView bg = (ImageView) findViewById(R.id.main_sms_hand_bk);
        if (bg != null) {
            // Resource 0 clears any image, so only the white background color shows.
            bg.setImageResource(0);
            bg.setBackgroundColor(Color.WHITE);
        }
        ImageView logo = (ImageView) findViewById(R.id.main_modify_mobile_logo);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContainerLayoutId() {
        // The base page has no layout of its own; each subclass returns its own id.
        return 0;
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super so the view tree from the subclass layout already exists.
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setParent(IChildParent parent) {
        this.parent = parent;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Left empty in the base; CheckFragment overrides both this and showKeyboard to act on its
     * code input.
     */
    public void hideKeyboard() {
    }

    public void showKeyboard() {
    }

    protected void sendSmsCode(String phone) {
        // The dialog goes up before the request; the send uses SMS type 1 with the current
        // countryCode, and ModifyMobileSendCallback receives this page and the phone number sent.
        showProgressDialog("正在发送验证码");
        LoginPhoneHelper.sendSms(mActivity, 1, countryCode, phone, new ModifyMobileSendCallback(this, phone));
    }

    protected void verifySmsCode(String phone, String code) {
        // The offline check comes first, so without a network no progress dialog shows and no
        // request is made.
        if (!NetworkType.isNetworkConnected(mContext)) {
            CustomToast.showFailToast(R.string.main_network_exeption_toast);
            return;
        }
        showProgressDialog("正在验证");
        LoginPhoneHelper.verifySms(phone, code, new ModifyMobileVerifyCallback(this));
    }

    // Click tracing: report the join point, then run the handler through the lambda click aspect.
    @Override
    public void onClick(View v) {
        try {
            // Builds the runtime join point from the static part, with this page as both this and
            // target and v as the argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The closure state order {this, v, joinPoint} must match the indexes its run method
            // reads when it calls handleClick.
            LambdaViewClickAspectJ.aspectOf().onClick(new ModifyMobileClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked or not, leave onClick unchanged; the throw
            // keyword only tells the compiler the method ends here.
            throw rethrow(throwable);
        }
    }

    /**
     * The base page reacts to no click; each subclass declares its own handleClick.
     */
    static final void handleClick(ModifyMobileChildFragment _this, View v, JoinPoint joinPoint) {

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown without being
        // wrapped.
        throw (T) thrown;
    }


    /**
     * Phone entry step: the user types a new number, the Next button and the input border change
     * look with the input state, and Next checks the number before binding.
     */
    public static class CheckEnableAndSendFragment extends ModifyMobileChildFragment {
        /**
         * Set in initUi; handleClick reads the entered number from it.
         */
        PhoneEditLayout phoneLayout;
        private TextView nextButton;

        @Override
        public int getContainerLayoutId() {
            return R.layout.main_pager_new_sms_check;
        }

        /**
         * Backgrounds and borders are built on first use and cached, so later state changes reuse
         * them instead of building new drawables.
         */
        protected Drawable activeBackground;
        protected Drawable inactiveBackground;
        protected Drawable enabledBorder;
        protected Drawable disabledBorder;

        /**
         * Switches Next between a dark fill with white text and a light grey fill with grey text;
         * both use a 30dp corner radius converted to pixels with mContext.
         */
        protected void updateNextButton(boolean available) {
            if (available) {
                if (activeBackground == null) {
                    activeBackground = DrawableBuilder.newBuilder().color(Color.parseColor("#212121"))
                            .cornerRadius((float) BaseUtil.dp2px(mContext, 30)).build();
                }
                nextButton.setBackground(activeBackground);
                nextButton.setTextColor(Color.WHITE);
            } else {
                if (inactiveBackground == null) {
                    inactiveBackground = DrawableBuilder.newBuilder().color(Color.parseColor("#f1f1f1"))
                            .cornerRadius((float) BaseUtil.dp2px(mContext, 30)).build();
                }
                nextButton.setBackground(inactiveBackground);
                nextButton.setTextColor(Color.parseColor("#999999"));

            }
        }

        /**
         * Swaps the phone input background between an accent-colored and a grey 1dp outline on
         * white, each with a 30dp corner radius.
         */
        protected void updatePhoneLayoutBorder(boolean active) {
            if (active) {
                if (enabledBorder == null) {
                    enabledBorder = DrawableBuilder.newBuilder().color(Color.WHITE)
                            .stroke(BaseUtil.dp2px(mContext, 1), Color.parseColor("#00c6ce"))
                            .cornerRadius((float) BaseUtil.dp2px(mContext, 30)).build();
                }
                phoneLayout.setBackground(enabledBorder);
            } else {
                if (disabledBorder == null) {
                    disabledBorder = DrawableBuilder.newBuilder().color(Color.WHITE)
                            .stroke(BaseUtil.dp2px(mContext, 1), Color.parseColor("#e0e0e0"))
                            .cornerRadius((float) BaseUtil.dp2px(mContext, 30)).build();
                }
                phoneLayout.setBackground(disabledBorder);
            }
        }

        @Override
        protected void initUi(Bundle savedInstanceState) {
            super.initUi(savedInstanceState);

            phoneLayout = (PhoneEditLayout) findViewById(R.id.main_new_phone_layout);
            nextButton = (TextView) findViewById(R.id.main_new_phone_next);

            // A saved country code sets both the shown region and countryCode; a null or empty
            // value leaves the default "86".
            String ccode = SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).getString("countryCode");
            if (ccode != null && !ccode.isEmpty()) {
                phoneLayout.setCountyNum(ccode);
                countryCode = ccode;
            }
            phoneLayout.setOnRegionCodeSelectedListener(new RegionCodeSelectListener(this));
            // The button look follows whether the phone input reports valid content.
            phoneLayout.setInputContentEnable(new ModifyMobileInputEnableListener(this));
            phoneLayout.setOnFocusChangeListener2(new ModifyMobileFocusChangeListener(this));

            nextButton.setOnClickListener(this);
            // Starts with Next inactive and the border grey, before any input state has been
            // reported.
            updateNextButton(false);
            updatePhoneLayoutBorder(false);
            // Posted to the view's queue, so it runs after initUi returns and the view is
            // attached.
            phoneLayout.post(new ModifyMobileClearFocusRunnable(this));
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Only forwards to the base setter.
            super.setEnabled(enabled);
        }

        /**
         * Separate static join point for this subclass's own onClick.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("ModifyMobileChildFragment.java", CheckEnableAndSendFragment.class);
            // Same as the base description, but naming the nested class's onClick.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.ModifyMobileChildFragment$CheckEnableAndSendFragment", "android.view.View", "v", "", "void"), 426);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                PluginAgent.aspectOf().onClick(joinPoint);
                // Uses CheckEnableAndSendClosure so the aspect ends in this class's handleClick
                // rather than the base one.
                LambdaViewClickAspectJ.aspectOf().onClick(new CheckEnableAndSendClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }


        static final void handleClick(CheckEnableAndSendFragment _this, View v, JoinPoint joinPoint) {

            // Only the Next button is handled; clicks on other views are ignored.
            if (v == _this.nextButton) {
                String number = _this.phoneLayout
                        .getPhoneNum();
                // Checks run in order: no network stops with a failure toast, then an empty number
                // stops with a toast, and only then is the number checked with the server.
                if (!NetworkUtils.isNetworkAvaliable(_this.getContext())) {
                    CustomToast.showFailToast("网络异常，请检查网络设置");
                    return;
                } else if (TextUtils.isEmpty(number)) {
                    CustomToast.showSuccessToast("手机号为空");
                    return;
                } else {
                    // The reply to the pre-bind check goes to SendSmsCallback, which gets this
                    // page and the entered number.
                    LoginPhoneHelper.checkPhoneBeforeBind(number,
                            new SendSmsCallback(_this, number));
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    /**
     * Code entry step: it shows the number the code was sent to, collects the code in a
     * MainNewPassWordView, and allows a resend only after a 60-second countdown.
     */
    public static class CheckFragment extends ModifyMobileChildFragment {

        protected MainNewPassWordView passwordInput;
        /**
         * Passed as the phone argument when resending. For example, showCheckFragment passes ""
         * here, so a resend sends an empty value, while showVerifyFragment passes the new phone
         * for both fields.
         */
        String sessionKey;
        private String phoneNumber;

        TextView resendButton;
        private TextView phoneLabel;
        private TextView phoneNumberText;
        private CountDownTimer2 countDownHelper;

        /**
         * Values are held until initUi, which shows phoneNumber and starts the countdown.
         */
        public CheckFragment(String phoneNumber, String sessionKey) {
            this.phoneNumber = phoneNumber;
            this.sessionKey = sessionKey;
        }

        @Override
        public void hideKeyboard() {
            super.hideKeyboard();
            // Both can be null before initUi; the keyboard is hidden using the code input's window
            // token.
            if (inputMethodManager != null && passwordInput != null) {
                inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
        }

        @Override
        public void showKeyboard() {
            super.showKeyboard();
            if (passwordInput != null) {
                InputMethodManager in = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (in != null) {
                    // toggleSoftInput flips the keyboard's current visibility instead of
                    // requesting show, so the result depends on whether it is already open.
                    in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

        @Override
        public int getContainerLayoutId() {
            return R.layout.main_pager_check_mobile_code;
        }

        public void startCountDown() {
            // Any running timer is cancelled first, so two timers never tick at once on this page.
            CountDownTimer2 c = countDownHelper;
            if (c != null) {
                c.cancel();
            }
            // 60 * 1000L is 60000 ms in total with 1000 ms ticks, giving ResendCountDownTimer
            // about 60 ticks before it finishes.
            countDownHelper = new ResendCountDownTimer(this, 60 * 1000L, 1000L);
            countDownHelper.start();
        }

        @Override
        protected void initUi(Bundle savedInstanceState) {
            super.initUi(savedInstanceState);

            passwordInput = (MainNewPassWordView) findViewById(R.id.main_modify_mobile_input_layout);
            phoneNumberText = (TextView) findViewById(R.id.main_modify_mobile_phone_num);
            phoneLabel = (TextView) findViewById(R.id.main_modify_mobile_phone);
            FontUtil.setTypeface(phoneNumberText, "DIN_Alternate_Bold.ttf");
            resendButton = (TextView) findViewById(R.id.main_modify_timing);
            resendButton.setOnClickListener(this);
            setPhoneNumberText(phoneNumber);
            passwordInput.setWhiteBackground(true);
            passwordInput.setOnPasswordChangedListener(new PasswordInputListener(this));

            // The countdown starts as soon as the page is built, so the first resend is possible
            // only after 60 seconds.
            startCountDown();
        }

        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("ModifyMobileChildFragment.java", CheckFragment.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.ModifyMobileChildFragment$CheckFragment", "android.view.View", "v", "", "void"), 219);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                PluginAgent.aspectOf().onClick(joinPoint);
                // Routes to CheckFragment.handleClick through CheckFragmentClickClosure.
                LambdaViewClickAspectJ.aspectOf().onClick(new CheckFragmentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancelling here keeps timer ticks from reaching the page after it is destroyed.
            CountDownTimer2 c = countDownHelper;
            if (c != null) {
                c.cancel();
            }

        }

        static final void handleClick(CheckFragment _this, View v, JoinPoint joinPoint) {

            // Clicks that OneClickHelper rejects are dropped before any other check.
            if (!OneClickHelper.getInstance().onClick(v)) return;

            // A resend needs all three: the click is on resendButton, a timer exists, and it has
            // finished. For example, 20 seconds after initUi the timer is still running, so the
            // click does nothing.
            if (v == _this.resendButton
                    && _this.countDownHelper != null
                    && _this.countDownHelper.isFinished()) {
                _this.showProgressDialog("正在发送验证码");
                // The resend uses SMS type 5 and passes sessionKey, not phoneNumber, as the phone
                // argument.
                LoginPhoneHelper.sendSms(_this.mActivity,
                        5, _this.countryCode, _this.sessionKey, new SendCodeCallback(_this));
            }

        }

        public void setPhoneNumberText(String phone) {
            // Call only after initUi; phoneNumberText is null before that.
            phoneNumberText.setText(phone);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    /**
     * Host side of a child page: the child hands its result over here and the host chooses the
     * next step.
     */
    public interface IChildParent {
        void onParamsCallback(ChildResult result);
    }

    /**
     * Which fields are filled depends on the sender. PhoneNumberCallback reads only phoneNumber,
     * and NewMobileBizKeyCallback reads only data.
     */
    public static class ChildResult {
        public int code;
        public Object data;
        public String phoneNumber;
    }
}

/*
 * Page shown when a phone binding conflicts after a third-party login. It displays the message
 * passed in and offers two choices: change phone or unbind. A click records the choice in a
 * ChoiceResult, sets it as finish callback data and finishes the page. finishFragment then
 * delivers that result to mCallbackFinish once, and leaving without clicking reports
 * CHOICE_CHANGE_PHONE.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

/**
 * <p>
 * 手机号绑定冲突提醒页
 */
public class SmsBindConflictAfterLoginWithThird extends BaseLoginFragment implements View.OnClickListener {
    /**
     * Values stored in ChoiceResult.choice for the caller to branch on.
     */
    public static final int CHOICE_CHANGE_PHONE = 1;
    public static final int CHOICE_UNBIND = 2;

    public SmsBindConflictAfterLoginWithThird() {
        super(true, null);
    }

    /**
     * Returns a bare SmsInputFragment with no arguments set.
     */
    public static SmsInputFragment newSmsInputFragment() {
        return new SmsInputFragment();
    }

    /**
     * The message is stored under "message", the same key onCreate reads back into the subtitle.
     */
    public static SmsBindConflictAfterLoginWithThird newInstance(String message) {
        SmsBindConflictAfterLoginWithThird fragment = new SmsBindConflictAfterLoginWithThird();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView titleText;
    private TextView subtitleText;
    private TextView changePhoneButton;
    private TextView unbindButton;
    private String message;


    /**
     * If no button set a choice, for example on back navigation, the default CHOICE_CHANGE_PHONE
     * is filled in. The callback is then cleared after firing, so a repeated finish does not
     * report twice.
     */
    @Override
    public void finishFragment() {
        super.finishFragment();
        if (choiceResult == null) {
            choiceResult = new ChoiceResult();
            choiceResult.choice = CHOICE_CHANGE_PHONE;
            setFinishCallBackData(choiceResult);
        }
        if (mCallbackFinish != null) {
            mCallbackFinish.onFinishCallback(SmsBindConflictAfterLoginWithThird.class, fid, choiceResult);
            mCallbackFinish = null;
        }
    }

    /**
     * Null until a button click or finishFragment creates it.
     */
    ChoiceResult choiceResult;


    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SmsBindConflictAfterLoginWithThird.java", SmsBindConflictAfterLoginWithThird.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.SmsBindConflictAfterLoginWithThird", "android.view.View", "", "", "void"), 94);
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
            clickAspect.onClick(new SmsBindConflictClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ passes any Throwable on unchanged, checked or not, without wrapping it.
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here and shown by loadData, after initUi has found subtitleText.
        message = SafeArgs.getStringArg(this, "message");
    }

    /**
     * Carries the chosen CHOICE_ value back through the finish callback.
     */
    public static final class ChoiceResult {
        public int choice;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_bind_phone_conflict_after_login_with_third;
    }

    @Override
    protected String getPageLogicName() {
        return SmsBindConflictAfterLoginWithThird.class.getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mTitleBarFragmentRootView.setBackgroundColor(Color.WHITE);
        titleText = findViewById(R.id.main_sms_login_top_title);
        subtitleText = findViewById(R.id.main_sms_login_top_tv1);
        changePhoneButton = findViewById(R.id.main_btn_change_phone);
        unbindButton = findViewById(R.id.main_btn_unbind_old_and_bind_new);
        changePhoneButton.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        titleText.setText("手机绑定冲突提醒");
        // Each button gets its own left-to-right CYAN to AQUA gradient drawable.
        GradientDrawable changeDrawable = DrawableBuilder.newShapeBuilder()
                .gradientColors(new int[]{AppColors.CYAN, AppColors.AQUA})
                .orientation(GradientDrawable.Orientation.LEFT_RIGHT).build();
        GradientDrawable unbindDrawable = DrawableBuilder.newShapeBuilder()
                .gradientColors(new int[]{AppColors.CYAN, AppColors.AQUA})
                .orientation(GradientDrawable.Orientation.LEFT_RIGHT).build();
        changePhoneButton.setBackground(changeDrawable);
        unbindButton.setBackground(unbindDrawable);
    }

    @Override
    protected void loadData() {
        subtitleText.setText(message);
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onLoginFail(LoginFailMsg loginFailMsg) {
        super.onLoginFail(loginFailMsg);
    }

    @Override
    protected boolean interceptLoginResult() {
        return true;
    }


    /**
     * A click that passes OneClickHelper always creates a fresh ChoiceResult. A view that is
     * neither button leaves choice at 0. finishFragment then sees a non-null result and skips its
     * default.
     */
    static final void handleClick(SmsBindConflictAfterLoginWithThird fragment, View view, JoinPoint point) {
        if (OneClickHelper.getInstance().onClick(view)) {
            fragment.choiceResult = new ChoiceResult();
            if (view == fragment.changePhoneButton) {
                fragment.choiceResult.choice = CHOICE_CHANGE_PHONE;
            } else if (view == fragment.unbindButton) {
                fragment.choiceResult.choice = CHOICE_UNBIND;
            }
            fragment.setFinishCallBackData(fragment.choiceResult);
            fragment.finishFragment();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

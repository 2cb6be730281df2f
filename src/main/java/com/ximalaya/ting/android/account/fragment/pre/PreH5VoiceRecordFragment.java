/*
 * Profile form where the user enters a nickname, picks a gender and opens a birth-date picker.
 * initUi wires the views and pre-fills the nickname from the saved InfoFillStatus. Each click or
 * checked change is reported to a tracing agent. The handling then runs through a closure handed
 * to an aspect, which reaches the static handleNextOrBirthClick or handleGenderCheckChanged; both
 * read the fragment's view fields. The next button checks the network and validates the form
 * before showing a gender confirmation dialog.
 */
package com.ximalaya.ting.android.account.fragment.pre;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.router.main.ILiveAppMainFunctionAction;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PreH5VoiceRecordFragment extends TitleBarFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public PreH5VoiceRecordFragment() {
        super(false, null);
    }

    private ViewGroup preH5Layout;

    private LinearLayout sexEditLayout;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    public final static int maleRadioId = R.id.sea_sex_edit_male;
    public final static int femaleRadioId = R.id.sea_sex_edit_female;

    private TextView nextAction;
    private TextView birthEdit;

    private String nickname;
    private EditText nicknameEdit;
    private long lastTimestamp;

    @Override
    @Nullable
    protected String getPageLogicName() {
        return null;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_sea_fra_pre_h5_record;
    }

    @Override
    protected boolean isWhiteBack() {
        return true;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

        InfoFillStatus infoFillStatus = UserStateManager.loadInfoFillStatus();

        preH5Layout = (ViewGroup) findViewById(R.id.main_pre_h5_layout);
        sexEditLayout = (LinearLayout) findViewById(R.id.sea_sex_edit_layout);

        maleRadio = (RadioButton) findViewById(maleRadioId);
        // Both radios report to this fragment's onCheckedChanged, which keeps them mutually
        // exclusive.
        maleRadio.setOnCheckedChangeListener(this);

        femaleRadio = (RadioButton) findViewById(femaleRadioId);
        femaleRadio.setOnCheckedChangeListener(this);

        nextAction = (TextView) findViewById(R.id.sea_next_action);
        nextAction.setOnClickListener(this);

        nicknameEdit = (EditText) findViewById(R.id.sea_nickname_edit);
        // Caps input at 12 characters, the same upper bound submitNicknameAndGender checks.
        nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        birthEdit = (TextView) findViewById(R.id.sea_birth_edit);
        birthEdit.setOnClickListener(this);

        // With no saved status, or an empty saved nickname, the field keeps its layout text.
        if (infoFillStatus != null) {
            if (!TextUtils.isEmpty(infoFillStatus.nickname)) {
                nicknameEdit.setText(infoFillStatus.nickname);
            }
        }

        // INVISIBLE, unlike GONE, hides the back view but keeps its space in the title bar layout.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, new View[]{getBackView()});

        nicknameEdit.setOnEditorActionListener(new EnterKeySubmitListener(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changeBackGround(R.drawable.host_sea_home_bg);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Descriptors for onClick, onCheckedChanged and the printStackTrace call in showDataPick; each
     * is built once by initJoinPoints and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointOnClick = null;
    private static JoinPoint.StaticPart joinPointOnCheckedChanged = null;
    private static JoinPoint.StaticPart joinPointPrintStackTrace = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PreH5VoiceRecordFragment.java", PreH5VoiceRecordFragment.class);
        joinPointOnClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.pre.PreH5VoiceRecordFragment", "android.view.View", "v", "", "void"), 119);
        joinPointOnCheckedChanged = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.account.fragment.pre.PreH5VoiceRecordFragment", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 133);
        joinPointPrintStackTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 161);
    }

    /**
     * Compares the view by identity, so only the next button and the birth field do anything; any
     * other view falls through.
     */
    static final void handleNextOrBirthClick(PreH5VoiceRecordFragment fragment, View v, JoinPoint joinPoint) {
        if (v == fragment.nextAction) {

            // Without a network the user gets a toast, and the form is neither validated nor
            // confirmed.
            if (!NetworkUtils.isNetworkAvaliable(fragment.mContext)) {
                CustomToast.showFailToast(" 网络连接异常，请检查网络设置");
                return;
            }
            fragment.submitNicknameAndGender();

        }

        if (v == fragment.birthEdit) {

            fragment.showDataPick();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objects = {this, v, joinPoint};
            // The handler runs only inside the closure, so it executes only if
            // LambdaViewClickAspectJ proceeds the join point.
            lambdaViewClickAspectJ.onClick(new PreH5ClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleGenderCheckChanged(PreH5VoiceRecordFragment fragment, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        // Checking one radio unchecks the other; that setChecked(false) can fire onCheckedChanged
        // again with isChecked false, which skips this block, so the calls do not loop.
        if (isChecked) {
            if (buttonView == fragment.maleRadio) {
                //当男性被选择
                fragment.femaleRadio.setChecked(false);
            } else if (buttonView == fragment.femaleRadio) {
                fragment.maleRadio.setChecked(false);
            }
        }

        if (buttonView == fragment.femaleRadio ||
                buttonView == fragment.maleRadio) {

            // This runs on both checking and unchecking, so once the nickname has a character, any
            // gender change hides the keyboard.
            if (fragment.nicknameEdit.getText() != null &&
                    fragment.nicknameEdit.getText().length() > 0) {
                //表示已经完成填写信息，收下键盘

                fragment.hideKeyboard();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The boolean is boxed with Conversions.booleanObject so it fits the join point's
            // argument array and the closure's state.
            JoinPoint joinPoint = Factory.makeJP(joinPointOnCheckedChanged, this, this, buttonView, Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent aspectJAgent = AspectJAgent.aspectOf();
            Object[] objects = {this, buttonView, Conversions.booleanObject(isChecked), joinPoint};
            aspectJAgent.onCheckedChanged(new PreH5CheckedChangeClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty nickname, fewer than 2
     * characters, more than 12, then no gender. For example, a 1-character name fails before the
     * gender is looked at.
     */
    private void submitNicknameAndGender() {

        String name = nicknameEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            CustomToast.showFailToast("请输入正确的昵称");
            return;
        }

        if (name.length() < 2) {
            CustomToast.showFailToast("昵称最短长度为2");
            return;
        }

        if (name.length() > 12) {
            CustomToast.showFailToast("昵称最长长度为12");
            return;
        }

        // 1 means male and 2 female. The initial 2 never reaches the dialog, because the branch
        // with neither radio checked returns.
        int gender = 2;
        if (maleRadio.isChecked()) {
            gender = 1;
        } else if (femaleRadio.isChecked()) {
            gender = 2;
        } else {
            CustomToast.showFailToast("请选择性别");
            return;
        }

        DialogBuilder dialogBuilder = new DialogBuilder<>(mActivity);
        dialogBuilder.setCancelBtn("取消", new CancelDialogCallback(this, dialogBuilder));
        dialogBuilder.setOkBtn("确定", new ConfirmDialogCallback(this, dialogBuilder));
        // A gender of 1 selects the male wording; any other value selects the female wording.
        dialogBuilder.setMessage("性别选择后不可更改，确认性别为" + (gender == 1 ? "帅哥" : "美女")).showConfirm();
    }

    private void hideKeyboard() {
        /**隐藏键盘***/
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method is active and a focused view has a
        // window token; that view then loses focus.
        if (imm.isActive() && mActivity.getCurrentFocus() != null &&
                mActivity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            mActivity.getCurrentFocus().clearFocus();
        }
    }

    /**
     * Offers birth dates from 1 November 1949 up to now, opening at now; Calendar months are
     * zero-based, so 10 is November.
     */
    private void showDataPick() {

        try {

            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set, so the start instant keeps the current time of
            // day.
            calendar.set(1949, 10, 1);
            long start = calendar.getTimeInMillis();
            long end = System.currentTimeMillis();

            ILiveAppMainFunctionAction functionAction = (ILiveAppMainFunctionAction) Router
                    .getMainActionRouter()
                    .getFunctionAction();

            functionAction.showDatePicker(this, start, end, end, new BirthDatePickCallback(this));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(joinPointPrintStackTrace, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Placed in finally so LogAspect sees the printStackTrace call even if printing
                // itself throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Throws any Throwable from onClick or onCheckedChanged unchanged, checked ones too; the
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable > RuntimeException rethrow (Throwable throwable) throws T {
        throw (T) throwable;
    }
}

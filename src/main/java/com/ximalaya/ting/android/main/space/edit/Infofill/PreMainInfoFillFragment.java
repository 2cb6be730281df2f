/*
 * Lets a new user set avatar, nickname, gender and birthday before reaching the main page.
 * loadData takes the cached InfoFillStatus or requests one; bindFillStatus then pushes its values
 * into the views and into this fragment's gender and birth fields. Clicks and text edits update
 * those fields, refreshing the next button through refreshSubmitState. The next button packs the
 * fields into InfoFillData for InfoFillSubmitPresenter, whose results return through the IFillView
 * methods. The small helper classes hold this fragment and call its package-private members. Once
 * onUpdateSuccess sets isSubmitted, clicks and finishFragment are ignored and back presses are
 * reported handled.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.feed.imageviewer.manager.ManualImageViewer;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.fragment.photo.SelectAndCropFragment;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.view.BaseDatePicker;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.lable.MyPersonalLabelFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 进入主页前的个人信息填充
 */
public class PreMainInfoFillFragment extends TitleBarFragment implements View.OnClickListener,
        InfoFillPresenter.IFillView {
    /**
     * Epoch milliseconds handed to updateBirthTemp when the status has no complete birthday, so a
     * preset date appears.
     */
    private static final long DEFAULT_BIRTH_MILLIS = 1009872326134L;
    public static final int ITEM_COUNT = 3;
    public static final boolean ENABLED = true;

    /**
     * 是否显示刷新的小图标
     */
    protected boolean showRandomIcon = true;
    /**
     * The month is 1-based, because updateBirthTemp adds 1 to Calendar.MONTH. A birthYear of 0 or
     * less means no birthday, which keeps next disabled and makes formatBirth show its prompt.
     */
    private int birthYear = 0;
    private int birthMonth = 0;
    private int birthDay = 0;
    protected boolean isSubmitted;

    protected Drawable enabledBackground;
    protected Drawable disabledBackground;

    protected ManualImageViewer imageViewerHelper;
    protected BaseFragment relatedFragment;

    protected ViewGroup rootLayout;
    ImageView avatarView;
    Uri selectedAvatarUri;
    /**
     * 0 means none, 1 male and 2 female; it is set only by clicks on the gender layouts, including
     * the performClick in bindFillStatus.
     */
    private int gender;
    /**
     * Written by NickFocusListener and read by updateClearIcon.
     */
    boolean nickFocused;

    protected ViewGroup nickInputLayout;
    EditText nickEditText;
    protected ImageView nickClearView;
    private TextView maleText;
    private View maleLayout;
    private View maleChecked;
    private TextView femaleText;
    private View femaleLayout;
    private View femaleChecked;
    private TextView birthText;
    private TextView nextButton;

    /**
     * Null until loadData finds a cached status or the request's callback supplies one.
     * isAvatarMissing and the presenter rely on it.
     */
    InfoFillStatus fillStatus;
    private InfoFillPresenter presenter;

    public PreMainInfoFillFragment() {
        super(false, null);
    }

    public static final String TAG = PreMainInfoFillFragment.class.getSimpleName();

    /**
     * Zero-pads month and day, so year 2001, month 3, day 7 gives "2001-03-07".
     */
    private String formatBirth() {
        return birthYear <= 0 ? "请选择" : (birthYear > 0 ? birthYear : "2020") +
                "-" +
                (birthMonth >= 10 ? birthMonth : "0" + birthMonth) +
                "-" +
                (birthDay >= 10 ? birthDay : "0" + birthDay);
    }

    /**
     * Asynchronous; NicknameFillCallback receives the result.
     */
    final void fillRandomNickname() {
        CommonMainRequest.getRandomNickname(new NicknameFillCallback(this));
    }

    /**
     * Every edit re-evaluates the next button and the clear/random icon.
     */
    private class NickTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSubmitState();
            updateClearIcon();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Needs both a focused view and its window token. Clearing focus afterwards also makes
     * NickFocusListener reset nickFocused, which turns the icon back to random.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && mActivity.getCurrentFocus() != null) {
            if (mActivity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
                mActivity.getCurrentFocus().clearFocus();
            }
        }
    }

    private void modifyBirth() {
        Map<String, String> params = new HashMap<>();
        if (birthYear <= 0 || birthMonth < 0 || birthDay <= 0) {
            CustomToast.showFailToast("请选择正确的生日!");
            return;
        } else {
            params.put("birthYear", birthYear + "");
            params.put("birthMonth", birthMonth + 1 + "");
            params.put("birthDay", birthDay + "");
        }
        CommonMainRequest.modifyPersonalBirth(params, new BirthUpdateCallback(this));
    }

    /**
     * One ImageView serves two actions. It shows delete only when the field is focused and
     * non-empty, and random otherwise. showRandomIcon records which one is shown, so onClick knows
     * whether to clear the field or fetch a new nickname.
     */
    final void updateClearIcon() {
        if (nickEditText == null) {
            return;
        }
        String nickname = nickEditText.getText().toString();
        int resId = R.drawable.host_ic_name_random;
        showRandomIcon = true;
        if (nickname.length() > 0 && nickFocused) {
            resId = R.drawable.main_sms_input_delete;
            showRandomIcon = false;
        }

        DisplayUtil.setImageResourceSafe(nickClearView, resId);
    }

    /**
     * The chosen gender's label is dark and the other is light; with no choice, both are light.
     */
    private void updateGenderColors() {
        switch (gender) {
            case 1:
                maleText.setTextColor(Color.parseColor("#212121"));
                femaleText.setTextColor(Color.parseColor("#BDBDBD"));
                break;
            case 2:
                maleText.setTextColor(Color.parseColor("#BDBDBD"));
                femaleText.setTextColor(Color.parseColor("#212121"));
                break;
            default:
                maleText.setTextColor(Color.parseColor("#BDBDBD"));
                femaleText.setTextColor(Color.parseColor("#BDBDBD"));
                break;
        }
    }

    /**
     * Opens the birthday picker. Its range starts on 1970-01-01, and the starting date is either
     * the current birthday or 2002-01-01 when none is set. BirthdayPickCallback receives the
     * chosen date.
     */
    private void showDataPick() {
        //设置选择时间控件起始时间为  1970  1月
        Calendar minStartDate = Calendar.getInstance();
        minStartDate.set(1970, 0, 1);
        long minStartTime = minStartDate.getTimeInMillis();

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(System.currentTimeMillis());
        int curYear = maxDate.get(Calendar.YEAR);
        int curMonth = maxDate.get(Calendar.MONTH);

        // maxDate is moved back one month, so maxDay is the length of the previous month. For
        // example, in March it is February's 28 or 29.
        maxDate.add(Calendar.MONTH, -1);
        int maxDay = maxDate.getActualMaximum(Calendar.DAY_OF_MONTH); //获取月的最大天数

        //最晚可选年份为18年前，且不早于2003年
        int maxYear = curYear - 18;

        if (maxYear < 2003) {
            maxYear = 2003;
        }

        Calendar maxEndDateTime = Calendar.getInstance();
        // curMonth is zero-based, so curMonth - 1 is the previous month. In January this is -1,
        // which the lenient Calendar rolls to December of maxYear - 1.
        maxEndDateTime.set(maxYear, curMonth - 1, maxDay);
        long maxEndTime = maxEndDateTime.getTimeInMillis();

        long curNoteTime;
        Calendar calendar = Calendar.getInstance();
        if (birthYear <= 0) {
            calendar.set(2002, 0, 1);
        } else {
            // birthMonth is 1-based, while Calendar months are zero-based, hence the - 1.
            calendar.set(birthYear, birthMonth - 1, birthDay);
        }
        curNoteTime = calendar.getTimeInMillis();

        BaseDatePicker baseDatePickerV1 = new BaseDatePicker(mActivity,
                new BirthdayPickCallback(this),
                "生日",
                minStartTime,
                maxEndTime);
        baseDatePickerV1.setSureButtonUseIv(true);
        baseDatePickerV1.setCancelable(true);
        baseDatePickerV1.setCanShowPreciseTime(false);
        baseDatePickerV1.setScrollLoop(false);
        baseDatePickerV1.show(curNoteTime);
    }

    /**
     * Splits epoch millis in the default time zone into the birth fields, with month converted to
     * 1-based, then refreshes the birthday text and its colour.
     */
    final void updateBirthTemp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.setTimeInMillis(time);
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH) + 1;
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);

        birthText.setText(formatBirth());
        if (birthYear <= 0) {
            birthText.setTextColor(AppColors.MID_GREY);
        } else {
            birthText.setTextColor(AppColors.BLACK_GREY);
        }
    }

    private void updateNick(String newNick) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", newNick);
        CommonMainRequest.modifyPersonalNickName(params, new FinishFragmentCallback(this));
    }

    protected Fragment createLabelFragment() {
        return new MyPersonalLabelFragment();
    }

    /**
     * The label page gets the current gender in its arguments. It is opened only if the host
     * activity implements IManagerFragmentActivity; otherwise nothing happens.
     */
    protected void startLabelFragment() {
        Fragment fragment = createLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        fragment.setArguments(bundle);
        if (mActivity instanceof IManagerFragmentActivity) {
            ((IManagerFragmentActivity) mActivity).startFragment(fragment);
        }
    }

    /**
     * After a successful submit, closing requests are swallowed, including the title bar's right
     * view.
     */
    @Override
    public void finishFragment() {
        if (isSubmitted) {
            return;
        }
        super.finishFragment();
    }

    /**
     * True only when no new image was picked, the status is loaded and it has no avatar. The
     * gender clicks then show that gender's default avatar. The null check also makes fillStatus
     * safe to dereference there.
     */
    protected boolean isAvatarMissing() {
        return selectedAvatarUri == null && fillStatus != null && TextUtils.isEmpty(fillStatus.avatar);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_sea_fra_pre_mainactivity_info_fill;
    }

    protected void openAvatarPicker() {
        FragmentNavigator.startFragmentFromBottom(
                SelectAndCropFragment.newInstance(1, "只能添加一张图片", new AvatarPickCallback(this)));
    }

    /**
     * Users without labels are sent to the label page. Otherwise the main activity is started and
     * this activity is finished.
     */
    protected void finishOrRedirectLabelSelection() {
        if (!UserStateManager.isLabelFilled()) {
            startLabelFragment();
        } else {
            ActivityStarter.startMainIfLoggedIn(mActivity);
            mActivity.finish();
        }
    }

    /**
     * The presenter is created here, before any click can reach it. Both gender checkmarks start
     * invisible. The final refreshSubmitState leaves next disabled because the nickname is still
     * empty.
     */
    @Override
    protected void initUi(Bundle bundle) {
        mTitleBarFragmentRootView.setBackgroundColor(Color.WHITE);
        setTitleBarClickListener(new TitleBarClickHandler(this));
        addBackView(R.drawable.main_ic_nav_back);

        presenter = new InfoFillSubmitPresenter(this);
        rootLayout = (ViewGroup) findViewById(R.id.sea_fill_layout);
        rootLayout.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.main_sms_login_avatar);
        avatarView.setOnClickListener(this);

        nickInputLayout = (ViewGroup) findViewById(R.id.main_login_nick_input_layout);
        DrawableUtil.setRoundedBackground(nickInputLayout, Color.parseColor("#F9F9F9"));

        maleText = (TextView) findViewById(R.id.main_fill_sex_male_tv);
        maleLayout = findViewById(R.id.main_fill_sex_male);
        DrawableUtil.setRoundedBackground(maleLayout, Color.parseColor("#F9F9F9"));
        maleLayout.setOnClickListener(this);
        maleChecked = findViewById(R.id.main_fill_sex_male_checked);
        femaleText = (TextView) findViewById(R.id.main_fill_sex_female_tv);
        femaleLayout = findViewById(R.id.main_fill_sex_female);
        DrawableUtil.setRoundedBackground(femaleLayout, Color.parseColor("#F9F9F9"));
        femaleLayout.setOnClickListener(this);
        femaleChecked = findViewById(R.id.main_fill_sex_female_checked);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, maleChecked);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, femaleChecked);

        nickEditText = (EditText) findViewById(R.id.main_login_nick_input);
        nickEditText.addTextChangedListener(new NickTextWatcher());
        nickEditText.setOnClickListener(this);
        nickEditText.setOnFocusChangeListener(new NickFocusListener(this));
        nickClearView = (ImageView) findViewById(R.id.main_login_nick_input_delete_iv);
        nickClearView.setOnClickListener(this);

        birthText = (TextView) findViewById(R.id.main_birth_des_tv);
        DrawableUtil.setRoundedBackground(birthText, Color.parseColor("#F9F9F9"));
        birthText.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.main_next);
        nextButton.setOnClickListener(this);

        refreshSubmitState();
    }

    protected void hideKeyboardIfNotEmpty() {
        if (nickEditText.getText() != null &&
                !TextUtils.isEmpty(nickEditText.getText().toString())) {
            hideKeyboard();
        }
    }

    /**
     * Next is enabled only when the nickname is non-empty, birthYear > 0 and gender > 0. The
     * nickname's 3-char minimum is enforced later, in onClick.
     */
    protected void refreshSubmitState() {
        if (nickEditText.getText() == null ||
                TextUtils.isEmpty(nickEditText.getText().toString())) {
            setNextEnabled(false);
            return;
        }

        if (birthYear <= 0) {
            setNextEnabled(false);
            return;
        }

        if (gender <= 0) {
            setNextEnabled(false);
            return;
        }

        setNextEnabled(true);
    }

    /**
     * Both backgrounds are built once and reused. The 300dp corner radius rounds the button into a
     * pill. The disabled state uses violet at 0.66 alpha and translucent white text.
     */
    protected void setNextEnabled(boolean enabled) {
        if (enabled) {
            if (enabledBackground == null) {
                enabledBackground = DrawableUtil.newShapeBuilder()
                        .setColor(AppColors.getViolet())
                        .setCornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 300.0F))
                        .build();
            }
            nextButton.setBackground(enabledBackground);
            nextButton.setTextColor(Color.WHITE);
        } else {
            if (disabledBackground == null) {
                disabledBackground = DrawableUtil.newShapeBuilder()
                        .setColor(AppColors.withAlpha(AppColors.getViolet(), 0.66f))
                        .setCornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 300.0F))
                        .build();
            }
            nextButton.setBackground(disabledBackground);
            nextButton.setTextColor(Color.parseColor("#66FFFFFF"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageViewerHelper = new ManualImageViewer();
    }

    /**
     * A cached status is bound at once. Otherwise a request is made and InfoFillStatusCallback
     * handles the response.
     */
    @Override
    protected void loadData() {
        fillStatus = UserStateManager.getInstance().getCachedFillStatus();
        if (fillStatus == null) {
            HashMap<String, String> params = new HashMap<>();
            NewCommonRequest.getInfoFillStatus(params, new InfoFillStatusCallback(this));
        } else {
            bindFillStatus(fillStatus);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns true only once isSubmitted is set.
     */
    @Override
    public boolean onBackPressed() {
        return isSubmitted;
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    /**
     * Shows the stored avatar, or the gender-neutral one when it is empty. Setting the nickname
     * text fires NickTextWatcher, and an empty nickname triggers a random one.
     */
    void bindFillStatus(InfoFillStatus infoFillStatus) {
        if (!TextUtils.isEmpty(infoFillStatus.avatar)) {
            DisplayUtil.obtainBuilder().setTarget(avatarView)
                    .setUrl(infoFillStatus.avatar)
                    .setPlaceholder(R.drawable.host_ic_avatar_default)
                    .display();
        } else {
            DisplayUtil.obtainBuilder().setTarget(avatarView)
                    .setUrl(infoFillStatus.noneGenderAvatar)
                    .setPlaceholder(R.drawable.host_ic_avatar_default)
                    .display();
        }

        if (!TextUtils.isEmpty(infoFillStatus.nickname)) {
            nickEditText.setText(infoFillStatus.nickname);
            try {
                // setSelection can throw if the field holds fewer chars than the nickname, for
                // example after an input filter shortened it.
                nickEditText.setSelection(infoFillStatus.nickname.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fillRandomNickname();
        }

        // performClick reuses the gender branch of onClick, which sets gender, checkmarks, colours
        // and, if needed, the default avatar.
        if (infoFillStatus.gender == 1) {
            maleLayout.performClick();
        } else if (infoFillStatus.gender == 2) {
            femaleLayout.performClick();
        }

        // The stored birthday is used only when it is flagged as filled and every part is
        // positive; otherwise the preset DEFAULT_BIRTH_MILLIS date is shown.
        if (infoFillStatus.birthFilled
                && infoFillStatus.birthYear > 0
                && infoFillStatus.birthMonth > 0
                && infoFillStatus.birthDay > 0) {
            birthYear = infoFillStatus.birthYear;
            birthMonth = infoFillStatus.birthMonth;
            birthDay = infoFillStatus.birthDay;
            birthText.setText(formatBirth());
        } else {
            updateBirthTemp(DEFAULT_BIRTH_MILLIS);
        }
    }

    /**
     * Clicks that OneClickHelper rejects are dropped, as is every click after a successful submit.
     */
    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (isSubmitted) {
            return;
        }

        if (v == nextButton) {
            // The submit stops when the network check returns true.
            if (NetworkCheckUtil.checkNetworkAndToast()) {
                return;
            }

            String newNick = "";
            if (nickEditText.getText() != null) {
                newNick = nickEditText.getText().toString();
            }


            // Counts UTF-16 chars, so "ab" is rejected while a two-char name plus one emoji (four
            // chars) passes.
            if (newNick.toCharArray().length < 3) {
                CustomToast.showToast("昵称最少输入3个字符");
                return;
            }

            InfoFillPresenter.InfoFillData info = new InfoFillPresenter.InfoFillData();
            info.birthYear = birthYear;
            info.birthMonth = birthMonth;
            info.birthDay = birthDay;
            info.nickname = newNick;
            info.avatarUri = selectedAvatarUri;
            info.gender = gender;

            // The presenter validates, submits and calls onUpdateStart; results come back through
            // onItemInfoUpdateError or onUpdateSuccess.
            presenter.fillInfo(info, fillStatus);
        } else if (v == avatarView) {
            hideKeyboard();
            openAvatarPicker();
        } else if (birthText == v) {
            showDataPick();
        } else if (maleLayout == v) {
            gender = 1;
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, maleChecked);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, femaleChecked);
            if (isAvatarMissing()) {
                DisplayUtil.obtainBuilder().setTarget(avatarView).setUrl(fillStatus.maleAvatar)
                        .setPlaceholder(R.drawable.host_ic_avatar_default).display();
            }
            hideKeyboardIfNotEmpty();
            refreshSubmitState();
            updateGenderColors();
        } else if (femaleLayout == v) {
            gender = 2;
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, maleChecked);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, femaleChecked);
            if (isAvatarMissing()) {
                DisplayUtil.obtainBuilder().setTarget(avatarView).setUrl(fillStatus.femaleAvatar)
                        .setPlaceholder(R.drawable.host_ic_avatar_default).display();
            }
            hideKeyboardIfNotEmpty();
            refreshSubmitState();
            updateGenderColors();
        } else if (nickClearView == v) {
            // The showRandomIcon value set by updateClearIcon decides between fetching a random
            // nickname and clearing the field.
            if (showRandomIcon) {
                fillRandomNickname();
            } else {
                nickEditText.setText("");
            }
        } else if (v == rootLayout) {
            hideKeyboardIfNotEmpty();
        }
    }

    /**
     * Skipped once the UI can no longer be updated. Otherwise it shows the message and hides the
     * dialog opened in onUpdateStart.
     */
    @Override
    public void onItemInfoUpdateError(IInfoUpdate update, int code, String msg) {
        if (!canUpdateUi()) {
            return;
        }
        LiveLogger.debug(TAG, "onUpdateItemError " + msg);
        CustomToast.showFailToast("信息更新失败 : " + msg);
        hideProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onUpdateStart() {
        showProgressDialog("信息提交中");
    }

    /**
     * Marks the pre-main status as done, both in UserStateManager and in the current user's
     * preferences. RefreshUiRunnable runs 1500 ms later on the main thread. Setting isSubmitted
     * locks clicks and finishFragment from here on.
     */
    @Override
    public void onUpdateSuccess() {
        if (!canUpdateUi()) {
            return;
        }

        UserStateManager.setPreposeStatus(true);
        hideProgressDialog();
        CustomToast.showToast("信息更新成功");
        SharedPreferencesUserUtil.forCurrentUser(mContext)
                .putBoolean("key_prepose_status_bool", true);
        ThreadUtil.postMainDelayed(new RefreshUiRunnable(this), 1500L);
        isSubmitted = true;
    }
}

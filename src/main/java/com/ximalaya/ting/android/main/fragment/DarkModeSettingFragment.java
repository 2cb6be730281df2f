/*
 * A settings screen where the user either lets dark mode follow the system or picks light or dark
 * by hand. On confirm, it compares the chosen mode with the mode the app is running in and offers
 * a restart when they differ. initUi binds the views, wires the checkbox to show or hide the
 * manual panel, and restores the saved choice. Row clicks pass through the tracing aspects into
 * handleModeClick and setDarkMode, which record the pending choice in darkMode. Saving goes from
 * handleConfirmClick through saveFollowSystemSetting to applyModeSelection, which checks the
 * target against the static BaseFragmentActivity.sIsDarkMode.
 */
package com.ximalaya.ting.android.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.DarkModeUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * 深色模式设置
 */
public class DarkModeSettingFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Join-point descriptors, filled once by the static initializer before any click can happen.
     * _0 describes onClick and _1 describes the title-bar confirm lambda.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private CheckBox followSystemCheckBox;
    private LinearLayout settingLayout;
    private ImageView normalImage, darkImage;
    /**
     * The manually picked mode, held until confirm. It is only compared in applyModeSelection when
     * "follow system" is unchecked.
     */
    private boolean darkMode;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory joinPointFactory = new Factory("DarkModeSettingFragment.java", DarkModeSettingFragment.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.fragment.DarkModeSettingFragment", "android.view.View", "v", "", "void"), 140);
        ajc$tjp_1 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1002", "lambda$setTitleBar$1", "com.ximalaya.ting.android.main.fragment.DarkModeSettingFragment", "android.view.View", "v", "", "void"), 99);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_dark_mode_setting;
    }

    @Override
    protected String getPageLogicName() {
        return DarkModeSettingFragment.class.getSimpleName();
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    /**
     * The views must be bound before loadFollowSystemSetting runs, because that method
     * dereferences them without null checks.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("深色模式");
        followSystemCheckBox = (CheckBox) findViewById(R.id.main_cd_follow_system);
        settingLayout = (LinearLayout) findViewById(R.id.main_lay_setting);
        normalImage = (ImageView) findViewById(R.id.main_iv_normal);
        darkImage = (ImageView) findViewById(R.id.main_iv_dark);
        // The listener is attached before loadFollowSystemSetting calls setChecked, so restoring a
        // checked state runs updateSettingVisibility. Unchecking later resets darkMode to the
        // running mode, which discards an earlier row pick.
        followSystemCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateSettingVisibility(isChecked));
        findViewById(R.id.main_rl_normal).setOnClickListener(this);
        findViewById(R.id.main_rl_dark).setOnClickListener(this);
        loadFollowSystemSetting();
    }

    // The click is passed through the tracing aspects, which then call handleModeClick.
    @Override
    public void onClick(View v) {
        try {
            // The state array order {fragment, view, joinPoint} is what the closure unpacks. Any
            // throwable from the aspects leaves through sneakyThrow without being wrapped.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.onClick(new DarkModeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * When OneClickHelper rejects the click, the selection stays as it was. Only the two row ids
     * change the mode, and clicks on any other view are ignored.
     */
    static final void handleModeClick(DarkModeSettingFragment darkModeSettingFragment, View view, JoinPoint joinPoint) {
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.main_rl_normal) {
            darkModeSettingFragment.setDarkMode(false);
        } else if (id == R.id.main_rl_dark) {
            darkModeSettingFragment.setDarkMode(true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // Adds a text action tagged "tagConfirm" showing main_complete at font size 14. The click
        // is wrapped for the aspects in the same way as onClick, using ajc$tjp_1.
        TitleBar.ActionType actionType = new TitleBar.ActionType("tagConfirm", 1, R.string.main_complete, 0, 0, TextView.class);
        actionType.setFontSize(14);
        titleBar.addAction(actionType, view -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
                PluginAgent.aspectOf().onClickLambda(joinPoint);
                LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
                Object[] state = {this, view, joinPoint};
                aspect.onClickLambda(new FollowSystemClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });
        titleBar.update();
    }

    /**
     * Only the fragment argument is used, and the save is delegated to it.
     */
    static final void handleConfirmClick(DarkModeSettingFragment darkModeSettingFragment, View view, JoinPoint joinPoint) {
        darkModeSettingFragment.saveFollowSystemSetting();
    }

    /**
     * The null check covers a call made before initUi has bound the checkbox. Only
     * key_follow_system_dark is written here, and loadFollowSystemSetting reads it with a default
     * of true; key_dark_mode is never written in this class.
     */
    private void saveFollowSystemSetting() {
        if (followSystemCheckBox == null) {
            return;
        }
        MmkvCommonUtil.getInstance(mContext).saveBoolean("key_follow_system_dark", followSystemCheckBox.isChecked());
        applyModeSelection(followSystemCheckBox.isChecked());
    }

    /**
     * The target is the system's dark state when following the system, otherwise darkMode. A
     * target equal to sIsDarkMode just closes the page. For example, following the system while
     * the system is dark and the app runs light (sIsDarkMode false) opens the dialog with true.
     * The dialog path leaves the page open.
     */
    private void applyModeSelection(boolean followSystem) {
        if (followSystem) {
            boolean isSystemDarkMode = DarkModeUtil.getInstance().isSystemDarkMode();
            if (isSystemDarkMode != BaseFragmentActivity.sIsDarkMode) {
                showRestartDialog(isSystemDarkMode);
            } else {
                finish();
            }
        } else {
            if (darkMode != BaseFragmentActivity.sIsDarkMode) {
                showRestartDialog(darkMode);
            } else {
                finish();
            }
        }
    }

    /**
     * Showing the manual panel re-derives both images and darkMode from the running mode, so the
     * panel always opens on the current mode.
     */
    private void updateSettingVisibility(boolean isFollowSystemSelected) {
        if (settingLayout != null && darkImage != null && normalImage != null) {
            if (isFollowSystemSelected) {
                settingLayout.setVisibility(View.GONE);
            } else {
                settingLayout.setVisibility(View.VISIBLE);
                darkMode = BaseFragmentActivity.sIsDarkMode;
                normalImage.setVisibility(BaseFragmentActivity.sIsDarkMode ? View.GONE : View.VISIBLE);
                darkImage.setVisibility(BaseFragmentActivity.sIsDarkMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The field is updated even when the images are not bound, so applyModeSelection still sees
     * the pick.
     */
    private void setDarkMode(boolean isDarkModeSelected) {
        darkMode = isDarkModeSelected;
        if (darkImage != null && normalImage != null) {
            darkImage.setVisibility(isDarkModeSelected ? View.VISIBLE : View.GONE);
            normalImage.setVisibility(isDarkModeSelected ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * OK hands targetMode to DarkModeUtil for the activity. Cancel does nothing, so the user stays
     * on this page with the setting already saved.
     */
    private void showRestartDialog(boolean targetMode) {
        new DialogBuilder<>(getActivity()).setMessage("新的设置需要重启应用才能生效")
            .setOkBtn(() -> DarkModeUtil.getInstance().applyDarkModeToActivity(getActivity(), targetMode))
            .setCancelBtn(() -> {
            }).showConfirm();
    }

    /**
     * When following the system, darkMode keeps its field default. Otherwise the manual mode is
     * read from key_dark_mode with a default of false (light).
     */
    private void loadFollowSystemSetting() {
        //默认跟随系统
        boolean followSystem = MmkvCommonUtil.getInstance(mContext).getBoolean("key_follow_system_dark", true);
        if (followSystem) {
            followSystemCheckBox.setChecked(true);
            settingLayout.setVisibility(View.GONE);
        } else {
            followSystemCheckBox.setChecked(false);
            settingLayout.setVisibility(View.VISIBLE);
            //根据当前保存的模式更新UI
            boolean isDarkSaved = MmkvCommonUtil.getInstance(mContext).getBooleanCompat("key_dark_mode", false);
            darkMode = isDarkSaved;
            if (isDarkSaved) {
                normalImage.setVisibility(View.GONE);
                darkImage.setVisibility(View.VISIBLE);
            } else {
                normalImage.setVisibility(View.VISIBLE);
                darkImage.setVisibility(View.GONE);
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

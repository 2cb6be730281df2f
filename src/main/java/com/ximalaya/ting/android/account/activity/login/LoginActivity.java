/*
 * Runs the login flow as a stack of fragments placed over the content view, picking a quick,
 * normal, legacy or SMS login page or a phone-binding page from the launch intent. Apart from the
 * SMS page, every fragment it adds is recorded in fragmentStack. Back handling, showPreFragment
 * and hidePreFragment read that list to find the top and previous pages, while getCurrentFragment
 * asks the FragmentManager directly. Login results from started activities become this activity's
 * own result, and other results go to currentFragment. Each resume either finishes a logged-in
 * session with an empty stack or restores a saved phone-binding step.
 */
package com.ximalaya.ting.android.account.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.BaseAccountActivity;
import com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment;
import com.ximalaya.ting.android.account.fragment.bind.GetAndVerifySmsCodeFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.PreLoginFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.QuickLoginFragment;
import com.ximalaya.ting.android.account.fragment.login.LoginFragment;
import com.ximalaya.ting.android.account.fragment.login.SmsLoginFragment;
import com.ximalaya.ting.android.account.fragment.login.SmsVerificationCodeFragment;
import com.ximalaya.ting.android.framework.fragment.BaseActivityLikeFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.account.ConchQuickLoginUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.loginservice.model.BindLoginInfoModel;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class LoginActivity extends BaseAccountActivity implements IManagerFragmentActivity {

    /**
     * Fragments in the order they were added. The last one is the top and the one before it is the
     * "previous" page. Entries are removed in popCurrentFragment and restoreBindPhoneFragment.
     */
    private ArrayList<Fragment> fragmentStack = new ArrayList<>();
    /**
     * Set only by onCreate's login branch and by replaceCurrentFragment, and it may differ from
     * the stack top. It is the only fragment that receives forwarded activity results.
     */
    @Nullable
    private Fragment currentFragment;
    private boolean fromGuide;
    private boolean shouldBindPhone;
    /**
     * Stops the logged-in auto-finish in onResume. It is read from the launch intent and may be
     * updated by an OAuth result.
     */
    private boolean fromOauthSdk;

    /**
     * -------反射部分------
     */
    private String[] fragmentManagerClassNames = { "Activity", "FragmentActivity" };
    /**
     * Cached together with fragmentManagerHolder after the first reflective lookup, so later calls
     * invoke it directly.
     */
    @Nullable
    private Method noteStateNotSavedMethod;
    @Nullable
    private Object fragmentManagerHolder;
    /**
     * Checked in onActivityResult. A login result becomes this activity's own result, and an OAuth
     * result may update fromOauthSdk.
     */
    public static final int REQUEST_CODE_LOGIN = 0x100;
    public static final int REQUEST_CODE_OAUTH = 0x200;

    /**
     * When true, onCreate shows only the SMS login page and ignores every other extra.
     */
    public boolean preCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to 1 when absent and is passed unchanged into the login fragment's
            // arguments.
            int loginBy = intent.getIntExtra("login_by", 1);
            preCheck = intent.getBooleanExtra("pre_check", false);
            // The pre-check page is added through the base addFragment, so fragmentStack stays
            // empty and back presses fall through to super.onBackPressed.
            if (preCheck) {
                addSmsLoginFragment();
                return;
            }
            boolean enterGame = intent.getBooleanExtra("intentGame", false);
            boolean fromDuiba = intent.getBooleanExtra("login_from_duiba", false);
            boolean fromHotline = intent.getBooleanExtra("login_from_hotline", false);

            shouldBindPhone = intent.getBooleanExtra("shouldBindPhone", false);
            fromOauthSdk = intent.getBooleanExtra("login_from_oauth_sdk", false);

            //从向导页登陆
            fromGuide = intent.getBooleanExtra("login_from_guide", false);

            boolean jumpToMainActivity = intent.getBooleanExtra("jumpToMainActivity", true);

            // Binding needs uid, bizKey and loginByEmail from the "data" bundle; when the bundle
            // is missing, no fragment is added at all.
            if (shouldBindPhone) {
                Bundle bundle = intent.getBundleExtra("data");
                if (bundle == null) {
                    return;
                }
                GetAndVerifySmsCodeFragment getAndVerifySmsCodeFragment =
                        GetAndVerifySmsCodeFragment.newInstance(bundle.getLong("uid"), bundle.getString("bizKey"), true,
                                bundle.getBoolean("loginByEmail"));

                addFragmentAnimated(getAndVerifySmsCodeFragment);

            } else {
                Bundle arguments = new Bundle();
                arguments.putBoolean("jumpToMainActivity", jumpToMainActivity);
                arguments.putBoolean("login_from_hotline", fromHotline);
                arguments.putString("openChannel", intent.getStringExtra("openChannel"));
                arguments.putInt("login_by", loginBy);
                // The legacy LoginFragment is used only when "old_login" and
                // ConstantsOpenSdk.isDebug are both true. Otherwise the quick page is chosen if
                // the quick-login SDK is initialised and a pre-verify result exists, and the
                // normal page if not.
                if (getIntent().getBooleanExtra("old_login", false) && ConstantsOpenSdk.isDebug) {
                    currentFragment = LoginFragment.newInstance(arguments);
                } else {
                    if (ConchQuickLoginUtil.isInitOk() &&
                            QuickLoginManager.INSTANCE.getPreVerifyResult() != null) {
                        currentFragment = QuickLoginFragment.newInstance(arguments);
                    } else {
                        currentFragment = NormalLoginFragment.newInstance(arguments);
                    }
                }
                // The first page goes in without custom animations.
                addFragmentSimple(currentFragment);
            }
        } else {
            // With no intent, currentFragment stays null, so no activity results are forwarded.
            addFragmentAnimated(LoginFragment.newInstance(new Bundle()));
        }
    }

    /**
     * Only currentFragment receives results, not the stack top or the FragmentManager's current
     * fragment.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment currFragment = currentFragment;
        if (currFragment != null) {
            currFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startFragment(Fragment fragment) {
        // Requests that arrive after finish or destroy are dropped silently rather than committing
        // on a dead activity; isDestroyed needs API 17.
        if (isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }

        if (fragment == null) {
            return;
        }
        addFragmentAnimated(fragment);
    }

    /**
     * activity 中Fragment的切换.
     */
    private void addFragmentAnimated(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // Only one fragment per simple class name may be stacked, and a second request is ignored.
        // This is why restoreBindPhoneFragment removes the old verification page first.
        if (hasFragmentOfSameClass(fragment)) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Animation ids can come from the fragment's arguments. If either is -1, the default
        // slide-in/out-right pair is used for enter, exit and both back-stack reversals.
        int fra_anim_int = SafeArgs.getIntArg(fragment, "fra_anim_int");
        int fra_anim_out = SafeArgs.getIntArg(fragment, "fra_anim_out");
        if (fra_anim_int == -1 || fra_anim_out == -1) {
            fragmentTransaction.setCustomAnimations(R.anim.framework_slide_in_right, R.anim.framework_slide_out_right,
                    R.anim.framework_slide_in_right, R.anim.framework_slide_out_right);
        } else {
            fragmentTransaction.setCustomAnimations(fra_anim_int, fra_anim_out, fra_anim_int, fra_anim_out);
        }
        // The tag is the class's simple name, which hasFragmentOfSameClass needs because it skips
        // untagged entries.
        fragmentTransaction.add(android.R.id.content, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the add run even after state has been saved, and the
        // transaction executes later.
        fragmentTransaction.commitAllowingStateLoss();
        // The stack is updated at once, before the commit runs, so duplicate checks see the new
        // entry immediately.
        fragmentStack.add(fragment);
    }

    private void addFragmentSimple(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (hasFragmentOfSameClass(fragment)) {
            return;
        }


        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(android.R.id.content, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    /**
     * These pages handle back presses themselves before any stack popping happens.
     */
    private boolean isVerificationFragment(Fragment fragment) {
        return fragment instanceof GetAndVerifySmsCodeFragment ||
                fragment instanceof ChooseCountryFragment ||
                fragment instanceof PreLoginFragment ||
                fragment instanceof SmsVerificationCodeFragment;
    }

    /**
     * 判断当前activity中是否存在 A类的Fragment
     */
    private boolean hasFragmentOfSameClass(Fragment fragment) {
        if (fragmentStack.size() <= 0) {
            return false;
        }

        for (Fragment f : fragmentStack) {
            // Matching is by simple name only, so classes with the same simple name in different
            // packages also count as duplicates.
            if (f != null && f.getTag() != null
                    && f.getClass().getSimpleName().equals(fragment.getClass().getSimpleName())) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    private Fragment getPreviousFragment() {
        // Needs at least two entries: stack [A, B] gives A, while [A] or [] gives null.
        if (fragmentStack.size() > 1) {
            return fragmentStack.get(fragmentStack.size() - 2);
        } else {
            return null;
        }
    }

    /**
     * Calls noteStateNotSaved on the object held in the activity's mFragments field. That field is
     * found by walking superclasses to the first one whose simple name is Activity or
     * FragmentActivity. Holder and method are cached, and any reflection failure (findField throws
     * when the field is missing) is logged and ignored.
     */
    private void notifyFragmentsStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        try {
            if (noteStateNotSavedMethod != null && fragmentManagerHolder != null) {
                noteStateNotSavedMethod.invoke(fragmentManagerHolder);
            } else {
                Class superClass = getClass();
                // The do-while skips the concrete class and starts from its parent.
                do {
                    superClass = superClass.getSuperclass();
                }
                while (!fragmentManagerClassNames[0].equals(superClass.getSimpleName()) &&
                        !fragmentManagerClassNames[1].equals(superClass.getSimpleName()));

                Field mFragments = findField(superClass, "mFragments");

                if (mFragments == null) {
                    return;
                }
                fragmentManagerHolder = mFragments.get(this);

                noteStateNotSavedMethod = findMethod(fragmentManagerHolder, "noteStateNotSaved");
                if (noteStateNotSavedMethod == null) {
                    return;
                }
                noteStateNotSavedMethod.invoke(fragmentManagerHolder);
            }
        } catch (Exception e) {
            XmLogger2.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * 1.检测手机验证码页面，自己处理后退事件
     */
    private boolean dispatchBackToCurrentFragment() {
        if (isVerificationFragment(getCurrentFragment())) {
            return getCurrentFragment().onBackPressed();
        }
        return false;
    }

    /**
     * 2.后退Fragment，结束
     */
    private boolean popCurrentFragment() {
        XmLogger2.log("xm_conch", "removeCurrentFragment " + fragmentStack);
        if (fragmentStack.size() > 0) {
            BaseFragment2 currentFragment = (BaseFragment2) fragmentStack.get(fragmentStack.size() - 1);
            if (currentFragment != null && !currentFragment.onBackPressed()) {
                showPreFragment(false, false);
                fragmentStack.remove(currentFragment);
                removeFragment(currentFragment);
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the base addFragment, so this page is neither checked for duplicates nor recorded in
     * fragmentStack.
     */
    private void addSmsLoginFragment() {
        SmsLoginFragment smsLoginFragment = new SmsLoginFragment();
        addFragment(android.R.id.content, smsLoginFragment);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * If the top consumes the back press, it stays stacked. A replacement of the same class is
     * then rejected by startFragment, even though currentFragment already points at the new
     * fragment.
     */
    public void replaceCurrentFragment(Fragment fragment) {
        popCurrentFragment();
        currentFragment = fragment;
        startFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Order: verification pages first; then a single stacked page may veto before finish; then
        // pop. super.onBackPressed runs only when the stack is empty.
        if (!dispatchBackToCurrentFragment()) {
            if (fragmentStack.size() == 1) {
                BaseActivityLikeFragment currentFragment = getCurrentFragment();
                if (currentFragment != null && currentFragment.onBackPressed()) {
                    return;
                }
                finish();
                return;
            }

            if (!popCurrentFragment()) {
                super.onBackPressed();
            }
        }
    }

    @SuppressLint("NewApi")
    private void setTransparentStatusBar() {
        // Lollipop and newer lay out behind the status bar and draw system bar backgrounds, KitKat
        // gets only a translucent status bar, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int UI_OPTIONS = getWindow().getDecorView().getSystemUiVisibility();
            UI_OPTIONS |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results return early, so currentFragment never sees them.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                //这里登录成功了会返回
                Intent intent = new Intent();
                // On RESULT_OK, data may be null. The caller gets its extras, if any, plus this app's
                // package name.
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putString("_xmly_ting_app_package", getPackageName());
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                //登陆失败了会返回
                if (data != null) {
                    //错误回来的是这里，就把错误消息继续传出去
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("_xmly_ting_app_package", getPackageName());
                    finishWithExtras(extras);
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
            // Result codes other than OK and CANCELED set no result here, and the activity keeps
            // running.
            return;
        }
        if (requestCode == REQUEST_CODE_OAUTH) {
            // An OAuth success can change whether onResume finishes a logged-in session, and the
            // result is still forwarded below.
            if (resultCode == RESULT_OK && data != null) {
                fromOauthSdk = data.getBooleanExtra("login_from_oauth_sdk", false);
            }
        }
        forwardActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used for a failed login that returned data, so the caller receives the error extras along
     * with RESULT_CANCELED.
     */
    private void finishWithExtras(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private Fragment getTopFragment() {
        Fragment topFragment = null;
        if (fragmentStack.size() > 0) {
            topFragment = fragmentStack.get(fragmentStack.size() - 1);
        }
        return topFragment;
    }

    /**
     * 恢复未完成的绑定手机号流程
     */
    private void restoreBindPhoneFragment() {
        // Does nothing unless a saved bind-phone record with a login-info model exists.
        BindLoginInfoModel lastBindPhoneInfo = ToolUtil.getLastBindPhoneInfo();
        if (lastBindPhoneInfo != null && lastBindPhoneInfo.getLoginInfoModel() != null) {
            try {
                // The old verification page is dropped from the stack first so
                // hasFragmentOfSameClass cannot block the new one; its FragmentManager removal
                // commits later.
                if (getCurrentFragment() instanceof GetAndVerifySmsCodeFragment) {
                    fragmentStack.remove(getCurrentFragment());
                    removeFragment(getCurrentFragment());
                }
                // Built through the main action router. A null fragment or any exception leaves
                // the flow as it was, and this runs on every resume.
                BaseFragment fragment = Router.getMainActionRouter().getFragmentAction()
                        .newGetAndVerifyFragment(lastBindPhoneInfo.getLoginInfoModel().getUid(), lastBindPhoneInfo.getLoginInfoModel().getBizKey(), true,
                                lastBindPhoneInfo.isLoginByEmail());
                if (fragment != null) {
                    startFragment(fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The fragment must be a BaseFragment. It is flagged as not added at once while the removal
     * commits later, and callers keep fragmentStack in step themselves.
     */
    public void removeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        ((BaseFragment) fragment).setIsAdd(false);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Looks only at fields declared on clazz itself and makes the match accessible. A missing
     * field throws NoSuchFieldException instead of returning null.
     */
    private Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        if (clazz == null) {
            throw new NoSuchFieldException();
        }

        try {
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
        } finally {
            clazz.getSuperclass();
        }
    }

    @Nullable
    private Method findMethod(Object obj, String methodName, Class<?>... parameterTypes) {
        Class clazz = obj.getClass();

        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        notifyFragmentsStateNotSaved();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A logged-in user with an empty fragmentStack, after the prepose step, finishes here
        // unless the session came from OAuth or binding. The pre-check SMS page is never stacked,
        // so it also closes in this case.
        if (UserStateManager.isPreposeCompleted() && (UserInfoMannage.hasLogined() && !fromOauthSdk && !shouldBindPhone)) {
            if (fragmentStack == null || fragmentStack.size() <= 0) {
                finish();
                return;
            }
        }

        restoreBindPhoneFragment();
    }

    /**
     * Starts the main screen with FLAG_ACTIVITY_CLEAR_TOP, carrying over the launch data URI and,
     * for widget or notification launches, a recommend flag or the play action. It then finishes.
     */
    public void showNetworkErrorDialog() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent() != null && getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        if (getIntent() != null && "com.ximalaya.ting.android.launch_from_widget".equals(getIntent().getAction())) {
            intent.putExtra("show_recommend_sound", true);
        }
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().contains("com.ximalaya.ting.android.action.ACTION_NOTIFICATION_START_PLAY")) {
            intent.setAction("com.ximalaya.ting.android.action.ACTION_NOTIFICATION_START_PLAY");
        }
        ActivityStarter.startMain(this, intent);
        finish();
    }

    @Override
    public void showPreFragment(boolean isAddAnim, boolean isCallOnShow) {
        XmLogger2.log("xm_conch", "showPreFragment stack = " + fragmentStack);
        Fragment pre = getPreviousFragment();

        XmLogger2.log("xm_conch", "showPreFragment pre   = " + pre);
        if (pre != null) {
            if (isCallOnShow) {
                View view = pre.getView();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (!pre.isAdded()) return;
                FragmentManager fragmentManager = pre.getFragmentManager();
                if (fragmentManager != null) {
                    if (pre.isHidden()) {
                        fragmentManager.beginTransaction().show(pre).commitAllowingStateLoss();
                    }
                    if (pre.getView() != null && pre.getView().getVisibility() != View.VISIBLE) {
                        pre.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void hidePreFragment(boolean isAddAnim, boolean isCallOnHide) {
        Fragment pre = getPreviousFragment();
        XmLogger2.log("xm_conch", "hidePreFragment stack =  " + fragmentStack);
        XmLogger2.log("xm_conch", "hidePreFragment pre =  " + pre);
        if (pre != null) {
            if (isCallOnHide) {
                View view = pre.getView();
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!pre.isAdded()) return;
                FragmentManager fragmentManager = pre.getFragmentManager();
                if (fragmentManager != null && !pre.isHidden()) {
                    fragmentManager.beginTransaction().hide(pre).commitAllowingStateLoss();
                }
            }
        }
    }

    @Nullable
    private BaseFragment2 getCurrentFragment() {
        if (getSupportFragmentManager() == null) {
            return null;
        }
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null
                && getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BaseFragment2) {
            return (BaseFragment2) getSupportFragmentManager().findFragmentById(android.R.id.content);
        } else {
            return null;
        }
    }

}

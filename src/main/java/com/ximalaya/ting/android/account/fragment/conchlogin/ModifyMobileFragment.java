/*
 * Runs the phone number change as a sequence of child pages in one container. initPhone finds the
 * current number, fetching the login user first when it is empty, and requestVerifyCode shows a
 * CheckFragment and sends it a code. A new number entered on CheckEnableAndSendFragment reaches
 * PhoneNumberCallback, which opens a second CheckFragment for it. NewMobileBizKeyCallback then
 * stores the biz key from that verification and calls bindNewMobile. bindNewMobile sends
 * newPhoneNumber and the key to LoginPhoneHelper.changeBind, and BindMobileCallback handles the
 * reply.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.util.LoginPhoneHelper;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ModifyMobileFragment extends TitleBarFragment implements View.OnClickListener {
    /**
     * Current bound number; when it is empty, initPhone fetches the login user through
     * UserInfoCallback first.
     */
    String phoneNumber;
    /**
     * Set by NewMobileBizKeyCallback from the verify reply; bindNewMobile needs it non-empty.
     */
    String bizKey;
    /**
     * Sent as the new number by bindNewMobile, which does nothing while this is empty.
     */
    String newPhoneNumber;
    private FrameLayout mContainer;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("更换手机号");
        mContainer = (FrameLayout) findViewById(R.id.main_pager_container);
    }

    final void initPhone() {
        // With phoneNumber null or "", a progress dialog shows and the user request runs; with a
        // value, the code is requested right away.
        if (TextUtils.isEmpty(phoneNumber)) {
            showProgressDialog("正在发送验证码...");
            NewCommonRequest.getLoginUser(new UserInfoCallback(this));
        } else {
            requestVerifyCode();
        }
    }

    public void showFragment(Fragment fragment, boolean isRoot) {
        if (isRoot) {
            // Root pages replace whatever is in the container, and other pages are added on top;
            // both commit at once and tolerate saved state.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.host_slide_in_right, 0)
                    .replace(R.id.main_pager_container, fragment)
                    .commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.host_slide_in_right, 0)
                    .add(R.id.main_pager_container, fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    public void requestVerifyCode() {
        // Skipped when the page can no longer update its UI, so nothing is shown or sent.
        if (canUpdateUi()) {
            showCheckFragment();
            showProgressDialog("正在发送验证码...");
            // The code page is already on screen when the send starts, using SMS type 5 with empty
            // country code and phone arguments.
            LoginPhoneHelper.sendSms(mActivity, 5, "", "", new SmsSendResultCallback(this));
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_page_container;
    }

    @Override
    protected void loadData() {
        doAfterAnimation(new ModifyReadyListener(this));
    }

    public ModifyMobileFragment() {
        super(false);
    }


    @Override
    public boolean onBackPressed() {
        // Back first pops the child back stack; only when nothing is popped does the normal back
        // handling run.
        boolean isConsumed = getChildFragmentManager().popBackStackImmediate();
        if (!isConsumed) {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public int getContentViewGravity() {
        return 0;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ModifyMobileFragment.java", ModifyMobileFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.ModifyMobileFragment", "android.view.View", "v", "", "void"), 142);
    }

    // Click tracing: report the join point, then run the handler through the lambda click aspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ModifyMobileFragmentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void showCheckEnableFragment() {
        ModifyMobileChildFragment.CheckEnableAndSendFragment fragment1 = new ModifyMobileChildFragment.CheckEnableAndSendFragment();
        fragment1.setEnabled(true);
        // PhoneNumberCallback turns the entered number into the verify step for that number.
        fragment1.setParent(new PhoneNumberCallback(this));
        showFragment(fragment1, true);
    }

    private void showCheckFragment() {
        // Shows the current number with an empty session key, so a resend from this page passes ""
        // as the phone argument.
        ModifyMobileChildFragment.CheckFragment fragment2 = new ModifyMobileChildFragment.CheckFragment(phoneNumber, "");
        fragment2.setEnabled(true);
        fragment2.setParent(new BizKeyCallback(this));
        showFragment(fragment2, true);
    }

    final void showVerifyFragment(String phone) {
        // The new number fills both fields, so it is shown and also used as the resend phone
        // argument.
        ModifyMobileChildFragment.CheckFragment fragment3 = new ModifyMobileChildFragment.CheckFragment(phone, phone);
        fragment3.setEnabled(true);
        fragment3.setParent(new NewMobileBizKeyCallback(this));
        showFragment(fragment3, true);
    }

    final void bindNewMobile() {
        // Both values must be non-empty; otherwise the method returns without a request or any
        // message.
        if (!TextUtils.isEmpty(newPhoneNumber) && !TextUtils.isEmpty(bizKey)) {
            LoginPhoneHelper.changeBind(newPhoneNumber, bizKey, new BindMobileCallback(this));
        }
    }

    static final void handleClick(ModifyMobileFragment _this, View v, JoinPoint joinPoint) {

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

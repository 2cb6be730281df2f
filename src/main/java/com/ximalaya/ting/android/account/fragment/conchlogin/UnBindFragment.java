/*
 * Shows the phone number bound to the account and a button that opens ModifyMobileFragment to
 * change it. initUi reads the number from the arguments, and the click handler passes it on in the
 * new page's arguments. Clicks go through the tracing aspects before handleChangePhoneClick runs.
 * On each resume after the first, the page finishes with result true once the user is logged out
 * or has no mobile number.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.host.common.viewutil.background.ViewBackgrounds;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UnBindFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Join point static parts for onClick and for the printStackTrace call, both set in the static
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static final String TAG = "tagUnbind";
    private String phoneNumber;
    private TextView changePhoneButton;
    /**
     * Lets onMyResume skip the login check on the first resume, which follows page creation.
     */
    private boolean isFirstResume = true;

    public UnBindFragment() {
        super(true, null);
    }

    /**
     * The number only goes into the arguments; initUi reads it back from there.
     */
    public static UnBindFragment newInstance(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        UnBindFragment fragment = new UnBindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_unbind;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
        }
        setTitle("手机号绑定");
        changePhoneButton = (TextView) findViewById(R.id.main_btn_change_phone);
        TextView phoneNumberText = (TextView) findViewById(R.id.main_tv_phone_number);
        // A missing number is shown as the text null.
        phoneNumberText.setText("绑定的手机号：" + phoneNumber);
        changePhoneButton.setOnClickListener(this);
        AutoTraceHelper.bindData((View) changePhoneButton, (Object) "");

        int bgStartColor = Color.parseColor("#AcA2FD");
        int bgEndColor = Color.parseColor("#6cd1ff");
        ViewBackgrounds.setGradientPillBackground(changePhoneButton, bgStartColor, bgEndColor);
    }

    /**
     * Only the change-phone button acts; an Exception while starting ModifyMobileFragment is
     * printed and logged rather than thrown, so it does not escape the click.
     */
    static final void handleChangePhoneClick(UnBindFragment self, View view, JoinPoint joinPoint) {
        int viewId = view.getId();
        if (viewId == R.id.main_btn_change_phone) {
            try {
                Fragment fragment = new ModifyMobileFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", self.phoneNumber);
                fragment.setArguments(bundle);
                FragmentNavigator.startFragmentNoAnim(fragment);
            } catch (Exception e) {
                // The join point is built before printing, and the finally block reports it to
                // LogAspect even if printing itself throws.
                JoinPoint joinPoint2 = Factory.makeJP(ajc$tjp_1, (Object) self, (Object) e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint2);
                }
            }
        }
    }
    
    
    /**
     * Runs once from the static initializer so both static parts exist before any click or caught
     * exception.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("UnBindFragment.java", UnBindFragment.class);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 108);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.UnBindFragment", "android.view.View", "v", "", "void"), 100);
    }

    static {
        ajc$preClinit();
    }
    
    
    /**
     * Every click goes to both tracing aspects; handleChangePhoneClick is reached through the
     * UnBindClickClosure handed to LambdaViewClickAspectJ.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, (Object) this,
                    (Object) this, (Object) view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new UnBindClickClosure(new Object[]{this, view, joinPoint})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View view) {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38614;
        super.onMyResume();

        // True only on a later resume when the user is logged out or has an empty mobile: the
        // first resume gives false, a second resume while still bound gives false, and a second
        // resume after logout gives true.
        final boolean b = !isFirstResume &&
                (! ((boolean)UserInfoMannage.hasLogined() && !TextUtils.isEmpty(UserInfoMannage.getInstance().getUser().getMobile())));
        if (b) {
            // The result is set before finishing so it is in place when finishFragment runs.
            setFinishCallBackData(true);
            finishFragment();
        } else {
            if (isFirstResume) {
                isFirstResume = false;
            } else {
                // Any later resume with the user still bound calls loadData, which does nothing
                // here.
                loadData();
            }
        }

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
    }

    @Override
    protected String getPageLogicName() {
        return "unBind";
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, because the cast to T is erased at
     * runtime.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

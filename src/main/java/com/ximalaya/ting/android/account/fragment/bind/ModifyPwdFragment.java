/*
 * Shows the change-password page. initUi binds the old, new and verify password fields and makes
 * the fragment itself the listener of the forgot-password link. setTitleBar adds a complete action
 * wired to CompleteClickListener, which reads those three fields. A tap on the fragment passes
 * through an AspectJ join point, PluginAgent and LambdaViewClickAspectJ, and then
 * ModifyPwdClickClosure calls navigateForgetPassword, which opens an iting link. The static block
 * fills three join point descriptors through ajc$preClinit; two of them tag stack traces reported
 * to LogAspect.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ModifyPwdFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * These fields are package-visible so CompleteClickListener can read them, and they stay null
     * until initUi runs.
     */
    EditText oldPwdEdit, newPwdEdit, verifyPwdEdit;

    public ModifyPwdFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_modify_pwd;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle(R.string.main_change_pwd);
        oldPwdEdit = (EditText) findViewById(R.id.main_et_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.main_et_new_pwd);
        verifyPwdEdit = (EditText) findViewById(R.id.main_et_verify_pwd);
        findViewById(R.id.main_tv_forget_password).setOnClickListener(this);
        AutoTraceHelper.bindData((View) findViewById(R.id.main_tv_forget_password), (Object) "");

    }

    @Override
    protected void loadData() {
    }

    /**
     * Each descriptor is set by ajc$preClinit in the static block. navigateForgetPassword and
     * encryptPassword pass the two print descriptors to Factory.makeJP when they log a caught
     * exception.
     */
    private static JoinPoint.StaticPart joinPointNavigatePrint = null;
    private static JoinPoint.StaticPart joinPointOnClick = null;
    private static JoinPoint.StaticPart joinPointEncryptPrint = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        try {
            // The fragment is both this and target of the join point, and v is its recorded
            // argument.
            JoinPoint point = Factory.makeJP(joinPointOnClick, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new ModifyPwdClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // throw rethrow(...) lets a checked Throwable from the aspect calls leave onClick
            // unwrapped. The throw keyword only satisfies Java's flow rules.
            throw rethrow(throwable);
        }
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38511;
        super.onMyResume();
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View view) {
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        titleBar.getBack().setOnClickListener(new ModifyPwdClickListener(this));
        AutoTraceHelper.bindData(titleBar.getBack(), (Object) "");
        // The tag tagComplete is used again below to look up the action view for AutoTraceHelper,
        // so the two strings must stay equal.
        TitleBar.ActionType type = new TitleBar.ActionType("tagComplete", 1, R.string.main_complete, 0, R.drawable.host_titlebar_send_btn_text_color, TextView.class);
        type.setFontSize(16);
        titleBar.addAction(type, new CompleteClickListener(this));
        AutoTraceHelper.bindData(titleBar.getActionView("tagComplete"), (Object) "");
        titleBar.update();
    }

    static final void navigateForgetPassword(final ModifyPwdFragment fragment, View v, JoinPoint point) {
        int i = v.getId();
        // Any other view id is ignored, so only the forgot-password link reaches the router.
        if(i == R.id.main_tv_forget_password) {
            try {
                // An Exception from the router or the URI handling is caught here rather than
                // propagated out of the tap.
                Router.getMainActionRouter().getFunctionAction().handleITing(fragment.getActivity(), Uri.parse("iting://open?msg_type=94&bundle=account&pageName=forgetPassword"));
            } catch (Exception e) {
                JoinPoint printPoint = Factory.makeJP(joinPointNavigatePrint, fragment, e);

                try {
                    e.printStackTrace();
                } finally {
                    // This call sits in finally, so LogAspect receives the join point even if
                    // printing the stack trace throws.
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }
            }
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ModifyPwdFragment.java", ModifyPwdFragment.class);
        joinPointNavigatePrint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 158);
        joinPointOnClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.bind.ModifyPwdFragment", "android.view.View", "v", "", "void"), 152);
        joinPointEncryptPrint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 172);
    }

    private String encryptPassword(String password) {
        String result = null;

        try {
            // The debug log line is written only when ConstantsOpenSdk.isDebug is set, and it
            // comes before hashing.
            if(ConstantsOpenSdk.isDebug) {
                Log.i("MainCommonRequest", "修改密码ok");
            }

            EncryptUtil encryptUtil = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext());
            // The password is MD5-hashed first and that digest goes to EncryptUtil.hashAlt. On any
            // Exception the method returns null.
            result = encryptUtil.hashAlt(MD5.md5(password));
        } catch (Exception e) {
            JoinPoint printPoint = Factory.makeJP(joinPointEncryptPrint, this, e);

            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(printPoint);
            }
        }

        return result;
    }

    @Override
    protected String getPageLogicName() {
        return "修改密码";
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

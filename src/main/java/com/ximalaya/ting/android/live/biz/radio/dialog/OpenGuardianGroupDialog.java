/*
 * Shows a bottom-anchored dialog where a user types a guardian group name and opens the group for
 * a room. onCreate builds the view through the layout inflater aspect, wires the open button and
 * FAQ icon to two listener classes, and places the window at the bottom with the keyboard raised.
 * Clicks come back as open(), which checks the name and sends the request for the room given to
 * setRoomId. The other path is showQaDialog(), which switches to a full-screen FAQ page. dismiss
 * hides the keyboard before closing.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.firework.dialog.FireworkDialog;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.fragment.GuardianFAQFullScreenFragment;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.manager.DialogTracker;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class OpenGuardianGroupDialog extends FireworkDialog {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private EditText mEtName;
    private Button mBtnOpen;
    /**
     * Set in onCreate; dismiss uses it only when non-null, so a dismiss before onCreate skips
     * hiding the keyboard.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * Room sent with the open request; it stays 0 unless setRoomId is called before the open
     * button is tapped.
     */
    private long mRoomId;

    static {
        ajc$preClinit();
    }

    /**
     * Uses a transparent dialog style and registers the new dialog with DialogTracker as soon as
     * it is built.
     */
    public OpenGuardianGroupDialog(@NonNull Activity context) {
        super(context, R.style.LiveTransparentDialog);
        DialogTracker.getInstance().trackDialog(this);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OpenGuardianGroupDialog.java", OpenGuardianGroupDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 83);
    }

    static final View inflate_aroundBody0(OpenGuardianGroupDialog ajc$this, LayoutInflater inflater, int resource,
            ViewGroup root, JoinPoint tjp) {
        return inflater.inflate(resource, root);
    }

    private void initUI() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = R.layout.live_biz_dialog_open_guardian_group;
            // the inflate call is routed through the layout inflater aspect
            JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] args = {this, inflater, Conversions.intObject(layoutId), null, tjp};
            // The aspect returns the inflated view, which is set as content before the
            // findViewById calls below so they can find the name field, button and FAQ icon.
            View root = (View) aspect.aroundInflate(new OpenGuardianGroupDialog$AjcClosure1(args).linkClosureAndJoinPoint(4112));
            setContentView(root);
            mEtName = (EditText) findViewById(R.id.live_biz_et_name);
            mBtnOpen = (Button) findViewById(R.id.live_biz_btn_open);
            mBtnOpen.setOnClickListener(new OpenGuardianGroupDialog$1(this));
            View ivQA = findViewById(R.id.live_biz_iv_qa);
            ivQA.setOnClickListener(new OpenGuardianGroupDialog$2(this));

            AutoTraceHelper.bindData(ivQA, (Object) "");
            AutoTraceHelper.bindData(mBtnOpen, (Object) "");
            LiveBaseAttributeRecord.getInstance().bindPageData(root);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads the entered name, refuses an empty one with a failure toast, and otherwise sends the
     * open request; for example, an empty field never reaches the network, while "abc" disables
     * the button until a callback answers.
     */
    final void open() {
        if (mBtnOpen == null || mEtName == null || mEtName.getText() == null) {
            return;
        }
        String name = this.mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            CustomToast.showFailToast("请输入守护团名称");
            return;
        }
        // Disabling the button before the request stops a second tap from sending a duplicate;
        // both callbacks turn it back on.
        mBtnOpen.setEnabled(false);
        CommonRequestForRadio.openGuardianGroup(mRoomId, name, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean b) {
                mBtnOpen.setEnabled(true);
                CustomToast.showSuccessToast("守护团开通成功");
                // After success, both the presider's guardian group info and the info for the
                // user's uid are requested again before the dialog closes.
                GuardianGroupInfoProvider.getInstance().getPresideGuardianGroupInfo();
                GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo(UserInfoMannage.getUid());
                dismiss();
            }

            @Override
            public void onError(int i, String s) {
                mBtnOpen.setEnabled(true);
                CustomToast.showFailToast(s);
            }
        });
    }

    /**
     * Opens the FAQ page only when the main activity is a MainActivity; with no main activity, or
     * one of another type, the dialog stays open and nothing happens.
     */
    final void showQaDialog() {
        if (BaseApplication.getMainActivity() == null) {
            return;
        }
        if (BaseApplication.getMainActivity() instanceof MainActivity) {
            MainActivity mainAct = (MainActivity) BaseApplication.getMainActivity();
            mainAct.startFragment(new GuardianFAQFullScreenFragment());
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mEtName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before the input method manager is fetched; if it throws,
        // mInputMethodManager stays null and dismiss skips the keyboard step.
        initUI();
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Window window = getWindow();
        // Without a window the content is still set, but the bottom placement, full width and
        // animation are skipped.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);
        // Pans the window instead of resizing it and asks for the keyboard whenever the dialog
        // takes focus, so the name field is ready for typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setRoomId(long roomId) {
        this.mRoomId = roomId;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Shows a non-cancellable captcha dialog: it displays an image fetched from captchaUrl and returns
 * the code the user types through DialogFragmentButtonClickListener. onCreateView inflates the
 * layout through LayoutInflaterAspect and keeps rootView. onActivityCreated finds the child views,
 * attaches the click and editor listeners, and starts the first image load. Listeners and the load
 * task are given this fragment and use its package-private fields, including progressDialog,
 * codeImageView, codeEditText and captchaUrl.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class VerifyCodeDialogFragmentNew extends BaseDialogFragment {
    /**
     * While null, submitCode does nothing, so the dialog cannot be closed by submitting.
     */
    DialogFragmentButtonClickListener buttonClickListener;
    private View rootView;
    /**
     * Package-private so that the image-load task built in loadCaptcha can reach it.
     */
    ProgressDialog progressDialog;
    private String from;
    private View changeCodeView;
    private View cancelView;
    private View affirmView;
    ImageView codeImageView;
    EditText codeEditText;
    /**
     * Must be set by the constructor or showDialog before onActivityCreated triggers the first
     * load.
     */
    String captchaUrl;
    public static final String FROM_SOUND = "from_sound";
    public static final String FROM_REGISTER = "from_register";
    public static final String FROM_OTHER = "from_other";
    static VerifyCodeDialogFragmentNew instance;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    public VerifyCodeDialogFragmentNew() {
    }

    /**
     * Only stores values; the views are created later, in onCreateView.
     */
    public VerifyCodeDialogFragmentNew(String str, String captchaUrl, DialogFragmentButtonClickListener dialogFragmentButtonClickListener) {
        this.from = str;
        this.captchaUrl = captchaUrl;
        this.buttonClickListener = dialogFragmentButtonClickListener;
    }

    /**
     * Depends on rootView set by onCreateView; all view fields stay null until this runs.
     */
    private void findViews() {
        this.changeCodeView = this.rootView.findViewById(R.id.host_tv_change_verification_code);
        this.cancelView = this.rootView.findViewById(R.id.host_tv_cancel);
        this.affirmView = this.rootView.findViewById(R.id.host_tv_affirm);
        this.codeImageView = (ImageView) this.rootView.findViewById(R.id.host_iv_verification_code);
        this.codeEditText = (EditText) this.rootView.findViewById(R.id.host_et_verification_code);
    }

    /**
     * loadCaptcha comes after findViews, so the image view already exists when the load is
     * started.
     */
    private void initViews() {
        this.cancelView.setOnClickListener(new ChangeButtonClickListener(this));
        this.affirmView.setOnClickListener(new SubmitNewClickListener(this));
        this.changeCodeView.setOnClickListener(new RefreshNewClickListener(this));
        loadCaptcha();
        AutoTraceHelper.a(this.cancelView, (Object) "");
        AutoTraceHelper.a(this.affirmView, (Object) "");
        AutoTraceHelper.a(this.changeCodeView, (Object) "");
        this.codeEditText.setOnEditorActionListener(new EditorActionListener(this));
    }

    public void loadCaptcha() {
        // Each call builds a new ImageLoadTask and passes it to myexec with an empty Void array.
        new ImageLoadTask(this).myexec((Void[]) new Void[0]);
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        findViews();
        initViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Only the window is adjusted, and only when getWindow returns a window.
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            window.requestFeature(1);
            window.setBackgroundDrawableResource(R.color.host_transparent);
        }
        // The dialog ignores back presses and outside taps; closing goes through dismiss.
        setCancelable(false);
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            // The superclass result is ignored; rootView is whatever the aspect's around-inflate
            // returns.
            super.onCreateView(layoutInflater, viewGroup, bundle);
            int layoutId = R.layout.host_check_code_layout;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, layoutInflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The closure gets this fragment, the inflater, the boxed layout id, a null root and
            // the join point, in that order.
            this.rootView = (View) aspect.aroundInflate(new OnCreateViewNewClosure(new Object[]{this, layoutInflater, Conversions.intObject(layoutId), null, joinPoint}).linkClosureAndJoinPoint(4112));
            return this.rootView;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * An instance method synchronized on this fragment; the lock covers only the post, not the
     * later run of ShowVerifyCodeNewTask, unless the caller is already on the UI thread.
     */
    public synchronized <T> void requestData(FragmentActivity fragmentActivity, JSONObject jSONObject, String str,
                                      Map<String, String> map, IDataCallBack<T> iDataCallBack, CommonRequestM.IRequestCallBack<T> iRequestCallBack
    , boolean z4, String str2) {
        // A null JSON object returns without invoking either callback.
        if (jSONObject == null) {
            return;
        }
        // This fragment is passed to the task as its first argument, together with the caller's
        // data and callbacks.
        fragmentActivity.runOnUiThread(new ShowVerifyCodeNewTask(this,jSONObject,iDataCallBack,map,z4,str2,str,iRequestCallBack,fragmentActivity));
    }



    /**
     * Inflates layout i into viewGroup; a null root gives back the inflated root unattached.
     */
    static final View inflateLayout(VerifyCodeDialogFragmentNew verifyCodeDialogFragment, LayoutInflater layoutInflater, int i, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(i, viewGroup);
    }



    /**
     * The URL is stored even when fragmentManager is null and nothing is shown.
     */
    public void showDialog(FragmentManager fragmentManager, String str, String captchaUrl) {
        this.captchaUrl = captchaUrl;
        if (fragmentManager != null) {
            super.show(fragmentManager, str);
        }
    }

    /**
     * Contract for the dialog's results: the typed code on affirm, and a separate call for the
     * change or cancel path.
     */
    public interface DialogFragmentButtonClickListener {
        void onAffirmButtonClick(String str);

        void onChangeButtonClick();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * Lets onCreateView throw the aspect's Throwable unchanged and undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Called once from the static block, so the join-point descriptor exists before any
     * onCreateView.
     */
    private static void initJoinPoints() {
        Factory pointFactory = new Factory("VerifyCodeDialogFragmentNew.java", VerifyCodeDialogFragmentNew.class);
        ajc$tjp_0 = pointFactory.makeSJP("method-call", pointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 217);
    }


    static {
        initJoinPoints();
    }

    /**
     * Empty input shows a toast and leaves the dialog open. Otherwise the text, for example
     * "x9k2", goes to onAffirmButtonClick, and then the field is cleared and the dialog dismissed.
     */
    final void submitCode() {
        if (this.buttonClickListener != null) {
            if (this.codeEditText.getText().length() == 0) {
                // getContext is used for the toast; it is non-null while the fragment is attached.
                ToastCompat.makeText(getContext(), (CharSequence) "请输入验证码", 0).show();
            } else {
                this.buttonClickListener.onAffirmButtonClick(this.codeEditText.getText().toString());
                this.codeEditText.setText("");
                dismiss();
            }
        }
    }
}

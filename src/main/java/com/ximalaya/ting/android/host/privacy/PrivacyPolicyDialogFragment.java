/*
 * Non-cancelable dialog that shows the privacy text with tappable user-agreement and
 * privacy-policy links, an agree button and a disagree text. Callers build it with newInstance,
 * which stores the DialogListener that the agree handler notifies, and show it with show2, which
 * saves the fragment manager, tag and show callback that ShowPolicyRunnable reads. onCreateView
 * inflates the layout through LayoutInflaterAspect, builds the linked text and wires
 * AgreeClickListener and ExitClickListener, while the two link spans open pages through
 * openWebPage. onDestroyView clears the stored manager and callback, cancels the pending runnable
 * and publishes a dismiss event.
 */
package com.ximalaya.ting.android.host.privacy;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.EventManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PrivacyPolicyDialogFragment extends BaseDialogFragment {
    /**
     * Set by newInstance and may be null; AgreeClickListener calls onAgreed on it after saving the
     * agreement.
     */
    DialogListener listener;
    /**
     * Read by ShowPolicyRunnable: when true it shows the dialog, otherwise it passes the value to
     * showCallback.
     */
    boolean agreed;
    /**
     * Set by show2, cleared in onDestroyView; ShowPolicyRunnable checks it for null before use.
     */
    Callback showCallback;

    /**
     * Saved with tag by show2 so ShowPolicyRunnable can call show with the same manager and tag;
     * nulled in onDestroyView.
     */
    FragmentManager mFragmentManager;
    String tag;

    /**
     * A single instance is kept so that onDestroyView can cancel this exact runnable on the main
     * thread.
     */
    private Runnable showRunnable = new ShowPolicyRunnable(this);

    /**
     * view相关代码
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // requestWindowFeature has to be called before the dialog's content is added, so it
            // comes first in onCreateView.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back press and outside taps cannot close the dialog, so the user must use the agree
            // or disagree control.
            setCancelable(false);

            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // WRAP_CONTENT sizes the window to the inflated layout instead of the default
                // dialog width.
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            int layoutId = R.layout.host_dialog_privacy_policy;
            // The join point records the inflate arguments (layout id, container, attachToRoot
            // false); the closure state repeats them with the join point in the order
            // InflateClosure.run casts them.
            JoinPoint inflateJoinPoint = Factory.makeJP(inflateStaticPart, this, inflater, new Object[]{Conversions.intObject(layoutId), container, Conversions.booleanObject(false)});
            // the inflate call is routed through the layout inflater aspect
            View view = (View) LayoutInflaterAspect.aspectOf().inflate(new InflateClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), container, Conversions.booleanObject(false), inflateJoinPoint}).linkClosureAndJoinPoint(4112));
            // The content view receives the linked policy text built below.
            TextView content = (TextView) view.findViewById(R.id.host_tv_content);

            // buildPolicyText returns null when the string resource is empty, which leaves the
            // layout's own text in place.
            SpannableString spannableString = buildPolicyText();
            if (spannableString != null) {
                content.setText(spannableString);
            }

            // LinkMovementMethod makes the ClickableSpans in the text react to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());

            View agree = view.findViewById(R.id.host_btn_agree);
            agree.setOnClickListener(new AgreeClickListener(this));
            AutoTraceHelper.bindData(agree, "default", "");

            TextView disagree = (TextView) view.findViewById(R.id.host_tv_disagree);
            disagree.setOnClickListener(new ExitClickListener(this));
            AutoTraceHelper.bindData(disagree, "default", "");

            return view;
        } catch (Throwable throwable) {
            // Rethrows checked exceptions from the aspect calls without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does the real inflate on behalf of InflateClosure; the fragment and join point arguments are
     * not used, and attachToRoot arrives as false from onCreateView.
     */
    static final View inflateView(PrivacyPolicyDialogFragment fragment, LayoutInflater layoutInflater, int i, ViewGroup viewGroup, boolean z, JoinPoint joinPoint) {
        return layoutInflater.inflate(i, viewGroup, z);
    }

    @Override
    public void onDestroyView() {
        // Cleanup runs before super.onDestroyView: the stored manager and callback are dropped,
        // and the pending showRunnable is cancelled so it cannot run against them after the view
        // is gone.
        mFragmentManager = null;
        showCallback = null;
        ThreadUtil.cancelMainTask(showRunnable);
        // Tells EventManager subscribers that this dialog has been dismissed.
        EventManager.getInstance().publishEvent(new EventManager.Event2("final_dialog_dismiss"));
        super.onDestroyView();
    }

    private void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first occurrence of each phrase gets spans, and each span range is widened by one
     * character on both sides of the match. For example, a four-character phrase found at index 10
     * gives start() 10 and end() 14, so the spans cover 9 to 15.
     */
    private SpannableString buildPolicyText() {
        Resources resources = getResourcesSafe();
        String str = resources.getText(R.string.host_privacy_policy).toString();
        // An empty resource yields null, and the caller then keeps the layout's default text.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(str);
        Matcher matcher = Pattern.compile("用户协议").matcher(str);
        if (matcher.find()) {
            int start = matcher.start() - 1;
            int end = matcher.end() + 1;
            // Underline, click handler and colour share one range, so the tappable area matches
            // the styled text.
            spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UserAgreementSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResourcesSafe().getColor(R.color.host_theme_text_private)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The privacy-policy phrase gets the same one-character widening, with PrivacyPolicySpan
        // as its click handler.
        Matcher matcher2 = Pattern.compile("隐私政策").matcher(str);
        if (matcher2.find()) {
            int start2 = matcher2.start() - 1;
            int end2 = matcher2.end() + 1;
            spannableString.setSpan(new UnderlineSpan(), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyPolicySpan(this), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResourcesSafe().getColor(R.color.host_theme_text_private)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Launches WebActivity with the URL under the extra_url key; the two link spans call it with
     * URLs from ConchUrlConstants.
     */
    void openWebPage(String str) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("extra_url", str);
        startActivity(intent);
    }

    static {
        // Builds inflateStaticPart when the class loads, before any onCreateView can use it.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("PrivacyPolicyDialogFragment.java", PrivacyPolicyDialogFragment.class);
        // Describes the LayoutInflater.inflate(int, ViewGroup, boolean) call that onCreateView
        // routes through LayoutInflaterAspect.
        inflateStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 125);
    }

    private static JoinPoint.StaticPart inflateStaticPart;

    /**
     * 供外部调用来构造Fragment
     *
     * @return PrivacyPolicyDialogFragment
     */
    public static PrivacyPolicyDialogFragment newInstance(DialogListener dialogListener) {
        // The listener is attached at construction, so it is in place before any agree click.
        PrivacyPolicyDialogFragment fragment = new PrivacyPolicyDialogFragment();
        fragment.setListener(dialogListener);
        return fragment;
    }

    /**
     * Saves the manager, tag and callback for ShowPolicyRunnable, then shows the dialog at once
     * with the same manager and tag.
     */
    public void show2(FragmentManager fragmentManager, String str, Callback callback) {
        mFragmentManager = fragmentManager;
        tag = str;
        showCallback = callback;
        super.show(mFragmentManager, tag);
    }

    final void reportAgreement() {
        XmLogger2.i("PrivacyPolicy", "同意状态记录到服务器");
        Map<String, String> map = new HashMap<>();
        // ts is the current epoch time in milliseconds, sent as a decimal string.
        map.put("ts", System.currentTimeMillis() + "");
        // The result reaches only PolicyUploadCallback, which logs it.
        CommonRequestM.postPrivacyAgreed(map, new PolicyUploadCallback(this));
    }

    final void trackDialogShown() {
        // Records one appPush event with this dialog's push type; ShowPolicyRunnable calls it
        // right after show.
        UserTracking userTracking = new UserTracking();
        userTracking.setPushType("喜马拉雅隐私政策弹窗");
        userTracking.statIting("event", "appPush");
    }

    /** Rethrows checked exceptions coming from the aspect calls without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * onAgreed is called at the end of AgreeClickListener.onAgreeClicked, after the preferences
     * are saved and the server report has been sent.
     */
    public interface DialogListener {
        /**
         * 同意回调
         */
        void onAgreed();

        /**
         * 不同意回调
         */
        void onDisagreed();
    }

    /**
     * ShowPolicyRunnable calls onShow with agreed when it does not show the dialog itself.
     */
    public interface Callback {
        /**
         * Show回调
         *
         * @param isAgreed 是否同意隐私政策
         */
        void onShow(boolean isAgreed);
    }
}

/*
 * Full-screen floating page that asks for a name for a trace-check session. createView inflates
 * the input layout through LayoutInflaterAspect with a CheckNameViewInflater closure, sized
 * against the parent but not attached to it. initViews sets the field's hint to the current time,
 * wires the cancel and submit buttons to CancelClickListener and SubmitClickListener, and requests
 * the soft keyboard for the field. On submit, the input page is toggled and the check starts on
 * the result page. Hiding and showing the page also switch the root view between GONE and VISIBLE.
 */
package com.galnevex.kshdebug.tracecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;

import java.text.SimpleDateFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CheckNameInputFloatPage extends FloatPage implements PageEvents.CheckResultListener {

    /**
     * Built once in the static initializer and reused for each JoinPoint that createView makes.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * Called back from CheckNameViewInflater.run; page and joinPoint are ignored. createView
     * passes attachToRoot as false, so the view takes layout params from parent but is not added
     * to it.
     */
    static final View inflateLayout(CheckNameInputFloatPage page, LayoutInflater inflater, int resource,
            ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    // Join point metadata for the woven LayoutInflater.inflate call
    private static void initStaticParts() {
        Factory factory = new Factory("CheckNameInputFloatPage.java", CheckNameInputFloatPage.class);
        inflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 32);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        EditText inputField = view.findViewById(R.id.dk_input);
        // The hint is the current local time in yyyy-MM-dd HH:mm:ss, the same format
        // SubmitClickListener falls back to when the field is empty, so it shows roughly the
        // default name.
        String title = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        inputField.setHint(title);
        TextView btnCancel = view.findViewById(R.id.dk_cancel);
        TextView btnSubmmit = view.findViewById(R.id.dk_sure);

        // Each listener receives this page; the submit listener also gets the field so it can read
        // the typed name when clicked.
        btnCancel.setOnClickListener(new CancelClickListener(this));

        btnSubmmit.setOnClickListener(new SubmitClickListener(this, inputField));

        // The keyboard is requested only after both listeners are set.
        SystemServiceManager.showSoftInputWithFlags(inputField, 0);
    }

    @Override
    protected boolean canDismiss() {
        return super.canDismiss();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Besides the base hide, the root float view is set to GONE, so the full-screen page
        // neither draws nor takes space while hidden.
        getFloatView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Undoes onHide by making the root float view visible again.
        getFloatView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.dk_input_check_name;
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The order must match CheckNameViewInflater.run: 0 page, 1 inflater, 2 boxed id, 3
            // parent, 4 boxed attach flag, 5 joinPoint.
            Object[] args = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false),
                    joinPoint};
            return (View) aspect.aroundInflate(new CheckNameViewInflater(args).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        // super is not called, so only width and height are set here; every other field keeps its
        // incoming value.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
    }

    // Rethrows a throwable from the around advice without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

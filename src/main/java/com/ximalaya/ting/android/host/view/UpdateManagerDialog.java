/*
 * Shows the app update prompt as a dialog fragment. onCreate reads the page name and logs a view
 * event, and onCreateView inflates the layout through LayoutInflaterAspect. onActivityCreated
 * fills in the message and wires the close and upgrade buttons to DismissClickListener and
 * ConfirmClickListener, which read pageName and updateClickListener from this instance. With the
 * force-update argument the close button is hidden, outside taps stop cancelling and the back key
 * is consumed. onStart stretches the window to full width on a transparent background, and
 * onDestroy publishes a dismiss event.
 */
package com.ximalaya.ting.android.host.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.EventManager;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;

public class UpdateManagerDialog extends BaseDialogFragment {
    public static final String VERSION_KEY = "update_dialog_version";
    /**
     * These are bundle keys for the dialog's arguments: the content key holds HTML text, the force
     * key a boolean and the page key the tracking page name.
     */
    public static final String UPDATE_CONTENT_KEY = "update_dialog_content";
    public static final String FORCE_UPDATE_KEY = "force_update_dialog_version";
    public static final String PAGE_KEY = "page";

    /**
     * The static block below must stay after this initializer, or the null would overwrite the
     * built join point.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;

    /**
     * Set in onCreate; an empty value turns off the view and click events.
     */
    String pageName;
    /**
     * Set through setOnUpdateClickListener; ConfirmClickListener calls it without a null check.
     */
    OnUpdateClickListener updateClickListener;

    static {
        initInflateTrace();
    }

    private static void initInflateTrace() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UpdateManagerDialog.java", UpdateManagerDialog.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 54);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView closeImg = (ImageView) findViewById(R.id.host_dialog_update_cancel_iv);
        TextView contentTv = (TextView) findViewById(R.id.host_update_msg_tv);
        TextView upgradeTv = (TextView) findViewById(R.id.host_update_confirm_tv);

        // Both listeners keep this dialog and read its fields when clicked.
        closeImg.setOnClickListener(new DismissClickListener(this));
        upgradeTv.setOnClickListener(new ConfirmClickListener(this));

        Bundle args = getArguments();
        if (args != null) {
            String contentStr = args.getString(UPDATE_CONTENT_KEY);
            if (!TextUtils.isEmpty(contentStr)) {
                // The content is parsed as HTML; an empty or missing string keeps the layout's own
                // text.
                contentTv.setText(Html.fromHtml(contentStr));
            }

            boolean forceUpdate = args.getBoolean(FORCE_UPDATE_KEY, false);
            // This runs after onCreateView set outside cancelling to true, so the false set here
            // wins for a forced update.
            if (forceUpdate && getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(false);
                //隐藏关闭按钮
                closeImg.setVisibility(View.INVISIBLE);
                // Without this the back key would still close a forced dialog.
                getDialog().setOnKeyListener(new CancelKeyListener(this));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString with a default returns the empty string for a missing key or null
        // value, so pageName is never null after this.
        pageName = getArguments() != null ? getArguments().getString(PAGE_KEY, "") : "";
        if (!android.text.TextUtils.isEmpty(pageName)) {
            XMTraceApi.EventBuilder event = new XMTraceApi.EventBuilder(6014, "dialogView");
            event.put("currPage", pageName);
            event.upload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            if (getDialog() != null) {
                // The feature is requested ahead of inflation, since a window feature cannot be
                // requested once the window has content.
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
                getDialog().setCanceledOnTouchOutside(true);
            }
            int layoutId = R.layout.view_custom_update_dialog;
            // Inflation is routed through the layout inflater aspect.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(inflateJoinPoint, this, inflater,
                    new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), container, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            // Holds the same values as the join point, plus this dialog and the join point, in the
            // order UpdateDialogInflateClosure reads.
            Object[] state = {this, inflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), container, org.aspectj.runtime.internal.Conversions.booleanObject(false), point};
            // attachToRoot is false, so the inflated view is returned without being added to
            // container.
            return (View) inflaterAspect.aroundInflate(new UpdateDialogInflateClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            // Throws the caught Throwable unchanged through the unchecked cast in rethrow$.
            throw rethrow$(thrown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Published on every destroy, however the dialog was closed.
        EventManager.getInstance().publishEvent(new EventManager.Event2("final_dialog_dismiss"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is nothing to size when the fragment has no dialog or the dialog has no window.
        if(getDialog()==null||getDialog().getWindow()==null){
            return;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the content.
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.host_transparent);
    }

    /**
     * Target of UpdateDialogInflateClosure. The dialog and join point arguments are not used here.
     */
    static final View inflateLayout(UpdateManagerDialog dialog, LayoutInflater inflater, int layoutId, ViewGroup root,
            boolean attachToRoot, JoinPoint point) {
        return inflater.inflate(layoutId, root, attachToRoot);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        updateClickListener = listener;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface OnUpdateClickListener {
        void onUpdateClick();
    }
}

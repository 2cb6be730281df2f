/*
 * Dialog that collects a URL and hands it to an ILinkPanel. onCreateView drops the dialog title
 * and inflates the link layout through LayoutInflaterAspect, with InflateLinkViewClosure calling
 * inflateLinkView. It then wires the close, confirm and clear buttons and a text watcher, and
 * posts a task that focuses the input and shows the keyboard. The listeners share this dialog and
 * read editLinkPanel at click time. setEditLinkPanel must run before a confirm or close click for
 * the link to reach a panel, since both skip the panel when it is null.
 */
package com.ximalaya.ting.android.dynamic.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;

import org.aspectj.lang.JoinPoint;

public class AddHttpLinkDialog extends BaseDialogFragment {
    boolean canInsertLink;
    /**
     * Receives the entered URL and the close request; null until setEditLinkPanel runs, and both
     * ClearLinkClickListener and SubmitLinkClickListener check it for null before use.
     */
    ILinkPanel editLinkPanel;

    public interface ILinkPanel {
        void createLink(String url);

        void closeLinkPanel();
    }

    /**
     * Describes a call to LayoutInflater.inflate(int, ViewGroup, boolean); built once when the
     * class loads and reused by every onCreateView.
     */
    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddHttpLinkDialog.java", AddHttpLinkDialog.class);
        inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 45);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Window features must be requested before the dialog's content is set, so this comes
            // before the view is inflated and returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflatePoint, this, inflater, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(R.layout.dynamic_input_link), container, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
            LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] objArr = {this, inflater, org.aspectj.runtime.internal.Conversions.intObject(R.layout.dynamic_input_link), container, org.aspectj.runtime.internal.Conversions.booleanObject(false), joinPoint};
            // attachToRoot is false, so the returned view is the layout root itself and is not
            // added to the container here.
            View view = (View) layoutInflaterAspect.aroundInflate(new InflateLinkViewClosure(objArr).linkClosureAndJoinPoint(4112));
            EditText editText = (EditText) view.findViewById(R.id.dynamic_et_link);
            ImageView close = (ImageView) view.findViewById(R.id.dynamic_iv_link_close);
            close.setOnClickListener(new ClearLinkClickListener(this, editText));
            TextView confirm = (TextView) view.findViewById(R.id.dynamic_tv_link_confirm);
            // The close button is looked up first because the confirm listener holds it and clicks
            // it after a submit, which clears the input and dismisses the dialog.
            confirm.setOnClickListener(new SubmitLinkClickListener(this, editText, close));
            ImageView clear = (ImageView) view.findViewById(R.id.dynamic_iv_link_clear);
            editText.addTextChangedListener(new LinkInputWatcher(this, clear, confirm, editText));
            clear.setOnClickListener(new ClearTextClickListener(this, editText));
            // Posting defers focusing and the keyboard request until after this method has
            // returned the view.
            editText.post(new FocusInputRunnable(this, editText));
            return view;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final View inflateLinkView(AddHttpLinkDialog addHttpLinkDialog, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint j) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    public void setEditLinkPanel(ILinkPanel linkPanel) {
        editLinkPanel = linkPanel;
    }

    // Rethrows checked throwables from the aspects without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * A fixed-width dialog that shows an unbind message and closes when its close icon or button is
 * tapped. newInstance stores the message and a code in the arguments. onCreateView inflates the
 * layout through LayoutInflaterAspect and a CreateViewClosure, and onActivityCreated then reads
 * the arguments and binds the views. Taps pass through an AspectJ join point, PluginAgent and
 * LambdaViewClickAspectJ to a DialogClickClosure that calls handleClick. Both join point
 * descriptors are filled once by the static block.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UnBindMessageDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "UnBindMessageDialog";
    private static JoinPoint.StaticPart joinPointInflate = null;
    private static JoinPoint.StaticPart joinPointOnClick = null;

    /**
     * Values go into the arguments Bundle under the keys msg and code, and readArguments reads
     * them back under the same keys.
     */
    public static UnBindMessageDialog newInstance(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("code", code);
        UnBindMessageDialog dialog = new UnBindMessageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private ImageView closeIcon;
    private ImageView titleImage;
    private TextView titleText;
    private Button confirmButton;
    private int code;
    private String message;

    private void bindViews() {
        this.closeIcon = (ImageView) this.findViewById(R.id.main_iv_close);
        this.titleImage = (ImageView) this.findViewById(R.id.main_iv_title);
        this.titleText = (TextView) this.findViewById(R.id.main_dialog_unbind_title);
        this.confirmButton = (Button) this.findViewById(R.id.main_btn);
        this.closeIcon.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.setMessage(this.message);
        AutoTraceHelper.bindData((View) this.closeIcon, (Object) "");
        AutoTraceHelper.bindData((View) this.confirmButton, (Object) "");
    }

    private void readArguments() {
        // Without arguments, code stays 0 and message stays null.
        if(this.getArguments() == null) {
            return;
        }

        this.code = this.getArguments().getInt("code");
        this.message = this.getArguments().getString("msg");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Not cancelable, so the back key cannot close it. The close icon and button, through
        // handleClick, are what dismiss it.
        this.setCancelable(false);
        // A dialog created without newInstance has no arguments, so it is dismissed at once
        // instead of binding views.
        if(this.getArguments() == null) {
            this.dismiss();
        } else {
            // readArguments must come first, because bindViews calls setMessage with the message
            // it stores.
            this.readArguments();
            this.bindViews();
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        try {
            // The dialog is both this and target of the join point, and v is its recorded
            // argument.
            JoinPoint point = Factory.makeJP(joinPointOnClick, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new DialogClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before anything is inflated, since Android accepts
        // window features only before content is added.
        try {
            // 获取Dialog的window实体
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            int layoutId = R.layout.main_dialog_unbind_new;
            // The window's content view is passed as root with attachToRoot false. It only
            // supplies layout parameters, and the inflated view is returned unattached.
            ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
            JoinPoint point = Factory.makeJP(joinPointInflate, this, inflater, new Object[]{Conversions.intObject(layoutId), content, Conversions.booleanObject(false)});
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] args = {this, inflater, Conversions.intObject(layoutId), content, Conversions.booleanObject(false), point};
            // The closure's state order matches args: dialog, inflater, boxed layout id, root,
            // boxed false flag, join point. CreateViewClosure.run unpacks it into inflateLayout.
            View view = (View) inflaterAspect.aroundInflate(new CreateViewClosure(args).linkClosureAndJoinPoint(4112));

            // 调整宽度。
            window.setLayout(BaseUtil.dp2px(window.getContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window is 280 dp wide (converted by BaseUtil.dp2px) and as tall as its content.
            // The transparent background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return view;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final View inflateLayout(UnBindMessageDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint point) {
        // The dialog and join point parameters go unused; this only forwards to
        // LayoutInflater.inflate.
        return inflater.inflate(resource, root, attachToRoot);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UnBindMessageDialog.java", UnBindMessageDialog.class);
        joinPointInflate = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 52);
        joinPointOnClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.bind.UnBindMessageDialog", "android.view.View", "v", "", "void"), 102);
    }

    private void setMessage(String text) {
        // The null check skips setting text when the title view was not found.
        if(this.titleText != null) {
            this.titleText.setText(text);
        }
    }

    static final void handleClick(UnBindMessageDialog dialog, View v, JoinPoint point) {
        // Any other view id is ignored.
        if(v.getId() == R.id.main_iv_close || v.getId() == R.id.main_btn) {
            dialog.dismiss();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

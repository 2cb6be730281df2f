/*
 * Shows a full-width list dialog anchored to the bottom of the screen. Its rows come from JSON
 * objects, each giving text, an id kept as the title view's tag, and an optional icon and text
 * color. Callers set the title, items, callback, cancel-button text and cancel flag through
 * chaining setters before the dialog is shown. onCreate sets up the window and then initUi reads
 * that stored state, so setItems must run before show. Each row is inflated by the inner adapter
 * through LayoutInflaterAspect, and the row-click and cancel listeners are each given this dialog.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class ActionSheetDialog extends XmBaseDialog {
    private String title;
    boolean cancelable;
    /**
     * Holds a copy made by setItems, and its size becomes the adapter's row count.
     */
    private List<JSONObject> items;
    BaseJsSdkAction.ActionCallback callback;
    /**
     * Text for the cancel button; while it is null or empty, the button keeps the text from its
     * layout.
     */
    private String content;

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * getCount returns the count passed in rather than data.size(), so that count must not exceed
     * the list size, or getView's data.get(position) throws IndexOutOfBoundsException.
     */
    class ActionSheetAdapter extends BaseAdapter {
        /**
         * These join-point descriptors are built once, when the class loads, and are handed to the
         * aspects on every inflate or caught color error.
         */
        private static JoinPoint.StaticPart inflateStaticPart = null;
        private static JoinPoint.StaticPart printStackTraceStaticPart = null;
        private int count = 0;
        private List<JSONObject> data = null;
        private LayoutInflater inflater = null;

        static {
            initStaticParts();
        }

        public ActionSheetAdapter(int count, List<JSONObject> data, LayoutInflater inflater) {
            this.count = count;
            this.data = data;
            this.inflater = inflater;
        }

        private static void initStaticParts() {
            Factory factory = new Factory("JsSdkActionSheetDialog.java", ActionSheetAdapter.class);
            inflateStaticPart = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                    "resource:root", "", "android.view.View"), 195);
            printStackTraceStaticPart = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 210);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            // No item object or distinct id is exposed; the row's id is carried instead as the tag
            // on its title TextView, set in getView.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row, and convertView is returned unchanged only when
            // inflater is null.
            try {
                View view = convertView;
                if (inflater != null) {
                    int layoutId = R.layout.host_component_actionsheet_item;
                    // The receiver, inflater, layout id and a null root are packed into a join
                    // point and a closure, so that LayoutInflaterAspect.aroundInflate can wrap the
                    // inflate call.
                    JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                            Conversions.intObject(layoutId), null);
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                    Object[] state = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
                    view = (View) aspect.aroundInflate(new CreateSheetItemViewClosure(state).linkClosureAndJoinPoint(4112));
                    TextView title = view.findViewById(R.id.host_tv_title);
                    ImageView icon = view.findViewById(R.id.iv_icon);
                    // optString returns an empty string when the key is missing, so a row with no
                    // icon hides its icon view.
                    String iconUrl = data.get(position).optString("icon");
                    if (!TextUtils.isEmpty(iconUrl)) {
                        loadIcon(icon, iconUrl);
                    } else {
                        icon.setVisibility(View.GONE);
                    }

                    // The value goes through Color.parseColor, so for example "#FF0000" or "red"
                    // works, while a bad string throws an exception that is caught below, leaving
                    // the layout's default text color.
                    String color = data.get(position).optString("color");
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            title.setTextColor(Color.parseColor(color));
                        } catch (Exception e) {
                            // The stack trace is printed, and RemoteLogAspect's after-advice sits
                            // in finally, so it still runs if printing throws.
                            JoinPoint logJoinPoint = Factory.makeJP(printStackTraceStaticPart, this, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                RemoteLogAspect.aspectOf().afterPrintStackTrace(logJoinPoint);
                            }
                        }
                    }

                    title.setText(data.get(position).optString("text"));
                    // The item id rides on the title view as its tag, which is the only place this
                    // adapter keeps it.
                    title.setTag(data.get(position).optString("id"));
                }
                return view;
            } catch (Throwable throwable) {
                // Any throwable, including the Throwable declared by aroundInflate, leaves getView
                // unwrapped.
                throw sneakyThrow(throwable);
            }
        }

        static final View inflateView(ActionSheetAdapter adapter, LayoutInflater inflater, int layoutId,
                ViewGroup root, JoinPoint joinPoint) {
            // With the null root that getView passes, inflate returns the layout's own root view,
            // not attached to any parent.
            return inflater.inflate(layoutId, root);
        }

        // Rethrows a checked throwable from the woven advice without wrapping it.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private void initUi() {
        // items must already be set: items.size() is read without a null check.
        ListView lvContent = (ListView) findViewById(R.id.lv_content_base_dialog);
        TextView tvCancel = (TextView) findViewById(R.id.tv_edit_dialog);
        TextView tvTitle = (TextView) findViewById(R.id.title);

        if (!TextUtils.isEmpty(content)) {
            tvCancel.setText(content);
        }


        // The title view is made visible only for a non-empty title, and otherwise keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing items.size() keeps the adapter's fixed count matched to the list it indexes.
        ActionSheetAdapter adapter = new ActionSheetAdapter(items.size(), items, inflater);
        lvContent.setAdapter(adapter);

        lvContent.setOnItemClickListener(new SheetItemClickListener(this));

        tvCancel.setOnClickListener(new SheetCancelClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_actionsheet_dialog);

        // Full width, bottom gravity and the slide-from-bottom animation make the window behave as
        // a bottom sheet.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);

        // initUi runs last because its findViewById calls need the content view set above.
        initUi();
    }

    /**
     * Overloads Dialog.setTitle(CharSequence), but this version only stores the text for initUi's
     * own title view and returns the dialog for chaining.
     */
    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Copies the caller's list, so later changes to it do not alter the rows; a null list throws a
     * checked Exception after items has already been reset to an empty list.
     */
    public ActionSheetDialog setItems(List<JSONObject> items) throws Exception {
        this.items = new ArrayList<>();
        if (items == null) {
            throw new Exception("empty data");
        }

        this.items.addAll(items);
        return this;
    }

    public ActionSheetDialog setCallback(BaseJsSdkAction.ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Only stores the flag; it does not call Dialog.setCancelable.
     */
    public ActionSheetDialog setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheetDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 加载图标
     */
    private void loadIcon(ImageView imageView, String icon) {
        // A value starting with "http" is loaded through ImageManager into a 30dp square with a
        // default placeholder, while any other value, such as a name like ic_share, is resolved as
        // a drawable resource by HybridEnv.getResourceId.
        if (TextUtils.isEmpty(icon)) {
            return;
        }

        if (icon.startsWith("http") || icon.startsWith("https")) {
            ImageManager.from(getContext()).displayImage(imageView, icon, R.drawable.host_image_default_145,
                    BaseUtil.dp2px(getContext(), 30.0F),
                    BaseUtil.dp2px(getContext(), 30.0F));
        } else {
            imageView.setImageResource(HybridEnv.getResourceId(icon, "drawable"));
        }
    }
}

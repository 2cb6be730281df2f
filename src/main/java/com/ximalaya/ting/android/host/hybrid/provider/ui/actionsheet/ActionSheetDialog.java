/*
 * Shows a full-width list dialog at the bottom of the screen, built from a string map; tapping a
 * row reports that row's value through a JS SDK callback and closes the dialog. Callers chain
 * setData and setCallback, then show the dialog, and onCreate builds the window and calls initUi
 * to wire the list. The adapter inflates each row through LayoutInflaterAspect's around advice,
 * and ActionSheetInflateClosure calls back into the static inflate method. Row clicks go to
 * ItemClickListener and the dismiss view to DismissClickListener, and both reach back into the
 * dialog's package-private callback field.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ActionSheetDialog extends XmBaseDialog {

    /**
     * Package-private so ItemClickListener can read it; it may stay null, and then a row tap only
     * dismisses.
     */
    BaseJsSdkAction.ActionCallback callback;
    /**
     * Built by setData; each pair holds the map key as the row label and the map value as the id
     * reported on tap.
     */
    private List<Pair<String, String>> items;

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs from onCreate and reads items.size(), so setData must have been called before the
     * dialog is first shown or this fails on a null list.
     */
    private void initUi() {

        final ListView listView = findViewById(R.id.lv_content_base_dialog);
        final View dismiss = findViewById(R.id.tv_edit_dialog);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The row count and list are fixed here; a later setData assigns a new list that this
        // adapter never sees.
        listView.setAdapter(new ActionSheetAdapter(items.size(), items, inflater));
        listView.setOnItemClickListener(new ItemClickListener(this));
        dismiss.setOnClickListener(new DismissClickListener(this));
        AutoTraceHelper.bindData(dismiss, (Object) "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_actionsheet_dialog);

        Window window = getWindow();
        //set dialog width to 100% of the screen width
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width plus bottom gravity keeps the dialog along the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.ComponentPopupWindowAnimation);

        initUi();
    }


    /**
     * Rows follow the map's own iteration order, so a LinkedHashMap gives rows in insertion order.
     * On null input items is still reset to an empty list before the exception is thrown.
     */
    public ActionSheetDialog setData(Map<String, String> itemsHolder) throws Exception {

        items = new ArrayList<>();
        if (itemsHolder == null) {
            throw new Exception("empty data");
        }
        for (Map.Entry<String, String> entry : itemsHolder.entrySet()) {
            items.add(new Pair<>(entry.getKey(), entry.getValue()));
        }

        return this;
    }

    public ActionSheetDialog setCallback(BaseJsSdkAction.ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * getItem and getItemId return fixed values, so a row's data reaches the click handler only
     * through the tag on its title view.
     */
    class ActionSheetAdapter extends BaseAdapter {

        private int count = 0;
        private List<Pair<String, String>> items = null;
        private LayoutInflater inflater = null;

        public ActionSheetAdapter(int count, List<Pair<String, String>> items, LayoutInflater inflater) {
            this.count = count;
            this.items = items;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a new row for every position, ignoring the passed-in view, by handing the
         * aspect a closure whose state holds the adapter, inflater, boxed layout id, null root and
         * join point in the slot order its run method unpacks. The title shows pair.first and its
         * tag stores pair.second. With a null inflater the incoming view is returned unchanged.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try {
                if (inflater != null) {
                    int resource = R.layout.component_actionsheet_item;
                    JoinPoint joinPoint = Factory.makeJP(staticPart, this, inflater, Conversions.intObject(resource), null);
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                    view = (View) aspect.aroundInflate(new ActionSheetInflateClosure(
                            new Object[]{this, inflater, Conversions.intObject(resource), null, joinPoint})
                            .linkClosureAndJoinPoint(4112));
                    TextView tvTitle = view.findViewById(R.id.host_tv_title);
                    tvTitle.setText(items.get(i).first);
                    tvTitle.setTag(items.get(i).second);
                }

                return view;
            } catch (Throwable throwable) {
                // Rethrows the original Throwable as is, checked or not, instead of wrapping it.
                throw sneakyThrow(throwable);
            }
        }

        private static void initStaticPart() {
            Factory factory = new Factory("ActionSheetDialog.java", ActionSheetAdapter.class);
            staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",
                    "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                    "android.view.View"), 143);
        }

        /**
         * Reached through ActionSheetInflateClosure; with a null root the row comes back
         * unattached, ready for the ListView to add.
         */
        static final View inflate(ActionSheetAdapter mAdapter, LayoutInflater mInflater, int resource, ViewGroup root, JoinPoint joinPoint) {
            return mInflater.inflate(resource, root);
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * This null initializer runs before the static block below because it comes first in the
         * text; putting the block above it would leave staticPart null.
         */
        private static JoinPoint.StaticPart staticPart = null;

        static {
            initStaticPart();
        }
    }
}

/*
 * Grid adapter for the kits of one group. Each row per KitItem shows the kit's name and a more
 * icon, and a RegressionCheckAction kit also gets a regression auto-check box. Clicking any other
 * kit opens DebugToolsFloatPage and enables the kit. Checking the box with no test user ops id
 * leads to bindAutoCheck, which hides the kit float page and asks XMTraceApi for a check.
 * RecheckCallback and ValidateResultRunnable carry the result back onto the main-thread handler,
 * and a failure leads to showKitPanel.
 */
package com.galnevex.kshdebug.ui.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.galnevex.kshdebug.action.errortips.RegressionCheckAction;
import com.galnevex.kshdebug.action.errortips.ErrorTipsFloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.widget.recyclerview.BaseAdapter;
import com.galnevex.kshdebug.ui.widget.recyclerview.BaseViewHolder;
import com.galnevex.kshdebug.ui.DebugToolsFloatPage;

import org.aspectj.lang.JoinPoint;

public class KitAdapter extends BaseAdapter<BaseViewHolder<KitItem>, KitItem> {
    /**
     * Static description of the row inflate call, built once by the static block.
     */
    private static JoinPoint.StaticPart kitPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory pointFactory = new org.aspectj.runtime.reflect.Factory("KitAdapter.java", KitAdapter.class);
        kitPoint = pointFactory.makeSJP("method-call",
                pointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"),
                46);
    }

    /**
     * Handler on the main looper. Check results and the delayed panel show are posted here so that
     * their view changes run on the main thread.
     */
    Handler handler;

    public KitAdapter(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected BaseViewHolder<KitItem> createViewHolder(View view, int viewType) {
        return new KitViewHolder(view);
    }

    @Override
    protected View createItemView(LayoutInflater context, ViewGroup parent, int viewType) {
        try {
            // Inflated with attachToRoot false, because RecyclerView adds item views to the parent
            // itself. KitItemClosure carries the arguments so the advice can proceed into
            // inflateKitItem.
            int layoutId = R.layout.dk_item_kit;
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(kitPoint, this, context, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
            return (View) LayoutInflaterAspect.getInstance().aroundInflate(new KitItemClosure(new Object[]{this, context, org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false), joinPoint}).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final View inflateKitItem(KitAdapter kitAdapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class KitViewHolder extends BaseViewHolder<KitItem> {
        /**
         * Outer adapter, read by AutoCheckListener to start a check from this row.
         */
        final KitAdapter adapter = KitAdapter.this;
        private ImageView iconView;
        private TextView descView;
        /**
         * Package-private so that AutoCheckListener and bindAutoCheck can update it together with
         * autoCheckBox.
         */
        TextView nameView;
        private ImageView moreView;
        CheckBox autoCheckBox;

        public KitViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            iconView = (ImageView) findViewById(R.id.icon);
            nameView = (TextView) findViewById(R.id.name);
            descView = (TextView) findViewById(R.id.des);
            moreView = (ImageView) findViewById(R.id.ivMore);
            autoCheckBox = (CheckBox) findViewById(R.id.dk_switch_ksh_auto_check);
        }

        @Override
        public void bindData(KitItem data) {
            moreView.setVisibility(data.showMore ? View.VISIBLE : View.GONE);
            nameView.setText(data.kit.getName());
            // The stored flag is shown, but a checked flag without a test user ops id is shown as
            // unchecked. When an id exists, the name is replaced by a fixed prefix plus the id.
            if (data.kit instanceof RegressionCheckAction) {
                autoCheckBox.setVisibility(View.VISIBLE);
                boolean isChecked = XMTraceApi.getInstance().isRegressionTestCheck();
                autoCheckBox.setChecked(isChecked);
                if (isChecked) {
                    String userOptsId = XMTraceApi.getInstance().getTestUserOpsId();
                    if (userOptsId == null) {
                        autoCheckBox.setChecked(false);
                    } else {
                        nameView.setText("回归校验：" + userOptsId);
                    }
                }
                // The new listener is attached only after the initial state is applied, so that
                // state does not reach it.
                autoCheckBox.setOnCheckedChangeListener(new AutoCheckListener(this));
            } else {
                autoCheckBox.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onItemClick(View view, KitItem data) {
            super.onItemClick(view, data);
            // Regression rows react only through their check box; clicking the row does nothing
            // beyond the base handling.
            if (data.kit instanceof RegressionCheckAction) {
                return;
            }
            PageManager.getInstance().showPage(DebugToolsFloatPage.class);
            data.kit.onEnable(getContext());
        }
    }

    /**
     * Does nothing when the kit float page is not registered or has no view, which leaves the box
     * checked. Otherwise the page stays hidden until ValidateResultRunnable shows it again with
     * the result.
     */
    void bindAutoCheck(CheckBox checkBox, TextView resultView) {
        FloatPage page = PageManager.getInstance().getPage("page_kit_float");
        if (page != null && page.getView() != null) {
            page.getView().setVisibility(View.GONE);
            XMTraceApi.getInstance().requestCheckOps(new RecheckCallback(this, page, checkBox, resultView));
        }
    }

    /**
     * Shows ErrorTipsFloatPage now, then again 3000 ms later through ShowFloatPageRunnable on the
     * main handler.
     */
    final void showKitPanel() {
        FloatPageRequest request = new FloatPageRequest(ErrorTipsFloatPage.class);
        PageManager.getInstance().showPage(request);
        handler.postDelayed(new ShowFloatPageRunnable(this), 3000);
    }
}

/*
 * Backs the recharge grid with a list of XiDiamond packages and renders two row kinds: fixed
 * packages and one custom-amount row whose product id is "no_product". Selection state lives on
 * the XiDiamond items, so setSelectedPosition and getSelectedDiamond work on the shared list and
 * then rebind the rows. Layout inflation goes through LayoutInflaterAspect using the static join
 * point parts and the Recharge*InflateClosure classes, which call back into inflateDiamondLayout
 * or inflateOtherLayout. In the custom row, a CustomRechargeWatcher parses the typed "…喜钻" text,
 * writes the amount back into that row's XiDiamond, and notifies the hint TextView and the
 * adapter-level change callback.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.pay.model.XiDiamond;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 充值控件适配器
 */
public class RechargeAdapter extends BaseAdapter {

    /**
     * Row type values must stay in the range 0 to getViewTypeCount()-1, which is 0..1, for
     * ListView recycling to work.
     */
    private static final int VIEW_TYPE_DIAMOND = 0;
    private static final int VIEW_TYPE_OTHER = 1;
    private static JoinPoint.StaticPart inflateDiamondPart;
    private static JoinPoint.StaticPart inflateOtherPart;
    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference, not copied, so selection and amount changes made
     * here are visible to the caller.
     */
    private List<XiDiamond> diamonds;
    private Context context;

    /**
     * Read only when a custom row is bound, so it must be set before the grid draws to reach that
     * row's watcher.
     */
    private ICustomRechargeChangeCallback changeCallback;

    static {
        // Both join point parts must exist before the first getView, which builds join points from
        // them.
        initStaticParts();
    }

    public RechargeAdapter(Context context, List<XiDiamond> diamonds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.diamonds = diamonds;
    }

    // join point descriptions for the woven inflate calls
    private static void initStaticParts() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RechargeAdapter.java", RechargeAdapter.class);
        inflateDiamondPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 84);
        inflateOtherPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 120);
    }

    @Override
    public int getCount() {
        return diamonds.size();
    }

    @Override
    public XiDiamond getItem(int position) {
        return diamonds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item whose product id is exactly "no_product" gets the editable custom-amount
        // layout; all others get the fixed package layout.
        if (TextUtils.equals("no_product", getItem(position).getProductId())){
            return VIEW_TYPE_OTHER;
        }else {
            return VIEW_TYPE_DIAMOND;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        XiDiamond di = getItem(position);
        switch (viewType) {
            case VIEW_TYPE_DIAMOND:
                // Inflates only when nothing is recycled. Because there are two view types, a
                // recycled convertView is always of this row's layout.
                if (convertView == null) {
                    LayoutInflater layoutInflater = this.inflater;
                    int resource = R.layout.main_item_recharge_diamond;
                    // Instead of calling inflate directly, this packs the arguments into a closure
                    // and hands it to the aspect, which ends in inflateDiamondLayout with
                    // attachToRoot false.
                    JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(inflateDiamondPart, this, layoutInflater,
                            new Object[]{org.aspectj.runtime.internal.Conversions.intObject(resource), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                    Object[] args = {this, layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(resource), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false),
                            point};
                    convertView = (View) aspect.inflate(new RechargeDiamondInflateClosure(args).linkClosureAndJoinPoint(4112));
                }
                convertView.findViewById(R.id.main_diamond_item).setSelected(di.isSelect());
                TextView tvXiDiamond = convertView.findViewById(R.id.main_tv_xiDiamond);
                // formatAmount drops a zero fraction, so 100.0 shows as "100喜钻" while 6.5 shows as
                // "6.5元".
                tvXiDiamond.setText(formatAmount(di.getXiBeanAmount()) + "喜钻");
                TextView tvRmb = convertView.findViewById(R.id.main_tv_rmb);
                tvRmb.setText(formatAmount(di.getAmount()) + "元");
                TextView tvGift = convertView.findViewById(R.id.main_recharge_diamond_gift);
                // INVISIBLE rather than GONE keeps the gift label's space, so rows with and
                // without a gift stay the same size.
                if (di.getGiftXiBeanAmount() == 0){
                    tvGift.setVisibility(View.INVISIBLE);
                }else {
                    tvGift.setVisibility(View.VISIBLE);
                    tvGift.setText("送" + di.getGiftXiBeanAmount());
                }
                if (di.isSelect()) {
                    tvRmb.setTextColor(Color.BLACK);
                } else {
                    tvRmb.setTextColor(AppColors.STEEL_GREY);
                }

                ViewGroup tvSelectIcon = convertView.findViewById(R.id.main_tv_select_icon_layout);
                // The background is built once per view. Recycled views keep it, so rebinding does
                // not allocate a new drawable each time.
                if (tvSelectIcon.getBackground() == null){
                    int radius = BaseUtil.dp2px(convertView.getContext(), 5);
                    tvSelectIcon.setBackground(DrawableUtil.newShapeBuilder()
                            .setCornerRadii(radius, 0, 0, radius)
                            .setSolidColor(Color.parseColor("#00c6ce"))
                            .build());
                }
                if (di.isSelect()) {
                    tvSelectIcon.setVisibility(View.VISIBLE);
                } else {
                    tvSelectIcon.setVisibility(View.INVISIBLE);
                }
                break;
            case VIEW_TYPE_OTHER:
                if (convertView == null) {
                    LayoutInflater layoutInflater = this.inflater;
                    int resource = R.layout.main_item_recharge_other;
                    JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(inflateOtherPart, this, layoutInflater,
                            new Object[]{org.aspectj.runtime.internal.Conversions.intObject(resource), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                    Object[] args = {this, layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(resource), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false),
                            point};
                    convertView = (View) aspect.inflate(new RechargeOtherInflateClosure(args).linkClosureAndJoinPoint(4112));
                }
                convertView.findViewById(R.id.main_diamond_item).setSelected(di.isSelect());
                TextView tvOtherMoney = convertView.findViewById(R.id.main_tv_other_money);
                final TextView tvXicoinHint = convertView.findViewById(R.id.main_tv_xicoin_hint);

                final EditTextListenerSelection etMoney = convertView.findViewById(R.id.main_et_input_money);
                etMoney.setFocusable(true);
                etMoney.setFocusableInTouchMode(true);
                // The previous watcher is kept in the EditText's tag. It must be removed, or a
                // recycled row would keep updating an old XiDiamond and fire duplicate callbacks.
                Object oldWatcher = etMoney.getTag(R.id.main_et_input_money);
                if (oldWatcher instanceof TextWatcher) {
                    etMoney.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // A fresh watcher is bound to this row's item. A null changeCallback is skipped by
                // addCallback, so only the hint is updated then.
                CustomRechargeWatcher crWatcher = new CustomRechargeWatcher(di);
                crWatcher.addCallback(new CustomRechargeTextCallback(tvXicoinHint));
                crWatcher.addCallback(changeCallback);
                etMoney.addTextChangedListener(crWatcher);
                etMoney.setTag(R.id.main_et_input_money, crWatcher);

                // Keeps the caret before the last two characters, which hold the two-character 喜钻
                // suffix that the watcher strips.
                etMoney.setListener(new RechargeSelectionListener(this, etMoney));
                // A selected custom row shows the input, focuses it and watches the keyboard
                // layout. Deselecting hides the keyboard before clearing focus and hiding the
                // field.
                if (di.isSelect()) {
                    tvOtherMoney.setVisibility(View.GONE);
                    etMoney.setVisibility(View.VISIBLE);
                    etMoney.requestFocus();
                    RechargeDiamondSubFragment.watchKeyboardLayout(etMoney);
                    tvXicoinHint.setVisibility(View.VISIBLE);
                } else {
                    tvOtherMoney.setVisibility(View.VISIBLE);
                    RechargeDiamondSubFragment.hideKeyboard(etMoney);
                    etMoney.clearFocus();
                    etMoney.setVisibility(View.GONE);
                    tvXicoinHint.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Final target of RechargeDiamondInflateClosure. The adapter and join point arguments are not
     * read; only the inflater call matters.
     */
    static final View inflateDiamondLayout(RechargeAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
            boolean attachToRoot, JoinPoint point) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Final target of RechargeOtherInflateClosure, with the same unused adapter and join point
     * arguments.
     */
    static final View inflateOtherLayout(RechargeAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
            boolean attachToRoot, JoinPoint point) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * The double is truncated to int and compared. If nothing was lost, the integer text is used,
     * so 5.0 gives "5" and 5.5 gives "5.5".
     */
    private String formatAmount(double xiDiamond) {
        int num = (int) xiDiamond;
        if (xiDiamond > (double) num) {
            return xiDiamond + "";
        } else {
            return num + "";
        }
    }

    /**
     * Turns the custom-amount text into diamond and RMB amounts at a rate of ten diamonds per
     * yuan, and stores both on the bound XiDiamond.
     */
    static class CustomRechargeWatcher implements TextWatcher {
        private static JoinPoint.StaticPart printStackTracePart;
        private XiDiamond diamond;

        static {
            initStaticParts();
        }

        public CustomRechargeWatcher(XiDiamond diamond) {

            this.diamond = diamond;
        }

        // join point description for the woven printStackTrace call
        private static void initStaticParts() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RechargeAdapter.java", CustomRechargeWatcher.class);
            printStackTracePart = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 241);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that starts with "0" is ignored here. afterTextChanged deletes that zero, and
            // the edit fires this method again with the shortened text.
            if (s.toString().startsWith("0")) {
                return;
            }
            double amount = 0.0, xiDiamond = 0.0;
            String num = null;
            // Only text containing 喜钻 is parsed. Otherwise num stays null and both amounts are
            // stored and reported as 0.
            if (s.toString().contains("喜钻")) {
                num = s.toString().replace("喜钻", "");
            }
            try {
                // Resetting before parsing means a failed Double.valueOf leaves xiDiamond at 0, so
                // the callbacks below receive zeros.
                xiDiamond = 0.0;
                if (num != null) {
                    xiDiamond = Double.valueOf(num.trim());
                }
                // Example: "50喜钻" parses to 50.0, giving amount 5.0.
                amount = xiDiamond / 10;
                diamond.setXiBeanAmount(xiDiamond);
                diamond.setAmount(amount);
            } catch (NumberFormatException e) {
                diamond.setXiBeanAmount(0.0);
                diamond.setAmount(0.0);
                // printStackTrace runs inside try/finally so LogAspect.afterPrintStackTrace is
                // always called with this join point.
                JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
            // Callbacks are notified after every parse, including failed or empty input, so
            // listeners also see resets to zero.
            if (callbacks != null && callbacks.size() > 0) {
                for (ICustomRechargeChangeCallback callback : callbacks) {
                    callback.onCustomRechargeChanged(xiDiamond, amount);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes one leading zero per pass. The deletion re-fires the watchers, so "007"
            // becomes "07" and then "7".
            if (s.toString().startsWith("0")) {
                s.delete(0, 1);
            }
        }

        /**
         * Created lazily by addCallback and null until the first call.
         */
        private List<ICustomRechargeChangeCallback> callbacks;

        public void addCallback(ICustomRechargeChangeCallback callback) {
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            // Null callbacks are dropped, but the list is still created.
            if (callback != null) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Returns the first selected item in list order, or null when the list is null, empty or has
     * no selection.
     */
    public XiDiamond getSelectedDiamond() {
        if (diamonds != null && diamonds.size() > 0) {
            for (XiDiamond diamond : diamonds) {
                if (diamond.isSelect()) {
                    return diamond;
                }
            }
        }
        return null;
    }

    /**
     * Example: position 2 in a list of four marks only index 2 as selected. An out-of-range
     * position clears every selection. notifyDataSetChanged then rebinds the rows to show the new
     * state.
     */
    public void setSelectedPosition(int position) {
        XiDiamond diamond;
        for (int i = 0; i < diamonds.size(); i++) {
            diamond = diamonds.get(i);
            if (i == position) {
                diamond.setSelect(true);
            } else {
                diamond.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setChangeCallback(ICustomRechargeChangeCallback callback) {
        changeCallback = callback;
    }

    /**
     * An inner class rather than a static one, so it can use the adapter's formatAmount. Example:
     * 55 diamonds with amount 5.5 shows "5.5元".
     */
    public class CustomRechargeTextCallback implements ICustomRechargeChangeCallback {
        private TextView view;

        public CustomRechargeTextCallback(TextView view) {
            this.view = view;
        }

        @Override
        public void onCustomRechargeChanged(double xiDiamond, double amount) {
            view.setText(formatAmount(amount) + "元");
        }
    }

}

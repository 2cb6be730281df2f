/*
 * Runs the diamond recharge page. initUi binds the price grid, the two channel views and the pay
 * button, and loadData asks PayRequests for the wallet balance and the diamond products. Picking a
 * grid item selects it and defaults the channel, and the pay button either creates a diamond order
 * or a channel recharge order, depending on useDiamondPay. Order and payment responses come back
 * through callback objects that receive this fragment; startAppPay records the order numbers they
 * carry. A successful result reported to onFinishCallback shows a success dialog and queries the
 * order status by unifiedOrderNo.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.pay.PayRequests;
import com.ximalaya.ting.android.host.common.pay.model.RechargeXiBeanRnOrder;
import com.ximalaya.ting.android.host.common.pay.model.XiDiamond;
import com.ximalaya.ting.android.host.common.viewutil.ColorConstants;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PayActionHelper;
import com.ximalaya.ting.android.host.manager.pay.PayManager;
import com.ximalaya.ting.android.host.manager.pay.PaySignUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.IThirdPayManager;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeDiamondSubFragment extends TitleBarFragment implements View.OnClickListener, RechargeDiamondInterface.DiamondItemClickListener, IFragmentFinish, Router.IBundleInstallHandler {
    /**
     * Supplies the selected diamond for submitting, the success dialog and onDestroy; it is read
     * without a null check in showPaySuccessDialog and onDestroy.
     */
    RechargeAdapter adapter;
    TextView differenceText;
    TextView statusText;
    TextView refreshText;
    /**
     * Amounts and order numbers below are filled in from the server responses; payOrderNo and
     * unifiedOrderNo are overwritten by each startAppPay call.
     */
    double payAmount;
    Button payButton;
    String payOrderNo;
    String unifiedOrderNo;
    /**
     * When true, onDestroy reports the selected diamond amount to PayManager and as finish data.
     */
    boolean callbackPending = false;
    private double rechargeAmount;
    private TextView agreementText;
    private LinearLayout hintLayout;
    private LinearLayout channelLayout;
    private TextView zhiFuBaoPayView;
    private TextView weiXinPayView;
    private TextView hintText;
    private TextView payCompleteText;
    ViewGroup payButtonLayout;
    protected TextView balanceText;

    GridView moneyGrid;
    private PayActionHelper payActionHelper;
    private LinearLayout noticeLayout;
    private TextView moneyText;
    private XmBaseDialog successDialog;
    /**
     * Sent both as the RN checkout page argument and as a field of the signed unified-order
     * request, so the two must stay in step.
     */
    private static final String businessTypeId = "1228";
    /**
     * onCreate resets this to true, so submitPayment goes through requestDiamondOrder and
     * updatePayChannelVisibility hides the hint and channel rows.
     */
    private boolean useDiamondPay = true;
    private static final String orderFailMsg = "下单失败";
    private static final String payFailMsg = "支付失败";
    private static final String agreementHintText = "支付即代表同意";
    private static final String agreementTitle = "《喜钻充值服务协议》";
    private boolean weixinAvailable;
    /**
     * Must be set before onInstallSuccess runs, because its cashier info is passed to the checkout
     * page.
     */
    RechargeXiBeanRnOrder rnOrder;
    /**
     * Amount from the "difference" argument, already rounded to two decimals by newInstance when
     * positive.
     */
    double difference;
    /**
     * -1 means no channel chosen; selectChannel only ever stores 1 (ZhiFuBao view) or 2 (WeiXin
     * view).
     */
    int selectedChannel = -1;

    /**
     * Static helper that quietly returns when the view, its context or the input method service is
     * missing.
     */
    public static void hideKeyboard(EditText target) {
        if (target == null || target.getContext() == null) return;
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService("input_method");
        if (imm == null) return;
        imm.hideSoftInputFromWindow(target.getWindowToken(), 2);
    }

    /**
     * Enables paying only for a strictly positive custom amount, so zero or negative input keeps
     * the button disabled.
     */
    class CustomRechargeChangeListener implements ICustomRechargeChangeCallback {

        @Override
        public void onCustomRechargeChanged(double customRmb, double customXiBean) {
            payButton.setEnabled(customRmb > 0);
        }
    }

    @Override
    public void onItemClick(XiDiamond xiBean) {

    }

    /**
     * Grid clicks mark the item selected, pick channel 1 if none has been chosen yet, and enable
     * paying only when the item's amount is above zero.
     */
    class RechargeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setSelectedPosition(position);
            if (selectedChannel == -1) {
                selectChannel(1);
            }
            double targetRmb = adapter.getItem(position).getXiBeanAmount();
            payButton.setEnabled(targetRmb > 0);
        }
    }

    /**
     * Does nothing for a null view or one without a context; otherwise the layout listener is
     * attached to the view's tree observer.
     */
    public static void watchKeyboardLayout(final EditText input) {
        if (input == null || input.getContext() == null) {
            return;
        }
        input.getViewTreeObserver().addOnGlobalLayoutListener(new ShowKeyboardOnLayoutListener(input));
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    public RechargeDiamondSubFragment() {
        super(false, null);
    }

    /**
     * Rounds a positive difference half-up to two decimals through BigDecimal, so 3.14159 becomes
     * 3.14; zero or negative values are stored unchanged.
     */
    public static RechargeDiamondSubFragment newInstance(double difference) {
        if (difference > 0) {
            BigDecimal bigDecimal = new BigDecimal(difference);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            difference = bigDecimal.doubleValue();
        }

        Bundle args = new Bundle();
        args.putDouble("difference", difference);
        RechargeDiamondSubFragment fragment = new RechargeDiamondSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_recharge_diamond_sub;
    }

    @Override
    protected String getPageLogicName() {
        return RechargeDiamondSubFragment.class.getSimpleName();
    }

    /**
     * Binds the views and click listeners, shows the loading state and keeps the main content
     * invisible; nothing in this method makes it visible again.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("喜钻充值");
        addRightTextView("账单");
        if (getRightView() instanceof TextView) {
            ((TextView) getRightView()).setTextColor(ColorConstants.TITLE_TEXT_COLOR);
        }
        setTitleBarClickListener(new TitleBarRightClickListener(this));
        moneyGrid = (GridView) findViewById(R.id.main_gv_money_item);
        hintLayout = (LinearLayout) findViewById(R.id.main_ll_recharge_hint_layout);
        channelLayout = (LinearLayout) findViewById(R.id.main_ll_recharge_channel_layout);
        noticeLayout = (LinearLayout) findViewById(R.id.main_ll_recharge_notice_layout);
        zhiFuBaoPayView = (TextView) findViewById(R.id.main_recharge_diamond_pay_ZhiFuBao);
        zhiFuBaoPayView.setOnClickListener(this);
        weiXinPayView = (TextView) findViewById(R.id.main_recharge_diamond_pay_WeiXin);
        weiXinPayView.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.main_recharge_diamond_pay_button);
        payButton.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.main_recharge_diamond_agreement);

        setupRuleText();

        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);

        AutoTraceHelper.bindData(zhiFuBaoPayView, "default", "");
        AutoTraceHelper.bindData(weiXinPayView, "default", "");
        AutoTraceHelper.bindData(payButton, "default", "");

        mTitleBarFragmentRootView.setBackgroundColor(Color.WHITE);

        mMainContentView.setVisibility(View.INVISIBLE);

        payButtonLayout = (ViewGroup) findViewById(R.id.main_recharge_diamond_pay_button_layout);
        balanceText = (TextView) findViewById(R.id.main_recharge_diamond_balance);
    }

    /**
     * Starts the balance and product requests together; their callbacks deliver the results
     * independently.
     */
    @Override
    protected void loadData() {
        loadPayConfig();
        loadRechargeItems();
    }

    /**
     * Dispatches clicks from the channel views, the pay button and the success dialog's refresh
     * and complete views.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_recharge_diamond_pay_ZhiFuBao) {
            if (selectedChannel != 1) {
                selectChannel(1);
            }
        } else if (id == R.id.main_recharge_diamond_pay_WeiXin) {
            // The WeiXin channel cannot be selected when onCreate found no supported "WxPay"
            // action; a toast is shown instead.
            if (!weixinAvailable) {
                CustomToast.showFailToast("请先安装微信APP,以启用微信支付");
                return;
            }
            if (selectedChannel != 2) {
                selectChannel(2);
            }
        } else if (id == R.id.main_recharge_diamond_pay_button) {
            submitPayment();
            new UserTracking("喜钻充值页", "button").setItemId("立即支付").statIting("event", "pageClick");
        } else if (id == R.id.main_tv_refresh) {
            // Refresh re-queries the status of the last recorded unified order.
            queryPayResult(unifiedOrderNo);
        } else if (id == R.id.main_tv_pay_complete) {
            // Complete closes the dialog and finishes the parent fragment when it is a
            // BaseFragment2.
            successDialog.dismiss();
            if (getParentFragment() instanceof BaseFragment2) {
                ((BaseFragment2) getParentFragment()).finish();
            }
        }
    }

    /**
     * Decides WeiXin availability once: a missing pay manager, a missing "WxPay" action or an
     * unsupported action all leave it false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useDiamondPay = true;
        weixinAvailable = true;
        payActionHelper = new PayActionHelper(mActivity, this);
        IThirdPayManager payManager = RouterServiceManager.getInstance().getService(IThirdPayManager.class);
        IPayAction weixinPayAction = payManager == null ? null : payManager.getPayActionForType(mActivity, "WxPay");
        if (weixinPayAction == null || !weixinPayAction.isSupported()) {
            weixinAvailable = false;
        }
        if (getArguments() != null) {
            difference = getArguments().getDouble("difference");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the recharge on teardown only if a callback is pending and the selected diamond
        // has a positive amount.
        if (callbackPending && adapter.getSelectedDiamond().getXiBeanAmount() > 0) {
            PayManager.getInstance().notifyRechargeSuccess(adapter.getSelectedDiamond().getXiBeanAmount());
            setFinishCallBackData(adapter.getSelectedDiamond().getXiBeanAmount());
        }
    }

    /**
     * Expects result[0] to be a JSON string; {"success":true} counts as paid, any other JSON shows
     * the pay failure toast, and unparsable text is only logged.
     */
    @Override
    public void onFinishCallback(Class<?> fragmentClass, int resultCode, Object... result) {
        if (result != null && result[0] != null && (result[0] instanceof String)) {
            String resultString = (String) result[0];
            try {
                JSONObject resultJson = new JSONObject(resultString);
                if (resultJson.optBoolean("success")) {
                    onPaySuccess();
                } else {
                    CustomToast.showFailToast(payFailMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a recorded unified order number there is nothing to query, so neither the dialog nor
     * the status request happens.
     */
    private void onPaySuccess() {
        if (TextUtils.isEmpty(unifiedOrderNo)) {
            return;
        }
        showPaySuccessDialog();
        queryPayResult(unifiedOrderNo);
    }

    /**
     * The listener is removed before falling back so that a later install event cannot reach this
     * fragment again.
     */
    @Override
    public void onInstallError(Throwable t, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        onPayFallback();
    }

    /**
     * Once the bundle is installed, opens the RN checkout page and registers this fragment as its
     * finish callback, so the page's result arrives in onFinishCallback.
     */
    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            //启动收银台页面
            Bundle rnBundleArgs = new Bundle();
            rnBundleArgs.putString("bundle", "commonpayment");
            rnBundleArgs.putString("pageName", "CheckoutCounter");
            rnBundleArgs.putString("businessTypeId", businessTypeId);
            rnBundleArgs.putString("order", rnOrder.getCashierInfo());
            BaseFragment rnFragment = Router.getRNActionRouter().getFragmentAction()
                    .newRNFragment("rn", rnBundleArgs, new RechargeLoadErrorInterceptor(this));
            if (rnFragment != null) {
                if (rnFragment instanceof BaseFragment2) {
                    ((BaseFragment2) rnFragment).setCallbackFinish(this);
                }
                startFragment(rnFragment);
            } else {
                // A null fragment from the router and any exception while building it both take
                // the fallback path.
                onPayFallback();
            }
        } catch (Exception e) {
            onPayFallback();
            e.printStackTrace();
        }
    }

    final void onPayFallback() {

    }

    private void loadRechargeItems() {
        PayRequests.getDiamondProducts(new DiamondListCallBack(RechargeDiamondSubFragment.this));
    }

    private void loadPayConfig() {
        PayRequests.getWalletBalance(new BalanceLoadCallBack(RechargeDiamondSubFragment.this));
    }

    /**
     * Needs loaded items and a selected diamond; the pay button is disabled before the request so
     * repeated taps cannot send duplicate orders.
     */
    private void submitPayment() {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        XiDiamond xiDiamond = adapter.getSelectedDiamond();
        if (xiDiamond == null) {
            return;
        }
        payButton.setEnabled(false);
        long itemId = xiDiamond.getItemId();
        double customRmb = xiDiamond.getXiBeanAmount();
        if (useDiamondPay) {
            requestDiamondOrder(itemId, customRmb);
        } else {
            requestPayOrder(itemId, customRmb);
        }
    }

    /**
     * Turns the agreement title into a clickable, coloured span; the hint text is 7 characters and
     * the title 10, so the span covers indices 7 to 17.
     */
    final void setupAgreementLink() {
        SpannableString ss = new SpannableString(agreementHintText + agreementTitle);
        int indexOfTitle = ss.toString().indexOf(agreementTitle);
        ss.setSpan(new RechargeRuleClickSpan(this), indexOfTitle, indexOfTitle + agreementTitle.length(), 17);
        ss.setSpan(new ForegroundColorSpan(-16744474), indexOfTitle, indexOfTitle + agreementTitle.length(), 17);
        agreementText.setText(ss);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both rows are hidden in diamond mode and shown in channel mode; null rows are skipped.
     */
    final void updatePayChannelVisibility() {
        if (hintLayout != null) {
            hintLayout.setVisibility(useDiamondPay ? View.GONE : View.VISIBLE);
        }
        if (channelLayout != null) {
            channelLayout.setVisibility(useDiamondPay ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds the success dialog from a layout, showing the paid plus gift amount truncated to an
     * int, so 60.0 plus 6.0 shows 66.
     */
    final void showPaySuccessDialog() {
        //noinspection InflateParams
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_layout_pay_success, null, false);
        moneyText = view.findViewById(R.id.main_tv_money);
        int xibean = (int) (adapter.getSelectedDiamond().getXiBeanAmount() + adapter.getSelectedDiamond().getGiftXiBeanAmount());
        moneyText.setText(Html.fromHtml("本次充值金额 <font color=\"#FC5832\">" + xibean + "喜钻</font>"));
        differenceText = view.findViewById(R.id.main_tv_difference);
        statusText = view.findViewById(R.id.main_tv_recharge_status);
        refreshText = view.findViewById(R.id.main_tv_refresh);
        refreshText.setOnClickListener(this);
        payCompleteText = view.findViewById(R.id.main_tv_pay_complete);
        payCompleteText.setOnClickListener(this);
        hintText = view.findViewById(R.id.main_tv_hint);
        hintText = view.findViewById(R.id.main_tv_hint);
        String text = "充值有可能延迟1-5分钟，请尝试刷新，若长时间余额无变化，<u>请反馈给我们</u>";
        hintText.setText(Html.fromHtml(text));
        XiLinkMovementMethod method = XiLinkMovementMethod.getInstance();
        hintText.setMovementMethod(method);
        // All views are bound before these checks, so without an activity or window the dialog is
        // not shown and the method returns early.
        if (mActivity == null) return;
        successDialog = new XmBaseDialog(mActivity);
        // Not cancelable, so the dialog closes only through the complete view handled in onClick.
        successDialog.setCancelable(false);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setDialogId("pay_success");
        Window window = successDialog.getWindow();
        if (window == null) return;
        View rootView = window.getDecorView();
        rootView.setPadding(0, 0, 0, 0);
        window.setContentView(view);
        // Stretches the dialog to the full window width and centres it; the decor padding is
        // cleared first so the content reaches the edges.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        successDialog.show();
        AutoTraceHelper.bindData(refreshText, "default", "");
        AutoTraceHelper.bindData(payCompleteText, "default", "");
    }

    private void requestDiamondOrder(long itemId, double customRmb) {
        // The amount is cast to long, dropping any fraction: 6.9 is sent as 6.
        PayRequests.createXiBeanOrder(itemId, (long) customRmb, new UnifiedOrderCallBack(RechargeDiamondSubFragment.this));
    }

    void queryPayResult(String orderNo) {
        PayRequests.getRechargeDiamondStatus2(orderNo, new OrderStatusCallBack(RechargeDiamondSubFragment.this));
    }

    /**
     * Builds the unified-order submission: order number, business type, current time in
     * milliseconds and a fixed context JSON, then signs the map.
     */
    void requestUnifiedOrder(String identity) {
        Map<String, String> params = new HashMap<>();
        params.put("unifiedOrderNo", identity);
        params.put("businessTypeId", businessTypeId);
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", String.valueOf(timestamp));
        final String context = "{\"merchantId\":\"YOUR_MERCHANT_ID\",\"sourceType\":\"RN\",\"secretVersion\":\"0.8.0\"}";
        params.put("context", context);
        // The signature is computed before "sign" is added, so it covers only the four fields
        // above.
        String sign = PaySignUtil.sign(mContext, params);
        params.put("sign", sign);
        params.remove("signature");
        PayRequests.submitXiBeanOrder(params, new RechargeOrderCallBack(RechargeDiamondSubFragment.this));
    }

    private void requestPayOrder(long itemId, double customRmb) {
        // Unlike the diamond order, this request also carries the selected channel, which may
        // still be -1 if none was chosen.
        PayRequests.rechargeDiamond2(itemId, (long) customRmb, selectedChannel, new RechargeResultCallBack(RechargeDiamondSubFragment.this));
    }

    /**
     * Reads order numbers from either a nested "params" object (merchantOrderNo, unifiedOrderNo)
     * or top-level payOrderNo and unifiedOrderNo, then hands the whole response to the pay helper.
     */
    void startAppPay(JSONObject response) {
        if (response == null || payActionHelper == null) return;
        String tempPayOrderNo = null;
        String tempUnifiedOrderNo = null;
        if (response.has("params")) {
            JSONObject params = response.optJSONObject("params");
            if (params != null) {
                if (params.has("merchantOrderNo")) {
                    tempPayOrderNo = params.optString("merchantOrderNo");
                }
                if (params.has("unifiedOrderNo")) {
                    tempUnifiedOrderNo = params.optString("unifiedOrderNo");
                }
            }
        } else {
            tempPayOrderNo = response.optString("payOrderNo");
            tempUnifiedOrderNo = response.optString("unifiedOrderNo");
        }
        // Both fields are replaced on every call, so a missing key in the nested form leaves them
        // null, and in the top-level form optString leaves them empty.
        payOrderNo = tempPayOrderNo;
        unifiedOrderNo = tempUnifiedOrderNo;
        payActionHelper.appPay(response.toString(), new RechargePayCallBack(RechargeDiamondSubFragment.this));
    }

    /**
     * Keeps the selected state of the two channel views matching selectedChannel; any value other
     * than 1 or 2 changes nothing.
     */
    void selectChannel(int channel) {
        if (channel == 1) {
            selectedChannel = 1;
            zhiFuBaoPayView.setSelected(true);
            weiXinPayView.setSelected(false);
        } else if (channel == 2) {
            selectedChannel = 2;
            zhiFuBaoPayView.setSelected(false);
            weiXinPayView.setSelected(true);
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Pans rather than resizes for the keyboard and keeps it hidden whenever the page resumes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Fills the rule text, colours rule 2 and makes the public account name a span that opens the
     * follow dialog.
     */
    private void setupRuleText() {
        TextView textView = (TextView) findViewById(R.id.main_tv_rule);
        StringBuilder ruleText = new StringBuilder();
        ruleText.append("1、请仔细阅读《喜钻充值服务协议》，如您不同意其中的任何条款，请勿进行充值。\n");
        ruleText.append("2、未成年人请在监护人的明确许可及陪同下进行操作。\n");
        ruleText.append("3、切勿轻信退款、刷单、低价充值或类似的言论，谨防上当受骗。\n");
        ruleText.append("4、苹果公司规定，安卓平台内充值的喜钻不可应用于苹果设备。\n");
        ruleText.append("5、充值后不可提现，如需退款或发生无法充值、充值失败等问题，可关注“示例频道”微信公众号为您一站式解决。也可联系人工客服处理，路径为：账号-我的客服-联系客服。\n");

        String contact1 = "2、未成年人请在监护人的明确许可及陪同下进行操作。\n";
        String OFFICIAL_ACCOUNT_NAME = "示例频道";

        SpannableString spannableString = new SpannableString(ruleText);
        // highlight rule 2 without its "2、" prefix
        int indexContact1 = ruleText.indexOf(contact1);
        // Skips the two-character "2、" prefix: rule 1 is 39 characters, so rule 2 starts at 39 and
        // the span runs from 41 to 65, through its trailing newline.
        int spanStart = indexContact1 + 2;
        int spanEnd = spanStart + contact1.length() - 2;
        spannableString.setSpan(new ForegroundColorSpan(-16744474), spanStart, spanEnd, 17);

        int indexOfficialAccount = ruleText.indexOf(OFFICIAL_ACCOUNT_NAME);
        spannableString.setSpan(new FollowWXDialogSpan(this), indexOfficialAccount, indexOfficialAccount + OFFICIAL_ACCOUNT_NAME.length(), 17);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

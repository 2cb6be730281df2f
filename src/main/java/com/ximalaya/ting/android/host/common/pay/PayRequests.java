/*
 * Static entry points for payment endpoints. Each method builds URL or form parameters and hands
 * them to the inherited baseGetRequest or basePostRequest, together with a parser callback from
 * this package. That callback turns the raw response into the type the caller's IDataCallBack
 * receives. The order-creation and diamond-recharge methods sign their parameters before sending.
 */
package com.ximalaya.ting.android.host.common.pay;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.common.pay.model.RechargeXiBeanRnOrder;
import com.ximalaya.ting.android.host.common.pay.model.WalletBalance;
import com.ximalaya.ting.android.host.common.pay.model.XiDiamond;
import com.ximalaya.ting.android.host.common.pay.model.record.DealRecord;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.pay.PaySignUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayRequests extends CommonRequestM {

    public static void createXiBeanOrder(long itemId, long xibean, IDataCallBack<JSONObject> callback) {
        Map<String, String> map = new ArrayMap<>();
        // An itemId of 0 is left out of the form, so it is neither sent nor covered by the
        // signature.
        if (itemId != 0) {
            map.put("itemId", String.valueOf(itemId));
        }
        map.put("xiBeanAmount", String.valueOf(xibean));

        // The signature is computed over the map before the signature key is added. Any parameter
        // put into the map after this point would be sent without being signed.
        String signature = PaySignUtil.sign(BaseApplication.getMyApplicationContext(), map);
        map.put("signature", signature);

        basePostRequest(UrlConstants.getInstanse().getXiBeanUnifiedOrderNoUrl(), map, callback, new JsonObjectCallBack());
    }

    public static void getDiamondProducts(IDataCallBack<List<XiDiamond>> callback) {
        baseGetRequest(UrlConstants.getInstanse().getRechargeDiamondProducts(), null, callback, new XiDiamondListCallBack());
    }

    public static void submitXiBeanOrder(Map<String, String> map, IDataCallBack<RechargeXiBeanRnOrder> callback) {
        basePostRequest(UrlConstants.getInstanse().getXiBeanOrderUrl(), map, callback, new RechargeOrderCallBack());
    }

    public static void getAccountRecordsPage(Map<String, String> map, IDataCallBack<DealRecord.DealRecordPage> callback) {
        // Builds a path-style URL such as base + accounttypeid/1/pageid/2/pagesize/20/ with the
        // current time in milliseconds as the last segment. A missing key is written as the text
        // null. With a null map the builder stays empty and an empty URL is requested.
        StringBuilder builder = new StringBuilder();
        String baseUrl = ConchUrlConstants.getInstance().getTradeRecordUrl();
        if (map != null) {
            long currentTimeMillis = System.currentTimeMillis();
            builder.append(baseUrl);
            builder.append("accounttypeid/").append(map.get("accounttypeid")).append("/");
            builder.append("pageid/").append(map.get("pageid")).append("/");
            builder.append("pagesize/").append(map.get("pagesize")).append("/");
            builder.append(currentTimeMillis);
        }

        baseGetRequest(builder.toString(), null, callback, new AccountRecordCallBack());
    }

    public static void rechargeDiamond2(long itemId, long amount, int channel, IDataCallBack<JSONObject> callback) {
        Map<String, String> map = new ArrayMap<>();
        // Same signing order as createXiBeanOrder, with the channel type also signed.
        if (itemId != 0L)
            map.put("itemId", String.valueOf(itemId));
        map.put("xiBeanAmount", String.valueOf(amount));
        map.put("channelTypeId", String.valueOf(channel));

        String sign = PaySignUtil.sign(BaseApplication.getMyApplicationContext(), map);
        map.put("signature", sign);

        basePostRequest(UrlConstants.getInstanse().rechargeDiamond(), map, callback, new RechargeDiamondCallBack());
    }

    public static void getRechargeDiamondStatus2(String orderNo, IDataCallBack<JSONObject> callBack) {

        long currentTimeMillis = System.currentTimeMillis();

        // The order number and the current time in milliseconds form the last two path segments,
        // as in base + orderNo + "/" + millis.
        baseGetRequest(UrlConstants.getInstanse().getRechargeDiamondStatus() + orderNo + "/" + currentTimeMillis, null, callBack,
                new RechargeStatusCallBack());
    }

    public static void getAccountRecords(Map<String, String> map, IDataCallBack<DealRecord.DealRecordPage> callback) {
        // Posts the given map unchanged and unsigned. The resulting page has 喜点 records removed by
        // AccountRecordListCallBack.
        basePostRequest(ConchUrlConstants.getInstance().getCashRecordUrl(), map, callback, new AccountRecordListCallBack());
    }

    /**
     * The response is parsed by WalletBalanceCallBack, which throws on an empty body instead of
     * returning null.
     */
    public static void getWalletBalance(IDataCallBack<WalletBalance> callback) {
        baseGetRequest(UrlConstants.getInstanse().getCoinAndDiamondAccount(), null, callback, new WalletBalanceCallBack());
    }

}

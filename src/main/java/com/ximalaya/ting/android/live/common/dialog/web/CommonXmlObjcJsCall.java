/*
 * Bridges a web page's JavaScript to native live-room actions. The page calls postMessage with
 * JSON holding a method name and a param. The message is parsed, and dispatchMethod then runs on
 * the main thread to close the host dialog, send a gift, broadcast a chat message, follow a user,
 * or sign parameters and answer the page through its bound WebView. Callers supply the WebView
 * with bindWebView, the room with setRoomInfo and the close action with setCallback, and may
 * register balanceCallback. release removes that registration and drops the close action. Gift
 * sending reads roomId, receiverUid, chatId, anchorFlag and xiDiamondBalance from this shared
 * state.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.AnchorFollowManage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.live.common.lib.manager.XiBeanDiamondManager;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class CommonXmlObjcJsCall implements IFragmentFinish {
    private static final String CLOSE_POP_METHOD = "closePop";
    private static final String FOLLOW_METHOD = "follow";
    private static final String GENERATE_SIGNATURE_METHOD = "generateSignature";
    public static final String INTERFACE_NAME = "xmlObjc";
    private static final String QUIT_GAME_METHOD = "quitGame";
    /**
     * Equals the code that dispatchMethod gives quitGame in its second switch.
     */
    public static final int QUIT_GAME_CODE = 0;
    private static final String SEND_GIFTS_METHOD = "sendGifts";
    private static final String SEND_MESSAGE_METHOD = "sendMessage";
    /**
     * Equals the code that dispatchMethod gives sendMessage in its second switch.
     */
    public static final int SEND_MESSAGE_CODE = 3;
    /**
     * Local broadcast action sent for sendMessage. The raw param travels in the extra named by
     * SEND_MESSAGE_KEY, and receivers must register for this action to get it.
     */
    public static final String SEND_MESSAGE_ACTION = "action_send_message_XmlObjcJsCall";
    public static final String SEND_MESSAGE_KEY = "key_send_message_XmlObjcJsCall";
    /**
     * Join-point descriptors for each printStackTrace call site. They are built once in the static
     * initializer and passed to Factory.makeJP when an exception is logged, so LogAspect can tell
     * which call site it came from.
     */
    private static JoinPoint.StaticPart followTrace = null;
    private static JoinPoint.StaticPart generateSignatureTrace = null;
    private static JoinPoint.StaticPart postMessageTrace = null;
    private static JoinPoint.StaticPart sendGiftTrace = null;
    private static JoinPoint.StaticPart sendGiftsTrace = null;
    private boolean anchorFlag;
    /**
     * The same instance is added in registerBalanceCallback and removed in release, so the removal
     * matches the registration.
     */
    private IDataCallBack<XiBeanAndXiDiamond> balanceCallback = new DiamondCallback(this);
    /**
     * Invoked for quitGame and closePop. When it is null, because it was never set or release has
     * run, those messages do nothing.
     */
    ICallback callback;
    private long chatId;
    /**
     * Time of the last gift attempt that passed the throttle, in ms. Starting at 0 lets the first
     * attempt through the 500 ms check.
     */
    private long lastGiftSendTime;
    /**
     * Same prefix that generateSignature writes out inline when it calls signatureCallback.
     */
    private final String liveNativeCallPrefix = "javascript:window.liveNativeCall.";
    private long receiverUid;
    private long roomId;
    String TAG = CommonXmlObjcJsCall.class.getSimpleName();
    /**
     * Diamond balance that sendGift compares a gift's total cost against. It is package-visible,
     * and this class only reads it.
     */
    double xiDiamondBalance;
    /**
     * Held weakly so the bridge does not keep the WebView alive. generateSignature gives up when
     * the view was never bound or has been collected.
     */
    WeakReference<WebView> webViewRef;

    public interface ICallback {
        void closeDialog();
    }

    public CommonXmlObjcJsCall() {
    }

    private static void initStaticParts() {
        Factory factory = new Factory("CommonXmlObjcJsCall.java", CommonXmlObjcJsCall.class);
        postMessageTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 188);
        generateSignatureTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 282);
        followTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 303);
        sendGiftsTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 374);
        sendGiftTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 412);
    }

    static {
        // Runs at class load, so every static part exists before any instance can log an
        // exception.
        initStaticParts();
    }

    @JavascriptInterface
    public void postMessage(String postMessageString) {
        try {
            JSONObject jsonObject = new JSONObject(postMessageString);
            String method = jsonObject.optString("method");
            String param = jsonObject.optString("param");
            if (TextUtils.isEmpty(method)) {
                return;
            }
            ThreadUtil.runOrPostToMain(new JsCallRunnable(this, method, param));
        } catch (Exception e) {
            // The finally block makes sure LogAspect hears about the exception even if printing
            // the stack trace throws.
            JoinPoint joinPoint = Factory.makeJP(postMessageTrace, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Must be balanced by release. Otherwise XiBeanDiamondManager keeps holding balanceCallback
     * after the bridge is finished.
     */
    public void registerBalanceCallback() {
        XiBeanDiamondManager.getInstance().addCallback(this.balanceCallback);
    }

    /**
     * Static forwarder that runs dispatchMethod on the given instance.
     */
    static void dispatch(CommonXmlObjcJsCall jsCall, String methodName, String param) {
        jsCall.dispatchMethod(methodName, param);
    }

    /**
     * Expects param such as {"follow":true,"uid":7} and passes the negation of "follow" to
     * doFollowRequest. true gives false, and an absent or false value gives true. A missing "uid"
     * reads as 0 and still goes through. Only unparsable JSON (which leaves uid at -1), a negative
     * uid, or no main activity stops the request.
     */
    private void followAnchor(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        long uid = -1;
        boolean isFollow = false;
        try {
            JSONObject jsonObject = new JSONObject(param);
            isFollow = jsonObject.optBoolean("follow");
            uid = jsonObject.optLong("uid");
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(followTrace, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        if (uid < 0) {
            return;
        }
        Activity mainActivity = BaseApplication.getMainActivity();
        if (mainActivity == null) {
            return;
        }
        AnchorFollowManage.doFollowRequest(mainActivity, !isFollow, uid, 26, new FollowStatusCallback(this), null);
    }

    /**
     * Parses param, for example {"a":"1","b":"2"}, into a map with Gson and has EncryptUtil build
     * a sorted signature from it. The result goes back to the page by evaluating
     * window.liveNativeCall.signatureCallback('<signature>'). Nothing reaches the page when param
     * is empty, there is no main activity, Gson yields null, the signature is empty, or the
     * WebView is unbound or collected. Parse and signing errors are logged instead.
     */
    private void generateSignature(String param) {
        if (!TextUtils.isEmpty(param)) {
            Activity mainActivity = BaseApplication.getMainActivity();
            if (mainActivity != null) {
                try {
                    Map params = (Map) new Gson().fromJson(param, new StringMapTypeToken(this).getType());
                    if (params != null) {
                        String buildSortedSignature = EncryptUtil.getInstance(mainActivity).buildSortedSignature(mainActivity, params);
                        if (!TextUtils.isEmpty(buildSortedSignature)) {
                            if (this.webViewRef == null || this.webViewRef.get() == null) {
                                return;
                            }
                            WebView webView = this.webViewRef.get();
                            if (webView != null) {
                                webView.evaluateJavascript("javascript:window.liveNativeCall.signatureCallback('" + buildSortedSignature + "')", null);
                            }
                        }
                    }
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(generateSignatureTrace, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
        }
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override // com.ximalaya.ting.android.host.listener.IFragmentFinish
    public void onFinishCallback(Class<?> clazz, int code, Object... params) {
    }

    /**
     * Must be called before generateSignature can answer the page. Only a weak reference is kept,
     * so the caller has to keep the WebView alive.
     */
    public void bindWebView(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * All four values feed gift sending: roomId and chatId go into the request params, receiverUid
     * is the gift target, and anchorFlag is passed to the gift lookup. checkGiftSendable flags a
     * roomId or receiverUid of 0 or less.
     */
    public void setRoomInfo(long roomId, long receiverUid, long chatId, boolean anchorFlag) {
        this.roomId = roomId;
        this.receiverUid = receiverUid;
        this.chatId = chatId;
        this.anchorFlag = anchorFlag;
    }

    /**
     * After this, quitGame and closePop no longer close anything and the balance callback is off
     * the manager. The other bridge methods keep working.
     */
    public void release() {
        XiBeanDiamondManager.getInstance().removeCallback(this.balanceCallback);
        if (this.callback != null) {
            this.callback = null;
        }
    }

    /**
     * First maps the method name to a code: 0 quitGame, 1 closePop, 2 sendGifts, 3 sendMessage, 4
     * follow, 5 generateSignature. Unknown names keep -1 and fall to default. Both close codes
     * only invoke callback, and every other code is skipped when param is empty.
     */
    void dispatchMethod(String methodName, String param) {
        Activity mainActivity;
        if (!TextUtils.isEmpty(methodName)) {
            int c = -1;
            switch (methodName) {
                case QUIT_GAME_METHOD:
                    c = 0;
                    break;
                case CLOSE_POP_METHOD:
                    c = 1;
                    break;
                case SEND_GIFTS_METHOD:
                    c = 2;
                    break;
                case SEND_MESSAGE_METHOD:
                    c = 3;
                    break;
                case FOLLOW_METHOD:
                    c = 4;
                    break;
                case GENERATE_SIGNATURE_METHOD:
                    c = 5;
                    break;
                default:
                    break;
            }
            switch (c) {
                case 0:
                    if (this.callback != null) {
                        this.callback.closeDialog();
                        return;
                    }
                    return;
                case 1:
                    if (this.callback != null) {
                        this.callback.closeDialog();
                        return;
                    }
                    return;
                case 2:
                    if (!TextUtils.isEmpty(param)) {
                        sendGifts(param);
                        return;
                    }
                    return;
                case 3:
                    // mainActivity is assigned inside the condition, so an empty param or a
                    // missing main activity means no broadcast.
                    if (!TextUtils.isEmpty(param) && (mainActivity = BaseApplication.getMainActivity()) != null) {
                        Intent intent = new Intent(SEND_MESSAGE_ACTION);
                        // This literal equals SEND_MESSAGE_KEY, so receivers can read the extra
                        // using that constant.
                        intent.putExtra("key_send_message_XmlObjcJsCall", param);
                        LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
                        return;
                    }
                    return;
                case 4:
                    if (!TextUtils.isEmpty(param)) {
                        followAnchor(param);
                        return;
                    }
                    return;
                case 5:
                    if (!TextUtils.isEmpty(param)) {
                        generateSignature(param);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Reads roomType, amount and giftId, so {"roomType":0,"amount":2,"giftId":15} leads to
     * sendGift(15, 2). Any non-zero roomType is ignored, while a missing one reads as 0 and
     * proceeds. On a JSON error the raw json is reported to XDCS under "LiveGiftSend", together
     * with the network detail and DNS strings.
     */
    public void sendGifts(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int roomType = jsonObject.optInt("roomType");
            int amount = jsonObject.optInt("amount");
            long giftId = jsonObject.optLong("giftId");
            if (roomType == 0) {
                sendGift(giftId, amount);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(sendGiftsTrace, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            StringBuilder builder = new StringBuilder().append("SendGift_SlowTimeLog").append("| Type: android").append("| responseTime :");
            String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
            builder.append("| NetWorkInfo: ").append(android.text.TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr);
            String dnsStr = NetworkUtils.getDnsStr();
            XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", builder.append("| DNS: ").append(android.text.TextUtils.isEmpty(dnsStr) ? "" : dnsStr).append(" sendGifts json:").append(json == null ? "" : json).toString());
        }
    }

    /**
     * The 500 ms throttle comes first and stamps lastGiftSendTime before anything else is checked.
     * An attempt later dropped for a zero quantity or an unknown gift therefore still blocks the
     * next one. Calls at 1000, 1300 and 1500 ms pass the throttle only at 1000 and 1500. After
     * that, quantity must be positive and the gift must resolve through the router. A lookup
     * exception leaves gift null, and nothing is sent.
     */
    private void sendGift(long giftId, int quantity) {
        if (System.currentTimeMillis() - this.lastGiftSendTime >= 500) {
            this.lastGiftSendTime = System.currentTimeMillis();
            if (quantity > 0) {
                GiftInfoCombine.GiftInfo gift = null;
                try {
                    gift = (GiftInfoCombine.GiftInfo) Router.getLiveActionRouter().getFunctionAction().getLiveGiftInfoByGiftId(giftId, this.anchorFlag);
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(sendGiftTrace, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
                if (gift != null) {
                    // Example: a gift worth 10 diamonds sent 3 times costs 30. With
                    // xiDiamondBalance at 25, the insufficient-balance dialog opens instead of a
                    // request, with a GiftSendDialogAction holding the gift and quantity. Without
                    // a main activity nothing happens at all.
                    if (new BigDecimal(gift.xiDiamondWorth * quantity).compareTo(new BigDecimal(this.xiDiamondBalance)) > 0) {
                        Activity mainActivity = BaseApplication.getMainActivity();
                        if (mainActivity != null) {
                            LiveHelper.showInsufficientBalanceDialog(this.roomId, -1, mainActivity, new GiftSendDialogAction(this, gift, quantity));
                            return;
                        }
                        return;
                    }
                    // Taken just before the request and passed to GiftSendCallback along with this
                    // bridge.
                    long currentTimeMillis = System.currentTimeMillis();
                    HashMap<String, String> buildGiftParams = buildGiftParams(quantity, giftId, this.receiverUid);
                    // Called once every field is in the map and before the send. Its return value
                    // is not kept.
                    EncryptHelper.signParams(buildGiftParams);
                    // The target URL depends on gift.giftType through getSendGiftUrl.
                    if (checkGiftSendable(gift, quantity)) {
                        LiveCommonRequest.sendGift(getSendGiftUrl(gift.giftType), buildGiftParams, new GiftSendCallback(this, currentTimeMillis));
                    }
                }
            }
        }
    }

    /**
     * Gift types 2 and 6 go to the box gift URL, and every other type goes to the live gift URL.
     */
    private String getSendGiftUrl(int giftType) {
        int i = 0;
        if (giftType == 2 || giftType == 6) {
            i = 1;
        }
        return i != 0 ? LiveApi.getInstance().getSendBoxGiftUrl() : LiveApi.getInstance().getSendLiveGiftUrl();
    }

    /**
     * Every value is a string. giftToken joins the user id and the current time in ms as text, so
     * uid 42 at time 1234 gives "421234". chatId and roomId come from setRoomInfo.
     */
    private HashMap<String, String> buildGiftParams(int quantity, long giftId, long targetUid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("quantity", "" + quantity);
        hashMap.put("giftId", "" + giftId);
        hashMap.put("receiverUid", "" + targetUid);
        long uid = UserInfoMannage.getUid();
        long currentTimeMillis = System.currentTimeMillis();
        hashMap.put("giftToken", String.valueOf(uid) + String.valueOf(currentTimeMillis));
        hashMap.put("chatId", "" + this.chatId);
        hashMap.put("roomId", "" + this.roomId);
        return hashMap;
    }

    /**
     * Anything that is not a GiftInfo, null included, returns false at once. Otherwise the checks
     * run in order (gift id, receiverUid, roomId, quantity), and the first failure picks the
     * message. In debug builds a failure shows a toast and returns false. In other builds it is
     * reported to XDCS with the gift as JSON, and the method still returns true, so the send goes
     * ahead.
     */
    protected boolean checkGiftSendable(BaseItem baseItem, int quantity) {
        String str;
        if (!(baseItem instanceof GiftInfoCombine.GiftInfo)) {
            return false;
        }
        LiveGiftInfo liveGiftInfo = (LiveGiftInfo) baseItem;
        if (baseItem == null) {
            str = "select gift null";
        } else if (liveGiftInfo.id <= 0) {
            str = "select gift id <=0";
        } else if (this.receiverUid <= 0) {
            str = "gift send target uid =0";
        } else if (this.roomId <= 0) {
            str = "gift send target room =0";
        } else {
            str = quantity <= 0 ? "selected gift num =0" : null;
        }
        if (android.text.TextUtils.isEmpty(str)) {
            return true;
        }
        if (ConstantsOpenSdk.isDebug) {
            CustomToast.showFailToast(str);
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SendGift_FailLog");
        sb.append(" | Type: android");
        sb.append(" | ErrorMsg: ");
        sb.append("mSelectedGiftInfo").append(" = ").append(liveGiftInfo == null ? " = null" : new Gson().toJson(baseItem)).append("sendType").append(" = ").append(CommonXmlObjcJsCall.class.getSimpleName());
        XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", sb.toString());
        return true;
    }
}

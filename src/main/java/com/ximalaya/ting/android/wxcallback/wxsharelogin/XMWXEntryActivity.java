/*
 * Activity that the WeChat SDK opens to deliver requests and responses. It turns each one into
 * WXAuthManager calls keyed by transaction, then closes itself. A show-message request does one of
 * three things: it reports a result under key "7", launches the main activity with the message's
 * extra info, or goes to the observer under key "9". A response with a transaction string gets
 * notifyResult or removal, and a response without one is given a key from its type. Both callbacks
 * end with a generic dispatch and then finish.
 */
package com.ximalaya.ting.android.wxcallback.wxsharelogin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 如果此界面被WECHAT启动，则有以下几种情况
 * 1、来自微信分享执行分享回调
 * 授权分享回调
 * 邀请分享回调
 * 2、来自微信登录执行登录回调
 */
public class XMWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;                                                 // 微信接口api
    private static final int BITMAP_LENGTH_LIMIT = 10 * 1024;           // 微信图片限制

    // 邀请分享
    public static final String TRANSACTION_INVITE_FRIENDS = "2";        // 通用
    public static final String TRANSACTION_INVITE_FROM_CIRCLE = "4";    // 朋友圈
    // 授权分享
    public static final String TRANSACTION_SHARE_TO_FRIEND = "0";       // 好友
    public static final String TRANSACTION_SHARE_TO_CIRCLE = "1";       // 朋友圈
    public static final String TRANSACTION_DOWNLOAD_SHARE = "3";        // 随听下载分享
    // 授权登录
    public static final String TRANSACTION_LOGIN = "5";                 // 登录
    // 绑定
    public static final String TRANSACTION_BIND = "6";                  // 绑定

    //单点委托
    public static final String TRANSACTION_ENTRUST = "7";               // 单点委托

    // 从微信小程序启动app
    public static final String TRANSACTION_OPEN_MINI_PROGRAM = "8";     // 小程序启动

    // 微信展示消息
    public static final String TRANSACTION_SHOW_MESSAGE_FROM_WX = "9";     // 展示消息

    /**
     * Intent extra key under which startApp passes the WeChat extInfo string to the main activity.
     */
    public static final String KEY_EXT_INFO_FROM_WX = "key_ext_info_from_wx";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The third argument, false, turns off the SDK's signature check for this API instance.
        api = WXAPIFactory.createWXAPI(this, ShareLoginRegistry.APP_ID, false);
        // handleIntent parses the launching intent and calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the original
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showMessageFromWX = (ShowMessageFromWX.Req) req;
            // This check runs before the type check. A message whose messageExt equals this exact
            // text goes, as content, to the observer under "7" (TRANSACTION_ENTRUST), and that
            // observer is removed.
            if (showMessageFromWX.message != null && "from=weixin_papay".equals(showMessageFromWX.message.messageExt)) {
                WXAuthManager.getInstance().notifyResult("7",
                        true, ((ShowMessageFromWX.Req) req).message.messageExt, 0);
            } else {
                if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                    WXAppExtendObject appExtendObject = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
                    // A non-empty extInfo launches the app and notifies no observer here.
                    // Otherwise the observer under "9" gets the request and stays registered.
                    if (appExtendObject != null && !TextUtils.isEmpty(appExtendObject.extInfo)) {
                        startApp(appExtendObject.extInfo);
                    } else {
                        WXAuthManager.getInstance().dispatchReqByKey(TRANSACTION_SHOW_MESSAGE_FROM_WX, req);
                    }
                }
            }
        }
        // This runs for every request, after any handling above. It removes and notifies the
        // observer registered under the request's own transaction, if there is one.
        WXAuthManager.getInstance().dispatchReq(req);

        // On API 16 and above, finishAffinity also closes the activities below this one in the
        // task that share its affinity. On older versions only this activity closes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    private void startApp(String extInfo) {
        try {
            // The target class is looked up by name at runtime. If it is absent, the exception is
            // printed and nothing starts.
            Intent intent = new Intent(this, Class.forName("com.ximalaya.ting.android.host.activity.MainActivity"));
            intent.putExtra(KEY_EXT_INFO_FROM_WX, extInfo);
            // NEW_TASK lets the main activity start in its own task even though this activity
            // finishes right after.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    @TargetApi(16)
    public void onResp(BaseResp resp) {
        String transaction = resp.transaction;
        // Only errCode 0 counts as success; any other code is treated as failure.
        boolean isSucc = resp.errCode == 0;
        int opcode = -1;

        if (transaction != null) {
            // Maps the transaction to an operation code: "5" gives 0, "6" gives 1, "2" gives 2,
            // "0" gives 3, and "1" gives 4. Any other string, including "3", "4", "7" and "8",
            // leaves opcode at -1.
            switch (transaction) {
                case TRANSACTION_SHARE_TO_FRIEND:
                    opcode = 3; break;
                case TRANSACTION_SHARE_TO_CIRCLE:
                    opcode = 4; break;
                case TRANSACTION_INVITE_FRIENDS:
                    opcode = 2; break;
                case TRANSACTION_BIND:
                    opcode = 1; break;
                case TRANSACTION_LOGIN:
                    opcode = 0; break;
            }

            switch (opcode) {
                case 0: // 登录
                case 1: // 绑定
                    // The cast requires login and bind responses to be SendAuth.Resp. For example,
                    // transaction "5" with errCode 0 calls notifyResult("5", true, authCode, 0).
                    // On failure the content is errStr instead.
                    WXAuthManager.getInstance().notifyResult(transaction, isSucc,
                            isSucc ? ((SendAuth.Resp) resp).code : resp.errStr,
                            resp.errCode);
                    break;
                case 2: // 邀请
                    // Invite and share results pass an empty string on success, since there is no
                    // payload to hand back.
                    WXAuthManager.getInstance().notifyResult(transaction, isSucc,
                            isSucc ? "" : resp.errStr, resp.errCode);
                    break;
                case 3: // 推荐给好友
                case 4: // 分享到朋友圈
                    WXAuthManager.getInstance().notifyResult(transaction, isSucc,
                            isSucc ? "" : resp.errStr, resp.errCode);
                    break;
                default:
                    // Unmapped transactions drop their observer without notifying it.
                    WXAuthManager.getInstance().removeObserverByKey(transaction);
                    break;
            }
        } else {
            // 小程序回调
            if (resp.getType() == 19) {
                // A type 19 response is given key "8", so the observer registered under
                // TRANSACTION_OPEN_MINI_PROGRAM receives it below. A type 18 response is keyed as
                // "18", and other types keep a null transaction.
                resp.transaction = TRANSACTION_OPEN_MINI_PROGRAM;
            } else if (resp.getType() == 18) {
                // 以回调类型作为key分发
                resp.transaction = String.valueOf(18);
            }
        }
        // Every non-null transaction was already removed in the switch. So onResp reaches an
        // observer only on the null-transaction path, under "8", "18" or a null key.
        WXAuthManager.getInstance().dispatchResp(resp);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }
}

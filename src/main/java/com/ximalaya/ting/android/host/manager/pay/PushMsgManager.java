/*
 * Deduplicates push notifications that opened the app and reports each new one to the push server.
 * Seen message ids are kept in a short list stored as JSON in shared preferences. The list is
 * loaded once when the singleton is built and rewritten after each addition. handlePushModel
 * checks the list, records the id, then posts the report with a callback that ignores the
 * response.
 */
package com.ximalaya.ting.android.host.manager.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMsgManager {
    private static final String TAG = "MsgManager";
    /**
     * The list is trimmed only once its size exceeds this, so it grows to four ids and then stays
     * at four, dropping the oldest each time.
     */
    private static final int MAX_MSG_IDS = 3;
    /**
     * KEY_GOT_IDS is only removed, on every load; the ids live under KEY_GOT_MSGIDS.
     */
    public static final String KEY_GOT_IDS = "P_MSG_GOT_IDS";
    public static final String KEY_GOT_MSGIDS = "P_MSG_GOT_MSGIDS";
    private static volatile PushMsgManager sInstance;
    private SharedPreferencesUtil prefs;
    /**
     * Oldest id first; null until something is loaded or recorded.
     */
    private List<String> gotMsgIds;

    private PushMsgManager(Context context) {
        prefs = SharedPreferencesUtil.getInstance(context);
        loadIds();
    }

    /**
     * Built from the application context, so the singleton does not hold the caller's context.
     */
    public static PushMsgManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushMsgManager.class) {
                if (sInstance == null) {
                    sInstance = new PushMsgManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * False when no ids are known; otherwise an exact string match.
     */
    public boolean isShowed(String msgid) {
        XmLogger2.log(TAG, "isShowed:msgid:" + msgid);
        if (ToolUtil.isEmptyCollects(gotMsgIds)) {
            return false;
        }
        return gotMsgIds.contains(msgid);
    }

    private void saveIds() {
        String msgId = null;
        // An empty list is not written.
        if (gotMsgIds == null || gotMsgIds.size() == 0) {
            return;
        }
        try {
            msgId = new Gson().toJson(gotMsgIds);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        XmLogger2.log(TAG, "saveIds:msgId:" + msgId);
        prefs.saveString(KEY_GOT_MSGIDS, msgId);
    }

    public void recordMsgId(String msgId) {
        if (gotMsgIds == null) {
            gotMsgIds = new ArrayList<>();
        }
        // Example: with ids [a,b,c,d] (size 4 > 3), recording e removes a and gives [b,c,d,e].
        if (gotMsgIds.size() > MAX_MSG_IDS) {
            gotMsgIds.remove(0);
            gotMsgIds.add(msgId);
        } else {
            gotMsgIds.add(msgId);
        }
        saveIds();
    }

    private void loadIds() {
        prefs.removeByKey(KEY_GOT_IDS);
        String msgId = prefs.getString(KEY_GOT_MSGIDS);
        XmLogger2.log(TAG, "initBids:msgId:" + msgId);
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        List<String> list = null;
        try {
            list = new Gson().fromJson(msgId, new StringListTypeToken().getType());
        } catch (Exception e) {
        }
        // A parse failure stores null, which isShowed treats as no ids.
        gotMsgIds = list;
    }

    /**
     * A push that opened the app: its message id is kept and the push server told of the click,
     * once per message.
     */
    public void handlePushModel(Context context, PushModel pm) {
        if (pm == null || !pm.isPush) {
            return;
        }
        // bid as a string is the message id used both for deduplication and in the report.
        String msgId = pm.bid + "";
        if (isShowed(msgId)) {
            return;
        }
        // Recorded before reporting, so a second delivery of the same push is ignored whatever the
        // report's outcome.
        recordMsgId(msgId);
        reportPushCallback(context, pm);
    }

    /**
     * Posts msgid, deviceToken and msgtype. For nType 2, msgtype is messageType; for nType 1 or 3,
     * it is 0; any other nType sends nothing. pm must not be null.
     */
    public void reportPushCallback(Context context,PushModel pm) {
        Map<String, String> param = new HashMap<>();
        param.put("msgid", pm.bid + "");
        param.put("deviceToken", DeviceUtil.getDeviceToken(context));
        switch (pm.nType) {
            case 2:
                param.put("msgtype", pm.messageType + "");
                break;
            case 1:
            case 3:
                param.put("msgtype", "0");
                break;
            default:
                return;
        }
        // EmptyDataCallBack discards the server's answer and any error.
        CommonRequestM.postPushCallBackMessage(param, new EmptyDataCallBack());
    }
}

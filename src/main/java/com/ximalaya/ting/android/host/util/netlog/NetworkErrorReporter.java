/*
 * Builds one-line network error reports and sends them to XDCSErrorUploadManager under a tag the
 * caller chooses. reportNetworkError starts with any extra caller text, joined by joinNonEmpty,
 * then adds the network type, operator code, user id, error code and message. isValidStatusCode
 * lets callers decide whether a response code is worth reporting at all.
 */
package com.ximalaya.ting.android.host.util.netlog;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.xdcs.upload.XDCSErrorUploadManager;
import com.ximalaya.ting.android.xmutil.NetworkType;

/**
 * 会话sdk和消息匹配 上报日志的封装
 */
public class NetworkErrorReporter {

    /**
     * Tag and module names that callers pass as keyTag; nothing in this class reads them itself.
     */
    public static final String PIC_UPLOAD_MODULE = "module_pic_upload";//图片上传 模块
    public static final String IM_CONNECT_TAG = "IM_CONNECT";//消息连接 tag
    public static final String SEND_MESSAGE_MODULE = "module_send_message";//消息发送 模块
    public static final String CONCH_SPACE_TAG = "ConchSpace";//feed流灵犀空间 tag
    public static final String CONCH_LOGIN_TAG = "ConchLogin";//灵犀登录 tag

    /**
     * 上报网络的日志埋点
     * @param keyTag     上传的tag
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     * @param append     追加的额外信息
     */
    public static void reportNetworkError(String keyTag, int errorCode, String errorMsg,
            String... append) {
        Context context = BaseApplication.getMyApplicationContext();
        String netType = NetworkType.getNetworkType4(context).getName();
        int operatorType = NetworkType.getOperatorType(context);
        // Extra strings are concatenated with no separator, so when none are given the report text
        // begins with ", uid = ".
        String moduleExtra = joinNonEmpty(append);
        moduleExtra += (", uid = " + UserInfoMannage.getUid() + ", netType = " + netType
                + ", operator(0中国移动|1中国联通|2中国电信) = " + operatorType + ", errorCode = " + errorCode
                + ", errorMsg = " + errorMsg);
        XDCSErrorUploadManager.getInstance().reportError(keyTag, moduleExtra);

    }

    /**
     * 按顺序将不为空的拼接起来
     *
     * @param changeTexts
     * @return
     */
    private static String joinNonEmpty(String... changeTexts) {
        // A null array or no arguments yields ""; null or empty elements are skipped, so ("a",
        // null, "", "b") gives "ab".
        if (changeTexts == null || changeTexts.length <= 0) {
            return "";
        }
        StringBuilder returnChangeText = new StringBuilder();
        for (String changeText : changeTexts) {
            if (!TextUtils.isEmpty(changeText)) {
                returnChangeText.append(changeText);
            }
        }
        return returnChangeText.toString();
    }


    /**
     * 是否是正常的code，其余上报
     *
     * @param responseCode
     * @return
     */
    public static boolean isValidStatusCode(int responseCode) {
        boolean isValid = true;
        // Codes 400 to 599 count as failures, as do zero and negatives; everything else is valid.
        // So 200 and 302 give true, 404 and 0 give false, and 600 gives true.
        if(responseCode >= 400 && responseCode < 600){
            isValid = false;
        }else{
            if(responseCode > 0){
                isValid = true;
            }else{
                isValid = false;
            }
        }
        return isValid;
    }


}

/*
 * Filters collected IM network timing records before they are reported, and folds IM send error
 * codes into a smaller set of result codes; both methods are static and keep no state.
 */
package com.ximalaya.ting.android.im.base.utils.apm;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;

/**
 * Description: Im Apm 实用查询工具类
 */
public class ImApmUtil {

    /**
     * 判断消息对象是否需要上传
     * @param messageApmInfo 可用于上传时间采集的对象
     * @return boolean true: 需要上传，false: 不需要上传
     */
    public static boolean isAbleToUploadApm(@NonNull ImNetApmInfo messageApmInfo) {

        // 没有端口号或域名不合格
        if (messageApmInfo.currentPort <= 0 || TextUtils.isEmpty(messageApmInfo.currentHost)) {
            // Checked first, so a record without a port or host is rejected whatever its success
            // flag or timings.
            return false;
        }

        // 当请求成功时，判断流程耗时数据是否合理
        if (messageApmInfo.isSuccess) {
            // Only the three tags below can pass; any other tag, null included, returns false.
            if (TextUtils.equals(messageApmInfo.processTag, "process_connect")) {
                return messageApmInfo.connectTime >= 0 && messageApmInfo.connectTime <= 5500;
            } else if (TextUtils.equals(messageApmInfo.processTag, "process_join")) {
                return messageApmInfo.sendProcessTime >= 0 && messageApmInfo.sendProcessTime <= 5500;
            } else if (TextUtils.equals(messageApmInfo.processTag, "process_send")) {
                // Like join, send is judged on sendProcessTime, but it also needs a non-empty
                // message type name.
                return !TextUtils.isEmpty(messageApmInfo.sendMsgTypeName) && messageApmInfo.sendProcessTime >= 0 && messageApmInfo.sendProcessTime <= 5500;
            }
            return false;
        } else { // 当请求失败时，判断错误码是否合理
            // A failed record passes only when its error code is positive.
            return messageApmInfo.errCode > 0;
        }
    }

    /**
     * 将 Im 服务发送消息的错误码转换成结果码
     * @param errCode Im服务发送结果错误码
     * @return int 转换后的结果码
     */
    public static int convertSendImErrToResCode(int errCode) {
        if (errCode < 10000) {
            return errCode;
        }

        // From 10000 up, listed codes map in groups and the rest become 7000: 10012 gives 7002,
        // 10010 gives 7003 and 10013 gives 7000, while a code such as 503 was already returned
        // unchanged above.
        switch (errCode) {
            case 10008:
            case 10009:
                return 7004;
            case 10010:
            case 10011:
                return 7003;
            case 10014:
            case 10012:
            case 10015:
                return 7002;
            default:
                return 7000;

        }
    }


}

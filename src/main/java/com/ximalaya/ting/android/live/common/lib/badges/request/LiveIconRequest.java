/*
 * Issues GET requests for the badge and grade icon data used in live rooms. Each request pairs an
 * endpoint with a converter callback from this package. Four requests return the raw response
 * string, while the PK grade request parses it into a PkGradeInfoList. The calls are static and
 * keep no state, and results arrive through the IDataCallBack passed in.
 */
package com.ximalaya.ting.android.live.common.lib.badges.request;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.icons.model.PkGradeInfoList;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

public class LiveIconRequest extends CommonRequestM {

    /**
     * Medal data comes from the dress-template address on ConchUrlConstants, and the caller's
     * params are sent as given.
     */
    public static void requestMedalInfo(Map<String, String> params, IDataCallBack<String> callBack) {
        baseGetRequest(ConchUrlConstants.getInstance().getDressTemplatesUrl(), params, callBack,
            new MedalInfoCallback());
    }

    public static void requestFansIcon(IDataCallBack<String> callBack) {
        baseGetRequest(LiveUrls.getInstance().getFansIconUrl(), null, callBack, new FansIconCallback());
    }

    public static void requestGuardianGroup(IDataCallBack<String> callBack) {
        baseGetRequest(LiveUrls.getInstance().getDaemonGradeUrl(), null, callBack, new GuardianGroupCallback());
    }

    public static void requestWealthGrade(IDataCallBack<String> callBack) {
        baseGetRequest(LiveUrls.getInstance().getWealthGradeUrl(), null, callBack, new WealthGradeCallback());
    }

    /**
     * Only this request builds its own query parameters, using LiveHelper.buildNoCacheParams; the
     * fans, guardian and wealth requests pass null.
     */
    public static void requestPkGradeInfo(IDataCallBack<PkGradeInfoList> callBack) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();

        baseGetRequest(LiveUrls.getInstance().getPkGradeUrl(), params, callBack, new PkGradeCallback());
    }
}

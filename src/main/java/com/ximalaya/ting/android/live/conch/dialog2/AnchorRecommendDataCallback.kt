/*
 * Receives the recommended-anchor response, decides whether to show the popup and with which
 * delay, then stores the response together with its next allowed request time.
 */
package com.ximalaya.ting.android.live.conch.dialog2

import com.ximalaya.ting.android.host.activity.MainActivity
import com.ximalaya.ting.android.live.conch.model.ConchRecommendAnchorData
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.xmutil.XmLogger2

class AnchorRecommendDataCallback(
    private val triggerTab: Int,
    private val mainActivity: MainActivity,
) : IDataCallBack<ConchRecommendAnchorData> {

    override fun onSuccess(data: ConchRecommendAnchorData?) {
        data?.let {
            // Read before persistRecommendData runs below, so this is the record left by the
            // previous response; null means no response has been stored for this user.
            val localData = AnchorRecommendManager.loadRecommendLocally()
            // With no stored record the popup shows only if this tab is listed, with delayed true,
            // which selects the 20000 ms wait; with a record it shows after 5000 ms for any tab.
            if (localData == null) {
                if (data.triggerTabs.contains(triggerTab)) {
                    XmLogger2.log(AnchorRecommendManager.logTag, "canAllowThisRequest:showAnchorRecommendPopup1")
                    AnchorRecommendManager.showRecommendPopup(it, mainActivity, true)
                }
            } else {
                XmLogger2.log(AnchorRecommendManager.logTag, "canAllowThisRequest:showAnchorRecommendPopup2")
                AnchorRecommendManager.showRecommendPopup(it, mainActivity, false)
            }
            AnchorRecommendManager.persistRecommendData(data)
        }
    }

    /**
     * Failures are ignored, so nothing is shown or stored.
     */
    override fun onError(code: Int, message: String?) {}
}

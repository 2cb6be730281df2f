/*
 * Shows the operation pendant in an entertainment live room. loadData fetches operation info for a
 * room on channel 2, passes the result to the inherited setData, and records exposure through
 * trackDisplay. The isRequesting flag inherited from AdView lets only one request run at a time.
 * mDestroyed stops a finished request from touching a destroyed view. setPodcastExtra stores the
 * category and room type that addSuffix adds to pendant URLs, so it must be called before those
 * URLs are built. setPresideId triggers a reload when the presider changes.
 */
package com.ximalaya.ting.android.live.biz.operation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.ad.AdView;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.live.biz.operation.request.CommonRequestForOperation;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

public class EntOperationView extends AdView {
    private int liveCategoryId;
    private int liveRoomType;
    /**
     * True while the last handled response had large pendants; trackDisplay uses it to send
     * exposure only when the pendants go from none to some.
     */
    private boolean mLastVisibleStatu;

    public EntOperationView(Context context) {
        super(context);
    }

    public EntOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String addSuffix(String baseUrl, long userId) {
        String url = super.addSuffix(baseUrl, userId);
        // Both values start at 0 and are set only by setPodcastExtra; if either is 0 or negative,
        // the URL from AdView comes back unchanged.
        if (liveCategoryId > 0 && liveRoomType > 0) {
            url = LiveWebUtil.appendQueryParamSafe(url, "liveCategoryId=" + liveCategoryId);
            url = LiveWebUtil.appendQueryParamSafe(url, "liveRoomType=" + liveRoomType);
            url = LiveWebUtil.appendQueryParamSafe(url, "pendantId=" + userId);
        }
        return url;
    }


    public void loadData(long roomId) {
        // A call made while a request is in flight is dropped, not queued, so a reload during that
        // time fetches nothing new.
        if(isRequesting) {
            return ;
        }
        isRequesting = true;
        Map<String, String> map = LiveHelper.buildNoCacheParams();
        map.put("roomId", String.valueOf(roomId));
        map.put("channel", String.valueOf(2));

        log("EntOperationView loadData");
        CommonRequestForOperation.getOperationTab(map, new IDataCallBack<OperationInfo>() {
            @Override
            public void onError(int i, String s) {
                // The flag is cleared before the mDestroyed check so that a failed request never
                // blocks a later loadData.
                isRequesting = false;
                log("EntOperationView onError");
                CustomToast.showDebugFailToast("运营挂件信息获取失败:" + i + ", " + s);

                if (mDestroyed) {
                    return;
                }
                // On error the pendant is cleared and trackDisplay(null) resets the visibility
                // flag, so the next successful load counts as a new exposure.
                setData(null);
                trackDisplay(null);
            }

            @Override
            public void onSuccess(@Nullable OperationInfo info) {
                isRequesting = false;
                log("EntOperationView onSuccess: " + info + ", " + mDestroyed);

                if (mDestroyed) {
                    return;
                }
                // A null body leaves the current pendant and the visibility flag as they were.
                if (info == null) {
                    CustomToast.showDebugFailToast("运营挂件信息获取失败: 返回数据为空");
                    return;
                }
                setData(info);
                trackDisplay(info);
            }
        });

    }


    public void reload(){
        loadData(mRoomId);
    }


    public AdView setPodcastExtra(int liveCategoryId,int liveRoomType){
        this.liveCategoryId = liveCategoryId;
        this.liveRoomType = liveRoomType;
        return this;
    }

    @Override
    public AdView setPresideId(long presideId) {
        // The comparison runs before super.setPresideId stores the new value; the reload itself
        // uses mRoomId, not the presider id.
        if(presideId != mPresideId){
            reload();
        }
        super.setPresideId(presideId);
        return this;
    }



    // 只在挂件由不可见变为可见时上报一次曝光
    private void trackDisplay(OperationInfo operationInfo){
        // Visibility is judged from the large pendant list; null info or an empty list resets the
        // flag and sends nothing.
        if (operationInfo == null || ToolUtil.isEmptyCollects(operationInfo.getLargePendants())){
            mLastVisibleStatu = false;
            return;
        }
        if (!mLastVisibleStatu){
            mLastVisibleStatu = true;
            // The flag is set even when no base attribute data exists, so that exposure is skipped
            // rather than retried on the next load.
            if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
                LiveBaseAttributeRecord.getInstance().getBaseTrace()
                        .setMetaId(15831)
                        .setServiceId("exposure")
                        .put("currPage", "fmMainScreen")
                        .put("hasJoin", LiveBaseAttributeRecord.getInstance().hasGuardian + "")
                        .put("hasGold", LiveBaseAttributeRecord.getInstance().hasGold + "")
                        .send();
            }
        }
    }



}

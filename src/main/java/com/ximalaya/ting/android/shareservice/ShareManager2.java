/*
 * Single share service that keeps the list of available channels, finds one by object or enName,
 * and runs the share on it. The constructor fills the list with five default channels. init with a
 * ShareConfig first writes title and icon overrides into the shared CommonShareType constants,
 * then rebuilds the list so the new channel objects pick them up. Each share releases the previous
 * channel's callback and model before starting, so only the latest share reports back.
 */
package com.ximalaya.ting.android.shareservice;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType.CommonShareType;
import com.ximalaya.ting.android.shareservice.base.IShareResultCallBack;
import com.ximalaya.ting.android.shareservice.base.IShareService;
import com.ximalaya.ting.android.shareservice.internal.DebugConfig;
import com.ximalaya.ting.android.shareservice.internal.ShareCallbackWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对外提供分享服务的类,实质是一个单例
 */
public class ShareManager2 implements IShareService {
    /**
     * Set true by the constructor after the first default list is built; after that, init with a
     * null config returns early.
     */
    private boolean initialized;

    /**
     * The channel of the most recent share call, released when the next share starts.
     */
    private IShareDstType currentShareType;

    /**
     * Default channels plus any added through addShareType; rebuilt, discarding those additions,
     * whenever init runs past its early return.
     */
    private List<AbstractShareType> shareTypes = new ArrayList<>();

    private Context context;

    /**
     * The holder class is initialized on the first getInstance call, which creates the instance
     * lazily.
     */
    static class SingletonHolder {
        public static ShareManager2 INSTANCE = new ShareManager2();
    }

    public static ShareManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IShareDstType getCurrentShareType() {
        return currentShareType;
    }

    /**
     * 手动给业务层添加一种分享方式,已添加过同样的方式时忽略
     *
     * @param shareType 要添加的分享方式
     */
    @Override
    public void addShareType(AbstractShareType shareType) {
        // Duplicates are detected through AbstractShareType.equals, so a second channel with the
        // same enName is ignored.
        if (shareTypes.contains(shareType)) {
            return;
        }
        shareTypes.add(shareType);

    }

    /**
     * 获取所有要支持的分享方式
     */
    @Override
    public List<AbstractShareType> getShareDstTypes() {
        // Returns the manager's own list, so sorting it with sortShareDstType reorders the
        // channels the manager searches.
        return shareTypes;
    }

    @Override
    public void init(Context context) {
        // With a null config this returns at once after construction, because initialized is
        // already true.
        init(context, null);
    }

    @Override
    @Nullable
    public AbstractShareType queryShareType(@NonNull String enName) {
        // Linear search that returns the first channel whose enName matches exactly, or null.
        for (int i = 0; i < shareTypes.size(); i++) {
            if (shareTypes.get(i).getEnName().equals(enName)) {
                return shareTypes.get(i);
            }
        }
        return null;
    }

    /**
     * 让分享渠道释放持有的数据信息
     */
    @Override
    public void releaseShareTypeCallback(IShareDstType currentShareType) {
        if (currentShareType != null) {
            currentShareType.releaseData();
        }
    }

    /**
     * 对指定的分享渠道执行分享动作
     *
     * @param currentShareType 分享到的渠道
     * @param model            分享内容的实体类
     * @param callBack         分享结果的回调类
     */
    @Override
    public void share(IShareDstType currentShareType, Activity context, ShareModel model, IShareResultCallBack callBack) {
        // Releasing the previous channel first means its late results find no callback and are
        // dropped.
        releaseShareTypeCallback(this.currentShareType);
        this.currentShareType = currentShareType;
        if (currentShareType != null) {
            // The caller's callback is wrapped together with the channel's enName before it is
            // handed over.
            currentShareType.doShareAction(context, model, new ShareCallbackWrapper(currentShareType.getEnName(), callBack)
           );
        }
    }

    /**
     * 对指定的分享渠道执行分享动作
     *
     * @param shareType 分享到的渠道
     */
    @Override
    public void share(String shareType, Activity activity, ShareModel model, IShareResultCallBack callBack) {
        if (shareType != null) {
            AbstractShareType subType = queryShareType(shareType);
            if (subType != null) {
                share(subType, activity, model, callBack);
            } else {
                // Since the constructor sets initialized, an unknown name normally ends here with
                // no share and no callback.
                if (!initialized) {
                    init(null, null);
                    share(shareType, activity, model, callBack);
                }
            }
        }
    }

    @Override
    public void sortShareDstType(List<AbstractShareType> list) {
    	if(list == null) {
    		return;
    	}
        Collections.sort(list, new ShareTypeComparator(this));
    }

    private ShareManager2() {
        if (!initialized) {
            init(null, null);
            initialized = true;
        }
    }

    public void setDebugEnabled(boolean enabled) {
        DebugConfig.getInstance().setDebug(enabled);
    }

    /**
     * config可以为null,表示不进行配置
     */
    @Override
    public synchronized void init(Context context, ShareConfig config) {
        if (initialized && config == null) {
            return;
        }
        // Overrides go into the CommonShareType constants rather than into existing instances,
        // because AbstractShareType copies the title and icon when it is constructed.
        if (config != null) {
            shareTypes.clear();
            String wxCircleTitle = config.getWxCircleTitle();
            if (wxCircleTitle != null) {
                CommonShareType.TYPE_WX_CIRCLE.setTitle(wxCircleTitle);
            }

            int wxCircleResId = config.getWxCircleIconResId();
            // For example, an icon id of 0 from an unset builder field leaves the current icon in
            // place.
            if (wxCircleResId > 0) {
                CommonShareType.TYPE_WX_CIRCLE.setIconResId(wxCircleResId);
            }
            String wxTitle = config.getWxTitle();
            if (wxTitle != null) {
                CommonShareType.TYPE_WX.setTitle(wxTitle);
            }
            int wxResId = config.getWxIconResId();
            if (wxResId > 0) {
                CommonShareType.TYPE_WX.setIconResId(wxResId);
            }
            String sinaTitle = config.getSinaTitle();
            if (sinaTitle != null) {
                CommonShareType.TYPE_SINA_WB.setTitle(sinaTitle);
            }
            int sinaResId = config.getSinaIconResId();
            if (sinaResId > 0) {
                CommonShareType.TYPE_SINA_WB.setIconResId(sinaResId);
            }

            String qqTitle = config.getQqTitle();
            if (qqTitle != null) {
                CommonShareType.TYPE_QQ.setTitle(qqTitle);
            }
            int qqResId = config.getQqIconResId();
            if (qqResId > 0) {
                CommonShareType.TYPE_QQ.setIconResId(qqResId);
            }

            String qzoneTitle = config.getQzoneTitle();
            if (qzoneTitle != null) {
                CommonShareType.TYPE_QZONE.setTitle(qzoneTitle);
            }
            int qZoneResId = config.getQzoneIconResId();
            if (qZoneResId > 0) {
                CommonShareType.TYPE_QZONE.setIconResId(qZoneResId);
            }
        }
        if (shareTypes.size() > 0) {
            shareTypes.clear();
        }
        //默认支持的几种方式
        shareTypes.add(new WXTimelineShareType(CommonShareType.TYPE_WX_CIRCLE));
        shareTypes.add(new WXSessionShareType(CommonShareType.TYPE_WX));
        shareTypes.add(new ShareToSinaWB(CommonShareType.TYPE_SINA_WB));
        shareTypes.add(new QQShareType(CommonShareType.TYPE_QQ));
        shareTypes.add(new QZoneShareType(CommonShareType.TYPE_QZONE));
    }
}

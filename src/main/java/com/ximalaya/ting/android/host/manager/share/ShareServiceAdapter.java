/*
 * Exposes the ShareManager2 instance through the IShareService and IService interfaces: every
 * share, query, sort and type-registration method forwards its arguments unchanged to the
 * shareService field. That field is only assigned by the two init overloads, so init must be
 * called before any other method.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.routeservice.base.IService;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.ShareConfig;
import com.ximalaya.ting.android.shareservice.ShareManager2;
import com.ximalaya.ting.android.shareservice.ShareModel;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.IShareResultCallBack;
import com.ximalaya.ting.android.shareservice.base.IShareService;

import java.util.List;

public class ShareServiceAdapter implements IShareService, IService {
    /**
     * Null until init runs; each init call reassigns it from ShareManager2.getInstance().
     */
    ShareManager2 shareService;
    @Override
    public void addShareType(AbstractShareType shareType) {
        shareService.addShareType(shareType);
    }

    @Override
    public List<AbstractShareType> getShareDstTypes() {
        return shareService.getShareDstTypes();
    }

    @Override
    public void init(Context context) {
        shareService = ShareManager2.getInstance();
        // The no-config init supplies a fixed ShareConfig with this module's five platform icon
        // drawables; callers wanting other icons use init(Context, ShareConfig).
        ShareConfig config = new ShareConfig.Builder()
                .setQqIconResId(R.drawable.host_ic_share_qq_sea)
                .setQzoneIconResId( R.drawable.host_ic_share_qzone_sea)
                .setSinaIconResId(R.drawable.host_icon_share_sina)
                .setWxIconResId(R.drawable.host_ic_share_wechat_sea)
                .setWxCircleIconResId(R.drawable.host_ic_share_group_sea)
                .build();

        shareService.init(context,config);
    }

    @Override
    public AbstractShareType queryShareType(@NonNull String enName) {
        return shareService.queryShareType(enName);
    }

    @Override
    public void releaseShareTypeCallback(IShareDstType type) {
        shareService.releaseShareTypeCallback(type);
    }

    @Override
    public void share(IShareDstType type, Activity activity, ShareModel shareModel, IShareResultCallBack callBack) {
        shareService.share(type,activity,shareModel,callBack);
    }

    @Override
    public void sortShareDstType(List<AbstractShareType> typeList) {
        shareService.sortShareDstType(typeList);
    }

    /**
     * Overload that picks the destination by its enName string rather than by an IShareDstType.
     */
    @Override
    public void share(String enName, Activity activity, ShareModel shareModel, IShareResultCallBack callBack) {
        shareService.share(enName, activity, shareModel, callBack);
    }

    @Override
    public void init(Context context, ShareConfig config) {
        // Same as the other overload, but passes the caller's config through as given.
        shareService = ShareManager2.getInstance();
        shareService.init(context,config);
    }
}

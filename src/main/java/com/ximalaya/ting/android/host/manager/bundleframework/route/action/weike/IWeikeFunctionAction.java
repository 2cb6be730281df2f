package com.ximalaya.ting.android.host.manager.bundleframework.route.action.weike;

import android.content.Context;
import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * The weike bundle's downloads, as the player and the login state need them.
 */
public interface IWeikeFunctionAction extends IAction {
    String getWeikeDownloadUrl(Context context, String downloadId);

    boolean hasUnFinishDownloadtasks(Context context);

    boolean isWeikeTrackDownloadedAndFileExist(Context context, String encryptTrackId);

    void pauseAllWeikeDownloadTasks(Context context, boolean needShowToast, boolean onlyNet);

    void resumeAllWeikeDownloadTasks(Context context, boolean onlyNet, boolean needShowToast);

    void userLogout(Context context, long uid, boolean forceCancelAll);

    void userChange(Context context, long uid, boolean forceCancelAll);

    /** Whether the weike live page shown now can show the given sound as it is. */
    boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle);

    /** The same for the weike simple play page. */
    boolean canShowCurrentSimplePlay(BaseFragment fragment, PlayableModel model, Bundle bundle);
}

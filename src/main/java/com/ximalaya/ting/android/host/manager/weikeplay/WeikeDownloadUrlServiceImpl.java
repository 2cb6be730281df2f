/*
 * Forwards download queries and commands for Weike tracks to the function action reached through
 * Router, passing the application context captured by init. Every call catches any exception,
 * prints it and falls back to a default: null for the URL, false for the boolean queries, and
 * nothing for the commands. Until init receives a non-null context, the calls pass a null context.
 */
package com.ximalaya.ting.android.host.manager.weikeplay;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.routeservice.service.weikedownloadurl.IWeikeDownloadUrlForPlayService;

public class WeikeDownloadUrlServiceImpl implements IWeikeDownloadUrlForPlayService {
    /**
     * Only the application context is kept, so no Activity is held; it is null until init receives
     * a non-null context.
     */
    private Context appContext;

    public WeikeDownloadUrlServiceImpl() {
    }

    @Override
    public void init(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    @Override
    public String getWeikeDownloadUrl(String downloadId) {
        try {
            return Router.getWeikeActionRouter().getFunctionAction().getWeikeDownloadUrl(this.appContext, downloadId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean hasUnFinishDownloadtasks() {
        try {
            return Router.getWeikeActionRouter().getFunctionAction().hasUnFinishDownloadtasks(this.appContext);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isWeikeTrackDownloadedAndFileExist(String encryptTrackId) {
        try {
            return Router.getWeikeActionRouter().getFunctionAction().isWeikeTrackDownloadedAndFileExist(this.appContext, encryptTrackId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void pauseAllWeikeDownloadTasksByNet(boolean needShowToast, boolean onlyNet) {
        try {
            Router.getWeikeActionRouter().getFunctionAction().pauseAllWeikeDownloadTasks(this.appContext, needShowToast, onlyNet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void resumeAllWeikeDownloadTasksByNet(boolean onlyNet, boolean needShowToast) {
        try {
            Router.getWeikeActionRouter().getFunctionAction().resumeAllWeikeDownloadTasks(this.appContext, onlyNet, needShowToast);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void userLogout(long uid, boolean forceCancelAll) {
        try {
            Router.getWeikeActionRouter().getFunctionAction().userLogout(this.appContext, uid, forceCancelAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void userChange(long uid, boolean forceCancelAll) {
        try {
            Router.getWeikeActionRouter().getFunctionAction().userChange(this.appContext, uid, forceCancelAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

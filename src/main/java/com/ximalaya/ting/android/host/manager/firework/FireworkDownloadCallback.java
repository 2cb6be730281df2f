/*
 * Receives the result of a firework resource download started by FireworkPageHandler and hands it
 * to the waiting pop page, if there is one. The handler's weak page reference is read and then
 * cleared, so a page gets at most one result per download. Only FireworkForRoundVideo pages use
 * the result: the cached file path on success, or null on failure. Both outcomes are logged,
 * failures are also reported to XDCS, and fresh downloads are recorded through FireworkHelper.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

class FireworkDownloadCallback implements IFireworkDownloader.DownloadListener {
    final FireworkPageHandler owner;
    final File cacheDir;
    final Firework firework;

    FireworkDownloadCallback(FireworkPageHandler owner, File cacheDir, Firework firework) {
        this.owner = owner;
        this.cacheDir = cacheDir;
        this.firework = firework;
    }

    @Override
    public void onFail(String errorMsg) {
        if (owner.pageRef != null && owner.pageRef.get() != null) {
            IFireworkPopPage popPage = owner.pageRef.get();
            if (popPage instanceof FireworkForRoundVideo) {
                ((FireworkForRoundVideo) popPage).setLocalPath(null);
            }
            owner.pageRef = null;
        }
        XmLogger2.log(FireworkPageHandler.getTag(), "firework download onFail " + firework.resource.url);
        XDCSCollectUtil.statErrorToXDCS("Firework", firework.resource.url + ", errorMsg " + errorMsg);
    }

    @Override
    public void onSuccess(long fileLength, boolean isExist) {
        if (owner.pageRef != null && owner.pageRef.get() != null) {
            IFireworkPopPage popPage = owner.pageRef.get();
            if (popPage instanceof FireworkForRoundVideo) {
                // The path is rebuilt with the same buildFileName rule the handler used to choose
                // the download target, so it points at the file that was just written.
                String cacheFilePath = new File(cacheDir, owner.buildFileName(firework.resource.url, firework.resource.md5)).getAbsolutePath();
                ((FireworkForRoundVideo) popPage).setLocalPath(cacheFilePath);
            }
            owner.pageRef = null;
        }
        XmLogger2.log(FireworkPageHandler.getTag(), "firework download success " + firework.resource.url);
        // isExist is true when a file with a matching MD5 was already on disk and nothing was
        // fetched, so only real downloads are recorded.
        if (!isExist) {
            FireworkHelper.logDownloadInfo(firework.inPlanId, firework.getId(), fileLength, firework.inPlanName);
        }
    }
}

/*
 * Base for each share channel: it holds the channel's display title, sort index, icon resource and
 * enName, and runs one share at a time. doShareAction checks the activity, stores the model and
 * result callback, then hands off to the subclass's startShare. Subclasses and their listeners
 * report back through shareSuccess and shareFail, which forward to the stored callback.
 * releaseData clears both, so results that arrive later are dropped. Equality and hashing depend
 * only on enName.
 */
package com.ximalaya.ting.android.shareservice;

import android.app.Activity;

import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.IShareResultCallBack;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

/**
 * 分享渠道的封装
 */
public abstract class AbstractShareType implements IShareDstType {

    private String title;
    private int index;
    private int iconResId;
    private String enName;

    /**
     * Both are replaced by each doShareAction and nulled by releaseData; subclasses read
     * shareModel inside startShare.
     */
    private IShareResultCallBack callBack = null;    protected ShareModel shareModel;

    public int getIconResId() {
        return iconResId;
    }


    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void doShareAction(Activity activity, ShareModel model, IShareResultCallBack callBack) {
        // A null or finishing activity fails with code 6 before startShare runs, and shareModel is
        // left unchanged.
        if (activity == null || activity.isFinishing()) {
            // callBack is assigned here as well, so this failure reaches the
            // current caller's callback, if any.
            this.callBack = callBack;
            shareFail(new ShareFailMsg(6,"无效的参数！"));
            return;
        }
        // Stored before startShare because subclasses read shareModel there and may report a
        // result synchronously.
        this.shareModel = model;
        this.callBack = callBack;
        startShare(activity);
    }

    public AbstractShareType(String title, int index, int iconResId,String enName) {
        this.title = title;
        this.index = index;
        this.iconResId = iconResId;
        this.enName = enName;
    }    protected abstract void startShare(Activity activity);

    public AbstractShareType(IShareTypeEnum shareTypeEnum) {
        this(shareTypeEnum.getTitle(), shareTypeEnum.getIndex(), shareTypeEnum.getIconResId(),shareTypeEnum.getEnName());
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof AbstractShareType && enName.equals(((AbstractShareType) o).enName);
    }

    @Override
    public String getEnName() {
        return enName;
    }

    @Override
    public int hashCode() {
        return enName == null ? 0 : enName.hashCode() + 629;
    }

    @Override
    public void releaseData() {
        callBack = null;
        shareModel =  null;
    }

    @Override
    public void shareFail(ShareFailMsg msg) {
        if (callBack != null) {
            callBack.onShareFail(msg);
        }
    }

    @Override
    public void shareSuccess() {
        if (callBack != null) {
            callBack.onShareSuccess();
        }
    }
}

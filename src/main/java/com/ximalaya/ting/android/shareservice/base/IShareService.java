/*
 * Declares the share service as callers use it: it is initialised with a Context, optionally with
 * a ShareConfig, then channels are added, listed, sorted or looked up by enName. A share runs
 * either on a given channel or on one named by a string, and its result goes to an
 * IShareResultCallBack.
 */
package com.ximalaya.ting.android.shareservice.base;

import android.app.Activity;
import android.content.Context;

import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.ShareConfig;
import com.ximalaya.ting.android.shareservice.ShareModel;

import java.util.List;

public interface IShareService {
    void init(Context context);

    /** The registered share type with this English name, or null. */
    AbstractShareType queryShareType(String enName);

    void init(Context context, ShareConfig config);

    void addShareType(AbstractShareType shareType);

    List<AbstractShareType> getShareDstTypes();

    void releaseShareTypeCallback(IShareDstType currentShareType);

    void share(IShareDstType currentShareType, Activity context, ShareModel model, IShareResultCallBack callBack);

    void share(String shareType, Activity activity, ShareModel model, IShareResultCallBack callBack);

    void sortShareDstType(List<AbstractShareType> list);
}

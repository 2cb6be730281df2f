/*
 * Base for profile update requests. A subclass fills the shared params map in putParams and names
 * its endpoint in getUrl. start serializes the map to JSON and posts it, and
 * InfoUpdateResultCallback routes the reply into notifySuccess or notifyError, which forward it to
 * the registered IInfoUpdateCallback. setCallback must therefore be called before start for the
 * outcome to be reported.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.loginservice.LoginEncryptUtil;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseInfoUpdate<T> implements IInfoUpdate {
    /**
     * When this is null, results are dropped silently, because both notify methods check it before
     * calling.
     */
    protected IInfoUpdateCallback callback;
    private int errorCode;
    private String errorMessage;
    protected T data;
    /**
     * Reused across requests of one instance; a put with the same key overwrites the old value
     * rather than adding a new entry.
     */
    protected HashMap<String, String> params = new HashMap<>();

    public abstract void putParams();

    protected abstract String getUrl();

    public BaseInfoUpdate(T t) {
        this.data = t;
    }

    private void postRequest() {
        putParams();
        String json = CommonRequestM.SHAREGSON.toJson(this.params);
        CommonRequestM.basePostRequestWithStr(getUrl(), json, new InfoUpdateResultCallback(this), new RawStringResponseCallback(this));
    }

    public void setCallback(IInfoUpdateCallback iInfoUpdateCallback) {
        this.callback = iInfoUpdateCallback;
    }

    protected void notifySuccess() {
        IInfoUpdateCallback iInfoUpdateCallback = this.callback;
        if (iInfoUpdateCallback != null) {
            iInfoUpdateCallback.onUpdateSuccess(this);
        }
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public void setError(int i, String str) {
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override
    public void start() {
        putParams();
        postRequest();
    }

    protected void notifyError(int i, String str) {
        // The error fields are stored before the callback runs, so a callback that reads
        // getErrorCode sees this error.
        this.errorCode = i;
        this.errorMessage = str;
        IInfoUpdateCallback iInfoUpdateCallback = this.callback;
        if (iInfoUpdateCallback != null) {
            iInfoUpdateCallback.onUpdateError(this, i, str);
        }
    }

    private static String createSign(Map<String, String> map) {
        return LoginEncryptUtil.getInstance().createLoginParamSign(BaseApplication.getMyApplicationContext(), 1 != BaseConstants.environmentId, map);
    }

    private static IRequestData getRequestData() {
        IRequestData rquestData = LoginService.getInstance().getRquestData();
        // Falls back to DefaultRequestData when the login service provides no request data.
        if (rquestData == null) {
            return new DefaultRequestData();
        }
        return rquestData;
    }
}

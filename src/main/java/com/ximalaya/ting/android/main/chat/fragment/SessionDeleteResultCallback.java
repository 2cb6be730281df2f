/*
 * Handles the result of deleting a session. On failure it shows a generic toast and may report the
 * error. On success it removes the session by id, either from storageFragment followed by
 * onSessionsReset, or from the adapter alone, as removeLocal chooses.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteSessionCallback;
import com.ximalaya.ting.android.main.common.model.SessionInfo;

class SessionDeleteResultCallback implements IDeleteSessionCallback {
    final SessionListFragment fragment;
    /**
     * True removes from storageFragment and resets the sessions; false removes only from the
     * adapter.
     */
    final boolean removeLocal;
    final SessionInfo session;

    /**
     * 类构造
     */
    SessionDeleteResultCallback(SessionListFragment fragment, boolean removeLocal, SessionInfo session) {
        this.fragment = fragment;
        this.removeLocal = removeLocal;
        this.session = session;
    }

    @Override
    public void onError(int code, String msg) {
        CustomToast.showFailToast("服务异常，请稍后重试");
        // 上报网络异常
        if (NetworkErrorReporter.isValidStatusCode(code) && code != 6) {
            NetworkErrorReporter.reportNetworkError("IM_CONNECT", code, msg, "_deleteSession Fail");
        }
    }

    @Override
    public void onSuccess() {
        // 干掉会话
        if (!fragment.canUpdateUi()) return;
        if (removeLocal) {
            fragment.storageFragment.removeSession(session.mSessionId);
            fragment.onSessionsReset();
        } else {
            fragment.adapter.removeSession(session.mSessionId);
        }
    }
}

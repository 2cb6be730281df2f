/*
 * Callback for a request that fetches a new code for a running game. On success it first answers
 * the SDK state handle with ret_code 0 and ret_msg success, then passes the code to the game
 * instance through updateCode, whose failures GameUpdateCodeListener reports. A JSONException
 * while building the reply is printed and then handed to LogAspect with a join point built from a
 * static descriptor. A request error is only reported to NetworkErrorReporter.
 */
package com.ximalaya.ting.android.live.conch.fragment.game;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

import tech.sud.mgp.core.ISudFSMStateHandle;

class GameUserInfoCallback implements IDataCallBack<String> {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameFragment fragment;
    final ISudFSMStateHandle handle;

    static {
        ajc$preClinit();
    }

    GameUserInfoCallback(GameFragment gameFragment, ISudFSMStateHandle iSudFSMStateHandle) {
        this.fragment = gameFragment;
        this.handle = iSudFSMStateHandle;
    }

    @Override
    public void onSuccess(@Nullable String s) {
        // A response arriving after the fragment is gone returns before the handle is answered or
        // the code is pushed.
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("ret_code", 0);
            jSONObject.put("ret_msg", "success");
            // The handle receives {"ret_code":0,"ret_msg":"success"} before the code update
            // starts.
            this.handle.success(jSONObject.toString());
            // With no game instance the handle has still been answered, but the new code is
            // dropped.
            if (this.fragment.gameInstance != null) {
                this.fragment.gameInstance.updateCode(s, new GameUpdateCodeListener(this));
            }
        } catch (JSONException e) {
            // The join point carries this callback and the exception so LogAspect can tie the
            // trace to this call.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                // The finally block makes sure LogAspect is told about the trace even if printing
                // the stack trace fails.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    @Override
    public void onError(int i, String str) {
        NetworkErrorReporter.reportNetworkError("GameFragment", i, "GameCode.getCode " + str);
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameFragment.java", GameUserInfoCallback.class);
        // The descriptor describes a call to printStackTrace on a JSONException, matching the call
        // inside the catch block.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 266);
    }

}

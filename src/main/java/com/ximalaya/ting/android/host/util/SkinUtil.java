/*
 * Checks a skin pack's plugin signature off the main thread. VerifySkinTask keeps the context and
 * the skin info, and doInBackground returns whether the file at the skin's local path passes
 * BaseUtil.verifyPluginFileSignature.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.model.setting.SkinInfo;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

/**
 * 皮肤工具类
 */

public class SkinUtil {
    public static void apply(Context context, SkinInfo skinInfo) {
    }

    private static class VerifySkinTask extends MyAsyncTask<Void, Void, Boolean> {
        /**
         * A weak reference keeps the pending task from holding a Context alive; once that Context
         * is collected, the check returns false without touching the file.
         */
        private WeakReference<Context> contextRef;
        private SkinInfo skinInfo;

        VerifySkinTask(Context context, SkinInfo skinInfo) {
            contextRef = new WeakReference<>(context);
            this.skinInfo = skinInfo;
        }

        @Override
        protected Boolean doInBackground(Void... paramses) {
            Context ctx = contextRef.get();
            if (ctx == null) {
                return false;
            }

            // A failed signature is logged under the "Skin" tag and yields false, so the pack is
            // treated as not applicable.
            if(!BaseUtil.verifyPluginFileSignature(ctx, skinInfo.localUrl)) {
                XmLogger2.log("Skin", "Skin pack signature incorrect, do not apply it");
                return false;
            } else {
                return true;
            }

        }

        @Override
        protected void onPostExecute(Boolean succ) {
        }
    }
}

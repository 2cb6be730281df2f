/*
 * Turns a JSON response body into an AnswerCommitResult by reading the over and right flags and
 * the rightAnswers array from its data object. Any exception thrown while parsing is printed and
 * reported to LogAspect through a prepared AspectJ join point. In that case the callback returns
 * null instead of throwing.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.SafeValueUtil;
import com.ximalaya.ting.android.main.common.model.answer.AnswerCommitResult;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONObject;

final class AnswerCommitResultCallBack implements CommonRequestM.IRequestCallBack<AnswerCommitResult> {
    /**
     * Static join point describing the printStackTrace call. The static initializer fills it once,
     * so each failure only has to build a per-call JoinPoint from it.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    AnswerCommitResultCallBack() {
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory joinPointFactory = new Factory("CommonMainRequest.java", AnswerCommitResultCallBack.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 808);
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public AnswerCommitResult success(String str) {
        try {
            // If the body has no data object, optJSONObject returns null and the next field read
            // throws. That exception lands in the catch block, which yields null.
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("data");
            AnswerCommitResult answerCommitResult = new AnswerCommitResult();
            answerCommitResult.over = optJSONObject.optBoolean("over");
            answerCommitResult.right = optJSONObject.optBoolean("right");
            JSONArray optJSONArray = optJSONObject.optJSONArray("rightAnswers");
            // mRightAnswer stays unset when the array is missing or empty, so readers must expect
            // null rather than an empty list.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                answerCommitResult.mRightAnswer = new ArrayList<>();
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    long parseLongSafe = SafeValueUtil.parseLongSafe(optJSONArray.optString(i));
                    // Only values above zero are kept, so entries parsed as 0 or negative are
                    // skipped; for example "3","0","-2" yields [3].
                    if (parseLongSafe > 0) {
                        answerCommitResult.mRightAnswer.add(Long.valueOf(parseLongSafe));
                    }
                }
            }
            return answerCommitResult;
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
                return null;
            } finally {
                // The finally block hands the join point to LogAspect after the stack trace is
                // printed, and it runs even though the try block returns.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
}

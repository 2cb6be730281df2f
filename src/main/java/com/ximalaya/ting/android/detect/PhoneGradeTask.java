/*
 * Runs PhoneGrade.detectGrade off the main thread through AsyncTask and hands the result back to
 * its owner. onPostExecute stores the grade on the main thread and then notifies the owner's
 * callbacks, so every notified callback receives the new grade.
 */
package com.ximalaya.ting.android.detect;

import android.os.AsyncTask;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhoneGradeTask extends AsyncTask<Void, Void, Integer> {

    static {
        initAspectPoints();
    }

    final PhoneGrade owner;

    PhoneGradeTask(PhoneGrade owner) {
        this.owner = owner;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try {
            return owner.detectGrade();
        } catch (UnsatisfiedLinkError e) {
            JoinPoint joinPoint = Factory.makeJP(tracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            owner.log("UnsatisfiedLinkError ");
            return DetectConstants.GRADE_REAL; //if the native library fails, treat the device as real
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The grade must be set before notifyCallbacks runs, because that method passes the
        // field's current value to each callback.
        owner.grade = result;
        owner.notifyCallbacks();
    }

    private static JoinPoint.StaticPart tracePoint;
    private static void initAspectPoints() {
        Factory factory = new Factory("PhoneGrade.java", PhoneGradeTask.class);
        tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.UnsatisfiedLinkError", "", "", "", "void"), 100);
    }
}

/*
 * Handles the delayed message that RetryOnNetworkConnect.retry posts on its retry thread. When the
 * message arrives, the strategy is canceled, which unregisters its network receiver and ends the
 * wait for connectivity. Each handling is reported to the CPU monitor aspect before and after,
 * using a static join point set up once when the class loads.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import app.http.RetryStrategy.RetryOnNetworkConnect;

class RetryHandler extends Handler {

    private static JoinPoint.StaticPart handleMessagePart = null;

    final RetryOnNetworkConnect owner;

    static {
        initJoinPoints();
    }

    RetryHandler(RetryOnNetworkConnect owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    // Join point metadata reported to the CPU monitor aspect around handleMessage
    private static void initJoinPoints() {
        Factory factory = new Factory("RetryStrategy.java", RetryHandler.class);
        handleMessagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.httpclient.RetryStrategy$RetryOnNetworkConnect$1",
                        "android.os.Message", "msg", "", "void"), 45);
    }

    @Override
    public void handleMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(handleMessagePart, this, this, msg);
        try {
            CpuAspect.aspectOf().beforeHandleMessage(joinPoint);
            // Every message ends the wait; msg.what is never read.
            owner.cancel();
        } finally {
            // Placed in finally, so the after-hook runs even when cancel throws.
            CpuAspect.aspectOf().afterHandleMessage(joinPoint);
        }
    }
}

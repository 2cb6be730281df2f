/*
 * Receives the Xiaomi push SDK callbacks: registration result, notification arrival and click,
 * pass-through messages and command results. Each callback asks XmPushManager's receiver factory
 * for an IXmPushReceiver and offers it the event; a true return skips whatever default handling
 * comes after that call. On a successful registration the reg id is stored in the "xm_push"
 * preferences and RegisterInfoTask uploads it in the background. Arrivals are recorded with a
 * PushStat and reported later by a StatReceiveRunnable after a random delay. Clicks report a click
 * stat and then pass the message URL to the configured message handler.
 */
package com.ximalaya.ting.android.xmpushservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpushservice.model.PushStat;
import com.ximalaya.ting.android.xmpushservice.model.XiaomiThirdSdkModel;
import com.ximalaya.ting.android.xmpushservice.model.XmPushModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 小米push消息接收器
 *
 */
public class DelegatePushReceiver extends PushMessageReceiver {

    private static final String TAG = "DelegatePushReceiver";

    /**
     * Upper bound of the random receive-report delay, in seconds. It must stay positive, because
     * Random.nextInt throws on a bound of zero or less; the check before nextInt guards that case.
     */
    private static final int maxDelaySeconds = 10 * 60;

    /**
     * Join-point descriptor that the arrival catch block hands to LogAspect after printing the
     * stack trace.
     */
    private static JoinPoint.StaticPart arrivedPoint;

    /**
     * Fills the static join-point fields for this class; it runs once, from the static block, when
     * the class loads.
     */
    private static void initJoinPoints() {
        Factory factory;
        factory = new Factory("DelegatePushReceiver.java", DelegatePushReceiver.class);
        clickedPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 65);
        arrivedPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 123);
    }

    static {
        initJoinPoints();
    }

    /**
     * When the delegate receiver returns true, this skips alias, topic, preference and upload
     * handling entirely.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        XmLogger2.info(TAG, "onReceiveRegisterResult invoke: ");
        IPushMessageReceiverFactory receiverFactory = XmPushManager.getInstance().getReceiverFactory();
        if (null != receiverFactory) {
            IXmPushReceiver receiver = receiverFactory.newPushMessageReceiver();
            if (null != receiver) {
                if (receiver.onReceiveRegisterResult(context,
                        miPushCommandMessage)) {
                    return;
                }
            }
        }
        // Needs XmPushManager.setup to have supplied a config, because deviceId is read from it
        // without a null check.
        PushConfig initConfig = XmPushManager.getInstance().getInitConfig();
        // The alias and topic are set on every register callback, failed ones included, since this
        // runs before the command and result-code checks.
        MiPushClient.setAlias(context.getApplicationContext(), initConfig.deviceId, null);
        MiPushClient.subscribe(context, "ExampleRadio", null);
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Arguments are read defensively: an empty list gives two nulls, and a one-element list
        // gives a reg id with a null second argument.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
                .get(1) : null);

        if ("register".equals(command)) {
            // Only a zero result code goes on to store and upload the reg id; any other code
            // leaves the earlier stored value untouched.
            if (miPushCommandMessage.getResultCode() == 0L) {
                SharedPreferences preferences = context.getSharedPreferences("xm_push", Context.MODE_PRIVATE);
                String regId = cmdArg1;
                // Written asynchronously under the same file and key that
                // XmPushManager.getRegisterId reads.
                preferences.edit().putString("register_id", cmdArg1).apply();
                XmLogger2.info(TAG, "小米 reg_id XiaoMiPushReceiver XIAOMI_PUSH_REG_ID:" + cmdArg1);
                XmLogger2.info(TAG, "xiao push third sdk info:" + cmdArg2);
                // The upload runs off the calling thread, where the second argument is parsed as
                // JSON for the brand and token.
                new RegisterInfoTask(context).execute(regId, cmdArg2);
            }
        }
    }

    /**
     * One-shot background task that turns the reg id and the optional vendor JSON into an
     * XmPushManager.uploadRegistration call.
     */
    private static class RegisterInfoTask extends AsyncTask<String, Void, Integer> {

        private Context context;
        private static JoinPoint.StaticPart printPoint = null;

        RegisterInfoTask(Context context) {
            this.context = context;
        }

        private static void initJoinPoints() {
            Factory factory;
            factory = new Factory("DelegatePushReceiver.java", RegisterInfoTask.class);
            printPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                    "printStackTrace", "java.lang.Exception", "", "", "", "void"), 217);
        }

        static {
            initJoinPoints();
        }

        @Override
        protected Integer doInBackground(String... params) {
            String regId = null;
            String brand = null;
            String token = null;
            if (null != params) {
                if (params.length > 0 && null != params[0]) {
                    regId = params[0];
                }
                if (params.length > 1 && null != params[1]) {
                    String cmdArg2 = params[1];
                    try {
                        Gson gson = new Gson();
                        XiaomiThirdSdkModel xiaomiThirdSdkModel = gson.fromJson(cmdArg2, XiaomiThirdSdkModel.class);
                        if (null != xiaomiThirdSdkModel) {
                            brand = xiaomiThirdSdkModel.brand;
                            token = xiaomiThirdSdkModel.token;
                        }
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(printPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }
            }
            XmPushManager.getInstance().uploadRegistration(context, regId, brand, token);
            return null;
        }
    }

    /**
     * The stat work and the delegate call are independent: the delegate is called whether or not
     * parsing succeeded, and its return value has nothing left to skip.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        XmLogger2.info(TAG, "onNotificationMessageArrived invoke: ");
        if (null != miPushMessage && null != miPushMessage.getContent()) {
            try {
                Gson gson = new Gson();
                XmPushModel xmPushModel = gson.fromJson(miPushMessage.getContent(), XmPushModel.class);
                // A null model or malformed content throws at this point or earlier and ends in
                // the catch block, so no stat is saved or scheduled.
                PushStat pushStat = new PushStat(context.getApplicationContext(), xmPushModel.msgId, "xiaomi", xmPushModel.recSrc, xmPushModel.recTrack);
                int delaySeconds = 0;
                if (maxDelaySeconds > 0) {
                    // nextInt(600) gives 0..599, so the delay is 1..600 seconds; a draw of 299
                    // posts the report 300 s (300000 ms) later.
                    delaySeconds = new Random().nextInt(maxDelaySeconds) + 1;
                }
                // The stat is saved first, and only then is the delayed receive report scheduled.
                pushStat.save();
                PushStat.postDelay(new StatReceiveRunnable(this, pushStat), delaySeconds * 1000);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(arrivedPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        IPushMessageReceiverFactory receiverFactory = XmPushManager.getInstance().getReceiverFactory();
        if (null != receiverFactory) {
            IXmPushReceiver receiver = receiverFactory.newPushMessageReceiver();
            if (null != receiver) {
                if (receiver.onNotificationMessageArrived(context, miPushMessage)) {
                    return;
                }
            }
        }
    }


    /**
     * Has no initializer, so the value set by the static block above is kept; adding "= null" here
     * would reset it, because static initializers run in textual order.
     */
    private static JoinPoint.StaticPart clickedPoint;

    /**
     * The model stays null when the content is missing or fails to parse. If parsing succeeds but
     * the click stat throws, the model is still set and the URL is still handled. A true return
     * from the delegate skips only the URL handling.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        XmLogger2.info(TAG, "onNotificationMessageClicked invoke: ");
        XmPushModel xmPushModel = null;
        if (null != miPushMessage && null != miPushMessage.getContent()) {
            try {
                Gson gson = new Gson();
                xmPushModel = gson.fromJson(miPushMessage.getContent(), XmPushModel.class);
                PushStat pushStat = new PushStat(context.getApplicationContext(), xmPushModel.msgId, "xiaomi", xmPushModel.recSrc, xmPushModel.recTrack);
                pushStat.statClick();
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(clickedPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        IPushMessageReceiverFactory receiverFactory = XmPushManager.getInstance().getReceiverFactory();
        if (null != receiverFactory) {
            IXmPushReceiver receiver = receiverFactory.newPushMessageReceiver();
            if (null != receiver) {
                if (receiver.onNotificationMessageClicked(context, miPushMessage)) {
                    return;
                }
            }
        }
        if (null == xmPushModel) return;
        IPushMessageHandler messageHandler = XmPushManager.getInstance().getMessageHandler();
        if (null != messageHandler) {
            messageHandler.handlePushMessage(xmPushModel.url);
        }
    }

    /**
     * There is no default handling; the event only goes to the delegate receiver, if there is one.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        XmLogger2.info(TAG, "onReceivePassThroughMessage invoke: ");
        IPushMessageReceiverFactory receiverFactory = XmPushManager.getInstance().getReceiverFactory();
        if (null != receiverFactory) {
            IXmPushReceiver receiver = receiverFactory.newPushMessageReceiver();
            if (null != receiver) {
                if (receiver.onReceivePassThroughMessage(context, miPushMessage)) {
                    return;
                }
            }
        }
    }

    /**
     * Same delegate-only handling as pass-through messages.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        XmLogger2.info(TAG, "onCommandResult invoke: ");
        IPushMessageReceiverFactory receiverFactory = XmPushManager.getInstance().getReceiverFactory();
        if (null != receiverFactory) {
            IXmPushReceiver xmPushReceiver = receiverFactory.newPushMessageReceiver();
            if (null != xmPushReceiver) {
                if (xmPushReceiver.onCommandResult(context, miPushCommandMessage)) {
                    return;
                }
            }
        }
    }
}

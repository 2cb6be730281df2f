/*
 * Turns biometric detection events into Android Messages and replays them on the main thread as
 * calls on the service's event listener. Senders pass a Message to dispatchMessage, which queues
 * it on ListenerHandler. The handler is bound to the main Looper; it switches on message.what and
 * calls the matching notify method, which unpacks message.obj into the callback's arguments. The
 * what code sets both the callback and the payload type: a Bundle, a MessageInfo, an
 * ABDetectFrame, an ActionInfo, an ABImageResult, or nothing. Each notify method fetches the
 * listener only when the message is delivered, and skips the call when it is null.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.listener.OnLogTrackListener;
import com.alibaba.security.biometrics.service.model.ABDetectFrame;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;

/**
 * <pre>
 *     desc   : 事件通知处理器
 * </pre>
 */
public final class ListenerOperator implements Dispatcher2 {

    /**
     * log tag
     */
    private static final String TAG = "ABListenerOperator";

    /**
     * 主线程消息处理器
     */
    public ListenerHandler handler;

    /**
     * ALBiometricsService
     */
    public ALBiometricsService service;

    /**
     * Creating the handler here ties every queued event to this operator and its service. The
     * handler keeps a strong reference back, so queued messages keep the operator reachable until
     * they are delivered.
     */
    public ListenerOperator(ALBiometricsService service) {
        this.service = service;
        this.handler = new ListenerHandler(this);
    }


    @Override
    public final void dispatchMessage(Message message) {
        //发送消息
        if (message != null) {
            // sendMessage only enqueues, so this returns at once on any thread, and the callback
            // runs later on the main thread; undelayed messages arrive in the order they were
            // sent. A null message is ignored and never reaches the handler.
            handler.sendMessage(message);
        }
    }

    /**
     * Message.obtain takes a pooled Message and sets its target to this handler, so the result can
     * go straight to dispatchMessage. The payload stays null, which suits the codes whose
     * callbacks take no arguments (1, 3, 4, 7, 8, 9, 10).
     */
    private Message obtainMessage(int what) {
        //获取消息
        return Message.obtain(handler, what);
    }

    /**
     * Same as above, but stores the payload in obj. The object's type must match what the handler
     * expects for the code, e.g. a MessageInfo for what 13, or the cast in the notify method
     * throws ClassCastException on the main thread.
     */
    private Message obtainMessage(int what, Object object) {
        //获取消息
        return Message.obtain(handler, what, object);
    }

    /**
     * These static forms repeat the instance notify methods, with the operator passed in
     * explicitly; they read operator.service and apply the same null check.
     */
    private static void notifyOldLogRecord(ListenerOperator operator, Message message) {
        //通知旧日志
        OnLogTrackListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onOldLogRecord((Bundle) message.obj);
        }
    }

    private static void notifyFinish(ListenerOperator operator, Message message) {
        //通知结束回调
        ALBiometricsEvents.OnFinishListener listener = operator.service.getABEventListener();
        if (listener != null) {
            MessageInfo info = (MessageInfo) message.obj;
            listener.onFinish(info.code, info.text);
        }
    }

    private static void notifyMessage(ListenerOperator operator, Message message) {
        //通知消息回调
        ALBiometricsEvents.OnMessageListener listener = operator.service.getABEventListener();
        if (listener != null) {
            MessageInfo info = (MessageInfo) message.obj;
            listener.onMessage(info.code, info.text);
        }
    }

    private static void notifyFrameDetected(ListenerOperator operator, Message message) {
        //通知一帧检测完成回调
        ALBiometricsEvents.OnFrameDetectedListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onFrameDetected((ABDetectFrame) message.obj);
        }
    }

    private static void notifyActionStart(ListenerOperator operator, Message message) {
        //通知动作开始回调
        ALBiometricsEvents.OnActionStartListener listener = operator.service.getABEventListener();
        if (listener != null) {
            ActionInfo info = (ActionInfo) message.obj;
            listener.onActionStart(info.action, info.step, info.status);
        }
    }

    private static void notifyActionEnd(ListenerOperator operator, Message message) {
        //通知动作结束回调
        ALBiometricsEvents.OnActionEndListener listener = operator.service.getABEventListener();
        if (listener != null) {
            ActionInfo info = (ActionInfo) message.obj;
            listener.onActionEnd(info.action, info.step, info.status);
        }
    }

    private static void notifyDetectContinue(ListenerOperator operator, Message message) {
        //通知检测继续回调
        ALBiometricsEvents.OnDetectContinueListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onDetectContinue((ABImageResult) message.obj);
        }
    }

    private static void notifyReflectEnd(ListenerOperator operator) {
        //通知反光结束回调
        ALBiometricsEvents.OnReflectEndListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onReflectEnd();
        }
    }

    private static void notifyReflectStart(ListenerOperator operator) {
        //通知反光开始回调
        ALBiometricsEvents.OnReflectStartListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onReflectStart();
        }
    }

    private static void notifyRecognizeEnd(ListenerOperator operator) {
        //通知比对结束回调
        ALBiometricsEvents.OnRecognizeEndListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeEnd();
        }
    }

    private static void notifyRecognizeStart(ListenerOperator operator) {
        //通知比对开始回调
        ALBiometricsEvents.OnRecognizeStartListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeStart();
        }
    }

    private static void notifyAdjustEnd(ListenerOperator operator) {
        //通知调节结束回调
        ALBiometricsEvents.OnAdjustEndListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onAdjustEnd();
        }
    }

    private static void notifyAdjustStart(ListenerOperator operator) {
        //通知调节开始回调
        ALBiometricsEvents.OnAdjustStartListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onAdjustStart();
        }
    }

    private static void notifyDetectStart(ListenerOperator operator) {
        //通知检测开始回调
        ALBiometricsEvents.OnDetectStartListener listener = operator.service.getABEventListener();
        if (listener != null) {
            listener.onDetectStart();
        }
    }

    private void notifyOldLogRecord(Message message) {
        //通知旧日志
        OnLogTrackListener listener = service.getABEventListener();
        // The listener is fetched from the service at each delivery rather than cached. Replacing
        // or clearing it on the service therefore affects messages already queued but not yet
        // handled, and a null listener drops the event silently.
        if (listener != null) {
            // The Bundle goes to the listener as-is; a null obj reaches onOldLogRecord as null.
            listener.onOldLogRecord((Bundle) message.obj);
        }
    }

    private void notifyFinish(Message message) {
        //通知结束回调
        ALBiometricsEvents.OnFinishListener listener = service.getABEventListener();
        if (listener != null) {
            // The cast happens only after the null check, so with no listener a wrong or missing
            // payload is never examined. With a listener, obj must be a MessageInfo, and its code
            // and text become the two callback arguments.
            MessageInfo info = (MessageInfo) message.obj;
            listener.onFinish(info.code, info.text);
        }
    }

    private void notifyMessage(Message message) {
        //通知消息回调
        ALBiometricsEvents.OnMessageListener listener = service.getABEventListener();
        if (listener != null) {
            MessageInfo info = (MessageInfo) message.obj;
            listener.onMessage(info.code, info.text);
        }
    }

    private void notifyFrameDetected(Message message) {
        //通知一帧检测完成回调
        ALBiometricsEvents.OnFrameDetectedListener listener = service.getABEventListener();
        if (listener != null) {
            // Code 11 expects an ABDetectFrame in obj; the frame is passed on once per message,
            // with no copy or check beyond the cast.
            listener.onFrameDetected((ABDetectFrame) message.obj);
        }
    }

    private void notifyActionStart(Message message) {
        //通知动作开始回调
        ALBiometricsEvents.OnActionStartListener listener = service.getABEventListener();
        if (listener != null) {
            // ActionInfo carries action, step and status, passed through unchanged. The start and
            // end callbacks take the same payload type, so one ActionInfo layout serves both codes
            // 5 and 6.
            ActionInfo info = (ActionInfo) message.obj;
            listener.onActionStart(info.action, info.step, info.status);
        }
    }

    private void notifyActionEnd(Message message) {
        //通知动作结束回调
        ALBiometricsEvents.OnActionEndListener listener = service.getABEventListener();
        if (listener != null) {
            ActionInfo info = (ActionInfo) message.obj;
            listener.onActionEnd(info.action, info.step, info.status);
        }
    }

    private void notifyDetectContinue(Message message) {
        //通知检测继续回调
        ALBiometricsEvents.OnDetectContinueListener listener = service.getABEventListener();
        if (listener != null) {
            // obj must be an ABImageResult for code 2; the listener receives it after the cast,
            // with no other check.
            listener.onDetectContinue((ABImageResult) message.obj);
        }
    }

    /**
     * The callbacks without arguments never read message.obj, so anything placed there for codes
     * 10, 9, 8, 7, 4, 3 or 1 is discarded.
     */
    private void notifyReflectEnd() {
        //通知反光结束回调
        ALBiometricsEvents.OnReflectEndListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onReflectEnd();
        }
    }

    private void notifyReflectStart() {
        //通知反光开始回调
        ALBiometricsEvents.OnReflectStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onReflectStart();
        }
    }

    private void notifyRecognizeEnd() {
        //通知比对结束回调
        ALBiometricsEvents.OnRecognizeEndListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeEnd();
        }
    }

    private void notifyRecognizeStart() {
        //通知比对开始回调
        ALBiometricsEvents.OnRecognizeStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeStart();
        }
    }

    private void notifyAdjustEnd() {
        //通知调节结束回调
        ALBiometricsEvents.OnAdjustEndListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onAdjustEnd();
        }
    }

    private void notifyAdjustStart() {
        //通知调节开始回调
        ALBiometricsEvents.OnAdjustStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onAdjustStart();
        }
    }

    private void notifyDetectStart() {
        //通知检测开始回调
        ALBiometricsEvents.OnDetectStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onDetectStart();
        }
    }

    /**
     * 内部Handler
     */
    static final class ListenerHandler extends Handler {

        /**
         * ListenerOperator
         */
        private final ListenerOperator operator;

        public ListenerHandler(ListenerOperator operator) {
            // Binding to Looper.getMainLooper() rather than the current thread's looper lets the
            // operator be built on any thread, even one without a Looper, while every callback
            // still runs on the main thread.
            super(Looper.getMainLooper());
            this.operator = operator;
        }

        @Override
        public final void handleMessage(Message message) {
            // The codes pair start and end events (3/4 adjust, 5/6 action, 7/8 recognize, 9/10
            // reflect), alongside 1 detect start, 2 detect continue, 11 frame detected, 12
            // message, 13 finish and 14 old log record. A switch matches by value, so the order of
            // the cases has no effect.
            switch (message.what) {
                case 14://通知旧日志
                    operator.notifyOldLogRecord(message);
                    break;
                case 13://通知结束回调
                    operator.notifyFinish(message);
                    break;
                case 12://通知消息回调
                    operator.notifyMessage(message);
                    break;
                case 11://通知一帧检测完成回调
                    operator.notifyFrameDetected(message);
                    break;
                case 5://通知动作开始回调
                    operator.notifyActionStart(message);
                    break;
                case 6://通知动作结束回调
                    operator.notifyActionEnd(message);
                    break;
                case 2://通知检测继续回调
                    operator.notifyDetectContinue(message);
                    break;
                case 10://通知反光结束回调
                    operator.notifyReflectEnd();
                    break;
                case 9://通知反光开始回调
                    operator.notifyReflectStart();
                    break;
                case 8://通知比对结束回调
                    operator.notifyRecognizeEnd();
                    break;
                case 7://通知比对开始回调
                    operator.notifyRecognizeStart();
                    break;
                case 4://通知调节结束回调
                    operator.notifyAdjustEnd();
                    break;
                case 3://通知调节开始回调
                    operator.notifyAdjustStart();
                    break;
                case 1://通知检测开始回调
                    operator.notifyDetectStart();
                    break;
                default:
                    // Any other code falls through to Handler.handleMessage, which does nothing by
                    // default, so an unrecognized what is dropped without an error.
                    super.handleMessage(message);
                    break;
            }
        }
    }

}

/*
 * Receives the asynchronous Gson parse of a float screen message into a FloatScreenContentModel
 * and sets up the FloatScreenView from it. A result with a positive template id is accepted when
 * its template has type "5" and non-empty content rules. On acceptance it applies the background,
 * icon, action icon and duration settings, then stores the jump room, mode and redirect data on
 * the view. Each rejected result logs a warning and calls setAnimateState(false), some with a
 * debug toast as well. A parse exception is only logged and toasted.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftParseCallback implements AsyncGson.IResult<FloatScreenContentModel>
{
    final FloatScreenView view;
    final CommonFloatScreenMessage message;

    GiftParseCallback(FloatScreenView view, CommonFloatScreenMessage message) {
        this.view = view;
        this.message = message;
    }

    // Join point of the printStackTrace call, reported to the remote log aspect
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    static { initJoinPoints(GiftParseCallback.class); }
    /**
     * Static join point for the printStackTrace call, which is handed to LogAspect after the call.
     */
    private static void initJoinPoints(Class C){ Factory factory = new Factory("FloatScreenView.java", C); printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 221 ); }

    @Override
    public void postException(Exception e) {
        JoinPoint makeJP = Factory.makeJP(printStackTraceJoinPoint, this, e);
        try {
            e.printStackTrace();
        } finally {
            LogAspect.getInstance().afterPrintStackTrace(makeJP);
        }
        MessageManager.log("解析飘屏礼物出错: " + e.getMessage());
        CustomToast.showDebugFailToast("解析飘屏礼物出错");
    }

    @Override
    public void postResult(FloatScreenContentModel result) {
        MessageManager.log("解析飘屏礼物成功: " + result+ "\n"+"mCurrentRoomId: "+view.currentRoomId);
        // mNoticeInfo is stored before any check, so it holds the result even when the result is
        // null or display is abandoned.
        view.mNoticeInfo = result;
        // A template id of 0 or less counts as no template, the same as a null result.
        if (result != null && result.getTmpId() > 0) {
            LiveTemplateModel.TemplateDetail template = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(result.getTmpId()));
            // Only templates whose type string is "5" are accepted; a missing template or any
            // other type falls to the no-template branch below.
            if (template != null && "5".equals(template.getType())) {
                view.floatContentList = template.getContentRules();
                // The content rules are stored on the view before this check, so a null or empty
                // list still replaces the previous list.
                if (view.floatContentList != null && !view.floatContentList.isEmpty()) {
                    view.setBackground(template.getBgImagePath());
                    view.setIcon(template.getIconPath());
                    view.setActionIcon(template.getButtonImage());
                    view.applyDurationConfig();

                    // The room and redirect fields are written only on this success path.
                    view.jumpRoomId = result.getRid();
                    view.roomType = result.getMode();
                    view.redirectType = template.getRedirectType();
                    view.redirectUrl = template.getRedirectUrl();
                } else {
                    view.logWarning("飘屏显示失败，飘屏模板信息为空: "+(view.floatContentList));
                    view.setAnimateState(false);
                    CustomToast.showDebugFailToast("飘屏模板信息为空，无法展示");
                }
            }
            else {
                view.logWarning("飘屏显示失败，没有模板: "+(message));
                // This reads message.content, so it relies on the message given at construction
                // being non-null.
                CustomToast.showDebugFailToast("飘屏显示失败，没有对应模板 "+message.content);
                view.setAnimateState(false);
            }
        } else {
            view.logWarning("飘屏显示失败，解析结果: "+result);
            view.setAnimateState(false);
        }
    }
}

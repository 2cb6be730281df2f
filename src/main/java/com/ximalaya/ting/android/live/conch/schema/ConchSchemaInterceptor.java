/*
 * Handles schema messages by their msgType, where each handled type triggers one navigation. Type
 * 19 may post a room-click event and then opens a UGC room, a PGC room or an entertainment hall,
 * chosen by the URI's mode; RoomJoinGuard can stop that entry and defer it to a dialog callback.
 * Type 20 returns to the home room tab, 26 starts an async fast match answered by
 * RoomDetailCallback, and 28, 24 and 25 open single fragments. Type 23 builds a Bundle from URI
 * parameters for an H5 dialog. Each caught exception is printed and then logged through LogAspect
 * with a static join-point part.
 */
package com.ximalaya.ting.android.live.conch.schema;

import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.event.RoomClickEvent;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.constant.BundleKeyConstants;
import com.ximalaya.ting.android.live.common.decorate.fragment.DecorateCenterFragment;
import com.ximalaya.ting.android.live.common2.minimize.RoomJoinGuard;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.schema.MessageInterceptor;
import com.ximalaya.ting.android.schema.model.SchemaData;
import com.ximalaya.ting.android.schema.parse.SchemaParseUtil;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * 消息拦截器
 *
 */
public class ConchSchemaInterceptor implements MessageInterceptor {

    /**
     * There is one static join-point part per catch block below; Factory.makeJP pairs it with the
     * caught exception so LogAspect can log it.
     */
    private static JoinPoint.StaticPart ugcRoomPart = null;
    private static JoinPoint.StaticPart pgcRoomPart = null;
    private static JoinPoint.StaticPart entHallRoomPart = null;
    private static JoinPoint.StaticPart likeBoxPart = null;
    private static JoinPoint.StaticPart visitorListPart = null;
    private static JoinPoint.StaticPart h5DialogPart = null;

    static {
        // Runs once at class load, so all six parts are set before messageIntercepted can build a
        // join point from them.
        initStaticParts();
    }

    private static void initStaticParts() {
        // Each part describes a call to Exception.printStackTrace, which is the call every catch
        // block below makes before logging.
        Factory factory = new Factory("ConchLiveSchemaInterceptorImpl.java", ConchSchemaInterceptor.class);
        ugcRoomPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 80);
        pgcRoomPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 99);
        entHallRoomPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 118);
        likeBoxPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 138);
        visitorListPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 147);
        h5DialogPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 205);
    }

    /**
     * Returns the same scope value, 5, on every call.
     */
    @Override
    public int messageScope() {
        return 5;
    }

    /**
     * Returns true when a message was consumed here. It returns false for unlisted types and
     * whenever the join guard stops a room entry.
     */
    @Override
    public boolean messageIntercepted(SchemaData schemaData) {
        switch (schemaData.msgType) {
            case 19:
                // All three parameters are read from the same URI before any branch: mode selects
                // the room kind and roomId the target room.
                long micUid = SchemaParseUtil.getLongParam(schemaData.uri, "micUid");
                long roomId = SchemaParseUtil.getLongParam(schemaData.uri, "roomId");
                int mode = SchemaParseUtil.getIntParam(schemaData.uri, "mode");

                // A zero micUid skips the click event; otherwise the event carries the current
                // time and that uid.
                if (micUid != 0) {
                    RoomClickEvent roomClickEvent = new RoomClickEvent(System.currentTimeMillis(), micUid);
                    LiveEventBus.get("live_key_user_room_click").post(roomClickEvent);
                }
                // For example, mode=6 opens a UGC room and mode=9 a PGC room, while any other
                // value, such as 0 or 3, falls through to the entertainment hall.
                if (mode == 4 || mode == 6) {
                    // UGC 房间
                    if (new RoomJoinGuard().checkJoinRoom(BaseApplication.getMainActivity(), roomId,
                            new UgcRoomCallback(this, roomId))) {
                        // When checkJoinRoom returns true, the room is not opened here and the
                        // method reports false; UgcRoomCallback.onExecute opens it if the guard
                        // runs that callback.
                        return false;
                    }
                    // A routing failure is printed and logged, and the message still counts as
                    // handled.
                    try {
                        LiveRouter.getConchAction().startConchUGCRoomFragment(BaseApplication.getMainActivity(), roomId);
                    } catch (Exception e) {
                        JoinPoint point = Factory.makeJP(ugcRoomPart, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            // The log call sits in finally, so it runs even if printing the trace
                            // throws.
                            LogAspect.aspectOf().logException(point);
                        }
                    }
                } else if (mode == 9) {
                    // pgc房间
                    if (new RoomJoinGuard().checkJoinRoom(BaseApplication.getMainActivity(), roomId,
                            new PgcRoomCallback(this, roomId))) {
                        // This follows the same guard rule as the UGC branch, with PgcRoomCallback
                        // doing the deferred open.
                        return false;
                    }
                    try {
                        LiveRouter.getConchAction().startConchPGCRoomFragment(BaseApplication.getMainActivity(), roomId);
                    } catch (Exception e) {
                        JoinPoint point = Factory.makeJP(pgcRoomPart, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.aspectOf().logException(point);
                        }
                    }
                } else {
                    // ent 房间
                    if (new RoomJoinGuard().checkJoinRoom(BaseApplication.getMainActivity(), roomId,
                            new EntHallRoomCallback(this, roomId))) {
                        // The same guard rule applies, but the deferred open uses
                        // EntHallRoomCallback and routing goes through the hall action rather than
                        // the conch action.
                        return false;
                    }
                    try {
                        LiveRouter.getHallAction().startEntHallRoomFragment(BaseApplication.getMainActivity(), roomId);
                    } catch (Exception e) {
                        JoinPoint point = Factory.makeJP(entHallRoomPart, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.aspectOf().logException(point);
                        }
                    }
                }
                // Reached after any of the three room branches unless the guard intervened.
                return true;
            case 20:
                // The cast expects the main activity to be a MainActivity; a null activity skips
                // the navigation but the method still returns true.
                MainActivity mainActivity = ((MainActivity) BaseApplication.getMainActivity());
                if (mainActivity != null) {
                    // The fragment stacks are cleared first so no pushed page stays above the home
                    // screen when the room tab is selected with an empty bundle.
                    mainActivity.getManageFragment().clearAllFragmentFromStacks();
                    mainActivity.showHomeFragment();
                    Bundle bundle = new Bundle();
                    mainActivity.setTabFragmentById(R.id.host_navigation_room, bundle);
                }
                return true;
            case 26:
                int matchType = SchemaParseUtil.getIntParam(schemaData.uri, "match_type");
                // The match request is asynchronous, so this returns true at once and
                // RoomDetailCallback picks the room from the response's mode.
                ConchLiveRequest.fastMatchRoom(matchType, new RoomDetailCallback(this));
                return true;
            case 28:
                // Opened without animation, like the like-box and visitor-list pages.
                FragmentNavigator.startFragmentNoAnim(DecorateCenterFragment.newInstance(-1));
                return true;
            case 24:
                try {
                    // Fragment creation and navigation share one try, so a router failure opens
                    // nothing and is only logged.
                    FragmentNavigator.startFragmentNoAnim(Router.getMainActionRouter().getFragmentAction().newLikeBoxFragment());
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(likeBoxPart, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().logException(point);
                    }
                }
                return true;
            case 25:
                try {
                    FragmentNavigator.startFragmentNoAnim(Router.getMainActionRouter().getFragmentAction().newVisitorListFragment());
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(visitorListPart, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().logException(point);
                    }
                }
                return true;
            case 23:
                try {
                    // Each URI parameter is copied unchanged into the bundle under its matching H5
                    // customer-dialog key; for example, width=300 in the URI becomes the width int
                    // in the bundle.
                    String position = SchemaParseUtil.getStringParam(schemaData.uri, "position");
                    int width = SchemaParseUtil.getIntParam(schemaData.uri, "width");
                    int heigth = SchemaParseUtil.getIntParam(schemaData.uri, "height");
                    String animationFrom = SchemaParseUtil.getStringParam(schemaData.uri, "animationFrom");
                    int corner = SchemaParseUtil.getIntParam(schemaData.uri, "corner");
                    int transparent = SchemaParseUtil.getIntParam(schemaData.uri, "transparent");
                    String extraUrl = SchemaParseUtil.getStringParam(schemaData.uri, "extraUrl");
                    int showClose = SchemaParseUtil.getIntParam(schemaData.uri, "showClose");

                    Bundle bundle = new Bundle();
                    bundle.putString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_POSITION, position);
                    bundle.putInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_WIDTH, width);
                    bundle.putInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_HEIGHT, heigth);
                    bundle.putString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_ANIMATIONFROM, animationFrom);
                    bundle.putInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_CORNER, corner);
                    bundle.putInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_TRANSPARENT, transparent);
                    bundle.putString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_EXTRAURL, extraUrl);
                    bundle.putInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_SHOWCLOSE, showClose);

                    // A failure anywhere from reading the parameters to showing the dialog is
                    // logged, and the message is still reported as handled.
                    Router.getLiveActionRouter().getFragmentAction()
                            .showProvideForH5CustomerDialog((MainActivity) BaseApplication.getMainActivity(), bundle);
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(h5DialogPart, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().logException(point);
                    }
                }
                return true;
            default:
                // Unlisted types such as 21 or 22 fall through to false, so the message is not
                // consumed here.
                break;
        }
        return false;
    }

}

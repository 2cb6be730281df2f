/*
 * Shows a dialog for a live session that lets the host end the session or go to it. newInstance
 * packs the ids and flags into arguments and picks a MainActivity from the given context or the
 * top activity. onCreate reads the arguments back, and initUi uses them to decide which buttons
 * appear. Clicks pass through onClick to the tracing aspects, which run handleClick through
 * GoLivingClickClosure. Ending sends a stop request that GoLivingCallback answers. A voice session
 * routes straight to the host room, while a video session first checks permissions, then loads the
 * shoot bundle through ShootBundleInstallHandler.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.live.host.callback.LiveHostRequest;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GoLivingDialogFragment extends BaseLoadDialogFragment implements View.OnClickListener {

    /**
     * A value of 1 shows the close icon and the go-live button. Any other value hides the go-live
     * button and leaves only the end button.
     */
    private int deviceType;
    /**
     * In handleClick, 1 takes the voice path and 2 takes the video path. With any other value the
     * go-live button does nothing and the dialog stays open.
     */
    private int liveMediaType;
    /**
     * Picks the request that ends the session: requestPersonLiveAction when true, stopPersonLive
     * otherwise.
     */
    private boolean isCourse;
    long liveId;
    long liveRoomId;
    private ImageView closeIcon;
    private TextView finishButton;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Set only by newInstance. When it is null, both go-live paths return without dismissing or
     * routing.
     */
    private MainActivity mainActivity;

    /**
     * A missing key reads as 0 or false, so the go-live button is hidden and the media type
     * matches neither path.
     */
    private void readArguments() {
        Bundle arg = getArguments();
        if (arg != null) {
            deviceType = arg.getInt("live_device_type");
            liveId = arg.getLong("live_id");
            liveRoomId = arg.getLong("live_room_id");
            liveMediaType = arg.getInt("live_media_type");
            isCourse = arg.getBoolean("live_is_course");
        }
    }

    /**
     * Passes the check to the main bundle only when the host activity implements the request
     * callback. If that call throws, the listener is told the permissions were rejected. With a
     * null listener nothing happens, and with any other activity only a log line is written, so
     * the listener is never called.
     */
    public void checkPermission(Map<String, Integer> deniedPrems, final IMainFunctionAction.IPermissionListener permissionListener) {
        if (null == permissionListener) {
            return;
        }
        if (getActivity() instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            try {
                Router.getMainActionRouter().getFunctionAction().checkPermission(getActivity(), (IMainFunctionAction.ISetRequestPermissionCallBack) getActivity(), deniedPrems, permissionListener);
            } catch (Exception e) {
                // The join point goes to the remote log aspect after the stack trace prints; the
                // finally block makes sure the log runs even if printing throws.
                JoinPoint joinPoint = Factory.makeJP(permissionTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
                permissionListener.userReject(deniedPrems);
            }
        } else {
            XmLogger2.log("BaseFragment2", "activity没有实现ISetRequestPermissionCallBack 不能检查权限");
        }
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.live_host_dialog_go_living_room;
    }

    @Override
    protected void initUi(View savedInstanceState, Bundle bundle) {
        closeIcon = (ImageView) findViewById(R.id.live_iv_close);
        finishButton = (TextView) findViewById(R.id.live_tv_finish);
        confirmButton = (TextView) findViewById(R.id.live_tv_confirm);
        cancelButton = (TextView) findViewById(R.id.live_tv_cancel);
        // INVISIBLE rather than GONE keeps the icon's space in the layout on other device types.
        ViewStatusUtil.setViewsVisibility(deviceType == 1 ? View.VISIBLE : View.INVISIBLE, closeIcon);
        if (deviceType == 1) {
            confirmButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setTextColor(getResourcesSafe().getColor(R.color.live_red_f77254));
            // Resource 0 clears the background, so the end button shows as plain red text beside
            // the go-live button.
            finishButton.setBackgroundResource(0);
        } else {
            confirmButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setTextColor(getResourcesSafe().getColor(R.color.live_color_333333_cfcfcf));
            finishButton.setBackgroundResource(R.drawable.live_bg_go_living_btn);
        }
        // The cancel button is hidden in both modes, though it still gets a listener below.
        cancelButton.setVisibility(View.GONE);
        closeIcon.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        try {
            // Each click builds a join point from the static clickTracePoint and reports it to the
            // trace agent. It then hands a closure to the lambda click aspect, which runs
            // handleClick.
            JoinPoint joinPoint = Factory.makeJP(clickTracePoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureState = {this, v, joinPoint};
            clickAspect.onClick(new GoLivingClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any throwable from the aspects leave onClick unchecked. The throw
            // keyword only satisfies the compiler, because rethrow never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the fragment passed in; the join point is not read
     * here.
     */
    static final void handleClick(GoLivingDialogFragment goLivingDialogFragment, View v, JoinPoint joinPoint) {
        // Ignores a click that OneClickHelper rejects as a rapid repeat tap.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        if (v == goLivingDialogFragment.finishButton) {
            //结束直播
            Map<String, String> param = new HashMap<>();
            // The request carries only the live id as a decimal string; for example, liveId 123
            // becomes "123".
            param.put("id", String.valueOf(goLivingDialogFragment.liveId));
            if (goLivingDialogFragment.isCourse) {
                LiveHostRequest.requestPersonLiveAction(param, new GoLivingCallback(goLivingDialogFragment));
            } else {
                LiveHostRequest.stopPersonLive(param, new GoLivingCallback(goLivingDialogFragment));
            }

        } else if (v == goLivingDialogFragment.confirmButton) {
            //去直播
            if (goLivingDialogFragment.liveMediaType == 1) {
                //语音
                if (goLivingDialogFragment.mainActivity == null) {
                    return;
                }
                // Dismissing before routing means the dialog is gone even if the router call below
                // throws.
                goLivingDialogFragment.dismiss();
                try {
                    LiveRouter.getLamiaAction().gotoHostLive(goLivingDialogFragment.mainActivity, goLivingDialogFragment.liveId, goLivingDialogFragment.liveRoomId);
                } catch (Exception e) {
                    JoinPoint exceptionPoint = Factory.makeJP(routerTracePoint, goLivingDialogFragment, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintException(exceptionPoint);
                    }
                }
            } else if (goLivingDialogFragment.liveMediaType == 2) {
                //视频
                if (goLivingDialogFragment.mainActivity == null) {
                    return;
                }
                // The dialog is dismissed before the permission check, so a rejection only shows
                // the toast from GoLivingPermissionListener.
                goLivingDialogFragment.dismiss();
                FragmentActivity activity = goLivingDialogFragment.getActivity();
                if (activity == null) {
                    return;
                }
                try {
                    // The cast throws ClassCastException when the host is not a MainActivity. The
                    // catch then logs it, and the permission check is skipped.
                    MainActivity mActivity = (MainActivity) activity;
                    // Asks for camera and record-audio permission. When they are granted,
                    // GoLivingPermissionListener calls callStartLiveShoot.
                    goLivingDialogFragment.checkPermission(new PermissionStringMap(goLivingDialogFragment), new GoLivingPermissionListener(goLivingDialogFragment));
                } catch (Exception e) {
                    JoinPoint exceptionPoint = Factory.makeJP(checkPermissionTracePoint, goLivingDialogFragment, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintException(exceptionPoint);
                    }
                }
            }


        } else if (v == goLivingDialogFragment.cancelButton || v == goLivingDialogFragment.closeIcon) {
            goLivingDialogFragment.dismiss();
        }
    }

    /**
     * A package-level bridge that lets GoLivingPermissionListener reach the private
     * startLiveShoot.
     */
    static void callStartLiveShoot(GoLivingDialogFragment fragment, FragmentActivity fragmentActivity, long liveRoomId, long liveId) {
        fragment.startLiveShoot(fragmentActivity, liveRoomId, liveId);
    }

    /**
     * 创建开播的Fragment
     */
    private void startLiveShoot(FragmentActivity fragmentActivity, long liveRoomId, long liveId) {
        try {
            ZegoLiveRoom.version();//一个假调用
            // Once the shoot bundle is installed, the handler opens the push screen. It reads the
            // room and live ids from this fragment's fields, not from these parameters.
            Router.getShootActionRouter(new ShootBundleInstallHandler(this, fragmentActivity));
        } catch (Exception e) {
            JoinPoint exceptionPoint = Factory.makeJP(startShootTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(exceptionPoint);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.host_share_dialog);
        // readArguments runs before super.onCreate, so the fields are filled before any later
        // lifecycle step reads them.
        readArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // Dims the content behind the dialog to half opacity.
            window.setDimAmount(0.5f);
        }
        super.onStart();
    }

    /**
     * Only the ids and flags go into the arguments. The MainActivity is held in a field: it comes
     * from context when that is one, otherwise from the top activity, and otherwise stays null.
     */
    public static GoLivingDialogFragment newInstance(Context context, long liveId, long liveRoomId, int deviceType, int liveMediaType, boolean isCourse) {
        GoLivingDialogFragment goLivingDialogFragment = new GoLivingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);
        bundle.putLong("live_room_id", liveRoomId);
        bundle.putInt("live_device_type", deviceType);
        bundle.putInt("live_media_type", liveMediaType);
        bundle.putBoolean("live_is_course", isCourse);
        goLivingDialogFragment.setArguments(bundle);
        if (context instanceof MainActivity) {
            goLivingDialogFragment.mainActivity = (MainActivity) context;
        } else {
            if (BaseApplication.getTopActivity() instanceof MainActivity) {
                goLivingDialogFragment.mainActivity = (MainActivity) BaseApplication.getTopActivity();
            }
        }
        return goLivingDialogFragment;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These static join-point parts cover each printStackTrace site and onClick, and
     * initTracePoints builds them once when the class loads.
     */
    private static JoinPoint.StaticPart startShootTracePoint = null;
    private static JoinPoint.StaticPart routerTracePoint = null;
    private static JoinPoint.StaticPart checkPermissionTracePoint = null;
    private static JoinPoint.StaticPart clickTracePoint = null;
    private static JoinPoint.StaticPart permissionTracePoint = null;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory factory = new Factory("GoLivingDialogFragment.java", GoLivingDialogFragment.class);
        routerTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 185);
        checkPermissionTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 221);
        clickTracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.dialog.GoLivingDialogFragment", "android.view.View", "v", "", "void"), 148);
        startShootTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 269);
        permissionTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 288);
    }
}

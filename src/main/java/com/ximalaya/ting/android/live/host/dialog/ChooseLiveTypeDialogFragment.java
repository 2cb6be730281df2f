/*
 * Bottom-anchored dialog that offers audio live, video live and entertainment hall creation,
 * showing each option only when its permission flag is true. newInstance writes the options into
 * the argument Bundle, onCreate reads them back before the base class builds the view, and initUi
 * then uses the flags to show or hide the three tabs. A tab click opens the matching creation page
 * through LiveRouter or Router and then dismisses the dialog. Routing and casting failures are
 * caught and printed, so a failed open still closes the dialog.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;

public class ChooseLiveTypeDialogFragment extends BaseLoadDialogFragment implements View.OnClickListener {
    private long liveRoomId;
    private boolean audioPermission;
    private boolean videoPermission;
    private boolean entHallPermission;

    private boolean liveNotice;
    private long liveNoticeId;

    private TextView audioTab;
    private TextView videoTab;
    private TextView entHallTab;

    private Activity activity;

    /**
     * Options travel in the argument Bundle and are read back in onCreate. The activity field is
     * set here only when a MainActivity is found; otherwise onClick falls back to the host activity.
     */
    public static ChooseLiveTypeDialogFragment newInstance(Context context, long liveRoomId, boolean audioPermission, boolean videoPermission, boolean entHallPermission,
                                                           boolean liveNotice, long liveNoticeId) {
        ChooseLiveTypeDialogFragment fragment = new ChooseLiveTypeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("live_room_id", liveRoomId);
        bundle.putBoolean("audio_live_permission", audioPermission);
        bundle.putBoolean("video_live_permission", videoPermission);
        bundle.putBoolean("video_enthall_permission", entHallPermission);
        bundle.putBoolean("live_notice", liveNotice);
        bundle.putLong("live_notice_id", liveNoticeId);
        fragment.setArguments(bundle);

        // When neither the given context nor the top activity is a MainActivity, the field stays
        // null and onClick falls back to getActivity.
        if (context instanceof MainActivity) {
            fragment.activity = (MainActivity) context;
        } else {
            Activity activity = BaseApplication.getTopActivity();
            if (activity instanceof MainActivity) {
                fragment.activity = BaseApplication.getTopActivity();
            }
        }

        return fragment;
    }

    /**
     * Without arguments every flag stays false and both ids stay 0, so initUi hides all three
     * tabs.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            liveRoomId = bundle.getLong("live_room_id");
            audioPermission = bundle.getBoolean("audio_live_permission");
            videoPermission = bundle.getBoolean("video_live_permission");
            entHallPermission = bundle.getBoolean("video_enthall_permission");
            liveNotice = bundle.getBoolean("live_notice");
            liveNoticeId = bundle.getLong("live_notice_id");
        }
    }

    /**
     * Does nothing when the listener is null; when the router call fails the listener gets
     * userReject, but when the host activity lacks the callback interface the listener is never
     * called at all.
     */
    public void checkPermission(Map<String, Integer> map, IMainFunctionAction.IPermissionListener listener) {
        if (listener == null) {
            return;
        }
        if (getActivity() instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            try {
                Router.getMainActionRouter().getFunctionAction().checkPermission(getActivity(), (IMainFunctionAction.ISetRequestPermissionCallBack) getActivity(), map, listener);
            } catch (Exception e) {
                e.printStackTrace();
                listener.userReject(map);
            }
        } else {
            XmLogger2.log("BaseFragment2", "activity没有实现ISetRequestPermissionCallBack 不能检查权限");
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_host_dialog_choose_live_type;
    }

    @Override
    protected void initUi(View rootView, Bundle savedInstanceState) {
        audioTab = (TextView) findViewById(R.id.live_tv_audio);
        videoTab = (TextView) findViewById(R.id.live_tv_video);
        entHallTab = (TextView) findViewById(R.id.live_tv_ent_hall);
        audioTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        entHallTab.setOnClickListener(this);
        // For example, audio true, video false and hall true shows only the audio and hall tabs.
        audioTab.setVisibility(audioPermission ? View.VISIBLE : View.GONE);
        videoTab.setVisibility(videoPermission ? View.VISIBLE : View.GONE);
        entHallTab.setVisibility(entHallPermission ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(final View v) {
        // A rejected repeat click returns before dismiss, so the dialog stays open.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v == audioTab) {
            // The MainActivity casts below sit inside the try blocks, so a host that is not a
            // MainActivity only prints an exception.
            if (activity == null) activity = getActivity();
            // The notice page opens only when liveNotice is set and the id is positive; liveNotice
            // true with id 0 opens the compose live page for liveRoomId instead.
            if (liveNotice && liveNoticeId > 0) {
                try {
                    Fragment fragment = LiveRouter.getAnchorAction().newComposeIncludeRadioFragment(liveNoticeId, null);
                    Bundle bundle = new Bundle();
                    // setArguments replaces the fragment's Bundle, so any arguments the factory
                    // attached are dropped and only type 2 remains.
                    bundle.putInt("type", 2);
                    fragment.setArguments(bundle);
                    ((MainActivity) activity).startFragment(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    ((MainActivity) activity).startFragment(LiveRouter.getAnchorAction().newComposeLiveFragment(liveRoomId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == videoTab) {
            try {
                // Uses the host activity, not the activity field; a detached fragment returns here
                // and skips dismiss.
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                Router.getLiveActionRouter().getFunctionAction().openVideLiveCreatePage((MainActivity) activity, liveRoomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == entHallTab) {
            try {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                MainActivity mainActivity = (MainActivity) activity;
                Fragment fragment = null;
                // A factory failure only leaves fragment null, so nothing opens but the dialog is
                // still dismissed below.
                try {
                    fragment = LiveRouter.getHallAction().newMyEntHallRoom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fragment != null) {
                    fragment.setArguments(new Bundle());
                    mainActivity.startFragment(fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached after every tab path that does not return early, including ones whose page
        // failed to open.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set and the flags read before super.onCreate, because the dialog and
        // its views are built from them.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.host_share_dialog);
        readArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // With no dialog there is no window to style, so the method returns before the base
        // onStart.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // setDimAmount below writes 0.5 into the same attributes object, so the background is
            // dimmed at 0.5, not 0.
            wlp.dimAmount = 0f;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.BOTTOM;
            wlp.windowAnimations = R.style.host_popup_window_from_bottom_animation;
            window.setDimAmount(0.5f);
            window.setAttributes(wlp);
            window.setBackgroundDrawableResource(R.drawable.live_bg_select_create_live_type);
        }
        super.onStart();
    }
}

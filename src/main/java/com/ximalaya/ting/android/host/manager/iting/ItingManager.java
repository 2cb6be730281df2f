/*
 * Turns Intents that reach the main activity into app navigation: exit requests,
 * player-notification taps, alarm screens, explicit fragment or web-page requests, audio shared
 * from other apps, and iting deep links or push payloads. handleIntent tests these cases in a
 * fixed order and returns at the first one that applies, so an intent carrying several markers is
 * handled only by the earliest matching branch. Deep links and push JSON both become a PushModel,
 * which parsePushModel fills from URI query parameters. While the main bundle is not yet
 * installed, models are queued in pendingPushModels and this object registers as an install
 * listener; onInstallSuccess later replays them. The most recent intent instance is remembered so
 * the same object is not processed twice in a row.
 */
package com.ximalaya.ting.android.host.manager.iting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.utils.NonceCounter;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PushMsgManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.host.service.PlaybackEventService;
import com.ximalaya.ting.android.host.util.common.CarListenPromoUtil;
import com.ximalaya.ting.android.host.util.common.PushStat2;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as a bundle install handler only for the main bundle; install events for any other bundle
 * name are ignored by both callbacks.
 */
public class ItingManager implements Router.IBundleInstallHandler {
    private static final String LOG_TAG = "ItingManager";
    /**
     * Host activity used as the context for routing calls, dialogs and player queries;
     * package-private.
     */
    MainActivity mainActivity;
    /**
     * Last intent instance handed to handleIntent, compared by reference so a repeated delivery of
     * the same object is ignored.
     */
    private Intent pendingIntent;
    /**
     * Created lazily when the first push model reaches dispatch, then reused for later ones.
     */
    private PushMsgManager payManager;
    /**
     * Push models that arrived before the main bundle was installed; drained and cleared in
     * onInstallSuccess.
     */
    private List<PushModel> pendingPushModels = new ArrayList<>();

    /**
     * Keeps the activity for later routing; no intent is processed until handleIntent is called.
     */
    public ItingManager(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    /**
     * Handles audio shared from another app. Returns false when the intent is not an audio
     * ACTION_SEND with a Uri stream. Otherwise it always returns true, either after a failure
     * toast or after handing the resolved file path to the record router.
     */
    private boolean handleSharedAudio(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        // All checks must pass: action exactly ACTION_SEND, a MIME type starting with "audio/"
        // such as "audio/mpeg", and an EXTRA_STREAM extra that is a Uri rather than some other
        // parcelable.
        if (!TextUtils.isEmpty(action)
                && action.equals(Intent.ACTION_SEND)
                && !TextUtils.isEmpty(type)
                && type.startsWith("audio/") && intent.getExtras() != null
                && intent.getExtras().get(Intent.EXTRA_STREAM) != null
                && (intent.getExtras().get(Intent.EXTRA_STREAM) instanceof Uri)) {
            Uri uri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
            // Starts from the Uri's path component; for file Uris this is already the file path.
            String uriString = uri.getPath();
            // Content Uris whose path does not already mention "storage" are resolved through the
            // content resolver's "_data" column, which may yield null.
            if (!TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith("content")) {
                if (!uriString.contains("storage")) {
                    uriString = resolveAudioPath(uri);
                }
            }

            // A null or empty path means resolution failed, so the share is consumed with an error
            // toast instead of being passed on.
            if (TextUtils.isEmpty(uriString)) {
                CustomToast.showFailToast("导入的音频找不到本地文件！");
                return true;
            }

            File audioFile = new File(uriString);
            if (!audioFile.exists()) {
                // Fallback for paths prefixed with "/root": dropping the first five characters
                // turns "/root/storage/a.mp3" into "/storage/a.mp3", and that shortened path is
                // what gets passed on if its file exists.
                if (uriString.contains("root")) {
                    uriString = uriString.substring(5);
                    if (TextUtils.isEmpty(uriString)) {
                        CustomToast.showFailToast("导入的音频找不到本地文件！");
                        return true;
                    }

                    File newAudiofile = new File(uriString);
                    if (!newAudiofile.exists()) {
                        CustomToast.showFailToast("导入的音频找不到本地文件！");
                        return true;
                    }
                } else {
                    CustomToast.showFailToast("导入的音频找不到本地文件！");
                    return true;
                }

            }
            // uriString here is either the original existing path or the shortened one; the
            // callback receives it together with this manager.
            Router.getRecordActionRouter(new RecordInstallCallback(this, uriString));
            return true;
        }
        return false;
    }

    /**
     * Parses a decimal int, returning 0 for null, empty or unparsable input. For example "42"
     * gives 42, "4x" gives 0, and "2147483648" overflows int and also gives 0. Because 0 is also a
     * valid parse result, callers cannot tell "0" from a missing value.
     */
    private static int parseIntSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same contract as parseIntSafe for long: null, empty, non-numeric or out-of-range text yields
     * 0L, so "123" gives 123 and "12.5" gives 0.
     */
    private static long parseLongSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }

        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * On failure only the listener registration is removed and the event is logged; queued push
     * models are not dispatched here.
     */
    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
            XmLogger2.info(LOG_TAG, "main bundle install error");
        }
    }

    /**
     * Replays each queued push model through the main router now that the main bundle is
     * installed. A failure on one model is printed and does not stop the others. The listener is
     * removed before the loop, so later install events no longer reach this object.
     */
    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
            XmLogger2.info(LOG_TAG, "main bundle install success");
            Router.removeBundleInstallListener(this);

            for (PushModel pendingPushModel : pendingPushModels) {
                try {
                    Router.getMainActionRouter().getFunctionAction().handleITing(mainActivity, pendingPushModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clearing after the loop means a later install event cannot replay the same models.
            pendingPushModels.clear();
        }

    }

    /**
     * do something by intent
     *
     * @param intent 传入的intent
     * @return true if the intent was handled
     */
    public boolean handleIntent(Intent intent) {
        // Returns false for a null intent, for a repeated instance, for a fragment request with no
        // class, for a rejected component sign check, or when no push model can be built. Returns
        // true otherwise, including the branches that deliberately do nothing.
        XmLogger2.debug("MainActivity", "doSomethingByIntent  " + intent);

        if (null == intent) {
            return false;
        }

        // Reference comparison: only the exact same Intent object is skipped, so a new Intent with
        // identical contents is processed again.
        if (null != intent && null != pendingIntent && pendingIntent == intent) {
            return false;
        }

        String action = intent.getAction();
        String type = intent.getType();

        // Recorded before any branch runs, so even an intent that ends up returning false counts
        // as seen.
        pendingIntent = intent;

        // The exit request takes priority over every other extra in the intent.
        if (intent.getBooleanExtra(AppConstants.EXIT_APP, false)) {
            mainActivity.finishMy();
            return true;
        }
        // The two speech search actions are consumed without further work; every other action, or
        // no action at all, continues to the checks below.
        if (null == intent.getAction()
                || (!intent.getAction().equals("android.speech.action.WEB_SEARCH") && !intent.getAction().equals("android.speech.action.VOICE_SEARCH_HANDS_FREE"))) {
            // nothing, just normal activity
        } else {
            return true;
        }
        // Smart-device launches pass device_type (0 when absent) to CarListenPromoUtil and stop
        // there.
        if (intent.getBooleanExtra("smartDevice", false)) {
            int device_type = intent.getIntExtra("device_type", 0);
            CarListenPromoUtil.doNothing(BaseApplication.getMyApplicationContext(), true, device_type);
            return true;
        }
        // Only logs whether PLAYINGNOW is set; it does not change which branch runs.
        if (!TextUtils.isEmpty(intent.getStringExtra("PLAYINGNOW"))) {
            XmLogger2.debug("WIFI", "doSomethingByIntent PLAYINGNOW");
        } else {
            XmLogger2.debug("WIFI", "doSomethingByIntent PLAYINGNOW is null");
        }
        // Player notification tap: this branch always returns true, whatever the player state.
        if (intent.hasExtra("notification_entry") && (intent.getStringExtra("notification_entry")).equals("com.ximalaya.ting.android" + ".EXTRY_NOTIFICATION_TO_MAINACTIVITY")) {
            // 从播放通知栏进来

            XmPlayerManager mXmplayerManager =XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());

            // When a mix-play track is present, the route in the rn_asmr bundle opens instead of
            // the normal player logic. Execution falls through to the playlist checks only if that
            // call throws.
            if (mXmplayerManager.getMixPlayTrack() != null) {
                try {
                    Router.getMainActionRouter().getFunctionAction().handleIting(mainActivity, Uri.parse("iting://open?msg_type=94&bundle=rn_asmr"));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<Track> mPlayList=mXmplayerManager.getPlayList();

            // The remaining logic needs both a non-empty play list and a current sound.
            if (mPlayList != null && !mPlayList.isEmpty() && XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound() != null) {
                Bundle args = new Bundle();
                PlayableModel model = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
                // Defaults to "track" and changes only for known kinds: "live_flv" maps to "live",
                // and "radio" and "schedule" map to "radio". Any other kind stays "track", so a
                // schedule item is tracked as player type "radio".
                String playerType = "track";
                String playId = "";
                if (model != null) {
                    playId = String.valueOf(model.getDataId());
                    String modelKind = model.getKind();
                    if ("track".equals(modelKind)) {
                        playerType = "track";
                    } else if ("live_flv".equals(modelKind)) {
                        playerType = "live";
                    } else if ("radio".equals(modelKind) || "schedule".equals(modelKind)) {
                        playerType = "radio";
                    }
                }

                // Each notification action adds its flag to args and sends a click event tagged
                // with the player type and id computed above.
                if ("com.ximalaya.ting.android.ACTION_SHOW_LIST".equals(intent.getAction())) {
                    args.putBoolean("show_play_list", true);
                    new UserTracking().setPlayerType(playerType).setPlayerId(playId).setItem("button").setItemId("playList").statIting("event", "notificationPlayerClick");
                }
                if ("com.ximalaya.ting.android.ACTION_SHOW_TIMING".equals(intent.getAction())) {
                    args.putBoolean("show_timing", true);
                    new UserTracking().setPlayerType(playerType).setPlayerId(playId).setItem("button").setItemId("timers").statIting("event", "notificationPlayerClick");
                }
                // The sign-in action empties the fragment back stacks so the user lands on the
                // first screen.
                if ("com.ximalaya.ting.android.ACTION_SHOW_SIGNIN".equals(intent.getAction())) {
                    args.putBoolean("isNotificationToMySpace", true);
                    //弹回到首页
                    ManageFragment manageFragment = mainActivity.getManageFragment();
                    if (manageFragment != null) {
                        manageFragment.clearAllFragmentFromStacks();
                    }

                    new UserTracking().setPlayerType(playerType).setPlayerId(playId).setItem("button").setItemId("积分").statIting("event", "notificationPlayerClick");
                } else if (model != null && "track".equals(model.getKind()) && model instanceof Track
                        && ((Track) model).getPlaySource() == 31) {
                    // Reached only when the action is not sign-in and the current sound is a Track
                    // with play source 31; in that case the route for msg_type 74 is opened.
                    try {
                        Router.getMainActionRouter().getFunctionAction().handleIting(mainActivity, Uri.parse("iting://open?msg_type=74"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when the route call threw.
                    return true;
                }
            }
            return true;
        } else if (intent.hasExtra("alarm_receiver") || intent.hasExtra("alarm_from_notification")) {
            // Both alarm branches open the fragment with id 20. This one passes all intent extras
            // as its arguments; the "later" variant below passes none. Exceptions are printed and
            // the intent still counts as handled.
            try {
                Fragment fragment = Router.getMainActionRouter().getFragmentAction().newFragmentByFid(20);
                fragment.setArguments(intent.getExtras());
                FragmentNavigator.startFragmentNoAnim(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (intent.hasExtra("alarm_from_notification_later")) {
            try {
                FragmentNavigator.startFragmentNoAnim(Router.getMainActionRouter().getFragmentAction().newFragmentByFid(20));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (intent.hasExtra("intent_parcel_class_name")) {
            // Only a non-empty class name consumes the intent here; an empty value falls through
            // to the generic checks below.
            String fragmentClassName = intent.getStringExtra("intent_parcel_class_name");
            if (!TextUtils.isEmpty(fragmentClassName)) {
                try {
                    Class playFragment = Router.getMainActionRouter().getFragmentAction().getPlayFragmentClass();

                    View fromView = (View) intent.getSerializableExtra(AppConstants.FROM_VIEW);
                    // Case-insensitive comparison with the play fragment's full class name. On a
                    // match, when willShowDialog is set and the player is idle, a network error
                    // dialog is shown that reflects current connectivity.
                    if (fragmentClassName.equalsIgnoreCase(playFragment.getName())) {
                        if (intent.getBooleanExtra("willShowDialog", false)) {
                            if (!XmPlayerManager.getInstance(mainActivity).isPlaying())
                                PlaybackEventService.showNetworkErrorDialog(mainActivity, NetworkType.isNetworkConnected(mainActivity));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        // Explicit navigation request carrying a Class object and an optional bundle; a null class
        // returns false.
        if (intent.hasExtra(AppConstants.FRAGMENT_CLASS_NAME)) {
            Bundle fragmentBundle = intent.getBundleExtra(AppConstants.FRAGMENT_BUNDLE);
            Class<?> cls = (Class<?>) intent.getSerializableExtra(AppConstants.FRAGMENT_CLASS_NAME);
            View fromView = (View) intent.getSerializableExtra(AppConstants.FROM_VIEW);

            if (cls == null)
                return false;

            Class playFragment = null;
            try {
                // If the router throws, playFragment stays null and cls.equals(null) is false, so
                // the request goes to the other class checks.
                playFragment = Router.getMainActionRouter().getFragmentAction().getPlayFragmentClass();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Play fragment requests are not navigated here; at most they show a retry dialog when
            // willShowDialog is set and nothing is playing.
            if (cls.equals(playFragment)) {
                if (intent.getBooleanExtra("willShowDialog", false)) {
                    if (!XmPlayerManager.getInstance(mainActivity).isPlaying())
                        new DialogBuilder<>(mainActivity).setTitle("发生网络错误，是否重试？").setOkBtn("重试", new ClearHistoryCallback(this)).showConfirm();
                }
            } else if (cls.equals(WebActivity.class)) {
                // start fragment
                String url = fragmentBundle.getString("extra_url");

                // iting URLs are routed directly as deep links; if routing throws, the URL opens
                // in the hybrid page below like any other.
                if (null != url && url.startsWith("iting://")) {
                    try {
                        Router.getMainActionRouter().getFunctionAction().handleITing(mainActivity, Uri.parse(url));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Builds the hybrid page arguments: URL, orientation flag, is_external_url only
                // when the intent carries it, and the share fields only when show_share_btn is
                // true.
                Bundle b = new Bundle();
                b.putString("extra_url", url);
                b.putBoolean("is_landscape", intent.getBooleanExtra("is_landscape", false));
                if (intent.hasExtra("is_external_url")) {
                    b.putBoolean("is_external_url", intent.getBooleanExtra("is_external_url", false));
                }
                if (intent.getBooleanExtra("show_share_btn", false)) {
                    b.putBoolean("show_share_btn", intent.getBooleanExtra("show_share_btn", false));
                    b.putString("share_cover_path", intent.getStringExtra("share_cover_path"));
                    b.putString("share_content", intent.getStringExtra("share_content"));
                    b.putString("share_title", intent.getStringExtra("share_title"));
                    b.putString("share_url", intent.getStringExtra("share_url"));
                }

                FragmentNavigator.createAndStartFragment(NativeHybridFragment.class, b);
            } else if (cls.equals(DownloadService.class)) {
                // DownloadService requests open the bundle's URL in WebActivity, started from the
                // top.
                Intent activityIntent = new Intent(mainActivity, WebActivity.class);
                activityIntent.putExtra("extra_url", fragmentBundle.getString("extra_url"));
                FragmentNavigator.startActivityFromTop(activityIntent);
            } else {
                // Any other class is cast to a Fragment subclass and started with the supplied
                // bundle.
                FragmentNavigator.createAndStartFragment((Class<? extends Fragment>) cls, fragmentBundle);
            }
            return true;
        } else if (intent.getBooleanExtra("show_recommend_sound", false)) {
            // Recommend-sound requests are consumed with no action.
            return true;
        } else if (intent.getBooleanExtra("show_native_activity", false)) {
            // -1 marks a missing activity id; only a real id starts playback with the share URL.
            long activityId = intent.getLongExtra("activity_id", -1L);
            String shareUrl = intent.getStringExtra("share_url");
            View fromView = (View) intent.getSerializableExtra(AppConstants.FROM_VIEW);
            if (activityId != -1L) {
                PlayTools.playNavRadioByIdAndShareUrl(mainActivity, activityId, shareUrl, fromView);
            }
            return true;
        } else if (handleSharedAudio(intent)) {
            return true;
        } else {
            // Fallback: build a PushModel from the intent's data URI (a deep link) or from a push
            // notification's JSON, then dispatch it. No model means the method returns false.
            Gson gson = new Gson();
            Uri intentUri = intent.getData();
            PushModel pushModel = null;
            if (intentUri != null) {
                String url = "";
                // Inside parsePushModel, a non-empty "url" extra overrides the URI's own url
                // parameter.
                if (intent.hasExtra("url")) {
                    url = intent.getStringExtra("url");
                }
                pushModel = parsePushModel(intentUri, url);
            }
            // 是否是推送
            else {
                // Push JSON is read only when NOTIFICATION is true and push_message exists.
                // Malformed JSON leaves pushModel null, so the method returns false.
                if (intent.hasExtra("NOTIFICATION") && intent.getBooleanExtra("NOTIFICATION", false) && intent.hasExtra("push_message")) {
                    try {
                        pushModel = gson.fromJson(intent.getStringExtra("push_message"), PushModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pushModel != null) {
                        pushModel.isPush = true;
                    }
                }
                // A payload extra only triggers a click statistic with a random message id; it
                // does not create a model.
                if (intent.hasExtra("payload")) {
                    new PushStat2(BaseApplication.getMyApplicationContext(), "" + new Random().nextInt(), "xiaomi", null, null).statClick();
                }
            }
            if (pushModel != null) {
                // The sign check applies to deep links whose host contains "component.xm", and
                // only while HybridEnv.shouldRemoveCacheZip() is false.
                if (!HybridEnv.shouldRemoveCacheZip()) {
                    if (intentUri != null && !TextUtils.isEmpty(intentUri.getHost()) && intentUri.getHost().contains("component.xm")) {
                        String __signCheck = intentUri.getQueryParameter("__signcheck");
                        // The __signcheck query value must equal the current NonceCounter value as
                        // a decimal string. With a counter of 7, "__signcheck=7" passes, while "8"
                        // or a missing parameter makes the whole intent return false before any
                        // dispatch.
                        int requestValue = NonceCounter.getInstance().getValue();
                        if (TextUtils.isEmpty(__signCheck) || !__signCheck.equals("" + requestValue)) {
                            return false;
                        }
                    }
                }
                if (payManager == null) {
                    payManager = PushMsgManager.getInstance(mainActivity);
                }
                // handlePushModel runs for every accepted model, whether or not the main bundle is
                // ready.
                payManager.handlePushModel(mainActivity, pushModel);
                // With the bundle framework on, and a downloadable main bundle whose bundle file
                // has not been generated, the model is queued until onInstallSuccess reports the
                // main bundle installed. Otherwise it is dispatched at once.
                if (ConstantsOpenSdk.isBundleFrameWork && Configure.mainBundleModel.isDl && !Configure.mainBundleModel.hasGenerateBundleFile) {
                    Router.addBundleInstallListener(Configure.mainBundleModel.bundleName, this);
                    pendingPushModels.add(pushModel);
                } else {
                    try {
                        // Router failures show a debug toast and are printed; the intent still
                        // returns true.
                        Router.getMainActionRouter().getFunctionAction().handleITing(mainActivity, pushModel);
                    } catch (Exception e) {
                        CustomToast.showDebugFailToast("主app功能插件初始化失败");
                        e.printStackTrace();
                    }

                }
            } else {
                return false;
            }
        }
        return true;

    }

    /**
     * Parses a double, giving 0 for null, empty or unparsable text; "9.9" gives 9.9 and "abc"
     * gives 0.
     */
    private static double parseDoubleSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // safe call contentResolver.query()
    private String resolveAudioPath(Uri uri) {
        // Returns the "_data" column of the first row for the content Uri. Returns null when the
        // query throws, returns no cursor, has no rows, or lacks the column.
        String res = null;
        // The projection is limited to the single column read below.
        String[] proj = {"_data"};
        Context context = BaseApplication.getMyApplicationContext();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cursor is closed after a successful read, and also when getColumnIndexOrThrow throws
        // IllegalArgumentException because the column is missing.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor
                            .getColumnIndexOrThrow("_data");
                    res = cursor.getString(column_index);
                }
                cursor.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                cursor.close();
            }

        }
        return res;

    }


    /**
     * Builds a PushModel from the query parameters of an iting URI. Absent or malformed numeric
     * values become 0 through the safe parsers, except a few fields that use -1 defaults or are
     * left unset. Raw values of several keys are also kept in a string map attached as xdcsParams.
     */
    public static PushModel parsePushModel(Uri uri, String urlFromIntent) {
        // Shared map: filled with raw strings below and later stored in the model, so the
        // channelId failure report and the model see the same map object.
        HashMap<String, String> params = new HashMap<>();

        String msgType = uri.getQueryParameter("msg_type");
        String uid = uri.getQueryParameter("uid");
        String albumId = uri.getQueryParameter("album_id");
        String trackId = uri.getQueryParameter("track_id");
        String activityId = uri.getQueryParameter("act_id");
        String zoneId = uri.getQueryParameter("zone_id");
        String recSrc = uri.getQueryParameter("recSrc");
        String recTrack = uri.getQueryParameter("recTrack");
        String term = uri.getQueryParameter("term");
        String source = uri.getQueryParameter("source");
        String type = uri.getQueryParameter("type");
        String categoryId = uri.getQueryParameter("category_id");
        // category_id wins; categoryid is read only when category_id is missing or empty.
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = uri.getQueryParameter("categoryid");// categoryid 和 category_id 都能用，以category_id 为准
        }
        String tagName = uri.getQueryParameter("tag_name");
        String id = uri.getQueryParameter("id");
        // id falls back to subject_id and ends up as tingListId. The separate read of "id" below
        // keeps only the raw id, with no fallback, for liveCommonId.
        if (TextUtils.isEmpty(id)) {
            id = uri.getQueryParameter("subject_id");
        }
        String content_type = uri.getQueryParameter("content_type");
        String key = uri.getQueryParameter("key");
        String lid = uri.getQueryParameter("live_id");
        String liveType = uri.getQueryParameter("live_type");
        String rankingListId = uri.getQueryParameter("rankingListId");
        String clusterId = uri.getQueryParameter("clusterId");
        String toUid = uri.getQueryParameter("toUid");
        String _ka = uri.getQueryParameter("_ka");
        String _in_web_activity = uri.getQueryParameter("_in_web_activity");
        String amount = uri.getQueryParameter("amount");
        String actionId = uri.getQueryParameter("action_id");
        String classId = uri.getQueryParameter("classId");
        String liveroom_id = uri.getQueryParameter("liveroom_id");
        String liveStatus = uri.getQueryParameter("liveStatus");
        String adPosition = uri.getQueryParameter("adPosition");
        String open_type = uri.getQueryParameter("open_type");
        String redeemCode = uri.getQueryParameter("redeemCode");
        String screenShotPath = uri.getQueryParameter("screenShotPath");
        String pref_id = uri.getQueryParameter("pref_id");
        String status = uri.getQueryParameter("status");
        String group_uid = uri.getQueryParameter("group_uid");
        String group_id = uri.getQueryParameter("group_id");
        String communityId = uri.getQueryParameter("community_id");
        String section_id = uri.getQueryParameter("section_id");
        String article_id = uri.getQueryParameter("article_id");
        String auto_join = uri.getQueryParameter("auto_join");
        String date = uri.getQueryParameter("date");
        String questionId = uri.getQueryParameter("question_id");// question_id
        String productType = uri.getQueryParameter("productType");
        String radio_id = uri.getQueryParameter("radio_id");
        String open_doc = uri.getQueryParameter("open_doc");
        String openRich = uri.getQueryParameter("open_rich");
        String tracks = uri.getQueryParameter("tracks");
        //服务城市id
        String cityCode = uri.getQueryParameter("citycode");
        // citycode and cityname are trimmed when present, so " 110 " is stored as "110"; null
        // stays null.
        if (cityCode != null) {
            cityCode = cityCode.trim();
        }
        //服务城市名称
        String cityName = uri.getQueryParameter("cityname");
        if (cityName != null) {
            cityName = cityName.trim();
        }
        String weikeTag = uri.getQueryParameter("tag");
        String weikeIdFromOpen = uri.getQueryParameter("id");
        String api = uri.getQueryParameter("api");
        String categoryId2 = uri.getQueryParameter("categoryId");
        String ad_album_id = uri.getQueryParameter("ad_album_id");
        String session_id = uri.getQueryParameter("sessionId");
        String opName = uri.getQueryParameter("opName");
        String opGroup = uri.getQueryParameter("opGroup");
        String created = uri.getQueryParameter("created");
        String processTime = uri.getQueryParameter("processTime");

        String categoryId3 = uri.getQueryParameter("listen_category_id");
        String channelId3 = uri.getQueryParameter("listen_channel_id");
        String scene = uri.getQueryParameter("scene");

        String toChannelId = uri.getQueryParameter("toChannelId");
        String tabId = uri.getQueryParameter("tabId");
        String trackId3 = uri.getQueryParameter("trackId");
        //微课
        String weikeId = uri.getQueryParameter("lid");
        if (weikeId != null) {
            weikeId = weikeId.trim();
        }
        String weikeType = uri.getQueryParameter("weike_type");
        if (weikeType != null) {
            weikeType = weikeType.trim();
        }
        String weikeEntrance = uri.getQueryParameter("weike_entenrance");
        String weikeCategoryId = uri.getQueryParameter("weike_category_id");
        if (weikeCategoryId != null) {
            weikeCategoryId = weikeCategoryId.trim();
        }
        String weikeCategoryName = uri.getQueryParameter("weike_category_name");
        String weikeCouponPrice = uri.getQueryParameter("weike_coupon_price");
        String weikeCouponId = uri.getQueryParameter("weike_coupon_id");
        String weikeHostId = uri.getQueryParameter("weike_host_id");
        if (weikeHostId != null) {
            weikeHostId = weikeHostId.trim();
        }
        String weikeLesssonId = uri.getQueryParameter("weike_lesson_id");
        if (weikeLesssonId != null) {
            weikeLesssonId = weikeLesssonId.trim();
        }
        String weikeDiscussId = uri.getQueryParameter("weike_discuss_id");
        if (weikeDiscussId != null) {
            weikeDiscussId = weikeDiscussId.trim();
        }
        String topic_name = uri.getQueryParameter("topic_name");
        String topic_id = uri.getQueryParameter("topic_id");
        String list_type = uri.getQueryParameter("list");
        String sourceType = uri.getQueryParameter("sourceType");
        String trackListString = uri.getQueryParameter("trackList");
        String pageId = uri.getQueryParameter("pageId");
        String limit = uri.getQueryParameter("limit");
        String topicId = uri.getQueryParameter("topicId");
        String moduleId = uri.getQueryParameter("moduleId");
        String reqType = uri.getQueryParameter("reqType");
        String videoId = uri.getQueryParameter("videoId");

        String order_by = uri.getQueryParameter("order_by");
        String tag_id = uri.getQueryParameter("tag_id");

        String src = uri.getQueryParameter("src");
        String anchorTitle = uri.getQueryParameter("anchor_title");
        String anchorCategory = uri.getQueryParameter("anchor_category");

        String channel = uri.getQueryParameter("channel");
        String keywordId = uri.getQueryParameter("keywordId");
        String is_display = uri.getQueryParameter("is_display");

        // topic_id is read a second time here and feeds feedTopicId as a long, while the first
        // read feeds dubTopicId as an int.
        String feedTopicId = uri.getQueryParameter("topic_id");
        String pkTopicId = uri.getQueryParameter("pktopic_id");
        String feedId = uri.getQueryParameter("feed_id");
        String root_comment_id = uri.getQueryParameter("root_comment_id");
        String text = uri.getQueryParameter("text");
        String openChannel = uri.getQueryParameter("openChannel");


        String fold = uri.getQueryParameter("fold");
        String from = uri.getQueryParameter("from");

        String squareOperationId = uri.getQueryParameter("squareOperationId");

        //统计参数播放来源
        String playSource = uri.getQueryParameter("play_source");

        //语音直播 声音tab id
        String voiceTabId = uri.getQueryParameter("tab_id");

        PushModel pushModel = new PushModel();
        // URL precedence: a non-empty url from the intent, else the URI's url parameter, else the
        // intent value itself, which may be empty or null. For example, an empty extra plus
        // "url=a" in the query gives "a".
        if (!TextUtils.isEmpty(urlFromIntent)) {
            pushModel.url = urlFromIntent;
        } else {
            if (uri.getQueryParameter("url") != null) {
                pushModel.url = uri.getQueryParameter("url");
            } else {
                pushModel.url = urlFromIntent;
            }
        }
        // A non-empty channel is stored and immediately reported as a pageview with that channel.
        if (!TextUtils.isEmpty(channel)) {
            pushModel.channel = channel;
            UserTracking userTracking = new UserTracking();
            userTracking.setItem("站外用户唤醒计划落地页").setChannel(channel).statIting("event", "pageview");
        }
        String channelId = uri.getQueryParameter("channelId");
        // A non-numeric channelId leaves the model's field untouched and reports the raw string
        // through the iting statistic, using params as they are at this point.
        if (!TextUtils.isEmpty(channelId)) {
            try {
                pushModel.channelId = Long.parseLong(channelId);
            } catch (Exception e) {
                e.printStackTrace();
                params.put("channelId", channelId);
                XDCSCollectUtil.getInstanse().statIting("iting", "iting", params);
            }
        }

        pushModel.liveCommonId = weikeIdFromOpen;
        pushModel.title = uri.getQueryParameter("title");
        pushModel.activityName = uri.getQueryParameter("act_name");
        pushModel.metadataStr = uri.getQueryParameter("metadataStr");
        pushModel.metadatas = uri.getQueryParameter("metadatas");
        pushModel.calcDimension = uri.getQueryParameter("calcDimension");
        pushModel.tag = weikeTag;
        pushModel.toUid = toUid;
        pushModel.mRecSrc = recSrc;
        pushModel.mRecTrack = recTrack;
        pushModel.term = term;
        pushModel.source = source;
        pushModel.type = type;
        pushModel.tagName = tagName;
        pushModel.key = key;
        pushModel.actionId = actionId;
        pushModel.classId = classId;
        pushModel.prefID = pref_id;
        pushModel.status = status;
        pushModel.screenShotPath = screenShotPath;
        pushModel.api = api;

        // params keep the raw strings, with null for absent keys, alongside the parsed fields.
        params.put("source", source);
        params.put("type", type);

        // A missing or invalid msg_type becomes 0.
        pushModel.messageType = parseIntSafe(msgType);
        params.put("msgType", msgType);
        pushModel.uid = parseLongSafe(uid);
        params.put("uid", uid);
        pushModel.albumId = parseLongSafe(albumId);
        params.put("albumId", albumId);
        pushModel.trackId = parseLongSafe(trackId);
        params.put("trackId", trackId);
        pushModel.activityId = parseLongSafe(activityId);
        params.put("actId", activityId);
        pushModel.zoneId = parseLongSafe(zoneId);
        pushModel.categoryId = parseIntSafe(categoryId);
        pushModel.tingListId = parseLongSafe(id);
        pushModel.contentType = parseIntSafe(content_type);
        pushModel.liveId = parseIntSafe(lid);
        pushModel.liveType = parseIntSafe(liveType);
        pushModel.rankingListId = parseIntSafe(rankingListId);
        pushModel.clusterId = parseLongSafe(clusterId);
        // Only text that parses to 1, such as "1" or "01", enables these flags; "true" parses to 0
        // and gives false.
        pushModel.keepWeb = parseIntSafe(_ka) == 1;
        pushModel.inWebActivity = parseIntSafe(_in_web_activity) == 1;
        pushModel.amount = parseDoubleSafe(amount);
        pushModel.liveRoomId = parseLongSafe(liveroom_id);
        pushModel.liveStatus = parseIntSafe(liveStatus);
        // adPosition is assigned only when present, so otherwise the model keeps its own initial
        // value.
        if (!TextUtils.isEmpty(adPosition)) {
            pushModel.adPosition = parseIntSafe(adPosition);
        }
        pushModel.open_type = parseIntSafe(open_type);

        pushModel.groupMasterUid = parseLongSafe(group_uid);
        pushModel.groupId = parseLongSafe(group_id);

        pushModel.productType = parseIntSafe(productType);

        pushModel.communityId = parseLongSafe(communityId);
        pushModel.sectionId = parseLongSafe(section_id);
        pushModel.articleId = parseLongSafe(article_id);
        pushModel.auto_join = parseIntSafe(auto_join);
        pushModel.date = date;
        pushModel.questionId = parseLongSafe(questionId);
        // 服务城市
        pushModel.cityCode = cityCode;
        pushModel.cityName = cityName;
        pushModel.xdcsParams = params;
        pushModel.redeemCode = redeemCode;
        pushModel.schema = uri.toString();
        pushModel.radioId = parseIntSafe(radio_id);
        pushModel.openDoc = parseBoolSafe(open_doc);
        pushModel.openRich = parseBoolSafe(openRich);
        pushModel.radioCategoryId = parseIntSafe(categoryId2);
        pushModel.adAlbumId = parseLongSafe(ad_album_id);
        pushModel.sessionId = parseLongSafe(session_id);
        pushModel.opGroup = opGroup;
        pushModel.opName = opName;
        pushModel.created = parseLongSafe(created);
        pushModel.processTime = parseLongSafe(processTime);
        pushModel.listenCategoryId = parseLongSafe(categoryId3);
        pushModel.listenChannelId = parseLongSafe(channelId3);
        pushModel.scene = parseIntSafe(scene);
        pushModel.onekeyListenChannelId = parseLongSafe(toChannelId);
        pushModel.headLineTabId = parseLongSafe(tabId);
        pushModel.headLineTrackId = parseLongSafe(trackId3);

        //微课
        pushModel.weikeCourseId = parseLongSafe(weikeId);
        // The course id falls back to weike_lesson_id when lid is missing, unparsable, zero or
        // negative; with lid absent and weike_lesson_id=55, the result is 55.
        if (pushModel.weikeCourseId <= 0) {
            pushModel.weikeCourseId = parseLongSafe(weikeLesssonId);
        }
        pushModel.weikeCourseType = parseIntSafe(weikeType);
        pushModel.weikeEntertrance = weikeEntrance;
        pushModel.weikeCategoryId = parseIntSafe(weikeCategoryId);
        pushModel.weikeCategoryName = weikeCategoryName;
        pushModel.weikeCouponPrice = parseDoubleSafe(weikeCouponPrice);
        pushModel.weikeCouponId = parseLongSafe(weikeCouponId);
        pushModel.weikeHostId = parseLongSafe(weikeHostId);
        pushModel.weikeOpenDiscussId = parseLongSafe(weikeDiscussId);
        pushModel.dubTopicId = parseIntSafe(topic_id);
        pushModel.videoId = parseIntSafe(videoId);
        pushModel.dubTopicName = topic_name;
        pushModel.dubTypeFrom = list_type;
        pushModel.sourceType = parseIntSafe(sourceType);
        pushModel.pageId = parseIntSafe(pageId);
        pushModel.trackList = trackListString;
        pushModel.limit = parseIntSafe(limit);
        pushModel.topicId = parseIntSafe(topicId);
        pushModel.moduleId = moduleId;
        pushModel.reqType = parseIntSafe(reqType);
        // anchor_title replaces title only when anchor_category is also non-empty; then both are
        // set together.
        if (!TextUtils.isEmpty(anchorCategory) && !TextUtils.isEmpty(anchorTitle)) {
            pushModel.title = anchorTitle;
            pushModel.category = anchorCategory;
        }
        pushModel.keywordId = parseIntSafe(keywordId);
        pushModel.isDisplay = parseBoolSafe(is_display);
        pushModel.tag_id = tag_id;
        // "hot" maps to 1; any other value, including a missing one, maps to 2.
        pushModel.order_by = "hot".equals(order_by) ? 1 : 2;

        pushModel.src = src;
        pushModel.feedTopicId = parseLongSafe(feedTopicId);
        pushModel.pkTopicId = parseLongSafe(pkTopicId);
        pushModel.feedId = parseLongSafe(feedId);
        pushModel.rootCommentId = parseLongSafe(root_comment_id);
        pushModel.text = text;
        pushModel.openChannel = openChannel;
        // These use -1 rather than 0 for missing or invalid input, so a real 0 stays
        // distinguishable from absent.
        pushModel.fold = parseIntOrDefault(fold, -1);
        pushModel.from = parseIntSafe(from);
        pushModel.playSource = parseIntOrDefault(playSource, -1);
        pushModel.squareOperationId = parseIntOrDefault(squareOperationId, -1);
        pushModel.albumActivityParams = uri.getQueryParameter("context");

        // voice_tab_id is set only when tab_id is present; a present but empty or invalid value
        // gives -1.
        if (null != voiceTabId) {
            pushModel.voice_tab_id = parseIntOrDefault(voiceTabId, -1);
        }

        return pushModel;
    }

    /**
     * Like parseIntSafe but with a caller-chosen fallback: ("3", -1) gives 3, while (null, -1),
     * ("", -1) and ("x", -1) all give -1.
     */
    private static int parseIntOrDefault(String strFold, int defaultValue) {
        if (TextUtils.isEmpty(strFold)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(strFold);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Null or empty gives false; otherwise Boolean.parseBoolean, which is true only for "true"
     * ignoring case, so "TRUE" is true and "1" is false.
     */
    private static boolean parseBoolSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        return Boolean.parseBoolean(str);
    }
}

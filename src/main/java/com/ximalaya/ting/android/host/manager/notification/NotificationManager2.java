/*
 * Shows in-app notification banners at the top of the app when the top activity is MainActivity,
 * and handles taps on them. setApplication must run first, because both show methods return
 * silently while the application is unset. Each show method inflates a shared layout through a
 * LayoutInflaterAspect around-closure, fills it from a NotificationData and parses the target URL
 * into a PushModel. It then hands the view to a top-positioned Snackbar with a click listener.
 * Those listeners call back into the singleton: handleBannerClick for the plain banner,
 * handleNotificationClick for the live banner. Caught exceptions are printed and reported to
 * LogAspect.
 */
package com.ximalaya.ting.android.host.manager.notification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.snackbar.Snackbar;
import com.ximalaya.ting.android.framework.view.snackbar.SnackbarManager;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.iting.ItingManager;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.regex.Matcher;

public class NotificationManager2 {

    /**
     * This is the token that replaceNicknamePlaceholder substitutes; the regex there matches the
     * same text.
     */
    private static final String USER_NICKNAME_PLACEHOLDER = "$!{user_nickname}";
    /**
     * The fallback name is used when no user is logged in or the user's nickname is empty.
     */
    private static final String DEFAULT_NICKNAME = "亲爱的";
    /**
     * Starts false and changes only through setEnabled.
     */
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Both show methods return without doing anything while this is null, so setApplication must
     * be called before any banner can appear.
     */
    private MainApplication application;

    /**
     * The holder idiom: the instance is built when getInstance first touches this class, and JVM
     * class initialization ensures a single instance.
     */
    private static class InstanceHolder {
        private static final NotificationManager2 INSTANCE = new NotificationManager2();
    }

    public static NotificationManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Static join-point descriptors, one per intercepted call site. They stay null until
     * initJoinPoints runs from the static block.
     */
    private static JoinPoint.StaticPart printStackTracePointA = null;
    private static JoinPoint.StaticPart inflateCustomPoint = null;
    private static JoinPoint.StaticPart printStackTracePointB = null;
    private static JoinPoint.StaticPart printStackTracePointC = null;
    private static JoinPoint.StaticPart printStackTracePointD = null;
    private static JoinPoint.StaticPart inflateLivePoint = null;
    private static JoinPoint.StaticPart printStackTracePointE = null;
    private static JoinPoint.StaticPart printStackTracePointF = null;

    /**
     * Each makeSJP pairs a call kind with a method signature built from modifiers, name, declaring
     * type, parameter types, parameter names, exceptions and return type. The resulting static
     * parts are later combined with runtime values by Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NotificationManager.java", NotificationManager2.class);

        printStackTracePointA = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                110);

        inflateCustomPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1",
                        "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup",
                        "resource:root",
                        "",
                        "android.view.View"),
                120);

        printStackTracePointB = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                139);

        printStackTracePointC = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                230);

        printStackTracePointD = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                259);

        inflateLivePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1",
                        "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup",
                        "resource:root",
                        "",
                        "android.view.View"),
                299);

        printStackTracePointE = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                336);

        printStackTracePointF = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                379);
    }

    static {
        // This block must stay below the field declarations. Their "= null" initializers run in
        // textual order, so a block placed above them would have its assignments reset to null.
        initJoinPoints();
    }


    /**
     * This is a mutable carrier for one banner. The show and click paths read only title,
     * subtitle, targetUrl and imageUrl.
     */
    public static class NotificationData {
        public long notificationId;
        public String title;
        public String subtitle;
        public int type;
        /**
         * Unlike the other fields, which default to zero or null, priority starts at -1.
         */
        public int priority = -1;
        public long timestamp;
        public String targetUrl;
        public String imageUrl;
    }

    private NotificationManager2() {

    }

    public static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    /**
     * Builds and shows the plain banner. Nothing is shown for null data, an unset application, a
     * top activity that is not MainActivity, or a missing inflater service. Any Throwable escaping
     * the body is rethrown unchanged.
     */
    public void showCustomNotification(NotificationData data) {
        try {
            if (data == null || application == null) {
                return;
            }
            Activity activity = BaseApplication.getTopActivity();
            if (!(activity instanceof MainActivity)) {
                return;
            }
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            int layoutId = R.layout.view_custom_notification;
            // Packs the inflate target and its arguments (inflater, layout id, null root) into a
            // join point so the advice can inspect the call it wraps.
            JoinPoint inflatePoint = Factory.makeJP(inflateLivePoint, this, inflater, Conversions.intObject(layoutId), null);
            // The aspect receives the closure. When it proceeds, CustomInflateClosure.run calls
            // inflateCustomView, which inflates with a null root, so the view comes back
            // unattached and can be given to the Snackbar.
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new CustomInflateClosure(new Object[]{this,
                    inflater,
                    Conversions.intObject(layoutId),
                    null,
                    inflatePoint}).linkClosureAndJoinPoint(4112));

            // Storing the data on the view lets code that holds only the view recover which
            // notification it shows.
            view.setTag(R.id.host_notity_pop_data, data);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_notification_head);
            TextView title = (TextView) view.findViewById(R.id.tv_notification_title);
            TextView subtitle = (TextView) view.findViewById(R.id.tv_notification_subtitle);
            TextView tvOnlyContent = (TextView) view.findViewById(R.id.tv_notification_only_content);

            // These are the default visibilities for the two-line layout. The title check below
            // may swap them for the single-line content view.
            title.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.VISIBLE);
            tvOnlyContent.setVisibility(View.GONE);
            // An image is requested only for a non-empty URL; otherwise the head image keeps
            // whatever the layout defines. The default drawable is passed as the placeholder.
            if (data.imageUrl != null && !data.imageUrl.equals("")) {

                ImageManager.from(activity).displayImage(imageView, data.imageUrl, R.drawable.host_notification_default);
            }
            // With no title, only the single content line shows. For example, title "" and
            // subtitle "New episode" displays "New episode" alone. If both are empty, a fixed
            // prompt text is shown instead.
            if (TextUtils.isEmpty(data.title)) {
                title.setVisibility(View.GONE);
                subtitle.setVisibility(View.GONE);
                tvOnlyContent.setVisibility(View.VISIBLE);
                tvOnlyContent.setText(TextUtils.isEmpty(data.subtitle) ? "点击查看详情" : data.subtitle);
            } else {
                title.setVisibility(View.VISIBLE);
                subtitle.setVisibility(View.VISIBLE);
                tvOnlyContent.setVisibility(View.GONE);

                title.setText(data.title);
                subtitle.setText(TextUtils.isEmpty(data.subtitle) ? "点击查看详情" : data.subtitle);
            }

            // On a parse failure the exception is logged and itingModel stays null. The banner is
            // still shown and the listener receives the null model.
            PushModel itingModel = null;
            try {
                itingModel = ItingManager.parsePushModel(Uri.parse(data.targetUrl), "");
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(printStackTracePointE, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
            // The banner sits at the top with the longest Snackbar duration. The listener
            // dismisses it after a tap.
            Snackbar snackbar = Snackbar.with(activity).customView(view).swapVertical()
                    .duration(Snackbar.SnackbarDuration.LENGTH_SUPER_LONG)
                    .position(Snackbar.SnackbarPosition.TOP);

            // The listener keeps the activity and the snackbar so that a tap can route from the
            // activity and then dismiss this banner.
            snackbar.customViewClickListener(new SnackbarClickListener(this, data,
                    itingModel,
                    activity,
                    snackbar));

            SnackbarManager.show(snackbar);
        } catch (Throwable throwable) {
            // rethrow throws the original throwable unwrapped. The throw keyword only satisfies
            // the compiler's reachability check.
            throw rethrow(throwable);
        }
    }

    public void setApplication(MainApplication application) {
        this.application = application;
    }

    /**
     * Builds and shows the live banner. It adds plugin vetoes and nickname substitution to the
     * checks in showCustomNotification, and it uploads an exposure event once the snackbar is
     * shown.
     */
    public void showLiveNotification(NotificationData data) {
        try {
            if (data == null || application == null) {
                return;
            }
            Activity activity = BaseApplication.getTopActivity();
            if (activity == null) {
                return;
            }
            if (!(activity instanceof MainActivity)) {
                return;
            }
            try {
                // The chat plugin and then the live plugin may veto the banner for the fragment
                // currently in front. A true result from notShowNotification returns without
                // showing anything.
                IChatFunctionAction action = Router.getChatActionRouter().getFunctionAction();
                if (action != null) {
                    boolean show = action.notShowNotification(((MainActivity) activity).getCurrentFragmentInManage());
                    if (show) {
                        return;
                    }
                }

                ILiveFunctionAction liveAction = Router.getLiveActionRouter().getFunctionAction();
                if (liveAction != null) {
                    boolean show = liveAction.notShowNotification(((MainActivity) activity).getCurrentFragmentInManage());
                    if (show) {
                        return;
                    }
                }
            } catch (Exception e) {
                // If the router lookups fail, the failure is only logged and the banner is still
                // shown.
                JoinPoint point = Factory.makeJP(printStackTracePointA, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            int layoutId = R.layout.view_custom_notification;
            // Same pattern as the custom banner: the join point wraps the inflater call and null
            // root, and the advice proceeds through LiveInflateClosure.run into inflateLiveView.
            JoinPoint inflatePoint = Factory.makeJP(inflateCustomPoint, this, inflater, Conversions.intObject(layoutId), null);
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new LiveInflateClosure(new Object[]{this,
                    inflater,
                    Conversions.intObject(layoutId),
                    null,
                    inflatePoint}).linkClosureAndJoinPoint(4112));

            view.setTag(R.id.host_notity_pop_data, data);

            ImageView imageView = view.findViewById(R.id.iv_notification_head);
            TextView title = view.findViewById(R.id.tv_notification_title);
            TextView subtitle = view.findViewById(R.id.tv_notification_subtitle);
            TextView tvOnlyContent = (TextView) view.findViewById(R.id.tv_notification_only_content);

            title.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.VISIBLE);
            // Unlike the custom banner, the title and subtitle lines always stay visible here, and
            // the single-content view stays hidden.
            tvOnlyContent.setVisibility(View.GONE);

            if (data.imageUrl != null && !data.imageUrl.equals("")) {

                ImageManager.from(activity).displayImage(imageView, data.imageUrl, R.drawable.host_notification_default);
            }
            PushModel itingModel = null;
            try {
                itingModel = ItingManager.parsePushModel(Uri.parse(data.targetUrl), "");
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(printStackTracePointB, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }

            // Non-empty texts get the nickname token replaced. For example, "$!{user_nickname},
            // your anchor is live" becomes "Ann, your anchor is live" for user Ann. Empty values
            // leave the layout's own text in place.
            if (data.title != null && !data.title.equals("")) {
                String liveTitle = replaceNicknamePlaceholder(data.title);
                title.setText(liveTitle);
            }
            if (data.subtitle != null && !data.subtitle.equals("")) {
                String description = replaceNicknamePlaceholder(data.subtitle);
                subtitle.setText(description);
            }

            Snackbar snackbar = Snackbar.with(activity)
                    .customView(view).swapVertical()
                    .duration(Snackbar.SnackbarDuration.LENGTH_SUPER_LONG)
                    .position(Snackbar.SnackbarPosition.TOP);
            // PushClickListener routes taps to handleNotificationClick rather than
            // handleBannerClick.
            PushClickListener clickListener = new PushClickListener(this, data, itingModel, snackbar);

            snackbar.customViewClickListener(clickListener);

            SnackbarManager.show(snackbar);
            // If the URL did not parse, every identifier falls back to 0 (for example roomId "0"),
            // so the exposure event is still uploaded.
            long roomId = itingModel == null ? 0 : itingModel.liveRoomId;
            long anchorId = itingModel == null ? 0 : itingModel.anchorId;
            long liveId = itingModel == null ? 0 : itingModel.liveId;
            int liveType = itingModel == null ? 0 : itingModel.liveType;

            new XMTraceApi.EventBuilder()
                    .setMetaId(14320)
                    .setServiceId("exposure")
                    .put("liveId", String.valueOf(liveId))
                    .put("liveRoomType", String.valueOf(liveType))
                    .put("roomId", String.valueOf(roomId))
                    .put("anchorId", String.valueOf(anchorId))
                    .put("currModule", "livePush")
                    .upload();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The advice's proceed path ends here. The two-argument inflate with the null root passed by
     * the show methods returns the inflated layout root, not attached to any parent.
     */
    static final View inflateCustomView(final NotificationManager2 manager,
                                        LayoutInflater inflater,
                                        int resource, ViewGroup root,
                                        JoinPoint point) {
        return inflater.inflate(resource, root);
    }

    static final View inflateLiveView(final NotificationManager2 manager,
                                      LayoutInflater inflater,
                                      int resource,
                                      ViewGroup root,
                                      JoinPoint point) {
        return inflater.inflate(resource, root);
    }

    public void handleNotificationClick(NotificationData data, PushModel itingModel) {
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof MainActivity)) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(data.targetUrl) && data.targetUrl.startsWith("iting://")) {
                // itingModel may be null when parsing failed; it is passed to handleITing as is.
                Router.getMainActionRouter().getFunctionAction().handleITing(activity, itingModel);
            }
            // Identifiers default to 0 without a model, matching the exposure event sent in
            // showLiveNotification.
            long roomId = itingModel == null ? 0 : itingModel.liveRoomId;
            long anchorId = itingModel == null ? 0 : itingModel.anchorId;
            long liveId = itingModel == null ? 0 : itingModel.liveId;
            int liveType = itingModel == null ? 0 : itingModel.liveType;

            // Two UserTracking click records, then an XMTrace click event. The event carries the
            // same identifiers as the exposure event.
            new UserTracking().setSrcModule("noticeBanner").setItem("button").setItemId("直播通知").statIting("event", "pageClick");
            new UserTracking().setSrcModule("liveEntrance").setItem("room").setItemId(roomId).setID("7267").statIting("event", "pageClick");

            new XMTraceApi.EventBuilder()
                    .click(11458, " livePush")
                    .put("anchorId", String.valueOf(anchorId))
                    .put("roomId", String.valueOf(roomId))
                    .put("liveId", String.valueOf(liveId))
                    .put("liveRoomType", String.valueOf(liveType))
                    .upload();
        } catch (Exception e) {
            // Any exception from routing or tracking is printed and reported to LogAspect, so a
            // tap never crashes the caller.
            JoinPoint point = Factory.makeJP(printStackTracePointC, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Replaces every occurrence of the nickname token with the current user's nickname, or with
     * the fallback name. Empty or null text returns "". If the replacement throws, the text is
     * returned unchanged.
     */
    private static String replaceNicknamePlaceholder(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        LoginInfoModelNew user = UserInfoMannage.getInstance().getUser();
        String nickName;
        if (user == null || TextUtils.isEmpty(user.getNickname())) {
            nickName = DEFAULT_NICKNAME;
        } else {
            nickName = user.getNickname();
        }
        try {
            // The pattern escapes $, { and }, so it matches the token literally. quoteReplacement
            // keeps $ or \ in a nickname literal: with "a$1", the output contains "a$1", not a
            // group reference.
            return text.replaceAll("\\$!\\{user_nickname\\}", Matcher.quoteReplacement(nickName));
        } catch (Exception e) {
            // The join point is given a null target because this method is static.
            JoinPoint point = Factory.makeJP(printStackTracePointD, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
            return text;
        }
    }


    public void handleBannerClick(NotificationData data, PushModel itingModel, MainActivity activity) {
        Activity am = BaseApplication.getTopActivity();
        if (!(am instanceof MainActivity)) {
            return;
        }
        if (TextUtils.isEmpty(data.targetUrl)) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(data.targetUrl) && data.targetUrl.startsWith("iting://")) {
                Router.getMainActionRouter().getFunctionAction().handleITing(am, itingModel);
            } else {
                // Non-iting URLs, such as web links, open in a NativeHybridFragment instead of
                // going through the iting router.
                openNativePage(activity, data.targetUrl);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(printStackTracePointF, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Opens url in a NativeHybridFragment started on the given activity. Arguments go in through a
     * Bundle under the keys the fragment reads.
     */
    private void openNativePage(MainActivity activity, String url) {
        Fragment fragment = new NativeHybridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        // The share channel list is passed as a JSON array string, not as a string array.
        bundle.putString("chatShareSetting", "[\"tingZone\", \"weixin\", \"weixinGroup\", \"qq\", \"qzone\", \"tSina\"]");
        fragment.setArguments(bundle);
        activity.startFragment(fragment);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic type erasure makes the cast to T unchecked, so the original throwable propagates
        // with its real type. The RuntimeException return type exists only so callers can write
        // throw rethrow(...).
        throw (T) thrown;
    }
}

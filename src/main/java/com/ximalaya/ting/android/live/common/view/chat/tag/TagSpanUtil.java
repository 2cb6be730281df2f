/*
 * Builds the styled text for live-room chat lines as spannable strings: sender badges, wealth and
 * medal icons, clickable nicknames, gift lines with an inline icon, a welcome button,
 * title/content pairs and inline emoticons. Each public build method creates a builder, returns it
 * empty (or "") when the message lacks required parts, and otherwise calls private append helpers
 * that all end in appendSpan, which appends text and attaches a span over exactly that text.
 * Remote icons are read only from ImageManager's memory cache; on a miss a download is started
 * with the caller's callback and the icon is left out of this build, so the same message can
 * render differently on a later call. The bitmap caches and iconSize are static and shared by
 * every call.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagSpanUtil {
    public static final String TAG = "TagUtil";
    /**
     * Package-visible key into weakBitmapCache for the admin badge; methods here only read this
     * entry and never store it.
     */
    static String adminCacheKey = "live_url_admin_local_file";
    private static String presideCacheKey = "live_url_preside_local_file";
    private static String hostCacheKey = "live_url_host_local_file";
    // 匹配 [xxx] 形式的表情名
    private static Pattern EMOTICON_PATTERN = Pattern.compile("\\[[^\\[\\]]*\\]");
    /**
     * Size handed to BitmapLruCache; the units it is counted in depend on that class.
     */
    private static int CACHE_SIZE = 5 * 1024 * 1024;
    /**
     * Second lookup for gift icons, consulted in appendGiftIcon only after ImageManager's memory
     * cache misses; nothing in this class puts into it.
     */
    static LruCache<String, Bitmap> bitmapCache = new BitmapLruCache(CACHE_SIZE);
    /**
     * Holds decoded local badge bitmaps by cache key through weak references, so the collector may
     * reclaim them and the badge methods then decode the resource again and replace the entry.
     */
    static HashMap<String, WeakReference<Bitmap>> weakBitmapCache = new HashMap<>();
    /**
     * Lazily set pixel size of gift icons; 0 means not yet computed (see getIconSize).
     */
    private static int iconSize;

    /**
     * Returns "" for null or empty input. Each bracketed run without inner brackets is tested
     * against EmotionUtil's names; unknown names stay as plain text, known ones are covered by an
     * image span at half the drawable's intrinsic size, e.g. a 64x64 drawable becomes a 32x32
     * bitmap. For "[a[b]" only "[b]" is tried, because the pattern forbids a nested "[".
     */
    public static CharSequence expandEmoticons(Context context, CharSequence body) {
        if (TextUtils.isEmpty(body))
            return "";
        SpannableString ss = new SpannableString(body);
        Matcher matcher = EMOTICON_PATTERN.matcher(body);
        EmotionUtil util = EmotionUtil.getInstance();
        while (matcher.find()) {
            String match = matcher.group();
            if (!util.isEmotionName(match))
                continue;
            int resourceId = util.getIconResIdByName(match);
            Drawable emotionDrawable = context.getResources()
                    .getDrawable(resourceId);
            // Halving both dimensions keeps the emoticon roughly text-sized; the span replaces the
            // bracketed name's characters in place, so the string length is unchanged.
            Bitmap bitmap = BitmapUtils.getBitmap(emotionDrawable, emotionDrawable.getIntrinsicWidth() / 2,
                    emotionDrawable.getIntrinsicHeight() / 2);
            ss.setSpan(new CenteredImageSpan(context, bitmap),
                    matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Appends the wealth-level icon scaled to a 14dp height plus a 3dp spacer, only when the level
     * is positive and LiveIconsManager returns a URL for it; otherwise nothing is appended.
     */
    private static SpannableStringBuilder appendWealthLevel(Context context, SpannableStringBuilder strb, CommonChatUser user, ImageManager.DisplayCallback callback) {
        int textSize = BaseUtil.dp2px(context, 14);
        int margin = BaseUtil.dp2px(context, 3);
        String wealthUrl = LiveIconsManager.getInstance().getWealthLevelIcon(user.mWealthLevel);
        if (user.mWealthLevel > 0 && !TextUtils.isEmpty(wealthUrl)) {
            Bitmap bitmap = getCachedBitmap(context, wealthUrl);
            if (bitmap == null) {
                // Cache miss: the download is only started here, so this build carries the spacer
                // without the icon.
                ImageManager.from(context).downloadBitmap(wealthUrl, callback);
            } else {
                appendBitmap(context, strb, "[wealth]", bitmap, textSize);
            }
            // The spacer is added whether or not the icon was drawn, keeping the badge slot width
            // stable.
            appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return strb;
    }

    /**
     * Returns the builder unchanged for a null user, no fans card, or card type 0. The icon URL
     * depends only on whether the card is gold; the size value computed below is not used.
     */
    private static SpannableStringBuilder appendFansMedal(Context context, SpannableStringBuilder strb, CommonChatUser user, ImageManager.DisplayCallback callback) {
        if (user == null || user.mFansCard == null || user.mFansCard.type == 0) {
            return strb;
        }
        int size = BaseUtil.sp2px(context, 8);
        int textSize = BaseUtil.dp2px(context, 14);
        int margin = BaseUtil.dp2px(context, 3);
        String mediaUrl = LiveIconsManager.getInstance().getGuardianUrl(user.mFansCard.isGold());

        if (!TextUtils.isEmpty(mediaUrl)) {
            Bitmap bitmap = getCachedBitmap(context, mediaUrl);
            if (bitmap == null) {
                ImageManager.from(context).downloadBitmap(mediaUrl, callback);
            } else {
                appendBitmap(context, strb, "[medal]", bitmap, textSize);
            }
            appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return strb;
    }

    /**
     * Like appendMedals but only for tag values from 10000 up to but not including 19999; other
     * tags are silently skipped. Icons are scaled to an 18dp height with a 3dp spacer after each.
     */
    private static SpannableStringBuilder appendMedalTags(Context context, SpannableStringBuilder strb, CommonChatUser user, ImageManager.DisplayCallback callback) {
        int textSize = BaseUtil.dp2px(context, 18);
        int margin = BaseUtil.dp2px(context, 3);

        if (user.mTags != null && !user.mTags.isEmpty()) {
            for (Integer mMedal : user.mTags) {
                if (mMedal.intValue() >= 10000 && mMedal.intValue() < 19999) {
                    int m = NumberUtil.intOrZero(mMedal);
                    if (m > 0) {
                        String medalPath = LiveIconsManager.getInstance().getMedalIcon(m);
                        // A missing icon path is reported as an error and a local broadcast asks
                        // listeners to refresh medal data; that tag is skipped, so the remaining
                        // tags still render.
                        if (TextUtils.isEmpty(medalPath)) {
                            LiveHelper.reportError(TAG, "addMedalToContent medalPath is empty: " + medalPath + ", " + m, true);
                            Intent intent = new Intent("com.ximalaya.ting.android.live.view.refresh.medal");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            continue;
                        }
                        Bitmap bitmap = getCachedBitmap(context, medalPath);
                        if (bitmap == null) {
                            ImageManager.from(context).downloadBitmap(medalPath, callback);
                        } else {
                            appendBitmap(context, strb, "[medal]", bitmap, textSize);
                        }
                        appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // Reached only for a non-positive value from intOrZero, which inside the
                        // range check above cannot come from the tag itself.
                        LiveHelper.reportError(TAG, "ms <0 " + m, true);
                    }
                }
            }
        }
        return strb;
    }

    /**
     * Appends an icon for every positive tag in the user's tag list, in list order, each scaled to
     * an 18dp height and followed by a 3dp spacer. A tag with no known icon path triggers the
     * medal refresh broadcast and is skipped, so several such tags send several broadcasts in one
     * build.
     */
    private static SpannableStringBuilder appendMedals(Context context, SpannableStringBuilder strb, CommonChatUser user, ImageManager.DisplayCallback callback) {
        int textSize = BaseUtil.dp2px(context, 18);
        int margin = BaseUtil.dp2px(context, 3);
        if (user.mTags != null && !user.mTags.isEmpty()) {
            for (Integer mMedal : user.mTags) {
                int m = NumberUtil.intOrZero(mMedal);
                if (m > 0) {
                    String medalPath = LiveIconsManager.getInstance().getMedalIcon(m);
                    if (TextUtils.isEmpty(medalPath)) {
                        Intent intent = new Intent("com.ximalaya.ting.android.live.view.refresh.medal");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        continue;
                    }
                    Bitmap bitmap = getCachedBitmap(context, medalPath);
                    if (bitmap == null) {
                        // The spacer below is still appended on a miss, so each tag always costs
                        // one spacer.
                        ImageManager.from(context).downloadBitmap(medalPath, callback);
                    } else {
                        appendBitmap(context, strb, "[medal]", bitmap, textSize);
                    }
                    appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return strb;
    }

    /**
     * Appends the local host badge at a 14dp height plus a 3dp spacer, reusing the weakly cached
     * bitmap when it is still alive and otherwise decoding the drawable and caching it. The
     * callback is not used because the image is bundled.
     */
    private static void appendHostBadge(Context context, SpannableStringBuilder strb, ImageManager.DisplayCallback callback) {
        if (context == null) {
            return;
        }
        int textSize = BaseUtil.dp2px(context, 14);
        int margin = BaseUtil.dp2px(context, 3);
        WeakReference<Bitmap> bitmapWeakReference = weakBitmapCache.get(hostCacheKey);
        Bitmap bitmap = null;
        if (bitmapWeakReference == null || bitmapWeakReference.get() == null) {
            bitmap = null;
        } else {
            bitmap = bitmapWeakReference.get();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_ic_tag_host, null);
            weakBitmapCache.put(hostCacheKey, new WeakReference<>(bitmap));
        }
        // The placeholder text is the same as the preside badge's; only the image differs.
        appendBitmap(context, strb, "[preside]", bitmap, textSize);
        appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same flow as appendHostBadge, with its own cache key and drawable.
     */
    private static void appendPresideBadge(Context context, SpannableStringBuilder strb, ImageManager.DisplayCallback callback) {
        if (context == null) {
            return;
        }
        int textSize = BaseUtil.dp2px(context, 14);
        int margin = BaseUtil.dp2px(context, 3);
        WeakReference<Bitmap> bitmapWeakReference = weakBitmapCache.get(presideCacheKey);
        Bitmap bitmap = null;
        if (bitmapWeakReference == null || bitmapWeakReference.get() == null) {
            bitmap = null;
        } else {
            bitmap = bitmapWeakReference.get();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_ent_ic_tag_preside, null);
            weakBitmapCache.put(presideCacheKey, new WeakReference<>(bitmap));
        }
        appendBitmap(context, strb, "[preside]", bitmap, textSize);
        appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Unlike the host and preside badges, a missing admin bitmap is not decoded inline: an
     * AdminTagBitmapTask is started with the caller's callback and context, and the badge is
     * absent from this build. The 3dp spacer is appended in both cases.
     */
    private static void appendAdminBadge(Context context, SpannableStringBuilder strb, ImageManager.DisplayCallback callback) {
        if (context == null) {
            return;
        }

        int textSize = BaseUtil.dp2px(context, 14);
        int margin = BaseUtil.dp2px(context, 3);
        WeakReference<Bitmap> bitmapWeakReference = weakBitmapCache.get(adminCacheKey);
        Bitmap bitmap = null;
        if (bitmapWeakReference == null || bitmapWeakReference.get() == null) {
            bitmap = null;
        } else {
            bitmap = bitmapWeakReference.get();
        }
        if (bitmap == null) {
            LiveHelper.Logger2.log(TAG, "addAdminToContent  -> bitmap == null excute MyAsyncTask");
            new AdminTagBitmapTask(callback, context).myexec();
        } else {
            appendBitmap(context, strb, "[admin]", bitmap, textSize);
        }
        appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Produces "<inviter> 邀请 <invitee> 上麦了 " with both names highlighted; both nicknames must be
     * non-empty or an empty builder is returned.
     */
    public static SpannableStringBuilder buildInviteMicText(Context context, final MultiTypeChatMsg msg) {
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null || msg.inviteMicMessage == null || TextUtils.isEmpty(msg.inviteMicMessage.nn) || TextUtils.isEmpty(msg.inviteMicMessage.tonn)) {
            return strb;
        }
        ForegroundColorSpan annySpan = new ForegroundColorSpan(ChatColors.COLOR_HIGHLIGHT);
        appendSpan(strb, msg.inviteMicMessage.nn, annySpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        strb.append(" 邀请 ");
        ForegroundColorSpan userSpan = new ForegroundColorSpan(ChatColors.COLOR_HIGHLIGHT);
        appendSpan(strb, msg.inviteMicMessage.tonn, userSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        strb.append(" 上麦了 ");
        return strb;
    }

    public static SpannableStringBuilder buildWelcomeMessage(Context context, boolean hasShowWelcomeBtn, MultiTypeChatMsg msg, CommonWelcomeUserMessage welcomeUserMessage, ImageManager.DisplayCallback callback, WelcomeBtnClickSpan.IWelcomeBtnClickCallback btnClickCallback) {
        int margin = BaseUtil.dp2px(context, 3);
        int textSize = BaseUtil.dp2px(context, 17);
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null || welcomeUserMessage == null || welcomeUserMessage.anchorUser == null) {
            return strb;
        }
        // Because showMedals is true here, wealth is appended through the medals branch of
        // appendSenderInfo, not the wealth-only one.
        appendSenderInfo(strb, context, msg, callback, true, true);
        String dateContent = welcomeUserMessage.beforeContent;
        String name = "@" + welcomeUserMessage.nickname;
        String endContent = welcomeUserMessage.afterContent;
        strb.append(dateContent);
        NicknameClickSpan nicknameClickSpan = new NicknameClickSpan(welcomeUserMessage.userId, welcomeUserMessage.nickname, ChatColors.COLOR_HIGHLIGHT);
        appendSpan(strb, name, nicknameClickSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        strb.append(endContent);
        // The button is shown only when the welcomed user is not the logged-in user, the caller
        // allows it and the welcome was automatic.
        if (welcomeUserMessage.userId != UserInfoMannage.getUid() && hasShowWelcomeBtn && welcomeUserMessage.automatic) { // 成员允许展示欢迎按钮
            appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Recorded after the spacer so the click span covers only the button image, not the
            // gap.
            int start = strb.length();
            int res = welcomeUserMessage.hadClicked ? R.drawable.live_ent_ic_tag_had_welcome : R.drawable.live_ent_ic_tag_welcome;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res, null);
            appendBitmap(context, strb, "[welcome]", bitmap, textSize);
            // An already-clicked button gets user id 0 in its click span, while the image switches
            // to the "had welcome" drawable.
            strb.setSpan(new WelcomeBtnClickSpan(welcomeUserMessage.hadClicked ? 0 : welcomeUserMessage.userId, btnClickCallback), start, strb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return strb;
    }

    /**
     * Variant with caller-chosen tag and wealth flags and the content in the default color. An
     * empty content is replaced in the message object itself with the default phrase, so later
     * readers of msg see that text too.
     */
    public static SpannableStringBuilder buildRoomFavoriteMessage(Context context, MultiTypeChatMsg msg, ImageManager.DisplayCallback callback, boolean showTags, boolean showWealth) {
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null || msg.mSender == null) {
            return strb;
        }
        if (TextUtils.isEmpty(msg.mMsgContent)) {
            msg.mMsgContent = " 收藏了房间";
        }
        appendSenderInfo(strb, context, msg, callback, showTags, showWealth);
        ForegroundColorSpan msgSpan = new ForegroundColorSpan(ChatColors.COLOR_DEFAULT);
        appendSpan(strb, msg.mMsgContent, msgSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return strb;
    }

    /**
     * Same as the overload above, but sender info uses medals on and wealth-only off, and the
     * content is highlighted instead of default-colored.
     */
    public static SpannableStringBuilder buildRoomFavoriteMessage(Context context, MultiTypeChatMsg msg, ImageManager.DisplayCallback callback) {
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null || msg.mSender == null) {
            return strb;
        }
        if (TextUtils.isEmpty(msg.mMsgContent)) {
            msg.mMsgContent = " 收藏了房间";
        }
        appendSenderInfo(strb, context, msg, callback);
        ForegroundColorSpan msgSpan = new ForegroundColorSpan(ChatColors.COLOR_HIGHLIGHT);
        appendSpan(strb, msg.mMsgContent, msgSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return strb;
    }





    /**
     * Shorthand: medals (with wealth) on, wealth-only off.
     */
    private static void appendSenderInfo(SpannableStringBuilder strb, Context context, MultiTypeChatMsg msg, ImageManager.DisplayCallback callback) {
        appendSenderInfo(strb, context, msg, callback, true, false);
    }

    /**
     * Appends badges in a fixed order: host or preside (host wins when both are set), admin, then
     * wealth and medals, then the nickname. With showMedals on, wealth is drawn once through that
     * branch and showWealth is ignored; with it off, wealth appears only if showWealth is set.
     * Assumes msg.mSender is non-null; callers check it first.
     */
    private static void appendSenderInfo(SpannableStringBuilder strb, Context context, MultiTypeChatMsg msg, ImageManager.DisplayCallback callback, boolean showMedals,boolean showWealth) {
        CommonChatUser user = msg.mSender;
        if (user.mIsHost) {
            appendHostBadge(context, strb, callback);
        } else if (user.mIsPreside) {
            XmLogger2.log("addUserInfoWithTagMedals:","addPresideToContent");
            appendPresideBadge(context, strb, callback);
        }
        if (user.mIsAdmin) { // 房管
            appendAdminBadge(context, strb, callback);
        }
        if (showMedals) { // 勋章 + 等级
            appendWealthLevel(context, strb, user, callback);
            appendMedals(context, strb, user, callback);
        }
        if (!showMedals && showWealth) { // 等级
            appendWealthLevel(context, strb, user, callback);
        }
        if (!TextUtils.isEmpty(user.mNickname)) { // 昵称
            // A nickname color of 0 counts as unset and falls back to the shared nickname color;
            // the nickname ends with a full-width colon and is clickable.
            int right = msg.mUserNickNameColor == 0 ? ChatColors.COLOR_NICKNAME : msg.mUserNickNameColor;
            appendSpan(
                    strb,
                    user.mNickname + "：",
                    new NicknameClickSpan(user.mUid, user.mNickname, right),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
    }

    /**
     * Returns "" when the context, sender or msg.mMsgContent is missing, even though the text
     * appended is the separate msgContent argument, which may differ (for example an
     * emoticon-expanded version). A null msgContent appends nothing after the sender prefix.
     */
    public static CharSequence buildSenderPrefixed(Context context, MultiTypeChatMsg msg, CharSequence msgContent, ImageManager.DisplayCallback callback, boolean showTags, boolean showWealth) {
        if (context == null || msg == null || TextUtils.isEmpty(msg.mMsgContent) || msg.mSender == null) {
            return "";
        }
        SpannableStringBuilder strb = new SpannableStringBuilder();
        appendSenderInfo(strb, context, msg, callback, showTags, showWealth);
        return strb.append(msgContent == null ? "" : msgContent);
    }

    /**
     * Uses the default flags of medals on and wealth-only off.
     */
    public static CharSequence buildSenderPrefixed(Context context, MultiTypeChatMsg msg, CharSequence msgContent, ImageManager.DisplayCallback callback) {
        return buildSenderPrefixed(context,msg,msgContent,callback,true,false);
    }

    /**
     * Nickname (clickable, no colon) followed by the raw content; unlike appendSenderInfo no
     * badges are added and no color is applied to the content.
     */
    public static CharSequence buildNameAndContent(Context context, MultiTypeChatMsg msg) {
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null || msg.mSender == null) {
            return strb;
        }
        if (!TextUtils.isEmpty(msg.mSender.mNickname)) { // 昵称
            int col = msg.mUserNickNameColor == 0 ? ChatColors.COLOR_NICKNAME : msg.mUserNickNameColor;
            appendSpan(
                    strb,
                    msg.mSender.mNickname,
                    new NicknameClickSpan(msg.mSender.mUid, msg.mSender.mNickname, col),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        if (!TextUtils.isEmpty(msg.mMsgContent)) {
            strb.append(msg.mMsgContent);
        }
        return strb;
    }

    /**
     * Wraps the gift icon in 5dp spacers on both sides. Returns at once when the builder is empty,
     * so it only decorates a line that already has text. An empty path draws the bundled default
     * gift at iconSize square; otherwise the memory cache, then bitmapCache, are tried before
     * starting a download.
     */
    private static SpannableStringBuilder appendGiftIcon(Context context, SpannableStringBuilder strb, String giftPath, ImageManager.DisplayCallback callback) {
        if (TextUtils.isEmpty(strb)) {
            return strb;
        }
        int iconSize = getIconSize(context);
        int margin = BaseUtil.dp2px(context, 5);
        appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (TextUtils.isEmpty(giftPath)) {
            appendDrawable(context, strb, "[gift]", ContextCompat.getDrawable(context, R.drawable.live_ent_ic_default_gift), iconSize, iconSize);
        } else {
            Bitmap bitmap = getCachedBitmap(context, giftPath);
            if (bitmap == null) {
                bitmap = bitmapCache.get(giftPath);
            }
            if (bitmap == null) {
                // On a miss the download callback receives this builder, the path and the icon
                // size, so appending after the trailing spacer and count is left to
                // GiftIconCallback.
                ImageManager.from(context)
                        .downloadBitmap(giftPath, new GiftIconCallback(giftPath, callback, context, strb, iconSize));
            } else {
                appendBitmap(context, strb, "[gift]", bitmap, iconSize, iconSize);
            }
        }
        appendSpan(strb, " ", new FixedWidthSpan(margin), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return strb;
    }

    /**
     * Layout is "<sender> 送给 <receiver or 全场嘉宾><gift name> [icon] xN" in the default color. The
     * receiver nickname is ignored when the gift goes to everyone; a null sender or receiver
     * nickname is skipped by appendSpan. A null gift name appends nothing.
     */
    public static SpannableStringBuilder buildGiftMessage(Context context, MultiTypeChatMsg msg, ImageManager.DisplayCallback callback) {
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null || msg.mSender == null || msg.mReceiver == null || msg.mGiftAttachInfo == null) {
            return strb;
        }
        CommonChatUser sender = msg.mSender;
        BaseCommonChatUser receiver = msg.mReceiver;
        CommonChatMessage.GiftAttachInfo giftAttachInfo = msg.mGiftAttachInfo;
        // 发送人
        NicknameClickSpan annySpan = new NicknameClickSpan(sender.mUid, sender.mNickname, ChatColors.COLOR_DEFAULT);
        appendSpan(strb, sender.mNickname, annySpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        strb.append(" 送给 ");
        // 接收人
        if (giftAttachInfo.isGiftSendToAll) {
            ForegroundColorSpan userSpan = new ForegroundColorSpan(ChatColors.COLOR_DEFAULT);
            appendSpan(strb, "全场嘉宾", userSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            NicknameClickSpan userSpan = new NicknameClickSpan(receiver.mUid, receiver.mNickname, ChatColors.COLOR_DEFAULT);
            appendSpan(strb, receiver.mNickname, userSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 礼物名称
        strb.append(giftAttachInfo.mGiftName == null ? "" : giftAttachInfo.mGiftName);
        // 礼物图标
        appendGiftIcon(context, strb, giftAttachInfo.mGiftPath, callback);
        // 数量
        ForegroundColorSpan numSpan = new ForegroundColorSpan(ChatColors.COLOR_DEFAULT);
        // With quantity 3 this appends " x3"; the fixed locale keeps the digits ASCII regardless
        // of device settings.
        appendSpan(strb, String.format(Locale.CHINA, " x%d", giftAttachInfo.mGiftQuantity), numSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return strb;
    }

    /**
     * Same layout as buildGiftMessage, but names are highlighted and the count uses the gift-count
     * color.
     */
    public static SpannableStringBuilder buildHighlightGiftMessage(Context context, MultiTypeChatMsg msg, ImageManager.DisplayCallback callback) {
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null || msg.mSender == null || msg.mReceiver == null || msg.mGiftAttachInfo == null) {
            return strb;
        }
        CommonChatUser sender = msg.mSender;
        BaseCommonChatUser receiver = msg.mReceiver;
        CommonChatMessage.GiftAttachInfo giftAttachInfo = msg.mGiftAttachInfo;
        // 发送人
        NicknameClickSpan annySpan = new NicknameClickSpan(sender.mUid, sender.mNickname, ChatColors.COLOR_HIGHLIGHT);
        appendSpan(strb, sender.mNickname, annySpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        strb.append(" 送给 ");
        // 接收人
        if (giftAttachInfo.isGiftSendToAll) {
            ForegroundColorSpan userSpan = new ForegroundColorSpan(ChatColors.COLOR_HIGHLIGHT);
            appendSpan(strb, "全场嘉宾", userSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            NicknameClickSpan userSpan = new NicknameClickSpan(receiver.mUid, receiver.mNickname, ChatColors.COLOR_HIGHLIGHT);
            appendSpan(strb, receiver.mNickname, userSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 礼物名称
        strb.append(giftAttachInfo.mGiftName == null ? "" : giftAttachInfo.mGiftName);
        // 礼物图标
        appendGiftIcon(context, strb, giftAttachInfo.mGiftPath, callback);
        // 数量
        ForegroundColorSpan numSpan = new ForegroundColorSpan(ChatColors.COLOR_GIFT_COUNT);
        appendSpan(strb, String.format(Locale.CHINA, " x%d", giftAttachInfo.mGiftQuantity), numSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return strb;
    }

    /**
     * Title then content, each colored, with zero meaning "use the default color". A full-width
     * colon is added to the title only if it contains neither an ASCII nor a full-width colon:
     * "公告" becomes "公告：", while "公告:" is kept as is.
     */
    public static CharSequence buildTitleAndContent(Context context, MultiTypeChatMsg msg) {
        SpannableStringBuilder strb = new SpannableStringBuilder();
        if (msg == null) {
            return strb;
        }
        if (!TextUtils.isEmpty(msg.mTitle)) { // 标题
            int titleColor = msg.mTitleColor == 0 ? Color.parseColor("#F5FF3E") : msg.mTitleColor;
            ForegroundColorSpan senderSpan = new ForegroundColorSpan(titleColor);
            boolean hasColon = msg.mTitle.contains(":") || msg.mTitle.contains("：");
            String text = hasColon ? msg.mTitle : msg.mTitle + "：";
            appendSpan(strb, text, senderSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(msg.mMsgContent)) { // content
            int msgColor = msg.mColor == 0 ? Color.parseColor("#CFCDD7") : msg.mColor;
            ForegroundColorSpan contentSpan = new ForegroundColorSpan(msgColor);
            appendSpan(strb, msg.mMsgContent, contentSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return strb;
    }

    /**
     * Uses whatever bounds the drawable already has; a null drawable appends nothing.
     */
    private static void appendDrawable(Context context, SpannableStringBuilder strb, String key, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        appendSpan(strb, key, new CenteredImageSpan(drawable), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Sets the drawable's bounds to width by height before wrapping it, so the span is drawn at
     * exactly that size.
     */
    static void appendDrawable(Context context, SpannableStringBuilder strb, String key, Drawable drawable, int width, int height) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, height);
        appendSpan(strb, key, new CenteredImageSpan(drawable), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Scales the bitmap to the exact width and height; a null bitmap appends nothing, so the
     * placeholder text is also absent.
     */
    private static void appendBitmap(Context context, SpannableStringBuilder strb, String key, Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return;
        }
        Bitmap adminBitmap = UIStateUtil.scaleBitmap(bitmap, width, height);
        appendSpan(strb, key, new CenteredImageSpan(context, adminBitmap), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Passes only a target height to UIStateUtil.scaleBitmapHeight; used for badges whose widths
     * vary.
     */
    private static void appendBitmap(Context context, SpannableStringBuilder strb, String key, Bitmap bitmap, int height) {
        if (bitmap == null) {
            return;
        }
        Bitmap adminBitmap = UIStateUtil.scaleBitmapHeight(bitmap, height);
        appendSpan(strb, key, new CenteredImageSpan(context, adminBitmap), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Appends content and sets the span over just the new characters: with a builder of length 4,
     * appending "ab" sets the span on 4 to 6. Empty or null content appends nothing and sets no
     * span, which is why helpers can pass nicknames without checking them first.
     */
    private static SpannableStringBuilder appendSpan(SpannableStringBuilder strb, String content, Object what, int flag) {
        if (TextUtils.isEmpty(content)) {
            return strb;
        }
        int start = strb.length();
        strb.append(content);
        int end = strb.length();
        strb.setSpan(what, start, end, flag);
        return strb;
    }

    /**
     * Public multi-span form of appendSpan: every given span covers the same appended range with
     * the inclusive-exclusive flag; with no spans the text is still appended.
     */
    public static SpannableStringBuilder appendSpans(SpannableStringBuilder strb, String content, Object... what) {
        if (TextUtils.isEmpty(content)) {
            return strb;
        }
        int start = strb.length();
        strb.append(content);
        int end = strb.length();
        for (Object span : what) {
            strb.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return strb;
    }

    /**
     * Computed once from the first context's density as 20dp and reused afterwards, even for
     * contexts with a different density.
     */
    private static int getIconSize(Context context) {
        if (iconSize <= 0) {
            iconSize = BaseUtil.dp2px(context, 20);
        }
        return iconSize;
    }

    /**
     * Reads only ImageManager's memory cache through the application context and never starts a
     * load; returns null for a null context, an empty URL or a miss.
     */
    private static Bitmap getCachedBitmap(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return ImageManager.from(context.getApplicationContext()).getFromMemCache(url);
    }
}

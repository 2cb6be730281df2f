/*
 * Shows the row of badges in front of a chat sender: host and admin labels, honour medals, wealth
 * level, fans club card, activity medals and an exclusive host icon, created once by initView in
 * that left-to-right order. bindMessage stores the message as a keyed view tag, splits its numeric
 * tags into medal and activity lists and runs each render method, which shows, hides or rebuilds
 * its part. Icons come from BitmapCache when cached and are downloaded otherwise; isTagStale lets
 * callbacks tell whether the row still shows the message they were started for. setRoomId and
 * setHostUid feed medal reloads and the admin check.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.LinkedList;
import java.util.List;

public class LiveChatTagsView extends LinearLayout {
    private static final String TAG= LiveChatTagsView.class.getSimpleName();

    /**
     * Only used to ask LiveIconsManager to reload medals when a medal icon URL is missing; a value
     * of 0 skips that reload.
     */
    private long roomId;
    /**
     * When the sender uid equals this, the admin label is hidden.
     */
    private long hostUid;
    private static final int DEFAULT_TAG_COUNT = 5;
    private static final int DEFAULT_ICON_COUNT = 10;
    /**
     * Replaced with new lists on every bindMessage and read by the render and add methods during
     * that bind.
     */
    private List<Integer> medalTags;
    private List<Integer> activityTags;

    /**
     * Pixel sizes shared by all instances, computed once by initDimensions from the first
     * instance's context.
     */
    private static int tagSpacing = 0;
    private static int smallSpacing = 0;
    private static int smallIconHeight = 0;

    static int tagHeight = 0;
    private static int wealthIconSize = 0;
    private static int largeIconSize = 0;
    private static int tagLayoutHeight = 0;

    private Context context;

    private LinearLayout medalContainer;
    private LinearLayout activityContainer;
    private TextView hostTagView;
    private TextView adminTagView;
    private ImageView exclusiveTagView;
    ImageView wealthLevelView;

    private ChatFansCardView fansCardView;


    public LiveChatTagsView(Context context) {
        super(context);
        initView(context);
    }

    public LiveChatTagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void addAdminTag() {
        adminTagView = createTagView("管", R.drawable.live_bg_chat_room_flag_admin);
        adminTagView.setGravity(Gravity.CENTER);
        adminTagView.setIncludeFontPadding(false);
        // A square tagHeight by tagHeight box for the one-character admin label.
        LayoutParams param = new LayoutParams(tagHeight,tagHeight);
        param.gravity = Gravity.CENTER_VERTICAL;
        param.rightMargin = tagSpacing;
        addView(adminTagView, param);
    }

    private void addExclusiveTag() {
        exclusiveTagView = new ImageView(context);
        // Its height is smallIconHeight, one size below the labels' tagHeight.
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, smallIconHeight);
        param.rightMargin = tagSpacing;
        exclusiveTagView.setContentDescription("独家主播");
        addView(exclusiveTagView, param);
    }

    private void addFansCardView() {
        fansCardView = new ChatFansCardView(context);
        // Wrap content so the card sizes itself; its own bindFansCard hides it when there is
        // nothing to show.
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.rightMargin = tagSpacing;
        param.gravity = Gravity.CENTER_VERTICAL;
        addView(fansCardView, param);
    }

    private void addMedalContainer() {
        medalContainer = createTagLayout(tagLayoutHeight);
        addView(medalContainer);
    }

    private void addHostTag() {
        // Unlike the admin label, the host label wraps its text width.
        hostTagView = createTagView("主播", R.drawable.live_bg_chat_room_flag_host);
        hostTagView.setGravity(Gravity.CENTER);
        hostTagView.setIncludeFontPadding(false);
        LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = tagSpacing;
        addView(hostTagView, params);
    }

    private void addWealthTag() {
        wealthLevelView = new ImageView(context);
        // Starting width of two icon sizes; renderWealthTag replaces it from the bitmap's aspect
        // ratio when the bitmap is cached.
        LayoutParams param = new LayoutParams(wealthIconSize * 2, tagHeight);
        param.rightMargin = tagSpacing;
        wealthLevelView.setContentDescription("财富等级");
        addView(wealthLevelView, param);
    }



    private void initDimensions() {
        // A zero tagSpacing marks the sizes as not yet computed; after the first call this block
        // is skipped.
        if (tagSpacing == 0) {
            tagSpacing = BaseUtil.dp2px(context, 3);
            smallSpacing = BaseUtil.dp2px(context, 4);
            smallIconHeight = BaseUtil.dp2px(context, 13);
            tagHeight = BaseUtil.dp2px(context, 14);
            wealthIconSize = BaseUtil.dp2px(context, 15);
            largeIconSize = BaseUtil.dp2px(context, 17);
            tagLayoutHeight = BaseUtil.dp2px(context, 18);
        }
    }

    public LiveChatTagsView setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    private void addActivityContainer() {
        activityContainer = createTagLayout(tagLayoutHeight);
        addView(activityContainer);
    }

    private void addMedalIcon(IAnchorLiveMessage message,int index) {
        addTagIcon(message,medalContainer, index, medalTags, "荣誉勋章", tagLayoutHeight);
    }

    private void initView(Context context) {
        this.context = context;
        initDimensions();

        // The add calls below fix the display order, so reordering them reorders the badges.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        //主播或管理员标签，主播
        addHostTag();
        addAdminTag();
        //荣誉勋章
        addMedalContainer();
        addWealthTag();
        addFansCardView();
        //活动勋章
        addActivityContainer();
        addExclusiveTag();
    }

    private void renderActivityTags(IAnchorLiveMessage message) {
        if (ToolUtil.isEmptyCollects(activityTags)) {
            // Children are removed on each bind because addActivityIcon only appends; without
            // this, icons from earlier messages would pile up.
            activityContainer.removeAllViews();
            UIStateUtil.hideViews(activityContainer);
        } else {
            activityContainer.removeAllViews();
            UIStateUtil.showViews(activityContainer);
            int size = activityTags.size();
            // Adds one icon per tag in list order; tags without a URL add nothing.
            for (int i = 0; i < size; i++) {
                addActivityIcon(message,i);
            }
        }
    }

    private void renderMedalTags(IAnchorLiveMessage message) {
        if (ToolUtil.isEmptyCollects(medalTags)) {
            medalContainer.removeAllViews();
            UIStateUtil.hideViews(medalContainer);
        } else {
            medalContainer.removeAllViews();
            UIStateUtil.showViews(medalContainer);
            int size = medalTags.size();
            for (int i = 0; i < size; i++) {
                addMedalIcon(message,i);
            }
        }
    }

    private void renderWealthTag(IAnchorLiveMessage message) {
        String uri = LiveIconsManager.getInstance().getWealthLevelIcon(message.getLevel());
        // A level below 1 or a missing URL hides the icon and clears its bitmap.
        boolean validUrl = !TextUtils.isEmpty(uri) && message.getLevel() >= 1;
        if (validUrl) {
            ViewGroup.LayoutParams layoutParams = wealthLevelView.getLayoutParams();
            Bitmap bitmap = BitmapCache.getBitmap(uri);
            // A cached bitmap of zero width falls through to the download branch.
            if (bitmap != null && bitmap.getWidth() > 0) {
                UIStateUtil.showViews(wealthLevelView);
                // The width scales to keep the bitmap's aspect ratio at tagHeight, e.g. tagHeight
                // 42 px with a 60 by 30 bitmap gives 84 px.
                layoutParams.width = (int) (tagHeight * bitmap.getWidth() * 1.0f / bitmap.getHeight());
                wealthLevelView.setImageBitmap(bitmap);
                LiveLogger.info(TAG,"showWealthLevelTag and find from LiveCache");
                return;
            } else {
                layoutParams.width = wealthIconSize * 2;
                // When the bitmap is not cached, the width falls back to two icon sizes and the
                // default wealth drawable is passed as the placeholder for the load.
                ImageManager.from(context).displayImage(wealthLevelView, uri, R.drawable.live_img_tag_wealth_default, 0, 0, new ChatTagImageCallback(this, message, uri));
            }
        } else {
            UIStateUtil.hideViews(wealthLevelView);
            wealthLevelView.setImageBitmap(null);
        }
    }

    private void renderFansCard(IAnchorLiveMessage message) {
        // The card is shown only for a positive fans level; the sender uid becomes the card tag
        // that FansCardImageCallback compares with equals.
        boolean show = message != null && message.getFansLevel() > 0;
        fansCardView.bindFansCard(show, message.getFansName(), message.getFansLevel(), message.getCustomFansIconPath(), message.getUid());
    }

    private void setHostTagVisible(boolean isVisible) {
        UIStateUtil.setVisibleOrGone(isVisible,hostTagView);
    }

    public void bindMessage(IAnchorLiveMessage message) {
        // A null message or a negative uid hides the whole row, and nothing else is bound.
        if(message == null){
            UIStateUtil.hideViews(this);
            LiveHelper.throwIfDebug(" msg null ");
            return ;
        }

        if (message.getUid() < 0) {
            LiveHelper.throwIfDebug(" uid < 0 " + message);
            UIStateUtil.hideViews(this);
            return;
        }

        // Stored under its own id so isTagStale can compare by reference, leaving setTag(Object)
        // free.
        setTag(R.id.live_common_room_chat_list_tag_view_id, message);

        List<Integer> tags = message.getTags();

        // A missing tag list hides the row; an empty list still shows it, with only the wealth
        // icon and fans card able to appear.
        if (tags == null) {
            UIStateUtil.hideViews(this);
            return;
        }
        UIStateUtil.showViews(this);

        // Tag 2 shows the host label; tag 3 shows the admin label unless the sender is hostUid.
        setHostTagVisible(tags.contains(2));
        setAdminTagVisible(message.getUid() != hostUid && tags != null && tags.contains(3));

        medalTags = new LinkedList<>();
        activityTags = new LinkedList<>();
        if (!ToolUtil.isEmptyCollects(message.getTags())) {
            for (Integer tag:tags) {
                // Values 10000 to 19998 go to medals; everything else, such as 25000 or the label
                // codes 2, 3 and 5, goes to activity. For example, [2, 15000, 25000] gives medals
                // [15000] and activity [2, 25000].
                if(tag >= 10000 && tag < 19999){
                    medalTags.add(tag);
                }else if(tag >= 20000 && tag < 29999){
                    activityTags.add(tag);
                }else{
                    activityTags.add(tag);
                }
            }
        }

        // Each render reads the lists just built, so the renders must run after the split.
        renderMedalTags(message);
        renderWealthTag(message);
        renderFansCard(message);
        renderActivityTags(message);
        renderExclusiveTag(message, tags);
    }

    boolean isTagStale(Object tag) {
        Object originTag = getTag(R.id.live_common_room_chat_list_tag_view_id);
        // This is a reference comparison: an equal but distinct message object counts as stale,
        // and so does an unbound row.
        return null == originTag || originTag != tag;
    }

    private void renderExclusiveTag(IAnchorLiveMessage message, List<Integer> tags) {
        // Tag 5 marks the exclusive host, and its icon URL is looked up as medal 5.
        String iconUrl = LiveIconsManager.getInstance().getMedalIcon(5);
        boolean hasExclusiveHostTag = !ToolUtil.isEmptyCollects(tags) && tags.contains(5);
        if(hasExclusiveHostTag && !TextUtils.isEmpty(iconUrl)){
            Bitmap bitmap = BitmapCache.getBitmap(iconUrl);
            UIStateUtil.showViews(exclusiveTagView);
            if(bitmap != null){
                exclusiveTagView.setImageBitmap(bitmap);
            }else{
                exclusiveTagView.setImageBitmap(null);
                Activity topActivity = BaseApplication.getTopActivity();
                // TagIconCallback only caches the bitmap, so this row stays blank and the icon
                // appears on a later bind that finds it in BitmapCache.
                ImageManager.from(topActivity).downloadBitmap(iconUrl, new TagIconCallback(this, iconUrl));
            }
        }else{
            UIStateUtil.hideViews(exclusiveTagView);
        }
    }

    public LiveChatTagsView setHostUid(long hostUid) {
        this.hostUid = hostUid;
        return this;
    }

    private void setAdminTagVisible(boolean isVisible) {
        UIStateUtil.setVisibleOrGone(isVisible,adminTagView);
    }

    private void addActivityIcon(IAnchorLiveMessage message, int index) {
        addTagIcon(message, activityContainer, index, activityTags, "活动勋章",tagLayoutHeight);
    }

    private void addTagIcon(IAnchorLiveMessage message, LinearLayout container, int index, List<Integer> dataList, String contentDescription,int defaultIconHeight) {
        // A missing container or list, or an out-of-range index, adds nothing.
        if (container == null || dataList == null || index >= dataList.size()) {
            return;
        }

        Integer tagType = dataList.get(index);
        String url = LiveIconsManager.getInstance().getMedalIcon(tagType);
        // A positive tag with no URL yet adds nothing and instead triggers a medal reload for the
        // room, when roomId is set.
        boolean validUrl = tagType > 0 && !TextUtils.isEmpty(url);
        if (validUrl) {
            ImageView imageView = new ImageView(context);
            // CENTER shows the bitmap unscaled within the row height.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, defaultIconHeight);
            params.rightMargin = tagSpacing;
            imageView.setContentDescription(contentDescription);
            // The view is added before its image is known, so icon order matches tag order even
            // while downloads are pending.
            container.addView(imageView, params);

            Bitmap bitmap = BitmapCache.getBitmap(url);
            if(bitmap != null){
                imageView.setImageBitmap(bitmap);
            }else{
                imageView.setImageBitmap(null);
                Activity topActivity = BaseApplication.getTopActivity();
                // On a cache miss the slot stays empty until TagImageLoadCallback handles the
                // download.
                ImageManager.from(topActivity).downloadBitmap(url, new TagImageLoadCallback(this, message, params, url));
            }
        } else if(tagType > 0 && roomId > 0) {
            LiveIconsManager.getInstance().reloadMedal(roomId);
        }
    }

    /**
     * Hands the bitmap, index and callback to TagBitmapProcessRunnable, which is run through
     * MyAsyncTask.execute.
     */
    final void loadTagIconAsync(IAnchorLiveMessage message, int index, final Bitmap bitmap, IDataCallBack<Bitmap> callback) {
        MyAsyncTask.execute(new TagBitmapProcessRunnable(this,bitmap,index,callback));
    }

    private TextView createTagView(String text, @DrawableRes int bgIconResId) {
        // Produces 10 dp white single-line text with 2 dp side padding, at most 24 dp wide. The
        // layout params set inside are replaced by those passed to addView in addHostTag and
        // addAdminTag.
        final TextView tagView = createTextTag(text, bgIconResId, 10, tagSpacing, true);
        final int padding = BaseUtil.dp2px(context, 2);
        tagView.setPadding(padding, 0, padding, 0);
        tagView.setMaxWidth(BaseUtil.dp2px(context, 24));
        return tagView;
    }

    private TextView createTextTag(String tagContent, @DrawableRes int bgIconResId, int textSize, int leftMargin, boolean isInFlowLayout) {
        TextView textView = new TextView(context);
        textView.setText(tagContent);
        // A resource id of 0 or less leaves the text without a background.
        if (bgIconResId > 0) {
            textView.setBackground(getResources().getDrawable(bgIconResId));
        }
        textView.setTextColor(getResources().getColor(R.color.live_white_ffffff));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setSingleLine();
        // Flow-layout tags get LinearLayout params at tagHeight; others get RelativeLayout params
        // centred in the parent, with middle ellipsis.
        if (isInFlowLayout) {
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
            textParams.leftMargin = leftMargin;
            textParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(textParams);
        } else {
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(textParams);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        return textView;
    }

    private LinearLayout createTagLayout(int height) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Wrap-content width lets the container grow with its icons; the height is given by the
        // caller.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }
}

/*
 * Fills a partner card's views from a PartnerUser. This includes the tag backgrounds, an age badge
 * whose icon and colour depend on gender, constellation, city, online tag and signature. Avatars
 * go through a small in-memory map of weak references keyed by the avatar URL. A cache hit is set
 * directly; a miss goes to ImageManager, and AvatarDisplayCallback calls cacheBitmap when the load
 * completes. The three icons are loaded once per helper and given 14dp bounds up front, because
 * setCompoundDrawables draws with each drawable's existing bounds.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewVisibilityUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.PartnerUser;

import java.lang.ref.WeakReference;

public class UserCardHelper {

    protected Context context;
    protected Drawable maleIcon;
    protected Drawable femaleIcon;
    protected Drawable birthIcon;
    /**
     * Weak references let the system reclaim bitmaps under memory pressure; cleared entries are
     * removed only when getCachedBitmap looks them up.
     */
    private ArrayMap<String, WeakReference<Bitmap>> bitmapCache = new ArrayMap<>();

    public UserCardHelper(Context context) {
        this.context = context;
        maleIcon = ContextCompat.getDrawable(context, R.drawable.sea_icon_male_20_white);
        femaleIcon = ContextCompat.getDrawable(context, R.drawable.sea_icon_female_20_white);
        birthIcon = ContextCompat.getDrawable(context, R.drawable.sea_icon_birth);
        int iconSize = BaseUtil.dp2px(context, 14);
        maleIcon.setBounds(0, 0, iconSize, iconSize);
        femaleIcon.setBounds(0, 0, iconSize, iconSize);
        birthIcon.setBounds(0, 0, iconSize, iconSize);
    }

    /**
     * Each background is built only when the view has none, so a recycled holder keeps the one it
     * already has. Each tag gets a fixed ARGB colour with fully rounded 100dp corners.
     */
    public void applyTagBackgrounds(VoiceSlideAdapter.VoiceSlideViewHolder holder) {
        if (holder == null) {
            return;
        }

        Drawable bg = holder.location.getBackground();
        if (bg == null) {
            bg = DrawableBuilder.newShapeBuilder()
                    .color(Color.parseColor("#b09c51ed"))
                    .cornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100))
                    .build();
            holder.location.setBackground(bg);
        }

        bg = holder.ceText.getBackground();
        if (bg == null) {
            bg = DrawableBuilder.newShapeBuilder()
                    .color(Color.parseColor("#b0db7249"))
                    .cornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100))
                    .build();
            holder.ceText.setBackground(bg);
        }

        bg = holder.activityText.getBackground();
        if (bg == null) {
            bg = DrawableBuilder.newShapeBuilder()
                    .color(Color.parseColor("#b027af9d"))
                    .cornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100))
                    .build();
            holder.activityText.setBackground(bg);
        }
    }

    /**
     * Only the holder is null-checked; a null user throws on the first field access.
     */
    public void bindUser(VoiceSlideAdapter.VoiceSlideViewHolder holder, PartnerUser user) {
        if (holder == null) {
            return;
        }
        // The gender badge shows the age as text, and the icon and background set below indicate
        // the gender.
        holder.gender.setText(String.valueOf(user.age));

        // Null or empty values hide the tag, so a recycled card does not show the previous user's
        // constellation or city.
        if (TextUtils.isEmpty(user.constellation)) {
            ViewVisibilityUtil.setVisibility(View.GONE, new View[]{holder.ceText});
        } else {
            holder.ceText.setText(user.constellation);
            ViewVisibilityUtil.setVisibility(View.VISIBLE, new View[]{holder.ceText});
        }

        if (TextUtils.isEmpty(user.city)) {
            ViewVisibilityUtil.setVisibility(View.GONE, new View[]{holder.location});
        } else {
            holder.location.setText(user.city);
            ViewVisibilityUtil.setVisibility(View.VISIBLE, new View[]{holder.location});
        }

        // Female is checked first, then male; any other value gets the birth icon with a neutral
        // background. A new background drawable is built on every bind.
        if (user.isFemale()) {
            holder.gender.setCompoundDrawables(femaleIcon, null, null, null);
            Drawable bg = DrawableBuilder.newShapeBuilder().color(Color.parseColor("#a0f64f89")).cornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100)).build();
            holder.gender.setBackground(bg);
        } else if (user.isMale()) {
            holder.gender.setCompoundDrawables(maleIcon, null, null, null);
            Drawable bg = DrawableBuilder.newShapeBuilder().color(Color.parseColor("#a04fa5f6")).cornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100)).build();
            holder.gender.setBackground(bg);
        } else {
            holder.gender.setCompoundDrawables(birthIcon, null, null, null);
            Drawable bg = DrawableBuilder.newShapeBuilder().color(Color.parseColor("#20ffffff")).cornerRadius((float) BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100)).build();
            holder.gender.setBackground(bg);
        }

        if (user.online) {
            holder.activityText.setVisibility(View.VISIBLE);
        } else {
            holder.activityText.setVisibility(View.GONE);
        }

        // The text is cleared explicitly when the signature is empty, so a recycled card does not
        // keep the previous user's text.
        if (TextUtils.isEmpty(user.personalSignature)) {
            holder.cardDescription.setText("");
        } else {
            holder.cardDescription.setText(user.personalSignature);
        }
    }

    public void loadAvatar(VoiceSlideAdapter.VoiceSlideViewHolder holder, PartnerUser user) {
        // On a miss the loader shows a large placeholder avatar chosen from the user's uid until
        // the real image arrives.
        Bitmap bitmap = getCachedBitmap(user.avatar);
        if (bitmap != null) {
            holder.avatar.setImageBitmap(bitmap);
        } else {
            ImageManager.from(context).displayImage(holder.avatar, user.avatar,
                    LocalImageUtil.getRandomLargeAvatarByUid(user.uid), new AvatarDisplayCallback(this, user));
        }
    }

    protected void cacheBitmap(String key, Bitmap bitmap) {
        // An empty key or a null bitmap is ignored, so the map never holds an entry for a blank
        // avatar URL.
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }
        WeakReference<Bitmap> bitmapWeakReference = new WeakReference<>(bitmap);
        bitmapCache.put(key, bitmapWeakReference);
    }

    protected Bitmap getCachedBitmap(String key) {
        WeakReference<Bitmap> reference = bitmapCache.get(key);
        if (reference != null) {
            if (reference.get() != null) {
                return reference.get();
            }
            // A reference whose bitmap has been collected is dropped here, so the next load for
            // that key goes back to ImageManager.
            bitmapCache.remove(key);
            return null;
        }

        return null;
    }
}

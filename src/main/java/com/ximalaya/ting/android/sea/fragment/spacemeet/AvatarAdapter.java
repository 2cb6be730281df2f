/*
 * Binds a list of avatar URLs into circular avatar rows and keeps a URL-keyed cache of weakly held
 * bitmaps. On bind, a cached bitmap is shown directly. On a miss, the URL is loaded through
 * DisplayUtil with a placeholder chosen from the URL's hash, and an AvatarBitmapCallback writes
 * the loaded bitmap back into the cache. The holder most recently bound at position 0 is kept so
 * callers can reach it through getFirstHolder.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.sea.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class AvatarAdapter extends HolderRecyclerAdapter<String, AvatarAdapter.AvatarHolder> {
    /**
     * Replaced every time position 0 is bound, so with recycled holders it refers to whichever
     * holder last showed the first item.
     */
    protected AvatarHolder firstHolder;
    /**
     * Values are weak references, so a bitmap can be collected once nothing else holds it. Its
     * entry then stays but yields null, and the next bind falls back to a fresh load.
     */
    protected ArrayMap<String, WeakReference<Bitmap>> bitmapCache = new ArrayMap<>();

    public AvatarAdapter(Context mContext, List<String> mItemList) {
        super(mContext, mItemList);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.sea_item_home_space_meet_user, AvatarHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(AvatarHolder holder, String url, int position) {
        holder.avatarView.setAlpha(1.0f);
        // A cache hit skips the loader and its placeholder entirely. The url must be non-null
        // because its hashCode is taken on a miss.
        Bitmap bitmap = getCachedBitmap(url);
        if(bitmap != null){
            holder.avatarView.setImageBitmap(bitmap);
        }else{
            // The same URL always gives the same hash argument, so an avatar keeps one placeholder
            // across binds. The callback fills the cache after the load so later binds of this URL
            // can use the hit branch.
            DisplayUtil.obtainBuilder()
                    .setTarget(holder.avatarView)
                    .setPlaceholder(LocalImageUtil.getRandomAvatarByUid(Math.abs(url.hashCode())))
                    .setCallback(new AvatarBitmapCallback(this, url))
                    .setUrl(url)
                    .display();
        }
        holder.avatarView.setAlpha(1.0f);
        if (position == 0) {
            this.firstHolder = holder;
        }
    }

    @Override
    protected void onClick(View v, AvatarHolder holder, int position, String url) {

    }

    public Bitmap getCachedBitmap(String url){
        // Returns null both when the URL was never cached and when its weakly held bitmap has been
        // collected.
        WeakReference<Bitmap> reference = bitmapCache.get(url);
        if(reference != null){
            return reference.get();
        }
        return null;
    }

    public static class AvatarHolder extends SimpleViewHolder {

        public ImageView avatarView;
        public ImageView avatarBackView;

        public AvatarHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.sea_item_usr_avatar);
            avatarBackView = view.findViewById(R.id.sea_item_usr_avatar_back);
            // Color.parseColor reads the start color as ARGB with zero alpha, so the backdrop
            // fades from transparent at the top to the opaque color at the bottom, with a 100dp
            // corner radius converted to pixels.
            GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                    .setStartColor(Color.parseColor("#004FA9FF"))
                    .setEndColor(Color.parseColor("#4FA9FF"))
                    .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setRadius(BaseUtil.dp2px(view.getContext(), 100)).build();
            avatarBackView.setImageDrawable(drawable);
        }
    }

    public AvatarHolder getFirstHolder() {
        return firstHolder;
    }

    public void cacheBitmap(String url, Bitmap bitmap) {
        // Same entry form that AvatarBitmapCallback writes, so both paths share one cache.
        bitmapCache.put(url, new WeakReference<>(bitmap));
    }
}

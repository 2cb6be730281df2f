/*
 * Supplies avatar pages to an auto-scrolling loop pager. The base adapter calls createView to
 * build each page as a rounded image view, then bindData to load that page's image; each
 * AvatarItem pairs an image URL with its position.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.view.looppager.AutoScrollViewPager;
import com.ximalaya.ting.android.host.view.looppager.BaseLoopPagerAdapter;

import java.util.ArrayList;

public class AvatarLoopAdapter extends BaseLoopPagerAdapter<AvatarLoopAdapter.AvatarItem> {

    public AvatarLoopAdapter(Context context, ArrayList<AvatarItem> avatarItems) {
        super(context, avatarItems);
    }

    @Override
    public void bindData(View view, int position) {
        // The cast depends on createView below, which builds every page as a RoundImageView.
        ImageView imageView = (ImageView) view;
        // Loads the item's URL into the view. While the image arrives, it shows a placeholder
        // picked by passing the position to getRandomAvatarByUid.
        DisplayUtil
                .obtainBuilder()
                .setUrl(getItem(position).getData())
                .setPlaceholder(LocalImageUtil.getRandomAvatarByUid(position))
                .setTarget(imageView)
                .display();
    }

    @Override
    public View createView(int viewType, ViewGroup parent) {
        RoundImageView avatarView = new RoundImageView(context);
        // The 100dp radius is converted to pixels for the screen density before it is applied.
        avatarView.setCornerRadius(BaseUtil.dp2px(context, 100));
        avatarView.setRoundBackground(true);
        return avatarView;
    }

    public static class AvatarItem extends AutoScrollViewPager.SimpleViewPagerItem<String> {

        public AvatarItem(String url, int position) {
            super(url, position);
        }
    }
}

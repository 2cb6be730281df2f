/*
 * Builds the link card for the dynamic container from a CreateLinkModel. getItemView inflates the
 * card layout, fills in the title and domain, and then applies the black or white style chosen by
 * the blackTheme flag. Both style methods work on the view fields that getItemView assigns, so
 * they rely on getItemView having run first with a non-null model. getContent serializes the whole
 * model to JSON with Gson, and the card reports that it cannot be removed.
 */
package com.ximalaya.ting.android.dynamic.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.CreateLinkModel;
import com.ximalaya.ting.android.dynamic.view.DynamicContainerView;
import com.ximalaya.ting.android.framework.manager.ImageManager;

public class LinkItem implements DynamicContainerView.DynamicItem {

    private Context context;
    private CreateLinkModel model;
    private TextView titleView;
    private ImageView coverView;
    private View containerView;
    private TextView urlView;
    /**
     * Decides whether getItemView calls applyBlackStyle or applyWhiteStyle.
     */
    private boolean blackTheme;

    public LinkItem(Context context, CreateLinkModel model, boolean blackTheme) {
        this.context = context;
        this.model = model;
        this.blackTheme = blackTheme;
    }

    @Override
    @ItemTypeConstants.ItemViewType
    public String getType() {
        return ItemTypeConstants.ITEM_VIEW_TYPE_LINK;
    }

    /**
     * Loads model.image with the black-theme placeholder and sets the 2c2c2c text colors, the
     * black link icon and the reverse background. It uses titleView, urlView, coverView and
     * containerView, which are assigned only by getItemView.
     */
    public void applyBlackStyle() {
        ImageManager.from(context).displayImage(coverView, model.image, R.drawable.dynamic_item_link_image_default_black);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_2c2c2c));
        urlView.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_802c2c2c));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.main_ic_domain_link_black);
        urlView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        Drawable background = ContextCompat.getDrawable(context, R.drawable.dynamic_shape_create_link_reverse);
        containerView.setBackground(background);
    }

    /**
     * Same steps as applyBlackStyle, using white text, the white link icon and the plain
     * background.
     */
    public void applyWhiteStyle() {
        ImageManager.from(context).displayImage(coverView, model.image, R.drawable.dynamic_item_link_image_default_white);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_white));
        urlView.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_80ffffff));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.main_ic_domain_link_white);
        urlView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        Drawable background = ContextCompat.getDrawable(context, R.drawable.dynamic_shape_create_link);
        containerView.setBackground(background);
    }

    @Override
    public String getContent() {
        Gson gson = new Gson();
        return gson.toJson(model);
    }

    @Override
    public View getItemView() {
        // Each call inflates a new view and rebinds the fields, so the style methods act on the
        // view built most recently.
        View view = View.inflate(context, R.layout.dynamic_create_layout_link, null);
        // With a null model the bare layout is returned and no field is bound or styled.
        if (model != null) {
            coverView = view.findViewById(R.id.dynamic_iv_link_pic);
            titleView = view.findViewById(R.id.dynamic_tv_link_title);
            // A null or empty title hides the title view instead of showing blank text.
            if (!TextUtils.isEmpty(model.title)) {
                titleView.setText(model.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            urlView = view.findViewById(R.id.dynamic_tv_link_url);
            urlView.setText(model.domain);
            containerView = view.findViewById(R.id.dynamic_rl_link);
            if (blackTheme) {
                applyBlackStyle();
            } else {
                applyWhiteStyle();
            }
        }
        return view;
    }

    /**
     * Link cards cannot be removed, and they return zero for close-button gravity and height.
     */
    @Override
    public boolean canRemoved() {
        return false;
    }

    @Override
    public int getCloseBtnGravity() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}

/*
 * Represents one local picture in the dynamic container. It keeps the file path, shows the file as
 * a rounded image sized to fit the item width, and can also build a square thumbnail. Image
 * dimensions come from the constructor; when a dimension is zero, it is read lazily from the
 * file's bounds without decoding any pixels. getItemView sizes the view from those dimensions,
 * registers it with the owning fragment if that fragment is still reachable, and starts loading
 * through ImageManager with an ImageLoadCallback. The height cap is static and is computed from
 * the first context that creates an item.
 */
package com.ximalaya.ting.android.dynamic.view.item;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.view.DynamicContainerView;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.AsyncItem;
import com.ximalaya.ting.android.main.common.utils.performance.DeviceLevel;

import java.io.File;
import java.lang.ref.SoftReference;

public class PictureItem extends AsyncItem implements DynamicContainerView.DynamicItem {

    private int itemWidth;
    private String content;
    private Context context;
    private int imageWidth;
    private int imageHeight;
    /**
     * Height cap in pixels, equal to 960dp. It is shared by all instances and set by the first
     * constructor that finds it zero.
     */
    private static int maxImageSize;

    /**
     * A soft reference can be cleared, so getItemView checks both the reference and the fragment
     * it returns.
     */
    private SoftReference<BaseFragment2> fragmentRef;

    public PictureItem(String localImagePath, int itemWidth, Context context, int viewWidth, int viewHeight, SoftReference<BaseFragment2> fragmentSoftReference) {
        super(localImagePath);
        this.content = localImagePath;
        this.context = context;
        this.itemWidth = itemWidth;
        this.imageWidth = viewWidth;
        this.imageHeight = viewHeight;
        this.fragmentRef = fragmentSoftReference;
        // Zero means the cap is not computed yet, so only the first item converts 960dp using its
        // own context.
        if (maxImageSize == 0) {
            maxImageSize = BaseUtil.dp2px(this.context, 960);
        }
    }

    /**
     * Setting inJustDecodeBounds reads only the width and height, so no bitmap is allocated. An
     * empty path or a missing file leaves both sizes unchanged.
     */
    private void loadImageSize() {
        if (!TextUtils.isEmpty(super.mLocalPath) && new File(mLocalPath).exists()) {
            BitmapFactory.Options imageOption = new BitmapFactory.Options();
            imageOption.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mLocalPath, imageOption);
            imageWidth = imageOption.outWidth;
            imageHeight = imageOption.outHeight;
        }
    }

    /**
     * A zero height triggers a file read; a nonzero height from the constructor is returned as it
     * is.
     */
    public int resolveImageHeight() {
        if (imageHeight == 0) {
            loadImageSize();
        }
        return imageHeight;
    }

    public int resolveImageWidth() {
        if (imageWidth == 0) {
            loadImageSize();
        }
        return imageWidth;
    }

    @Override
    public String getType() {
        return ItemTypeConstants.ITEM_VIEW_TYPE_PIC;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public View getItemView() {
        RoundImageView img = new RoundImageView(context);
        img.setUseCache(false);
        img.setCornerRadius(BaseUtil.dp2px(context, 4f));
        // The view is registered with the fragment only when the fragment has not been cleared.
        if (fragmentRef != null) {
            BaseFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.addImageViewInRecycleList(img, ToolUtil.addFilePrefix(content), R.drawable.host_image_default_f3f4f5);
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int width;
        // 低端设备只使用一半宽度
        if (DeviceLevel.getDeviceLevel(img.getContext()) < 2016) {
            width = itemWidth / 2;
        } else {
            width = itemWidth;
        }
        int innerImageWidth = resolveImageWidth();
        int innerImageHeight = resolveImageHeight();
        // An image wider than the target is scaled down to the target width while keeping its
        // aspect ratio. For example, a target of 1000 and an image of 2000x3000 give 1000x1500. A
        // narrower image keeps its own width and height.
        if (innerImageWidth >= width) {
            innerImageHeight = width * innerImageHeight / innerImageWidth;
        } else {
            width = innerImageWidth;
        }
        // The height is then capped at maxImageSize and the width shrinks by the same ratio. With
        // a cap of 2880, a 1000x3600 size becomes 800x2880 (1000*2880/3600 = 800).
        if (innerImageHeight >= maxImageSize) {
            width = width * maxImageSize / innerImageHeight;
            innerImageHeight = maxImageSize;
        }
        params.width = width;
        params.height = innerImageHeight;
        img.setLayoutParams(params);
        // The callback carries this item to the image loader.
        ImageManager.from(context).displayImage(img, ToolUtil.addFilePrefix(content), R.drawable.host_image_default_f3f4f5, new ImageLoadCallback(this));
        return img;
    }

    @Override
    public int getHeight() {
        return imageHeight;
    }

    /**
     * size is in dp. The thumbnail is a center-cropped square of that size and is not registered
     * with the fragment.
     */
    public View createThumbView(int size) {
        int px = BaseUtil.dp2px(context, size);
        RoundImageView img = new RoundImageView(context);
        img.setUseCache(false);
        img.setCornerRadius(BaseUtil.dp2px(context, 4f));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px, px);
        img.setLayoutParams(params);
        ImageManager.from(context).displayImage(img, ToolUtil.addFilePrefix(content), R.drawable.host_image_default_f3f4f5);
        return img;
    }

    /**
     * Changes only the path used by getContent and by later views. The size lookups read
     * mLocalPath from the base class, so this call does not affect them.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Pictures can be removed, and their close button sits in the top end corner.
     */
    @Override
    public boolean canRemoved() {
        return true;
    }

    @Override
    public int getCloseBtnGravity() {
        return Gravity.END | Gravity.TOP;
    }
}

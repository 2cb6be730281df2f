/*
 * Resolves an img source to a drawable resource in the package that owns a known id, and sizes it
 * to a dp width and height fixed at construction.
 */
package com.ximalaya.ting.android.host.util.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;

public class HtmlImageGetter implements Html.ImageGetter {

    private Context context;
    private Resources resources;
    private int imageWidth, imageHeight;

    public HtmlImageGetter(Context context, int defaultWidth, int defaultHeight) {
        this.context = context;
        this.resources = context.getResources();

        // The sizes are converted from dp to px once; a 0 width or height makes getDrawable fall
        // back to the drawable's intrinsic size.
        imageWidth = BaseUtil.dp2px(this.context, defaultWidth);
        imageHeight = BaseUtil.dp2px(this.context, defaultHeight);
    }

    @Override
    public Drawable getDrawable(String source) {

        Drawable drawable = null;

        if (TextUtils.isEmpty(source)) {
            return null;
        }

        // 从图片路径中取出图片名
        String imageName = "";
        // The part before the first "." is taken, but if the source has a "/", the text after the
        // last "/" replaces it, e.g. "pkg:drawable/foo" gives "foo".
        if (source.contains(".")) {
            imageName = source.substring(0, source.indexOf("."));
        }

        if (source.contains("/")) {
            imageName = source.substring(source.lastIndexOf("/") + 1, source.length());
        }
        // The package name comes from a resource id defined alongside R, so identifiers are looked
        // up in that resource package.
        String packageName = resources.getResourcePackageName(R.id.framework_used_for_package_name_retrieval);

        if (TextUtils.isEmpty(imageName)) {
            return null;
        }

        // getIdentifier returns 0 for an unknown name; ContextCompat.getDrawable then throws
        // Resources.NotFoundException, which is caught, and null is returned.
        int id = resources.getIdentifier(imageName, "drawable", packageName);
        try {
            drawable = ContextCompat.getDrawable(context, id);
            if (drawable != null) {
                //加载的图片，如果未设置宽高，使用加载图片自身长宽
                int width = imageWidth, height = imageHeight;
                if (width == 0 || height == 0) {
                    width = drawable.getIntrinsicWidth();
                    height = drawable.getIntrinsicHeight();
                }
                drawable.setBounds(0, 0, width, height);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

}

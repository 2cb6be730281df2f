/*
 * Helpers for drawables, bitmaps and resource lookup used by views. Color tinting goes through the
 * float changeColor, which decodes a resource and redraws it with a scaling color matrix. The
 * String, resource-id and color-int overloads only parse their input into 0–255 channels. Other
 * methods build state selectors, add icons to HTML-rendered titles, resolve resource ids by name,
 * capture screen or ScrollView bitmaps, scale or mirror images, shrink JPEG output to a size
 * limit, and draw rounded text tags through TagDrawableBuilder. The outer class holds no state
 * apart from static arrays.
 */
package com.ximalaya.ting.android.host.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class LocalImageUtil {
    private static final int[] RANDOM_HEAD_PORTRAIT = {R.drawable.host_small_icon_default_1, R.drawable.host_small_icon_default_2,
            R.drawable.host_small_icon_default_3, R.drawable.host_small_icon_default_4, R.drawable.host_small_icon_default_5, R.drawable.host_small_icon_default_6, R.drawable.host_small_icon_default_7};

    private static final int[] RANDOM_HEAD_PORTRAIT_LARGE = { R.drawable.host_large_icon_default_1, R.drawable.host_large_icon_default_2,
            R.drawable.host_large_icon_default_3, R.drawable.host_large_icon_default_4, R.drawable.host_large_icon_default_5, R.drawable.host_large_icon_default_6, R.drawable.host_large_icon_default_7};
    /**
     * 添加状态式选择器 ，selectId为selected 时的状态(-1为不需要state_selected )
     */
    public static StateListDrawable addStateDrawable(Button btn, Context mContext, int normalId, int selectId) {
        // -1 means no drawable for that state. Any other value is looked up directly, so an
        // unknown id throws from getResources.
        Drawable normal = normalId == -1 ? null : mContext.getResources().getDrawable(normalId);
        Drawable selected = selectId == -1 ? null : mContext.getResources().getDrawable(selectId);
        return addStateDrawable(btn, mContext, normal, selected);
    }

    /**
     * 添加状态式选择器 ，selectDrawable为selected 时的状态
     *
     * @param normalDrawable 普通颜色
     * @param selectDrawable 选择时的颜色
     */
    public static StateListDrawable addStateDrawable(Button btn, Context mContext, Drawable normalDrawable, Drawable selectDrawable) {
        // StateListDrawable uses the first state set that matches, so selected and pressed are
        // added before enabled, and the empty set goes last as the fallback for every remaining
        // state. The caller must apply the returned drawable to a view itself.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        bg.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        bg.addState(new int[]{}, normalDrawable);
        return bg;
    }

    /**
     * 更改一个drawable的颜色
     *
     * @param drawableId 图片Id
     * @param colorCode  更改的色值，例如：#ffffffff或#ffffff,透明度可省略，且为16进制。
     */
    public static Drawable changeColor(Context mContext, int drawableId, String colorCode) {
        // Only '#RRGGBB' or '#AARRGGBB' is accepted. A missing '#' or any other length throws, and
        // non-hex digits make Integer.parseInt throw NumberFormatException.
        if (colorCode.charAt(0) != '#') {
            throw new IllegalArgumentException("请按规范传入颜色值#ffffffff或者#ffffff");
        }
        String tempCode = colorCode.substring(1);
        if (tempCode.length() != 8 && tempCode.length() != 6) {
            throw new IllegalArgumentException("请按规范传入颜色值#ffffffff或者#ffffff");
        }
        int alpha = 255, red = 0, green = 0, blue = 0;
        // With eight digits the first pair is alpha and is cut off, so both forms parse the
        // remaining six digits the same way. For example '#80FF8000' gives alpha 128, red 255,
        // green 128 and blue 0, while '#FF8000' keeps alpha at 255.
        if (tempCode.length() == 8) {
            alpha = Integer.parseInt(tempCode.substring(0, 2), 16);
            tempCode = tempCode.substring(2);
        }
        red = Integer.parseInt(tempCode.substring(0, 2), 16);
        green = Integer.parseInt(tempCode.substring(2, 4), 16);
        blue = Integer.parseInt(tempCode.substring(4, 6), 16);
        return changeColor(mContext, drawableId, red, green, blue, alpha);
    }

    /**
     * 更改一个drawable的颜色，参数为颜色资源id。
     *
     * @param drawableId 图片Id
     */
    public static Drawable changeColor(Context mContext, int drawableId, int colorResId) {
        // The resource color is split into its ARGB channels and passed on as 0–255 values.
        int color = mContext.getResources().getColor(colorResId);
        int alpha = Color.alpha(color);
        return changeColor(mContext, drawableId, Color.red(color), Color.green(color), Color.blue(color), alpha);
    }

    /**
     * Multiplies each channel of the decoded resource by its value divided by 256. A value of 255
     * keeps almost the whole channel (255/256 ≈ 0.996), and 0 clears it. Colors can therefore only
     * be darkened or faded, never brightened. Returns null when the resource cannot be decoded as
     * a bitmap, for instance a vector or shape drawable.
     */
    public static Drawable changeColor(Context context, int resId, float red, float green, float blue, float alpha) {
        red = red / 128 / 2;
        green = green / 128 / 2;
        blue = blue / 128 / 2;
        alpha = alpha / 128 / 2;
        //获取需要改变的icon的图片
        Bitmap mbimap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (mbimap == null) {
            return null;
        }
        //创建一张和原图片大小一样的图片
        Bitmap changeBitmap = Bitmap.createBitmap(mbimap.getWidth(), mbimap.getHeight(), mbimap.getConfig());
        Canvas canvas = new Canvas(changeBitmap);

        Paint paint = new Paint();
        // The rows produce R, G, B and A in a 4x5 color matrix. Only the diagonal is set and there
        // are no offsets, so each output channel is its own input times one factor.
        float[] mMatrix = new float[]{
                red, 0, 0, 0, 0,
                0, green, 0, 0, 0,
                0, 0, blue, 0, 0,
                0, 0, 0, alpha, 0
        };
        ColorMatrix mColorMatrix = new ColorMatrix();
        mColorMatrix.set(mMatrix);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mColorMatrix);
        paint.setColorFilter(filter);

        Matrix matrix = new Matrix();
        canvas.drawBitmap(mbimap, matrix, paint);
        // The decoded source is recycled once drawn, because only changeBitmap backs the returned
        // drawable.
        if (!mbimap.isRecycled()) {
            mbimap.recycle();
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), changeBitmap);
        // Bounds are set to the intrinsic size so the drawable can be used directly where explicit
        // bounds are needed, such as compound drawables or spans.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Loads a drawable and sizes its bounds to its intrinsic size. Returns null for a null
     * context. When ConstantsOpenSdk.isDebug is set, any failure, including a missing resource, is
     * rethrown; otherwise it is only printed and the method returns null.
     */
    public static Drawable getDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } catch (Exception e) {
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Returns null for a null view or a non-positive id. From API 23 the color state list is
     * resolved through the two-argument overload with a null theme.
     */
    public static ColorStateList getColorFromRes(View view, int resId) {
        if (view == null || resId <= 0) {
            return null;
        }
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return view.getResources().getColorStateList(resId, null);
        } else {
            return view.getResources().getColorStateList(resId);
        }
    }

    /**
     * 在标题后追加图标，img的src为图标的资源id
     */
    public static Spanned getAlbumTitleWithPic(Context context, String title, int firstIconResId, int secondIconResId) {
        // Returns null when the title is empty or the context is missing.
        if (TextUtils.isEmpty(title) || context == null) {
            return null;
        }
        ResourceImageGetter imageGetter = new ResourceImageGetter(context);
        StringBuffer html = new StringBuffer(title);
        // Each positive id becomes an img tag whose src is the decimal id, and Html.fromHtml hands
        // that src to imageGetter. For title "Ab" with ids 10 and 20 the markup is Ab<img
        // src="10">  <img src="20">.
        if (firstIconResId > 0 && secondIconResId > 0) {
            html.append("<img src=\"" + firstIconResId + "\">  <img src=\"" + secondIconResId + "\">");
        } else if (firstIconResId > 0) {
            html.append("<img src=\"" + firstIconResId + "\">");
        } else if (secondIconResId > 0) {
            html.append("<img src=\"" + secondIconResId + "\">");
        }
        return Html.fromHtml(html.toString(), imageGetter, null);
    }

    /**
     * Returns host_default_avatar for every uid, -1 included.
     */
    public static int getRandomLargeAvatarByUid(long value) {
        if (value == -1) {
            return R.drawable.host_default_avatar;
        }
        return R.drawable.host_default_avatar;

    }

    public static int getRandomAvatarByUid(long value) {
        if (value == -1) {
            return R.drawable.host_default_avatar;
        }
        return R.drawable.host_default_avatar;

    }

    public static int getRandomHeadPortrait() {
        // -1 is passed as the uid when nobody is logged in.
        return getRandomAvatarByUid(UserInfoMannage.hasLogined() ? UserInfoMannage.getUid() : -1);
    }

    /**
     * 从包名为该bundle中获取id。
     */
    public static int getResId(Context context, String fileName, String whatDefType) {
        if (context == null) {
            return -1;
        }
        // When ConstantsOpenSdk.isBundleFrameWork and Configure.mainBundleModel.isDl are both
        // true, names are looked up under the fixed main application package instead of the
        // context's package. getIdentifier returns 0 when no resource matches, which differs from
        // the -1 returned for a null context.
        String packName = ConstantsOpenSdk.isBundleFrameWork && Configure.mainBundleModel.isDl ? "com.ximalaya.ting.android.main.application" : context.getPackageName();
        return context.getResources().getIdentifier(fileName, whatDefType, packName);
    }

    public static int getVipLevelNameImage(int level) {
        // The name is built from the level, so level 3 looks up drawable main_userlevel_img_l3. A
        // level with no matching drawable yields 0.
        return getResId(BaseApplication.getMyApplicationContext(), "main_userlevel_img_l" + level, "drawable");
    }

    public static void setMainColor(View imgView, Bitmap localBitmap) {
        setMainColor(imgView, localBitmap, null);
    }

    /**
     * Same lookup as getResId, but always in the context's own package.
     */
    public static int getResIdDirect(Context context, String fileName, String whatDefType) {
        if (context == null) {
            return -1;
        }
        String packName = context.getPackageName();
        return context.getResources().getIdentifier(fileName, whatDefType, packName);
    }

    public static void setMainColor(final View imgView, final Bitmap bitmap, final Callback listener) {
        // The listener is never called for a null or recycled bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Palette reduces the bitmap to at most 16 colors. generate runs on a background task and
        // delivers the result to PaletteColorListener later, so this method returns before any
        // color is known.
        Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
        paletteBuilder.maximumColorCount(16);
        paletteBuilder.generate(new PaletteColorListener(imgView, listener));
    }

    /**
     * Receives the color that setMainColor extracts from a bitmap.
     */
    public interface Callback {
        void onMainColorGot(int color);
    }

    /**
     * 设置背景
     */
    @SuppressLint("NewApi")
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        // setBackground exists only from API 16, so older versions use the deprecated call.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Hex colors in #RRGGBB form, the same format changeColor accepts.
     */
    public static String[] randomTextColor = new String[]{"#479B6E", "#599CB4", "#C86865", "#DE9D33", "#598DCA"};

    /**
     * 保存当前 View 并生产Bitmap
     */
    public static Bitmap takeScreenShot(Activity activity) {
        //View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // The drawing cache supplies a bitmap of the whole window's decor view.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // 获取状态栏高度
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 获取屏幕长和高
        int widthPixels = rect.right;
        // rect.top of the visible frame is the status bar height, and a further 50dp is skipped
        // for the title bar. For example, with top 72, bottom 1920 and 50dp equal to 150px, the
        // crop starts at y 222 and is 1698px tall.
        int heightPixels = rect.bottom - rect.top - BaseUtil.dp2px(activity, 50);
        // 去掉标题栏
        Bitmap b = Bitmap.createBitmap(b1, 0, rect.top + BaseUtil.dp2px(activity, 50), widthPixels,
                heightPixels);
        // The crop is taken before the cache is destroyed, because it reads from the cache bitmap.
        view.destroyDrawingCache();
        return b;
    }

    /**
     * 长截屏，截取ScrollView的全部内容后按给定区域裁剪。
     */
    public static Bitmap takeLongScreenShot(ScrollView scrollView, int x, int y, int width, int height) {
        int h = 0;
        Bitmap bitmap;
        // The canvas height is the sum of the children's laid-out heights plus 40dp, so content
        // beyond the visible scroll area is drawn as well.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        h += BaseUtil.dp2px(scrollView.getContext(), 40);
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // The region x, y, width, height must lie within scrollView.getWidth() by that summed
        // height, or createBitmap throws IllegalArgumentException.
        bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
        return bitmap;
    }

    public static Drawable turnImage(Context context, int drawableId, float scaleX, float scaleY) {
        Bitmap mbimap = BitmapFactory.decodeResource(context.getResources(), drawableId);//获取需要改变的icon的图片
        return turnImage(context, mbimap, scaleX, scaleY);
    }

    public static Drawable turnImage(Context context, Bitmap bitmap, float scaleX, float scaleY) {
        Bitmap changeBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);//创建一张和原图片大小一样的图片
        int tempWidth = changeBitmap.getWidth();
        int tempHeight = changeBitmap.getHeight();

        Canvas canvas = new Canvas(changeBitmap);
        Matrix matrix;
        matrix = new Matrix();
        // Scaling is applied while copying. With scaleX -1 and scaleY 1, a 100x50 image is
        // mirrored left to right at the same size, while 0.5 halves it. The returned drawable
        // wraps scaledBitmap.
        matrix.postScale(scaleX, scaleY);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, tempWidth, tempHeight, matrix, true);
        canvas.drawBitmap(scaledBitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, tempWidth, tempHeight), null);
        Drawable drawable = new BitmapDrawable(context.getResources(), scaledBitmap);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static void saveBitmap2SysGallery(Object tag, File srcFile, String dstFilePath, IDataCallBack<Boolean> isSuccessCb) {
        new SaveImageTask(dstFilePath, isSuccessCb).myexec(tag, srcFile);
    }

    public static void saveBitmap2SysGallery(Object tag, String dstFilePath, IDataCallBack<Boolean> isSuccessCb) {
        // Passes a null source file to SaveImageTask.
        saveBitmap2SysGallery(tag, null, dstFilePath, isSuccessCb);
    }

    /**
     * Takes an ARGB color int instead of a resource id or string and splits it into channels for
     * changeColor.
     */
    public static Drawable changeColor2(Context mContext, int drawableId, int color) {
        int alpha = Color.alpha(color);
        return changeColor(mContext, drawableId, Color.red(color), Color.green(color), Color.blue(color), alpha);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
            // A bitmap-backed drawable hands back its existing bitmap, and nothing new is drawn.
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Drawables with no intrinsic size, such as plain colors, are drawn into a single pixel.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // 单个像素
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the passed drawable's bounds to the bitmap size, and the old bounds
        // are not restored afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Re-encodes the image as JPEG at falling quality until the output is at most sizeLimitInKB
     * kilobytes, then decodes it back. JPEG drops any alpha.
     */
    public static Bitmap compressImage(Bitmap image, int sizeLimitInKB) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);       //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int baosLength = baos.toByteArray().length / 1024;
        // Sizes are whole KB rounded down, so 1500 bytes counts as 1. The loop compresses at 100,
        // 90 and so on down to 10, and stops when options reaches 0, so the returned image may
        // still exceed the limit.
        while (baosLength > sizeLimitInKB && options > 0) {    //循环判断如果压缩后图片是否大于sizeLimitInKB,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            baosLength = baos.toByteArray().length / 1024;
        }
        Bitmap newBitmap = null;
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return newBitmap;
    }

    /**
     * Draws a rounded tag with an optional border and centered text into a bitmap. Sizes given to
     * the setters are in dp, text size is in sp, and colors are resource ids resolved with
     * ContextCompat.getColor only when build runs.
     */
    public static class TagDrawableBuilder {
        private static final int defaultPadding = 5;

        private int minWidth = 0;
        private int minHeight = 0;
        private int textSize = 0;
        @ColorRes
        private int textColor = Color.WHITE;
        private String text = "";
        private int cornerRadius = 0;
        @ColorRes
        private int backgroundColor = 0;
        @ColorRes
        private int strokeColor = 0;
        private int strokeWidth = 0;
        /**
         * One Paint is reused for measuring, fill, stroke and text, so build resets it between
         * uses to drop the previous style.
         */
        private Paint paint = new Paint();
        private int horizontalPadding = 0;
        private Context context;

        public TagDrawableBuilder(Context context) {
            this.context = context;
            horizontalPadding = BaseUtil.dp2px(context, defaultPadding);      //水平Padding，共5dp
        }

        public TagDrawableBuilder setTextStyle(String text, int textSize, @ColorRes int textColor) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
            return this;
        }

        public TagDrawableBuilder setSize(int minWidth, int minHeight) {
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            return this;
        }

        public TagDrawableBuilder setStroke(@ColorRes int strokeColor, int width) {
            this.strokeColor = strokeColor;
            this.strokeWidth = width;
            return this;
        }

        public TagDrawableBuilder setBackground(@ColorRes int backgroundColor, int cornerRadius) {
            this.backgroundColor = backgroundColor;
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Drawable build() {
            // width and height start from the minimums. Both must come out positive, or
            // Bitmap.createBitmap throws.
            int width = BaseUtil.dp2px(context, minWidth);
            int height = BaseUtil.dp2px(context, minHeight);
            int sp = BaseUtil.sp2px(context, textSize);
            int cornerRadius = BaseUtil.dp2px(context, this.cornerRadius);
            Bitmap bitmap;
            if (!TextUtils.isEmpty(text)) {
                paint.setAntiAlias(true);
                paint.setTextSize(sp);
                int textWidth = (int) paint.measureText(text);
                paint.reset();
                // For example, minWidth 30dp at density 2 is 60px. Text measuring 70px plus 10px
                // padding needs 80px, so the width grows to 80 while the height stays at the
                // minimum.
                if (textWidth + horizontalPadding < width) {        //如果文本宽比最小宽小，就取最小宽，如果文本宽+padding比最小宽大，用文本宽度
                } else {
                    width = textWidth + horizontalPadding;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            RectF rectF = new RectF();
            rectF.set(0, 0, canvas.getWidth(), canvas.getHeight());
            // With a stroke, the background is filled first and the border is drawn over it on the
            // same rounded rectangle. The stroke is centered on the bitmap's edge, so only its
            // inner half is visible.
            if (strokeWidth != 0) {
                int strokeWidth = BaseUtil.dp2px(context, this.strokeWidth);
                paint.setAntiAlias(true);
                paint.setColor(ContextCompat.getColor(context, backgroundColor));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                paint.reset();

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(ContextCompat.getColor(context, strokeColor));
                paint.setStrokeWidth(strokeWidth);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            } else {
                paint.setAntiAlias(true);
                paint.setColor(ContextCompat.getColor(context, backgroundColor));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            }

            if (!TextUtils.isEmpty(text)) {
                // 画文字
                paint.reset();
                paint.setColor(ContextCompat.getColor(context, textColor));
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(sp);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // fontMetrics.top is negative, so this puts the text's vertical middle at the
                // canvas middle. For height 40, top -30 and bottom 8, the baseline is (40 - 8 +
                // 30) / 2 = 31.
                int baseline = (canvas.getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(text, canvas.getWidth() / 2, baseline, paint);
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            return drawable;
        }
    }

    /**
     * Delegates with no fragment.
     */
    public static void setVipLevelBackGround(ImageView vipLevelIcon, long vipLevel, boolean showBackground, int iconResourceId, int iconBg) {
        setVipLevelBackGround(vipLevelIcon, vipLevel, showBackground, iconResourceId, iconBg, null);
    }

    public static void setVipLevelBackGround(ImageView vipLevelIcon, long vipLevel, boolean showBackground, int iconResourceId, int iconBg, BaseFragment2 rightFragment) {
    }

    public static void setVipLevelBackGround2(ImageView vipLevelIcon, long vipLevel, boolean showBackground, int iconResourceId, int iconBg, BaseFragment2 rightFragment) {
    }
}

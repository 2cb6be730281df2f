/*
 * Converts, scales, crops, rounds, tints and re-encodes Android bitmaps, and shrinks image files
 * on disk on background threads. Each file compressor starts its own Thread, and most of them
 * lower its priority. On that thread it usually picks a BitmapFactory inSampleSize, decodes, and
 * rotates by ViewUtil.getBitmapDegree. It then writes through writeBitmapToFile, either over the
 * original or into a sibling file reserved by genCopyFile, genJpgFile or genJpgFilePath, and
 * reports the result Uris to a callback on that thread. The encode formats, mCompressQuality and
 * the lazily computed dp sizes are static state shared with those threads. AspectJ join points
 * report printed stack traces to LogAspect and thread runs to CpuAspect.
 */
package com.ximalaya.ting.android.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.storage.IStoragePathManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

/**
 * Holds only static members. Worker threads read the mutable static fields at write time, so
 * changing mCompressQuality affects compressions that are already running.
 */
public class BitmapUtils {
    /**
     * Same value as the 4096-byte buffer literal passed to each BufferedOutputStream in this
     * class.
     */
    private static final int IO_BUFFER_SIZE = 4096;
    /**
     * AspectJ static join-point parts, created once by initJoinPoints. A catch block passes one of
     * them to Factory.makeJP together with the caught exception, and hands the result to
     * LogAspect.afterPrintStackTrace after printing the trace. The part chosen only changes what
     * the aspect is told, not the control flow.
     */
    private static JoinPoint.StaticPart joinPoint0 = null;
    private static JoinPoint.StaticPart joinPoint1 = null;
    private static JoinPoint.StaticPart joinPoint10 = null;
    private static JoinPoint.StaticPart joinPoint11 = null;
    private static JoinPoint.StaticPart joinPoint12 = null;
    private static JoinPoint.StaticPart joinPoint2 = null;
    private static JoinPoint.StaticPart joinPoint3 = null;
    private static JoinPoint.StaticPart joinPoint4 = null;
    private static JoinPoint.StaticPart joinPoint5 = null;
    private static JoinPoint.StaticPart joinPoint6 = null;
    private static JoinPoint.StaticPart joinPoint7 = null;
    private static JoinPoint.StaticPart joinPoint8 = null;
    private static JoinPoint.StaticPart joinPoint9 = null;
    /**
     * Encode formats shared by writeBitmapToFile, writeBitmapAlignSize and bitmapToFile; they are
     * assigned in the static initializer before any method can run.
     */
    private static Bitmap.CompressFormat mCompressFormatJPG;
    private static Bitmap.CompressFormat mCompressFormatPNG;
    /**
     * Quality used by the three-argument writeBitmapToFile, and therefore by every background
     * compressor except compressImageByFileSize and the scalePercent variant. The default is 70;
     * PNG is lossless, and the platform ignores the quality value for it.
     */
    public static int mCompressQuality;
    /**
     * Crop height in pixels for very narrow images. Zero means not yet computed; the first
     * max-height call fills it with 120dp using that call's Context.
     */
    private static int IMG_MAX_HEIGHT = 0;
    /**
     * Pixel sizes for chat bitmaps, filled together on first use. The _150dp == 0 check is the
     * not-yet-computed test, so all five keep the density of the first Context passed.
     */
    private static int _100dp = 0;
    private static int _150dp = 0;
    private static int _200dp = 0;
    private static int _300dp = 0;
    private static int _600dp = 0;

    /**
     * Single-file result. compressImage passes the written file's Uri, or null with false on any
     * failure. The flag is true only when a separate copy was written.
     */
    public interface CompressCallback {
        void onFinished(Uri uri, boolean z);
    }

    /**
     * Maps each input path to its result Uri. Callers fill a LinkedHashMap, so keys follow the
     * input list order, and skipped or failed paths can be absent. The flag is true when at least
     * one separate copy was written.
     */
    public interface CompressCallback2 {
        void onFinished(Map<String, Uri> map, boolean z);
    }

    /**
     * Result Uris in input-list order. The list carries no path keys, so a skipped input leaves no
     * element, and positions then no longer line up with the input list.
     */
    public interface CompressCallback3 {
        void onFinished(List<Uri> list, boolean z);
    }

    public interface CompressCallbackEx extends CompressCallback {
        void onStart();
    }

    /**
     * Used by compressImagesSingle2. onFail covers an empty path, a missing file, unreadable
     * bounds or a write error. onFinished gets the Uri, the pixel width and height, whether the
     * file was rewritten, and a size: the measured file length when the file is untouched, but
     * expectSize when it was rewritten.
     */
    public interface CompressSingleCallback {
        void onFail();

        void onFinished(Uri uri, int i, int i2, boolean z, long j);
    }

    static {
        // Join-point parts must exist before any catch block builds a join point from them, so
        // they are created first.
        initJoinPoints();
        mCompressFormatJPG = Bitmap.CompressFormat.JPEG;
        mCompressFormatPNG = Bitmap.CompressFormat.PNG;
        mCompressQuality = 70;
    }

    /**
     * Builds one static part per catch site with a Factory bound to this class; several parts
     * share the same printStackTrace signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BitmapUtils.java", BitmapUtils.class);
        joinPoint0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 171);
        joinPoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 270);
        joinPoint10 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 936);
        joinPoint11 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 956);
        joinPoint12 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1662);
        joinPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 270);
        joinPoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 270);
        joinPoint4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 263);
        joinPoint5 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 270);
        joinPoint6 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 270);
        joinPoint7 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 678);
        joinPoint8 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 765);
        joinPoint9 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 815);
    }

    /**
     * Encodes as PNG at quality 100, so the bytes are lossless but usually larger than JPEG. A
     * null bitmap throws NullPointerException; getBitmapByte is the variant that accepts null.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * A null bitmap yields null rather than an empty drawable. Passing resources lets the drawable
     * take their display density for scaling.
     */
    public static Drawable bitmap2drawable(Resources resources, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * Writes the bitmap at quality 100 to strSaveFile. It picks PNG when imagePath contains ".png"
     * anywhere and JPEG otherwise, so the format follows imagePath rather than the target name.
     * Returns the compress result, or false for a null bitmap or when opening or encoding throws
     * an Exception. Errors are only printed, and a failed close is printed without changing the
     * result.
     */
    public static boolean bitmapToFile(Context context, String strSaveFile, Bitmap bitmap, String imagePath) {
        if (bitmap == null) {
            return false;
        }
        FilterOutputStream fos = null;
        boolean compress;
        JoinPoint.StaticPart closePart;
        try {
            // The inner try turns any Exception into a false result. The outer catch handles
            // Errors such as OutOfMemoryError by closing the stream and rethrowing.
            try {
                // Opening the stream creates or truncates the file, so an empty strSaveFile fails
                // here with FileNotFoundException and takes the false path.
                fos = new BufferedOutputStream(new FileOutputStream(new File(strSaveFile)), 4096);
                if (bitmap == null || TextUtils.isEmpty(strSaveFile)) {
                    compress = false;
                    // closePart only decides which join point is reported if close() fails below.
                    closePart = joinPoint1;
                } else if (imagePath.contains(".png")) {
                    compress = bitmap.compress(mCompressFormatPNG, 100, fos);
                    closePart = joinPoint2;
                } else {
                    compress = bitmap.compress(mCompressFormatJPG, 100, fos);
                    closePart = joinPoint3;
                }
            } catch (Exception e) {
                // makeJP pairs the static part with the caught exception. LogAspect is notified in
                // finally, so it runs even if printing the trace throws.
                JoinPoint point = Factory.makeJP(joinPoint4, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                compress = false;
                closePart = joinPoint5;
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    JoinPoint point = Factory.makeJP(joinPoint6, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            }
            throw th;
        }
        // Closing flushes the 4096-byte buffer, and encoded data can sit in it until now. A
        // failure here is only printed, and compress is returned unchanged.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                JoinPoint point = Factory.makeJP(closePart, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
        return compress;
    }

    /**
     * Returns the power of two BitmapFactory should sample by. options must come from a decode
     * with inJustDecodeBounds set, so that outWidth and outHeight are filled. Example: 4000x3000
     * with a 1000x1000 request gives halves of 2000x1500. Both 2000/1 and 1500/1 exceed 1000, so
     * the size becomes 2. Then 2000/2 = 1000 is not above 1000, the loop stops at 2, and the
     * decode comes out at 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int inSampleSize = 1;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Both halves must stay above the request for the size to double again, so a reduced
            // decode never falls below the requested size on either side.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Scales so the shorter side equals edgeLength, keeping the aspect ratio, then crops the
     * centered square. If either side is already shorter than edgeLength, the input is returned
     * unchanged. Any exception during scaling or cropping returns null. The intermediate scaled
     * bitmap is recycled after the crop.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        if (widthOrg >= edgeLength && heightOrg >= edgeLength) {
            // Despite the names, after the next lines longerEdge holds the scaled height and
            // xTopLeft the scaled width. Example: 800x600 with edgeLength 300 gives 300*800/600 =
            // 400; the width is the longer side, so the scaled width is 400 and the height 300.
            int longerEdge = (edgeLength * Math.max(widthOrg, heightOrg)) / Math.min(widthOrg, heightOrg);
            int xTopLeft = widthOrg > heightOrg ? longerEdge : edgeLength;
            if (widthOrg > heightOrg) {
                longerEdge = edgeLength;
            }
            try {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, xTopLeft, longerEdge, true);
                // The offsets center the crop: in the example above, (400-300)/2 = 50 horizontally
                // and 0 vertically.
                int xTopLeft2 = (xTopLeft - edgeLength) / 2;
                int yTopLeft = (longerEdge - edgeLength) / 2;
                try {
                    Bitmap result = Bitmap.createBitmap(scaledBitmap, xTopLeft2, yTopLeft, edgeLength, edgeLength);
                    scaledBitmap.recycle();
                    return result;
                } catch (Exception e) {
                    return null;
                }
            } catch (Exception e2) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Returns a mutable copy in the source's config; Bitmap.copy may return null when the copy
     * can't be allocated.
     */
    public static Bitmap clone(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig(), true);
    }

    /**
     * expectSize is in KB of in-memory pixel data from getByteCount, not encoded file size. Both
     * sides scale by sqrt(expectSize/src) because memory grows with area. Example: 1000x1000
     * ARGB_8888 is 4,000,000 bytes, or 3906 KB. With expectSize 1000 the factor is sqrt(0.256) ≈
     * 0.506, giving about 506x506, close to 1000 KB. A bitmap already small enough comes back as
     * the same instance; expectSize 0 returns null.
     */
    public static Bitmap compressBySize(Bitmap bitmap, double expectSize) {
        if (bitmap == null || expectSize == 0.0d) {
            return null;
        }
        int src = bitmap.getByteCount() / 1024;
        if (src > expectSize) {
            Matrix matrix = new Matrix();
            float sqrt = (float) Math.sqrt(expectSize / src);
            matrix.postScale(sqrt, sqrt);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Starts a thread that downsamples, rotates and re-encodes one image, then calls the callback
     * on that thread; the thread priority is left unchanged. A null uri returns at once without a
     * callback. callback may be null.
     */
    public static void compressImage(final Uri uri, final boolean isOverrideOriginal, final CompressCallback callback) {
        if (uri == null) {
            return;
        }
        // Each call starts a new thread; the work and the callback both run there, not on the
        // caller's thread.
        new Thread() {
            private JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    File file;
                    // A Uri with a scheme is resolved to a path by FileProviderUtil; a Uri without
                    // one is taken as a plain file path. A path that can't be resolved or doesn't
                    // exist ends with callback(null, false).
                    if (uri.isAbsolute()) {
                        String filePath = FileProviderUtil.getFilePathFromUri(uri);
                        if (filePath != null) {
                            file = new File(filePath);
                        } else {
                            file = null;
                        }
                    } else {
                        file = new File(uri.toString());
                    }
                    if (file != null && file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // isCopy starts true and is cleared only by the override branch.
                        boolean isCopy = true;
                        options.inSampleSize = 1;
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        // Estimates ARGB_8888 memory at 4 bytes per pixel; the limit of 4,800,000
                        // is 1.2 million pixels. The sample is the integer square root of the
                        // estimate in megapixels. Example: 4000x3000 is 48,000,000 bytes;
                        // /4/1000/1000 = 12, sqrt gives 3, and BitmapFactory rounds down to the
                        // power of two 2. For 1500x1000 the integer division yields 1, so
                        // reduction only starts at about 4 megapixels.
                        int byteCount = options.outHeight * options.outWidth * 4;
                        if (byteCount > 4800000) {
                            options.inSampleSize = (int) Math.sqrt(byteCount / 4 / 1000 / 1000);
                        }
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        // Content that can't be decoded reports failure instead of throwing.
                        if (bitmap == null) {
                            if (callback != null) {
                                callback.onFinished(null, false);
                            }
                            return;
                        }
                        int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                        Bitmap rotatedBitmap = null;
                        // A nonzero degree is applied to the pixels before writing, so the written
                        // image carries the rotation ViewUtil reported.
                        if (degree != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            try {
                                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            } catch (OutOfMemoryError e) {
                                // without memory for rotation the unrotated bitmap is written
                                rotatedBitmap = null;
                            }
                        }
                        try {
                            String newPath;
                            if (isOverrideOriginal) {
                                // Overwriting passes the file's own path as the name. A path
                                // containing ".png" stays PNG and everything else becomes JPEG at
                                // mCompressQuality. The callback then gets the original uri with
                                // isCopy false.
                                BitmapUtils.writeBitmapToFile(rotatedBitmap != null ? rotatedBitmap : bitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                newPath = null;
                                isCopy = false;
                            } else {
                                // genCopyFile reserves a sibling "_copy" file first and
                                // writeBitmapToFile fills it. The callback gets a file Uri for the
                                // copy with isCopy true.
                                newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                BitmapUtils.writeBitmapToFile(rotatedBitmap != null ? rotatedBitmap : bitmap, newPath, newPath);
                            }
                            if (callback != null) {
                                callback.onFinished(isOverrideOriginal ? uri : Uri.fromFile(new File(newPath)), isCopy);
                            }
                        } catch (FileNotFoundException e) {
                            XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                            if (callback != null) {
                                callback.onFinished(null, false);
                            }
                        } catch (IOException e) {
                            XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                            if (callback != null) {
                                callback.onFinished(null, false);
                            }
                        }
                    } else if (callback != null) {
                        callback.onFinished(null, false);
                    }
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                // This instance initializer runs during construction, before start(), so the run
                // join point is ready when run() builds it.
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$1", "", "", "", "void"), 292);
            }
        }.start();
    }

    /**
     * Files up to 2 MiB (2,097,152 bytes) are left alone and mapped to their own Uri. Larger files
     * are decoded at full resolution, rotated, and re-encoded as JPEG into a "_copy.jpg" path,
     * with the quality lowered until the data fits 2 MiB. Empty or missing paths and failed writes
     * leave no entry. callback must be non-null; it runs on the worker thread, always with false.
     */
    public static void compressImageByFileSize(final List<String> fileList, final CompressCallback2 callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    // 10 is Process.THREAD_PRIORITY_BACKGROUND, so compression yields to
                    // foreground work.
                    android.os.Process.setThreadPriority(10);
                    Map<String, Uri> map = new LinkedHashMap<>();
                    for (String path : fileList) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            continue;
                        }
                        if (FileUtil.getFileSize(file) > 2097152L) {
                            // No inSampleSize is set here, so the whole image is decoded and large
                            // files need their full pixel buffer in memory.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                            Bitmap rotatedBitmap = null;
                            if (degree != 0) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(degree);
                                try {
                                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                } catch (OutOfMemoryError e) {
                                    // without memory for rotation the unrotated bitmap is written
                                }
                            }
                            try {
                                // genJpgFilePath names the output "_copy.jpg", matching the JPEG
                                // data that writeBitmapAlignSize always produces.
                                String newPath = BitmapUtils.genJpgFilePath(file.getAbsolutePath());
                                if (rotatedBitmap != null) {
                                    bitmap = rotatedBitmap;
                                }
                                // The cap is checked against encoded bytes, unlike the
                                // pixel-memory estimates the other compressors use.
                                BitmapUtils.writeBitmapAlignSize(bitmap, newPath, 2097152L);
                                map.put(path, Uri.fromFile(new File(newPath)));
                            } catch (FileNotFoundException e) {
                                XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                            } catch (IOException e) {
                                XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                            }
                            continue;
                        }
                        // Files at or under 2 MiB keep their own path and get no rotation.
                        map.put(path, Uri.fromFile(new File(path)));
                    }
                    callback.onFinished(map, false);
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$4", "", "", "", "void"), 585);
            }
        }.start();
    }

    /**
     * Rewrites every existing file whatever its size: downsampled by pixel count, rotated and
     * re-encoded. Results are keyed by input path in list order. callback must be non-null and is
     * called on the worker thread; hasCopy is true if any copy was written.
     */
    public static void compressImages(final List<String> fileList, final boolean isOverrideOriginal, final CompressCallback2 callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    android.os.Process.setThreadPriority(10);
                    Map<String, Uri> map = new LinkedHashMap<>();
                    boolean hasCopy = false;
                    // Empty and missing paths are skipped with no map entry.
                    for (String path : fileList) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            continue;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        // The 2,097,152-byte threshold is about 524,288 pixels at 4 bytes each.
                        // The sample is the square root of half the estimate in megabytes.
                        // Example: 4000x3000 gives 48,000,000/2/1000/1000 = 24, sqrt 4.89,
                        // truncated to 4. An 800x800 image (2,560,000 bytes) passes the threshold
                        // but yields 1, so reduction only begins at 2,000,000 pixels.
                        int byteCount = options.outHeight * options.outWidth * 4;
                        if (byteCount > 2097152) {
                            options.inSampleSize = (int) Math.sqrt(byteCount / 2 / 1000 / 1000);
                        }
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                        Bitmap rotatedBitmap = null;
                        if (degree != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            try {
                                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            } catch (OutOfMemoryError e) {
                                // without memory for rotation the unrotated bitmap is written
                                rotatedBitmap = null;
                            }
                        }
                        try {
                            String newPath;
                            if (isOverrideOriginal) {
                                if (rotatedBitmap != null) {
                                    bitmap = rotatedBitmap;
                                }
                                BitmapUtils.writeBitmapToFile(bitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                newPath = null;
                            } else {
                                newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                if (rotatedBitmap != null) {
                                    bitmap = rotatedBitmap;
                                }
                                BitmapUtils.writeBitmapToFile(bitmap, newPath, newPath);
                                hasCopy = true;
                            }
                            // Override mode maps the path to its own file Uri, copy mode to the
                            // copy. An IO failure skips the put, leaving that path without an
                            // entry.
                            map.put(path, isOverrideOriginal ? Uri.fromFile(new File(path)) : Uri.fromFile(new File(newPath)));
                        } catch (FileNotFoundException e) {
                            XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                        } catch (IOException e) {
                            XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                        }
                    }
                    callback.onFinished(map, hasCopy);
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$2", "", "", "", "void"), 383);
            }
        }.start();
    }

    /**
     * Compares the file's byte length with expectSize. Files under it are reported untouched with
     * false. Otherwise the file gets one decode at sample ceil(sqrt(length/expectSize)), then
     * rotation and a rewrite. An empty path, a missing file or a write error ends the thread
     * without calling back.
     */
    public static void compressImagesSingle(final String filePath, final boolean isOverrideOriginal, final long expectSize, final CompressCallback2 callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    android.os.Process.setThreadPriority(10);
                    Map<String, Uri> map = new LinkedHashMap<>();
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            boolean isCopy = true;
                            options.inSampleSize = 1;
                            // length is the encoded size on disk, so expectSize is measured in
                            // file bytes.
                            long length = file.length();
                            if (length < expectSize) {
                                map.put(filePath, Uri.fromFile(file));
                                callback.onFinished(map, false);
                            } else {
                                // Each side shrinks by the sample, so the area shrinks by its
                                // square. Example: 5,000,000 bytes against 1,000,000 gives sqrt 5
                                // ≈ 2.24, ceil 3, which BitmapFactory rounds down to 2. A length
                                // exactly equal to expectSize lands here with sample 1, a
                                // full-size re-encode.
                                options.inSampleSize = (int) Math.ceil(Math.sqrt((double) length / expectSize));
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                                String newPath = null;
                                Bitmap rotatedBitmap = null;
                                if (degree != 0) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(degree);
                                    try {
                                        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    } catch (OutOfMemoryError e) {
                                        // without memory for rotation the unrotated bitmap is written
                                        rotatedBitmap = null;
                                    }
                                }
                                try {
                                    if (isOverrideOriginal) {
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap != null ? rotatedBitmap : bitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                        isCopy = false;
                                    } else {
                                        newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap != null ? rotatedBitmap : bitmap, newPath, newPath);
                                    }
                                    // Override mode reports the original path with isCopy false;
                                    // copy mode reports the copy with isCopy true.
                                    map.put(filePath, isOverrideOriginal ? Uri.fromFile(new File(filePath)) : Uri.fromFile(new File(newPath)));
                                } catch (FileNotFoundException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                                    return;
                                } catch (IOException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                                    return;
                                }
                                callback.onFinished(map, isCopy);
                            }
                        }
                    }
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$5", "", "", "", "void"), 1238);
            }
        }.start();
    }

    public static void compressImagesSingle2(final String filePath, final boolean isOverrideOriginal, final long expectSize, @NonNull final CompressSingleCallback callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    android.os.Process.setThreadPriority(10);
                    if (TextUtils.isEmpty(filePath)) {
                        callback.onFail();
                    } else {
                        File file = new File(filePath);
                        if (!file.exists()) {
                            callback.onFail();
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            long length = file.length();
                            // The degree is read before the size test, so a small but rotated file
                            // is still rewritten upright.
                            int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                            // Untouched files are measured with a bounds-only decode, so their
                            // dimensions are reported without allocating pixels. Non-positive
                            // bounds mean the file didn't decode as an image, and onFail is
                            // called.
                            if (length < expectSize && degree == 0) {
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                if (options.outWidth > 0 && options.outHeight > 0) {
                                    callback.onFinished(Uri.fromFile(file), options.outWidth, options.outHeight, false, length);
                                } else {
                                    callback.onFail();
                                }
                            } else {
                                // Same sample rule as compressImagesSingle:
                                // ceil(sqrt(length/expectSize)), rounded down to a power of two by
                                // the decoder.
                                options.inSampleSize = (int) Math.ceil(Math.sqrt((double) length / expectSize));
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                String newPath = null;
                                Bitmap rotatedBitmap = null;
                                if (degree != 0) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(degree);
                                    try {
                                        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    } catch (OutOfMemoryError e) {
                                        // without memory for rotation the unrotated bitmap is written
                                        rotatedBitmap = null;
                                    }
                                }
                                Uri uri;
                                int width;
                                int height;
                                try {
                                    if (isOverrideOriginal) {
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap == null ? bitmap : rotatedBitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                    } else {
                                        newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap == null ? bitmap : rotatedBitmap, newPath, newPath);
                                    }
                                    // Width and height come from the bitmap actually written, so a
                                    // 90 or 270 degree rotation swaps the decoded dimensions.
                                    uri = isOverrideOriginal ? Uri.fromFile(new File(filePath)) : Uri.fromFile(new File(newPath));
                                    if (rotatedBitmap != null) {
                                        width = rotatedBitmap.getWidth();
                                        height = rotatedBitmap.getHeight();
                                    } else {
                                        width = bitmap.getWidth();
                                        height = bitmap.getHeight();
                                    }
                                } catch (FileNotFoundException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                                    callback.onFail();
                                    return;
                                } catch (IOException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                                    callback.onFail();
                                    return;
                                }
                                // The fifth argument here is expectSize, not the new file length;
                                // the untouched branch passes the real length.
                                callback.onFinished(uri, width, height, true, expectSize);
                            }
                        }
                    }
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$9", "", "", "", "void"), 1717);
            }
        }.start();
    }

    /**
     * Like the expectSize compressImages, but copies always get a "_copy.jpg" name from
     * genJpgFile, so writeBitmapToFile encodes them as JPEG. Small ".webp" files are rewritten
     * too. In override mode the data goes back under the original name, as JPEG unless that path
     * contains ".png".
     */
    public static void compressPostImages(final List<String> fileList, final boolean isOverrideOriginal, final long expectSize, final CompressCallback2 callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;
            private JoinPoint.StaticPart ajc$tjp_1 = null;
            private JoinPoint.StaticPart ajc$tjp_2 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    android.os.Process.setThreadPriority(10);
                    Map<String, Uri> map = new LinkedHashMap<>();
                    boolean hasCopy = false;
                    for (String path : fileList) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            continue;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                        long length = file.length();
                        // A small file always ends with an entry: a rewrite that fails falls
                        // through to map the original Uri.
                        if (length < expectSize) {
                            // small files are only rewritten when rotated or in webp format
                            if (degree != 0 || path.endsWith(".webp")) {
                                // Small files are decoded at full size, since only rotation or a
                                // format change is needed.
                                options.inSampleSize = 1;
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                Bitmap rotatedBitmap = null;
                                if (degree != 0) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(degree);
                                    try {
                                        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    } catch (Throwable e) {
                                        JoinPoint stackPoint = Factory.makeJP(ajc$tjp_0, this, e);
                                        try {
                                            e.printStackTrace();
                                        } finally {
                                            LogAspect.getInstance().afterPrintStackTrace(stackPoint);
                                        }
                                        rotatedBitmap = null;
                                    }
                                }
                                try {
                                    String newPath;
                                    if (isOverrideOriginal) {
                                        if (rotatedBitmap == null) {
                                            rotatedBitmap = bitmap;
                                        }
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                        newPath = null;
                                    } else {
                                        newPath = BitmapUtils.genJpgFile(file.getAbsolutePath());
                                        if (rotatedBitmap == null) {
                                            rotatedBitmap = bitmap;
                                        }
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap, newPath, newPath);
                                        hasCopy = true;
                                    }
                                    map.put(path, isOverrideOriginal ? Uri.fromFile(file) : Uri.fromFile(new File(newPath)));
                                    continue;
                                } catch (FileNotFoundException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                                } catch (IOException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                                } catch (Exception e) {
                                    XmLogger2.error("ImageManager2.compressImage", e.getMessage(), e);
                                }
                            }
                            map.put(path, Uri.fromFile(file));
                            continue;
                        }
                        // Files at or above expectSize are decoded at sample
                        // ceil(sqrt(length/expectSize)). For example, length 3,000,000 with
                        // expectSize 1,000,000 gives ceil(1.73) = 2, halving each side.
                        options.inSampleSize = (int) Math.ceil(Math.sqrt((double) length / expectSize));
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        Bitmap rotatedBitmap = null;
                        if (degree != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            try {
                                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            } catch (OutOfMemoryError e) {
                                JoinPoint stackPoint = Factory.makeJP(ajc$tjp_1, this, e);
                                try {
                                    e.printStackTrace();
                                } finally {
                                    LogAspect.getInstance().afterPrintStackTrace(stackPoint);
                                }
                                rotatedBitmap = null;
                            }
                        }
                        try {
                            String newPath;
                            if (isOverrideOriginal) {
                                if (rotatedBitmap == null) {
                                    rotatedBitmap = bitmap;
                                }
                                BitmapUtils.writeBitmapToFile(rotatedBitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                newPath = null;
                            } else {
                                newPath = BitmapUtils.genJpgFile(file.getAbsolutePath());
                                if (rotatedBitmap == null) {
                                    rotatedBitmap = bitmap;
                                }
                                BitmapUtils.writeBitmapToFile(rotatedBitmap, newPath, newPath);
                                hasCopy = true;
                            }
                            // A failed write leaves this path out of the map, unlike the
                            // small-file branch.
                            map.put(path, isOverrideOriginal ? Uri.fromFile(new File(path)) : Uri.fromFile(new File(newPath)));
                        } catch (FileNotFoundException e) {
                            XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                        } catch (IOException e) {
                            XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                        }
                    }
                    // Called once after the whole list, on the worker thread; callback must be
                    // non-null.
                    callback.onFinished(map, hasCopy);
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 1354);
                ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.OutOfMemoryError", "", "", "", "void"), 1401);
                ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$6", "", "", "", "void"), 1313);
            }
        }.start();
    }

    /**
     * -1 is PixelFormat.OPAQUE, so opaque drawables get RGB_565 at 2 bytes per pixel and anything
     * with transparency gets ARGB_8888. The bitmap takes the drawable's intrinsic size, which must
     * be positive. A drawable without one, such as a ColorDrawable reporting -1, makes
     * createBitmap throw.
     */
    public static Bitmap drawable2bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the passed drawable's own bounds, which is visible if the same
        // drawable is also shown elsewhere.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A zero dimension is derived from the other one to keep the aspect ratio; both zero returns
     * the input. Example: 400x300 with newWidth 200 and newHeight 0 gives 200 * (300/400) = 150.
     * When both are given, each axis is stretched independently.
     */
    public static Bitmap extractBitmap(Bitmap oldImg, int newWidth, int newHeight) {
        if (oldImg == null) {
            return oldImg;
        }
        if (newWidth == 0 && newHeight == 0) {
            return oldImg;
        }
        int width = oldImg.getWidth();
        int height = oldImg.getHeight();
        if (newWidth == 0) {
            newWidth = (int) (newHeight * ((float) width / height));
        } else if (newHeight == 0) {
            newHeight = (int) (newWidth * ((float) height / width));
        }
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(oldImg, 0, 0, width, height, matrix, true);
    }

    /**
     * Reserves an empty sibling file with "_copy" inserted before the extension, or appended when
     * the last segment has none, and returns its path; an existing copy is reused and later
     * overwritten. Example: /a/b/photo.jpg becomes /a/b/photo_copy.jpg. If creating it throws, the
     * copy goes to the current image directory from IStoragePathManager, or the IOException is
     * rethrown when none is available. If createNewFile returns false, the original path comes
     * back.
     */
    private static String genCopyFile(String oldPath) throws IOException {
        int dotPos = oldPath.lastIndexOf(".");
        int pathPos = oldPath.lastIndexOf(File.separator);
        // A dot before the last separator belongs to a directory name, as in /a/b.c/photo, so the
        // whole path gets the suffix: /a/b.c/photo_copy. An IOException from createNewFile in this
        // branch isn't caught here and reaches the caller.
        if (dotPos < pathPos) {
            String newPath = new StringBuilder(100).append(oldPath).append("_copy").toString();
            File newFile = new File(newPath);
            if (!newFile.exists() && !newFile.createNewFile()) {
                return oldPath;
            }
            return newPath;
        }
        // The substring starts at the separator, so for /a/b/photo.jpg it holds "/photo", and the
        // fallback becomes the image directory followed by /photo.jpg, without "_copy".
        String filePath = oldPath.substring(pathPos, dotPos);
        String fileType = oldPath.substring(dotPos, oldPath.length());
        String newPath2 = new StringBuilder(100).append(oldPath.substring(0, dotPos)).append("_copy").append(fileType).toString();
        File newFile2 = new File(newPath2);
        try {
            if (!newFile2.exists() && !newFile2.createNewFile()) {
                return oldPath;
            }
            return newPath2;
        } catch (IOException e) {
            JoinPoint point = Factory.makeJP(joinPoint9, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            // fall back to the current image directory when the copy can't be created beside the original
            IStoragePathManager pathManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);
            String value = pathManager != null ? pathManager.getCurImagePath() : "";
            if (TextUtils.isEmpty(value)) {
                throw e;
            }
            String fallbackPath = new StringBuilder(100).append(value).append(filePath).append(fileType).toString();
            File file = new File(fallbackPath);
            if (file.exists() || file.createNewFile()) {
                return fallbackPath;
            }
        }
        return oldPath;
    }

    /**
     * Same as genCopyFile except that the extension is always ".jpg": /a/b/img.webp becomes
     * /a/b/img_copy.jpg, and the fallback is the image directory plus /img.jpg. The ".jpg" name
     * makes writeBitmapToFile encode JPEG.
     */
    private static String genJpgFile(String oldPath) throws IOException {
        int dotPos = oldPath.lastIndexOf(".");
        int pathPos = oldPath.lastIndexOf(File.separator);
        if (dotPos < pathPos) {
            String newPath = new StringBuilder(100).append(oldPath).append("_copy").toString();
            File newFile = new File(newPath);
            if (!newFile.exists() && !newFile.createNewFile()) {
                return oldPath;
            }
            return newPath;
        }
        String filePath = oldPath.substring(pathPos, dotPos);
        oldPath.substring(dotPos, oldPath.length());
        String newPath2 = new StringBuilder(100).append(oldPath.substring(0, dotPos)).append("_copy").append(".jpg").toString();
        File newFile2 = new File(newPath2);
        try {
            if (!newFile2.exists() && !newFile2.createNewFile()) {
                return oldPath;
            }
            return newPath2;
        } catch (IOException e) {
            JoinPoint point = Factory.makeJP(joinPoint8, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            IStoragePathManager pathManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);
            String value = pathManager != null ? pathManager.getCurImagePath() : "";
            if (TextUtils.isEmpty(value)) {
                throw e;
            }
            String fallbackPath = new StringBuilder(100).append(value).append(filePath).append(".jpg").toString();
            File file = new File(fallbackPath);
            if (file.exists() || file.createNewFile()) {
                return fallbackPath;
            }
        }
        return oldPath;
    }

    /**
     * Builds the "_copy.jpg" name. The extension is replaced when the last segment has one
     * (/a/photo.png becomes /a/photo_copy.jpg); otherwise the suffix is appended (/a.b/photo
     * becomes /a.b/photo_copy.jpg). The name is returned whether or not a file was created. On
     * IOException it falls back to the image directory followed by the full path without extension
     * plus ".jpg", or rethrows when no directory is available.
     */
    private static String genJpgFilePath(String oldPath) throws IOException {
        int dotPos = oldPath.lastIndexOf(".");
        String result = oldPath + "_copy.jpg";
        if (dotPos >= oldPath.lastIndexOf(File.separator)) {
            result = oldPath.substring(0, dotPos) + "_copy.jpg";
        }
        File newFile2 = new File(result);
        try {
            if (!newFile2.exists() && !newFile2.createNewFile()) {
                return result;
            }
            return result;
        } catch (IOException e) {
            JoinPoint point = Factory.makeJP(joinPoint7, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            IStoragePathManager pathManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);
            String value = pathManager != null ? pathManager.getCurImagePath() : "";
            if (TextUtils.isEmpty(value)) {
                throw e;
            }
            String fallbackPath = new StringBuilder(100).append(value).append(oldPath.substring(0, dotPos)).append(".jpg").toString();
            File file = new File(fallbackPath);
            if (file.exists() || file.createNewFile()) {
                return fallbackPath;
            }
        }
        return result;
    }

    /**
     * Null resources or a zero id give null; otherwise the resource drawable is scaled by
     * getBitmap(Drawable, ...).
     */
    public static Bitmap getBitmap(Resources resources, int id2, int dstWidth, int dstHeight) {
        if (resources == null || id2 == 0) {
            return null;
        }
        return getBitmap(resources.getDrawable(id2), dstWidth, dstHeight);
    }

    /**
     * Scales the drawable's bitmap to exactly dstWidth x dstHeight, each axis separately, so the
     * aspect ratio can change: 200x100 into 100x100 uses 0.5 horizontally and 1 vertically. A
     * negative width or height keeps the original size. The drawable must be a BitmapDrawable, or
     * the cast throws ClassCastException.
     */
    public static Bitmap getBitmap(Drawable drawable, int dstWidth, int dstHeight) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmapOrg = ((BitmapDrawable) drawable).getBitmap();
        int widthOrg = bitmapOrg.getWidth();
        int heightOrg = bitmapOrg.getHeight();
        if (dstWidth < 0 || dstHeight < 0) {
            dstWidth = widthOrg;
            dstHeight = heightOrg;
        }
        float scaleHeight = (float) dstHeight / heightOrg;
        float scaleWidth = (float) dstWidth / widthOrg;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmapOrg, 0, 0, widthOrg, heightOrg, matrix, true);
    }

    /**
     * PNG at quality 100 like bitmap2Bytes, but accepts null. Closing a ByteArrayOutputStream has
     * no effect, so toByteArray after close still returns the data.
     */
    public static byte[] getBitmapByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            JoinPoint point = Factory.makeJP(joinPoint0, null, e);
            try {
                e.printStackTrace();
                LogAspect.getInstance().afterPrintStackTrace(point);
            } catch (Throwable th) {
                LogAspect.getInstance().afterPrintStackTrace(point);
                throw th;
            }
        }
        return out.toByteArray();
    }

    /**
     * BitmapFactory returns null when the bytes aren't a decodable image.
     */
    public static Bitmap getBitmapFromByte(byte[] temp) {
        if (temp != null) {
            return BitmapFactory.decodeByteArray(temp, 0, temp.length);
        }
        return null;
    }

    /**
     * Recolors a raster resource with a vertical gradient, startColor at the top and endColor at
     * the bottom. The resource is drawn first, then SRC_IN keeps the gradient only where the
     * resource's pixels have alpha. The shape and transparency remain, but every color is
     * replaced. decodeResource returns null for non-raster resources such as vectors, which makes
     * getWidth throw.
     */
    public static Drawable getDrawableWithGradientColor(Resources resources, int resId, int startColor, int endColor) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        Paint paint = new Paint();
        // The shader runs from y 0 to height with x fixed, which makes the gradient vertical;
        // CLAMP holds the end colors outside that range.
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, height, startColor, endColor, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0.0f, 0.0f, width, height, paint);
        return new BitmapDrawable(resources, bitmap2);
    }

    /**
     * Draws an opaque rounded rectangle, then SRC_IN paints the bitmap only over it, so the
     * corners outside the radius stay transparent. roundPx is the corner radius in pixels. The
     * output is ARGB_8888 at the input size, and the input is left as is.
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to fully transparent so that the area outside the rounded rectangle has zero
        // alpha for SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Center-crops the shorter side into a square, scales it to imageSize, then rounds it.
     * Example: 400x300 with imageSize 150 gives scale 150/300 = 0.5; the crop starts at x = 200 -
     * 150 = 50 and covers 300x300, giving 150x150. A corner radius equal to the full width is more
     * than half of it, so the corners meet and the drawable draws as a circle.
     */
    public static RoundedBitmapDrawable getRoundedDrawable(Context context, Bitmap bitmap, int imageSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Both factors are equal, so the cropped square is scaled uniformly.
        float scaleWidth = (float) imageSize / Math.min(width, height);
        float scaleHeight = (float) imageSize / Math.min(width, height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = bitmap.getWidth() >= bitmap.getHeight() ? Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 2) - (bitmap.getHeight() / 2), 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true) : Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() / 2) - (bitmap.getWidth() / 2), bitmap.getWidth(), bitmap.getWidth(), matrix, true);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), resizedBitmap);
        dr.setCornerRadius(resizedBitmap.getWidth());
        dr.setAntiAlias(true);
        return dr;
    }

    /**
     * The drawable fills the whole bitmap because its bounds come from the canvas, which matches
     * width and height; both must be positive.
     */
    public static Bitmap gradientDrawable2bitmap(GradientDrawable gb, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        gb.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gb.draw(canvas);
        return bitmap;
    }

    /**
     * Center-crops and scales to 360x360. Option 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so the
     * decoded full image is recycled. The thumbnail is re-encoded as JPEG at quality 70 and those
     * bytes are returned. Null or empty input, undecodable data or any Exception returns the input
     * array unchanged.
     */
    public static byte[] imageZoom128(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            try {
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), 360, 360, 2);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                bytes = baos.toByteArray();
                // Logs the new size in whole KB.
                XmLogger2.log((Object) ("压缩后图片大小bitmap.compress：" + (bytes.length / 1024)));
                baos.close();
            } catch (Exception e) {
                // on failure the bytes are returned as they are
            }
        }
        return bytes;
    }

    /**
     * Same as imageZoom128, but crops to 150x150.
     */
    public static byte[] imageZoom32(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            try {
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), 150, 150, 2);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                bytes = baos.toByteArray();
                XmLogger2.log((Object) ("压缩后图片大小bitmap.compress：" + (bytes.length / 1024)));
                baos.close();
            } catch (Exception e) {
                // on failure the bytes are returned as they are
            }
        }
        return bytes;
    }

    /**
     * Picks a display width from the height/width ratio: up to 1 uses 200dp, up to 1.5 uses 150dp,
     * anything taller 100dp; the height follows the original aspect. Example at 3 px per dp:
     * 1080x1920 (ratio 1.78) becomes 300px wide and 300/1080*1920 = 533px high. The input is
     * recycled when a new bitmap is returned, so callers must use only the result.
     */
    public static Bitmap processChatBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        // One-time lazy fill: the Context of the first call fixes the pixel sizes for all later
        // calls.
        if (_150dp == 0) {
            _100dp = BaseUtil.dp2px(context, 100.0f);
            _150dp = BaseUtil.dp2px(context, 150.0f);
            _200dp = BaseUtil.dp2px(context, 200.0f);
            _300dp = BaseUtil.dp2px(context, 300.0f);
            _600dp = BaseUtil.dp2px(context, 600.0f);
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float tempRatio = height / width;
        int intmW = tempRatio <= 1.0f ? _200dp : tempRatio <= 1.5d ? _150dp : tempRatio <= 3.0f ? _100dp : _100dp;
        // createScaledBitmap can return the input itself when the size is unchanged; the identity
        // check keeps the result from being recycled.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, intmW, (int) (intmW / width * height), true);
        if (scaledBitmap == null || bitmap == scaledBitmap) {
            return bitmap;
        }
        bitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Same width rule as processChatBitmap, then the height is capped at 200dp and the width
     * reduced in proportion. If that leaves less than half of 100dp, the image is scaled to 50dp
     * wide and cropped from the top to IMG_MAX_HEIGHT (120dp). Returns null when the computed size
     * isn't positive; the input is recycled when replaced.
     */
    public static Bitmap processImChatBitmapToMaxHeight(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        if (_150dp == 0) {
            _100dp = BaseUtil.dp2px(context, 100.0f);
            _150dp = BaseUtil.dp2px(context, 150.0f);
            _200dp = BaseUtil.dp2px(context, 200.0f);
            _300dp = BaseUtil.dp2px(context, 300.0f);
            _600dp = BaseUtil.dp2px(context, 600.0f);
        }
        if (IMG_MAX_HEIGHT <= 0) {
            IMG_MAX_HEIGHT = BaseUtil.dp2px(context, 120.0f);
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float tempRatio = height / width;
        int intmW = tempRatio <= 1.0f ? _200dp : tempRatio <= 1.5d ? _150dp : tempRatio <= 3.0f ? _100dp : _100dp;
        int intmH = (int) (intmW / width * height);
        int maxHeight = _200dp;
        // Example at 3 px per dp: 1000x4000 (ratio 4) starts 300px wide and 1200px high. The 600px
        // cap gives width 300*600/1200 = 150, which isn't below 150 (half of 300), so the result
        // is 150x600.
        if (intmH > maxHeight) {
            intmW = intmW * maxHeight / intmH;
            intmH = maxHeight;
        }
        if (intmW > 0 && intmH > 0) {
            int minWidth = _100dp;
            Bitmap scaledBitmap;
            // Every base width is at least 100dp, so this branch needs the cap to have applied.
            // After a cap, the height at 50dp width exceeds 200dp, so the 120dp crop fits inside
            // the scaled image.
            if (intmW < minWidth / 2) {
                // very narrow images are scaled to half the minimum width and cropped
                int halfWidth = minWidth / 2;
                scaledBitmap = Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, halfWidth, (int) (halfWidth / width * height), true), 0, 0, halfWidth, IMG_MAX_HEIGHT);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, intmW, intmH, true);
            }
            if (scaledBitmap != null && bitmap != scaledBitmap) {
                bitmap.recycle();
                return scaledBitmap;
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Same as processImChatBitmapToMaxHeight, except the cap is IMG_MAX_HEIGHT (120dp) instead of
     * 200dp, so the capped height equals the narrow-image crop height.
     */
    public static Bitmap processSrcBitmapToMaxHeight(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        if (_150dp == 0) {
            _100dp = BaseUtil.dp2px(context, 100.0f);
            _150dp = BaseUtil.dp2px(context, 150.0f);
            _200dp = BaseUtil.dp2px(context, 200.0f);
            _300dp = BaseUtil.dp2px(context, 300.0f);
            _600dp = BaseUtil.dp2px(context, 600.0f);
        }
        if (IMG_MAX_HEIGHT <= 0) {
            IMG_MAX_HEIGHT = BaseUtil.dp2px(context, 120.0f);
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float tempRatio = height / width;
        int intmW = tempRatio <= 1.0f ? _200dp : tempRatio <= 1.5d ? _150dp : tempRatio <= 3.0f ? _100dp : _100dp;
        int intmH = (int) (intmW / width * height);
        int maxHeight = IMG_MAX_HEIGHT;
        // Example at 3 px per dp: 1200x900 (ratio 0.75) starts 600px wide and 450px high; the
        // 360px cap gives width 600*360/450 = 480.
        if (intmH > maxHeight) {
            intmW = intmW * maxHeight / intmH;
            intmH = maxHeight;
        }
        if (intmW > 0 && intmH > 0) {
            int minWidth = _100dp;
            Bitmap scaledBitmap;
            if (intmW < minWidth / 2) {
                // very narrow images are scaled to half the minimum width and cropped
                int halfWidth = minWidth / 2;
                scaledBitmap = Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, halfWidth, (int) (halfWidth / width * height), true), 0, 0, halfWidth, IMG_MAX_HEIGHT);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, intmW, intmH, true);
            }
            if (scaledBitmap != null && bitmap != scaledBitmap) {
                bitmap.recycle();
                return scaledBitmap;
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Returns a new rotated bitmap, or null if anything in the try throws an Exception, including
     * the NullPointerException from a null bmp. Errors such as OutOfMemoryError propagate. A 90 or
     * 270 degree turn swaps width and height. The input isn't recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(joinPoint12, null, e);
            try {
                e.printStackTrace();
                LogAspect.getInstance().afterPrintStackTrace(point);
                return null;
            } catch (Throwable th) {
                LogAspect.getInstance().afterPrintStackTrace(point);
                throw th;
            }
        }
    }

    /**
     * Encodes JPEG starting at quality 70 and steps down by 10 until the bytes fit maxSize or
     * quality 10 has been tried, for at most seven encodes. Example against a 2,097,152-byte
     * limit: 3 MB at 70, 2.5 MB at 60, then 1.9 MB at 50 fits and is written. If even quality 10
     * is too large, that last result is written anyway. The file is opened only after the loop, so
     * it isn't touched if encoding throws.
     */
    private static void writeBitmapAlignSize(Bitmap bitmap, String filePath, long maxSize) throws IOException {
        ByteArrayOutputStream baos = null;
        FilterOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();
            int quality = 70;
            // lower the JPEG quality step by step until the data fits into maxSize
            do {
                baos.reset();
                bitmap.compress(mCompressFormatJPG, quality, baos);
                // Quality is lowered before the size test, so after the loop it sits 10 below the
                // value actually used.
                quality -= 10;
            } while (baos.toByteArray().length > maxSize && quality > 0);
            fos = new BufferedOutputStream(new FileOutputStream(filePath), 4096);
            // writeTo copies the last attempt's bytes. Closing fos afterwards flushes the buffer,
            // and an IOException there reaches the caller.
            baos.writeTo(fos);
        } finally {
            if (baos != null) {
                baos.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * fileName only selects the format: PNG when it contains ".png" anywhere, else JPEG, both at
     * mCompressQuality; filePath is where the bytes go. The file is opened before the null check,
     * so a null bitmap still creates or truncates it and returns false. Open and close failures
     * throw IOException; otherwise the result is Bitmap.compress's own success flag.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, String filePath, String fileName) throws IOException, FileNotFoundException {
        FilterOutputStream fos = null;
        boolean compress;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(filePath), 4096);
            if (bitmap == null || TextUtils.isEmpty(filePath)) {
                compress = false;
            } else if (fileName.contains(".png")) {
                compress = bitmap.compress(mCompressFormatPNG, mCompressQuality, fos);
            } else {
                compress = bitmap.compress(mCompressFormatJPG, mCompressQuality, fos);
            }
        } catch (Throwable th) {
            if (fos != null) {
                fos.close();
            }
            throw th;
        }
        // Closing flushes the buffered data; if close throws, the IOException replaces the return
        // value.
        fos.close();
        return compress;
    }

    /**
     * Builds a new drawable from the source's constant state, shared between them until mutate()
     * is called on one. getConstantState can return null, in which case this throws
     * NullPointerException.
     */
    public static Drawable clone(Resources res, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return drawable.getConstantState().newDrawable(res);
    }

    /**
     * Same selection as the map-returning expectSize variant: files under expectSize stay unless
     * rotated, and larger ones are downsampled by ceil(sqrt(length/expectSize)), rotated and
     * rewritten. Uris go into a list in input order. A failed large-file write adds nothing, so
     * list positions can drift from the input.
     */
    public static void compressImages(final List<String> fileList, final boolean isOverrideOriginal, final long expectSize, final CompressCallback3 callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;
            private JoinPoint.StaticPart ajc$tjp_1 = null;
            private JoinPoint.StaticPart ajc$tjp_2 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    android.os.Process.setThreadPriority(10);
                    List<Uri> list = new ArrayList<>();
                    boolean hasCopy = false;
                    for (String path : fileList) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            continue;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                        long length = file.length();
                        if (length < expectSize) {
                            // small files are only rewritten when rotated
                            if (degree != 0) {
                                options.inSampleSize = 1;
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(degree);
                                Bitmap rotatedBitmap;
                                try {
                                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                } catch (Throwable e) {
                                    JoinPoint stackPoint = Factory.makeJP(ajc$tjp_0, this, e);
                                    try {
                                        e.printStackTrace();
                                    } finally {
                                        LogAspect.getInstance().afterPrintStackTrace(stackPoint);
                                    }
                                    rotatedBitmap = null;
                                }
                                try {
                                    String newPath;
                                    if (isOverrideOriginal) {
                                        if (rotatedBitmap == null) {
                                            rotatedBitmap = bitmap;
                                        }
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                        newPath = null;
                                    } else {
                                        newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                        if (rotatedBitmap == null) {
                                            rotatedBitmap = bitmap;
                                        }
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap, newPath, newPath);
                                        hasCopy = true;
                                    }
                                    list.add(isOverrideOriginal ? Uri.fromFile(file) : Uri.fromFile(new File(newPath)));
                                    continue;
                                } catch (FileNotFoundException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                                } catch (IOException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                                } catch (Exception e) {
                                    XmLogger2.error("ImageManager2.compressImage", e.getMessage(), e);
                                }
                            }
                            // Reached for small unrotated files and for small rotated ones whose
                            // rewrite threw, so a small input yields one element whether or not
                            // the rewrite succeeded.
                            list.add(Uri.fromFile(file));
                            continue;
                        }
                        // Example: 12,000,000 bytes against an expectSize of 2,000,000 gives sqrt
                        // 6 ≈ 2.45, ceil 3, which the decoder applies as 2.
                        options.inSampleSize = (int) Math.ceil(Math.sqrt((double) length / expectSize));
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        Bitmap rotatedBitmap = null;
                        if (degree != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            try {
                                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            } catch (OutOfMemoryError e) {
                                JoinPoint stackPoint = Factory.makeJP(ajc$tjp_1, this, e);
                                try {
                                    e.printStackTrace();
                                } finally {
                                    LogAspect.getInstance().afterPrintStackTrace(stackPoint);
                                }
                                rotatedBitmap = null;
                            }
                        }
                        try {
                            String newPath;
                            if (isOverrideOriginal) {
                                if (rotatedBitmap == null) {
                                    rotatedBitmap = bitmap;
                                }
                                BitmapUtils.writeBitmapToFile(rotatedBitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                newPath = null;
                            } else {
                                newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                if (rotatedBitmap == null) {
                                    rotatedBitmap = bitmap;
                                }
                                BitmapUtils.writeBitmapToFile(rotatedBitmap, newPath, newPath);
                                hasCopy = true;
                            }
                            list.add(isOverrideOriginal ? Uri.fromFile(new File(path)) : Uri.fromFile(new File(newPath)));
                        } catch (FileNotFoundException e) {
                            XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                        } catch (IOException e) {
                            XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                        }
                    }
                    // One callback after the whole list, on the worker thread; callback must be
                    // non-null.
                    callback.onFinished(list, hasCopy);
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 500);
                ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.OutOfMemoryError", "", "", "", "void"), 547);
                ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$3", "", "", "", "void"), 459);
            }
        }.start();
    }

    /**
     * Files below expectSize stay as they are unless rotated; others are downsampled by
     * ceil(sqrt(length/expectSize)), rotated and rewritten. Keys are input paths in list order. A
     * repeated path keeps its first position but holds the later result, because re-inserting into
     * a LinkedHashMap doesn't reorder it.
     */
    public static void compressImages(final List<String> fileList, final boolean isOverrideOriginal, final long expectSize, final CompressCallback2 callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;
            private JoinPoint.StaticPart ajc$tjp_1 = null;
            private JoinPoint.StaticPart ajc$tjp_2 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    android.os.Process.setThreadPriority(10);
                    Map<String, Uri> map = new LinkedHashMap<>();
                    boolean hasCopy = false;
                    for (String path : fileList) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            continue;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                        // file.length() is the encoded size on disk, so expectSize is in file
                        // bytes, not pixel memory.
                        long length = file.length();
                        if (length < expectSize) {
                            // small files are only rewritten when rotated
                            if (degree != 0) {
                                options.inSampleSize = 1;
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(degree);
                                Bitmap rotatedBitmap;
                                try {
                                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                } catch (Throwable e) {
                                    JoinPoint stackPoint = Factory.makeJP(ajc$tjp_0, this, e);
                                    try {
                                        e.printStackTrace();
                                    } finally {
                                        LogAspect.getInstance().afterPrintStackTrace(stackPoint);
                                    }
                                    rotatedBitmap = null;
                                }
                                try {
                                    String newPath;
                                    if (isOverrideOriginal) {
                                        if (rotatedBitmap == null) {
                                            rotatedBitmap = bitmap;
                                        }
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                        newPath = null;
                                    } else {
                                        newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                        if (rotatedBitmap == null) {
                                            rotatedBitmap = bitmap;
                                        }
                                        BitmapUtils.writeBitmapToFile(rotatedBitmap, newPath, newPath);
                                        hasCopy = true;
                                    }
                                    map.put(path, isOverrideOriginal ? Uri.fromFile(file) : Uri.fromFile(new File(newPath)));
                                    continue;
                                } catch (FileNotFoundException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                                } catch (IOException e) {
                                    XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                                } catch (Exception e) {
                                    XmLogger2.error("ImageManager2.compressImage", e.getMessage(), e);
                                }
                            }
                            // Also reached when a small rotated file's rewrite fails, so such
                            // paths still map to their original Uri.
                            map.put(path, Uri.fromFile(file));
                            continue;
                        }
                        options.inSampleSize = (int) Math.ceil(Math.sqrt((double) length / expectSize));
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        Bitmap rotatedBitmap = null;
                        if (degree != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            try {
                                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            } catch (OutOfMemoryError e) {
                                JoinPoint stackPoint = Factory.makeJP(ajc$tjp_1, this, e);
                                try {
                                    e.printStackTrace();
                                } finally {
                                    LogAspect.getInstance().afterPrintStackTrace(stackPoint);
                                }
                                rotatedBitmap = null;
                            }
                        }
                        try {
                            String newPath;
                            if (isOverrideOriginal) {
                                if (rotatedBitmap == null) {
                                    rotatedBitmap = bitmap;
                                }
                                BitmapUtils.writeBitmapToFile(rotatedBitmap, file.getAbsolutePath(), file.getAbsolutePath());
                                newPath = null;
                            } else {
                                newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                if (rotatedBitmap == null) {
                                    rotatedBitmap = bitmap;
                                }
                                BitmapUtils.writeBitmapToFile(rotatedBitmap, newPath, newPath);
                                hasCopy = true;
                            }
                            // A failed large-file write leaves the path out of the map, so callers
                            // must handle missing keys.
                            map.put(path, isOverrideOriginal ? Uri.fromFile(new File(path)) : Uri.fromFile(new File(newPath)));
                        } catch (FileNotFoundException e) {
                            XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                        } catch (IOException e) {
                            XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                        }
                    }
                    callback.onFinished(map, hasCopy);
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 1474);
                ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.OutOfMemoryError", "", "", "", "void"), 1520);
                ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$7", "", "", "", "void"), 1434);
            }
        }.start();
    }

    /**
     * Downsamples large images by a pixel-memory estimate, then applies rotation and scalePercent
     * in one matrix and writes with compressRate as the encode quality. Unlike the other list
     * compressors, it keeps the default thread priority and rewrites every existing file. Results
     * are keyed by input path in list order; callback must be non-null.
     */
    public static void compressImages(final List<String> fileList, final boolean isOverrideOriginal, final int scalePercent, final int compressRate, final CompressCallback2 callback) {
        new Thread("compressImages") {
            private JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void run() {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
                try {
                    CpuAspect.getInstance().beforeMethodExecution(point);
                    Map<String, Uri> map = new LinkedHashMap<>();
                    boolean hasCopy = false;
                    for (String path : fileList) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            continue;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        // 3,145,728 bytes is 3 MiB, about 786,432 pixels at 4 bytes each. Example:
                        // for 4000x3000, 48,000,000 / 3,145,728 = 15 by integer division; sqrt
                        // 3.87 truncates to 3, which the decoder applies as 2, giving 2000x1500.
                        int byteCount = options.outHeight * options.outWidth * 4;
                        if (byteCount > 3145728) {
                            options.inSampleSize = (int) Math.sqrt(byteCount / 3145728);
                        }
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        int degree = ViewUtil.getBitmapDegree(file.getAbsolutePath());
                        Matrix matrix = new Matrix();
                        if (degree != 0) {
                            matrix.postRotate(degree);
                        }
                        // Example: scalePercent 50 halves the 2000x1500 decode to 1000x750, and
                        // 100 keeps the size. Rotation and scaling share one createBitmap pass, so
                        // only one extra bitmap is allocated.
                        float scale = scalePercent / 100.0f;
                        matrix.postScale(scale, scale);
                        String newPath = null;
                        Bitmap scaledBitmap = null;
                        try {
                            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError e) {
                            // without memory for scaling the decoded bitmap is written
                        }
                        try {
                            if (isOverrideOriginal) {
                                if (scaledBitmap != null) {
                                    bitmap = scaledBitmap;
                                }
                                // compressRate replaces mCompressQuality for this write only.
                                BitmapUtils.writeBitmapToFile(bitmap, file.getAbsolutePath(), file.getAbsolutePath(), compressRate);
                            } else {
                                newPath = BitmapUtils.genCopyFile(file.getAbsolutePath());
                                if (scaledBitmap != null) {
                                    bitmap = scaledBitmap;
                                }
                                BitmapUtils.writeBitmapToFile(bitmap, newPath, newPath, compressRate);
                                hasCopy = true;
                            }
                            map.put(path, isOverrideOriginal ? Uri.fromFile(new File(path)) : Uri.fromFile(new File(newPath)));
                        } catch (FileNotFoundException e) {
                            XmLogger2.error("ImageManager2.compressImage", "找不到指定文件", e);
                        } catch (IOException e) {
                            XmLogger2.error("ImageManager2.compressImage", "写入文件发生错误", e);
                        }
                    }
                    callback.onFinished(map, hasCopy);
                } finally {
                    CpuAspect.getInstance().afterMethodExecution(point);
                }
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("BitmapUtils.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.util.BitmapUtils$8", "", "", "", "void"), 1553);
            }
        }.start();
    }

    /**
     * Encodes JPEG at quality 100. If the result exceeds 32 KB, each side is scaled by
     * 1/sqrt(size/32) so the pixel count falls by size/32, and the image is re-encoded at 100.
     * Example: 128 KB gives j = 4, so each side halves, leaving about a quarter of the pixels.
     * JPEG size doesn't track pixel count exactly, so the result can still exceed 32 KB. The input
     * isn't recycled and must not be null.
     */
    public static byte[] imageZoom32(Bitmap bitMap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Integer division runs before the conversion to double, so anything below 33,792 bytes
        // counts as at most 32 and is returned untouched.
        double size = bytes.length / 1024;
        if (size > 32.0d) {
            double j = size / 32.0d;
            Bitmap bitmap = bitMap;
            float sx = (float) (bitmap.getWidth() / Math.sqrt(j));
            float sy = (float) (bitmap.getHeight() / Math.sqrt(j));
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // sx/w and sy/h both equal 1/sqrt(j), so the aspect ratio is kept.
            matrix.postScale(sx / w, sy / h);
            baos.reset();
            Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h, matrix, true).compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes2 = baos.toByteArray();
            try {
                baos.close();
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(joinPoint11, null, e);
                try {
                    e.printStackTrace();
                    LogAspect.getInstance().afterPrintStackTrace(point);
                } catch (Throwable th) {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                    throw th;
                }
            }
            XmLogger2.log((Object) ("压缩后图片大小bitmap.compress：" + bytes2.length));
            return bytes2;
        }
        try {
            baos.close();
        } catch (Exception e2) {
            JoinPoint point = Factory.makeJP(joinPoint10, null, e2);
            try {
                e2.printStackTrace();
                LogAspect.getInstance().afterPrintStackTrace(point);
            } catch (Throwable th2) {
                LogAspect.getInstance().afterPrintStackTrace(point);
                throw th2;
            }
        }
        return bytes;
    }

    /**
     * Same as the three-argument version but with an explicit quality; used by the scalePercent
     * compressor. The file is still opened before the null check.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, String filePath, String fileName, int quality) throws IOException, FileNotFoundException {
        FilterOutputStream fos = null;
        boolean compress;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(filePath), 4096);
            if (bitmap == null || TextUtils.isEmpty(filePath)) {
                compress = false;
            } else if (fileName.contains(".png")) {
                compress = bitmap.compress(mCompressFormatPNG, quality, fos);
            } else {
                compress = bitmap.compress(mCompressFormatJPG, quality, fos);
            }
        } catch (Throwable th) {
            if (fos != null) {
                fos.close();
            }
            throw th;
        }
        fos.close();
        return compress;
    }
}

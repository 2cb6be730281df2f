/*
 * Static helpers for Android views, lists, windows and images, plus a process-wide "a dialog is
 * showing" flag with listeners. setHasDialogShow stores that flag and then notifies the registered
 * IOnDialogShowStateChange listeners. haveDialogIsShowingAndExcludeSelf checks the flag before it
 * scans an activity's fragments for DialogFragments. The list-height helpers measure every adapter
 * row with zero specs and write the sum into the ListView's layout params. expandClickArea defers
 * its work through View.post and rotateBitmapByDegree runs on a new thread, and addMargin and
 * onlySetViewPaddingOne share the PADDING_* side constants.
 */
package com.ximalaya.ting.android.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewUtil {

    /**
     * Static registry of dialog-state listeners that lives as long as the class, so a listener
     * stays referenced until it is removed explicitly or returns true from its callback.
     */
    private static final List<IOnDialogShowStateChange> mDialogShowStateChanges;
    static {

        mDialogShowStateChanges = new ArrayList<>();
    }

    public static void addDialogShowStateChange(IOnDialogShowStateChange onDialogShowStateChange) {
        // The contains check keeps each listener registered at most once, so adding it again gives
        // no duplicate notifications; null is ignored.
        if (!mDialogShowStateChanges.contains(onDialogShowStateChange) && null != onDialogShowStateChange) {
            mDialogShowStateChanges.add(onDialogShowStateChange);
        }
    }

    public static void removeDialogShowStateChange(IOnDialogShowStateChange onDialogShowStateChange) {
        if (null != onDialogShowStateChange) {
            mDialogShowStateChanges.remove(onDialogShowStateChange);
        }
    }

    /**
     * Marks the side of a view that a value applies to.
     * {@link #PADDING_LEFT} and etc.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaddingOrientation {
    }

    /**
     * Side selectors for addMargin and onlySetViewPaddingOne; any other value makes both methods
     * leave the view unchanged.
     */
    public static final int PADDING_LEFT = 1;
    public static final int PADDING_TOP = 2;
    public static final int PADDING_RIGHT = 3;
    public static final int PADDING_BOTTOM = 4;

    /**
     * Called by setHasDialogShow with the new flag value; returning true unregisters the listener
     * after this call, and returning false keeps it.
     */
    public interface IOnDialogShowStateChange {
        boolean dialogShowStateChange(boolean dialogShow);
    }

    /**
     * 添加边距
     *
     * @param addMargin         需要添加的边距量
     * @param paddingOrientation 填充的值 {@link #PADDING_LEFT} ...
     */
    public static void addMargin(View view, int addMargin, @PaddingOrientation int paddingOrientation) throws Exception {
        // getLayoutParams casts without a check, so if the view's params are not
        // MarginLayoutParams, the ClassCastException is thrown at this assignment and reaches the
        // caller.
        ViewGroup.MarginLayoutParams lp = getLayoutParams(view);
        if (lp != null) {
            // The amount is added to the current margin, not assigned: two calls adding 8 to a
            // left margin of 4 give 20.
            switch (paddingOrientation) {
                case PADDING_LEFT:
                    lp.leftMargin += addMargin;
                    break;
                case PADDING_TOP:
                    lp.topMargin += addMargin;
                    break;
                case PADDING_RIGHT:
                    lp.rightMargin += addMargin;
                    break;
                case PADDING_BOTTOM:
                    lp.bottomMargin += addMargin;
                    break;
            }
        }
    }


    // 读取图片 EXIF 中的方向信息，返回需要旋转的角度
    public static int getBitmapDegree(String fileName) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(fileName);
            // Only the three pure rotations map to an angle. Normal, missing, flipped or
            // transposed orientations leave degree at 0, and so does an unreadable file, through
            // the IOException path.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Return the first child view of the window's content view. Same as {@code window.getDecorView().findViewById(android.R.id.content).getChildAt(0)}
     *
     * @param window Window.
     * @return content view's first child.
     */
    public static ViewGroup getContentView(Window window) {
        // Each lookup step returns null as soon as something is missing, and an empty content
        // frame also gives null from getChildAt(0). If the first child is not a ViewGroup, the
        // cast below throws ClassCastException.
        if (null == window) return null;

        ViewGroup decorView = (ViewGroup) window.getDecorView();
        if (null == decorView) return null;

        ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
        if (null == content) return null;

        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * 提供 View , 将得到其第一个子 View.
     *
     * @param view View.
     * @return View's firstChild.
     */
    public static View getChildView(View view) {
        if (view == null) {
            return null;
        }
        // Returns null for a null view, for a view that is not a ViewGroup, and for a ViewGroup
        // with no children.
        if (view instanceof ViewGroup) {
            View firstChild = ((ViewGroup) view).getChildAt(0);
            if (firstChild != null) {
                return firstChild;
            }
        }
        return null;
    }

    public static View getGrandChildView(View view) {
        if (view == null) {
            return null;
        }
        // Goes two levels down through first children, and returns null when either level is
        // missing or the first child is not a ViewGroup.
        View parent = getChildView(view);
        if (parent == null) {
            return null;
        }
        if (parent instanceof ViewGroup) {
            View firstChild = ((ViewGroup) parent).getChildAt(0);
            if (firstChild != null) {
                return firstChild;
            }
        }
        return null;
    }

    /**
     * Rotate the image file by degree and write it back to the same file.
     *
     * @param filePath file path.
     * @param degree   degree, 90 / 180 / 270.
     * @param onReady  called when done.
     */
    public static void rotateBitmapByDegree(final String filePath, final int degree, final IHandleOk onReady) {
        // The work runs on a new thread at background priority, so onReady is called on that
        // thread and not the caller's. Because onReady is called from finally, it also fires when
        // the file is missing, cannot be decoded or the rotation runs out of memory.
        new Thread("rotateBitmapByDegree") {
            @Override
            public void run() {
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return;
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                    if (null == bitmap) return;
                    Matrix m = new Matrix();
                    // Bitmap.createBitmap sizes the result to the rotated bounds, so turning a
                    // 400x300 image by 90 gives a 300x400 bitmap.
                    m.postRotate(degree);
                    Bitmap newBitmap = null;
                    try {
                        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    } catch (OutOfMemoryError error) {
                        newBitmap = null;
                    }
                    if (newBitmap == null) {
                        newBitmap = bitmap;
                    } else {
                        FileOutputStream fileOutputStream = null;
                        try {
                            // Opening the stream truncates the file, and the image is then written
                            // back as PNG whatever its original format was; PNG is lossless, so
                            // the quality of 100 has no effect.
                            fileOutputStream = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (null != fileOutputStream) {
                            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        }
                        if (null != fileOutputStream) {
                            try {
                                fileOutputStream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (null != fileOutputStream) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // createBitmap may return the source itself, so the source is recycled only
                    // when it is a different object; this keeps one bitmap from being recycled
                    // twice.
                    if (bitmap != newBitmap) {
                        bitmap.recycle();
                    }
                    newBitmap.recycle();
                } finally {
                    if (null != onReady) {
                        onReady.onReady();
                    }
                }
            }
        }.start();
    }

    /**
     * Returns the view's layout params cast to whatever type the caller assigns them to, or null
     * when the view or its params are null. The cast is unchecked, so a type mismatch shows up as
     * a ClassCastException at the caller's assignment, not inside this method.
     */
    public static <T> T getLayoutParams(View view) throws Exception {
        if (view == null || view.getLayoutParams() == null) return null;
        @SuppressWarnings("unchecked")
        T result = (T) view.getLayoutParams();
        return result;
    }

    /**
     * Replaces ViewPager's private mScroller field through reflection; if the field cannot be
     * found or set, the exception is printed and the pager keeps its own scroller.
     */
    public static void setViewPagerScroller(ViewPager viewpager, Scroller scroller) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewpager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * flush all Views' Inaccessible local variable Data on specific thread;
     * 在不知道容器内的View情况下，清理容器的View的所有堆栈空间上的局部变量。
     */
    public static void flushStackLocalLeaks(Looper looper) {
        // The Handler has no callback, so message 0 is only dequeued and dropped on the given
        // looper's thread.
        final Handler handler = new Handler(looper);
        handler.sendEmptyMessage(0);
    }

    /**
     * Expand click area to upper layout Parent.
     *
     * @param context Context.
     * @param me      View which expand click area.
     */
    public static void expandClickArea(final Context context, final View me, final int extraLeft, final int extraTop, final int extraRight
            , final int extraBottom) {
        // post runs the body later from the view's message queue, which lets getHitRect read a
        // laid-out position. The hit rect is in the parent's coordinates, and that is why the
        // delegate is installed on the parent.
        me.post(new Runnable() {
            @Override
            public void run() {
                if (null != context) {
                    Rect delegateArea = new Rect();
                    View self = me;
                    self.getHitRect(delegateArea);
                    // The extras are in dp and are turned into pixels by BaseUtil.dp2px; every
                    // side moves outward, so a positive extraTop raises the top edge.
                    delegateArea.top -= BaseUtil.dp2px(context, extraTop);
                    delegateArea.bottom += BaseUtil.dp2px(context, extraBottom);
                    delegateArea.right += BaseUtil.dp2px(context, extraRight);
                    delegateArea.left -= BaseUtil.dp2px(context, extraLeft);
                    TouchDelegate touchDelegate = new TouchDelegate(delegateArea, me);
                    // A parent that is not a View gets no delegate. A View holds a single
                    // TouchDelegate, so this replaces any delegate set on the parent before,
                    // including one set for a sibling.
                    if (View.class.isInstance(self.getParent())) {
                        ((View) self.getParent()).setTouchDelegate(touchDelegate);
                    }
                }
            }
        });
    }

    /**
     * [只是对set的值]只显示某一边的padding，使用此功能需要注意是否对原moreLayout有影响，比如设置了moreLayout内部的margin，虽然此函数只显示
     * 左边padding，但是moreLayout里面某个child设置了rightPadding为10dp,那么按理实际显示在moreLayout中是10dp，但是因为此函数
     * 设置了左边padding为0dp,那么就会变成0dp
     */
    public static void onlySetViewPaddingOne(View moreLayout, int value, @PaddingOrientation int paddingOrientation) {
        // Only the selected side takes value, and the other three are read back from the view so
        // they keep their current values. An unknown side leaves the view untouched.
        if (moreLayout == null) {
            return;
        }
        switch (paddingOrientation) {
            case PADDING_LEFT:
                moreLayout.setPadding(value, moreLayout.getPaddingTop(), moreLayout.getPaddingRight(), moreLayout.getPaddingBottom());
                break;
            case PADDING_RIGHT:
                moreLayout.setPadding(moreLayout.getPaddingLeft(), moreLayout.getPaddingTop(), value, moreLayout.getPaddingBottom());
                break;
            case PADDING_TOP:
                moreLayout.setPadding(moreLayout.getPaddingLeft(), value, moreLayout.getPaddingRight(), moreLayout.getPaddingBottom());
                break;
            case PADDING_BOTTOM:
                moreLayout.setPadding(moreLayout.getPaddingLeft(), moreLayout.getPaddingTop(), moreLayout.getPaddingRight(), value);
                break;
            default:
                break;
        }
    }

    public static boolean haveDialogIsShowing(FragmentActivity host) {
        // Passing null as the excluded fragment means that any DialogFragment found counts.
        return haveDialogIsShowingAndExcludeSelf(host, null);
    }

    public static boolean haveDialogIsShowingAndExcludeSelf(FragmentActivity host, DialogFragment excludedFragment) {
        // The global flag skips the fragment scan: after setHasDialogShow(true) or
        // setHaveDialogShowNoSendListener(true), every activity reports a showing dialog until the
        // flag is cleared.
        if (haveDialogShow) {
            return true;
        }

        if (host == null || host.isFinishing() || host.getSupportFragmentManager() == null)
            return false;

        List<Fragment> list = host.getSupportFragmentManager().getFragments();
        if (list == null || list.isEmpty())
            return false;

        // The first pass checks top-level fragments only. A DialogFragment other than the excluded
        // one counts if it is in the manager's list; whether its dialog is visible is not checked.
        for (Fragment fragment : list) {
            if (fragment instanceof DialogFragment) {
                if (fragment != excludedFragment) {
                    return true;
                }
            }
        }
        // The second pass goes one level down, into the child managers of the added top-level
        // fragments; deeper nesting is not searched.
        for (Fragment fragment : list) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            FragmentManager fragmentManager = fragment.getChildFragmentManager();
            if (fragmentManager == null) continue;
            List<Fragment> fm = fragmentManager.getFragments();
            if (fm == null || fm.isEmpty())
                continue;
            for (Fragment f : fm) {
                if (f instanceof DialogFragment) {
                    if (f != excludedFragment) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Process-wide override read by haveDialogIsShowingAndExcludeSelf. setHasDialogShow writes it
     * and notifies listeners, while setHaveDialogShowNoSendListener writes it without notifying.
     */
    private static boolean haveDialogShow = false;


    public static void setHasDialogShow(boolean haveDialogShow) {
        // The flag is stored before any listener runs, so a listener that calls
        // haveDialogIsShowing already sees the new value.
        ViewUtil.setHaveDialogShowNoSendListener(haveDialogShow);
        // The listeners are iterated over a snapshot, so callbacks can add or remove registrations
        // without a ConcurrentModificationException. A listener that returns true is removed from
        // both the snapshot and the shared list.
        List<IOnDialogShowStateChange> copyAllListeners = new ArrayList<>(mDialogShowStateChanges);
        Iterator<IOnDialogShowStateChange> iterator = copyAllListeners.iterator();
        while (iterator.hasNext()) {
            IOnDialogShowStateChange onDialogShowStateChange = iterator.next();
            if (null != onDialogShowStateChange) {
                boolean remove = onDialogShowStateChange.dialogShowStateChange(haveDialogShow);
                if (remove) {
                    iterator.remove();
                    mDialogShowStateChanges.remove(onDialogShowStateChange);
                }
            }
        }
    }

    public static void setHaveDialogShowNoSendListener(boolean haveDialogShow) {
        ViewUtil.haveDialogShow = haveDialogShow;
    }

    /**
     * compute and set the specify ListView's height;
     *
     * @param mListView The specify ListView.
     */
    public static int setListViewHeight(ListView mListView) {
        // Uses the list's current adapter and no footer; it returns 0 when no adapter is set.
        return setListViewHeight(mListView, mListView.getAdapter(), null);
    }

    public static void setSelectionIfOutScreen(ListView listView, int selection) {
        // selection is a data index, so the header count is added to get the adapter position.
        // With 2 headers and positions 5 to 9 visible, selection 4 becomes 6, which is already
        // visible, so the list does not jump; selection 10 becomes 12, and the list jumps to it.
        selection += listView.getHeaderViewsCount();
        if (selection < listView.getFirstVisiblePosition()
                || selection > listView.getLastVisiblePosition()) {
            listView.setSelection(selection);
        }
    }

    public static void keepScreenOn(Activity activity, boolean value) {
        if (null == activity || null == activity.getWindow())
            return;

        Window window = activity.getWindow();
        if (value) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void measure(View view, int widthMeasureSpec, int heightMeasureSpec) {
        if (view == null) {
            return;
        }
        // 低版本系统上没有 LayoutParams 时先补一个 WRAP_CONTENT 的
        if (view.getLayoutParams() == null && Build.VERSION.SDK_INT <= 18) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * expand the listView's height(sum of every single rows' height) to it's ParentView.
     *
     * @param listView   expand target.
     * @param footerView the footerView of the Target listView, null if not passed.
     * @return specify listView's height have set.
     */
    public static int setListViewHeight(ListView listView, ListAdapter adapter, View footerView) {
        if (adapter == null) {
            return 0;
        }

        int totalHeight = 0;
        // Each row is created fresh, with a null convertView, and measured with 0 specs, which
        // mean UNSPECIFIED, so each row reports its natural height with no width limit.
        for (int i = 0; i < adapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);

            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        if (footerView != null) {
            footerView.measure(0, 0);
            totalHeight += footerView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted count + 1 times. For example, 3 rows of 50 px, a 20 px footer and 2
        // px dividers give 150 + 20 + 2 * 4 = 178. The list must already have layout params,
        // because their height field is overwritten here.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() + 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        return params.height;
    }

    /**
     * expand the expandableListView's height(sum of every single rows' height) to it's ParentView.
     *
     * @param listView   the expandableListView which changing it's high.
     * @param footerView the footerView of the Target listView, null if not passed.
     */
    public static void setExpandableListViewHeight(ListView listView, View footerView) {
        // Same computation as the three-argument setListViewHeight, but the adapter is read from
        // the list and nothing is returned.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listTitem = listAdapter.getView(i, null, listView);
            listTitem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listTitem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        if (footerView != null) {
            footerView.measure(0, 0);
            totalHeight += footerView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() + 1));

        listView.setLayoutParams(layoutParams);
    }




    /**
     * Get visible item view in LayoutView and layoutData position index within it.
     *
     * @param listView    View.
     * @param indexInData the index matched View in passed Data.
     * @return {@code null} means none;
     */
    public static View getItemView(ListView listView, int indexInData) {
        if (indexInData < 0 || null == listView) {
            return null;
        }
        // Turns a data index into a child index: visible children start at
        // getFirstVisiblePosition, and data index 0 comes after the header rows. With position 5
        // first visible and 1 header, data index 7 gives 7 - (5 - 1) = 3; rows scrolled out of
        // view give an index out of range and therefore null.
        int fixedIndex = indexInData - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
        if (fixedIndex >= 0 && fixedIndex < listView.getChildCount()) {
            return listView.getChildAt(fixedIndex);
        }

        return null;
    }

    public static void buildAlbumItemSpaceNew(Context context, View view, boolean isFirst, boolean isLast, int alphaType) {
        // Uses 4 dp of top spacing both for the first item and for the others.
        buildAlbumItemSpace(context, view, isFirst, isLast, 4, 4, alphaType);
    }

    public static void buildAlbumItemSpace(Context context, View view, boolean isFirst, boolean isLast, int alphaType) {
        // Default spacing: 10 dp above the first item and 8 dp above the others.
        buildAlbumItemSpace(context, view, isFirst, isLast, 10, 8, alphaType);
    }

    public static void buildAlbumItemSpace(Context context, View view, boolean isFirst, boolean isLast, int spaceSize, int spaceSize2, int alphaType) {
        if (view == null) {
            return;
        }

        // The border is INVISIBLE on the last item, so it still takes its space, and visible on
        // all others; this step runs even when context is null.
        View noArrowRightLayout = view.findViewById(R.id.framework_border);
        if (noArrowRightLayout != null) {
            if (isLast) {
                noArrowRightLayout.setVisibility(View.INVISIBLE);
            } else {
                noArrowRightLayout.setVisibility(View.VISIBLE);
            }
        }

        if (context == null) {
            return;
        }
        // The whole padding is replaced: left, right and bottom are reset to 0, and top gets
        // spaceSize for the first item or spaceSize2 otherwise, both in dp.
        if (isFirst) {
            view.setPadding(0, BaseUtil.dp2px(context, spaceSize), 0, 0);
        } else {
            view.setPadding(0, BaseUtil.dp2px(context, spaceSize2), 0, 0);
        }
        if (!isLast && !isFirst) {
            noArrowRightLayout = view.findViewById(R.id.framework_border);
            if (noArrowRightLayout != null) {
                noArrowRightLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 只在可见性不同时才调用 setVisibility
     */
    public static void setViewVisibilitySafe(View view, int visibility) {
        // A null view is ignored.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

/*
 * Shows log messages from CommonLiveLoggerCache in a list, with a row of tag buttons that filter
 * by tag. The cache pushes updates through the listener methods, possibly off the main thread.
 * Each update is posted to a main-looper Handler, so the messages list and the adapter change only
 * there. The page listens only while attached, registering in onAttachedToWindow and leaving in
 * onDetachedFromWindow. The click listener classes write filterTag and call toggleSize or
 * removeFromParent, and show keeps at most one page alive through a weak reference.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.common.lib.logger.CommonLiveLoggerCache;
import com.ximalaya.ting.android.common.lib.logger.LogMessage;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.util.DrawableUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 日志显示界面，支持按tag过滤
 */
public class CommonLiveLogPage extends FrameLayout implements CommonLiveLoggerCache.ILogMessageUpdateListener {

    /**
     * Only cache updates whose level equals this value are shown. It stays 0 unless the int
     * constructor sets it.
     */
    private int level = 0;

    private Set<String> tags;

    protected ViewGroup container;

    protected TextView minimizeButton;

    protected View fullView;

    /**
     * Read by toggleSize. While true, the next toggle shrinks the page to 100dp high; while false,
     * it grows it to 500dp with full width.
     */
    private boolean minimized = true;

    private Handler handler;

    /**
     * Null shows every tag. It is written by AllTagClickListener and TagClickListener, and read on
     * the main thread when messages are filtered.
     */
    String filterTag;

    public CommonLiveLogPage(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        initViews();
    }

    public CommonLiveLogPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        initViews();
    }

    /**
     * Builds the page on the top activity. Level is assigned after initViews has already run,
     * which is fine because level is read only when updates arrive.
     */
    public CommonLiveLogPage(int level) {
        this(BaseApplication.getTopActivity());
        this.level = level;
    }

    @Override
    public String getFilterTag() {
        return filterTag;
    }

    @Override
    public void onLevelMessageUpdate(final int level, final List<LogMessage> logMessages) {
        // Messages for other levels and null lists are ignored. The work is posted to the main
        // thread because the caller's thread is not known here.
        if (level == this.level && logMessages != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Replaces the whole list. For example, with filterTag "net" and incoming tags
                    // [net, ui, net], two rows remain.
                    messages.clear();
                    if (filterTag == null) {
                        messages.addAll(logMessages);
                    } else {
                        for (LogMessage message : logMessages) {
                            if (filterTag.equals(message.tag)) {
                                messages.add(message);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onLevelMessageUpdate(final int level, final LogMessage logMessage) {
        // Single-message update: appends to the list instead of replacing it, subject to the same
        // level and tag checks as the list update.
        if (level == this.level && logMessage != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (filterTag == null || filterTag.equals(logMessage.tag)) {
                        messages.add(logMessage);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onTagUpdate(final Set<String> tags) {
        // Stored on the calling thread but read in refreshTagButtons on the main thread. A second
        // update before the post runs means both refreshes see the newer set.
        this.tags = tags;
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshTagButtons();
            }
        });
    }

    private void initViews() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = R.layout.live_layout_common_logger_page;
            // Builds the join point for the inflate call. The inflater, the boxed layout id and
            // this page as root are also passed as closure state to LayoutInflaterAspect.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, inflater, Conversions.intObject(layoutId), this);
            Object[] state = {this, inflater, Conversions.intObject(layoutId), this, joinPoint};
            View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateViewClosure(state).linkClosureAndJoinPoint(4112));
            // Takes the first child, so it relies on the layout having been inflated with this
            // page as its root.
            container = (ViewGroup) getChildAt(0);
            minimizeButton = new TextView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BaseUtil.dp2px(getContext(), 50), BaseUtil.dp2px(getContext(), 50));
            params.topMargin = BaseUtil.dp2px(getContext(), 100);
            DrawableUtil.newShapeBuilder()
                        .setCornerRadius((float) BaseUtil.dp2px(getContext(), 100))
                        .setColor(Color.BLACK).build();
            minimizeButton.setBackgroundColor(Color.BLACK);
            minimizeButton.setTextColor(Color.RED);
            minimizeButton.setTextSize(10);
            minimizeButton.setText("最小化");
            minimizeButton.setOnClickListener(new MinimizeClickListener(this));

            fullView = findViewById(R.id.live_common_log_full);
            logList = findViewById(R.id.live_common_log_list_view);
            tagLayout = findViewById(R.id.live_tag_layout);
            findViewById(R.id.live_common_log_close).setOnClickListener(new CloseClickListener(this));
            findViewById(R.id.live_common_log_clear).setOnClickListener(new ClearClickListener(this));

            // The adapter is built over the messages list, and the Runnables above call
            // notifyDataSetChanged after each change to it.
            adapter = new LoggerPagerAdapter(getContext(), messages);
            logList.setAdapter(adapter);
            fullView.setOnClickListener(new RestoreClickListener(this));
            // Posted rather than called directly because layout params are often not set yet while
            // the constructor runs. toggleSize also retries on its own.
            post(new ToggleSizeRunnable(this));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private boolean isAttached() {
        return getParent() != null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From here on, the cache may call the update methods on this page.
        CommonLiveLoggerCache.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops updates for a page that is no longer shown. Without it the singleton
        // cache would keep referring to this page.
        CommonLiveLoggerCache.getInstance().removeListener(this);
    }

    protected void toggleSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params there is nothing to resize, so the same call is posted again. It
        // keeps reposting until params exist.
        if (params == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    toggleSize();
                }
            });
            return;
        }
        // Trace: minimized starts true. The first toggle posted by initViews sets the height to
        // 100dp and minimized to false. A later click sets 500dp with full width and turns it back
        // to true.
        if (minimized) {
            params.height = BaseUtil.dp2px(getContext(), 100);
            params.height = BaseUtil.dp2px(getContext(), 100);
        } else {
            params.height = BaseUtil.dp2px(getContext(), 500);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        minimized = !minimized;
        // Reassigning the params is needed so the new size is applied.
        setLayoutParams(params);
    }

    public void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Weak, so a page dropped from the view tree can still be collected. At most one page is
     * tracked.
     */
    private static WeakReference<CommonLiveLogPage> instance;

    public CommonLiveLogPage createPage(int level) {
        return new CommonLiveLogPage(level);
    }

    public static void show(ViewGroup parent) {
        // Removes the page from the previous show call, so repeated calls never stack pages.
        if (instance != null && instance.get() != null) {
            instance.get().removeFromParent();
        }
        // With no parent given, the page goes into the content view of BaseApplication's top
        // activity.
        if (parent == null) {
            Activity activity = BaseApplication.getTopActivity();
            parent = activity.findViewById(android.R.id.content);
        }
        CommonLiveLogPage logPage = new CommonLiveLogPage(0);
        instance = new WeakReference<>(logPage);
        // Starts at full width and 100dp high. The posted toggle then resizes it through
        // toggleSize.
        parent.addView(logPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(BaseApplication.getTopActivity(), 100)));
    }

    ArrayList<LogMessage> messages = new ArrayList<>();
    ListView logList;
    LoggerPagerAdapter adapter;
    private LinearLayout tagLayout;

    /**
     * Rebuilds every tag button from the tags set last stored by onTagUpdate. It must run on the
     * main thread, as the post in onTagUpdate ensures.
     */
    final void refreshTagButtons() {
        tagLayout.removeAllViews();
        TextView textView;
        int childIndex = 0;
        textView = new TextView(getContext());
        // The ALL button is always first and numbered 0. Tags follow, numbered from 1 in the set's
        // iteration order; for tags {a, b} the labels are 0:ALL, 1:a, 2:b.
        textView.setText("0:ALL");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagLayout.addView(textView);
        textView.setOnClickListener(new AllTagClickListener(this));

        for (String s : tags) {
            childIndex++;
            textView = new TextView(getContext());
            textView.setText(childIndex + ":" + s);
            // Each tag is drawn in the colour the cache assigns to it.
            textView.setTextColor(CommonLiveLoggerCache.getInstance().getTagColor(s));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tagLayout.addView(textView);
            textView.setOnClickListener(new TagClickListener(this, s));
        }
    }

    /**
     * Static part for the inflate join point in initViews, set once at class initialization.
     */
    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", CommonLiveLogPage.class);
        joinPointPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 71);
    }

    /**
     * Plain inflate into root. A non-null root makes LayoutInflater attach the inflated layout to
     * it.
     */
    static final View inflateLayout(CommonLiveLogPage page, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    static {
        // Must stay after the joinPointPart declaration, or that field's null initializer would
        // clear the value.
        initJoinPoints();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

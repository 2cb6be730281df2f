/*
 * Paints each traced view in a page with a heat color from hot chart data, optionally labeled with
 * its count. On every layout pass with data present, it either collects traceable views on an io
 * thread and applies overlays on the main thread through ForegroundListSubscriber, or, when
 * SettingFlags is disabled, strips those overlays from the whole subtree. Collected entries hold
 * views weakly, so views dropped between collection and painting are skipped.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.model.TrackPvUv;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.galnevex.kshdebug.kit.hotchart.HotChartManager;
import com.galnevex.kshdebug.settings.SettingFlags;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewForegroundFrameLayout extends FrameLayout {

    /**
     * Hot chart data for the page; null makes onLayout do nothing.
     */
    private HotChartManager.HotChartData trackPvOfPage;

    /**
     * Only this constructor sets the data; the attribute constructors leave it null until
     * setTrackPvOfPageOnTime.
     */
    public ViewForegroundFrameLayout(@NonNull Context context, HotChartManager.HotChartData data) {
        super(context);
        trackPvOfPage = data;
    }


    public ViewForegroundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewForegroundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Depth-first walk that adds one entry for each traceable view, visiting children even when
     * the parent is traceable.
     */
    private static void collectTrackViews(View root, List<ViewTraceEntry> collected) {

        View currentView = root;
        if (isTrackable(currentView)) {

            try {
                ViewTraceEntry traceEntry = new ViewTraceEntry();
                traceEntry.view = new WeakReference<>(currentView);

                // Gathers page name, view id and path, then matches them against the loaded
                // configuration to find the view's track event, whose result is checked for null
                // when painting.
                ViewUtils.ViewTraceData traceData = ViewUtils.wrapViewData(currentView, ViewUtils.findPage(currentView), new SpecialProperty());

                Event event = Event.createViewEvent(124, traceData.pageName, traceData.viewId,
                        traceData.viewPath, null, null, new SpecialProperty(), 0, 0
                );
                event.setWrapViewData(traceData);
                ConfigModel.TrackEvent configEvent = event.findViewTraceConfig(XMTraceApi.getInstance().getConfigDataModel());

                traceEntry.info = traceData;
                traceEntry.config = configEvent;

                collected.add(traceEntry);
            } catch (Exception e) {
                Logger2.error("", e.getMessage());
            }
        }
        if (currentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) currentView;
            int childCount = group.getChildCount();

            if (childCount == 0) return;

            for (int i = 0; i < childCount; ++i)
                collectTrackViews(group.getChildAt(i), collected);
        }
    }

    /**
     * Only TextOverlayDrawable foregrounds are removed; others are left in place.
     */
    public static void clearForegroundColor(View v) {
        if (v.getForeground() == null) return;
        Drawable drawable = v.getForeground();
        if (!(drawable instanceof TextOverlayDrawable)) {
            return;
        }

        TextOverlayDrawable d = (TextOverlayDrawable) drawable;
        d.setColor(Color.TRANSPARENT);
        v.setForeground(null);

    }

    /**
     * 是否在埋点系统中
     */
    private static boolean isTrackable(@Nullable View view) {
        if (view == null) {
            return false;
        }
        // TextureView rejects foreground drawables, so it is never collected.
        if (view instanceof TextureView) {
            return false;
        }
        return ViewUtils.isTraceableView(view) || ViewUtils.isTraceableItem(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (trackPvOfPage == null) {
            return;
        }

        if (SettingFlags.isEnabled()) {//展示pv

            // Re-collects on every layout pass, so overlays follow views that were added or moved.
            showTrackViewsAsync(this, trackPvOfPage);
        } else {
            // With the flag off, existing overlays are removed from the whole subtree.
            applyForegroundTree(this);
        }
    }

    public void setTrackPvOfPageOnTime(HotChartManager.HotChartData hotChart) {
        this.trackPvOfPage = hotChart;
    }

    public static void showTrackViewsAsync(View view, final HotChartManager.HotChartData hotChart) {

        // The io task holds the root weakly; if it has been collected the walk sees null, yields
        // an empty list, and nothing is painted.
        WeakReference<View> viewWeakReference = new WeakReference<>(view);

        Observable.<List<ViewTraceEntry>>create(e -> {
            ArrayList<ViewTraceEntry> traceEntries = new ArrayList<>();
            collectTrackViews(viewWeakReference.get(), traceEntries);
            e.onNext(traceEntries);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ForegroundListSubscriber(hotChart));
    }

    public static void applyTrackForegrounds(List<ViewTraceEntry> entries, HotChartManager.HotChartData hotChart) {

        if (entries.isEmpty()) return;

        for (ViewTraceEntry item : entries) {
            View view = item.view.get();
            // Views may have been garbage collected since the walk; they are skipped.
            if (null == view) continue;

            ViewUtils.ViewTraceData traceData = item.info;
            ConfigModel.TrackEvent configEvent = item.config;
            // Entries whose trace data or configured event could not be found get no overlay.
            if (traceData == null || configEvent == null) continue;

            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setSingleLine(false);
            }

            // All-selected mode colors by total page views against the page maximum; otherwise
            // unique visitors against the maximum unique visitors. Both look up counts by metaId
            // as a string, e.g. metaId 42 uses key "42", and views without a count are skipped.
            if (hotChart.isAllSelected()) {
                HotChartManager.TrackTotal trackTotal = hotChart.getTrackTotals().get(configEvent.metaId + "");
                if (null == trackTotal) continue;
                // With SettingFlags selected the count is also printed in the overlay, sized to
                // the view's current width and height.
                view.setForeground(
                        SettingFlags.isSelected() ? new TextOverlayDrawable(
                                HotChartManager.getHeatColor(traceData.viewId, trackTotal.pvTotal, hotChart.getMaxPv()),
                                view.getWidth(),
                                view.getHeight(),
                                trackTotal.pvTotal + "") :
                                new TextOverlayDrawable(
                                        HotChartManager.getHeatColor(traceData.viewId, trackTotal.pvTotal, hotChart.getMaxPv())
                                )
                );
                // Tags record the trace data and metaId on the view for later lookup.
                view.setTag(R.id.point_trace_record_view_id_back, traceData);
                view.setTag(R.id.point_trace_record_view_meta_id, configEvent.metaId);
            } else {
                TrackPvUv trackPvUv = hotChart.getTrackPvUvs().get(configEvent.metaId + "");
                if (null == trackPvUv) continue;
                view.setForeground(
                        SettingFlags.isSelected() ? new TextOverlayDrawable(
                                HotChartManager.getHeatColor(traceData.viewId, trackPvUv.uv, hotChart.getMaxUv()),
                                view.getWidth(),
                                view.getHeight(),
                                trackPvUv.uv + "") :
                                new TextOverlayDrawable(
                                        HotChartManager.getHeatColor(traceData.viewId, trackPvUv.uv, hotChart.getMaxUv())
                                )
                );
                view.setTag(R.id.point_trace_record_view_id_back, traceData);
                view.setTag(R.id.point_trace_record_view_meta_id, configEvent.metaId);
            }

        }
    }

    /**
     * Removes overlay foregrounds from every view in the subtree, groups and leaves alike.
     */
    public static void applyForegroundTree(View v) {
        if (v instanceof ViewGroup) {
            clearForegroundColor(v);
            ViewGroup parent = (ViewGroup) v;
            int cn = parent.getChildCount();
            if (cn == 0) return;
            for (int i = 0; i < cn; i++) {
                applyForegroundTree(parent.getChildAt(i));
            }
        } else {
            clearForegroundColor(v);
        }
    }

    /**
     * One collected view with its trace data and matched config event; the weak reference keeps
     * the list from holding views alive between threads.
     */
    static class ViewTraceEntry {
        WeakReference<View> view;
        ViewUtils.ViewTraceData info;
        ConfigModel.TrackEvent config;
    }

}

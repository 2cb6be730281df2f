/*
 * Runnable that walks the view tree under a weakly held root and builds trace data for each
 * visible trace item or container. With page tracking on, events come from PluginAgent.wrapEvents
 * and are merged so that views sharing a metaId yield one event carrying each view's properties.
 * These merged events are sent together after the walk. With tracking off, each view goes straight
 * to PluginAgent.wrapEvent. The walk runs between CPU-monitor beforeRun and afterRun calls.
 */
package com.ximalaya.ting.android.xmtrace;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.model.UbtLocalSourceModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.aspectj.lang.JoinPoint;

final class ViewTreeTraceTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final WeakReference rootRef;
    final SpecialProperty property;
    final String pageId;
    final String pageName;
    final String currentPage;

    static {
        initTracePoint();
    }

    ViewTreeTraceTask(WeakReference rootRef, SpecialProperty property, String pageId, String pageName, String currentPage) {
        this.rootRef = rootRef;
        this.property = property;
        this.pageId = pageId;
        this.pageName = pageName;
        this.currentPage = currentPage;
    }

    private static void initTracePoint()
    {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("ScrollViewTraceManager.java", ViewTreeTraceTask.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager$3", "", "", "", "void"), 570);
    }

    public void run()
    {
        org.aspectj.lang.JoinPoint joinpoint;
        joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
            // A cleared root ends the task before any view is visited.
            ViewGroup viewgroup = (ViewGroup)rootRef.get();
            if(viewgroup == null)
            {
                return;
            }
            Queue queue = new LinkedList();
            com.ximalaya.ting.android.xmtrace.util.ViewUtils.addChildren(queue, viewgroup);
            // Keyed by metaId. The first event stored for a metaId is the one sent, and later
            // views with that id only add their properties to it.
            Map eventMap = new HashMap(16);
            // Breadth-first walk over the view tree, collecting one event per metaId
            for(View v; (v = (View) queue.poll()) != null; ) {
                try {
                    if(com.ximalaya.ting.android.xmtrace.util.ViewUtils.isTraceItem(v) || com.ximalaya.ting.android.xmtrace.util.ViewUtils.isTraceContainer(v))
                    {
                        if(com.ximalaya.ting.android.xmtrace.util.RecyclerViewHelper.isVisibleOnScreen(v))
                        {
                            // This local, taken from copyNotEmptyValue on the field, shadows the
                            // field for the rest of this view's handling.
                            SpecialProperty property = this.property.copyNotEmptyValue();
                            com.ximalaya.ting.android.xmtrace.util.ViewUtils.ViewTraceData viewTraceData = com.ximalaya.ting.android.xmtrace.util.ViewUtils.buildTraceData(v, com.ximalaya.ting.android.xmtrace.util.ViewUtils.getItemData(v), property);
                            if(XMTraceApi.getInstance().isPageTrackEnabled())
                            {
                                Event ie = PluginAgent.wrapEvents(v, viewTraceData, property, 5, pageId, pageName);
                                if(ie == null)
                                {
                                    // children of this view are not queued either
                                    continue;
                                }
                                ie.setPageName(viewTraceData.pageName);
                                ie.setPageId(pageId);
                                ie.findAndParseScrollEvent();
                                // An event left without a trackEvent after parsing is dropped from
                                // the batch, but the view's children are still walked.
                                if(ie.trackEvent != null)
                                {
                                    UbtLocalSourceModel model = com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager.buildLocalSource(v, ie.metaId, viewTraceData.sourceInfo);
                                    Event event1 = (Event)eventMap.get(ie.metaId);
                                    Map properties = ie.getProperties();
                                    // currPage goes into the event's own property map before it is
                                    // stored or merged, and only when currentPage is non-empty and
                                    // the map exists.
                                    if(!TextUtils.isEmpty(currentPage) && properties != null)
                                    {
                                        properties.put("currPage", currentPage);
                                    }
                                    // Example: three visible cards, two with metaId A and one with
                                    // B, give two map entries. A's event holds both cards'
                                    // property sets, and two events are sent.
                                    if(event1 == null)
                                    {
                                        if(model != null)
                                        {
                                            // The previous trace id comes from the view's local
                                            // source model when there is one, else from
                                            // TraceSourceManager's last trace id. Recent sources
                                            // are attached only to this first event.
                                            ie.ubtPrevTraceId = model.ubtPrevTraceId;
                                        } else
                                        {
                                            ie.ubtPrevTraceId = com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager.getLastTraceId();
                                        }
                                        ie.addSources(com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager.getRecentSources());
                                        ie.addProperties(model == null ?null:model.ubtTraceId, properties);
                                        eventMap.put(ie.metaId, ie);
                                    } else
                                    {
                                        event1.addProperties(model == null ?null:model.ubtTraceId, properties);
                                    }

                                }
                            } else
                            {
                                // With page tracking off, nothing is aggregated; each view is
                                // handed to wrapEvent on its own.
                                PluginAgent.wrapEvent(v, viewTraceData, property, 2, pageId, pageName, false);
                            }
                        }
                    }
                } catch (Exception exception)
                {
                    // A failure on one view is logged and the walk goes on. That view's children
                    // are still queued below if it is visible.
                    com.ximalaya.ting.android.xmtrace.util.ViewUtils.logException(exception);
                }

                // Children of INVISIBLE or GONE views are never queued, so hidden subtrees are
                // skipped whatever their own visibility.
                if (v.getVisibility() == View.VISIBLE)
                    com.ximalaya.ting.android.xmtrace.util.ViewUtils.addChildren(queue, v);
            }
            if(eventMap.isEmpty())
            {
                return;
            } else
            {
                // HashMap order means events are sent in no set order, not in view-tree order.
                Iterator iterator = eventMap.values().iterator();
                while(iterator.hasNext())
                {
                    Event event = (Event)iterator.next();
                    if(event != null)
                    {
                        PluginAgent.sendEvent(event);
                    }
                }
            }
            return;
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
        }
    }

   }

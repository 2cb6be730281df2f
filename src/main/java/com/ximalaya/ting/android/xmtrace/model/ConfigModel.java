package com.ximalaya.ting.android.xmtrace.model;

import java.util.List;
import java.util.Map;

/**
 * One page of the trace config: the page, its exposure event, the view events traced on it and the
 * scroll exposures. Read from the config json with Gson.
 */
public class ConfigModel {
    public String pageName;
    public String pageId;
    public int isCommon;
    public ExposureEvent exposureEvent;
    public List<TrackEvent> trackEvens;
    public List<ExposureEvent> dialogExposures;
    public List<Scroll> scrolls;
    public ScrollDepths scrollDepths;
    public Map<String, String> logicPagesSet;

    /** A property read from the page or view data: the name it is uploaded under and its path in the data. */
    public static class Attr {
        public String name;
        public String value;
        /** The attribute's kind, as the debug kit's checks show it. */
        public String type;
    }

    /** A global resource attached to an uploaded event. */
    public static class GRes {
        public String name;
        public Map<String, String> props;
    }

    public static class TrackEvent {
        public String name;
        public String viewId;
        public int dataId;
        public int metaId;
        public List<Attr> attrs;
        /** What the event is, in words. */
        public String desc;
        /** Whether several events share the view id. */
        public boolean isMultiTrack;
    }

    public static class ExposureEvent {
        public String name;
        public String viewId;
        public int dataId;
        public int metaId;
        public int showPage;
        public int needWaiting;
        public List<Attr> attrs;

        public boolean isShowPage() {
            return showPage == 1;
        }

        public boolean isNeedWaiting() {
            return needWaiting == 1;
        }
    }

    /** A scroll container of the page whose items are exposed while it scrolls. */
    public static class Scroll {
        public String viewId;
        public int dataId;
        public int metaId;
        public List<Attr> attrs;
    }

    public static class ScrollDepths {
        public String name;
        public int dataId;
        public int metaId;
        public String desc;
        public List<Attr> attrs;
    }
}

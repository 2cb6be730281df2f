package com.ximalaya.ting.android.xmpointtrace.model;

import java.util.List;

/**
 * The heat chart's answer: its status (200 when it holds data) and the page views and visitors of
 * each traced event per day.
 */
public class HotViewData {
    public int status;
    public List<TrackPvUv> pvUvs;
}

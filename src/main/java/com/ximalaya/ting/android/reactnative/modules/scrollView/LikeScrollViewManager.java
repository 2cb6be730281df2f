/*
 * Exposes ScrollLinearLayout to React Native under the name ScrollLinearView. createViewInstance
 * builds a vertical, parent-filling layout, and addEventEmitters attaches one shared forwarder
 * that turns scroll callbacks into onLinearScroll events. The two ReactProp setters pass the
 * collapse height and the downward-expand flag into the view.
 */
package com.ximalaya.ting.android.reactnative.modules.scrollView;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class LikeScrollViewManager extends ViewGroupManager<ScrollLinearLayout> {

    private static final String PROP_HEIGHT = "scrollHeight";
    private static final String PROP_PARENT_SCROLL = "isParentScroll";

    /**
     * One stateless instance serves every view, because the forwarder takes the view, and through
     * it the context, from its callback arguments.
     */
    private static final ScrollLinearLayout.OnLinearScrollListener SCROLL_LISTENER = new LinearScrollForwarder();

    private static final String NAME = "ScrollLinearView";

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers onLinearScroll as a direct event whose JS handler prop has the same name,
        // matching LinearScrollEvent.getEventName.
        return MapBuilder.<String, Object>builder()
                .put(
                        LinearScrollEvent.EVENT_NAME,
                        MapBuilder.of("registrationName", LinearScrollEvent.EVENT_NAME)).build();
    }


    @ReactProp(name = PROP_PARENT_SCROLL)
    public void setParentScroll(ScrollLinearLayout v, boolean isParent) {
        v.setIsParentScroll(isParent);
    }
    @ReactProp(name = PROP_HEIGHT)
    public void setScrollHeight(ScrollLinearLayout v, int height) {
        // Converts dp to pixels rounding half up: 101 dp at density 2.75 gives 277.75 + 0.5 =
        // 278.25, stored as 278.
        v.setmTopViewHeight((int) (height * v.getContext().getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext,  ScrollLinearLayout linearLayout) {
        if(linearLayout!=null)
        linearLayout.setLinearScrollListener(SCROLL_LISTENER);
    }

    @Override
    protected ScrollLinearLayout createViewInstance( ThemedReactContext reactContext) {
        ScrollLinearLayout sl = new ScrollLinearLayout(reactContext);
        sl.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sl.setLayoutParams(params);
        return sl;
    }

    @Override
    public String getName() {
        return NAME;
    }
}

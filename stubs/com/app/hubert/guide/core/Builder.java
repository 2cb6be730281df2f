// Stand-in for NewbieGuide (com.app.hubert.guide, with the classes and members the app calls), not on Maven
// Central: pages laid over the activity, each dimming the screen around one highlighted view with a guide layout
// placed above or below it; a tap goes to the next page. A label is shown as many times as its show count allows
// (or always), counted in SharedPreferences.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private int showCounts = 1;
    private boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Lays the first page over the activity, unless the label has been shown its count of times. */
    public void show() {
        // In this stub show() returns nothing and never checks the label, unlike the library,
        // whose show() hands back a Controller for the guide and throws IllegalArgumentException
        // when no label was set.
        if (activity == null || activity.isFinishing() || pages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int shown = prefs.getInt(label, 0);
        if (!alwaysShow && shown >= showCounts) {
            return;
        }
        prefs.edit().putInt(label, shown + 1).apply();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        showPage(content, 0);
    }

    private void showPage(final ViewGroup content, final int index) {
        GuidePage page = pages.get(index);
        final GuideLayout layout = new GuideLayout(activity, page);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(layout);
                if (index + 1 < pages.size()) {
                    showPage(content, index + 1);
                }
            }
        });
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.enterAnimation != null) {
            layout.startAnimation(page.enterAnimation);
        }
    }

    /** One page: the dim layer with the highlights cut out, and each highlight's guide layout. */
    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint dimPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<RectF> holes = new ArrayList<>();

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dimPaint.setColor(0xB3000000);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (HighLight highLight : page.highLights) {
                if (highLight.relativeGuide != null) {
                    View guide = LayoutInflater.from(context).inflate(highLight.relativeGuide.layout, this, false);
                    addView(guide);
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            holes.clear();
            int[] own = new int[2];
            getLocationInWindow(own);
            int child = 0;
            for (HighLight highLight : page.highLights) {
                int[] loc = new int[2];
                highLight.view.getLocationInWindow(loc);
                RectF hole = new RectF(loc[0] - own[0] - highLight.padding, loc[1] - own[1] - highLight.padding,
                        loc[0] - own[0] + highLight.view.getWidth() + highLight.padding,
                        loc[1] - own[1] + highLight.view.getHeight() + highLight.padding);
                holes.add(hole);
                if (highLight.relativeGuide != null && child < getChildCount()) {
                    View guide = getChildAt(child++);
                    int guideTop = highLight.relativeGuide.gravity == Gravity.TOP
                            ? (int) hole.top - guide.getMeasuredHeight() : (int) hole.bottom;
                    int guideLeft = Math.max(0, Math.min((int) hole.centerX() - guide.getMeasuredWidth() / 2, getWidth() - guide.getMeasuredWidth()));
                    guide.layout(guideLeft, guideTop, guideLeft + guide.getMeasuredWidth(), guideTop + guide.getMeasuredHeight());
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            for (int i = 0; i < holes.size(); i++) {
                HighLight highLight = page.highLights.get(i);
                RectF hole = holes.get(i);
                switch (highLight.shape) {
                    case CIRCLE:
                        canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(hole, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(hole, highLight.round, highLight.round, clearPaint);
                        break;
                    default:
                        canvas.drawRect(hole, clearPaint);
                        break;
                }
            }
        }
    }
}

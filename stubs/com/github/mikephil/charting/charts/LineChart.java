// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not on Maven Central), with the classes and
// members the app calls: a line chart that draws its one data set as a line inside its axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each data set as a line between the axes' minimum and maximum (or the data's own range),
 * with the x axis labels its formatter gives and the left axis' ends.
 */
public class LineChart extends View {
    /**
     * Never drawn in this stub; the real chart draws its description text when the description is
     * enabled.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    /**
     * Never drawn here, while the real chart draws the right axis by default.
     */
    private final AxisBase axisRight = new AxisBase();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBorders;
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xFF3F51B5);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
        invalidate();
    }

    /**
     * Redraws at once here, unlike the real setData, after which the chart needs invalidate() to
     * refresh.
     */
    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = textPaint.getTextSize() * 2;
        float left = pad * 1.5f;
        float top = pad / 2;
        float right = getWidth() - pad / 2;
        float bottom = getHeight() - pad;
        if (drawBorders) {
            canvas.drawRect(left, top, right, bottom, borderPaint);
        }
        if (data == null || right <= left || bottom <= top) {
            return;
        }
        float minX = xAxis.getMinimum();
        float maxX = xAxis.getMaximum();
        float minY = axisLeft.getMinimum();
        float maxY = axisLeft.getMaximum();
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (Float.isNaN(xAxis.getMinimum())) minX = Float.isNaN(minX) ? e.getX() : Math.min(minX, e.getX());
                if (Float.isNaN(xAxis.getMaximum())) maxX = Float.isNaN(maxX) ? e.getX() : Math.max(maxX, e.getX());
                if (Float.isNaN(axisLeft.getMinimum())) minY = Float.isNaN(minY) ? e.getY() : Math.min(minY, e.getY());
                if (Float.isNaN(axisLeft.getMaximum())) maxY = Float.isNaN(maxY) ? e.getY() : Math.max(maxY, e.getY());
            }
        }
        if (Float.isNaN(minX) || maxX <= minX) maxX = minX + 1;
        if (Float.isNaN(minY) || maxY <= minY) maxY = minY + 1;
        float spanX = maxX - minX;
        float spanY = maxY - minY;
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = left + (e.getX() - minX) / spanX * (right - left);
                float y = bottom - (e.getY() - minY) / spanY * (bottom - top);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            // Only the line is drawn in this stub; the real chart also draws circles at entries,
            // grid lines and a legend by default.
            canvas.drawPath(path, linePaint);
        }
        if (xAxis.isEnabled()) {
            int count = Math.max(2, xAxis.getLabelCount());
            for (int i = 0; i < count; i++) {
                float value = minX + spanX * i / (count - 1);
                float x = left + (right - left) * i / (count - 1);
                String label = xAxis.label(value);
                // Labels always go below the plot here, whatever the axis position; the real chart
                // honours the position, with TOP as its default.
                canvas.drawText(label, x - textPaint.measureText(label) / 2, bottom + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            canvas.drawText(axisLeft.label(maxY), 0, top + textPaint.getTextSize(), textPaint);
            canvas.drawText(axisLeft.label(minY), 0, bottom, textPaint);
        }
    }
}

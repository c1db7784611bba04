// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A chart with x and y axes. The x range is the data's (bars widened by half a bar), unless the
 * x axis sets its own; zoom and moveViewToX pick the visible part of it. Y is not zoomed.
 */
public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float scaleX = 1f;
    private float visibleLow = -Float.MAX_VALUE;
    // The mapping of the current draw.
    private float low;
    private float high;

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // Touch switches: this stand-in handles no touch.
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public float getLowestVisibleX() {
        calcRange();
        return Math.max(xMin, Math.min(visibleLow, xMax - (xMax - xMin) / scaleX));
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + (xMax - xMin) / scaleX;
    }

    public void fitScreen() {
        scaleX = 1f;
        visibleLow = -Float.MAX_VALUE;
        invalidate();
    }

    public void moveViewToX(float xValue) {
        visibleLow = xValue;
        invalidate();
    }

    /** Zooms x by scaleX, keeping the x value at pixel x in place. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float lowest = getLowestVisibleX();
        float span = (xMax - xMin) / this.scaleX;
        float at = content.width() > 0f
                ? (x / getResources().getDisplayMetrics().density - content.left) / content.width()
                : 0f;
        at = Math.max(0f, Math.min(1f, at));
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        visibleLow = lowest + at * (span - (xMax - xMin) / this.scaleX);
        invalidate();
    }

    private BarData barData() {
        ChartData data = getData();
        return data instanceof CombinedData ? ((CombinedData) data).getBarData()
                : data instanceof BarData ? (BarData) data : null;
    }

    private LineData lineData() {
        ChartData data = getData();
        return data instanceof CombinedData ? ((CombinedData) data).getLineData()
                : data instanceof LineData ? (LineData) data : null;
    }

    private void calcRange() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        BarData bars = barData();
        if (bars != null) {
            float half = bars.getBarWidth() / 2f;
            for (BarDataSet set : bars.getDataSets()) {
                for (BarEntry e : set.getEntries()) {
                    include(e.getX() - half, Math.min(0f, e.getY()));
                    include(e.getX() + half, Math.max(0f, e.getY()));
                }
            }
        }
        LineData lines = lineData();
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    include(e.getX(), e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        xMin = orDefault(xAxis.getAxisMinimum(), xMin);
        xMax = orDefault(xAxis.getAxisMaximum(), xMax);
        yMin = orDefault(axisLeft.getAxisMinimum(), yMin);
        yMax = orDefault(axisLeft.getAxisMaximum(), yMax);
    }

    private void include(float x, float y) {
        xMin = Math.min(xMin, x);
        xMax = Math.max(xMax, x);
        yMin = Math.min(yMin, y);
        yMax = Math.max(yMax, y);
    }

    private static float orDefault(float value, float fallback) {
        return Float.isNaN(value) ? fallback : value;
    }

    private float px(float x) {
        return content.left + (x - low) / (high - low) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        low = getLowestVisibleX();
        high = getHighestVisibleX();
        if (high - low < 1e-6f) {
            low -= 0.5f;
            high += 0.5f;
        }
        if (yMax - yMin < 1e-6f) {
            yMax = yMin + 1f;
        }
        content.set(area.left + 4f + axisLeft.getSpace(paint, yMin, yMax, true), area.top + 8f,
                area.right - 8f - axisRight.getSpace(paint, yMin, yMax, true),
                area.bottom - 4f - xAxis.getSpace(paint, low, high, false));
        axisLeft.draw(canvas, paint, content, yMin, yMax, true, false);
        axisRight.draw(canvas, paint, content, yMin, yMax, true, true);
        xAxis.draw(canvas, paint, content, low, high, false, false);
        canvas.save();
        canvas.clipRect(content);
        drawSeries(canvas);
        canvas.restore();
    }

    /** Bars first, lines over them. */
    protected void drawSeries(Canvas canvas) {
        drawBars(canvas);
        drawLines(canvas);
    }

    /** Plain bars from zero; a stacked bar gets one part per stack value in the set's colours. */
    protected void drawBars(Canvas canvas) {
        BarData bars = barData();
        if (bars == null) {
            return;
        }
        float half = bars.getBarWidth() / 2f;
        for (BarDataSet set : bars.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float[] parts = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float base = 0f;
                for (int i = 0; i < parts.length; i++) {
                    float a = py(base);
                    float b = py(base + parts[i]);
                    paint.setColor(set.getColor(i));
                    canvas.drawRect(px(e.getX() - half), Math.min(a, b), px(e.getX() + half),
                            Math.max(a, b), paint);
                    base += parts[i];
                }
                if (set.isDrawValues()) {
                    drawValue(canvas, set, set.getValueFormatter().getBarLabel(e), px(e.getX()),
                            py(e.getY()) - 3f);
                }
            }
        }
    }

    /** Straight or smoothed lines through the entries, with optional fill, circles and values. */
    protected void drawLines(Canvas canvas) {
        LineData lines = lineData();
        if (lines == null) {
            return;
        }
        for (LineDataSet set : lines.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path path = new Path();
            float lastX = 0f;
            float lastY = 0f;
            for (int i = 0; i < entries.size(); i++) {
                float x = px(entries.get(i).getX());
                float y = py(entries.get(i).getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float d = (x - lastX) * set.getCubicIntensity();
                    path.cubicTo(lastX + d, lastY, x - d, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            if (set.isDrawFilled()) {
                Path fill = new Path(path);
                fill.lineTo(lastX, content.bottom);
                fill.lineTo(px(entries.get(0).getX()), content.bottom);
                fill.close();
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float x = px(e.getX());
                float y = py(e.getY());
                if (set.isDrawCircles()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                    if (set.isDrawCircleHole()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, set.getCircleRadius() / 2f, paint);
                    }
                }
                if (set.isDrawValues()) {
                    drawValue(canvas, set, set.getValueFormatter().getPointLabel(e), x, y - 5f);
                }
            }
        }
    }
}

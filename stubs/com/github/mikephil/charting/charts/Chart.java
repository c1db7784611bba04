// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view: keeps its data and draws it plainly, or the no-data text when it has none. It
 * handles no touch, so listeners and the marker are ignored. Drawing works in dp units.
 */
public abstract class Chart<T extends ChartData> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private T data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.GRAY;

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** Ranges are worked out on every draw, so a redraw is all a data change needs. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    /** Nothing is ever highlighted here, so there is nothing to set or clear. */
    public void highlightValues(Highlight[] highs) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth() / density;
        float height = getHeight() / density;
        canvas.save();
        canvas.scale(density, density);
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, width / 2f, height / 2f, paint);
        } else {
            float legendHeight = legend.draw(canvas, paint, data.getDataSets(), width, height);
            drawData(canvas, new RectF(0f, 0f, width, height - legendHeight));
            description.draw(canvas, paint, width);
        }
        canvas.restore();
    }

    /** Draws the data inside area; leaves the paint filling. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** Draws a value label centred at x with its baseline at y. */
    protected void drawValue(Canvas canvas, DataSet<?> set, String text, float x, float y) {
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        if (set.getValueTextSize() > 0f) {
            canvas.drawText(text, x, y, paint);
        }
    }
}

// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder { BAR, LINE }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Only the listed parts are drawn, in this order. */
    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (DrawOrder part : drawOrder) {
            if (part == DrawOrder.BAR) {
                drawBars(canvas);
            } else {
                drawLines(canvas);
            }
        }
    }
}

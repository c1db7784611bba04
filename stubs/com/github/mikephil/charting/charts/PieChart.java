// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/** Slices clockwise from the top, as a ring when the hole is on. Radii are percent of the pie. */
public class PieChart extends Chart<PieData> {
    private int entryLabelColor = Color.WHITE;
    private int centerTextColor = Color.BLACK;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = getData().getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) {
            total += e.getY();
        }
        float radius = Math.max(1f, Math.min(area.width(), area.height()) / 2f - 4f);
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float mid = (radius + inner) / 2f;
        float cx = area.centerX();
        float cy = area.centerY();
        float gap = (float) Math.toDegrees(set.getSliceSpace() / radius);
        // Each slice is a stroked arc as wide as the ring, so the hole stays empty.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius - inner);
        RectF ring = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0f ? entries.get(i).getY() / total * 360f : 0f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(ring, angle, Math.max(0f, sweep - gap), false, paint);
            angle += sweep;
        }
        if (drawHole && transparentCircleRadius > holeRadius) {
            paint.setColor(0x64FFFFFF);
            paint.setStrokeWidth(radius * (transparentCircleRadius - holeRadius) / 100f);
            float ringRadius = radius * (transparentCircleRadius + holeRadius) / 200f;
            canvas.drawCircle(cx, cy, ringRadius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (inner > 0f) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = total > 0f ? e.getY() / total * 360f : 0f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * mid;
            float y = cy + (float) Math.sin(middle) * mid;
            if (set.isDrawValues()) {
                drawValue(canvas, set, set.getValueFormatter().getPieLabel(e.getY(), e), x, y);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(10f);
                canvas.drawText(e.getLabel(), x, y + 12f, paint);
            }
            angle += sweep;
        }
        if (drawHole && centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize);
            canvas.drawText(centerText.toString(), cx, cy + centerTextSize / 3f, paint);
        }
    }
}

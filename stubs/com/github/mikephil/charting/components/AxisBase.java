// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range overrides, grid, line and labels, which it draws beside a data area. */
public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private float granularity;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabelCount;
    private ValueFormatter valueFormatter = new ValueFormatter() { };
    // Set through XAxis.
    protected float labelRotationAngle;
    protected boolean avoidFirstLastClipping;

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, or NaN when the data decides. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabelCount = force;
    }

    /** Label values in min..max: labelCount evenly when forced, else on a round step. */
    private float[] labelValues(float min, float max) {
        float step = (max - min) / (Math.max(2, labelCount) - 1);
        float first = min;
        if (!forceLabelCount) {
            float magnitude = (float) Math.pow(10, Math.floor(Math.log10(step)));
            float f = step / magnitude;
            float nice = f > 5f ? 10f : f > 2f ? 5f : f > 1f ? 2f : 1f;
            step = Math.max(granularity, nice * magnitude);
            first = (float) Math.ceil(min / step) * step;
        }
        float[] values = new float[Math.max(0, (int) Math.floor((max - first) / step + 1e-3f) + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + i * step;
        }
        return values;
    }

    /** Room the labels need beside the data area: width for a y axis, height for an x axis. */
    public float getSpace(Paint paint, float min, float max, boolean vertical) {
        if (!enabled || !drawLabels) {
            return 0f;
        }
        paint.setTextSize(textSize);
        float widest = 0f;
        for (float v : labelValues(min, max)) {
            widest = Math.max(widest, paint.measureText(valueFormatter.getAxisLabel(v, this)));
        }
        float sin = Math.abs((float) Math.sin(Math.toRadians(labelRotationAngle)));
        return vertical ? widest + 6f : textSize + 6f + widest * sin;
    }

    /** Draws along the bottom of r, or its left or right side when vertical. */
    public void draw(Canvas canvas, Paint paint, RectF r, float min, float max, boolean vertical,
                     boolean right) {
        if (!enabled) {
            return;
        }
        paint.setStrokeWidth(1f);
        paint.setTextSize(textSize);
        paint.setTextAlign(!vertical ? Paint.Align.CENTER
                : right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        for (float v : labelValues(min, max)) {
            float pos = vertical ? r.bottom - (v - min) / (max - min) * r.height()
                    : r.left + (v - min) / (max - min) * r.width();
            if (drawGridLines) {
                paint.setColor(gridColor);
                if (vertical) {
                    canvas.drawLine(r.left, pos, r.right, pos, paint);
                } else {
                    canvas.drawLine(pos, r.top, pos, r.bottom, paint);
                }
            }
            if (!drawLabels) {
                continue;
            }
            String label = valueFormatter.getAxisLabel(v, this);
            paint.setColor(textColor);
            if (vertical) {
                float x = right ? r.right + 3f : r.left - 3f;
                canvas.drawText(label, x, pos + textSize / 3f, paint);
                continue;
            }
            if (avoidFirstLastClipping) {
                float half = paint.measureText(label) / 2f;
                pos = Math.max(r.left + half, Math.min(r.right - half, pos));
            }
            canvas.save();
            canvas.rotate(labelRotationAngle, pos, r.bottom + 3f + textSize / 2f);
            canvas.drawText(label, pos, r.bottom + 3f + textSize, paint);
            canvas.restore();
        }
        if (drawAxisLine) {
            paint.setColor(axisLineColor);
            paint.setStrokeWidth(axisLineWidth);
            float at = !vertical ? r.bottom : right ? r.right : r.left;
            if (vertical) {
                canvas.drawLine(at, r.top, at, r.bottom, paint);
            } else {
                canvas.drawLine(r.left, at, r.right, at, paint);
            }
        }
    }
}

/*
 * Chart marker that shows a highlighted point's value, prefixed by a label for its x index, and
 * draws itself centered just above the point. The label comes from the formatter when one is set,
 * otherwise from the xLabels array, otherwise there is no label.
 */
package com.example.myapplication.ui.passive;

import android.content.Context;
import android.widget.TextView;

import com.example.myapplication.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class PassiveMarkerView extends MarkerView {
    public interface LabelFormatter {
        String formatLabel(int index);
    }

    private final TextView tvContent;
    private String[] xLabels;
    private LabelFormatter labelFormatter;

    public PassiveMarkerView(Context context) {
        super(context, R.layout.marker_view_passive);
        tvContent = findViewById(R.id.tv_marker_content);
    }

    public void setXLabels(String[] labels) {
        this.xLabels = labels;
    }

    public void setLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String label = "";
        // The x value is truncated to an index, so an x of 2.7 looks up label 2.
        int index = (int) e.getX();
        // A set formatter takes precedence over xLabels, and a null or empty result from it means
        // no label and no ": " separator.
        if (labelFormatter != null) {
            label = labelFormatter.formatLabel(index);
            if (label == null) {
                label = "";
            } else if (!label.isEmpty()) {
                label = label + ": ";
            }
        } else if (xLabels != null && index >= 0 && index < xLabels.length) {
            label = xLabels[index] + ": ";
        }
        // Whole values print without decimals (12.0 as "12") and others with one decimal (12.34 as
        // "12.3"), formatted in the default locale.
        String valStr = (e.getY() == (int) e.getY())
                ? String.valueOf((int) e.getY())
                : String.format("%.1f", e.getY());
        tvContent.setText(label + valStr);
        // The base call re-measures the view, so it must follow setText for getOffset to see the
        // new size.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally on the point and puts its bottom 10 pixels above it.
        return new MPPointF(-(getWidth() / 2f), -getHeight() - 10f);
    }
}

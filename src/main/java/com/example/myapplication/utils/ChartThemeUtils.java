/*
 * Resolves the secondary-text and divider colors once in applyBase and passes them to the per-axis
 * helpers. The helpers are public, so a caller can restyle a single axis with its own colors.
 */
package com.example.myapplication.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Applies the theme's text and grid colors to charts.
 */
public final class ChartThemeUtils {
    private ChartThemeUtils() {
    }

    public static void applyBase(Context context, Chart<?> chart) {
        int textColor = ContextCompat.getColor(context, R.color.colorTextSecondary);
        int gridColor = ContextCompat.getColor(context, R.color.colorDivider);
        chart.setNoDataTextColor(textColor);

        Legend legend = chart.getLegend();
        if (legend != null) {
            legend.setTextColor(textColor);
        }

        // Bar and line charts get the X axis and both Y axes styled, and pie charts get their
        // entry and center labels colored. Any other chart type keeps only the no-data text and
        // legend colors.
        if (chart instanceof BarLineChartBase) {
            BarLineChartBase<?> barLineChart = (BarLineChartBase<?>) chart;
            styleXAxis(barLineChart.getXAxis(), textColor, gridColor);
            styleYAxis(barLineChart.getAxisLeft(), textColor, gridColor);
            styleYAxis(barLineChart.getAxisRight(), textColor, gridColor);
        } else if (chart instanceof PieChart) {
            PieChart pieChart = (PieChart) chart;
            pieChart.setEntryLabelColor(textColor);
            pieChart.setCenterTextColor(textColor);
        }
    }

    /**
     * Labels take the text color, while grid lines and the axis line share the grid color.
     * styleYAxis applies the same three settings.
     */
    public static void styleXAxis(XAxis axis, int textColor, int gridColor) {
        axis.setTextColor(textColor);
        axis.setGridColor(gridColor);
        axis.setAxisLineColor(gridColor);
    }

    public static void styleYAxis(YAxis axis, int textColor, int gridColor) {
        axis.setTextColor(textColor);
        axis.setGridColor(gridColor);
        axis.setAxisLineColor(gridColor);
    }
}

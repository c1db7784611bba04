// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Bar and line parts drawn on one chart. */
public class CombinedData extends ChartData {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    @Override
    public List<DataSet<?>> getDataSets() {
        List<DataSet<?>> sets = new ArrayList<>();
        if (barData != null) {
            sets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            sets.addAll(lineData.getDataSets());
        }
        return sets;
    }
}

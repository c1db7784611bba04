// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private String[] stackLabels;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    @Override
    public String[] getLegendLabels() {
        return stackLabels != null ? stackLabels : super.getLegendLabels();
    }
}

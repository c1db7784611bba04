// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** One legend text per slice. */
    @Override
    public String[] getLegendLabels() {
        String[] labels = new String[getEntries().size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getEntries().get(i).getLabel();
        }
        return labels;
    }
}

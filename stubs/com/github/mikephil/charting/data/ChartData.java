// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.data;

import java.util.List;

/** What a chart holds: one or more data sets. */
public abstract class ChartData {
    public abstract List<? extends DataSet<?>> getDataSets();

    public int getEntryCount() {
        int count = 0;
        for (DataSet<?> set : getDataSets()) {
            count += set.getEntries().size();
        }
        return count;
    }
}

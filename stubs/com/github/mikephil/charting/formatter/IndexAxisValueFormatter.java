// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Labels x = i with the i-th string; other values get an empty label. */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values;
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        this(values.toArray(new String[0]));
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}

// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

/** One centred row of colour boxes and labels under the chart, the only layout callers use. */
public class Legend extends ComponentBase {
    public enum LegendOrientation { HORIZONTAL }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendVerticalAlignment { BOTTOM }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    /** Draws the row above the given bottom and returns the height it took. */
    public float draw(Canvas canvas, Paint paint, List<? extends DataSet<?>> sets, float width,
                      float bottom) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (DataSet<?> set : sets) {
            String[] setLabels = set.getLegendLabels();
            for (int i = 0; i < setLabels.length; i++) {
                if (setLabels[i] != null && !setLabels[i].isEmpty()) {
                    labels.add(setLabels[i]);
                    colors.add(set.getColor(i));
                }
            }
        }
        if (!enabled || labels.isEmpty()) {
            return 0f;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float rowWidth = 0f;
        for (String label : labels) {
            rowWidth += textSize + paint.measureText(label) + 12f;
        }
        float x = Math.max(0f, (width - rowWidth) / 2f);
        float y = bottom - 4f;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y - textSize, x + textSize, y, paint);
            x += textSize + 4f;
            paint.setColor(textColor);
            canvas.drawText(labels.get(i), x, y - 1f, paint);
            x += paint.measureText(labels.get(i)) + 8f;
        }
        return textSize + 8f;
    }
}

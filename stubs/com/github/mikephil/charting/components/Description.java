// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    /** Draws the text in the top right corner of a chart the given width. */
    public void draw(Canvas canvas, Paint paint, float width) {
        if (!enabled || text == null || text.isEmpty()) {
            return;
        }
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, width - 4f, textSize + 2f, paint);
    }
}

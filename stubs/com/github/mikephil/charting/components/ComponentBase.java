// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Settings shared by axes, legend and description. Sizes are in dp. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}

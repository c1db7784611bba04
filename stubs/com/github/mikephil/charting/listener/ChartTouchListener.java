// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE }
}

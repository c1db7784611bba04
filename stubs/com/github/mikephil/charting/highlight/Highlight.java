// Stand-in for the MPAndroidChart library, written for this build (not the library's code).
package com.github.mikephil.charting.highlight;

/** A selected value. The stand-in has no touch handling, so none is ever made. */
public class Highlight {
}

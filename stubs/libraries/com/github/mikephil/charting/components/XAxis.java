// Stand-in for MPAndroidChart's x axis (com.github.mikephil.charting.components, 3.0.x API): holds
// the settings the app gives it; the chart labels its points with the value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends ComponentBase {

    public enum XAxisPosition { BOTTOM }

    private IndexAxisValueFormatter valueFormatter;
    private float granularity = 1f, axisMaximum = Float.NaN, labelRotationAngle;
    private boolean granularityEnabled, centerAxisLabels, drawGridLines = true;
    private XAxisPosition position;

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setCenterAxisLabels(boolean center) {
        centerAxisLabels = center;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The maximum set, or NaN when the data decides it. */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}

// Stand-in for MPAndroidChart's y axis (com.github.mikephil.charting.components, 3.0.x API): holds
// the settings the app gives it.
package com.github.mikephil.charting.components;

/**
 * Only startAtZero reaches the stub chart; grid, zero and limit lines are never drawn.
 */
public class YAxis extends ComponentBase {

    private float[] gridDash;
    private boolean drawZeroLine, drawLimitLinesBehindData, startAtZero = true;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }
}

// Stand-in for MPAndroidChart's x axis renderer (com.github.mikephil.charting.renderer, 3.0.x API):
// holds the paint the axis labels are drawn with.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class XAxisRenderer {

    private final Paint paintAxisLabels = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(float textSizePx) {
        paintAxisLabels.setColor(Color.DKGRAY);
        paintAxisLabels.setTextSize(textSizePx);
    }

    public Paint getPaintAxisLabels() {
        return paintAxisLabels;
    }
}

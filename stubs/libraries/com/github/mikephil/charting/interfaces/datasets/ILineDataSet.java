// Stand-in for MPAndroidChart's line data set interface
// (com.github.mikephil.charting.interfaces.datasets, 3.0.x API): what the chart reads to draw.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();
}

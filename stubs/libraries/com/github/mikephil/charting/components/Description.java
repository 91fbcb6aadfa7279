// Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components, 3.0.x
// API): only whether it is shown.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

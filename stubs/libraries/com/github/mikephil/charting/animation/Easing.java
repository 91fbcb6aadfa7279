// Stand-in for MPAndroidChart's easing (com.github.mikephil.charting.animation, 3.0.x API): the
// ease-in-out curves the charts are animated with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** Ease-in-out of power 2 (quad) or 4 (quart): slow start, fast middle, slow end. */
    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad(2), EaseInOutQuart(4);

        private final int power;

        EasingOption(int power) {
            this.power = power;
        }

        @Override
        public float getInterpolation(float t) {
            if (t < 0.5f) {
                return (float) (Math.pow(2, power - 1) * Math.pow(t, power));
            }
            return (float) (1 - Math.pow(2 - 2 * t, power) / 2);
        }
    }
}

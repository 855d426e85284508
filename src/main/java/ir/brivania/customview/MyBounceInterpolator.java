/*
 * Maps animation progress t to 1 − e^(−t/amplitude)·cos(frequency·t), a decaying oscillation
 * starting at 0; with amplitude 1 and frequency 10, t=1 gives about 1.31.
 */
package ir.brivania.customview;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) *
                Math.cos(mFrequency * input) + 1);
    }
}

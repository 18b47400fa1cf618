/*
 * Transfer curve that clamps negative inputs to 0 and takes the exponent-th root, so with exponent
 * 2, 0.25 maps to 0.5.
 */
package app.color;

public final class RootCurve implements app.color.Curve {
    public final double exponent;

    public RootCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public double transfer(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, 1.0 / this.exponent);
    }
}

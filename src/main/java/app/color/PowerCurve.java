/*
 * Transfer curve that clamps negative inputs to 0 and then raises the input to the fixed exponent.
 */
package app.color;

public final class PowerCurve implements app.color.Curve {
    public final double exponent;

    public PowerCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public double transfer(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}

/*
 * Plain cloneable holder of four float corner values, all starting at zero.
 */
package bottombar;

public final class CornerRadii extends gb.e_2 implements Cloneable {
    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;
}

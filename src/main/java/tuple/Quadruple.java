/*
 * Four final fields, each of its own type, set once by the constructor; toString joins them in
 * order, so Quadruple(1, "a", true, null) prints (1, a, true, null).
 */
package tuple;

/** Four values travelling together (the results of a four-way zip). */
public final class Quadruple<A, B, C, D> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;

    public Quadruple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ')';
    }
}

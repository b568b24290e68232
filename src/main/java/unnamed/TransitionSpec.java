/*
 * Pairs the enter and exit Shape values of a transition.
 */
package unnamed;

public final class TransitionSpec {
    public final Shape enter;
    public final Shape exit;

    public TransitionSpec(Shape enter, Shape exit) {
        this.enter = enter;
        this.exit = exit;
    }
}

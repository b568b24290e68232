/*
 * Holds a finished flag, which calling finish() sets to true.
 */
package unnamed;

public final class Message {
    public boolean finished;

    public final void finish() {
        finished = true;
    }
}

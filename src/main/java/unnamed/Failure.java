/*
 * Wraps the Throwable of a failed result; toString prints it as Failure(exception).
 */
package unnamed;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}

/*
 * Runtime exception whose message is the context's text form, or "null".
 */
package unnamed;

public final class DiagnosticCoroutine extends RuntimeException {
    public DiagnosticCoroutine(CoroutineContext context) {
        super(String.valueOf(context));
    }
}

/*
 * Pairs an error code, such as "invalid_request" from CommandArgs.firstError, with its message.
 */
package unnamed;

public final class CommandError {
    public final String code;
    public final String message;

    public CommandError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}

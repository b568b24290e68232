package unnamed;

/**
 * A session that has seen no sequence yet.
 */
public final class SessionStateEmpty implements SessionPayload {
    public static final SessionStateEmpty INSTANCE = new SessionStateEmpty();

    private SessionStateEmpty() {
    }
}

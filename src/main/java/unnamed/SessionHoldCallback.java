package unnamed;

import java.util.List;

/**
 * Maps the offsets the host accepts from request before they settle: they go through the
 * session's tracker, which carries moving containers forward to now.
 */
public final class SessionHoldCallback implements ListFunction {
    public final SessionState session;
    public final DragInput request;

    public SessionHoldCallback(SessionState session, DragInput request) {
        this.session = session;
        this.request = request;
    }

    @Override
    public final Object invoke(Object offsets) {
        return session.scrollCallback.invoke(request, (List) offsets);
    }
}

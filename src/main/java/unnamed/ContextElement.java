package unnamed;

import java.util.concurrent.Executor;

// A coroutine context element that dispatches work.
public interface ContextElement extends Executor {
}

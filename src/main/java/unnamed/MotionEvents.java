package unnamed;

import android.os.Build;
import android.view.MotionEvent;

public abstract class MotionEvents {
    // Nanosecond event times exist from API 34; before that the millisecond time is scaled.
    public static long eventTimeNanos(MotionEvent event) {
        return Build.VERSION.SDK_INT >= 34 ? event.getEventTimeNanos() : event.getEventTime() * 1000000L;
    }
}

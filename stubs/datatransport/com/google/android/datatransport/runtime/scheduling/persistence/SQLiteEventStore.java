package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Google DataTransport's event store (the library is not in the build): only what the
 * app's code calls. A dropped log event is counted by its source and reason.
 */
public class SQLiteEventStore {
    /** A step over a cursor or a database, as the store runs them. */
    public interface Function<T, U> {
        U apply(T input);
    }

    /** One count of dropped events: how many, why, from which log source. */
    public static final class DroppedCount {
        public final long count;
        public final LogEventDropped.Reason reason;
        public final String logSource;

        DroppedCount(long count, LogEventDropped.Reason reason, String logSource) {
            this.count = count;
            this.reason = reason;
            this.logSource = logSource;
        }
    }

    public final List<DroppedCount> dropped = new ArrayList<>();

    public void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource) {
        dropped.add(new DroppedCount(eventsDroppedCount, reason, logSource));
    }
}

package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The background schedulers that network and storage work subscribes on (all the IO pool), and the
 * pass-through mapper that the featured-content request applies to its JSON answer.
 */
public final class FeaturedContentRequest {
    public static final Scheduler io = Schedulers.io();
    public static final Scheduler IO_SCHEDULER = io;
    public static final Scheduler SCHEDULER = io;
    public static final Scheduler BACKGROUND = io;
    public static final Scheduler background = io;
    public static final Scheduler backgroundScheduler = io;
    public static final Scheduler callbackScheduler = io;

    public static final Function<Object, Object> MAPPER = value -> value;

    private FeaturedContentRequest() {
    }
}

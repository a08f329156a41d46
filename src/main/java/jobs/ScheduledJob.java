package jobs;

import io.reactivex.disposables.Disposable;

/** A job of the app's job scheduler: its key, its parameters and the registration of its run. */
public final class ScheduledJob {
    public final String key;
    public final JobScheduler.Params params;
    public Disposable registration;

    public ScheduledJob(String key, JobScheduler.Params params) {
        this.key = key;
        this.params = params;
    }
}

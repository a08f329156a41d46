package app.reader;

import java.util.List;

import app.analytics.ActionTask;
import app.download.Issue;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Groups an issue's pages into its sections (app.issue.Section: page ranges by section name, the
 * one holding the issue's current page selected) off the main thread (ActionTask's default kind).
 */
public final class SectionsLoader {
    public final Issue issue;

    public SectionsLoader(Issue issue) {
        this.issue = issue;
    }

    @SuppressWarnings("unchecked")
    public Single<List<app.issue.Section>> load() {
        return Single.fromCallable(new ActionTask(this, 2)).subscribeOn(Schedulers.io()).map(sections -> (List<app.issue.Section>) sections);
    }
}

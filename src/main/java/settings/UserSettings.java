package settings;

import app.catalog.CompositeHandler;
import app.content.ContentUrls;
import app.issue.IssueConsumer;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import javax.inject.Provider;
import services.ServiceLocator;

/**
 * The current service's client settings (v1/clientconfig: image server, radio, analytics), shared
 * through one subject. CompositeHandler kind 1 builds them from the JSON; IssueConsumer's
 * SUCCESS_HANDLER clears {@link #loading} and publishes them through {@link #updates}.
 */
public class UserSettings {
    private static final BehaviorSubject<UserSettings> SUBJECT = BehaviorSubject.create();
    /** The holder: getInstance() and updates are this object. */
    public static final UserSettings updates = new UserSettings();
    public static boolean loading;

    public int pageViewDebounceTimeout;
    public String imageServerUrl = "";
    public String radioUrl = "";
    public String serviceName;
    public String language;
    public String accountId;

    /** The app's settings file (the order screen keeps the preferred service of each title there). */
    public android.content.SharedPreferences getPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(app.di2.AppContainer.getInstance().appContext);
    }

    public static UserSettings getInstance() {
        return updates;
    }

    public static BehaviorSubject<UserSettings> current() {
        return SUBJECT;
    }

    public static BehaviorSubject<UserSettings> getCurrent() {
        return SUBJECT;
    }

    public static BehaviorSubject<UserSettings> changes() {
        return SUBJECT;
    }

    public static BehaviorSubject<UserSettings> subject() {
        return SUBJECT;
    }

    public static BehaviorSubject<UserSettings> observe() {
        return SUBJECT;
    }

    public static BehaviorSubject<UserSettings> getHolder() {
        return SUBJECT;
    }

    public static BehaviorSubject<UserSettings> getRelay() {
        return SUBJECT;
    }

    public static Observable<UserSettings> get() {
        return SUBJECT;
    }

    public static Provider<UserSettings> provider() {
        return SUBJECT::getValue;
    }

    /** The settings loaded last, or null before the first load. */
    public UserSettings getValue() {
        return SUBJECT.getValue();
    }

    public void publish(UserSettings settings) {
        SUBJECT.onNext(settings);
    }

    /** Runs the consumer with the settings once they are there, loading them if nobody has. */
    public void whenReady(Consumer<UserSettings> consumer) {
        SUBJECT.take(1).subscribe(consumer, IssueConsumer.ERROR_LOGGER);
        if (SUBJECT.getValue() == null && !loading) {
            loading = true;
            ContentUrls.getClientConfig().map(new CompositeHandler(ServiceLocator.getCurrentService(), 1))
                .doOnError(e -> loading = false)
                .subscribe(IssueConsumer.SUCCESS_HANDLER, IssueConsumer.ERROR_LOGGER);
        }
    }
}

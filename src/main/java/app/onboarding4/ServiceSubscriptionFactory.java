/*
 * A PublicationLoader that requests two onboarding statuses at once, one by the string argument
 * and one by the service. It combines them through a SubscriptionStatusHandler, then finishes with
 * a TaskCallbackHandler for the service.
 */
package app.onboarding4;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;

import app.main.observers.SubscriptionStatusHandler;
import app.publications.migration.MergeStrategy;
import app.publications.migration.PublicationLoader;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

public final class ServiceSubscriptionFactory implements PublicationLoader {
    public final MergeStrategy strategy;

    public ServiceSubscriptionFactory(MergeStrategy strategy) {
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.strategy = strategy;
    }

    @Override
    public final io.reactivex.Completable loadPublications(String str, Service service) {
        // zip waits for both requests. If either fails, the zipped Single fails and the returned
        // Completable errors. Nothing is requested until that Completable is subscribed.
        Single zipped = Single.zip(new OnboardingStatusApi().getStatus(null, str), new OnboardingStatusApi().getStatus(service, null), new SubscriptionStatusHandler(this));
        return zipped.flatMapCompletable(new TaskCallbackHandler(service, 2));
    }
}

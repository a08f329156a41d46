package app.onboarding4;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;

import app.main.observers.SubscriptionStatusHandler;
import app.publications.migration.MergeStrategy;
import app.publications.migration.PublicationLoader;
import eq.h_2;
import kotlin.jvm.internal.Intrinsics;
import ro.u_2;

public final class ServiceSubscriptionFactory implements PublicationLoader {
    public final MergeStrategy strategy;

    public ServiceSubscriptionFactory(MergeStrategy strategy) {
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.strategy = strategy;
    }

    @Override
    public final ro.b_2 loadPublications(String str, Service service) {
        // The first request takes only str and the second only service. SubscriptionStatusHandler
        // combines their results.
        u_2 zipped = u_2.I(h_2.m(new h_2(), null, str, 1), h_2.m(new h_2(), service, null, 2), new SubscriptionStatusHandler(this));
        // The combined result is wrapped with a TaskCallbackHandler bound to the same service.
        return new ep.m_2<>(zipped, new TaskCallbackHandler(service, 2));
    }
}

/*
 * Loads the issue dates of one publication for the current service and keeps the latest result on
 * a subject. The constructor reads the current service from the app container, creates the
 * subject, starts a first load and listens for ServicePair bus events on the main thread. Each
 * load asks the repository for the state keyed by service and publication id, maps it with
 * IssueDatesMapper and subscribes a dispatcher to the result.
 */
package app.issues;

import io.reactivex.subjects.BehaviorSubject;

import accounts.CallbackDispatcher;

import app.analytics.TaggedConsumer;
import bus.EventBus;
import app.catalog.LatestIssuesRepository;
import app.core.Resource;
import app.di2.AppContainer;
import text.TextJoiner;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import events.ServicePair;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class IssueListLoader {
   @NotNull
   public final LatestIssuesRepository repository;
   @NotNull
   public final CompositeDisposable loadDisposables;
   @NotNull
   public final CompositeDisposable refreshDisposables;
   @Nullable
   public Service service;
   /**
    * A BehaviorSubject replays its latest value to each new observer, so a late subscriber still
    * gets the last list.
    */
   @NotNull
   public BehaviorSubject<Resource<List<IssueDateInfo>>> issuesSubject;
   @NotNull
   public final String publicationId;
   @Nullable
   public Date lastUpdated;
   /** Where loaded issue lists are posted (CallbackDispatcher kind 7): the issues subject. */
   public final Results results = new Results();

   public final class Results {
      /**
       * Reads issuesSubject at each call, so a subject assigned later receives later results.
       */
      public void post(Resource<List<IssueDateInfo>> resource) {
         issuesSubject.onNext(resource);
      }
   }

   public IssueListLoader(@NotNull final String publicationId, @NotNull final LatestIssuesRepository repository) {
      super();
      Intrinsics.checkNotNullParameter(repository, "repository");
      this.publicationId = publicationId;
      this.repository = repository;
      this.loadDisposables = new CompositeDisposable();
      this.refreshDisposables = new CompositeDisposable();
      this.service = AppContainer.getInstance().getServiceManager().getCurrentService();
      this.issuesSubject = BehaviorSubject.create();
      // Runs after the subject is created, because a repository that emits at once would otherwise
      // post into a null subject.
      this.refreshIssues();
      // This subscription lives in loadDisposables, apart from the per-load ones in
      // refreshDisposables.
      this.loadDisposables.add(EventBus.INSTANCE
         .listen(ServicePair.class)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new TaggedConsumer(this, 7)));
   }

   // Loads the issues of the publication for the current service, if there is one.
   public final void refreshIssues() {
      Service service = this.service;
      // Without a current service nothing loads and the subject gets no value.
      if (service != null) {
         Pair key = new Pair<>(service, this.publicationId);
         Disposable disposable = this.repository.getOrCreateState(key)
            .map(IssueDatesMapper.INSTANCE)
            .subscribe(new CallbackDispatcher(this, 7));
         // Earlier load subscriptions are not disposed first, so each call adds one more.
         this.refreshDisposables.add(disposable);
      }
   }
}

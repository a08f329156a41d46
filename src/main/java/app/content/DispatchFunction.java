/*
 * One RxJava Function class whose kind picks among three mappings. One refreshes an issue's page
 * sets and passes a value through. One starts a publications migration for a service. One filters
 * a feed's article results.
 */
package app.content;

import io.reactivex.schedulers.Schedulers;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.download.Issue;
import items.ArticleResult;
import app.home2.PublicationsHubViewModel;
import app.issue.IssueData;
import app.publications.migration.PublicationsMigrationAction;
import app.homefeed.CollectionFeed;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

public final class DispatchFunction implements Function {
    public final int kind;
    public final Object receiver;

    public DispatchFunction(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            // Side effect only: the page sets are refreshed when the issue has data2, and the
            // incoming string is returned unchanged.
            case 0:
                Issue issue = (Issue) this.receiver;
                String value = (String) obj;
                IssueData issueData = issue.data2;
                if (issueData != null) {
                    issueData.refreshPageSets();
                }
                return value;
            case 1:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.receiver;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                Intrinsics.checkNotNullParameter(service, "service");
                // Wraps the migration action in a new Observable that subscribes on the io
                // scheduler. The work starts only when that Observable is subscribed.
                return new io.reactivex.internal.operators.observable.ObservableCreate<>(new PublicationsMigrationAction(publicationsHubViewModel, service)).subscribeOn(Schedulers.io());
            // Returns a new list, leaving the input list unchanged.
            default:
                CollectionFeed collectionFeed = (CollectionFeed) this.receiver;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(collectionFeed, "this$0");
                Intrinsics.checkNotNullParameter(list, "it");
                ArrayList arrayList = new ArrayList();
                for (Object item : list) {
                    // Keeps every item unless paging is enabled and the item's type is 8. With
                    // paging off, all items pass.
                    if (true ^ (collectionFeed.pagingEnabled && ((ArticleResult) item).getType() == 8)) {
                        arrayList.add(item);
                    }
                }
                return arrayList;
        }
    }
}

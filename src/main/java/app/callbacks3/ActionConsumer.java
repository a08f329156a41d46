/*
 * An RxJava consumer that runs one of several unrelated callbacks, chosen by an integer kind fixed
 * at construction. Each branch casts the stored target and the received value to the types its
 * kind expects. Kind 0 logs an error for a newspaper view, and kind 1 dismisses an auth fragment's
 * progress dialog. Kind 2 reapplies the favorites filter, kind 3 starts filter loading in the
 * publications hub, and kind 4 builds a radio playlist. Every other kind merges a returned comment
 * thread into the add-comment view.
 */
package app.callbacks3;

import android.app.Dialog;
import android.text.TextUtils;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import app.article.presenter.ArticlePresenter;
import app.auth.PianoAuthFragment;
import app.catalog.FavoritesFilterPredicate;
import app.catalog.NewspaperCache;
import comments.CommentThread;
import app.di2.AppContainer;
import bus.EventBus;
import dates.DateFormats;
import app.home2.PublicationsHubViewModel;
import app.issue.Article;
import app.radio.RadioItem;
import app.radio.RadioPlaylistReady;
import app.tracking.AnalyticsTracker;
import events.FavoritesRefreshed;
import events.PersonalizationEvent;
import events.PublicationFavoriteChanged;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ActionConsumer implements io.reactivex.functions.Consumer {

    /**
     * Chooses the branch in accept: 0 through 4 each have their own case, and every other value
     * merges a comment thread.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on; its runtime type must match the cast for the kind, or
     * accept fails with ClassCastException.
     */
    public final Object target;

    public ActionConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }


    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            NewspaperView newspaperView = (NewspaperView) this.target;
            Throwable error = (Throwable) obj;
            String str = NewspaperView.TAG;
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            // Timber applies the tag only to the next log call, so the tag must be set right
            // before e.
            logger.tag(str);
            logger.e(error);
            return;
        } else if (kind != 1) {
            if (kind == 2) {
                NewspaperCache newspaperCache = (NewspaperCache) this.target;
                PublicationFavoriteChanged publicationFavoriteChanged = (PublicationFavoriteChanged) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperCache, "this$0");
                // The event value itself is never read, and only its arrival triggers the refresh;
                // the filter is reapplied before FavoritesRefreshed is posted, so subscribers see
                // the filtered cache.
                newspaperCache.applyFilter(FavoritesFilterPredicate.INSTANCE);
                EventBus.instance.post(new FavoritesRefreshed());
            } else if (kind != 3) {
                if (kind != 4) {
                    AddCommentView addCommentView = (AddCommentView) this.target;
                    CommentThread commentThread = (CommentThread) obj;
                    // The handler gets 200005 before the open thread is changed and 200001 after
                    // the last field is copied, so its reactions bracket the merge.
                    addCommentView.handler.sendEmptyMessage(200005);
                    CommentThread currentThread = addCommentView.commentsThread;
                    // Throws NullPointerException when the view has no thread open, before any
                    // field is copied.
                    Objects.requireNonNull(currentThread);
                    // The id always comes from the received thread, but name, nick and avatar
                    // below are copied only where the local value is empty, so locally set user
                    // details win.
                    currentThread.id = commentThread.id;
                    SimpleDateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
                    if (TextUtils.isEmpty(currentThread.userName)) {
                        currentThread.userName = commentThread.userName;
                    }
                    if (TextUtils.isEmpty(currentThread.userNick)) {
                        currentThread.userNick = commentThread.userNick;
                    }
                    if (TextUtils.isEmpty(currentThread.userAvatarUrl)) {
                        currentThread.userAvatarUrl = commentThread.userAvatarUrl;
                    }
                    // From here every field is overwritten whatever its value, even with null.
                    currentThread.text = commentThread.text;
                    currentThread.date = commentThread.date;
                    currentThread.likeCount = commentThread.likeCount;
                    currentThread.replyCount = commentThread.replyCount;
                    currentThread.parentId = commentThread.parentId;
                    currentThread.status = commentThread.status;
                    // The open thread shows the answer's list and count at once (the thread's list
                    // adapter reads them from the thread; offline, the answer is this thread itself).
                    currentThread.comments = commentThread.comments;
                    currentThread.commentsById = commentThread.commentsById;
                    currentThread.commentsCount = commentThread.commentsCount;
                    addCommentView.handler.sendEmptyMessage(200001);
                    return;
                }
                ArticlePresenter articlePresenter = (ArticlePresenter) this.target;
                List list = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articlePresenter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "radioArticles");
                // Linear search for the first item whose article's preferred headline equals
                // publicationId; an item with no article compares as null. For example, a match at
                // the third item gives index 2, and no match leaves -1.
                Iterator iterator = list.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    Article article = ((RadioItem) iterator.next()).article;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(article == null ? null : article.getPreferredHeadline(), articlePresenter.publicationId)) {
                        break;
                    } else {
                        index++;
                    }
                }
                // With no match the playlist starts at position 0.
                articlePresenter.index = index != -1 ? index : 0;
                // Items are appended to whatever articles already holds, while the index above is
                // a position within the received list.
                articlePresenter.articles.addAll(list);
                // The emptiness check runs after the append, so it signals an error only when both
                // the presenter and the received list held nothing; the ready event is emitted in
                // either case.
                if (articlePresenter.articles.isEmpty()) {
                    articlePresenter.emitter.onError(new RuntimeException("Empty provider!"));
                }
                articlePresenter.emitter.onNext(new RadioPlaylistReady());
            } else {
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                PersonalizationEvent personalizationEvent = (PersonalizationEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                // Proceeds when filters are already loading or the DESTINATION_SCREEN_LOCAL_STORE
                // flag is set; with neither, the event is ignored.
                if (!publicationsHubViewModel.isLoadingFilters) {
                    if (!AppContainer.getInstance().getServerConfig().isFlagSet("DESTINATION_SCREEN_LOCAL_STORE")) {
                        return;
                    }
                }
                publicationsHubViewModel.isLoadingFilters = true;
                publicationsHubViewModel.loadingLiveData.setValue(true);
                publicationsHubViewModel.sessionSettings.trackPrompt(AnalyticsTracker.PremiumSource.PersonalizationCompleted, AnalyticsTracker.PromptAction.Presented, AnalyticsTracker.HomeTab.Publications);
            }
        } else {
            PianoAuthFragment pianoAuthFragment = (PianoAuthFragment) this.target;
            Service service = (Service) obj;
            PianoAuthFragment.Companion companion = PianoAuthFragment.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pianoAuthFragment, "this$0");
            // The received Service is not used. A progressDialog that was never assigned raises
            // UninitializedPropertyAccessException instead of being skipped.
            Dialog dialog = pianoAuthFragment.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                throw null;
            }
        }
    }

}

/*
 * Routes values from RxJava streams to one of three UI actions chosen by kind, casting target and
 * argument to the types that branch needs. Kind 0, used by CalendarPopup, feeds issue-list
 * Resource states into the popup's calendar, or asks the loader's repository about a full load.
 * Kind 1 applies an ArticleChangedEvent to a PlayerViewModel: it stores the article, emits the
 * state, emits a section change when the presenter's position moves, and builds the toolbar label
 * from the teaser date and section. Any other kind treats the value as a comment action's JSON
 * result and starts a direct-link request whose subscription is kept in the thread view's
 * disposables.
 */
package app.issue2;

import app.analytics.ResultHandler;
import app.article.presenter.ArticlePresenter2;
import app.comments.CommentRequests;
import app.core.Resource;
import events2.ArticleChangedEvent;
import app.fetch.PlayerEvent;
import app.fetch.PlayerState;
import app.fetch.PlayerViewModel;
import app.issues.IssueListLoader;
import logging.Logger2;
import app.radio.RadioSection;
import comments.Comment;
import app.catalog.LatestIssuesRepository;
import app.share.ErrorConsumer;

import com.google.gson.JsonElement;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.view.CalendarView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * Consumer shared by several subscriptions; {@code kind} selects what is done with the received value.
 */
public final class ActionHandler implements Consumer {
    /**
     * Only 0 and 1 have their own branches; every other value runs the comment branch, so an
     * unexpected kind still casts target to BaseCommentsThreadView.
     */
    public final int kind;
    /**
     * Cast per kind in accept: CalendarPopup and IssueListLoader for 0, PlayerViewModel and
     * ArticlePresenter2 for 1, BaseCommentsThreadView and Comment otherwise; a mismatch throws
     * ClassCastException at the first cast.
     */
    public final Object target;
    public final Object argument;

    @Override
    public final void accept(Object value) {
        int selected = kind;
        // Starts empty. Case 0 passes it unchanged to setData, and case 1 replaces it only when
        // the article has a teaser date.
        String dateLabel = "";
        switch (selected) {
            case 0: {
                CalendarPopup calendarPopup = (CalendarPopup) target;
                IssueListLoader issueListLoader = (IssueListLoader) argument;
                Resource resource = (Resource) value;
                // Only success and loading states act; any other Resource state reaches the return
                // with no effect.
                if (resource instanceof Resource.SuccessState) {
                    CalendarView calendarView = calendarPopup.calendar;
                    Date date = issueListLoader.lastUpdated;
                    Object data = resource.getData();
                    // The loader's lastUpdated, which onDateSelected in CalendarPopup sets, is
                    // handed back, so the calendar keeps the chosen date when new issue data
                    // arrives.
                    calendarView.setData(date, (List) data, dateLabel, false);
                    calendarPopup.calendar.refresh();
                } else if (resource instanceof Resource.LoadingState) {
                    Service service = issueListLoader.service;
                    if (service != null) {
                        LatestIssuesRepository latestIssuesRepository = issueListLoader.repository;
                        String publicationId = issueListLoader.publicationId;
                        // The boolean result is discarded here and the call is made only for its
                        // effect; it is skipped when the loader has no service.
                        latestIssuesRepository.needsFullLoad(new Pair<>(service, publicationId));
                    }
                }
                return;
            }
            case 1: {
                PlayerViewModel playerViewModel = (PlayerViewModel) target;
                ArticlePresenter2 articlePresenter2 = (ArticlePresenter2) argument;
                ArticleChangedEvent articleChangedEvent = (ArticleChangedEvent) value;
                // The article and the ArticleChanged state are published before the section check,
                // so observers see the state before any SectionChanged effect.
                playerViewModel.currentArticle = articleChangedEvent.article;
                playerViewModel.emitState(new PlayerState.ArticleChanged(articleChangedEvent));
                // SectionChanged is emitted only when the presenter's position differs from the
                // last recorded index and lies inside the related-items list. Recording the index
                // afterwards stops later events for the same position from emitting it again.
                if (playerViewModel.selectedIndex != articlePresenter2.getPosition() && articlePresenter2.getRelatedItems() != null
                        && articlePresenter2.getPosition() >= 0 && articlePresenter2.getPosition() < articlePresenter2.getRelatedItems().size()) {
                    RadioSection relatedItem = articlePresenter2.getRelatedItems().get(articlePresenter2.getPosition());
                    playerViewModel.emitEffect(new PlayerEvent.SectionChanged(relatedItem));
                    playerViewModel.selectedIndex = articlePresenter2.getPosition();
                }
                Date articleDate = articleChangedEvent.article.teaserCache;
                String formattedDate;
                if (articleDate != null) {
                    String pattern = playerViewModel.resourceProvider.context.getString(R.string.date_format_1);
                    Locale locale = Locale.getDefault();
                    formattedDate = new SimpleDateFormat(pattern, locale).format(articleChangedEvent.article.teaserCache);
                } else {
                    formattedDate = null;
                }
                // With no teaser date, dateLabel stays empty.
                if (formattedDate != null) {
                    dateLabel = formattedDate;
                }
                boolean hasSection;
                // get throws for an out-of-range position; the throw is logged and treated as no
                // section, so the label falls back to the date alone.
                try {
                    List<RadioSection> relatedItems = articlePresenter2.getRelatedItems();
                    hasSection = (relatedItems != null ? relatedItems.get(articlePresenter2.getPosition()) : null) != null;
                } catch (Throwable e) {
                    Logger2.INSTANCE.d(e);
                    hasSection = false;
                }
                String label;
                // Example: date text D and section title S give "D · S". A null sectionTitle uses
                // the related item's title instead, and an empty date gives " · S" with a leading
                // space.
                if (hasSection) {
                    String sectionName = articleChangedEvent.article.sectionTitle;
                    label = String.format("%s \u00b7 %s", dateLabel,
                            sectionName == null ? articlePresenter2.getRelatedItems().get(articlePresenter2.getPosition()).title : sectionName);
                } else {
                    label = String.format("%s", dateLabel);
                }
                playerViewModel.emitEffect(new PlayerEvent.ToolbarCurrentPositionLabel(label));
                return;
            }
            default: {
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) target;
                Comment comment = (Comment) argument;
                JsonElement jsonElement = (JsonElement) value;
                // The progress shown for the comment action is dismissed before the link request
                // starts.
                baseCommentsThreadView.dismissProgress();
                CompositeDisposable disposables = baseCommentsThreadView.disposables;
                Service service = baseCommentsThreadView.service;
                String articleId = baseCommentsThreadView.thread.articleId;
                String commentId = comment.id;
                // The direct-link request for this comment in the thread's article is observed on
                // the main thread; success goes to ResultHandler kind 6 and errors to the shared
                // toaster.
                Single request = CommentRequests.fetchDirectLink(service, articleId, commentId).observeOn(AndroidSchedulers.mainThread());
                ResultHandler resultHandler = new ResultHandler(baseCommentsThreadView, 6);
                ErrorConsumer errorConsumer = ErrorConsumer.toaster;
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultHandler, errorConsumer);
                request.subscribe(observer);
                // Adding the observer to the view's composite means clearing or disposing that
                // composite cancels a pending request.
                disposables.add(observer);
                return;
            }
        }
    }

    /**
     * The parameter order is target, argument, kind, unlike the field order.
     */
    public ActionHandler(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}

/*
 * Presents one issue as sections of articles, tracked by a section index and an article index
 * inside the RadioData held in issue. The constructor loads that data from the network through
 * SectionArticlesLoader on the io scheduler, or from the repository when isSubscribed is false,
 * and passes the result to CallbackAdapter kind 7 and errors to BookListConsumer kind 5. The
 * navigation methods move the two indexes across section boundaries and announce each move through
 * loadArticle with an ArticleChangedEvent naming its reason. onLowMemory writes the position to
 * the newspaper_radio table. Some methods check initialized or null before reading issue.
 */
package app.article.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import accounts.BookListConsumer;

import app.content2.NewspaperRadioRepository;
import app.content2.RadioSingleMappers;
import app.content2.SectionArticlesLoader;
import app.di2.AppContainer;
import app.download.Issue;
import app.radio.NewspaperRadioDbAdapter;

import app.radio.RadioItem;
import app.radio.RadioData;
import app.media.ArticleLocation;
import app.radio.RadioSection;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;

import io.reactivex.internal.operators.single.SingleFromCallable;

import events2.ArticleChangedEvent;
import events2.CurrentArticle;
import events2.IssueEnd;
import events2.NextArticle;
import events2.NextSection;
import events2.PreviousArticle;
import events2.PreviousSection;

import reasons.ChangeReason;

import logging.Logger;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IssueReaderPresenter extends ArticlePresenter2 {
    public final Service service;
    public final String languageCode;
    public final String issueId;
    public final Issue feed;
    public final ArticleLocation callback;
    /**
     * Read by getLanguage, getRelatedItems, stepNext and onDestroy before they touch issue;
     * nothing in this class sets it.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Date issueDate;
    /**
     * The constructor does not assign it, so it is null until something assigns it.
     */
    public RadioData issue;

    public IssueReaderPresenter(Issue feed,
                                Service service,
                                NewspaperRadioRepository repository,
                                String languageCode,
                                String issueId,
                                Date issueDate,
                                ArticleLocation callback) {

        this.feed = feed;
        this.service = service;
        this.languageCode = languageCode;
        this.issueId = issueId;
        this.issueDate = issueDate;
        this.callback = callback;

        Single value;
        // The network path needs online mode and a non-null feed; otherwise the repository
        // supplies the data for issueId and issueDate.
        if (isSubscribed()) {
            final SectionArticlesLoader loader = new SectionArticlesLoader(feed, service);

            // The loader runs on the io scheduler, and RADIO_FLATTENER converts its result into
            // the value the subscriber receives.
            value = new SingleFromCallable<>(loader)
                    .subscribeOn(Schedulers.io())
                    .compose(RadioSingleMappers.RADIO_FLATTENER);
        } else {
            value = repository.fetchIssues(issueId, issueDate, service);
        }

        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new CallbackAdapter(this, 7), new BookListConsumer(this, 5));
        value.subscribe(subscriber);
        disposables.add(subscriber);
    }

    @Override
    public final String getLanguage() {
        // Prefers the constructor's languageCode, then the loaded issue's language once
        // initialized, and otherwise returns an empty string.
        return languageCode != null ? languageCode : initialized.get() ? issue.languageIso : "";
    }

    @Override
    public final List<RadioItem> getPageItems(int sectionId) {
        // sectionId is used as an index into the section list, and a null entry gives null.
        RadioSection section = issue.sections.get(sectionId);
        return section != null ? section.articles : null;
    }

    @Override
    public final List<RadioSection> getRelatedItems() {
        return initialized.get() ? issue.sections : null;
    }

    @Override
    public final boolean isSubscribed() {
        return AppContainer.getInstance().getServerConfig().isOnlineMode() && feed != null;
    }

    public final void stepNext(boolean signalPause) {
        if (!initialized.get()) {
            return;
        }
        // Advances one article, rolling over to article 0 of the next section after a section's
        // last article; e.g. if section 1 ends at index 4, article 4 of section 1 becomes article
        // 0 of section 2, and at the last article of the last section nothing happens.
        if (issue.sectionIndex != issue.getLastSectionIndex()
                || issue.articleIndex != issue.getLastArticleIndex(issue.sectionIndex)) {
            if (issue.articleIndex == issue.getLastArticleIndex(issue.sectionIndex)) {
                issue.articleIndex = 0;
                issue.sectionIndex++;
            } else {
                issue.articleIndex++;
            }
            loadArticle(new ArticleChangedEvent(issue.getCurrentArticle(), NextArticle.INSTANCE));
        }
    }

    @Override
    public final void markArticleRead() {
        loadArticle(new ArticleChangedEvent(issue.getCurrentArticle(), CurrentArticle.INSTANCE));
    }

    @Override
    public final void onStart() {
        stepNext(true);
    }

    @Override
    public final void onStop() {

        // At the very last article of the issue it re-announces that article with the IssueEnd
        // reason; elsewhere it steps forward as stepNext does.
        if (issue.sectionIndex == issue.getLastSectionIndex() && issue.articleIndex == issue.getLastArticleIndex(issue.sectionIndex)) {
            loadArticle(new ArticleChangedEvent(issue.getCurrentArticle(), IssueEnd.INSTANCE));
        } else {
            stepNext(false);
        }
    }

    @Override
    public final void onResume() {
        // Jumps to the first article of the next section unless already in the last section.
        if (issue != null && (issue.sectionIndex != issue.getLastSectionIndex())) {
            issue.articleIndex = 0;
            issue.sectionIndex++;
            loadArticle(new ArticleChangedEvent(issue.getCurrentArticle(), NextSection.INSTANCE));
        }
    }

    @Override
    public final void onPause() {
        // Steps back one article; from a section's first article it goes to the previous section's
        // last article, e.g. section 2 article 0 becomes section 1 at getLastArticleIndex(1), and
        // at section 0 article 0 nothing happens.
        if ((issue != null) && (issue.sectionIndex != 0 || issue.articleIndex != 0)) {
            int page;
            int section = issue.sectionIndex;
            if (issue.articleIndex == 0) {
                section--;
                page = issue.getLastArticleIndex(section);
            } else {
                page = issue.articleIndex - 1;
            }

            issue.articleIndex = page;
            issue.sectionIndex = section;
            loadArticle(new ArticleChangedEvent(issue.getCurrentArticle(), PreviousArticle.INSTANCE));
        }
    }

    @Override
    public final void onDestroy() {
        // Goes to the first article of the previous section; in section 0 it does nothing.
        if (!initialized.get()) {
            return;
        }
        if (issue.sectionIndex == 0) {
            return;
        }

        issue.articleIndex = 0;
        issue.sectionIndex--;
        loadArticle(new ArticleChangedEvent(issue.getCurrentArticle(), PreviousSection.INSTANCE));
    }

    // stores the reading position of the issue in the newspaper radio table
    @Override
    public final void onLowMemory() {
        if (issue != null) {
            final ContentValues values;
            final Service service = issue.service;
            if (service != null) {
                long serviceId = service.serviceId;

                // An existing row for this service id and issue is updated, otherwise a new row is
                // inserted; a null cursor skips saving entirely.
                Cursor cursor = NewspaperRadioDbAdapter.queryRadioIssue(serviceId, issue);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {

                        values = new ContentValues();

                        values.put("current_article", issue.articleIndex);
                        values.put("current_section", issue.sectionIndex);
                        values.put("opened_articles", issue.openedArticles.toString());

                        SQLiteDatabase database = AppContainer.getInstance().networkProvider.getDatabase();
                        if (database != null) {
                            try {
                                // Database errors are only logged at debug level, so the position
                                // may stay unsaved without the caller knowing.
                                database.update("newspaper_radio", values, "SERVICE_ID=? AND ISSUE_ID=?", new String[]{String.valueOf(serviceId), issue.issueId});
                            } catch (Exception e) {
                                Logger.TREE.debug(e);
                            }
                        }
                    } else {
                        values = new ContentValues();
                        values.put("service_id", serviceId);
                        values.put("issue_id", issue.issueId);
                        values.put("current_article", issue.articleIndex);
                        values.put("current_section", issue.sectionIndex);
                        values.put("opened_articles", issue.openedArticles.toString());

                        SQLiteDatabase database = AppContainer.getInstance().networkProvider.getDatabase();
                        if (database != null) {
                            try {
                                database.insert("newspaper_radio", null, values);
                            } catch (Exception e) {
                                Logger.TREE.debug(e);
                            }
                        }
                    }
                    // Closed after either branch, so the cursor does not stay open.
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final int getPageCount() {
        // Page count reports the article index, and position reports the section index.
        return issue.articleIndex;
    }

    @Override
    public final int getPosition() {
        return issue.sectionIndex;
    }

    @Override
    public final void setPosition(int position) {
        // The reload is skipped only when already at the first article of that section; e.g.
        // asking for section 3 while at section 3 article 2 still reloads at article 0.
        if (position != issue.sectionIndex || issue.articleIndex != 0) {
            setPositionAndLoad(position);
        }
    }

    public final void formatIssueTitle(RadioData issueArticles, String issueId, Date date) {
        if (issueArticles != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            String.format("%1$s (%2$s)", issueId, dateFormat.format(date));
        }
    }

    private void setPositionAndLoad(int position) {
        // The reason is NextSection only for a higher section index; the same or a lower index
        // gives PreviousSection.
        ChangeReason eventType = position > issue.sectionIndex ? NextSection.INSTANCE : PreviousSection.INSTANCE;
        issue.articleIndex = 0;
        issue.sectionIndex = position;
        loadArticle(new ArticleChangedEvent(issue.getCurrentArticle(), eventType));
    }
}

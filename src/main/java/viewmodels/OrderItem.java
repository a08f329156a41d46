package viewmodels;

import java.text.DateFormat;
import java.util.Date;

import app.core.NewspaperInfo2;
import app.search.publications.SearchPublicationsList;
import io.reactivex.disposables.CompositeDisposable;

/**
 * One issue offered on the order screen: the publication and the issue's date; its cell is a
 * publication thumbnail (app.content.ThumbnailBinder kind 1).
 */
public final class OrderItem {
    public final NewspaperInfo2 newspaper;
    public final Date issueDate;
    public final String baseUrl;

    public OrderItem(NewspaperInfo2 newspaper, Date issueDate, String baseUrl) {
        this.newspaper = newspaper;
        this.issueDate = issueDate;
        this.baseUrl = baseUrl;
    }

    /** The thumbnail cell of the issue; its loads join the screen's subscription. */
    public SearchPublicationsList createThumbnail(CompositeDisposable subscription) {
        return new SearchPublicationsList(newspaper, subscription, baseUrl == null ? "" : baseUrl, 0, 0);
    }

    /** The issue's date as the device shows dates (empty without a date). */
    public String getDateLabel() {
        return issueDate == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(issueDate);
    }
}

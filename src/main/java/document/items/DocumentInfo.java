/*
 * Presents a DocumentItem through the app.issue.Issue metadata interface: title and name come from
 * the document title, the year slot carries its cid, and the issue id uses the same "doc_id_" key
 * as the item. Preview, image, date text and layout calls report nothing, returning false or empty
 * strings.
 */
package document.items;

import app.issue.Issue;

import com.evsanor.pressreader.android.core.Service;

import java.util.Date;
import java.util.Locale;

public final class DocumentInfo extends Issue {

    public final DocumentItem document;

    public DocumentInfo(DocumentItem documentItem) {
        super();
        document = documentItem;
    }

    @Override
    public boolean hasPreviewUrl() {
        return false;
    }

    @Override
    public String buildPreviewUrl(int i) {
        return "";
    }

    @Override
    public String buildImageUrl(int i) {
        return "";
    }

    @Override
    public boolean hasImageUrl() {
        return false;
    }

    @Override
    public Date getDate() {
        // Every document reports the same date, the epoch at zero milliseconds, so sorting by date
        // cannot tell documents apart.
        return new Date(0L);
    }

    @Override
    public String getTitle() {
        return document.getTitle();
    }

    @Override
    public String getName() {
        return document.getTitle();
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String getYear() {
        return document.getCid();
    }

    @Override
    public String formatDate(String str, Locale locale) {
        return "";
    }

    @Override
    public String getDateText() {
        return "";
    }

    @Override
    public String getLayout(Service service, int i) {
        return "";
    }

    @Override
    public String loadLayout(Service service, int i) {
        return "";
    }

    @Override
    public String getIssueId() {
        return "doc_id_" + document.getDocument().getId();
    }

    @Override
    public app.download.Issue getIssueRecord() {
        // Returns the wrapped item itself, so item.getMetadata().getIssueRecord() leads back to
        // the same DocumentItem.
        return document;
    }
}

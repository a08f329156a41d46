package document.items;

import app.issue.Issue;

import com.evsanor.pressreader.android.core.Service;

import java.util.Date;
import java.util.Locale;

/**
 * Issue view of a DocumentItem. Only the title, the year key (the cid) and the issue key come from
 * the document; dates, URLs and layout keys are empty or zero.
 */
public final class DocumentInfo extends Issue {

    public final DocumentItem document;

    public DocumentInfo(DocumentItem documentItem) {
        super();
        document = documentItem;
    }

    @Override
    public boolean getArticlesAreaAvailable() {
        return false;
    }

    @Override
    public String getIssueUrl(int i) {
        return "";
    }

    @Override
    public String getImageUrl(int i) {
        return "";
    }

    @Override
    public boolean getImageAvailable() {
        return false;
    }

    @Override
    public Date getIssueDate() {
        // Fixed at epoch zero rather than null, so callers always get a Date.
        return new Date(0L);
    }

    @Override
    public String getTitle() {
        return document.getTitle();
    }

    @Override
    public String getDisplayTitle() {
        return document.getTitle();
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String getYearKey() {
        return document.getCid();
    }

    @Override
    public String getDateKey(String str, Locale locale) {
        return "";
    }

    @Override
    public String getDateKey() {
        return "";
    }

    @Override
    public String getIssueLayoutUrl(Service service, int i) {
        return "";
    }

    @Override
    public String getLayoutKey(Service service, int i) {
        return "";
    }

    /**
     * Uses the same form as DocumentItem.getIssueKey, so both objects give the same key for one
     * document.
     */
    @Override
    public String getIssueKey() {
        return "doc_id_" + document.getDocument().getId();
    }

    @Override
    public download.Issue getProduct() {
        return document;
    }
}

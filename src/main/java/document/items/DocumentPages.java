/*
 * Builds the page list of a document from its Document model and reports that it has no articles,
 * products or content of its own. loadPages replaces pages with one PageItem per non-null page of
 * the first usable format, linking each back to the item and to this object as layout; reading
 * direction follows the item's right-to-left check.
 */
package document.items;

import app.download.Issue;

import app.issue.Article;
import app.issue.IssueData;
import app.issue.IssuePage;

import com.evsanor.pressreader.android.publications.model.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import model.PageSet;

public final class DocumentPages extends IssueData {
    public final DocumentItem document;

    public DocumentPages(DocumentItem documentItem) {
        document = documentItem;
    }

    public void loadPages() {
        // pages is replaced first, so a document without formats ends with an empty list rather
        // than an earlier one.
        pages = new ArrayList<>();
        List<Document.Format> formats = document.getDocument().getFormats();
        if (formats == null) {
            return;
        }
        // Only the first format that does not have an empty page list is used
        for (Document.Format format : formats) {
            List<Document.Format.Page> pages2 = format != null ? format.getPages() : null;
            // Only an existing but empty page list is skipped; a null format or null page list is
            // taken as the chosen format and yields no pages, the same choice
            // DocumentItem.getNumber makes.
            if (pages2 != null && pages2.size() == 0)
            {
                continue;
            }
            Document.Format.Page[] elements = (pages2 != null) ? pages2.toArray(new Document.Format.Page[0]) : new Document.Format.Page[0];

            for (Document.Format.Page page : elements) {
                // Null entries are dropped without leaving a gap in pages.
                if (page != null) {
                    List<IssuePage> arrayList = pages;
                    PageItem pageItem = new PageItem(page) ;
                    pageItem.issue = document;
                    pageItem.layout = this;
                    arrayList.add(pageItem);
                }
            }
            return;
        }
    }

    @Override
    public List<String> getArticleNameRange(int i) {
        // Each article query returns a new empty list, so a caller changing the result does not
        // change this object.
        return new ArrayList();
    }

    @Override
    public ArrayList<Article> getArticles() {
        return new ArrayList();
    }

    @Override
    public int getArticleCount() {
        return 0;
    }

    @Override
    public List<String> getArticleNames() {
        return new ArrayList();
    }

    @Override
    public boolean hasArticles() {
        return false;
    }

    @Override
    public List<Article> listArticles() {
        return new ArrayList();
    }

    @Override
    public Issue getIssue() {
        return document;
    }

    @Override
    public List<PageSet> getProductStore() {
        return new ArrayList();
    }

    @Override
    public PageSet findProduct(Set<Integer> set) {
        return null;
    }

    @Override
    public boolean isReversed() {
        // True for right-to-left documents, as decided by DocumentItem.isSpecialIssue.
        return document.isSpecialIssue();
    }

    @Override
    public boolean hasContent() {
        return false;
    }
}

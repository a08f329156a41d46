package app.issue;

import loaders.ArticleLoader;

/**
 * The PDF pages of one library issue, opened for a reader (the radio player's page view, the
 * text view's page images).
 */
public class IssueDocument extends ArticleLoader {

    public IssueDocument(app.download.Issue issue, boolean preload) {
        super(issue, preload);
    }

    public app.download.Issue getIssueRecord() {
        return issue;
    }
}

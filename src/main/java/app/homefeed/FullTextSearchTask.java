/*
 * Runs a local full-text search for the provider's query and returns rows for a result list. Up to
 * 1000 matches from the full_text_search table are each resolved to an Article in an issue from
 * the user's library. Matches whose issue or article cannot be found are dropped. The result is
 * one row per article followed by an end marker, or a single no-results row when nothing resolves.
 */
package app.homefeed;

import app.di2.AppContainer;
import app.download.Issue;
import model.ArticleItem;
import items.FeedEndMarker;
import items.NoResultsItem;
import app.issue.Article;
import app.issue.IssueData;
import app.search4.Database;
import app.search4.SearchQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class FullTextSearchTask implements Callable {
    public final SearchFeedProvider provider;

    public FullTextSearchTask(SearchFeedProvider searchFeedProvider) {
        this.provider = searchFeedProvider;
    }

    @Override
    public final Object call() {
        SearchFeedProvider searchFeedProvider = this.provider;
        // The flag is set before the query, so it stays set even if the query throws.
        searchFeedProvider.loaded = true;
        Database database = AppContainer.getInstance().getDatabase();
        SearchQuery query = searchFeedProvider.params;
        // single quotes are doubled so the text stays inside the SQL literal
        String matchText = String.valueOf(query.getText()).replace("'", "''");
        ArrayList articles = new ArrayList<>();
        for (HashMap<String, String> row : (ArrayList<HashMap<String, String>>) (ArrayList) database.query("SELECT issue_id, issue_title, issue_publish_date, language_code, article_id, article_title, article_subtitle, article_annotation, article_text  from full_text_search where full_text_search MATCH '"
                + matchText + "' LIMIT 1000", 1000)) {
            String articleId = row.get("article_id");
            String issueId = row.get("issue_id");
            Issue issue = AppContainer.getInstance().getMyLibraryCatalog().findByKey(issueId);
            if (issue != null) {
                if (issue.articles == null) {
                    // Article data is loaded once and kept on the issue, so later matches in the
                    // same issue reuse it.
                    issue.articles = IssueData.load(issue);
                }
                IssueData issueData = issue.articles;
                if (issueData != null) {
                    // A malformed article id throws IllegalArgumentException. Lookup uses the
                    // UUID's canonical lower-case form.
                    UUID uuid = UUID.fromString(articleId);
                    Article article;
                    if (uuid == null) {
                        article = null;
                    } else {
                        article = issueData.articlesById.get(String.valueOf(uuid));
                    }
                    if (article != null) {
                        articles.add(article);
                    }
                }
            }
        }
        ArrayList results = new ArrayList<>(articles.size());
        if (articles.isEmpty()) {
            results.add(new NoResultsItem());
        } else {
            for (Article article : (ArrayList<Article>) articles) {
                results.add(new ArticleItem(article));
            }
            results.add(new FeedEndMarker());
        }
        return results;
    }
}

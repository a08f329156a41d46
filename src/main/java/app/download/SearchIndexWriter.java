package app.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import app.issue.Article;
import app.issue.IssueData;
import app.issue.TextBlock;
import app.search4.Database;

/**
 * Puts a downloaded issue's articles into the full-text search index (the full_text_search table
 * that the library's text search matches) once the issue's layout is on disk. The issue's earlier
 * rows are replaced; article_id is the key under which the issue's data finds the article again.
 */
public final class SearchIndexWriter {

    private SearchIndexWriter() {
    }

    public static void index(Database database, Issue issue) {
        if (database == null || database.db == null || issue == null) {
            return;
        }
        IssueData data = IssueData.load(issue);
        if (data == null) {
            return;
        }
        String issueKey = issue.getIssueKey();
        String publishDate = issue.getIssueDate() != null
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(issue.getIssueDate()) : null;
        SQLiteDatabase db = database.db;
        db.beginTransaction();
        try {
            db.delete("full_text_search", "issue_id=?", new String[]{issueKey});
            for (Map.Entry<String, Article> entry : data.articlesById.entrySet()) {
                Article article = entry.getValue();
                TextBlock text = article.getText(false);
                ContentValues values = new ContentValues();
                values.put("issue_id", issueKey);
                values.put("issue_title", issue.getTitle());
                values.put("issue_publish_date", publishDate);
                values.put("language_code", issue.languageCode);
                values.put("article_id", entry.getKey());
                values.put("article_title", article.getDisplayTitle());
                values.put("article_annotation", article.getExcerpt());
                values.put("article_text", text != null ? text.toString() : null);
                db.insert("full_text_search", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

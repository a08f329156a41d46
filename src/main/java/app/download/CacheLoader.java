/*
 * Lazily loads a LocalIssue's article data and records its page count. LocalIssue.loadArticles
 * runs it on the computation scheduler.
 */
package app.download;

import app.issue.IssueData;
import java.util.concurrent.Callable;

public final class CacheLoader implements Callable
{
    public final LocalIssue owner;
    public final boolean force;

    public CacheLoader(LocalIssue issue, boolean flag)
    {
        owner = issue;
        force = flag;
    }

    public Object call()
    {
        LocalIssue item = owner;
        boolean flag = force;

        // Cached articles are reused unless force is set.
        if (item.articles == null || flag)
        {
            item.articles = IssueData.load(item);
            // A null load leaves number at 0.
            item.number = item.articles != null ? item.articles.getPages(false).size() : 0;
        }

        return item.articles;
    }
}

/*
 * Performs the same lazy article load as for a local issue, but for any Issue. It first calls
 * resolveTitle, so that step runs even when cached articles are returned.
 */
package app.download;

import app.issue.IssueData;
import java.util.concurrent.Callable;

public final class CacheLoaderSync implements Callable
{
    public final Issue owner;
    public final boolean force;

    public CacheLoaderSync(Issue issue, boolean flag)
    {
        owner = issue;
        force = flag;
    }

    public Object call()
    {
        Issue item = owner;
        boolean flag = force;

        item.resolveTitle();

        if (item.articles == null || flag)
        {
            item.articles = IssueData.load(item);
            // The count of getPages(false) becomes number, and a null load gives 0.
            item.number = item.articles != null ? item.articles.getPages(false).size() : 0;
        }

        return item.articles;
    }
}

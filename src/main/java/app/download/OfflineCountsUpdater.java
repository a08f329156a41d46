/*
 * Rx Action with two modes chosen by replace. When true, it reads the stored offline actions of
 * type 4 for the issue's service, counts them per article id, and writes each count onto the
 * matching article in the issue's loaded articles. When false, it gathers the number of each page
 * in the supplied list and passes them as an int array to updateArticleStats.
 */
package app.download;

import android.database.Cursor;

import app.offline.action.PostCommentAction;
import database.BaseServiceOperation;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.IssuePage;
import offlineactions.OfflineActions;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.functions.Action;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OfflineCountsUpdater implements Action
{
    public final Issue item;
    public final boolean replace;
    /**
     * This list is read only when replace is false, and its elements must be IssuePage objects.
     */
    public final List issues;

    public OfflineCountsUpdater(Issue issue, boolean flag, List list)
    {
        item = issue;
        replace = flag;
        issues = list;
    }

    public void run()
    {
        Issue item = this.item;
        boolean flag = replace;
        List list = issues;

        if (flag)
        {
            Service service = AppContainer.getInstance().getDataStorage().findService(item.serviceName);
            // Counting is skipped entirely when the service is unknown or offline.
            if (service != null && !service.isOffline())
            {
                // This expands to select * from offline_actions where service_id=? and
                // action_type=?, with both values bound as arguments below.
                String query = String.format("select * from %s where %s=? and %s=?", new Object[] {
                    "offline_actions", "service_id", "action_type"
                });
                Cursor cursor = BaseServiceOperation.rawQuery(query, new String[] {
                    String.valueOf(service.serviceId), String.valueOf(4)
                });
                ArrayList arraylist = new ArrayList();
                // A null cursor leaves the list empty, so no article count changes.
                if (cursor != null)
                {
                    // Each row becomes an action of type 4, and the loop below casts these to
                    // PostCommentAction.
                    for (; cursor.moveToNext(); arraylist.add(OfflineActions.fromCursor(4, cursor))) { }
                    cursor.close();
                }
                // count offline actions per article
                HashMap hashmap = new HashMap();
                for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); )
                {
                    PostCommentAction postcommentaction = (PostCommentAction) iterator.next();
                    // Actions for articles a, a and b give the map {a=2, b=1}.
                    if (hashmap.containsKey(postcommentaction.getArticleId()))
                    {
                        hashmap.put(postcommentaction.getArticleId(), (Integer) hashmap.get(postcommentaction.getArticleId()) + 1);
                    }
                    else
                    {
                        hashmap.put(postcommentaction.getArticleId(), Integer.valueOf(1));
                    }
                }

                for (Iterator iterator = hashmap.entrySet().iterator(); iterator.hasNext(); )
                {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // item.articles must already be loaded. Ids with no matching article are
                    // skipped, and articles without actions keep their current count.
                    Article article = item.articles.findArticle((String) entry.getKey());
                    if (article != null)
                    {
                        article.count = (Integer) entry.getValue();
                    }
                }

            }
        } else
        {
            ArrayList arraylist1 = new ArrayList();
            Iterator iterator1 = list.iterator();
            while (iterator1.hasNext())
            {
                // Pages numbered 3 and 5 give [3, 5], in list order.
                arraylist1.add(Integer.valueOf(((IssuePage)iterator1.next()).number));
            }

            // The boxed numbers are copied into a primitive array for updateArticleStats.
            int ai[] = new int[arraylist1.size()];
            int i = 0;
            while (i < arraylist1.size())
            {
                ai[i] = ((Integer)arraylist1.get(i)).intValue();
                i++;
            }
            item.updateArticleStats(ai);
        }
    }
}

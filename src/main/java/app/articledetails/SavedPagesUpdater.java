/*
 * Completion action that updates an article's popup menu after its collections load. It copies the
 * owner's collection items onto the article and marks the collection item selected when ids exist.
 * In that case it also titles the item with the earliest save date, optionally adds collection
 * names as a subtitle, and in Bookmarks mode inserts a delete entry. The list adapter is refreshed
 * at the end, but only when a collection item exists.
 */
package app.articledetails;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.issue.Article;

import com.evsanor.kioskoymas.android.hc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import menu.CollectionMenuItem;
import menu.FeedSection;

import model.BookmarkCollection;

public final class SavedPagesUpdater implements io.reactivex.functions.Action {
    public final ArticleMenu owner;
    public final Article article;
    public final List section;
    public final Resources resources;

    @Override
    public final void run() {
        ArticleMenu owner = this.owner;
        Article article = this.article;
        List section = this.section;
        Resources resources = this.resources;
        article.setIds(owner.items);
        CollectionMenuItem collectionItem = owner.collectionItem;
        if (collectionItem != null) {
            collectionItem.setSelected(article.hasIds());
            if (article.hasIds()) {
                String collectionNames = BookmarkCollection.getCollectionNames(owner.items);
                FeedSection menuItem = owner.collectionItem;
                Context context = owner.themedContext;
                DateFormat dateFormat = owner.dateFormat;
                ArrayList<BookmarkCollection> items = owner.items;
                // Earliest save date, starting from now
                Date date = new Date();
                // Example: items saved two and five days ago leave the one from five days ago; a
                // future-dated item never wins, and no items leave the current time.
                for (BookmarkCollection page : items) {
                    if (page.getDate().before(date)) {
                        date = page.getDate();
                    }
                }
                menuItem.title = context.getString(R.string.page_set_saved, dateFormat.format(date));
                // A subtitle is set only when the session's settings ask for collection names.
                if (owner.userSession.settings.showCollectionName) {
                    CollectionMenuItem subtitleItem = owner.collectionItem;
                    String subtitle;
                    // Empty names give an empty subtitle rather than a bare label.
                    if (TextUtils.isEmpty(collectionNames)) {
                        subtitle = "";
                    } else {
                        subtitle = owner.themedContext.getString(R.string.collections) + ": " + collectionNames;
                    }
                    subtitleItem.description = subtitle;
                }

                if (owner.host == ViewMode.Bookmarks) {
                    // Inserted before the final entry so that entry stays last; this needs a
                    // non-empty section, since the index is size() - 1.
                    section.add(section.size() - 1,
                            new FeedSection(0, R.drawable.ic_bookmark_delete, resources.getString(R.string.btn_delete), null,
                            new DeleteArticleListener(owner, article)));
                }
            }
            ((BaseAdapter) ((ListView) owner.getContentView()).getAdapter()).notifyDataSetChanged();
        }
    }

    public SavedPagesUpdater(ArticleMenu owner, Article article, List section, Resources resources) {
       this.owner = owner;
       this.article = article;
       this.section = section;
       this.resources = resources;
    }
}

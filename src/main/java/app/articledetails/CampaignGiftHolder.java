/*
 * Runs as an Rx Action once an article's collections are loaded. It copies the menu's collections
 * into the article, updates the collection row's text and check mark from them, then redraws the
 * menu list.
 */
package app.articledetails;

import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.issue.Article;
import io.reactivex.functions.Action;
import menu.FeedSection;
import model.BookmarkCollection;

/**
 * The article's collections were loaded (CollectionsZipper): the article takes them as its ids and
 * the menu's "save to collection" row shows their names and the saved state.
 */
public final class CampaignGiftHolder implements Action {
    public final ArticleMenu menu;
    public final Article article;
    public final ArrayList<FeedSection> items;
    public final Resources resources;

    public CampaignGiftHolder(ArticleMenu menu, Article article, ArrayList<FeedSection> items, Resources resources) {
        this.menu = menu;
        this.article = article;
        this.items = items;
        this.resources = resources;
    }

    @Override
    public void run() {
        // The ids are set first so the hasIds check below sees the collections just loaded; when
        // items is null the article keeps whatever ids it had.
        if (menu.items != null) {
            article.setIds(menu.items);
        }
        if (menu.collectionItem != null) {
            menu.collectionItem.description = BookmarkCollection.getCollectionNames(menu.items);
            menu.collectionItem.setChecked(article.hasIds());
        }
        // Only a ListView backed by a BaseAdapter is redrawn; any other content view shows the
        // updated row only when it next redraws on its own.
        View content = menu.getContentView();
        if (content instanceof ListView && ((ListView) content).getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) ((ListView) content).getAdapter()).notifyDataSetChanged();
        }
    }
}

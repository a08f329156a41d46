package app.listitems;

import items.ListItem;
import model.ArticleItem;

/**
 * A feed row that shows one article: its content is the ArticleItem.
 */
public class ArticleListItem extends ListItem {
    public ArticleListItem(ArticleItem article) {
        super(article);
    }
}

package items;

/**
 * A row that shows several articles at once: its content is a MultiArticleItem.
 */
public class CompositeListItem extends ListItem {
    public CompositeListItem(MultiArticleItem articles) {
        super(articles);
    }
}
